/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

/** The texts and images of a self-rendered native ad. */
public class ATNativeMaterial {
    final String title;
    final String description;
    final String callToAction;
    final String iconImageUrl;
    final String mainImageUrl;

    ATNativeMaterial(String title, String description, String callToAction, String iconImageUrl, String mainImageUrl) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
    }

    /** The ad's video view; these ads are image ads, so there is none. */
    public View getAdMediaView(ViewGroup parent) {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return description;
    }

    public String getCallToActionText() {
        return callToAction;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }
}
