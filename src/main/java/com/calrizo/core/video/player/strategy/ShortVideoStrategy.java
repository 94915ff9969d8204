package com.calrizo.core.video.player.strategy;

/**
 * Loops a short video while the ad is shown.
 */
public class ShortVideoStrategy implements VideoStrategy {
    public static VideoStrategy create() {
        return new ShortVideoStrategy();
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
