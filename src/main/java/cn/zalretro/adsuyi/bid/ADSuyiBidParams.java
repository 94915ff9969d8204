package cn.zalretro.adsuyi.bid;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/**
 * What a bid request gives the adapter: the ad, the source's params and the listener for the ad.
 */
public class ADSuyiBidParams {
    public final ADSuyiAd suyiAd;
    public final ADSuyiAdapterParams adapterParams;
    public final ADSuyiAdListener listener;

    public ADSuyiBidParams(ADSuyiAd suyiAd, ADSuyiAdapterParams adapterParams, ADSuyiAdListener listener) {
        this.suyiAd = suyiAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
    }

    public ADSuyiAd getSuyiAd() {
        return suyiAd;
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public ADSuyiAdListener getListener() {
        return listener;
    }
}
