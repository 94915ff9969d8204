/*
 * Marker row for a multi-type list adapter: it holds three counters that callers set and read
 * back, and reports fixed item type 3 so the adapter binds the layout registered for that type.
 */
package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class CommentMoreBean implements MultiItemEntity {

    private long totalCount;//评论总数
    private long positionCount;//下一条加载评论数
    private long position;//上一条评论id
    @Override
    public int getItemType() {
        // The value never varies per instance, so every such row shares one view type.
        return 3;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setPositionCount(long positionCount) {
        this.positionCount = positionCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getPosition() {
        return position;
    }

    public long getPositionCount() {
        return positionCount;
    }

    public long getTotalCount() {
        return totalCount;
    }


}
