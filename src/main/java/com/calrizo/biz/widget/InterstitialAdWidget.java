package com.calrizo.biz.widget;

/**
 * The widget with the interstitial's extras: once placed it asks for the tap hint (touch enabled)
 * and says whether an interaction view is up.
 */
public class InterstitialAdWidget extends AdWidget {

    public interface OnActionListener {
        void onShowClickHint();

        void onInteraction(boolean fromInteraction);
    }

    private OnActionListener actionListener;

    public InterstitialAdWidget(AdWidgetBuilder<?> config) {
        super(config);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void show() {
        super.show();
        if (actionListener != null) {
            if (config.touchEnabled) {
                actionListener.onShowClickHint();
            }
            actionListener.onInteraction(interactionView != null);
        }
    }
}
