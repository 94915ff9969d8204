/*
 * Holds a loaded rewarded video ad, passing expiry and display to its loader and carrying reward
 * data supplied by the adapter. showRewardVod marks the ad shown before asking the loader to
 * display it, and does nothing when there is no loader.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import java.util.HashMap;
import java.util.Map;

public class ADRewardInfo extends ADBaseInfo<ADSuyiRewardVodAdListener> implements ADSuyiRewardVodAdInfo {

    public ADRewardLoader loader;

    public boolean shown;

    public Map<String, Object> rewardMap;

    public ADRewardInfo(ADSuyiAdapterParams adapterParams, ADRewardLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return loader != null && loader.hasExpired();
    }

    @Override
    public void showRewardVod(@NonNull Activity activity) {
        if (loader != null){
            shown = true;
            loader.adapterShow(activity);
        }
    }

    public void setRewardMap(Map<String, Object> rewardMap) {
        this.rewardMap = rewardMap;
    }

    @Override
    public Map<String, Object> getRewardMap() {
        // Created lazily so callers always get a map. When none was set, an empty one is stored on
        // the first read, and later writes to it stay with this object.
        if (rewardMap == null)
            rewardMap = new HashMap<>();
        return rewardMap;
    }
}
