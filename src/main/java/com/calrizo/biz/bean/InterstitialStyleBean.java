package com.calrizo.biz.bean;

/**
 * Style of the tips (interaction) view of an interstitial template: margin and text size in dp/sp.
 */
public class InterstitialStyleBean {
    public static final int INTERACTION_VIEW_STYLE_DEFAULT = 0;
    public static final int INTERACTION_VIEW_STYLE_SECOND_JUMP = 1;

    private int tipsMargin;
    private int tipsSize = 14;
    private int interactionViewStyle = INTERACTION_VIEW_STYLE_DEFAULT;

    public int getTipsMargin() {
        return tipsMargin;
    }

    public void setTipsMargin(int tipsMargin) {
        this.tipsMargin = tipsMargin;
    }

    public int getTipsSize() {
        return tipsSize;
    }

    public void setTipsSize(int tipsSize) {
        this.tipsSize = tipsSize;
    }

    public int getInteractionViewStyle() {
        return interactionViewStyle;
    }

    public void setInteractionViewStyle(int interactionViewStyle) {
        this.interactionViewStyle = interactionViewStyle;
    }
}
