package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.report.AdEventReporter;
import cn.zalretro.adsuyi.strategy.VideoAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 激励视频广告的代理管理者
 */
public class RewardVodLoader extends SingleAdLoader<VideoAdState, ADSuyiRewardVodAdInfo,
        ADSuyiRewardVodAdListener, ADSuyiRewardVodAd> implements ADSuyiRewardVodAdListener {
    public RewardVodLoader(ADSuyiRewardVodAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onVideoCache(ADSuyiRewardVodAdInfo info) {
        VideoAdState state = getAdState(info);
        if (state != null && !state.isVideoCached()) {
            state.setVideoCached(true);
            if (ADSuyiAdUtil.canCallBack(getAd())) {
                getListener().onVideoCache(info);
            }
        }
    }

    @Override
    public void onVideoComplete(ADSuyiRewardVodAdInfo info) {
        VideoAdState state = getAdState(info);
        if (state != null && !state.isVideoCompleted()) {
            state.setVideoCompleted(true);
            if (ADSuyiAdUtil.canCallBack(getAd())) {
                getListener().onVideoComplete(info);
            }
        }
    }

    @Override
    public void onVideoError(ADSuyiRewardVodAdInfo info, ADSuyiError adSuyiError) {
        VideoAdState state = getAdState(info);
        if (state != null && !state.isVideoError()) {
            state.setVideoError(true);
            if (ADSuyiAdUtil.canCallBack(getAd())) {
                getListener().onVideoError(info, adSuyiError);
            }
        }
    }

    /**
     * The reward is reported and passed on once per ad.
     */
    @Override
    public void onReward(ADSuyiRewardVodAdInfo info) {
        VideoAdState state = getAdState(info);
        if (state != null && !state.rewarded) {
            state.rewarded = true;
            AdEventReporter.report("reward", getPosId(), 1, getRequestId(), getCurrentPlatformPosId(), getAdType());
            if (ADSuyiAdUtil.canCallBack(getAd())) {
                getListener().onReward(info);
            }
        }
    }

    @Override
    public VideoAdState createAdState() {
        return new VideoAdState();
    }
}
