// Stand-in for the QQ open SDK (com.tencent.tauth, not served): shares through the QQ app when it is
// installed (a send intent addressed to it, built from the share bundle); without QQ the listener gets an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    public static final int ERROR_PARAM = -5;

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String targetUrl = params.getString("targetUrl");
        if (targetUrl == null || targetUrl.isEmpty()) {
            listener.onError(new UiError(ERROR_PARAM, "targetUrl is empty", null));
            return;
        }
        if (activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE) == null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(QQ_PACKAGE);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TITLE, params.getString("title"));
        send.putExtra(Intent.EXTRA_SUBJECT, params.getString("summary"));
        send.putExtra(Intent.EXTRA_TEXT, params.getString("summary") + " " + targetUrl);
        try {
            activity.startActivity(send);
            listener.onComplete(params);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ cannot share", e.getMessage()));
        }
    }
}
