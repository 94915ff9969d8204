package com.calrizo.biz.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.biz.utils.DensityUtils;

/**
 * App panel shown by the second-jump interstitial: icon, name, description, privacy link and a
 * content area that takes the ad's click.
 */
public class AppInfoView extends LinearLayout {
    private final LinearLayout contentView;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView descView;
    private final TextView privacyView;

    public AppInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new LinearLayout(context);
        contentView.setOrientation(VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dp2px(16);
        contentView.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        int iconSize = DensityUtils.dp2px(64);
        contentView.addView(iconView, new LayoutParams(iconSize, iconSize));
        nameView = new TextView(context);
        nameView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextSize(18);
        contentView.addView(nameView);
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#666666"));
        contentView.addView(descView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        privacyView = new TextView(context);
        privacyView.setText("隐私协议");
        privacyView.setTextColor(Color.parseColor("#999999"));
        privacyView.setPadding(padding, padding, padding, padding);
        addView(privacyView);
    }

    public void setAppInfo(String iconUrl, String appName, final String privacyUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            CalrizoSDK.getInstance().getImageLoader().loadRoundImage(getContext(), 8, iconUrl, iconView);
        }
        nameView.setText(appName);
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyView.setVisibility(View.GONE);
        } else {
            privacyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AdDetailActivity.class);
                    intent.putExtra(AdDetailActivity.KEY_WEB_URL, privacyUrl);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    public void setAdData(AdActionTracker adData) {
        descView.setText(adData.getDesc());
    }

    public View getContentView() {
        return contentView;
    }
}
