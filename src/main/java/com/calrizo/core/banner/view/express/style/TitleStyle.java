/*
 * Title preset: 12 sp, a single line and its own text color.
 */
package com.calrizo.core.banner.view.express.style;

/**
 * 标题区域样式
 */
public class TitleStyle extends TextStyle {

    public TitleStyle() {
        // 默认样式设置
        setTextColor("#ff333333");
        setMaxLines(1);
        setTextSize(12);
    }
}
