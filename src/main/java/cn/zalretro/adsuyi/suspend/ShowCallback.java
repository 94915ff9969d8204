/*
 * Holds one SplashLoader; each show() call goes through its static onShow entry point.
 */
package cn.zalretro.adsuyi.suspend;

import cn.zalretro.adsuyi.callback.ShowListener;

/**
 * 广告展示时回调{@link SplashLoader#onShow}
 */
class ShowCallback implements ShowListener {
    public final SplashLoader owner;

    public ShowCallback(SplashLoader owner) {
        this.owner = owner;
    }

    @Override
    public void show() {
        SplashLoader.onShow(owner);
    }
}
