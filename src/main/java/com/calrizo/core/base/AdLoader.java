package com.calrizo.core.base;

import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.plugin.AdSwitch;
import com.calrizo.ad.plugin.HttpReporter;
import com.calrizo.biz.utils.AdJsonUtils;
import com.calrizo.http.listener.SimpleHttpListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the ad server for ads of one position and hands the parsed answer to its presenter.
 */
public class AdLoader {
    public interface Callback {
        void onLoaded(List<AdActionTracker> ads);

        void onLoadFailed(CalrizoError error);
    }

    private final Callback callback;
    private String posId;
    private String adType;
    private int count = 1;
    private String requestId;
    private AdSize adSize;

    public AdLoader(Callback callback) {
        this.callback = callback;
    }

    public void setRequest(String posId, String adType, int count, String requestId, AdSize adSize) {
        this.posId = posId;
        this.adType = adType;
        this.count = count;
        this.requestId = requestId;
        this.adSize = adSize;
    }

    public void requestAdInfo() {
        if (TextUtils.isEmpty(posId)) {
            callback.onLoadFailed(new CalrizoError(-2001, "广告位ID为空"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("posId", posId);
        params.put("adType", adType);
        params.put("count", String.valueOf(count));
        params.put("requestId", String.valueOf(requestId));
        if (adSize != null) {
            params.put("width", String.valueOf(adSize.getWidth()));
            params.put("height", String.valueOf(adSize.getHeight()));
        }
        if (CalrizoSDK.getInstance().getConfig().getAppId() != null) {
            params.put("appId", CalrizoSDK.getInstance().getConfig().getAppId());
        }
        HttpReporter.getInstance().getClient().request(CalrizoSDK.getInstance().getServerUrl() + "/ad", params, new SimpleHttpListener() {
            @Override
            public void onRequestSuccess(String body) {
                parse(body);
            }

            @Override
            public void onRequestFailed(int code, String msg, String url) {
                callback.onLoadFailed(new CalrizoError(-2001, "网络请求失败: " + code));
            }
        });
    }

    private void parse(String body) {
        List<AdActionTracker> ads = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", -1);
            if (code != 0) {
                callback.onLoadFailed(new CalrizoError(code, json.optString("msg")));
                return;
            }
            JSONObject slot = json.optJSONObject("slot");
            if (slot != null) {
                AdSwitch.getInstance().putSlotConfig(posId, new AdSlotConfig(slot.optString("title"), slot.optString("content"),
                        slot.optBoolean("clickable", true), slot.optInt("showCount"), 0, slot.optInt("rewardAmount"),
                        slot.optString("adSize"), slot.optString("displayMode"), slot.optInt("rewardCount"), slot.optInt("skipTime"),
                        0, slot.optInt("status"), slot.optInt("orientation"), slot.optInt("timeout"),
                        slot.optDouble("duration", 0), slot.optInt("autoPlay", 1)));
            }
            JSONArray array = json.optJSONArray("ads");
            for (int i = 0; array != null && i < array.length(); i++) {
                ads.add(AdJsonUtils.parseAdDetail(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            callback.onLoadFailed(new CalrizoError(-2002, "广告数据解析失败"));
            return;
        }
        callback.onLoaded(ads);
    }
}
