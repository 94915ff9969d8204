package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

/**
 * What one source request tells the adapter: the source, its network, whether losses are told,
 * the load mode, the SDK position and how many ads to load.
 */
public class ADSuyiAdapterParams {
    public final ADSuyiPlatformPosId platformPosId;
    public final ADSuyiPlatform platform;
    public final boolean lossNotice;
    public final int loadMode;
    public final String posId;
    public int count = 1;

    public ADSuyiAdapterParams(ADSuyiPlatformPosId platformPosId, ADSuyiPlatform platform, boolean lossNotice, int loadMode, String posId) {
        this.platformPosId = platformPosId;
        this.platform = platform;
        this.lossNotice = lossNotice;
        this.loadMode = loadMode;
        this.posId = posId;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public ADSuyiPlatform getPlatform() {
        return platform;
    }

    public boolean isLossNotice() {
        return lossNotice;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getPosId() {
        return posId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
