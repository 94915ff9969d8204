package com.calrizo.biz.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.biz.widget.interaction.InteractionBaseView;
import com.calrizo.biz.widget.interaction.LoadingView;
import com.calrizo.biz.widget.interaction.RotatingInteractionView;
import com.calrizo.core.ad.entity.AdInfo;

/**
 * The interaction widget of an ad, picked by its interaction type (1 rotate, 5 sway; sway needs
 * the sensors), placed in the container's lower area; its result goes to the item listener.
 */
public class AdWidget {
    public static final int TYPE_ROTATE = 1;
    public static final int TYPE_SWAY = 5;

    protected final AdWidgetBuilder<?> config;
    protected InteractionBaseView interactionView;
    private TextView closeView;

    public AdWidget(AdWidgetBuilder<?> config) {
        this.config = config;
    }

    /**
     * Places the widget, hidden until start.
     */
    public void show() {
        if (config.container == null) {
            return;
        }
        int viewStyle = config.style != null ? config.style.getInteractionViewStyle() : InterstitialStyleBean.INTERACTION_VIEW_STYLE_DEFAULT;
        if (config.interactionType == TYPE_ROTATE) {
            interactionView = new RotatingInteractionView(config.container.getContext(), true, null, viewStyle);
        } else if (config.interactionType == TYPE_SWAY && !config.sensorDisabled) {
            interactionView = new LoadingView(config.container.getContext(), true, null, viewStyle);
        } else {
            LogUtils.log(config.scene + " ad " + config.adId + ": no widget for interaction " + config.interactionType);
            return;
        }
        interactionView.setRatio(config.interactionConfig);
        interactionView.setListener(new InteractionBaseView.OnAttachListener() {
            @Override
            public void onAttach(ViewGroup contentView, int type, AdInfo adInfo) {
                if (config.itemClickListener != null) {
                    config.itemClickListener.onClick(contentView, type, adInfo);
                }
            }
        });
        interactionView.setScaleX(config.sizePercent / 100f);
        interactionView.setScaleY(config.sizePercent / 100f);
        interactionView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.width, config.height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = config.areaHeight / 2;
        config.container.addView(interactionView, params);
        if (config.showClose) {
            closeView = new TextView(config.container.getContext());
            closeView.setText("关闭");
            closeView.setTextColor(0xFFFFFFFF);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            closeParams.bottomMargin = config.areaHeight / 2 - DensityUtils.dp2px(32);
            config.container.addView(closeView, closeParams);
        }
    }

    public void start() {
        if (interactionView != null) {
            interactionView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        if (interactionView != null) {
            interactionView.clearListener();
            config.container.removeView(interactionView);
            interactionView = null;
        }
        if (closeView != null) {
            config.container.removeView(closeView);
            closeView = null;
        }
    }

    public static class AdWidgetBuilder<T extends AdWidget> {
        private final Class<T> type;
        ViewGroup container;
        String scene;
        int interactionType;
        int interactionStyle;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int areaHeight;
        ItemClickListener itemClickListener;
        String adId;
        double interactionConfig;
        boolean sensorDisabled;
        int sizePercent = 100;
        boolean touchEnabled;
        InterstitialStyleBean style;
        boolean showClose;
        boolean fullScreen;

        public AdWidgetBuilder(Class<T> type) {
            this.type = type;
        }

        public AdWidgetBuilder<T> setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public AdWidgetBuilder<T> setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public AdWidgetBuilder<T> setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public AdWidgetBuilder<T> setInteractionStyle(int interactionStyle) {
            this.interactionStyle = interactionStyle;
            return this;
        }

        public AdWidgetBuilder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdWidgetBuilder<T> setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdWidgetBuilder<T> setAreaHeight(int areaHeight) {
            this.areaHeight = areaHeight;
            return this;
        }

        public AdWidgetBuilder<T> setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public AdWidgetBuilder<T> setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdWidgetBuilder<T> setInteractionConfig(double interactionConfig) {
            this.interactionConfig = interactionConfig;
            return this;
        }

        public AdWidgetBuilder<T> setSensorDisabled(boolean sensorDisabled) {
            this.sensorDisabled = sensorDisabled;
            return this;
        }

        public AdWidgetBuilder<T> setSizePercent(int sizePercent) {
            this.sizePercent = sizePercent;
            return this;
        }

        public AdWidgetBuilder<T> setTouchEnabled(boolean touchEnabled) {
            this.touchEnabled = touchEnabled;
            return this;
        }

        public AdWidgetBuilder<T> setStyle(InterstitialStyleBean style) {
            this.style = style;
            return this;
        }

        public AdWidgetBuilder<T> setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public AdWidgetBuilder<T> setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public T build() {
            try {
                return type.getConstructor(AdWidgetBuilder.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
        }
    }
}
