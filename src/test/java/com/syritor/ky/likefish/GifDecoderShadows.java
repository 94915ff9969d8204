package com.syritor.ky.likefish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

/**
 * Test host stand-in for the gif library's native decoder (libpl_droidsonroids_gif.so), which can't load on the
 * JVM. Applied with {@code @Config(shadows = {...}, instrumentedPackages = "pl.droidsonroids.gif")}: the library's
 * own Java classes run; its native entry points read the GIF with javax.imageio (screen size, frames, each frame's
 * delay, the NETSCAPE2.0 loop count; 0 = forever, none = once) and render frames into the drawable's bitmap; the
 * frame clock that the library runs on its thread pool runs on the main looper instead, so the animation (and its
 * loop-completed callbacks) advances as the test moves the looper clock.
 */
public final class GifDecoderShadows {
    private GifDecoderShadows() {
    }

    /** A decoded GIF and where its playback stands. */
    static final class Gif {
        int width, height, loopCount;
        int[] delays;
        int[][] pixels;
        int[] left, top, frameWidth, frameHeight;
        boolean opaque = true;
        int frame = -1, loop = 0;
        boolean completed;
    }

    private static Node child(Node parent, String name) {
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (name.equals(c.getNodeName())) return c;
        }
        return null;
    }

    private static String attr(Node node, String name) {
        Node a = node.getAttributes().getNamedItem(name);
        return a == null ? null : a.getNodeValue();
    }

    private static int intAttr(Node node, String name) {
        return Integer.parseInt(attr(node, name));
    }

    static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Nothing to load: the decoder is {@link ShadowGifInfoHandle}. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class ShadowLibraryLoader {
        @Implementation
        protected static void loadLibrary() {
        }
    }

    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        @Implementation
        protected static long openFile(String path) throws GifIOException {
            File file = new File(path);
            if (!file.canRead()) throw error(GifError.OPEN_FAILED);
            try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                if (readers == null || !readers.hasNext()) throw error(GifError.NOT_GIF_FILE);
                ImageReader reader = readers.next();
                if (!"gif".equalsIgnoreCase(reader.getFormatName())) throw error(GifError.NOT_GIF_FILE);
                reader.setInput(in);
                Gif gif = new Gif();
                Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
                gif.width = intAttr(screen, "logicalScreenWidth");
                gif.height = intAttr(screen, "logicalScreenHeight");
                int n = reader.getNumImages(true);
                if (n <= 0) throw error(GifError.NO_FRAMES);
                gif.delays = new int[n];
                gif.pixels = new int[n][];
                gif.left = new int[n];
                gif.top = new int[n];
                gif.frameWidth = new int[n];
                gif.frameHeight = new int[n];
                gif.loopCount = 1;
                for (int i = 0; i < n; i++) {
                    IIOMetadata meta = reader.getImageMetadata(i);
                    Node tree = meta.getAsTree("javax_imageio_gif_image_1.0");
                    Node descriptor = child(tree, "ImageDescriptor");
                    gif.left[i] = intAttr(descriptor, "imageLeftPosition");
                    gif.top[i] = intAttr(descriptor, "imageTopPosition");
                    Node control = child(tree, "GraphicControlExtension");
                    // a frame without a delay is shown for 100 ms (as browsers do), so a forever-looping GIF can't spin
                    int delay = control == null ? 0 : intAttr(control, "delayTime") * 10;
                    gif.delays[i] = delay > 0 ? delay : 100;
                    if (control != null && "TRUE".equals(attr(control, "transparentColorFlag"))) gif.opaque = false;
                    Node apps = child(tree, "ApplicationExtensions");
                    for (Node app = apps == null ? null : apps.getFirstChild(); app != null; app = app.getNextSibling()) {
                        byte[] data = (byte[]) ((javax.imageio.metadata.IIOMetadataNode) app).getUserObject();
                        if ("NETSCAPE".equals(attr(app, "applicationID")) && data != null && data.length >= 3 && data[0] == 1) {
                            gif.loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                        }
                    }
                    BufferedImage image = reader.read(i);
                    gif.frameWidth[i] = image.getWidth();
                    gif.frameHeight[i] = image.getHeight();
                    gif.pixels[i] = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                }
                long handle = NEXT.getAndIncrement();
                OPEN.put(handle, gif);
                return handle;
            } catch (java.io.IOException e) {
                throw error(GifError.READ_FAILED);
            }
        }

        private static GifIOException error(GifError reason) {
            return ReflectionHelpers.callConstructor(GifIOException.class,
                    ClassParameter.from(int.class, reason.getErrorCode()), ClassParameter.from(String.class, null));
        }

        /** Draws the next frame over the previous one; the delay until the frame after it, or -1 when done. */
        @Implementation
        protected static long renderFrame(long handle, Bitmap buffer) {
            Gif gif = OPEN.get(handle);
            if (gif == null || gif.completed) return -1;
            int n = gif.delays.length;
            if (gif.frame == n - 1) {
                if (gif.loopCount != 0 && gif.loop + 1 >= gif.loopCount) {
                    gif.completed = true;
                    return -1;
                }
                gif.loop++;
            }
            gif.frame = (gif.frame + 1) % n;
            int i = gif.frame;
            for (int y = 0; y < gif.frameHeight[i]; y++) {
                for (int x = 0; x < gif.frameWidth[i]; x++) {
                    int argb = gif.pixels[i][y * gif.frameWidth[i] + x];
                    int bx = gif.left[i] + x, by = gif.top[i] + y;
                    if ((argb >>> 24) != 0 && bx < buffer.getWidth() && by < buffer.getHeight()) buffer.setPixel(bx, by, argb);
                }
            }
            return gif.delays[i];
        }

        @Implementation
        protected static int getWidth(long handle) {
            return OPEN.get(handle).width;
        }

        @Implementation
        protected static int getHeight(long handle) {
            return OPEN.get(handle).height;
        }

        @Implementation
        protected static int getNumberOfFrames(long handle) {
            return OPEN.get(handle).delays.length;
        }

        @Implementation
        protected static int getDuration(long handle) {
            int sum = 0;
            for (int d : OPEN.get(handle).delays) sum += d;
            return sum;
        }

        @Implementation
        protected static int getLoopCount(long handle) {
            return OPEN.get(handle).loopCount;
        }

        @Implementation
        protected static void setLoopCount(long handle, char loopCount) {
            OPEN.get(handle).loopCount = loopCount;
        }

        @Implementation
        protected static boolean isOpaque(long handle) {
            return OPEN.get(handle).opaque;
        }

        @Implementation
        protected static int getCurrentFrameIndex(long handle) {
            return Math.max(0, OPEN.get(handle).frame);
        }

        @Implementation
        protected static int getCurrentLoop(long handle) {
            return OPEN.get(handle).loop;
        }

        @Implementation
        protected static boolean isAnimationCompleted(long handle) {
            return OPEN.get(handle).completed;
        }

        @Implementation
        protected static void free(long handle) {
            OPEN.remove(handle);
        }
    }

    /** The frame clock: the render task the library schedules on its thread pool is posted to the main looper. */
    @Implements(value = GifDrawable.class, isInAndroidSdk = false)
    public static class ShadowGifDrawable extends org.robolectric.shadows.ShadowDrawable {
        @RealObject
        GifDrawable gif;
        private final Handler clock = new Handler(Looper.getMainLooper());

        @Implementation
        protected void scheduleNextRender() {
            long next = ReflectionHelpers.getField(gif, "mNextFrameRenderTime");
            boolean onDraw = ReflectionHelpers.getField(gif, "mIsRenderingTriggeredOnDraw");
            if (!onDraw || !gif.isRunning() || next == Long.MIN_VALUE) return;
            ReflectionHelpers.setField(gif, "mNextFrameRenderTime", Long.MIN_VALUE);
            Runnable task = ReflectionHelpers.getField(gif, "mRenderTask");
            clock.removeCallbacks(task);
            clock.postDelayed(task, Math.max(0, next - SystemClock.uptimeMillis()));
        }

        @Implementation
        protected void cancelPendingRenderTask() {
            clock.removeCallbacks(ReflectionHelpers.<Runnable>getField(gif, "mRenderTask"));
            ReflectionHelpers.<Handler>getField(gif, "mInvalidationHandler").removeMessages(-1);
        }
    }
}
