/*
 * Runs when the parallel request round reports its result. It cancels the loop's parallel loader,
 * sorts the loop's platform position ids using the current platform request, and then continues
 * through loadAfterParallel.
 */
package cn.zalretro.adsuyi.loader;

import cn.zalretro.adsuyi.concurrent.listener.ParallelRequestListener;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 并发请求结果返回后的回调
 */
class ParallelRequestCallback implements ParallelRequestListener {

    public final AdLoadLooper loader;

    public ParallelRequestCallback(AdLoadLooper loader) {
        this.loader = loader;
    }

    @Override
    public void onResult() {
        AdLoadLooper.getParallelLoader(loader).cancel();
        ADSuyiLogUtil.ti("ADSSPParallel", "并发请求结果已返回，过滤结果发起发起请求");
        AdLoadLooper.sortPlatforms(loader, AdLoadLooper.getPlatformPosIds(loader), AdLoadLooper.getPlatformRequest(loader));
        AdLoadLooper.loadAfterParallel(loader);
    }
}
