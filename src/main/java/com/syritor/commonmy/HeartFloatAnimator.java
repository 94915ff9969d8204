/*
 * Floats a heart view upward through its container. start adds the view and builds a PathAnimation
 * from the inherited createPath and randomRotation. It then attaches a FloatAnimationListener,
 * which counts running animations and removes the view when its animation ends. PathAnimation
 * moves the view by a translation matrix taken along the path, rotates it linearly toward a random
 * angle, pops its scale at the start and fades alpha from 1 to 0.
 */
package com.syritor.commonmy;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartFloatAnimator extends HeartPathAnimator {

    /**
     * Counts animations that have started and not yet ended; createPath adds 15 px of rise for
     * each running heart.
     */
    public final AtomicInteger runningCount = new AtomicInteger(0);
    public Handler handler = new Handler(Looper.getMainLooper());

    public HeartFloatAnimator(HeartConfig config) {
        super(config);
    }

    @Override
    public void start(View heart, ViewGroup container) {
        container.addView(heart, new ViewGroup.LayoutParams(config.heartWidth, config.heartHeight));
        // Direction 2 doubles animLength in the path length, and the container's height is the
        // reference for the path's start y.
        Animation animation = new PathAnimation(createPath(runningCount, container, 2), randomRotation(), container, heart);
        animation.setDuration(config.duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new FloatAnimationListener(this, container, heart));
        animation.setInterpolator(new LinearInterpolator());
        heart.startAnimation(animation);
    }


    public static class PathAnimation extends Animation {
        public PathMeasure pathMeasure;
        public View target;
        public float totalRotation;
        public float pathLength;

        /**
         * The parameter target is the container and back is the heart. The field keeps the heart,
         * but the hardware layer below is set on the container, because the parameter shadows the
         * field.
         */
        public PathAnimation(Path path, float totalRotation, View target, View back){
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            this.target = back;
            this.totalRotation = totalRotation;

            target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // Only the position flag is passed, so the matrix holds translation along the path and
            // no tangent angle; rotation comes from setRotation instead.
            pathMeasure.getMatrix(interpolatedTime * pathLength, matrix,  PathMeasure.POSITION_MATRIX_FLAG);
            target.setRotation(interpolatedTime * totalRotation);
            // Multiplying by 3000 turns the thresholds 200 and 300 into fractions 0.0667 and 0.1
            // of the animation, whatever its duration. For example, t=0.0333 gives pts 100 and
            // scale 0.2+0.5*0.9=0.65, t=0.0833 gives 1.05, and from t=0.1 on the scale stays 1.
            float pts = 3000 * interpolatedTime;
            float scaleFactor = 1f;
            if (pts < 200) {
                scaleFactor = remap(interpolatedTime, 0, 0.06666667f, 0.2f, 1.1f);
            } else {
                if (pts < 300) {
                    scaleFactor = remap(interpolatedTime, 0.06666667f, 0.1f, 1.1f,1.0f);
                }
            }
            target.setScaleX(scaleFactor);
            target.setScaleY(scaleFactor);
            // Alpha falls linearly, reaching 0 when the animation ends.
            t.setAlpha(1 - interpolatedTime);
        }
    }

    public static Handler getHandler(HeartFloatAnimator heartFloatAnimator) {
        return heartFloatAnimator.handler;
    }

    public static AtomicInteger getRunningCount(HeartFloatAnimator heartFloatAnimator) {
        return heartFloatAnimator.runningCount;
    }

    /**
     * Maps linearly with no clamping: mapRange(0.05, 0, 0.1, 0, 1) is 0.5, and an input outside
     * the source range is extrapolated.
     */
    public static float remap(double value, double sourceFrom, double sourceTo, double targetFrom, double targetTo) {
        return mapRange( value, sourceFrom, sourceTo, targetFrom, targetTo);
    }
    public static float mapRange(double value, double inMin, double inMax, double outMin, double outMax) {
        return (float)(((value - inMin) / (inMax - inMin)) * (outMax - outMin) + outMin);
    }
}
