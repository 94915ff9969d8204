package com.syritor.ky.likefish.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * An alarm went off: plays the sound of the alarm's "type" (a Tinkleing stateid) through
 * noNoTisyService. The players clear enabled while a sound plays and set it again when it ends or
 * fails, so an alarm that arrives meanwhile is dropped instead of cutting that sound off.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static boolean enabled = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!enabled) {
            Log.e("闹铃", "正在播放，忽略这次闹铃");
            return;
        }
        Intent play = new Intent(context, noNoTisyService.class);
        play.putExtra("type", intent.getIntExtra("type", -1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(play);
        } else {
            context.startService(play);
        }
    }
}
