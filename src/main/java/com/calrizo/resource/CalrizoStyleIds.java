/*
 * Gathers one style resource and the styleable arrays and attribute indices of four custom views.
 * Each nested interface pairs an int[] for obtainStyledAttributes with the indices that read
 * values out of the returned TypedArray.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface CalrizoStyleIds {
    /**
     * An R.style id, so it belongs in theme APIs and not in view lookups.
     */
    int translucentActivityStyle = R.style.calrizo_translucent_activity;

    interface VideoViewStyleable {
        /**
         * An index is only meaningful with the array of its own nested interface: reading looping
         * from a TypedArray obtained with the shimmer array would fetch a different attribute.
         */
        int[] styleable = R.styleable.CalrizoVideoBaseVideoView;

        int enableAudioFocus = R.styleable.CalrizoVideoBaseVideoView_calrizo_enableAudioFocus;
        int looping = R.styleable.CalrizoVideoBaseVideoView_calrizo_looping;
        int screenScaleType = R.styleable.CalrizoVideoBaseVideoView_calrizo_screenScaleType;
        int playerBackgroundColor = R.styleable.CalrizoVideoBaseVideoView_calrizo_playerBackgroundColor;
    }

    interface ShimmerStyleable {
        /**
         * Twenty attributes are indexed for this view; an attribute absent from the XML falls back
         * to the default passed to the TypedArray getter.
         */
        int[] styleable = R.styleable.CalrizoShimmerFrameLayout;

        int clipToChildren = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_clip_to_children;
        int autoStart = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_auto_start;
        int baseAlpha = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_base_alpha;
        int highlightAlpha = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_highlight_alpha;
        int duration = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_duration;
        int repeatCount = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_repeat_count;
        int repeatDelay = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_repeat_delay;
        int repeatMode = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_repeat_mode;
        int direction = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_direction;
        int shape = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_shape;
        int dropoff = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_dropoff;
        int fixedWidth = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_fixed_width;
        int fixedHeight = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_fixed_height;
        int intensity = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_intensity;
        int widthRatio = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_width_ratio;
        int heightRatio = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_height_ratio;
        int tilt = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_tilt;
        int baseColor = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_base_color;
        int highlightColor = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_highlight_color;
        int colored = R.styleable.CalrizoShimmerFrameLayout_calrizo_shimmer_colored;
    }

    interface TeetertotterStyleable {
        /**
         * Holds a single index, radius, for this view's array.
         */
        int[] styleable = R.styleable.CalrizoTeetertotterProgressBar;
        int radius = R.styleable.CalrizoTeetertotterProgressBar_calrizo_radius;
    }
    interface AdTargetStyleable {
        /**
         * ivWidth and ivHeight index into this array only, not into the other three.
         */
        int[] styleable = R.styleable.CalrizoWidgetAdTarget;
        int ivWidth = R.styleable.CalrizoWidgetAdTarget_calrizo_ad_target_iv_width;
        int ivHeight = R.styleable.CalrizoWidgetAdTarget_calrizo_ad_target_iv_height;
    }

}
