/*
 * Background job that decodes a local image file for QYImageView2 and passes the result back
 * through the view's static helpers. It sniffs the first bytes of the file to pick a decoder. On
 * API 28+ ImageDecoder handles GIF and animated WebP, Movie handles GIFs below that, and
 * BitmapDecoder handles everything else. Each outcome either posts a display step to the main
 * handler or reports code 0. The task gives up whenever the view's currentSource no longer equals
 * cacheKey.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.norvabex.sspsdk.component.imageview.BitmapDecoder;
import com.norvabex.sspsdk.view.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

class FileLoadTask implements Runnable {
    public final QYImageView2 view;
    public final String cacheKey;
    public final File file;
    public final String path;

    public FileLoadTask(QYImageView2 view, String cacheKey, File file, String path) {
        this.view = view;
        this.cacheKey = cacheKey;
        this.file = file;
        this.path = path;
    }

    @Override
    public void run() {
        // Skips the whole decode when a newer load has replaced this one before the task got to
        // run.
        if (!cacheKey.equals(QYImageView2.getCurrentSource(view))) return;
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
            byte[] header = new byte[512];
            // Marking before the read and resetting after it lets the same buffered stream be
            // sniffed and then decoded from byte 0 by BitmapDecoder below.
            inputStream.mark(header.length);
            int readLen = inputStream.read(header);
            // An empty file or a stream that returns no bytes reports code 0.
            if (readLen <= 0) {
                QYImageView2.notifyResult(view,0);
                return;
            }
            inputStream.reset();
            boolean isGif = ImageSniffer.isGif(header, readLen);
            boolean isAnimatedWebp = ImageSniffer.isAnimatedWebp(header, readLen);
            // This path decodes straight from the File and never holds the whole file in a byte
            // array. Any error here reports 0 at once rather than trying the fallbacks below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (isGif || isAnimatedWebp)) {
                try {
                    ImageDecoder.Source source = ImageDecoder.createSource(file);
                    Drawable drawable = ImageDecoder.decodeDrawable(source);
                    QYImageView2.getMainHandler(view).post(new DrawableDelivery(this, drawable));
                    return;
                } catch (Throwable t) {
                    Logger.error("ssp_ImageView2", "ImageDecoder decodeDrawable(file) failed: " + path, t);
                    QYImageView2.notifyResult(view,0);
                    return;
                }
            }
            // A GIF only gets here below API 28. An animated WebP on those versions falls through
            // to static bitmap decoding.
            if (isGif) {
                Movie decodedMovie = Movie.decodeFile(path);
                if (decodedMovie == null) {
                    QYImageView2.notifyResult(view,0);
                    return;
                }
                QYImageView2.deliverMovie(view,decodedMovie, cacheKey);
                return;
            }
            Bitmap bitmap = BitmapDecoder.decode(null, inputStream, QYImageView2.getDecodeWidth(view), QYImageView2.getDecodeHeight(view));
            if (bitmap != null) {
                // deliverBitmap reaches applyBitmap, which posts the display and the code 1 report
                // to the main thread.
                QYImageView2.deliverBitmap(view,bitmap);
            } else {
                QYImageView2.notifyResult(view,0);
            }
        } catch (Throwable t) {
            // Open or read errors, and any other throw, are logged with the path and reported as
            // code 0.
            Logger.error("ssp_ImageView2", "setImageFile failed: " + path, t);
            QYImageView2.notifyResult(view,0);
        }
    }
}
