/*
 * Loads an interstitial through the SDK's UnifiedInterstitialAD and shows it either inside
 * InterstitialActivity or directly on the caller's Activity, chosen by the showInActivity extra.
 * For direct display, the showCloseView and closeTime extras configure an auto-close countdown.
 * setupAutoClose walks the shown ad's views, which ViewFinder finds from the stored activity,
 * picks the first visible FrameLayout container and adds an ADSSPAutoCloseView near its bottom.
 * Bidding and release act on the same interstitialAd, and releaseAutoClose destroys it and empties
 * clickViews.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.gdt.activity.InterstitialActivity;
import cn.zalretro.adsuyi.adapter.gdt.helper.BiddingHelper;
import cn.zalretro.adsuyi.adapter.gdt.helper.ViewFinder;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader extends ADInterstitialLoader {

  public UnifiedInterstitialAD interstitialAd;
  public boolean showInActivity;
  public boolean showCloseView;
  public int closeTime;
  public Activity activity;
  public List<View> clickViews = new ArrayList<>();
  public ADSSPAutoCloseView autoCloseView;

  @Override
  public void adapterBiddingResult(int biddingResult, ArrayList<Double> failedEcpmList) {

  }

  @Override
  public void adapterBiddingCentResult(int biddingResult, ArrayList<Integer> failedEcpmList){
    if (interstitialAd == null) return;
    // A result of 99 sends a win notice; any other code is sent as a loss together with the failed
    // prices.
    if (biddingResult == 99) {
      BiddingHelper.sendWinNotification(interstitialAd, failedEcpmList);
    } else {
      BiddingHelper.sendLossNotification(interstitialAd, biddingResult, failedEcpmList);
    }
  }

  @Override
  public void adapterLoadAd(Context context, String platformPosId, ADExtraData extraData) {
    // When showing in an activity, the close-view extras are not read, so those fields keep their
    // previous values, which are false and 0 on a fresh loader.
    showInActivity = ADSSPExtraUtil.getExtraMapValue(extraData, "showInActivity", false);
    if (!showInActivity) {
      showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
      closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
    }
    // Autoplays only on Wi-Fi. A null extraData leaves autoplay unmuted.
    VideoOption option = new VideoOption.Builder()
        .setAutoPlayMuted(extraData != null && extraData.isMute())
        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
        .build();
    // The context is cast to Activity, so any other context type throws here.
    interstitialAd = new UnifiedInterstitialAD((Activity) context, platformPosId,
        new InterstitialAdListener2(this));
    interstitialAd.setVideoOption(option);
    interstitialAd.loadAD();
  }

  @Override
  public void adapterShow(Context context) {
    if (showInActivity) {
      startInterstitialActivity(context);
    } else {
      if (context instanceof Activity) {
        // A non-Activity context keeps the previously stored activity, which may be null;
        // collectViews later searches that same activity.
        activity = (Activity) context;
      }
      if (interstitialAd != null) {
        interstitialAd.show(activity);
      }
    }
  }

  public final void startInterstitialActivity(Context context) {
    if (context == null) {
      return;
    }
    if (interstitialAd == null) {
      return;
    }
    InterstitialActivity.start(context, interstitialAd);
  }

  @Override
  public void adapterRelease() {
    releaseAutoClose();
  }

  @Override
  public boolean hasExpired() {
    boolean result = true;
    if (interstitialAd != null) {
      result = !interstitialAd.isValid();
    }
    return result;
  }

  public final void collectClickViews(View view) {
    // An invisible or fully transparent view is skipped along with its whole subtree. Every other
    // view, groups included, is added before its children, so the list is in pre-order.
    if (view.getAlpha() == 0 || view.getVisibility() != View.VISIBLE){
      return;
    }
    clickViews.add(view);
    if (view instanceof ViewGroup){
      ViewGroup group = (ViewGroup) view;
      for (int i =0;i < group.getChildCount();i++ ){
        collectClickViews(group.getChildAt(i));
      }
    }
  }

  public void releaseAutoClose() {
    if (interstitialAd != null) {
      interstitialAd.destroy();
      interstitialAd = null;
    }
    if (clickViews != null) {
      clickViews.clear();
    }
  }

  public final void setupAutoClose() {
    try {
      collectViews();
      if (clickViews == null || clickViews.size() == 0) {
        return;
      }
      View targetView = null;
      for (View clickView : clickViews) {
        // A view qualifies only when its class name contains the framework FrameLayout name, so
        // FrameLayout subclasses from other packages are passed over. The first qualifying
        // ViewGroup in pre-order becomes the target.
        if (!clickView.getClass().getName().contains("android.widget.FrameLayout")) {
          continue;
        }
        if (clickView instanceof ViewGroup) {
          targetView = clickView;
          break;
        }
      }
      if (targetView == null) {
        return;
      }
      // closeTime is handed to the countdown view, and AutoCloseListener receives this loader so
      // it can react when the countdown ends.
      autoCloseView = new ADSSPAutoCloseView(targetView.getContext(), closeTime);
      autoCloseView.setAutoCloseListener(new AutoCloseListener(this));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      // The countdown view is centred horizontally and placed 80 dp above the target's bottom
      // edge.
      params.bottomMargin = ADSuyiDisplayUtil.dp2px(80);
      ((ViewGroup) targetView).addView(autoCloseView, params);
      autoCloseView.start();
    } catch (Exception ignored) {
    }
  }

  public final void collectViews() {
    // Without a stored activity nothing is collected, and setupAutoClose then returns early on the
    // empty list.
    if (activity == null) {
      return;
    }
    View adView = ViewFinder.findAdView(activity);
    if (adView != null) {
      collectClickViews(adView);
    }
  }
}
