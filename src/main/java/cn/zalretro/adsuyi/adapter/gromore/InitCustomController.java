/*
 * Customisation controller for SDK initialisation that keeps a reference to the init manager. It
 * overrides none of the base class behaviour.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class InitCustomController extends TTCustomController {
    public final TTSYInitManager manager;

    public InitCustomController(TTSYInitManager manager) {
        this.manager = manager;
    }
}
