package cn.zalretro.adsuyi.ad.adapter;

/**
 * Extra init settings for an initer; none are defined, the SDK passes null.
 */
public class ADSuyiAdapterIniterExtParams {
}
