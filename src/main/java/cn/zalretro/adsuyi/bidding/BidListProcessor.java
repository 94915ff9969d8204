/*
 * Prepares a platform position list for non-bidding loading. It strips every position flagged as a
 * bid type, then sorts the remainder in place with EcpmComparator. The list given to loadPlatforms
 * is changed directly, and its other parameters are not used.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.core.comparator.EcpmComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 渠道已包含的ecpm值进行排序
 *
 */
public class BidListProcessor implements BidLoader {

    public EcpmComparator priceComparator = new EcpmComparator();

    @Override
    public void loadPlatforms(ADSuyiPosId posId, List<ADSuyiPlatformPosId> platformPosIds, String errorTag, ADSuyiAd adSuyiAd, ADSuyiAdListener adapterListener) {
        // 去除bidding类型
        removeBidTypePlatforms(platformPosIds);
        // 排序
        sortByPrice(platformPosIds);
    }

    /**
     * 遍历把bidding类型的平台移除
     */
    public final void removeBidTypePlatforms(List<ADSuyiPlatformPosId> list) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<ADSuyiPlatformPosId> bidList = new ArrayList<>();
        for (ADSuyiPlatformPosId platformPosId : list) {
            if (platformPosId.isBidType()) {
                bidList.add(platformPosId);
            }
        }
        list.removeAll(bidList);
    }

    public final void sortByPrice(List<ADSuyiPlatformPosId> posIds) {
        Collections.sort(posIds, priceComparator);
    }

}
