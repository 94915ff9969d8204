/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which can't be had here: only
 * 3.x is served, and it moved BaseViewHolder. Holds the members this project calls.
 */
package com.chad.library.adapter.base.entity;

/**
 * A row of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
