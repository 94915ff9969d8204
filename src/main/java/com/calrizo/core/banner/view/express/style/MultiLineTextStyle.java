/*
 * TextStyle with every default kept, except that two lines are allowed.
 */
package com.calrizo.core.banner.view.express.style;

/**
 * 默认两行的文字样式
 */
public class MultiLineTextStyle extends TextStyle {

    public MultiLineTextStyle() {
        // 默认样式设置
        setMaxLines(2);
    }
}
