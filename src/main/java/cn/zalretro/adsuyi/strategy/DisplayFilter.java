/*
 * Decides whether an ad position may be shown, using three independent checks: a cap on the number
 * of shows, a minimum gap since the last show, and a random hit rate. recordShow advances the
 * count and time and hands this filter to FrequencyManager.
 */
package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.core.database.FrequencyManager;
import cn.zalretro.adsuyi.core.util.CommonUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.security.SecureRandom;

public class DisplayFilter {

    public String posId;
    public int hitRate;
    public int maxCount;
    public long minIntervalMillis;
    /**
     * Starting at 0 means isWithinInterval is false before the first show for any realistic
     * minimum interval.
     */
    public long lastShowTime = 0L;
    public int showCount;
    public final SecureRandom random = new SecureRandom();
    public double intervalSeconds;

    public DisplayFilter(String posId,
                         int hitRate,
                         int maxCount,
                         long minIntervalMillis,
                         double intervalSeconds) {
        this.posId = posId;
        this.hitRate = hitRate;
        this.maxCount = maxCount;
        this.minIntervalMillis = minIntervalMillis;
        this.intervalSeconds = intervalSeconds;
    }

    public void recordShow() {
        showCount++;
        // The count and time are updated before FrequencyManager.update, so it sees the new
        // values.
        lastShowTime = CommonUtil.currentTime();
        FrequencyManager.getInstance().update(this);
    }

    public boolean isCountExceeded() {
        // True once showCount reaches maxCount. With maxCount 3, counts 0 to 2 give false and 3 or
        // more give true.
        if (showCount >= maxCount) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 request count filter " + showCount);
            return true;
        }
        return false;
    }

    public boolean isIntervalLimited() {
        if (isWithinInterval()) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 interval filter");
            return true;
        }
        return false;
    }

    public boolean isHit() {
        // randomNumber runs from 1 to 100, so a hitRate of 30 passes on 1 to 30, about 30% of
        // calls; 0 never hits and 100 or more always hits.
        int randomNumber = random.nextInt(100) + 1;
        boolean result = randomNumber <= hitRate;
        if (result) {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 display hit");
        } else {
            ADSuyiLogUtil.ti("nst_dis", "0x1010 display not hit " + randomNumber);
        }
        return result;
    }

    public final boolean isWithinInterval() {
        // The bound is inclusive: with a 5000 ms minimum and a show at time t, t+5000 is still
        // limited and t+5001 is not.
        return CommonUtil.currentTime() - lastShowTime <= minIntervalMillis;
    }

    public String getPosId() {
        return posId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getIntervalMillis() {
        // Truncates toward zero, so 1.5 seconds gives 1500 and 0.0004 gives 0; this value does not
        // depend on minIntervalMillis.
        return (long)(intervalSeconds * 1000);
    }

}
