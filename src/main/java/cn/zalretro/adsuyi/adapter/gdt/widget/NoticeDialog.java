package cn.zalretro.adsuyi.adapter.gdt.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app notice: a bar at the top of the window with the ad's picture, title and description
 * and a close button. The picture and texts take the ad's clicks.
 */
public class NoticeDialog extends Dialog {
  public final NativeUnifiedADData nativeAd;
  public final LinearLayout root;
  public final ImageView imageView;
  public final TextView titleView;
  public final TextView descView;
  public final TextView closeView;

  public NoticeDialog(Activity activity, NativeUnifiedADData nativeAd) {
    super(activity);
    this.nativeAd = nativeAd;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.HORIZONTAL);
    imageView = new ImageView(activity);
    root.addView(imageView, new LinearLayout.LayoutParams(120, 120));
    LinearLayout texts = new LinearLayout(activity);
    texts.setOrientation(LinearLayout.VERTICAL);
    titleView = new TextView(activity);
    descView = new TextView(activity);
    texts.addView(titleView);
    texts.addView(descView);
    root.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    closeView = new TextView(activity);
    closeView.setText("关闭");
    root.addView(closeView);
    setContentView(root);
    if (getWindow() != null) {
      getWindow().setGravity(Gravity.TOP);
    }
  }

  public void setCloseListener(View.OnClickListener listener) {
    closeView.setOnClickListener(listener);
  }

  public void bindData(String imgUrl, String title, String desc) {
    titleView.setText(title);
    descView.setText(desc);
    if (ADSuyiSdk.getInstance().getImageLoader() != null) {
      ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), imgUrl, imageView);
    }
    List<View> clickViews = new ArrayList<>();
    clickViews.add(imageView);
    clickViews.add(titleView);
    clickViews.add(descView);
    nativeAd.bindAdToView(root, clickViews);
  }
}
