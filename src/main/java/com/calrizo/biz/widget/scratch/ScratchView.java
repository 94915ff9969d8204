/*
 * Scratch-card view. setSourceImage scales a picture to the given size and draws it, with a
 * translucent overlay, into an ARGB_4444 mask bitmap that onDraw shows. Dragging draws wide
 * strokes into that mask with a DST_OUT paint, which clears the pixels under them. When the finger
 * lifts, the share of cleared pixels decides whether the listener hears complete or incomplete,
 * and a short press also reports a tap. setSourceImage must run before touches have any effect,
 * and release frees both bitmaps and detaches the view.
 */
package com.calrizo.biz.widget.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.calrizo.biz.utils.ViewUtils;

import java.util.HashMap;

public class ScratchView extends View {
    private Bitmap sourceBitmap;
    private Bitmap scratchBitmap;
    private Canvas maskCanvas;
    private Paint erasePaint;
    private int width;
    private int height;
    private ScratchListener listener;
    /**
     * Last point per pointer id from the previous move event. The whole map is replaced on each
     * move, so lifted pointers drop out.
     */
    private HashMap<Integer, TouchPoint> touchPoints = new HashMap<Integer, TouchPoint>();
    private int downX, downY;
    private Boolean enabled = true;


    public ScratchView(Context context) {
        super(context);
    }

    private boolean canScratch() {
        return true;
    }

    /**
     * Counts pixels whose whole ARGB value is 0, meaning fully cleared. On a 200 by 100 mask,
     * 1,600 cleared pixels out of 20,000 give exactly 8% and report complete, while 1,599 report
     * incomplete. Every pixel is scanned, so the cost grows with the view's area.
     */
    private void checkScratchProgress() {

        int[] bitmapArr = new int[scratchBitmap.getWidth() * scratchBitmap.getHeight()];
        scratchBitmap.getPixels(bitmapArr, 0/* offset */, scratchBitmap.getWidth() /* stride */, 0, 0, scratchBitmap.getWidth(),
                scratchBitmap.getHeight());

        Double total = 0.0;
        for (int pixelColor : bitmapArr) {
            if (pixelColor == 0) {
                total += 1.0;
            }
        }

        // 透明像素占比达到8%即视为已刮开
        Double surface = (total / bitmapArr.length) * 100;
        if (surface >= 8.0) {
            if (this.listener != null) {
                this.listener.onScratchComplete();
            }

        } else {
            if (this.listener != null) {
                this.listener.onScratchIncomplete();
            }
        }
    }

    public void reset() {
        // Each reset allocates a new mask and discards earlier scratches. width, height and
        // sourceBitmap come from setSourceImage, so reset must not run before it.
        scratchBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
        maskCanvas = new Canvas(scratchBitmap);
        maskCanvas.drawColor(Color.TRANSPARENT);
        maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        Paint mPaintTran = new Paint();
        mPaintTran.setColor(Color.parseColor("#33000000"));
        // The overlay covers every pixel, so before any scratching even the source's transparent
        // areas are not counted as cleared.
        maskCanvas.drawRect(0, 0, width, height,mPaintTran);
        maskCanvas.save();
        enabled = true;
    }

    public void setSourceImage(Bitmap srcBitmap, int width, int height) {
        this.width = width;
        this.height = height;
        // The scaled copy belongs to this view and is recycled in release.
        this.sourceBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        initPaint();
        reset();
    }

    public void setListener(ScratchListener listener) {
        this.listener = listener;
    }

    public static interface ScratchListener {
        public void onTap();
        public void onScratchComplete();
        public void onScratchIncomplete();
    }

    public void initPaint() {
        erasePaint = new Paint();
        // Under DST_OUT only the paint's alpha matters, so this opaque color clears mask pixels
        // fully wherever a stroke lands.
        erasePaint.setColor(Color.RED);
        // Strokes are 100 px wide with round caps and joins, so each swipe clears a broad band.
        erasePaint.setStrokeWidth(100);

        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL);
        erasePaint.setMaskFilter(blurMaskFilter);

        erasePaint.setStyle(Paint.Style.FILL);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    }

    public void release() {
        ViewUtils.removeFromParent(this);
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (scratchBitmap != null) {
            scratchBitmap.recycle();
            scratchBitmap = null;
        }

        if (touchPoints != null) {
            touchPoints.clear();
            touchPoints = null;
        }

        erasePaint = null;
        maskCanvas = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After release scratchBitmap is null, so nothing is drawn.
        if (enabled && scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            int pointerCount = event.getPointerCount();
            HashMap<Integer, TouchPoint> currentTouchPoints = new HashMap<Integer, TouchPoint>();
            long now = System.currentTimeMillis();

            // maskCanvas is null before setSourceImage and after release, so touches then only
            // cause a redraw.
            if (maskCanvas != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(canScratch()){
                            // Stops parents such as scrolling containers from taking over the
                            // drag; this is undone on ACTION_UP.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        for (int i = 0; i < pointerCount; i++) {
                            int pointerId = event.getPointerId(i);
                            int x = (int) event.getX(i);
                            int y = (int) event.getY(i);
                            // Recorded before drawing so that this point starts the next segment
                            // for the same pointer.
                            currentTouchPoints.put(pointerId, new TouchPoint(x, y, now));

                            if (touchPoints.containsKey(pointerId)) {
                                TouchPoint last = touchPoints.get(pointerId);
                                // 如果上一个点与当前点的时间差小于150毫秒则擦除两点之间的区域，大于则抛弃
                                if (now - last.time < 150) {
                                    maskCanvas.drawLine(last.x, last.y, x, y, erasePaint);
                                }
                            }
                        }
                        touchPoints = currentTouchPoints;
                        break;
                    case MotionEvent.ACTION_UP:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Progress is checked only when the finger lifts, not during moves.
                        checkScratchProgress();
                        if (this.listener != null) {
                            // A tap is a movement under 10 px on both axes between down and up;
                            // for example, down at (50, 50) and up at (57, 42) counts.
                            if (Math.abs(downX - event.getX()) < 10 && Math.abs(downY - event.getY()) < 10) {
                                listener.onTap();
                            }
                        }
                        break;
                }
            }
            postInvalidate();
        }
        // Always consumes the event, even when disabled, so touches never reach views underneath.
        return true;
    }


    /**
     * A position in view pixels plus the wall-clock time of the move event that produced it.
     */
    public class TouchPoint {
        public int x, y;
        public long time;

        public TouchPoint(int x, int y, long time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }
}
