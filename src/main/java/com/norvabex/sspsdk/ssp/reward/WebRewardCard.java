/*
 * Shows the ad's click-through page inside a draggable container and, for DIRECT_DOWNLOAD ads, a
 * download button under it. The constructor only stores ad data; onEvent(4) builds the views and
 * height bounds, and onEvent(8) expands the card to full height. CardDragListener and
 * CardScrollChecker read its state through the static accessors. Clicks reach the presenter
 * through notifyState() as AdClickEvents.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.adtype.RewardCardLayout;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.launch.DirectDownloadHandler;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.ui.panel.DragContainer;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.ViewUtils;

@SuppressLint({"ViewConstructor"})
class WebRewardCard extends BaseRewardCardView implements QyWebViewPanel.PanelListener {
    private final AdInfo adInfo;
    private final String adKey;
    private final String apkName;
    private CardListener listener;
    // Set by onEvent(4) to {lower, upper} height in pixels; the drag and scroll helpers that read
    // it are created in the same step.
    private int[] heights;
    private QyWebViewPanel webViewPanel;
    // [0]: set to 1 when a drag ends, [1]: time the drag ended
    private final long[] timestamps = new long[2];
    private final ActionType downloadMode;

    // Package-level accessors for the helper listeners; applyState() is their route into the
    // private notifyState().
    public static AdInfo getAdInfo(WebRewardCard x0) {
        return x0.adInfo;
    }

    public static long[] getTimestamps(WebRewardCard x0) {
        return x0.timestamps;
    }

    public static QyWebViewPanel getWebViewPanel(WebRewardCard x0) {
        return x0.webViewPanel;
    }

    public static int[] getHeights(WebRewardCard x0) {
        return x0.heights;
    }

    public static void applyState(WebRewardCard x0, AdComponentType componentType) {
        x0.notifyState(componentType);
    }

    @SuppressLint("ClickableViewAccessibility")
    public WebRewardCard(@NonNull Context context, AdInfo adInfo, AdConfig adConfig) {
        super(context, adConfig);
        setId(R.id.qy_card_view);
        this.adInfo = adInfo;
        this.apkName = adInfo.getAppInfo().optString("apkName");
        this.adKey = adInfo.getAdKey();
        this.downloadMode = adInfo.getActionType();
    }

    @Override
    public boolean canGoBack() {
        // Going back happens here as a side effect: true means the page navigated back, and false
        // means there is no panel or it has no history.
        if (this.webViewPanel == null || !this.webViewPanel.canGoBack()) {
            return false;
        }
        this.webViewPanel.goBack();
        return true;
    }

    @Override
    public void onTimeout() {
        notifyState(AdComponentType.HALF_WEBVIEW);
    }

    @Override
    public void release() {
        // Unlike the base release(), this does not call onHide(); the web panel is destroyed if
        // onEvent(4) created one.
        reset();
        if (this.webViewPanel != null) {
            this.webViewPanel.destroy();
        }
    }

    @Override
    public void onEvent(int eventType, RewardCardLayout layoutType) {
        if (eventType == 4) {
            DragContainer newWebContainer = new DragContainer(this.context);
            newWebContainer.setId(R.id.qy_card_webview_container);
            // -1 is MATCH_PARENT width, and a height of 0 lets the constraints stretch it from the
            // card top to the button for DIRECT_DOWNLOAD, or else to the card bottom.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, 0);
            params.topToTop = R.id.qy_card_view;
            if (this.downloadMode == ActionType.DIRECT_DOWNLOAD) {
                params.bottomToTop = R.id.qy_card_download_btn;
            } else {
                params.bottomToBottom = R.id.qy_card_view;
            }
            addView(newWebContainer, params);
            QyWebViewDataBean viewParams = QyWebViewDataBean.create(this.adInfo.getClickThroughUrl(), this.adInfo);
            viewParams.setEmbedded(true);
            viewParams.setShowTitleBar(false);
            viewParams.setShowCloseButton(false);
            this.webViewPanel = new QyWebViewPanel(this.context);
            this.webViewPanel.setData(viewParams);
            this.webViewPanel.setListener(this);
            newWebContainer.addView(this.webViewPanel);
            if (this.downloadMode == ActionType.DIRECT_DOWNLOAD) {
                // The width is the shorter screen side minus 20 dp; 1080 px at 3x density gives
                // 1080 - 60 = 1020 px.
                int buttonWidth = Math.min(ViewUtils.getScreenWidth(this.context), ViewUtils.getScreenHeight(this.context)) - ViewUtils.dpToPx(this.context, 20.0f);
                int buttonHeight = ViewUtils.dpToPx(this.context, 42.0f);
                this.downloadButton = new DownloadButtonView(getContext());
                this.downloadButton.setId(R.id.qy_card_download_btn);
                this.downloadButton.setWidth(buttonWidth);
                this.downloadButton.setHeight(buttonHeight);
                this.downloadButton.setTextSize(1, 20.0f);
                this.downloadButton.setCornerRadius(ViewUtils.dpToPx(getContext(), 4.0f));
                if (this.downloadMode == ActionType.DIRECT_DOWNLOAD) {
                    DirectDownloadHandler downloadHandler = new DirectDownloadHandler(this.downloadButton);
                    downloadHandler.setDownloadInfo(this.adKey, this.apkName);
                    this.downloadButton.setDownloadHandler(downloadHandler);
                }
                // Wrap-content and centred horizontally between the web container and the card
                // bottom, with 10 dp above and 20 dp below.
                ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(-2, -2);
                params1.bottomToBottom = R.id.qy_card_view;
                params1.topToBottom = R.id.qy_card_webview_container;
                params1.rightToRight = R.id.qy_card_view;
                params1.leftToLeft = R.id.qy_card_view;
                params1.bottomMargin = ViewUtils.dpToPx(this.context, 20.0f);
                params1.topMargin = ViewUtils.dpToPx(this.context, 10.0f);
                addView(this.downloadButton, params1);
            }
            // rawHeight is the screen height below the status bar, and minHeight removes a 16:9
            // strip of the screen width from it. For a 2400 px screen, an 80 px status bar and
            // 1080 px width this gives 2320, a strip of 607, and 1713.
            int rawHeight = ViewUtils.getRealScreenHeight(this.context) - ViewUtils.getStatusBarHeight(this.context);
            int minHeight = rawHeight - (((ViewUtils.getScreenWidth(this.context) * 9) / 16) / 1);
            // In auto-open portrait the card can be dragged between 40% of rawHeight and
            // minHeight, for example 928 to 1713; any other layout sets both bounds to minHeight.
            if (layoutType == RewardCardLayout.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN) {
                this.heights = new int[]{(rawHeight * 4) / 10, minHeight};
                newWebContainer.setScrollCheckEnabled(true);
                newWebContainer.setScrollChecker(new CardScrollChecker(this));
            } else {
                this.heights = new int[]{minHeight, minHeight};
            }
            newWebContainer.setDragListener(new CardDragListener(this));
            // Runs after the button exists, since updateState() returns early without it.
            updateState(this.adConfig.getAnimationType(0));
        } else if (eventType == 8) {
            // Grows the height from the measured value to the screen height minus the status bar
            // over 500 ms; updateState() below runs at once, not when the animation ends.
            ValueAnimator animator = ValueAnimator.ofFloat(getMeasuredHeight(), ViewUtils.getRealScreenHeight(this.context) - ViewUtils.getStatusBarHeight(this.context));
            animator.setDuration(500L);
            animator.addUpdateListener(new CardHeightAnimatorListener(this));
            animator.start();
            updateState(this.adConfig.getAnimationType(-1));
        }
    }

    @Override
    public void onUrlLoading(String uri) {
        // Reports a HALF_WEBVIEW click only when a drag ended at most 500 ms ago, then clears the
        // marker so one drag gives one report; after a drag ending at 1000 ms, a load at 1400
        // qualifies but one at 1600 does not.
        if (this.timestamps[0] == 1 && System.currentTimeMillis() - this.timestamps[1] <= 500) {
            this.timestamps[0] = 0;
            this.timestamps[1] = 0;
            notifyState(AdComponentType.HALF_WEBVIEW);
        }
    }

    @Override
    public void onWebAction() {
        // Uses the same drag-end window as onUrlLoading().
        if (this.timestamps[0] == 1 && System.currentTimeMillis() - this.timestamps[1] <= 500) {
            this.timestamps[0] = 0;
            this.timestamps[1] = 0;
            notifyState(AdComponentType.HALF_WEBVIEW);
        }
    }

    // The view key comes from the download button for DIRECT_ACTION_BTN and from the web panel
    // otherwise. The event goes to onAdClick() of the listener's presenter, so the listener must
    // be a RewardPresenterListener.
    private void notifyState(AdComponentType componentType) {
        View view;
        if (componentType == AdComponentType.DIRECT_ACTION_BTN) {
            view = this.downloadButton;
        } else {
            view = this.webViewPanel;
        }
        AdClickEvent adClickEvent = new AdClickEvent.AdClickEventBuilder().setComponentType(componentType).setClickView(this.webViewPanel).setViewKey(CacheKeyUtils.keyOf(view)).build();
        ((RewardPresenterListener) this.listener).presenter.onAdClick(adClickEvent);
    }

    @Override
    public void setListener(CardListener listener) {
        this.listener = listener;
    }
}
