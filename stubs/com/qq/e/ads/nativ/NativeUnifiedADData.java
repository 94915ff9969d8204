// Stand-in for the Tencent GDT ad SDK (com.qq.e): one self-render native ad's material. bindAdToView
// makes the given views report clicks and the container report exposure once it is in a window.
package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.pi.IBidding;

import java.util.List;

public interface NativeUnifiedADData extends IBidding {
    String getTitle();

    String getDesc();

    String getImgUrl();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(ViewGroup container, List<View> clickViews);

    void destroy();
}
