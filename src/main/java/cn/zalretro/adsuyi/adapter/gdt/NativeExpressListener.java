package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.wrapper.ExpressAdWrapper;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads become ExpressAdWrappers; each view's events go to the wrapper made from it.
 */
public class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
  public final NativeAdLoader loader;

  public NativeExpressListener(NativeAdLoader loader) {
    this.loader = loader;
  }

  public ExpressAdWrapper find(NativeExpressADView view) {
    if (loader.expressList != null) {
      for (ExpressAdWrapper wrapper : loader.expressList) {
        if (wrapper != null && wrapper.getAdInfo() == view) {
          return wrapper;
        }
      }
    }
    return null;
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }

  @Override
  public void onADLoaded(List<NativeExpressADView> list) {
    if (list == null || list.isEmpty()) {
      loader.callFailed(-1, "无广告返回");
      return;
    }
    loader.expressList = new ArrayList<>();
    for (NativeExpressADView view : list) {
      loader.expressList.add(new ExpressAdWrapper(view));
    }
    loader.callSuccess(loader.expressList);
  }

  @Override
  public void onRenderFail(NativeExpressADView view) {
    ExpressAdWrapper wrapper = find(view);
    if (wrapper != null) {
      wrapper.callRenderFailed(-1, "渲染失败");
    }
  }

  @Override
  public void onRenderSuccess(NativeExpressADView view) {
    ExpressAdWrapper wrapper = find(view);
    if (wrapper != null) {
      wrapper.callRenderSuccess();
    }
  }

  @Override
  public void onADExposure(NativeExpressADView view) {
    ExpressAdWrapper wrapper = find(view);
    if (wrapper != null) {
      wrapper.callExpose();
    }
  }

  @Override
  public void onADClicked(NativeExpressADView view) {
    ExpressAdWrapper wrapper = find(view);
    if (wrapper != null) {
      wrapper.callClick();
    }
  }

  @Override
  public void onADClosed(NativeExpressADView view) {
    ExpressAdWrapper wrapper = find(view);
    if (wrapper != null) {
      wrapper.callClose();
    }
  }
}
