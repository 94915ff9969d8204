/*
 * Answers exit-dialog clicks for a RewardAdView. Every click is first reported as an ad click and
 * then dismisses the dialog, and only the negative button also reports the close.
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.view.AdClickEvent;

/**
 * Data interactive listener in Ad exit view.
 */
class ExitPresenterListener implements QYExitDialog.ExitDialogListener {
    public final RewardAdView presenter;

    public ExitPresenterListener(RewardAdView rewardAdView) {
        this.presenter = rewardAdView;
    }

    public void onDialogClick(QYExitDialog dialog, QYExitDialog.ClickEvent event, AdClickEvent clickEvent) {
        presenter.onAdClick(clickEvent);
        dialog.dismiss();

        if (event == QYExitDialog.ClickEvent.BUTTON_NEGATIVE) {
            RewardAdView.reportClose(presenter);
        }
    }
}
