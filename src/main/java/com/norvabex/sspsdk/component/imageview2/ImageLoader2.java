/*
 * Loads an image from a source string and delivers it either as a decoded Bitmap or, for GIF and
 * animated WebP, as the raw file bytes. load first checks the in-memory bitmap cache and calls
 * back at once on a hit. On a miss it posts a task to TaskExecutor that reads the disk cache
 * through loadFromDisk, falls back to downloadToDisk, and then reads the disk again. Concurrent
 * misses for the same cache key share one load through pendingCallbacks, guarded by lock, and
 * every waiting callback receives the same outcome. Static bitmaps decoded from disk are added to
 * the memory cache.
 */
package com.norvabex.sspsdk.component.imageview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.b.d.DiskCache;
import com.norvabex.sspsdk.image.cache.BitmapMemoryCache;
import com.norvabex.sspsdk.component.imageview.BitmapDecoder;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImageLoader2 负责：
 * 1) 优先查内存缓存（BitmapMemoryCache.get）：命中直接回调 Bitmap，不走线程池
 * 2) 未命中时：切到 TaskExecutor 做磁盘读取/网络下载，并对同一 key 做异步请求合并（同 key 只发起一次下载/读盘）
 * 3) 用 ImageSniffer 判型：静态图 -> BITMAP；GIF/动图 WEBP -> BYTES
 *
 * 设计目的：
 * - 内存命中（实时）是“必须快”的：不要进入异步池
 * - 缓存未命中是“允许延迟”的：异步读盘/下载
 * - 同一个 key 可能被多个请求同时触发：合并处理，避免重复读盘/下载
 */
public class ImageLoader2 {

    private static final String TAG = "ssp_ImageView2";

    /**
     * Guards pendingCallbacks, which executor threads both read and change; both the registration
     * step and the removal step in load take it.
     */
    private final Object lock = new Object();

    /**
     * 单例
     */
    private static volatile ImageLoader2 instance;

    /**
     * 内存 / 磁盘缓存容器
     */
    private final BitmapMemoryCache cache;

    /**
     * 待回调的异步请求（同 key 合并一次读盘/下载，完成时逐个回调）
     */
    private final Map<String, List<LoadCallback>> pendingCallbacks = new HashMap<>();

    /**
     * 私有构造：从 BitmapMemoryCache 单例获取缓存容器
     */
    private ImageLoader2(Context ctx) {
        this.cache = BitmapMemoryCache.getInstance(ctx);
    }

    /**
     * 获取单例实例（线程安全）
     */
    public static ImageLoader2 getInstance(@NonNull Context ctx) {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the class lock stops two threads that both
        // saw null from creating two loaders.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    // Only the application context is passed on; once the instance exists, the ctx
                    // given to later calls is ignored.
                    instance = new ImageLoader2(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 接口：
     * - STATIC：回调 bitmap（bytes=null）
     * - LIVE/GIF：回调 bytes（bitmap=null）
     */
    public interface LoadCallback {
        /**
         * Called for static images, either on the caller's thread straight from load on a memory
         * hit, or on an executor thread after a disk decode.
         */
        void onBitmapLoaded(@NonNull Bitmap bm);

        /**
         * Called on an executor thread with the whole file when the disk entry sniffs as GIF or
         * animated WebP.
         */
        void onBytesLoaded(@NonNull byte[] bytes);

        /**
         * Called on an executor thread when neither disk nor network produced a usable result,
         * including when no disk cache exists.
         */
        void onFailure();
    }

    /**
     * 直接异步加载并分类
     * - 内存命中：立即回调 Bitmap（不走异步池）
     * - 缓存未命中：切换到线程池 -> 磁盘 -> 网络 -> 分类 -> 回调
     */
    public void load(@NonNull String source,
                     int reqW,
                     int reqH,
                     @NonNull LoadCallback cb) {

        // One start time serves every log line of this request, so disk and network timings
        // include time spent queued on the executor.
        final long tAll = SystemClock.uptimeMillis();

        // 1) 由 source 计算缓存 key
        final String key = CacheKeyUtils.toCacheKey(source);

        // 2) 内存命中（实时）：不要走异步池
        Bitmap mem = cache.get(key);
        // A hit calls back on the caller's own thread before load returns, and nothing is added to
        // pendingCallbacks.
        if (mem != null) {
            logLoad("MEM", source, SystemClock.uptimeMillis() - tAll, "BITMAP", false, mem.getByteCount());
            cb.onBitmapLoaded(mem);
            return;
        }

        // 3) 未命中：切到线程池做磁盘/网络
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DecodeResult result = null;
                // Becomes true when another task already owns the load for this key; this task
                // then only leaves its callback for that owner to answer.
                boolean underImageLoader = false;
                // Registration happens on the pool thread rather than in load, so merging covers
                // only requests whose tasks register before the owner removes the list.
                synchronized (lock) {
                    List<LoadCallback> list = pendingCallbacks.get(key);
                    if (list == null) {
                        list = new ArrayList<>(2);
                        pendingCallbacks.put(key, list);
                    } else {
                        underImageLoader = true;
                    }
                    list.add(cb);
                }
                if (underImageLoader) {
                    return;
                }

                try {
                    // 3.1 先查磁盘
                    result = loadFromDisk(ImageLoader2.this, key, source, reqW, reqH, tAll);
                    // Null covers no disk cache, no entry, an empty entry, an oversized animated
                    // file or a failed decode; each case leads to a download.
                    if (result == null) {
                        // 3.2 磁盘没有：网络下载写盘
                        DownloadResult dr = downloadToDisk(ImageLoader2.this, source, key, tAll);
                        // The disk is read a second time only after a committed download; a failed
                        // or oversized download leaves result null, which becomes onFailure.
                        if (dr != null && dr.success) {
                            // 3.3 再查一次磁盘（写入完成）
                            result = loadFromDisk(ImageLoader2.this, key, source, reqW, reqH, tAll);
                        }
                    }
                } catch (Throwable t) {
                    // Anything that escapes the two helpers is logged and turned into a failure
                    // for every waiting callback.
                    Logger.error(TAG, "loadClassified failed: " + source, t);
                    result = null;
                }

                List<LoadCallback> list;
                synchronized (lock) {
                    // Removing the list under the lock closes the merge window; a request that
                    // registers after this starts a new load of its own.
                    list = pendingCallbacks.remove(key);
                }
                if (list == null || list.isEmpty()) return;

                // Each callback gets the same result, with bitmap checked before bytes; an
                // exception from one callback is swallowed so the rest still run.
                for (LoadCallback callback : list) {
                    try {
                        if (result != null && result.bitmap != null) {
                            callback.onBitmapLoaded(result.bitmap);
                        } else if (result != null && result.bytes != null) {
                            callback.onBytesLoaded(result.bytes);
                        } else {
                            callback.onFailure();
                        }
                    } catch (Throwable ignored) {
                        // ignore callback exceptions
                    }
                }
            }
        });
    }

    /**
     * 从磁盘读取并用 ImageSniffer 判型：
     * - STATIC：BitmapDecoder.decode -> 写内存缓存 -> return bitmap
     * - GIF/LIVE_WEBP：读 bytes -> return bytes
     */
    public static DecodeResult loadFromDisk(ImageLoader2 self,
                                            String key,
                                            String source,
                                            int reqW,
                                            int reqH,
                                            long tAll) {
        // Without a disk cache there is nothing to read, and load treats the null as a miss.
        DiskCache disk = self.cache.getDiskCache();
        if (disk == null) {
            return null;
        }
        DiskCache.DiskCacheSnapshot snap = null;
        InputStream raw = null;
        BufferedInputStream sniff = null;

        try {
            snap = disk.get(key);
            if (snap == null) return null;

            raw = snap.getInputStream(0);
            // mark and reset need a buffered stream, so the same data can be sniffed and then
            // consumed from its first byte.
            sniff = raw instanceof BufferedInputStream ? (BufferedInputStream) raw : new BufferedInputStream(raw);

            // 头部探测（512B）
            final int headerMax = 512;
            byte[] header = new byte[headerMax];
            // The mark allows rewinding after up to 512 header bytes; reset below returns to
            // offset 0, so the byte copy or the decoder sees the whole file.
            sniff.mark(headerMax);
            int headerLen = sniff.read(header);
            // An empty entry gives no header and counts as a miss.
            if (headerLen <= 0) return null;
            sniff.reset();

            final boolean isGif = ImageSniffer.isGif(header, headerLen);
            final boolean isLiveWebp = ImageSniffer.isAnimatedWebp(header, headerLen);
            // fmt is only a label for logging; the branch below depends on isGif and isLiveWebp.
            final String fmt = detectFormat(header, headerLen);

            if (isGif || isLiveWebp) {
                // bytes：限制最大读取量，防 OOM
                final int MAX_BYTES = 12 * 1024 * 1024;
                // Starts with a 32 KB buffer that grows as chunks are written.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(32 * 1024, MAX_BYTES));
                byte[] buf = new byte[8 * 1024];
                int n;
                int total = 0;
                while ((n = sniff.read(buf)) != -1) {
                    total += n;
                    // The running total is checked before each write: the limit is 12 MiB, or
                    // 12,582,912 bytes, so a file reaching 12,582,913 bytes returns null mid-read,
                    // and load then downloads it again.
                    if (total > MAX_BYTES) return null; // 超大就放弃
                    bos.write(buf, 0, n);
                }
                bos.flush();
                byte[] bytes = bos.toByteArray();
                if (bytes != null && bytes.length != 0) {
                    logLoad("DISK", source, SystemClock.uptimeMillis() - tAll, fmt, true, bytes.length);
                    return DecodeResult.ofBytes(bytes);
                }
                return null;
            }
            // STATIC：decode bitmap
            Bitmap bm = BitmapDecoder.decode(null, sniff, reqW, reqH);
            // Caching the bitmap lets the next load of this key return from memory without the
            // executor; animated bytes are not put in the memory cache.
            if (bm != null) {
                // 写入内存缓存
                self.cache.put(key, bm);
                logLoad("DISK", source, SystemClock.uptimeMillis() - tAll, fmt, false, bm.getByteCount());
                return DecodeResult.ofBitmap(bm);
            }
            return null;

        } catch (Throwable t) {
            Logger.error(TAG, "loadFromDiskClassified failed: " + source, t);
            return null;
        } finally {
            // Each close is guarded on its own, so a failure closing one stream does not skip the
            // others or the snapshot.
            closeQuietly(sniff);
            closeQuietly(raw);
            try {
                if (snap != null) snap.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 从网络下载到磁盘
     * - 下载完成后 commit，flush，保证“后续读盘一定可见”
     */
    public static DownloadResult downloadToDisk(ImageLoader2 self, String source, String key, long tAll) {
        // A null here makes load skip the second disk read and report failure.
        DiskCache disk = self.cache.getDiskCache();
        if (disk == null) {
            return null;
        }

        // 最多尝试 2 次
        for (int attempt = 1; attempt <= 2; attempt++) {
            // tDl times only this attempt, while tAll keeps counting from the original load call.
            final long tDl = SystemClock.uptimeMillis();
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream in = null;
            DiskCache.DiskCacheEditor ed = null;
            try {
                // The timeout grows with the attempt: 5000 ms on the first try and 10000 ms on the
                // second.
                conn = DeeplinkOpener.openConnection(source, "GET", 5000 * attempt, null);
                // A null connection or a non-2xx status moves on to the next attempt; the finally
                // block still disconnects.
                if (conn == null || conn.getResponseCode() < 200 || conn.getResponseCode() >= 300) {
                    continue;
                }

                // editor 写入
                ed = disk.edit(key);
                // Without an editor the entry cannot be written, so this attempt is dropped and
                // the loop tries again.
                if (ed == null) {
                    try {
                        if (conn != null) conn.disconnect();
                    } catch (Throwable ignored) {
                    }
                    closeQuietly(os);
                    closeQuietly(in);
                    continue;
                }
                os = ed.newOutputStream(0);
                in = conn.getInputStream();

                byte[] buf = new byte[8 * 1024];
                int n;
                int total = 0;
                while ((n = in.read(buf)) != -1) {
                    total += n;
                    // Past MAX_DOWNLOAD_BYTES the partial entry is aborted and failure is returned
                    // at once, with no second attempt.
                    if (total > MAX_DOWNLOAD_BYTES) {
                        ed.abort();
                        logLoad("NET", source, SystemClock.uptimeMillis() - tAll, "UNKNOWN", false, total);
                        return new DownloadResult(false, total, SystemClock.uptimeMillis() - tDl);
                    }
                    os.write(buf, 0, n);
                }
                os.flush();
                // commit publishes the entry and disk.flush follows it, so the loadFromDisk call
                // that load makes next can find the key.
                ed.commit();
                disk.flush();

                logLoad("NET", source, SystemClock.uptimeMillis() - tAll, "UNKNOWN", false, total);
                return new DownloadResult(true, total, SystemClock.uptimeMillis() - tDl);
            } catch (Throwable t) {
                // 必须 abort/ rollback
                try {
                    // Aborting keeps a half-written entry from being committed; the loop then
                    // makes its next attempt.
                    if (ed != null) ed.abort();
                } catch (Throwable ignored) {
                }
                Logger.error(TAG, "downloadToDisk failed: " + source, t);
            } finally {
                try {
                    if (conn != null) conn.disconnect();
                } catch (Throwable ignored) {
                }
                closeQuietly(os);
                closeQuietly(in);
            }
        }
        // Reached only when both attempts ended without success and without an oversize abort.
        return new DownloadResult(false, 0, 0);

    }

    private static void closeQuietly(@Nullable Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }

    private static void logLoad(@NonNull String where,
                                @NonNull String source,
                                long costMs,
                                @NonNull String fmt,
                                boolean live,
                                int bytesOrBytecount) {
        // All logging work is skipped when Logger is disabled.
        if (!Logger.isEnabled()) {
            return;
        }
        // Rounds up to whole kilobytes: 1500 bytes gives (1500 + 1023) / 1024 = 2.
        int kb = (bytesOrBytecount + 1023) / 1024;
    }

    @NonNull
    private static String detectFormat(@Nullable byte[] b, int len) {
        // Checks run in the order GIF, WebP, PNG, JPEG, and each needs enough header bytes for its
        // signature; anything else is labelled UNKNOWN.
        if (len <= 0) return "UNKNOWN";
        if (ImageSniffer.isGif(b, len)) return "GIF";
        // RIFF sits at offsets 0 to 3 and WEBP at 8 to 11; the four bytes between hold the
        // container size and are not compared.
        if (len >= 12
                && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "WEBP";
        }
        if (len >= 8
                && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "PNG";
        }
        if (len >= 2
                && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) {
            return "JPG";
        }
        return "UNKNOWN";
    }

    /**
     * 限制下载大小：防巨图导致 OOM / 页面卡死（单位：字节）
     */
    private static final int MAX_DOWNLOAD_BYTES = 12 * 1024 * 1024;

    /**
     * 分类结果对象：二选一
     * - 静态图：bitmap != null
     * - GIF / LIVE_WEBP：bytes != null
     */
    public static final class DecodeResult {
        @Nullable
        public final Bitmap bitmap;
        @Nullable
        public final byte[] bytes;

        /**
         * Private, so each factory sets one field and leaves the other null; load checks bitmap
         * first.
         */
        private DecodeResult(@Nullable Bitmap bm, @Nullable byte[] bs) {
            this.bitmap = bm;
            this.bytes = bs;
        }

        public static DecodeResult ofBitmap(@NonNull Bitmap bm) {
            return new DecodeResult(bm, null);
        }

        public static DecodeResult ofBytes(@NonNull byte[] bs) {
            return new DecodeResult(null, bs);
        }
    }

    /**
     * 下载结果（用于内部判定 + 记录）
     */
    public static final class DownloadResult {
        /**
         * The only value kept; load reads it to decide whether to read the disk again.
         */
        public final boolean success;

        public DownloadResult(boolean success, int bytes, long costMs) {
            this.success = success;
        }
    }
}
