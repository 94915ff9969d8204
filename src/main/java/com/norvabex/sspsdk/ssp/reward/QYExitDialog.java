/*
 * A full-screen, non-cancelable dialog that a reward video shows on exit, built from an AdInfo and
 * an end-guide config that setData must supply before the dialog is shown. onCreate reads both
 * objects to choose the layout and to fill the buttons, icon, title and message.
 * dispatchTouchEvent records where each touch goes down, so that onClick can attach those
 * coordinates to conversion clicks. Each click becomes an AdClickEvent that carries the
 * milliseconds since onCreate and a tag built from tagPrefix, and is passed with a ClickEvent kind
 * to the listener.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.JsonListParser;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.TextStyleUtils;

import java.util.HashMap;

/**
 * A dialog configurable to be used in Reward Video.
 */
class QYExitDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an ExitPresenterListener, because the interface declares no methods and onClick
     * casts to that class to deliver clicks. While it is null, clicks are ignored.
     */
    private ExitDialogListener listener;
    /**
     * Set in onCreate from elapsedRealtime, and onClick subtracts it to give each click its
     * on-screen time.
     */
    private long startTime;
    /**
     * Checked in onCreate: 1 selects the icon layout and 4 swaps the background and image
     * drawables. A gold-level ad overwrites the value with 2.
     */
    public int style = 0; // 普通样式
    /**
     * Subtracted in getCountdown from the base seconds before clamping at zero.
     */
    public int timeOffset = 0;
    /**
     * Passed together with the countdown type to the countdown rule's adjust call.
     */
    public int rewardType = 1;
    /**
     * Layout inflated in onCreate. It defaults to the no-icon layout and may be replaced there
     * just before setContentView.
     */
    public int layoutId;
    private AdConfig.EndGuideConfig extraInfo;
    public AdInfo adInfo;
    /**
     * Prepended to every click tag such as _close or _button. It changes only when setTagPrefix
     * receives a non-empty string.
     */
    private String tagPrefix = "";

    public int touchRawX;
    public int touchRawY;
    /**
     * These keep -999 until the first ACTION_DOWN, so a click with no prior touch reports those
     * values.
     */
    public float touchDownX = -999;
    public float touchDownY = -999;
    public float touchLastX = -999;
    public float touchLastY = -999;

    public QYExitDialog(@NonNull Context context) {
        super(context, R.style.qy_custom_dialog_style);
        layoutId = R.layout.qy_layout_exit_dialog_no_icon;
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    /**
     *
     * @return 剩余秒数
     */
    public int getCountdown() {
        // When countdownType is 2 the base comes from the video duration, and otherwise from the
        // reward seconds; timeOffset is subtracted and the result clamped at zero. For example, a
        // 30000 ms video with timeOffset 12 gives max(30-12, 0) = 18. The rule's adjustment is
        // added after the clamp, so it is not bounded.
        int countDownTime = 0;
        int countdownType = adInfo.getAdConfig().endGuide.countdownType;
        if (countdownType == 2) {
            countDownTime = (int) Math.max(adInfo.getVideoDuration() / 1000 - timeOffset, 0);
        } else {
            countDownTime = Math.max(adInfo.getRewardSeconds() - timeOffset, 0);
        }
        int countdownAdjust = adInfo.getCountdownRule().adjust(rewardType, countdownType);
        return countDownTime + countdownAdjust;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 记录按下时的触点坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event is stored, so touchLast always equals touchDown. The event is
            // then passed on to normal dispatch unchanged.
            touchDownX = ev.getX();
            touchDownY = ev.getY();
            touchLastX = ev.getX();
            touchLastY = ev.getY();
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, no click event is built at all.
        if (listener == null) {
             return;
        }
        int id = view.getId();

        AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                .setDuration(SystemClock.elapsedRealtime() - startTime)
                .build();

        // The positive and negative buttons count as functional clicks and carry no touch data.
        // Every other view registered here (the icon, the detail title and the conversion button)
        // counts as a conversion click.
        if (id == R.id.qy_dialog_positive_btn) {
            clickEvent.setComponentType(AdComponentType.FUNCTIONAL_BTN);
            clickEvent.setTag(tagPrefix + "_close");
            ((ExitPresenterListener) listener).onDialogClick(this, ClickEvent.BUTTON_POSITIVE, clickEvent);
        } else if (id == R.id.qy_dialog_negative_btn) {
            clickEvent.setComponentType(AdComponentType.FUNCTIONAL_BTN);
            clickEvent.setTag(tagPrefix + "_close_ad");
            ((ExitPresenterListener) listener).onDialogClick(this, ClickEvent.BUTTON_NEGATIVE, clickEvent);
        } else {
            clickEvent.setComponentType(AdComponentType.REWARD_EXIT_DIALOG);
            clickEvent.setClickView(view);
            // Only the conversion button is tagged _button; the icon and the detail text share
            // _graphic.
            clickEvent.setTag(tagPrefix + ((id == R.id.qy_dialog_conversion_btn) ? "_button" : "_graphic"));
            clickEvent.setTouchPoints(touchDownX, touchDownY, touchLastX, touchLastY);
            clickEvent.setRawPoint(touchRawX, touchRawY);
            clickEvent.setViewInfo(CacheKeyUtils.getViewInfo(view));
            ((ExitPresenterListener) listener).onDialogClick(this, ClickEvent.BUTTON_CONVERT, clickEvent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the start of on-screen time for every later click duration.
        startTime = SystemClock.elapsedRealtime();
        // A gold-level ad overrides any style the caller set and uses the gold layout. Otherwise
        // style 1 picks the icon layout, and every other style keeps the constructor's layout.
        if (adInfo != null) {
            if (adInfo.getGoldLevel() == 1 /* 金牌客户 */) {
                style = 2;
                layoutId = R.layout.qy_layout_exit_dialog_gold;
            } else {
                if (style == 1) {
                    layoutId = R.layout.qy_layout_exit_dialog_with_icon;
                }
            }
        }

        // Runs after the layout choice and before the lookups below. Which views exist depends on
        // that layout, which is why most lookups are null-checked.
        setContentView(layoutId);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The window fills the screen in both directions (-1 is MATCH_PARENT), is centered and
            // uses a 0.8 dim amount.
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            //dialog和activity的长、宽问题
            params.width = -1;
            params.height = -1;
            params.dimAmount = 0.8f;
            dialogWindow.setAttributes(params);
            //背景变暗
            dialogWindow.addFlags(2);
        }

        // 禁止返回键、触摸关闭对话框
        setCanceledOnTouchOutside(false);
        // The back key and outside touches do nothing, so the dialog leaves only through a click,
        // and ExitPresenterListener dismisses it on every click.
        setCancelable(false);

        TextView positiveBtn = findViewById(R.id.qy_dialog_positive_btn);
        if (positiveBtn != null) {
            positiveBtn.setOnClickListener(this);
            // A non-empty pageText replaces the positive button's label; otherwise the layout's
            // text remains.
            String pageText = extraInfo.pageText;
            if (!TextUtils.isEmpty(pageText)) {
                positiveBtn.setText(pageText);
            }
        }

        TextView negativeBtn = findViewById(R.id.qy_dialog_negative_btn);
        if (negativeBtn != null) {
            negativeBtn.setOnClickListener(this);
            String nextText = extraInfo.nextText;
            if (!TextUtils.isEmpty(nextText)) {
                negativeBtn.setText(nextText);
            }
        }

        QYImageView2 image = (QYImageView2) findViewById(R.id.qy_dialog_icon);
        if (image != null) {
            // The icon becomes clickable only when an icon URL exists, so without one it never
            // produces a conversion click.
            String icon = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(icon)) {
                image.loadImage(icon);
                image.setOnClickListener(this);
            }
        }

        TextView conversionBtn = findViewById(R.id.qy_dialog_conversion_btn);
        if (conversionBtn != null) {
            // A non-empty pageText is combined with the reward amount to form the label; otherwise
            // the ad's button text is used.
            String pageText = extraInfo.pageText;
            if (!TextUtils.isEmpty(pageText)) {
                String redPackageStr = pageText.replace("", adInfo.getRewardAmount() + "");
                conversionBtn.setText(redPackageStr);
            } else {
                conversionBtn.setText(adInfo.getButtonText());
            }
            conversionBtn.setOnClickListener(this);
        }

        TextView detail = findViewById(R.id.qy_dialog_detail);
        // optString returns an empty string when the creative JSON has no title, so the detail
        // view is then blank.
        String title = adInfo.getCreativeJson().optString("title");
        if (detail != null) {
            detail.setText(title);
            detail.setOnClickListener(this);
        }

        // Style 4 changes only the background and image drawables of whichever layout was already
        // chosen.
        if (style == 4) { // 大宝盒拍脸广告
            ViewGroup backgroundView = (ViewGroup) findViewById(R.id.qy_exit_dialog_background);
            if (backgroundView != null) {
                backgroundView.setBackgroundResource(R.drawable.qy_bg_reward_exit_dialog);
            }
            ImageView imageView = (ImageView) findViewById(R.id.qy_dialog_img);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.qy_lg_gift_box_big_2);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        // Any exception while building the message, including a missing view or config field, is
        // swallowed so the dialog still shows.
        try {
            TextView msgTv = findViewById(R.id.qy_dialog_msg);
            String defExitContent = adInfo.getExitContent();
            TextStyleUtils.applyStyle(getContext(), msgTv, adInfo.getAdConfig().exitMsgStyle);
            // Configured text items take precedence and are formatted through JsonListParser.
            // Otherwise the default exit content is used only if it is non-empty, leaving the
            // layout's own text in place when it is empty.
            if (extraInfo.textItems != null && !extraInfo.textItems.isEmpty()) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("", getCountdown() + "");
                paramsMap.put("", adInfo.getRewardAmount() + "");
                paramsMap.put("", 0L + "");
                String msg = JsonListParser.format(extraInfo.textItems, paramsMap);
                msgTv.setText(msg);
            } else {
                String result = null;
                if (!TextUtils.isEmpty(defExitContent)) {
                    result = defExitContent.replace("", getCountdown() + "");
                    result = result.replace("", adInfo.getRewardAmount() + "");

                    msgTv.setText(result);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky fullscreen is reapplied on every focus gain, so the status and
        // navigation bars stay hidden while the dialog holds focus.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                       | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }
        }
    }

    /**
     * Must run before the dialog is shown, because onCreate reads extraInfo and adInfo without
     * checking them beyond the layout choice.
     */
    public void setData(AdInfo adInfo, AdConfig.EndGuideConfig extraInfo) {
        this.adInfo = adInfo;
        this.extraInfo = extraInfo;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A null or empty argument leaves the current prefix unchanged.
     */
    public void setTagPrefix(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.tagPrefix = "" + str;
        }
    }

    public String getTagPrefix() {
        return tagPrefix;
    }

    /**
     * Declares no methods; clicks reach ExitPresenterListener only through the cast in onClick.
     */
    public interface ExitDialogListener {}

    @Keep
    public enum ClickEvent {
        BUTTON_POSITIVE,
        BUTTON_NEGATIVE,
        BUTTON_CONVERT,    // 点击转化位
    }
}
