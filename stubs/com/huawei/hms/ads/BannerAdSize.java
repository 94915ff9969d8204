// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: a
// banner's size in dp.
package com.huawei.hms.ads;

public class BannerAdSize {
    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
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
