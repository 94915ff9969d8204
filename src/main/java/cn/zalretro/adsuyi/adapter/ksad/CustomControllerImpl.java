/*
 * A KsCustomController that keeps a reference to the CustomControllerHolder that created it and
 * overrides nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsCustomController;

class CustomControllerImpl extends KsCustomController {

    public final CustomControllerHolder controller;

    public CustomControllerImpl(CustomControllerHolder controller) {
        this.controller = controller;
    }
}
