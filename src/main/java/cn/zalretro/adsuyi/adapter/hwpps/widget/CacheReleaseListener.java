/*
 * Links ad release to the cache: when an ad is released, releaseKey releases the holders pooled
 * under its key; a null ad is ignored.
 */
package cn.zalretro.adsuyi.adapter.hwpps.widget;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.listener.ADSuyiReleaseListener;

public  class CacheReleaseListener implements ADSuyiReleaseListener {
    public final MediaViewCache cache;

    public CacheReleaseListener(MediaViewCache cache) {
        this.cache = cache;
    }

    @Override
    public void onRelease(ADSuyiAd ad) {
        if (ad != null) {
            cache.releaseKey(ad.getKey());
        }
    }
}
