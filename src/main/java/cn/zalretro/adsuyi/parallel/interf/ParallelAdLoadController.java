package cn.zalretro.adsuyi.parallel.interf;

/**
 * A network loader that can load in the parallel round.
 */
public interface ParallelAdLoadController {
    void parallelLoad(ADSuyiPreLoadParams params, String sourceId, ADSuyiParallelCallback callback);

    boolean checkAdapterParallelLoad();
}
