/*
 * Countdown listener for the interstitial dialog. Both a skip and the end of the countdown close
 * the holder, and the countdown view is passed as the closing view.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

class DialogAutoCloseListener implements ADSSPAutoCloseView.AutoCloseListener {

    public final InterstitialAdHolder holder;

    public DialogAutoCloseListener(InterstitialAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSkip() {
        holder.close(holder.getCloseView());
    }

    @Override
    public void onClose() {
        holder.close(holder.getCloseView());
    }
}
