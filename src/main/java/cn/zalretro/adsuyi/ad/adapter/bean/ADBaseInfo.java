package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;

/**
 * Base of the SDK's ad infos made by the adapter loaders from their request's params.
 */
public abstract class ADBaseInfo<L> extends ADSuyiBaseAdInfo<L, Object> {
    public ADBaseInfo(ADSuyiAdapterParams adapterParams) {
        setAdapterParams(adapterParams);
    }
}
