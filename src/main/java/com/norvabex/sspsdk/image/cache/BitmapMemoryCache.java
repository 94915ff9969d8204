package com.norvabex.sspsdk.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.norvabex.sspsdk.b.d.DiskCache;

import java.io.File;

/**
 * Decoded images in memory (an eighth of the heap) with the disk cache of their files (12 MB).
 */
public class BitmapMemoryCache {
    private static volatile BitmapMemoryCache instance;
    private final LruCache<String, Bitmap> memory;
    private final DiskCache diskCache;

    private BitmapMemoryCache(Context context) {
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memory = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        diskCache = new DiskCache(new File(context.getCacheDir(), "qy_images"), 12L * 1024 * 1024);
    }

    public static BitmapMemoryCache getInstance(Context context) {
        if (instance == null) {
            synchronized (BitmapMemoryCache.class) {
                if (instance == null) {
                    instance = new BitmapMemoryCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : memory.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
