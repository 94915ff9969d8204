/*
 * TextStyle preset for secondary text: 12 sp, a single line and its own text color.
 */
package com.calrizo.core.banner.view.express.style;

/**
 * 次要文字样式
 */
public class SecondaryTextStyle extends TextStyle {

    public SecondaryTextStyle() {
        // 默认样式设置
        setTextColor("#ff999999");
        setMaxLines(1);
        setTextSize(12);
    }
}
