/*
 * Keeps a MediaViewHolder's idle state in step with its view's window attachment. Attaching marks
 * it busy; detaching marks it idle and stamps the current time, which MediaViewCache uses to pick
 * the holder idle longest.
 */
package cn.zalretro.adsuyi.adapter.hwpps.widget;

import android.util.Log;
import android.view.View;

public class MediaViewAttachListener implements View.OnAttachStateChangeListener {
    public final MediaViewHolder holder;

    public MediaViewAttachListener(MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // 当这个View被添加到Window时的回调
        // 进入此方法时，将其标记为非空闲
        holder.setIdle(false);
        Log.d("ADSuyiVideoPath", "MediaView attached, idle=false");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // 当这个View从Window中移除时的回调
        // 进入此方法时，将其标记为空闲
        holder.setIdle(true);
        // 记录空闲起始时间
        holder.setIdleStartTime(System.currentTimeMillis());
        Log.d("ADSuyiVideoPath", "MediaView detached, idle=true, idleTime=" + holder.getIdleStartTime());
    }
}
