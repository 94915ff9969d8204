/*
 * Spawns floating hearts over its inflated ly_periscope content, each a HeartView started on a
 * placer that initPlacer rebuilds before every add. emitHearts turns a count into a rate: it cuts
 * the count to its last one or two digits, spreads the time since the previous call across them
 * and queues them on a HeartEmitter. The emitter sends one WHAT_EMIT per tick to a HeartHandler,
 * which calls addDefaultHeart. Heart positions depend on onMeasure having set baseY from the
 * width. stopEmitting only drops queued hearts, while releaseHandler ends the loop.
 */
package com.syritor.commonmy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

public class HeartLayout extends RelativeLayout implements View.OnClickListener{

    public interface ClickFilter{
        boolean allow();
    }

    public class HeartHandler extends Handler {
        public static final int WHAT_EMIT = 1;
        public WeakReference<HeartLayout> layoutWeakReference;

        public HeartHandler(HeartLayout layout){
            layoutWeakReference = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            HeartLayout layout = layoutWeakReference.get();
            if (layout == null) return;

            if (msg.what == WHAT_EMIT) layout.addDefaultHeart();
        }
    }

    /**
     * Reposts itself every interval and sends one WHAT_EMIT per run while pending is above zero.
     * It ends only once its layout's handler is null.
     */
    public class HeartEmitter implements Runnable {
        public long interval = 0;
        public int pending = 0;

        /**
         * Pending counts add up across calls while the interval is replaced, so a later call
         * changes the pace of hearts still queued from earlier calls.
         */
        public void schedule(long interval, int pending){
            this.interval = interval;
            this.pending += pending;
        }

        @Override
        public void run() {
            if (getHeartHandler() == null) return;
            if (pending > 0){
                getHeartHandler().sendEmptyMessage(HeartHandler.WHAT_EMIT);
                pending--;
            }
            // Reposts through the view's own queue even when nothing is pending, so the loop stays
            // alive for the next schedule call without a new post.
            HeartLayout.this.postDelayed(this, interval);
        }

        public void reset(){
            pending = 0;
        }
    }

    /**
     * Index i holds the largest number with i + 1 digits, and the last entry is Integer.MAX_VALUE,
     * so digitCount's loop stops inside the array for any int.
     */
    public static final int[] digitLimits = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * Each HeartLayout has its own handler and emitter, so its hearts rise in it.
     */
    public HeartHandler handler;
    public HeartEmitter emitter;
    public int width, height;

    public AttributeSet attributeSet = null;
    public int defStyle = 0;
    public Random random = new Random();
    public Bitmap heart;
    public int heartWidth, heartHeight, originX, baseY, offsetY;
    public HeartPathAnimator placer;

    public long previousTime, currentTime;
    public ClickFilter clickFilter;

    public HeartLayout(Context context) {
        super(context);

        initView(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.attributeSet = attrs;
        initView(context);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.attributeSet = attrs;
        this.defStyle = defStyleAttr;
        initView(context);
    }


    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);

        // The bitmap is decoded only to read its size and is recycled right after, so the heart
        // field must not be drawn.
        heart = BitmapFactory.decodeResource(getResources(), R.drawable.paopaobi);
        heartWidth = heart.getWidth() / 2;
        heartHeight = heart.getHeight() / 2;
        originX = dpToPx(getContext(), 20.0F) + heartWidth / 2; // 底部边距+爱心图片的一半（设置偏移动位置中心）
        offsetY = heartHeight;
        heart.recycle();
    }

    public final void initPlacer(AttributeSet attributeSet, int defStyle){
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.HeartLayout, defStyle, 0);
        // Runs once per added heart: offsetY steps down by 10 while it lies in 0 to baseY, steps
        // up by 10 while it lies in -baseY to 0, and resets to baseY otherwise. With baseY 180 and
        // offsetY 40 it goes 30, 20, 10, 0 and then alternates -10 and 0, because 0 passes the
        // first test and -10 the second.
        if (offsetY <= baseY && offsetY >= 0) offsetY -= 10;
        else if (offsetY >= -baseY && offsetY <= 0) offsetY += 10;
        else offsetY = baseY;
        placer = new HeartFloatAnimator(HeartPathAnimator.HeartConfig.fromAttributes(typedArray, baseY, originX, offsetY, heartHeight, heartWidth));
        typedArray.recycle();
    }

    public HeartHandler getHeartHandler(){
        return handler;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // Example: width 400 and heartHeight 40 give baseY 180.
        baseY = width / 2 - heartHeight / 2;
    }

    public void addDefaultHeart(){
        HeartView imageView = new HeartView(getContext());
        imageView.setIconResource(R.drawable.paopao_icon);

        initPlacer(attributeSet, defStyle);

        placer.start(imageView, this);
    }

    public void emitHearts(int count){
        int digits = digitCount(count);
        // Keeps a one-digit count and the last two digits of longer ones: 7 stays 7, 42 stays 42,
        // 1234 becomes 34, and 300 becomes 0, which returns without emitting.
        if (digits != 1){
            count = count % 100;
        } else {
            count = count % 10;
        }

        if (count == 0) return;

        currentTime = System.currentTimeMillis();
        // The first call assumes a 2000 ms gap and later calls use the real one. A count of 5 on
        // the first call gives 2000 / 20 = 100 ms per heart, and a count of 35 arriving 3000 ms
        // later gives 3000 / 50 = 60 ms.
        long intervalTime = previousTime == 0? 2000: currentTime - previousTime;
        long interval = intervalTime / (15 + count);
        if (emitter == null) emitter = new HeartEmitter();
        if (handler == null){
            handler = new HeartHandler(this);
            handler.post(emitter);
        }

        emitter.schedule(interval, count);

        previousTime = currentTime;
    }


    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            this.getChildAt(i).clearAnimation();
        }
        // Removes the hearts and keeps the inflated ly_periscope content.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof HeartView) removeViewAt(i);
        }
    }

    public static int digitCount(int number){
        int digit = 0;
        // Counts the limits the number exceeds: 5 gives 1, 42 gives 2 and 150 gives 3, while zero
        // and negative numbers give 1.
        while(number > digitLimits[digit]){
            digit++;
        }
        return digit + 1;
    }

    public void addColoredHeart(int color){
        HeartView imageView = new HeartView(getContext());
        imageView.setTint(color);
        initPlacer(attributeSet, defStyle);
        placer.start(imageView, this);
    }

    public void addHeartWithColors(int heartcolor, int iconRes, int backgroundRes){
        HeartView imageView = new HeartView(getContext());
        imageView.setTintAndIcons(heartcolor, iconRes, backgroundRes);

        initPlacer(attributeSet, defStyle);

        placer.start(imageView, this);
    }

    public void stopEmitting(){
        if (emitter != null) emitter.reset();
    }

    public void releaseHandler(){

        if (handler != null){
            handler.removeCallbacks(emitter);
            emitter = null;
            // With the handler null, the emitter's next run returns before reposting, which ends
            // the loop; the next emitHearts call builds a fresh handler and emitter.
            handler = null;
        }
    }

    public void setHeartPlacer(HeartPathAnimator placer){
        clearAnimation();
        this.placer = placer;
    }

    public HeartPathAnimator getPlacer(){
        return this.placer;
    }

    public static int dpToPx(Context context, float dp){
        // scaledDensity includes the user's font scale, and adding 0.5 rounds to the nearest
        // pixel: 20 dp at a scale of 3 gives 60.5, then 60.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(dp * scale + 0.5f);
    }

    public void setClickFilter(ClickFilter clickFilter){
        this.clickFilter = clickFilter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img){
            // Adds a heart only for the view with id img and only when a filter is set and allows
            // it, so with no filter set, clicks add nothing.
            if (clickFilter != null && clickFilter.allow()){
                addDefaultHeart();
            }
        }
    }

}
