/*
 * Turns the downloaded image into a small JPEG and hands it to the adapter's share handler. The
 * bitmap is decoded at reduced size, then recompressed at falling quality until it fits. It is
 * packed with the item position and the holder's searchButton into a shareBean, which is sent as
 * message 0. A failed request or an undecodable image sends no message.
 */
package com.syritor.typelist.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.syritor.typelist.mode.shareBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ShareImageCallback implements Callback {
    private final ShareClickListener listener;

    public ShareImageCallback(final ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

    }

    @Override
    public void onFailure(Call call, IOException e) {}

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = response.body().byteStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes half the width and half the height, a quarter of the pixels.
        // For example, 1080x1920 becomes 540x960.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        if (bitmap == null) {
            return;
        }

        // 压缩到 32KB 以内
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Integer division means anything under 33 KB passes, e.g. 33,700 bytes is 32 and stops.
        // The first pass repeats quality 100, so each later pass is 10 lower; the loop stops
        // after the pass at quality 0.
        while (baos.toByteArray().length / 1024 > 32 && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        shareBean bean = new shareBean();
        byte[] array = baos.toByteArray();
        bean.postion = listener.position;
        bean.image = array;
        bean.viewho = this.listener.holder.searchButton;
        // The handler receives the bytes instead of this network thread. Its what is 0 and its obj
        // is the bean.
        Message message = this.listener.adapter.shareHandler.obtainMessage(0, bean);
        this.listener.adapter.shareHandler.sendMessage(message);
    }

}
