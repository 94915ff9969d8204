/*
 * Keeps a pool of MediaViewHolder objects per ad key, shared through a single lazily created
 * instance. obtainMediaView fills the pool and registers a CacheReleaseListener when a key is
 * first seen. When the ad is released, that listener calls releaseKey, which releases each holder
 * and drops the key. Both methods lock on the instance.
 */
package cn.zalretro.adsuyi.adapter.hwpps.widget;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1. 首先判断：缓存中，是否已经包含了用于显示广告的View
 * 2. 如果能找到，且传入的父控件就是这个View的父控件，那么直接返回该控件
 * 3. 否则判断缓存中的View是否有空闲，有多个时，选空闲时间最久的返回
 * 4. 若无空闲，则创建并返回
 * 返回前，若该View仍有父控件，则先从父控件中脱离
 */
public class MediaViewCache {

    public static MediaViewCache instance;

    /**
     * Creation is checked again under the class lock, and later calls return the same instance.
     */
    public static MediaViewCache getInstance() {
        if (instance == null) {
            synchronized (MediaViewCache.class) {
                if (instance == null) {
                    instance = new MediaViewCache();
                }
            }
        }
        return instance;
    }

    /**
     * A list grows by one holder whenever no idle holder is available; holders are not removed one
     * at a time, only as a whole list in releaseKey.
     */
    public Map<String, List<MediaViewHolder>> mediaViewsByKey = new HashMap<>();

    /**
     * 得到这样一个空间，用以填充mediaview
     */
    public synchronized MediaViewHolder obtainMediaView(ViewGroup container, ADSuyiAd ad) {
        // 1. 判空
        if (ADSuyiAdUtil.isReleased(ad) || container == null) {
            Log.d("ADSuyiVideoPath", "MediaView cache miss: ad released or container null");
            return null;
        }
        String key = ad.getKey();
        List<MediaViewHolder> list = this.mediaViewsByKey.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.mediaViewsByKey.put(key, list);
            // The listener is added only when the key's list is created, so it is registered once
            // per created list.
            ad.addReleaseListener(new CacheReleaseListener(this));
            Log.d("ADSuyiVideoPath", "MediaView cache init for key=" + key);
        }
        MediaViewHolder target = null;
        long currentTime = System.currentTimeMillis();
        int count = list.size(); // 确保遍历到的数据不超过数组长度
        for (int i = 0; i < count; i++) {
            MediaViewHolder item = list.get(i);
            if (item == null) {
                continue;
            }
            ViewParent parent = null;
            if (item.getMediaView() != null) {
                parent = item.getMediaView().getParent();
            }
            if (parent != null && parent == container) {
                Log.d("ADSuyiVideoPath", "MediaView cache hit: already attached to container, key=" + key);
                return item;
            }
            // Picks the idle holder with the earliest idle start. With now at 200 and idle times
            // 100, 50 and 80, target moves to 100, then to 50, and 80 is skipped. New holders
            // start idle with time 0, so an unused one wins.
            if (item.isIdle() && item.getIdleStartTime() < currentTime) {// 空闲，且空闲时间最久
                target = item;
                currentTime = item.getIdleStartTime();
            }
        }
        if (target == null) {
            target = new MediaViewHolder(container.getContext());
            list.add(target);
            Log.d("ADSuyiVideoPath", "MediaView cache create new, key=" + key + ", size=" + list.size());
        } else {
            Log.d("ADSuyiVideoPath", "MediaView cache reuse idle, key=" + key + ", idleTime=" + target.getIdleStartTime());
        }
        // A reused holder may still sit in its previous parent; it is detached so the caller can
        // add it to container.
        if (target.getMediaView() != null && target.getMediaView().getParent() != null) {
            Log.d("ADSuyiVideoPath", "MediaView cache detach from previous parent, key=" + key);
            ADSuyiViewUtil.removeSelfFromParent(target.getMediaView());
        }
        return target;
    }

    // 对通知过来的要释放资源的key执行释放
    public final synchronized void releaseKey(String key) {
        // Exceptions from releasing are caught and printed, so the calling release path continues.
        try {
            List<MediaViewHolder> list = this.mediaViewsByKey.get(key);
            if (list != null) {
                ADSuyiAdUtil.releaseList(list);
                this.mediaViewsByKey.remove(key);
                Log.d("ADSuyiVideoPath", "MediaView cache release, key=" + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
