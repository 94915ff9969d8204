/*
 * Wraps a view the SDK has already rendered as an express ad. The view is built into a
 * click-intercepting container on first request, and that container is reused on later requests.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.ad.widget.ADSuyiInterceptContainer;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

public class NativeExpressAdInfo2 extends ADNativeExpressInfo<View> {


    public ADSuyiInterceptContainer interceptContainer;

    public NativeExpressAdInfo2(View view) {
        super(view);
    }

    @Override
    public void adapterRender(ViewGroup adContainer) {
        // Rendering only clears the container's click and touch listener. The view itself is
        // supplied through getNativeExpressAdView.
        ADSuyiViewUtil.releaseClickTouchListener(adContainer);
    }

    @Override
    public View getNativeExpressAdView(ViewGroup adContainer) {
        ADSuyiViewUtil.releaseClickTouchListener(adContainer);
        // The wrapper is built once and returned on every later call. It stays null when no ad
        // view is held.
        if (interceptContainer == null && getAdInfo() != null) {
            interceptContainer = new ADSuyiInterceptContainer(getAdInfo().getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            interceptContainer.setLayoutParams(lp);
            interceptContainer.addResponseClickView(getAdInfo());
            interceptContainer.addView(getAdInfo());
        }
        return interceptContainer;
    }
}
