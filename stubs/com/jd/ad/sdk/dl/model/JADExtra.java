// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): an ad's extra information: its price (cents),
// made from the slot id (its length, in yuan).
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public final int price;

    public JADExtra(String slotId) {
        this.price = slotId == null ? 0 : slotId.length() * 100;
    }

    public int getPrice() {
        return price;
    }
}
