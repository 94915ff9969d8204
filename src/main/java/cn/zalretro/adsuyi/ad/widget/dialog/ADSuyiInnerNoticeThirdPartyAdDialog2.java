package cn.zalretro.adsuyi.ad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;
import cn.zalretro.adsuyi.ad.widget.notice.ADSuyiNoticeAdContainer2;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app notice for a third-party network's native ad: a bar at the top of the window with the ad's
 * image, title, description, network icon, action button and a close button. It dismisses itself
 * after SHOW_MILLIS (onAutoDismiss); the close button is onManuallyDismiss.
 */
public class ADSuyiInnerNoticeThirdPartyAdDialog2 extends Dialog {
    public static final long SHOW_MILLIS = 5000;

    public final ADSuyiNoticeAdContainer2 noticeAdContainer;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descView;
    public final ImageView platformIconView;
    public final TextView actionView;
    public final TextView closeView;
    public final List<View> clickViews = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ADSuyiNoticeListener2 notificationListener;

    public final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (notificationListener != null) {
                notificationListener.onAutoDismiss();
            } else {
                dismiss();
            }
        }
    };

    public ADSuyiInnerNoticeThirdPartyAdDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeAdContainer = new ADSuyiNoticeAdContainer2(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        int pad = ADSuyiDisplayUtil.dp2px(8);
        row.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        row.addView(imageView, new LinearLayout.LayoutParams(ADSuyiDisplayUtil.dp2px(48), ADSuyiDisplayUtil.dp2px(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(1);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setMaxLines(2);
        texts.addView(titleView);
        texts.addView(descView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        platformIconView = new ImageView(context);
        row.addView(platformIconView, new LinearLayout.LayoutParams(ADSuyiDisplayUtil.dp2px(16), ADSuyiDisplayUtil.dp2px(16)));
        actionView = new TextView(context);
        actionView.setTextColor(Color.WHITE);
        actionView.setBackgroundColor(0xFF3B7CFF);
        actionView.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(actionView);
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setPadding(pad, 0, 0, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(autoDismiss);
                if (notificationListener != null) {
                    notificationListener.onManuallyDismiss();
                } else {
                    dismiss();
                }
            }
        });
        row.addView(closeView);
        noticeAdContainer.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(noticeAdContainer);
        clickViews.add(imageView);
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(actionView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public ADSuyiNoticeAdContainer2 getNoticeAdContainer() {
        return noticeAdContainer;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    public void setNotificationListener(ADSuyiNoticeListener2 notificationListener) {
        this.notificationListener = notificationListener;
    }

    public void render(String imageUrl, String title, String desc, int platformIcon, String actionText) {
        if (!TextUtils.isEmpty(imageUrl) && ADSuyiSdk.getInstance().getImageLoader() != null) {
            ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), imageUrl, imageView);
        }
        titleView.setText(title);
        descView.setText(desc);
        platformIconView.setImageResource(platformIcon);
        actionView.setText(actionText);
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, SHOW_MILLIS);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        super.dismiss();
    }
}
