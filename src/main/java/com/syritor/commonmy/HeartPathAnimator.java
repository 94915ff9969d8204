/*
 * Holds the shared parts of heart animations: a HeartConfig of pixel sizes and timing, one Random,
 * a path builder and a random tilt, while subclasses implement start. createPath starts at
 * (startX, container height minus startY) and rises by a length that grows with the
 * running-animation count. As it rises it drifts sideways to offsetX plus random amounts.
 * HeartConfig.fromAttributes fills the config from a TypedArray, falling back to resource values.
 */
package com.syritor.commonmy;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeartPathAnimator {
    public final HeartConfig config;
    public final Random random;

    public HeartPathAnimator(HeartConfig config) {
        this.config = config;
        this.random = new Random();
    }

    // Builds a path of two cubic bezier segments rising from the start point
    public Path createPath(AtomicInteger count, View target, int direction) {
        // Random.nextInt throws for a bound of zero or less, so xRandRange and lengthRand must be
        // positive. bezierFactor must be non-zero for the integer division below.
        int xrandL = random.nextInt(config.xRandRange);
        int xrandR = random.nextInt(config.xRandRange);
        // The start y counts up from the bottom of target, and every end point lies above it, so
        // the path rises.
        int bizControl = (target.getHeight() - config.startY);
        int delayBaseMove = 15 * count.intValue();
        int delayMoveRandLengh = config.animLength * direction + random.nextInt(config.lengthRand);
        // Example: count 2, animLength 100, direction 2 and a random 30 give 30+200+30=260. With
        // height 1000, startY 100 and bezierFactor 6, that yields a middle y of 770 and an end y
        // of 640.
        int delaylength = delayBaseMove + delayMoveRandLengh;
        // Integer division truncates the control-handle offset, so 260/6 gives 43.
        int offsetYB = delaylength / config.bezierFactor;
        int offsetX = config.offsetX;
        int firstYEndPosition = bizControl - delaylength;
        int secondYEndPosition = bizControl - delaylength / 2;

        Path path = new Path();
        path.moveTo(config.startX, bizControl);
        path.cubicTo(
                config.startX,
                bizControl - offsetYB,
                offsetX + xrandL,
                secondYEndPosition + offsetYB,
                offsetX + xrandL,
                secondYEndPosition
        );
        // moveTo starts a second contour at the first segment's end point instead of extending the
        // first contour.
        path.moveTo(offsetX + xrandL, secondYEndPosition);
        path.cubicTo(
                offsetX + xrandL,
                secondYEndPosition - offsetYB,
                offsetX + xrandR,
                firstYEndPosition + offsetYB,
                offsetX + xrandR,
                firstYEndPosition
        );
        return path;
    }

    public float randomRotation() {
        // nextFloat lies in [0,1), so the tilt lies in [-14.3, 14.3) degrees.
        return random.nextFloat() * 28.6f - 14.3f;
    }

    public abstract void start(View heart, ViewGroup container);

    /**
     * Pixel sizes and timing for one heart animator, filled by fromAttributes or set directly on
     * the public fields.
     */
    public static class HeartConfig {
        public int startX;
        public int startY;
        public int xRandRange;
        public int animLength;
        public int lengthRand;
        public int bezierFactor;
        public int offsetX;
        public int heartWidth;
        public int heartHeight;
        public int duration;

        /**
         * getDimension returns pixels as a float, and each cast truncates. x and y are only the
         * fallbacks for the start point, while offsetX is used as passed. The TypedArray is read
         * here but not recycled, so the caller still owns it.
         */
        public static HeartConfig fromAttributes(TypedArray ta, float x, float y, int offsetX, int containerWidth, int containerHeight) {
            HeartConfig config = new HeartConfig();
            Resources res = ta.getResources();

            config.startX = (int) ta.getDimension(R.styleable.HeartLayout_initX, x);
            config.startY = (int) ta.getDimension(R.styleable.HeartLayout_initY, y);
            config.xRandRange = (int) ta.getDimension(R.styleable.HeartLayout_xRand,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            config.animLength = (int) ta.getDimension(R.styleable.HeartLayout_animLength,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.lengthRand = (int) ta.getDimension(R.styleable.HeartLayout_animLengthRand,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = ta.getInteger(R.styleable.HeartLayout_bezierFactor,
                    res.getInteger(R.integer.heart_anim_bezier_factor));

            config.offsetX = offsetX;
            config.heartWidth = (int) ta.getDimension(R.styleable.HeartLayout_heart_width,
                    res.getDimensionPixelOffset(R.dimen.heart_size_width));
            config.heartHeight = (int) ta.getDimension(R.styleable.HeartLayout_heart_height,
                    res.getDimensionPixelOffset(R.dimen.heart_size_height));
            config.duration = ta.getInteger(R.styleable.HeartLayout_anim_duration,
                    res.getInteger(R.integer.anim_duration));

            return config;
        }
    }
}
