/*
 * Orders prices from highest to lowest by swapping the operands of Double.compareTo; for example,
 * 5.0 sorts before 3.0.
 */
package cn.zalretro.adsuyi.bidding;

import java.util.Comparator;

/**
 * 平台竞价价格：从高到低
 *
 */
class PriceComparator implements Comparator<Double> {

    public final BidManager manager;

    public PriceComparator(BidManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Double price1, Double price2) {
        return price2.compareTo(price1);
    }
}
