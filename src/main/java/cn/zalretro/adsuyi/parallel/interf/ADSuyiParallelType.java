package cn.zalretro.adsuyi.parallel.interf;

public interface ADSuyiParallelType {
    /**
     * 1 when the network may load in parallel, else 0.
     */
    int getParallelType();
}
