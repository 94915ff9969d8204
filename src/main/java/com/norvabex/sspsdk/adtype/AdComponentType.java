/*
 * Lists the ad view components, each with a string tag, a layer bit mask and a flags bit mask that
 * callers test through the accessors below. Only FUNCTIONAL_BTN has flags 0, so isNoInteraction is
 * true for it alone. Tags need not be unique: GRAPHIC and LIMIT_GRAPHIC both use "graphic".
 */
package com.norvabex.sspsdk.adtype;

import androidx.annotation.RestrictTo;

/**
 * 视频广告组件类型枚举
 *
 * tag flags=0 表示不可交互，这时不需要监听触摸事件，否则需要监听触摸事件
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum AdComponentType {
    CLICK_AREA_PLAYER("player", 0x03, 0x01),    // 点击区域
    BUTTON("button", 0x03, 0x02),               // 通用按钮
    SWITCH_FULL_SCREEN("switch_full", 0x00, 0x02),    // 切换全屏按钮
    GRAPHIC("graphic", 0x03, 0x01),
    /**
     * Flags 0x05 sets bit 0x04, so hasFlag4 is true here and for the reward dialogs and push card;
     * it is false for flags 0x01 and 0x02.
     */
    LIMIT_GRAPHIC("graphic", 0x03, 0x05),
    LAYER_BUTTON("layer_button", 0x03, 0x02),
    LAYER_GRAPHIC("layer_graphic", 0x03, 0x01),
    /**
     * Layer 0x08 sets none of the bits tested by hasLayerFlag1, hasLayerFlag2 or hasLayerFlag4, so
     * all three return false for NEGATIVE and CLOSE.
     */
    NEGATIVE("negative", 0x08, 0x02),         // 负反馈
    CLOSE("close", 0x08, 0x02),                 // 关闭
    HALF_WEBVIEW("half_webview", 0x03, 0x02),
    SHAKE("shark", 0x03, 0x02),                 // 摇一摇
    SHAKE_TEMPLATE("shark_t", 0x03, 0x02),                 // 摇一摇 模板
    TWIST("twist", 0x03, 0x02),                 // 扭一扭
    TWIST_TEMPLATE("twist_t", 0x03, 0x02),                 // 扭一扭 模板
    DIRECT_ACTION_BTN("direct_action", 0x03, 0x02),        // 直达
    DOWN_CONFIRM_ACTION_BTN("confirm_action", 0x00, 0x02),     // 下载确认安装按钮
    DOWN_CONFIRM_DETAIL_BTN("confirm_detail", 0x00, 0x02),     // 下载确认查看详情按钮
    BACKGROUND("background", 0x03, 0x01),       // 背景
    SLIDE("slide", 0x03, 0x01),                 // 滑动
    AUTO_ACT("act", 0x03, 0x01),
    CLOSE_ACT("zoom", 0x03, 0x01),
    /* 激励 */
    REWARD_ACTION_DIALOG("action_dialog", 0x05, 0x05),        // 激励卡片
    REWARD_ACTION_DIALOG_BTN("action_dialog_button", 0x05, 0x05),     // 激励卡片按钮
    REWARD_EXIT_DIALOG("exit_dialog", 0x03, 0x05),        // 退出弹窗
    REWARD_GIFT("reward_gift", 0x05, 0x01),
    PUSH_CARD("inner_push", 0x05, 0x05),
    FUNCTIONAL_BTN("dlg_fun", 0x00, 0x00);

    private final String tag;
    private final int layer;
    private final int flags;
    AdComponentType(String tag, int layer, int flags) {
        this.tag = tag;
        this.layer = layer;
        this.flags = flags;
    }
    public int getLayer() {
        return layer;
    }
    public boolean isNoInteraction() {
        return flags == 0;
    }
    public boolean hasFlag4() {
        return (flags & 0x04) != 0;
    }
    public boolean hasLayerFlag4() {
        return (layer & 0x04) != 0;
    }
    public boolean hasLayerFlag1() {
        return (layer & 0x01) != 0;
    }
    public boolean hasLayerFlag2() {
        return (layer & 0x02) != 0;
    }
    public String getTag() {
        return tag;
    }
}
