/*
 * Base FrameLayout for ad templates. Subclasses fill the shared view fields in initViews, and the
 * create factory picks a subclass by template number. bindData then loads the image and writes the
 * title, button and source text into whichever of those views exist.
 */
package com.calrizo.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.listener.ImageLoadListener;

public abstract class BaseAdView extends FrameLayout {

	public ViewGroup rootLayout;

	public ImageView imageView;

	public TextView titleView;

	public TextView descView;

	public AdTargetView targetView;

	public ImageView logoView;

	private ImageLoadListener loadListener;

	public static BaseAdView create(Context context, int templateType, String sourceCode, ImageLoadListener l) {
		BaseAdView adView = null;
		// Template 1 gives ImageAdView and template 4 gives PicAdView; any other number returns
		// null, so callers must check the result.
		switch (templateType) {
		case 1:
			adView = new ImageAdView(context);
			break;
		case 4:
			adView = new PicAdView(context);
			break;
		}
		if (adView != null) {
			adView.setLoadListener(l);
		}
		return adView;
	}

	public BaseAdView(Context context) {
		super(context);
		// initViews runs inside this constructor, before any subclass field initializers run, so a
		// subclass must not rely on its own initialized fields there.
		initViews();
		afterInit();
	}

	/**
	 * 派生类必须重写这个函数。
	 */
	public abstract void initViews();

	public void afterInit() {
	}

	public abstract View getContentLayout();

	/**
	 * 返回广告自己的根节点。
	 */
	public abstract View getAdView();

	/**
	 * 根据可用宽高调整图片尺寸和标题行数。
	 */
	public abstract void adjustLayout(int screenWidth, int height, AdSize size);

	/**
	 * 不一定每种布局风格都有这些UI构件。
	 */

	public void setTargetLongClickListener(OnLongClickListener l) {
		if (l != null && targetView != null) {
			targetView.setOnLongClickListener(l);
		}
	}

	public void setLoadListener(ImageLoadListener l) {
		this.loadListener = l;
	}

	public void bindData(String logoUrl, String logoDefaultText, String title, String actionButtonTxt, String source) {
		// The URL is loaded into imageView, which must not be null, and the listener set by create
		// is passed along.
		CalrizoSDK.getInstance().getImageLoader().loadImage(imageView.getContext(), logoUrl, imageView, loadListener);
		if (null != titleView) {
			// An empty title falls back to logoDefaultText.
			String txt = !TextUtils.isEmpty(title) ? title : logoDefaultText;
			titleView.setText(txt);
		}
		if (null != targetView) {
			targetView.setTargetText(actionButtonTxt);
		}

		// descView is shown only for a non-empty source; otherwise its visibility is left
		// unchanged.
		if (!TextUtils.isEmpty(source)) {
			if (null != descView) {
				descView.setText(source);
				descView.setVisibility(VISIBLE);
			}
		}
	}

	public void onPrepare() {
	}

	public ImageView getLogoView() {
		return logoView;
	}

	public void release() {
		removeAllViews();
	}
}
