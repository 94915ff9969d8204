package com.calrizo.biz.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.calrizo.CalrizoSDK;

public class IntentUtils {
    /**
     * The activity that would open the url, or null when none is installed.
     */
    public static ComponentName resolveActivity(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return intent.resolveActivity(CalrizoSDK.getInstance().getContext().getPackageManager());
        } catch (Exception e) {
            return null;
        }
    }
}
