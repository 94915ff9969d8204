package cn.zalretro.adsuyi.core.comparator;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

import java.util.Comparator;

/**
 * Highest price first.
 */
public class EcpmComparator implements Comparator<ADSuyiPlatformPosId> {
    @Override
    public int compare(ADSuyiPlatformPosId first, ADSuyiPlatformPosId second) {
        return Double.compare(second.getECPM(), first.getECPM());
    }
}
