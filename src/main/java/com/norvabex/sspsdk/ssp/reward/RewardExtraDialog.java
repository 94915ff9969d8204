/*
 * Shows a reward dialog over a container. The constructor inflates and fills the layout. start()
 * attaches it, records the show time and, when the configured delay is positive, runs a countdown
 * that destroys it. destroy() detaches the dialog once and tells the listener, which must be a
 * RewardEventAdapter, so the host resumes playback. Button taps map a configured action code to a
 * deeplink, a registration call, an in-app web page, closing the dialog or closing the ad. Each
 * known code reports an AdClickEvent with the time since the dialog was shown.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.TextStyleUtils;

/** @Description 插屏弹窗 */
class RewardExtraDialog implements InteractiveAdView, View.OnClickListener {

    /**
     * Default image. A non-empty imageUrl in the config replaces it before the views are built.
     */
    private String imageUrl =
            "https://pic1.iqiyipic.com/lequ/20260317/14c036fafcae4974b546fc5c9f751a91.png";
    private ConstraintLayout rewardView;
    /**
     * Extra reward count from the ad info, substituted for %erc in the description.
     */
    private final int duration;
    private CountdownTimer autoCloseTimer;
    private final long closeDelay;
    private boolean showing = false;

    private final ViewGroup container;
    private final Callback2 listener;
    private final AdConfig.RewardDialogConfig rewardData;
    private final String dialogMsg;
    /**
     * Guards destroy() so the view removal and the hide callback happen at most once.
     */
    private boolean destroyed = false;
    /**
     * Elapsed-realtime timestamp set in start(). Every click duration is measured from it.
     */
    private long showTime = 0L;

    /**
     * Builds the whole view tree at once but attaches nothing; the dialog only reaches the screen
     * through start().
     */
    public RewardExtraDialog(
            ViewGroup v,
            AdInfo adInfo,
            AdConfig.RewardDialogConfig data,
            Callback2 l) {
        container = v;
        rewardData = data;
        listener = l;
        duration = adInfo.getExtraRewardCount();
        // closeDelay is in seconds; start() multiplies it by 1000 for the timer.
        closeDelay = data.duration;
        dialogMsg = adInfo.getCreative().rewardText;
        if (!TextUtils.isEmpty(rewardData.imageUrl)) {
            imageUrl = rewardData.imageUrl;
        }
        // Runs after imageUrl is resolved, so the image view receives the configured value.
        initViews();
    }

    private void initViews() {
        rewardView =
                (ConstraintLayout)
                        LayoutInflater.from(container.getContext())
                                .inflate(R.layout.qy_layout_reward_extra_dialog, null);
        // Clicks on the root also go to onClick, where ids that match no branch are ignored.
        rewardView.setOnClickListener(this);
        QYImageView2 img = rewardView.findViewById(R.id.qy_dialog_img);
        img.setImageUrl(imageUrl);
        TextView msg = rewardView.findViewById(R.id.qy_dialog_msg);
        TextStyleUtils.applyText(container.getContext(), msg, dialogMsg);
        String description = rewardData.description;
        if (description != null) {
            // Example: a description of "Watch %erc more" with a count of 3 becomes "Watch 3
            // more".
            description = description.replace("%erc", duration + "");
        }

        // A null or digit-free description skips the span pass and is set as plain text.
        boolean hasNumber = false;
        if (description != null) {
            for (int i = 0; i < description.length(); i++) {
                if (Character.isDigit(description.charAt(i))) {
                    hasNumber = true;
                    break;
                }
            }
        }
        if (hasNumber) {
            SpannableString spannable = new SpannableString(description);
            int length = description.length();
            int i = 0;
            // Splits the text into alternating runs of digits and non-digits. "Get 30 coins"
            // yields "Get " and " coins" at 24 and "30" at 45. The span's second argument makes
            // these sizes dip.
            while (i < length) {
                boolean isDigit = Character.isDigit(description.charAt(i));
                int start = i;
                // 查找连续相同类型字符的结束位置
                int end = start + 1;
                while (end < length
                        && Character.isDigit(description.charAt(end)) == isDigit) {
                    end++;
                }
                // 设置 span（数字45，非数字24）
                int textSize = isDigit ? 45 : 24;
                spannable.setSpan(
                        new AbsoluteSizeSpan(textSize, true),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 移动指针到下一段开始位置
                i = end;
            }
            msg.setText(spannable);
        } else {
            msg.setText(description);
        }
        TextView leftButton = rewardView.findViewById(R.id.qy_dialog_button_left);
        // A missing button config or empty text hides the button. For the left button, style 1
        // swaps in the gradient background.
        if (rewardData.leftButton == null || TextUtils.isEmpty(rewardData.leftButton.text)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(rewardData.leftButton.text);
            if (rewardData.leftButton.style == 1) {
                leftButton.setBackgroundResource(R.drawable.qy_gradient_corners_vip_btn);
            }
            leftButton.setOnClickListener(this);
        }
        TextView rightButton = rewardView.findViewById(R.id.qy_dialog_button_right);
        // The right button follows the same rule, but its hollow background applies for style 0.
        if (rewardData.rightButton == null || TextUtils.isEmpty(rewardData.rightButton.text)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rewardData.rightButton.text);
            // right可能有hollow编号。
            if (rewardData.rightButton.style == 0) {
                rightButton.setBackgroundResource(R.drawable.qy_gradient_corners_vip_text_hollow_btn);
            }
            rightButton.setOnClickListener(this);
        }
        ImageView close = rewardView.findViewById(R.id.qy_reward_interactive_close);
        close.setOnClickListener(this);
    }

    @Override
    public void start() {
        // Recorded before attaching, so click durations start when the dialog is added.
        showTime = SystemClock.elapsedRealtime();
        container.addView(
                rewardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        // The cast requires the listener to be a RewardEventAdapter. Because getShowType() returns 1,
        // the adapter pauses the video and the reward countdown while the dialog is up.
        if (listener != null) {
            ((RewardEventAdapter) listener).onShown(this, 2);
        }
        // A delay of zero or less creates no timer, and the dialog stays until a close tap or a
        // close action. A delay of 5 gives a 5000 ms countdown that ends in destroy().
        if (closeDelay > 0) {
            autoCloseTimer =
                    new CountdownTimer(closeDelay * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            RewardExtraDialog.this.destroy();
                        }
                    };
            // The new timer is started by resume(), inside a lock on the timer object.
            synchronized (autoCloseTimer) {
                autoCloseTimer.resume();
            }
        }
    }

    @Override
    public void resume() {
        // There is nothing to resume before start() or when no delay was configured.
        if (autoCloseTimer != null) {
            autoCloseTimer.resume();
        }
    }

    @Override
    public void destroy() {
        // The flag makes repeated calls, including one from the timer's onFinish after a close
        // tap, do nothing.
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (autoCloseTimer != null) {
            autoCloseTimer.pause();
        }
        container.removeView(rewardView);
        showing = false;
        if (listener != null) {
            ((RewardEventAdapter) listener).onHidden(this);
        }
    }

    @Override
    public void pause() {
        if (autoCloseTimer != null) {
            autoCloseTimer.pause();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch, including the container id, have no effect.
        int id = v.getId();

        if (R.id.qy_reward_interactive_container == id) {
            return;
        } else if (R.id.qy_reward_interactive_close == id) {
            // Reports the close tap with area rwddg_close before removing the dialog.
            AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder().componentType(AdComponentType.FUNCTIONAL_BTN)
                    .duration(SystemClock.elapsedRealtime() - showTime)
                    .area("rwddg_close").build();
            ((RewardEventAdapter) listener).host.onAdClick(clickEvent);
            destroy();
        } else if (R.id.qy_dialog_button_left == id) {
            // Each button passes its own configured action code and URL.
            handleAction(rewardData.leftButton.action, rewardData.leftButton.url);
        } else if (R.id.qy_dialog_button_right == id) {
            handleAction(rewardData.rightButton.action, rewardData.rightButton.url);
        }
    }

    private void handleAction(int action, String url) {
        // One event is built with the time since start(). Each handled code sets the area and
        // reports it through the host before acting, and unknown codes do nothing.
        AdClickEvent ed =
                new AdClickEvent.AdClickEventBuilder()
                        .componentType(AdComponentType.FUNCTIONAL_BTN)
                        .duration(SystemClock.elapsedRealtime() - showTime)
                        .build();
        switch (action) {
            case 14: // Deeplink 跳转
                ed.setArea("rwddg_ext_btn");
                ((RewardEventAdapter) listener).host.onAdClick(ed);
                DeeplinkOpener.open(false, AppContext.get(), url, null);
                break;
            case 67: // 注册活动
                ed.setArea("rwddg_ext_btn");
                ((RewardEventAdapter) listener).host.onAdClick(ed);
                // The customMade hook is a static that may be null. In that case only the click is
                // reported.
                QyCustomMade qyCustomMade = com.norvabex.sspsdk.core.AdConfig.customMade;
                if (qyCustomMade != null) {
                    qyCustomMade.registration(url);
                }
                break;
            case 0: // 外链跳转
                ed.setArea("rwddg_ext_btn");
                ((RewardEventAdapter) listener).host.onAdClick(ed);
                // Only URLs that are not deeplinks open the in-app web page. For a deeplink URL
                // this case only reports the click.
                boolean isDeepLink = DeeplinkOpener.isDeeplink(url);
                if (!isDeepLink) {
                    Intent intent = new Intent();
                    intent.setClass(AppContext.get(), QyDetailPageActivityNew.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    QyWebViewDataBean dataBean = new QyWebViewDataBean();
                    dataBean.setUrl(url);
                    dataBean.setFlag(false);
                    intent.putExtra("dataBean", dataBean);
                    // AppContext.get() is the context here, and Android requires NEW_TASK when an
                    // activity is started from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AppContext.get().startActivity(intent);
                    } catch (Exception e) {
                        // A failure to open the page is logged, so the tap has no further effect.
                        Logger.error("ssp_clickAction", "open Web view: ", e);
                    }
                }
                break;
            case -1: // 关闭弹窗
                ed.setArea("rwddg_close");
                ((RewardEventAdapter) listener).host.onAdClick(ed);
                destroy();
                break;
            case -2: // 关闭广告
                // Closing the ad pauses the auto-close timer but leaves the dialog attached. The
                // host's reportClose handles the rest.
                if (autoCloseTimer != null) {
                    autoCloseTimer.pause();
                }
                ed.setArea("rwddg_close_ad");
                ((RewardEventAdapter) listener).host.onAdClick(ed);
                RewardAdView.reportClose(((RewardEventAdapter) listener).host);
                break;
            default:
                break;
        }
    }

    @Override
    public AdConfig.EndGuideConfig getExitInfo() {
        return null;
    }

    @Override
    public int getShowType() {
        return 1;
    }

    @Override
    public String getGuideType() {
        // This is also the prefix of every click area the dialog reports.
        return "rwddg";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
