package com.calrizo.core.banner.view.express.style;

import com.calrizo.ad.entity.AdSize;
import com.calrizo.biz.utils.DensityUtils;

/**
 * Look of one express template: the size the caller asked for plus margins, paddings, text
 * styles and where the ad mark and close button sit. Positions: 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right.
 */
public class ExpressStyle {
    private final int width;
    private final int height;
    private final Insets padding = new Insets(DensityUtils.dp2px(8));
    private final Insets mediaMargin = new Insets();
    private final LayoutSize adTargetSize = new LayoutSize();
    private final Insets adTargetMargin = new Insets();
    private final Insets titleMargin = new Insets(0, DensityUtils.dp2px(6), 0, 0);
    private final Insets titlePadding = new Insets();
    private final TitleStyle titleStyle = new TitleStyle();
    private final TextStyle actionStyle = new TextStyle();
    private final Insets descMargin = new Insets(0, DensityUtils.dp2px(4), 0, 0);
    private final Insets descPadding = new Insets();
    private final SecondaryTextStyle descStyle = new SecondaryTextStyle();
    private final Insets closeMargin = new Insets();

    public ExpressStyle(AdSize adSize) {
        width = adSize != null ? adSize.getWidth() : 0;
        height = adSize != null ? adSize.getHeight() : 0;
        actionStyle.setTextColor("#ff1e88e5");
        actionStyle.setTextSize(12);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Insets getPadding() {
        return padding;
    }

    public int getStrokeWidth() {
        return 0;
    }

    public String getBackgroundColor() {
        return "#ffffffff";
    }

    public Insets getMediaMargin() {
        return mediaMargin;
    }

    public LayoutSize getAdTargetSize() {
        return adTargetSize;
    }

    public Insets getAdTargetMargin() {
        return adTargetMargin;
    }

    public int getAdTargetPosition() {
        return 2;
    }

    public Insets getTitleMargin() {
        return titleMargin;
    }

    public TitleStyle getTitleStyle() {
        return titleStyle;
    }

    public Insets getTitlePadding() {
        return titlePadding;
    }

    public TextStyle getActionStyle() {
        return actionStyle;
    }

    public Insets getDescMargin() {
        return descMargin;
    }

    public SecondaryTextStyle getDescStyle() {
        return descStyle;
    }

    public Insets getDescPadding() {
        return descPadding;
    }

    public Insets getCloseMargin() {
        return closeMargin;
    }

    public int getClosePosition() {
        return 1;
    }
}
