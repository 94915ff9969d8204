/*
 * Bundles a list of loaded ads with the slot they were requested for. The list and slot are fixed
 * at construction. The listener has no setter here, so it stays null until something assigns the
 * public field.
 */
package com.norvabex.sspsdk.ssp.reward;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.List;

/**
 * Holds loaded ads with their slot and listener.
 */
public class AdListHolder<T> {
    public final List<T> items;
    public final QyAdSlot slot;
    public IQyRewardVideoAd.IAdInteractionListener listener;

    public AdListHolder(@NonNull List<T> items, QyAdSlot slot) {
        this.items = items;
        this.slot = slot;
    }

    @NonNull
    public List<T> getItems() {
        return items;
    }

    public IQyRewardVideoAd.IAdInteractionListener getListener() {
        return listener;
    }

    public QyAdSlot getSlot() {
        return slot;
    }
}
