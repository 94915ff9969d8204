package cn.zalretro.adsuyi.ad.entity;

/**
 * An ad's size in pixels; 0 leaves that side to the SDK.
 */
public class ADSuyiAdSize {
    public final int width;
    public final int height;

    public ADSuyiAdSize(int width) {
        this(width, 0);
    }

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
