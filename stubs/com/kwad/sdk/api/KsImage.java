// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: one
// image of an ad.
package com.kwad.sdk.api;

import android.text.TextUtils;

public class KsImage {
    public final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
