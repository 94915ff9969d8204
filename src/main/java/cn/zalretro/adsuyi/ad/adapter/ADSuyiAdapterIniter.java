package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;

import java.util.List;

/**
 * What the SDK asks of a network's initer (cn.zalretro.adsuyi.adapter.<network>.ADSuyiIniter).
 */
public interface ADSuyiAdapterIniter {
    void init(ADSuyiPlatform platform, ADSuyiAdapterIniterExtParams extParams);

    boolean inited();

    String getAdapterVersion();

    List<String> getSupportADSuyiSdkVersions();

    ADSuyiAdapterLoader getSuyiAdapterLoader(String seat);
}
