// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: an
// image of a native ad.
package com.huawei.hms.ads;

import android.net.Uri;

public class Image {
    public final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
