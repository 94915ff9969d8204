/*
 * Bridges an adapter's initialization result back into the load loop. On success the loop's
 * current adapter loader starts loading the ad with the stored params and reports back to the same
 * loop. On failure the loop is told this platform finished, with an error built from the platform
 * name, the platform position id and the code and message received.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInitListener;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBaseLoader;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

/**
 * 资源初始化完成的回调
 */
class AdapterInitCallback implements ADInitListener {
    /**
     * Loop that owns the adapter loader and receives its load results.
     */
    public final AdLoadLooper loader;
    public final ADSuyiAd ad;
    public final ADSuyiAdapterParams params;

    public AdapterInitCallback(AdLoadLooper loader, ADSuyiAd ad, ADSuyiAdapterParams params) {
        this.loader = loader;
        this.ad = ad;
        this.params = params;
    }

    @Override
    public void success() {
        // If the loop has no adapter loader at this point, a successful initialization does
        // nothing.
        if (AdLoadLooper.getAdapterLoader(loader) != null) {
            AdLoadLooper.getAdapterLoader(loader).loadAd(ad, params, loader);
            // Base loaders also get a back-reference to the loop and the loop's material key, and
            // both are set only after loadAd has already been called.
            if (AdLoadLooper.getAdapterLoader(loader) instanceof ADBaseLoader) {
                ((ADBaseLoader) AdLoadLooper.getAdapterLoader(loader)).setBaseAdLoadLooper(loader);
                ((ADBaseLoader) AdLoadLooper.getAdapterLoader(loader)).setMaterialKey(AdLoadLooper.getMaterialKey(loader));
            }
        }

    }

    @Override
    public void failed(int code, String message) {
        AdLoadLooper.onPlatformLoadFinished(loader, ADSuyiError.createErrorDesc(params.getPlatform().getPlatform(), params.getPlatformPosId().getPlatformPosId(), code, message));
    }

}
