/*
 * Keeps a RewardCardView's download button and sensor prompt in step with direct-download state
 * changes.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.download.DownloadState;
import com.norvabex.sspsdk.launch.DirectDownloadHandler;

class StatusListener implements DirectDownloadHandler.StateListener {

    public final RewardCardView owner;

    public StatusListener(RewardCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(@NonNull DownloadState state) {
        // Without a sensor description view the listener changes nothing, not even the button.
        if (RewardCardView.getSensorActionDesc(owner) == null) {
            return;
        }

        // Status 1 disables the button and hides the prompt and the sensor view. Any other status
        // re-enables and shows them, and rebuilds the prompt as the sensor description followed by
        // the button's current text.
        if (state.getStatus() == 1) {
            owner.downloadButton.setEnabled(false);
            RewardCardView.getSensorActionDesc(owner).setVisibility(View.INVISIBLE);
            if (RewardCardView.getSensorView(owner) != null) {
                ((View) RewardCardView.getSensorView(owner)).setVisibility(View.INVISIBLE);
            }
        } else {
            owner.downloadButton.setEnabled(true);
            RewardCardView.getSensorActionDesc(owner).setVisibility(View.VISIBLE);
            if (RewardCardView.getSensorView(owner) != null) {
                ((View) RewardCardView.getSensorView(owner)).setVisibility(View.VISIBLE);
            }
            RewardCardView.getSensorActionDesc(owner).setText(String.format("%s%s",
                    RewardCardView.getSensorDesc(owner), owner.downloadButton.getButtonText()));
        }
    }
}
