/*
 * Tells the card's DragContainer whether a vertical move may resize the card, based on where the
 * measured height sits relative to heights[0] and heights[1].
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.ui.panel.ScrollChecker;

class CardScrollChecker implements ScrollChecker {
    public final WebRewardCard card;

    @Override
    public boolean canScroll(boolean isDown) {
        int currentHeight = this.card.getMeasuredHeight();
        // With isDown true, a card at heights[1] gives false and one at heights[0] gives true;
        // with isDown false, heights[0] gives false.
        if (isDown) {
            if (currentHeight == WebRewardCard.getHeights(this.card)[1]) {
                return false;
            }
            if (currentHeight == WebRewardCard.getHeights(this.card)[0]) {
                return true;
            }
        } else {
            if (currentHeight == WebRewardCard.getHeights(this.card)[1]) {
                // At full height, only let the card shrink while the web page is scrolled to its top
                return !(WebRewardCard.getWebViewPanel(this.card) == null || WebRewardCard.getWebViewPanel(this.card).getWebView().getScrollY() > 0);
            }
            if (currentHeight == WebRewardCard.getHeights(this.card)[0]) {
                return false;
            }
        }
        // Any height strictly between the bounds allows movement; with {800, 1393}, a height of
        // 1000 returns true.
        return currentHeight < WebRewardCard.getHeights(this.card)[1] && currentHeight > WebRewardCard.getHeights(this.card)[0];
    }

    public CardScrollChecker(WebRewardCard card) {
        this.card = card;
    }
}
