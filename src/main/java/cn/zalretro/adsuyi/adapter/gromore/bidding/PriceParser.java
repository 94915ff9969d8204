/*
 * Runs the full PriceExtractor chain at depth 0 with fallback strategy 0 and truncates the highest
 * price toward zero, so 12.9 becomes 12. Any exception gives 0.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

/**
 * 广告价格解析器
 */
public class PriceParser {
    public static int parsePrice(Object mAdapterResponseInfo,String slotId) {
        try {
            // 提取价格链路信息
            BidChainReport map = PriceExtractor.extract(mAdapterResponseInfo, 0,slotId,0);
            double price = Double.valueOf(String.valueOf(map.highestPrice));
            // 取整
            return new Double(price).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

}
