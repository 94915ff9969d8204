/*
 * Relays show and hide events from an interactive overlay to its RewardAdView host and passes
 * clicks through unchanged. On show it raises and hides the host overlays and hides the card. For
 * show type 1 it also pauses the video and the countdown, which a hide resumes before resuming the
 * card.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.view.AdClickEvent;

import android.view.View;

/**
 * @Description 交互组件展示/隐藏时的回调处理
 */
class RewardEventAdapter implements InteractiveAdView.Callback2 {

    public final RewardAdView host;

    /**
     * The number argument is not read here.
     */
    public void onShown(InteractiveAdView view, int number) {
        RewardAdView.bringOverlaysToFront(host);
        RewardAdView.setOverlayVisibility(host, View.INVISIBLE);
        host.onPlayerChanged(view);
        if (view.getShowType() == 1) {
            // 暂停视频
            host.videoView.setPlaying(false);
            // 暂停进度条
            if (RewardAdView.getCountdownTimer(host) != null) {
                RewardAdView.getCountdownTimer(host).pause();
            }
        }
        if (host.card != null) {
            host.card.onHide();
        }
    }

    public void onHidden(InteractiveAdView view) {
        // Overlays return for every show type. Only type 1 touches the video and countdown.
        RewardAdView.setOverlayVisibility(host, View.VISIBLE);
        if (view.getShowType() == 1) {
            // 续播视频
            RewardAdView.resumeVideo(host);
            // 续播进度条
            RewardAdView.resumeCountdown(host);
        }
        RewardAdView.resumeCard(host);
    }

    public void onAdClick(AdClickEvent clickEvent) {
        host.onAdClick(clickEvent);
    }

    public RewardEventAdapter(RewardAdView host) {
        this.host = host;
    }
}
