package com.calrizo.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.core.model.AdConfig;

/**
 * The app disclosure line of an ad: "name | developer | version | 隐私协议", the last part a link to
 * the privacy page.
 */
public class AdTextUtils {

    public interface OnTextClickListener {
        void onClick();
    }

    /**
     * multiLine puts each part on its own line; underline keeps the link's underline.
     */
    public static SpannableStringBuilder buildAdText(final Context context, final AdConfig config, boolean multiLine,
                                                     final OnTextClickListener listener, final boolean underline) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String separator = multiLine ? "\n" : " | ";
        for (String part : new String[]{config.getAppName(), config.getDeveloper(), config.getVersion()}) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part).append(separator);
            }
        }
        if (TextUtils.isEmpty(config.getPrivacyUrl())) {
            return builder;
        }
        int start = builder.length();
        builder.append("隐私协议");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AdDetailActivity.class);
                intent.putExtra(AdDetailActivity.KEY_WEB_URL, config.getPrivacyUrl());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(underline);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
