package com.norvabex.sspsdk.ssp.utils;

/**
 * Colours and direction (degrees, 0 = left to right, 270 = top to bottom) of a gradient
 * background. cornerGravity is the direction under its older name.
 */
public class GradientConfig {
    public int[] colors;
    public int angle;
    public int cornerGravity;
}
