package com.calrizo.core.video.player.strategy;

/**
 * How an ad video plays: once, or over and over while shown.
 */
public interface VideoStrategy {
    boolean isLooping();
}
