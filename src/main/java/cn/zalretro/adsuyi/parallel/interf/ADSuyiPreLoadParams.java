package cn.zalretro.adsuyi.parallel.interf;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public class ADSuyiPreLoadParams {
    public ADSuyiAd suyiAd;
    public ADSuyiAdListener listener;
    public ADSuyiAdapterParams adapterParams;

    public ADSuyiAd getSuyiAd() {
        return suyiAd;
    }

    public void setSuyiAd(ADSuyiAd suyiAd) {
        this.suyiAd = suyiAd;
    }

    public ADSuyiAdListener getListener() {
        return listener;
    }

    public void setListener(ADSuyiAdListener listener) {
        this.listener = listener;
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public void setAdapterParams(ADSuyiAdapterParams adapterParams) {
        this.adapterParams = adapterParams;
    }
}
