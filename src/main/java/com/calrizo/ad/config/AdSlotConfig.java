/*
 * Holds one ad slot's display and reward settings, taken as constructor arguments and read back
 * through getters. The constructor copies the plain values, turns the display-mode string into an
 * integer show mode, and passes the size string to parseAdSize. parseAdSize replaces the 640 by
 * 100 default only when the string parses to two positive integers. No setters exist, so values
 * are fixed after construction.
 */
package com.calrizo.ad.config;

import android.text.TextUtils;

import com.calrizo.ad.entity.AdSize;

/**
 * 广告位属性，一般以广告位维度记录与广告相关的信息
 */
public class AdSlotConfig {
    private int status;
    /**
     * 标题
     */
    private String title;
    /**
     * 说明
     */
    private String content;
    /**
     * 是否允许跳转
     */
    private boolean clickable;
    /**
     * 展示次数
     */
    private int showCount;
    private int rewardCount;
    /**
     * 允许跳过时间
     */
    private int skipTime;
    /**
     * 奖励数量
     */
    private int rewardAmount;
    private int orientation;
    /**
     * 广告加载超时时间
     */
    private int timeout;
    /**
     * 广告比例
     */
    private AdSize adSize = new AdSize(640, 100);
    /**
     * 显示时长（秒）
     */
    private double durationSeconds;
    // 是否自动播放
    private int autoPlay;
    private int showMode;

    public AdSlotConfig(String title, String content, boolean clickable, int showCount, int reserved, int rewardAmount, String adSize, String displayMode,
                        int rewardCount, int skipTime, int adslotType, int status, int orientation, int timeout, double durationSeconds, int autoPlay) {
        this.title = title;
        this.content = content;
        this.clickable = clickable;
        this.showCount = showCount;
        this.rewardAmount = rewardAmount;
        this.rewardCount = rewardCount;
        this.skipTime = skipTime;
        this.status = status;
        this.orientation = orientation;
        this.timeout = timeout;
        this.durationSeconds = durationSeconds;
        this.autoPlay = autoPlay;
        try {
            this.showMode = Integer.parseInt(displayMode);
        } catch (NumberFormatException e) {
            // An absent or non-numeric display mode leaves show mode 0.
        }

        // Runs after the other fields are set; on any unparsable size string it leaves adSize at
        // its 640 by 100 default.
        parseAdSize(adSize);
    }

    private void parseAdSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            String[] sizes = null;
            try {
                // A "*" separator is checked first, so "320*50" splits into 320 and 50; a string
                // with neither separator leaves sizes null and the default stays.
                if (size.contains("*")) {
                    // The star is escaped because split takes a regular expression.
                    sizes = size.split("\\*");
                } else if (size.contains(":")) {
                    sizes = size.split(":");
                }
                // Exactly two parts are needed: "1*2*3" gives three and is ignored, and "320*"
                // gives one because split drops trailing empty strings.
                if (sizes != null && sizes.length == 2) {
                    int w = Integer.parseInt(sizes[0].trim());
                    int h = Integer.parseInt(sizes[1].trim());
                    // Zero or negative values, as in "0:9", keep the default instead of building
                    // an empty size.
                    if (w > 0 && h > 0) {
                        this.adSize = new AdSize(w, h);
                    }
                }
            } catch (Exception e) {
                // A non-numeric part such as "a*50" makes parseInt throw; the trace is printed and
                // the default size is kept.
                e.printStackTrace();
            }
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getContent() {
        return content;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public long getDurationMillis() {
        // The cast truncates toward zero, so 2.5 seconds gives 2500 ms and 0.0005 seconds gives 0.
        return (long) (durationSeconds * 1000);
    }

    public boolean isAutoPlay() {
        // Only the value 1 counts as on; 0, 2 or any other value reads as off.
        return autoPlay == 1;
    }

    public int getShowMode() {
        return showMode;
    }

    /**
     * The splash views' name for the show mode.
     */
    public int getRenderStyle() {
        return showMode;
    }

    public boolean isClickable() {
        return clickable;
    }

}
