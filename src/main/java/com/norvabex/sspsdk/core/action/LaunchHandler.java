package com.norvabex.sspsdk.core.action;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.Logger;

/**
 * Carries out the click of an ad. Returns what it did: 4 opened a deeplink (or the installed
 * app), 2 started the app download, 1 opened the landing page, -1 nothing (no target).
 */
public class LaunchHandler {
    public static final int NONE = -1;
    public static final int LANDING_PAGE = 1;
    public static final int DOWNLOAD = 2;
    public static final int DEEPLINK = 4;

    public static int launch(Activity activity, AdInfo ad, AdClickEvent clickEvent) {
        if (activity == null || ad == null) {
            return NONE;
        }
        String url = ad.getClickThroughUrl();
        ActionType type = ad.getActionType();
        if ((type == ActionType.DEEPLINK || DeeplinkOpener.isDeeplink(url))
                && DeeplinkOpener.open(false, activity, url, null)) {
            return DEEPLINK;
        }
        if (type == ActionType.DIRECT_DOWNLOAD) {
            String packageName = ad.getPackageName();
            if (DeeplinkOpener.isAppInstalled(packageName)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                    return DEEPLINK;
                }
            }
            if (download(activity, ad)) {
                return DOWNLOAD;
            }
        }
        if (!TextUtils.isEmpty(url) && !DeeplinkOpener.isDeeplink(url)) {
            Intent intent = new Intent(activity, QyDetailPageActivityNew.class);
            intent.putExtra("dataBean", QyWebViewDataBean.create(url, ad));
            activity.startActivity(intent);
            return LANDING_PAGE;
        }
        return NONE;
    }

    private static boolean download(Context context, AdInfo ad) {
        String downloadUrl = ad.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String apkName = ad.getAppInfo().optString("apkName");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                            TextUtils.isEmpty(apkName) ? ad.getAdKey() + ".apk" : apkName);
            manager.enqueue(request);
            return true;
        } catch (Exception e) {
            Logger.error("ssp_clickAction", "download: ", e);
            return false;
        }
    }
}
