/*
 * Keeps at most five AdVideoView instances keyed by layout id and evicts the least recently used.
 * viewMap holds the views and usageOrder, a LinkedHashSet in insertion order, holds the ids from
 * least to most recently used; every access locks the singleton, so the two collections change
 * together.
 */
package com.calrizo.ad.plugin;

import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.biz.widget.AdVideoView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VideoViewCache {
    private static final int MAX_CACHE_SIZE = 5;
    private static VideoViewCache instance;
    private Map<Integer, AdVideoView> viewMap = new HashMap<>(MAX_CACHE_SIZE);
    private Set<Integer> usageOrder = new LinkedHashSet<>(MAX_CACHE_SIZE);

    private VideoViewCache() {
    }

    public static VideoViewCache getInstance() {
        if (instance == null) {
            synchronized (VideoViewCache.class) {
                if (instance == null) {
                    instance = new VideoViewCache();
                }
            }
        }
        return instance;
    }

    public AdVideoView getView(Integer layoutId) {
        synchronized(this) {
            if (viewMap == null || usageOrder == null) {
                return null;
            }
            AdVideoView view = viewMap.get(layoutId);
            if (view != null) {
                // 更新使用顺序
                usageOrder.remove(layoutId);
                usageOrder.add(layoutId);
            }
            return view;
        }
    }

    public void putView(Integer layoutId, AdVideoView view) {
        synchronized(this) {
            if (viewMap == null || usageOrder == null) {
                return;
            }
            // 缓存已满时淘汰最久未使用的视图
            if (viewMap.size() == MAX_CACHE_SIZE) {
                // The first id in usageOrder is the oldest; its view is detached from its parent,
                // then released through removeView, which re-enters the same monitor. The size
                // check runs before insertion, so putting an id already present into a full cache
                // still evicts one.
                Integer oldest = usageOrder.iterator().next();
                ViewUtils.removeFromParent(viewMap.get(oldest));
                removeView(oldest);
            }
            // LinkedHashSet.add does not move an id that is already present, so re-putting an id
            // keeps its old position, and the map entry is replaced without releasing the earlier
            // view.
            usageOrder.add(layoutId);
            viewMap.put(layoutId, view);
        }
    }

    public void removeView(Integer layoutId) {
        synchronized(this) {
            if (viewMap == null || usageOrder == null) {
                return;
            }
            if (viewMap.get(layoutId) != null) {
                viewMap.get(layoutId).release();
            }
            viewMap.remove(layoutId);
            usageOrder.remove(layoutId);
        }
    }
}
