/*
 * Template with an image on the left and text beside it. initViews inflates the layout and looks
 * up its views, and adjustLayout sizes the image and limits the title's lines to the available
 * height.
 */
package com.calrizo.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.resource.BannerLeftPicIds;

public class ImageAdView extends BaseAdView {

	public ImageAdView(Context context) {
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
		// Inflated with attachToRoot false, so rootLayout is not added to this view here;
		// getAdView and getContentLayout return it to the caller.
		rootLayout = (ViewGroup) layoutInflater.inflate(BannerLeftPicIds.layout, this, false);
		imageView = (ImageView) rootLayout.findViewById(BannerLeftPicIds.picImage);
		titleView = (TextView) rootLayout.findViewById(BannerLeftPicIds.descText);
		TextView buttonView = (TextView) rootLayout.findViewById(BannerLeftPicIds.actionButton);
		targetView = (AdTargetView) rootLayout.findViewById(BannerLeftPicIds.adTarget);
		descView = (TextView) rootLayout.findViewById(BannerLeftPicIds.adSourceText);
		logoView = (ImageView) rootLayout.findViewById(BannerLeftPicIds.closeImage);
	}

	@Override
	public View getAdView() {
		return rootLayout;
	}

	@Override
	public void adjustLayout(int screenWidth, int height, AdSize size) {
		// When the size's height is 260, the image takes half the screen width. Otherwise it takes
		// the smaller of a 16:9 width for the given height and half the screen; for example,
		// screen 1080 and height 300 give min(4800 / 9 = 533, 540) = 533. The image's height is
		// always set to height.
		int width = screenWidth / 2;
		if (size != null && imageView != null) {
			int nImgWidth = width;
			// 自适应
			if (size.getHeight() == 260) {
				nImgWidth = screenWidth / 2;
			} else {
				int nImgHeight = height;
				nImgWidth = Math.min(nImgHeight * 16 / 9, nImgWidth);
			}
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.width = nImgWidth;
			layoutParams.height = height;
			imageView.setLayoutParams(layoutParams);
		}
		if (null != titleView) {
			// The line count is height divided by line height plus 3 dp; for example, 300 / (40 +
			// 9) = 6 when 3 dp is 9 px. A result of 0 or less is raised to 1.
			int lineCount = height / (titleView.getLineHeight() + DensityUtils.dp2px(3));
			if (lineCount <= 0)
				lineCount = 1;
			titleView.setMaxLines(lineCount);
		}
	}

}
