package com.norvabex.sspsdk.media.resource;

import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.CacheKeyUtils;

import java.io.File;

/**
 * Splash creatives kept on the device: a creative of a url is the file named by the url's cache
 * key in the "qy_splash/<type>" cache directory.
 */
public class AdResourceCache {
    private static final AdResourceCache INSTANCE = new AdResourceCache();

    public static AdResourceCache getInstance() {
        return INSTANCE;
    }

    /**
     * The local path of the cached creative, or null when none is kept.
     */
    public String getLocalPath(String url, String type) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File file = new File(new File(AppContext.get().getCacheDir(), "qy_splash/" + type),
                CacheKeyUtils.toCacheKey(url));
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
