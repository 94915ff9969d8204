package cn.zalretro.adsuyi.ad.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad position of the app as the ad configuration service gives it: its type, timeouts, banner
 * refresh and the network sources to load it from, in waterfall order.
 */
public class ADSuyiPosId {
    public String posId;
    public String adType;
    public int singleSourceTimeout;
    public int biddingTimeout;
    public int parallelTimeout;
    public int compelRefresh;
    public int compelRefreshTime;
    public int requestCount;
    public List<ADSuyiPlatformPosId> platformPosIdList = new ArrayList<>();

    public static ADSuyiPosId fromJson(JSONObject json) {
        ADSuyiPosId posId = json.has("lossStrategy") ? new cn.zalretro.adsuyi.strategy.BiddingPosId(json.optInt("lossStrategy")) : new ADSuyiPosId();
        posId.fill(json);
        return posId;
    }

    public final void fill(JSONObject json) {
        posId = json.optString("posId");
        adType = json.optString("adType");
        singleSourceTimeout = json.optInt("singleSourceTimeout", 5000);
        biddingTimeout = json.optInt("biddingTimeout", 5000);
        parallelTimeout = json.optInt("parallelTimeout", 5000);
        compelRefresh = json.optInt("compelRefresh");
        compelRefreshTime = json.optInt("compelRefreshTime");
        requestCount = json.optInt("requestCount", 1);
        JSONArray sources = json.optJSONArray("sources");
        if (sources != null) {
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.optJSONObject(i);
                if (source != null) {
                    platformPosIdList.add(ADSuyiPlatformPosId.fromJson(source, adType));
                }
            }
        }
    }

    public String getPosId() {
        return posId;
    }

    public String getAdType() {
        return adType;
    }

    public int getSingleSourceTimeout() {
        return singleSourceTimeout;
    }

    public int getBiddingTimeout() {
        return biddingTimeout;
    }

    public int getParallelTimeout() {
        return parallelTimeout;
    }

    public int getCompelRefresh() {
        return compelRefresh;
    }

    public int getCompelRefreshTime() {
        return compelRefreshTime;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public List<ADSuyiPlatformPosId> getPlatformPosIdList() {
        return platformPosIdList;
    }
}
