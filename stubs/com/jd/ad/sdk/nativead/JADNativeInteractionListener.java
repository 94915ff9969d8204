// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): the events of a registered self-render ad.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
