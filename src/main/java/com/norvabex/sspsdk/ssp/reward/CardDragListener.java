/*
 * Resizes a WebRewardCard as its DragContainer is dragged, keeping the height within the card's
 * heights pair. It also marks when a drag ends, so a web event shortly afterwards can be reported
 * as a click.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.view.ViewGroup;

import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.ui.panel.DragContainer;

class CardDragListener implements DragContainer.DragListener {
    public final WebRewardCard card;

    @Override
    public void onDrag(float shiftX, float shiftY) {
        // With bounds {800, 1393}, height 900 and shiftY 200 give 700, so shiftY becomes 100 and
        // the new height lands exactly on 800.
        int realHeight = this.card.getMeasuredHeight() - ((int) shiftY);
        // Clamp the resulting height between the min and max card heights
        if (realHeight < WebRewardCard.getHeights(this.card)[0]) {
            shiftY -= WebRewardCard.getHeights(this.card)[0] - realHeight;
        } else if (realHeight > WebRewardCard.getHeights(this.card)[1]) {
            shiftY -= WebRewardCard.getHeights(this.card)[1] - realHeight;
        }
        ViewGroup.LayoutParams params = this.card.getLayoutParams();
        params.height = this.card.getMeasuredHeight() - ((int) shiftY);
        this.card.setLayoutParams(params);
    }

    @Override
    public void onDragEnd() {
        // Opens the 500 ms window that onUrlLoading() and onWebAction() check; for DEFAULT action
        // ads the click is also reported right away.
        WebRewardCard.getTimestamps(this.card)[0] = 1;
        WebRewardCard.getTimestamps(this.card)[1] = System.currentTimeMillis();
        if (WebRewardCard.getAdInfo(this.card).getActionType() == ActionType.DEFAULT) {
            WebRewardCard.applyState(this.card, AdComponentType.HALF_WEBVIEW);
        }
    }

    public CardDragListener(WebRewardCard card) {
        this.card = card;
    }
}
