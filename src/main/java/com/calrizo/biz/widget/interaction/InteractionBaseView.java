/*
 * Base frame layout for interaction widgets. It holds their shared state: size, text, style, the
 * inflated contentView, the cached title TextView and an attach listener. It also styles the title
 * and subtitle views it finds by id inside contentView. Subclasses inflate contentView and
 * override the no-op hooks for ratio, compact mode, layout and animation. Every styling method
 * does nothing until contentView is set, and subclasses call the stored listener when a result is
 * ready.
 */
package com.calrizo.biz.widget.interaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.TextFormatter;
import com.calrizo.resource.ViewIds;
import com.calrizo.core.ad.entity.AdInfo;

public class InteractionBaseView extends FrameLayout {

    public int size;
    public String text;
    public int style;
    public View contentView;
    public OnAttachListener listener;
    public TextView textView;
    /**
     * When false, setTitle leaves the title view untouched and textView stays null.
     */
    public boolean titleEnabled;

    public InteractionBaseView(@NonNull Context context, boolean titleEnabled) {
        super(context);
        this.titleEnabled = titleEnabled;
    }

    public int getSize() {
        return size;
    }

    public String formatText(int strartPositionInt, int endPositionInt, String content, int colorInt) {
        return TextFormatter.format(getContext(), strartPositionInt, endPositionInt, content, colorInt);
    }

    /**
     * Also caches the title view in textView, which subclasses later use for layout tweaks.
     */
    public void setTitle(String text) {
        if (!titleEnabled)
            return;
        if (contentView != null) {
            TextView txt = contentView.findViewById(ViewIds.titleTextId);
            textView = txt;
            if (txt != null) {
                txt.setText(text);
                txt.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Null or empty text returns early and leaves the subtitle as it was inflated. marginTop is
     * converted from dp to pixels and used as top padding. txtColor must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public void setSubtitle(String text, int marginTop, int txtSize, String txtColor) {
        if (contentView != null) {
            if (TextUtils.isEmpty(text))
                return;
            TextView txt = contentView.findViewById(ViewIds.subtitleTextId);
            if (txt != null) {
                txt.setText(text);
                txt.setVisibility(View.VISIBLE);
                txt.setPadding(0, DensityUtils.dp2px(marginTop), 0, 0);
                txt.setTextSize(txtSize);
                txt.setTextColor(Color.parseColor(txtColor));
            }
        }
    }

    /**
     * This can only remove the background; passing true leaves the current background in place.
     */
    public void setBackgroundEnabled(boolean backgroundEnabled) {
        if (contentView != null) {
            TextView txt = contentView.findViewById(ViewIds.titleTextId);
            if (txt != null && !backgroundEnabled) {
                txt.setBackground(null);
            }
        }
    }

    public void setRatio(double ratio) {

    }


    /**
     * marginTop is applied as raw pixels, unlike setSubtitle, which converts dp. The cast needs
     * the title's parent to be a LinearLayout. With shadow true any existing shadow layer is kept.
     */
    public void styleTitle(float textSize, int textColor, boolean shadow, int marginTop, Typeface typeface) {
        if (contentView != null) {
            TextView contentTxt = contentView.findViewById(ViewIds.titleTextId);
            if (contentTxt != null) {
                contentTxt.setTextSize(textSize);
                contentTxt.setTextColor(textColor);
                contentTxt.setTypeface(typeface);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentTxt.getLayoutParams();
                layoutParams.topMargin = marginTop;
                contentTxt.setLayoutParams(layoutParams);
                if (!shadow) {
                    contentTxt.setShadowLayer(0, 0, 0, 0);
                }
            }
        }
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBackgroundAndPadding(int background, int left, int top, int right, int bottom) {
        if (contentView != null) {
            TextView txt = contentView.findViewById(ViewIds.titleTextId);
            if (txt != null) {
                txt.setBackgroundResource(background);
                // Padding arguments are in dp, so 16 becomes 16 times the screen density in
                // pixels.
                txt.setPadding(DensityUtils.dp2px(left), DensityUtils.dp2px(top), DensityUtils.dp2px(right), DensityUtils.dp2px(bottom));
            }
        }
    }

    public void setListener(OnAttachListener listener) {
        this.listener = listener;
    }

    public void setCompact(boolean isCompact) {
    }

    public void applyLayout() {
    }

    public void stopAnimation() {
    }

    /**
     * Subclasses extend this to also cancel pending work that would otherwise call the listener.
     */
    public void clearListener() {
        this.listener = null;
    }

    public interface OnAttachListener {
        void onAttach(ViewGroup contentView, int type, AdInfo adInfo);
    }

}
