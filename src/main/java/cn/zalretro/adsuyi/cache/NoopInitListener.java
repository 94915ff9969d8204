/*
 * Init listener whose success and failure callbacks do nothing, so passing it to an init call
 * discards the outcome.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.ad.adapter.listener.ADInitListener;

/**
 * 空实现
 *
 */
class NoopInitListener implements ADInitListener {

    public final PlatformManager owner;

    public NoopInitListener(PlatformManager owner) {
        this.owner = owner;
    }

    @Override
    public void failed(int code, String msg) {
    }

    @Override
    public void success() {
    }
}
