/*
 * Picks the reward card layout from screen orientation, card orientation and a subtype code.
 * fromOrientation tests subtype 5 first, then branches on whether the screen is portrait, and
 * inside each branch on subtype, with cardOrientation 2 choosing the portrait variant.
 * fromLargeScreenType chooses by subtype alone. Both methods return a constant for any input.
 */
package com.norvabex.sspsdk.adtype;

import android.content.res.Configuration;

/**
 * 激励卡片 布局类型枚举
 */
public enum RewardCardLayout {
    QY_REWARD_PORTRAIT_IN_PORTRAIT(1),                 // 竖屏下 竖屏视频贴片
    QY_REWARD_LANDSCAPE_IN_PORTRAIT(2),                // 竖屏下 横屏视频贴片
    QY_REWARD_LANDSCAPE_IN_LANDSCAPE(3),               // 横屏下 横屏视频贴片
    QY_REWARD_PORTRAIT_IN_LANDSCAPE(4),                // 横屏下 竖屏视频贴片
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_BIG_CARD(5),       // 竖屏下 横版大尺寸卡片
    QY_REWARD_PORTRAIT_IN_PORTRAIT_BIG_CARD(6),        // 竖屏下 竖版大尺寸卡片
    QY_REWARD_LANDSCAPE_IN_LANDSCAPE_BIG_CARD(7),      // 横屏下 横版大尺寸卡片
    QY_REWARD_PORTRAIT_IN_LANDSCAPE_BIG_CARD(8),       // 横屏下 竖版大尺寸卡片
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN(9),      // 竖屏下 横版自动开卡
    QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN(10),       // 竖屏下 竖版自动开卡
    QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD(11),     // 竖屏下 竖版创意卡片
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD(12),    // 竖屏下 横版创意卡片
    QY_REWARD_LARGE_SCREEN_ACTION_CARD(13),             // 大屏创意卡片
    QY_REWARD_PORTRAIT_IN_PORTRAIT_SLIDE_ACTION_CARD(14),     // 竖屏下 竖版创意卡片（滑动）
    QY_REWARD_LANDSCAPE_IN_PORTRAIT_SLIDE_ACTION_CARD(15),    // 竖屏下 横版创意卡片（滑动）
    QY_REWARD_PORTRAIT_IN_LANDSCAPE_SLIDE_ACTION_CARD(16),    // 横屏下 竖版创意卡片（滑动）
    QY_REWARD_LANDSCAPE_IN_LANDSCAPE_SLIDE_ACTION_CARD(17),   // 横屏下 横版创意卡片（滑动）
    QY_REWARD_LARGE_SLIDE_ACTION_CARD(18),              // 大屏创意卡片（滑动）
    QY_REWARD_GOLD_ACTION_CARD(19),                     // 金币创意卡片
    QY_REWARD_PORTRAIT_IN_LANDSCAPE_GOLD_ACTION_CARD(20),   // 横屏竖版金币创意卡片
    ;

    RewardCardLayout(int value) {}

    /**
     * 根据屏幕方向、卡片方向及落卡类型确定具体布局类型
     *
     * @param screenOrientation 用户屏幕方向
     * @param cardOrientation 卡片方向，为 2 时取竖版布局
     * @param subType 落卡类型
     *
     * @return 布局类型
     */
    public static RewardCardLayout fromOrientation(
            final int screenOrientation, final int cardOrientation, final int subType) {
        // Any cardOrientation other than 2, including 0 or unknown values, counts as a landscape
        // card.
        final boolean portraitCard = cardOrientation == 2;
        // Subtype 5 is checked before screen orientation, so it always yields a gold card. Only a
        // landscape screen with cardOrientation 2 gets the portrait-in-landscape variant; a
        // portrait screen with cardOrientation 2 still gets QY_REWARD_GOLD_ACTION_CARD.
        if (subType == 5) {
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                    && cardOrientation == 2) {
                return QY_REWARD_PORTRAIT_IN_LANDSCAPE_GOLD_ACTION_CARD;
            } else {
                return QY_REWARD_GOLD_ACTION_CARD;
            }
        }

        // Only ORIENTATION_PORTRAIT takes this branch; landscape, square or undefined orientations
        // all fall to the landscape branch.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (subType == 1) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_PORTRAIT_BIG_CARD
                        : QY_REWARD_LANDSCAPE_IN_PORTRAIT_BIG_CARD;
            } else if (subType == 2) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN
                        : QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN;
            } else if (subType == 3) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD
                        : QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD;
            } else if (subType == 4) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_PORTRAIT_SLIDE_ACTION_CARD
                        : QY_REWARD_LANDSCAPE_IN_PORTRAIT_SLIDE_ACTION_CARD;
            } else {
                // Subtype 0 or any unknown code falls back to the plain video patch layout.
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_PORTRAIT
                        : QY_REWARD_LANDSCAPE_IN_PORTRAIT;
            }
        } else {
            // Landscape screens have no auto-open or action card variants. Subtypes 2 and 3 drop
            // to the plain layout, so (landscape, 2, 3) gives QY_REWARD_PORTRAIT_IN_LANDSCAPE.
            if (subType == 1) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_LANDSCAPE_BIG_CARD
                        : QY_REWARD_LANDSCAPE_IN_LANDSCAPE_BIG_CARD;
            } else if (subType == 4) {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_LANDSCAPE_SLIDE_ACTION_CARD
                        : QY_REWARD_LANDSCAPE_IN_LANDSCAPE_SLIDE_ACTION_CARD;
            } else {
                return portraitCard
                        ? QY_REWARD_PORTRAIT_IN_LANDSCAPE
                        : QY_REWARD_LANDSCAPE_IN_LANDSCAPE;
            }
        }
    }

    /**
     * Ignores orientation. Subtype 4 gives the sliding large card, 5 the gold card, and any other
     * value, including 1 to 3, the large screen action card.
     */
    public static RewardCardLayout fromLargeScreenType(final int subType) {
        if (subType == 4) {
            return QY_REWARD_LARGE_SLIDE_ACTION_CARD;
        }
        if (subType == 5) {
            return QY_REWARD_GOLD_ACTION_CARD;
        }
        return QY_REWARD_LARGE_SCREEN_ACTION_CARD;
    }

}
