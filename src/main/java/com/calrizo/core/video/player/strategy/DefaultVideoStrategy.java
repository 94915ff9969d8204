package com.calrizo.core.video.player.strategy;

/**
 * Plays the video once; its end is the ad's end.
 */
public class DefaultVideoStrategy implements VideoStrategy {
    public static VideoStrategy create() {
        return new DefaultVideoStrategy();
    }

    @Override
    public boolean isLooping() {
        return false;
    }
}
