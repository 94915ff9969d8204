/*
 * Holds a loaded suspend ad and shows it through its loader into a container the caller supplies,
 * with expiry taken from the loader.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSuspendLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSuspendAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;

public class ADSuspendInfo extends ADBaseInfo<ADSuyiSuspendAdListener> implements ADSuyiSuspendAdInfo {

    public ADSuspendLoader loader;

    public boolean shown;

    public ADSuspendInfo(ADSuyiAdapterParams adapterParams, ADSuspendLoader loader) {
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
    public void showSuspend(ViewGroup container) {
        if (loader != null){
            shown = true;
            // The container is emptied before the loader draws into it, so any earlier content,
            // such as a previous ad, is removed first.
            container.removeAllViews();
            loader.adapterShow(container);
        }
    }
}
