/*
 * Builds a banner view from an inflated left-picture layout, sizes its container, picture and text
 * to a requested width and height, and fills them from an image URL, a title and a description.
 * The constructor runs initViews, which inflates the layout, looks up the child views, calls
 * applySize and only then attaches the root. bindData and setCloseListener rely on the views found
 * there, so they work only after construction. The views gathered in clickViews are handed out
 * through getClickViewList so the caller can register them as clickable.
 */
package cn.zalretro.adsuyi.adapter.baidu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.adapter.baidu.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerTemplateView extends FrameLayout {

  public ImageView closeButton;
  public RelativeLayout container;
  public TextView descText;
  public ImageView picture;
  public List<View> clickViews;
  public ViewGroup rootView;


  public BannerTemplateView(Context context, int viewWidth, int viewHeight) {
    super(context);
    initViews(viewWidth, viewHeight);
  }

  public void bindData(String pic, String title, String desc) {
    // The image loads only when the SDK has an image loader, the picture view was found and the
    // URL is non-empty; otherwise the picture is left unchanged.
    if (ADSuyiSdk.getInstance().getImageLoader() != null && picture != null && !TextUtils.isEmpty(pic)) {
      ADSuyiSdk.getInstance().getImageLoader()
          .loadImage(getContext(), pic, picture);
    }

    // The description is preferred and the title is the fallback; when both are empty the text
    // view keeps whatever text it had.
    if (descText != null) {
      if (!TextUtils.isEmpty(desc)) {
        descText.setText(desc);
      } else if (!TextUtils.isEmpty(title)) {
        descText.setText(title);
      }
    }
  }

  public final void initViews(int viewWidth, int viewHeight) {

    LayoutInflater layoutInflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout is inflated with attachToRoot false so its layout params exist for applySize to
    // edit; the root is added to this view only after sizing.
    rootView = (ViewGroup) layoutInflater
        .inflate(R.layout.adsuyi_baidu_banner_template_style_left_pic, this, false);
    container = rootView.findViewById(R.id.adsuyi_baidu_banner_rl_container);
    picture = rootView.findViewById(R.id.adsuyi_baidu_banner_iv_pic);
    descText = rootView.findViewById(R.id.adsuyi_baidu_banner_tv_desc);
    closeButton = rootView.findViewById(R.id.adsuyi_baidu_banner_iv_close);

    applySize(viewWidth, viewHeight);

    clickViews = new ArrayList<>();
    // The banner itself is in the list along with the picture and text, so a tap anywhere on it
    // counts as a click.
    clickViews.add(this);
    clickViews.add(picture);
    clickViews.add(descText);

    addView(rootView);
  }

  public void setCloseListener(ADSuyiSingleClickListener closeListener) {
    if (closeButton != null && closeListener != null) {
      closeButton.setOnClickListener(closeListener);
    }
  }

  public void applySize(int viewWidth, int viewHeight) {


    if (container != null) {
      ViewGroup.LayoutParams containerLp = container.getLayoutParams();
      containerLp.width = viewWidth;
      containerLp.height = viewHeight;
      container.setLayoutParams(containerLp);
    }

    if (picture != null) {
      // The picture is as tall as the view and 16/9 of that height wide, capped at half the view
      // width; for a 300x100 view, min(100*16/9 = 177, 150) gives 150 px.
      int lWidth = Math.min(viewHeight * 16 / 9, viewWidth / 2);
      ViewGroup.LayoutParams lp = picture.getLayoutParams();
      lp.width = lWidth;
      lp.height = viewHeight;
      picture.setLayoutParams(lp);
    }

    if (descText != null) {
      // 16 dp is taken off the height before fitting lines, and a result of 0 or 1 leaves the text
      // view's max lines as they were.
      int maxLines = calcMaxLines(descText, viewHeight - ADSuyiDisplayUtil.dp2px(16));
      if (maxLines > 1) {
        descText.setMaxLines(maxLines);
      }
    }
  }

  public int calcMaxLines(TextView view, int maxHeight) {
    int h = maxHeight - view.getPaddingTop() - view.getPaddingBottom();
    float lineH = view.getLineHeight();
    if (lineH <= 0) {
      return 0;
    }
    // Lines that fit in the height minus vertical padding, rounded down; for example 84 px with 4
    // px padding on each side and a 20 px line height gives floor(76 / 20) = 3. A non-positive
    // line height returns 0.
    return (int) Math.floor(h / lineH);
  }


  public List<View> getClickViewList() {
    return clickViews;
  }

  public ViewGroup getViewGroup() {
    return this;
  }
}
