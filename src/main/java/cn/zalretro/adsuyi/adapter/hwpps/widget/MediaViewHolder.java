/*
 * Wraps one HMS MediaView with the idle state that MediaViewCache reads. A holder starts idle with
 * a start time of 0, and the attach listener registered in the constructor flips idle as the view
 * enters or leaves a window.
 */
package cn.zalretro.adsuyi.adapter.hwpps.widget;

import android.content.Context;
import android.util.Log;

import cn.zalretro.adsuyi.ad.data.IBaseRelease;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.huawei.hms.ads.nativead.MediaView;

public class MediaViewHolder implements IBaseRelease {
    public MediaView mediaView;
    public boolean idle = true; // 是否空闲
    public long idleStartTime; // 空闲起始时间

    public MediaViewHolder(Context context) {
        this.mediaView = new MediaView(context);
        this.mediaView.addOnAttachStateChangeListener(new MediaViewAttachListener(this));
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public long getIdleStartTime() {
        return idleStartTime;
    }

    public void setIdleStartTime(long idleStartTime) {
        this.idleStartTime = idleStartTime;
    }

    @Override
    public void release() {
        Log.d("ADSuyiVideoPath", "MediaView release");
        ADSuyiViewUtil.removeSelfFromParent(mediaView);
        mediaView = null;
    }
}
