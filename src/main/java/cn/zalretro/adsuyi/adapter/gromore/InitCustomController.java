package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * Holds the init manager reference and overrides none of the controller's defaults.
 */
class InitCustomController extends TTCustomController {
    public final GMSYInitManager manager;

    public InitCustomController(GMSYInitManager manager) {
        this.manager = manager;
    }
}
