// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): the load callbacks of a self-render native ad.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
