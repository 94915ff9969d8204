/*
 * Shows a native ad as an image in a dialog and forwards the SDK's interaction events to an outer
 * listener. The intended order is: construct, set the listener, call show, then end with close or
 * release. show inflates a template and sizes the image. It can add a countdown view that closes
 * the dialog, and it registers the views with the SDK using this holder as the listener. close
 * tears down the dialog and countdown before notifying the outer listener, so every SDK close also
 * passes through that path.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.jadyun.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏的 holder
 */
public class InterstitialAdHolder implements JADNativeInteractionListener {

    public JADNative nativeAd;
    public JADNativeInteractionListener interactionListener;
    public JADMaterialData materialData;
    public int width;
    public int height;
    public boolean autoClose;
    public int autoCloseTime;
    public Dialog dialog;
    public ADSSPAutoCloseView closeView;

    public InterstitialAdHolder(JADNative nativeAd, int width, int height, boolean autoClose, int autoCloseTime) {
        this.nativeAd = nativeAd;
        // Only the first material item is kept, and it stays null when the data list is empty.
        if (nativeAd != null && nativeAd.getDataList().size() > 0) {
            materialData = nativeAd.getDataList().get(0);
        }
        this.width = width;
        this.height = height;
        this.autoClose = autoClose;
        this.autoCloseTime = autoCloseTime;
    }

    public void setInteractionListener(JADNativeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final String getImageUrl() {
        // Returns the first image URL, or an empty string when there is no material or no images.
        if (materialData != null && materialData.getImageUrls() != null && materialData.getImageUrls().size() > 0) {
            return materialData.getImageUrls().get(0);
        }
        return "";
    }

    public void show(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with no parent, because it becomes the dialog's content view.
        ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.adsuyi_jadyun_interstitial_template_style_pic, null);
        RelativeLayout rootView = adView.findViewById(R.id.adsuyi_jadyun_native_insert_ad_root);

        ImageView imageView = adView.findViewById(R.id.adsuyi_jadyun_native_insert_ad_img);
        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // width and height go straight into the layout params, so they are pixel sizes.
        imageViewParams.width = width;
        imageViewParams.height = height;
        imageView.setLayoutParams(imageViewParams);

        ImageView closeButton = adView.findViewById(R.id.adsuyi_jadyun_close);

        ADSuyiSdk.getInstance().getImageLoader().loadImage(activity, getImageUrl(), imageView);

        // The countdown is centred horizontally and sits 20dp above the bottom of the root layout.
        if (autoClose) {
            closeView = new ADSSPAutoCloseView(activity, autoCloseTime);
            closeView.setAutoCloseListener(new DialogAutoCloseListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = ADSuyiDisplayUtil.dp2px(20);
            rootView.addView(closeView, params);
        }

        dialog = new Dialog(activity, R.style.jad_native_insert_dialog);
        // The back key can still dismiss the dialog, while touches outside it are turned off
        // below.
        dialog.setCancelable(true);
        dialog.setContentView(adView);
        if (nativeAd != null) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(imageView);
            List<View> closeViews = new ArrayList<>();
            closeViews.add(closeButton);
            // The image becomes the click view and the close button the SDK close view, so events
            // come back through onExposure, onClick and onClose. After release the ad is null, and
            // this step is skipped.
            nativeAd.registerNativeView(activity, adView, clickViews, closeViews, this);
        }
        dialog.show();
        // The countdown starts only after show(), so it runs while the dialog is visible.
        if (closeView != null) {
            closeView.start();
        }
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is notified on every call, even though the dialog and countdown are torn down
     * only once because of the null checks.
     */
    public final void close(View view) {
        dismissDialog();
        releaseCloseView();
        if (interactionListener != null) {
            interactionListener.onClose(view);
        }
    }

    /**
     * Unlike close, this never notifies the listener. Afterwards getPrice returns 0.
     */
    public void release() {
        nativeAd = null;
        dismissDialog();
        releaseCloseView();
    }

    public int getPrice() {
        // Returns 0 when there is no ad or the ad has no extra data.
        int price = 0;
        if (nativeAd != null && nativeAd.getJADExtra() != null) {
            price = nativeAd.getJADExtra().getPrice();
        }
        return price;
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Setting the field to null turns repeated dismiss calls into no-ops.
            dialog = null;
        }
    }

    public final void releaseCloseView() {
        if (closeView != null) {
            closeView.release();
            closeView = null;
        }
    }

    /**
     * Null when autoClose is false or after release or close.
     */
    public ADSSPAutoCloseView getCloseView() {
        return closeView;
    }

    @Override
    public void onExposure() {
        if (interactionListener != null) {
            interactionListener.onExposure();
        }
    }

    @Override
    public void onClick(View view) {
        if (interactionListener != null) {
            interactionListener.onClick(view);
        }
    }

    /**
     * An SDK close goes through close, so the dialog is gone before the listener hears about it.
     */
    @Override
    public void onClose(View view) {
        close(view);
    }
}
