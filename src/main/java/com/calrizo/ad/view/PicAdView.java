/*
 * Template that shows a single picture with a target view, source text and close image but no
 * title, so bindData skips the title. adjustLayout leaves the inflated sizes unchanged.
 */
package com.calrizo.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.resource.BannerPicIds;

/**
 * 一张图片。
 */
public class PicAdView extends BaseAdView {

	public PicAdView(Context context) {
		super(context);
	}

	@Override
	public View getContentLayout() {
		return rootLayout;
	}

	@Override
	public void initViews() {
		Context context = getContext();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, as in the left-picture template, so rootLayout is not added
		// to this view here and is returned by getAdView and getContentLayout.
		rootLayout = (ViewGroup) layoutInflater.inflate(BannerPicIds.layout, this, false);
		imageView = (ImageView) rootLayout.findViewById(BannerPicIds.picImage);
		targetView = (AdTargetView) rootLayout.findViewById(BannerPicIds.adTarget);
		descView = (TextView) rootLayout.findViewById(BannerPicIds.adSourceText);
		logoView = (ImageView) rootLayout.findViewById(BannerPicIds.closeImage);
	}

	@Override
	public View getAdView() {
		return rootLayout;
	}

	@Override
	public void adjustLayout(int screenWidth, int height, AdSize size) {
	}
}
