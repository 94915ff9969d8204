package cn.zalretro.adsuyi.parallel.load;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

/**
 * The result of a parallel round: the winning source, or none.
 */
public interface ParallelAdListener {
    void onSuccess(ADSuyiPlatformPosId platformPosId);

    void onFailed();
}
