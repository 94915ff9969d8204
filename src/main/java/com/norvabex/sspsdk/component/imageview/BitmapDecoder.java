package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvabex.sspsdk.component.imageview2.ImageLoader2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images at about the size they are shown, and loads small images (logos) through
 * ImageLoader2.
 */
public class BitmapDecoder {
    private final Context context;

    private BitmapDecoder(Context context) {
        this.context = context;
    }

    public static BitmapDecoder getInstance(Context context) {
        return new BitmapDecoder(context.getApplicationContext());
    }

    public interface ImageLoadCallback {
        void onLogoLoaded(Bitmap logo);
    }

    /**
     * Decodes bytes, or the stream when bytes is null, sampled down to no less than reqW x reqH
     * (0 keeps the full size).
     */
    public static Bitmap decode(byte[] data, InputStream in, int reqW, int reqH) throws IOException {
        if (data == null) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        if (reqW > 0 && reqH > 0) {
            while (bounds.outWidth / (sample * 2) >= reqW && bounds.outHeight / (sample * 2) >= reqH) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public void load(String url, int width, int height, final ImageLoadCallback callback) {
        ImageLoader2.getInstance(context).load(url, width, height, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                callback.onLogoLoaded(bitmap);
            }

            @Override
            public void onBytesLoaded(byte[] bytes) {
                try {
                    callback.onLogoLoaded(decode(bytes, null, 0, 0));
                } catch (IOException e) {
                    callback.onLogoLoaded(null);
                }
            }

            @Override
            public void onFailure() {
                callback.onLogoLoaded(null);
            }
        });
    }
}
