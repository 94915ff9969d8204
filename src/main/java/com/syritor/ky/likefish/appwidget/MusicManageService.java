package com.syritor.ky.likefish.appwidget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syritor.ky.likefish.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DatabaseHelper;

/**
 * Plays the sounds of the home-screen widgets. The widget providers keep it running (they start it
 * on every update and tap) and, for a tapped widget's Tinkleing rows that are neither a video nor a
 * picture, broadcast ACTION_TO_SERVICE with EXTRA_USER_ACTION and the widget's "type" (its stateid,
 * 31, 32 or 33). A play action plays the audio of those rows one after another.
 */
public class MusicManageService extends Service {
    public static final String TAG = "MusicManageService";

    /** The broadcast the widget providers send to this service. */
    public static final String ACTION_TO_SERVICE = "com.syritor.ky.likefish.appwidget.ACTION_TO_SERVICE";
    /** What the user did: 0 (a tap on the widget) plays; any other value stops the playing sound. */
    public static final String EXTRA_USER_ACTION = "user_action";

    public static final String CHANNEL_ID = "com.syritor.ky.likefish.widget";
    public static final int NOTIFICATION_ID = 3;

    public MediaPlayer mediaPlayer;
    /** Audio files still to play for the last tap. */
    public final List<String> queue = new ArrayList<>();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra(EXTRA_USER_ACTION, 0);
            int type = intent.getIntExtra("type", 31);
            Log.e(TAG, "action " + action + " type " + type);
            if (action == 0) {
                play(type);
            } else {
                stop();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_TO_SERVICE);
        // Only the app's own widget providers send it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * The providers start it with startForegroundService from O on, so it goes to the foreground at
     * once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "桌面小组件", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            channel.enableVibration(false);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("小鱼提醒")
                    .setContentText("桌面小组件已就绪")
                    .setSmallIcon(R.mipmap.iclauncher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_STICKY;
    }

    /**
     * Replaces whatever plays with the audio rows of stateid type. Videos and pictures (the same
     * tests the providers use) are left to the floating services.
     */
    public void play(int type) {
        stop();
        DatabaseHelper databaseHelper = new DatabaseHelper(this, "dianyuan");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=?", new String[]{String.valueOf(type)});
        while (cursor.moveToNext()) {
            String url = cursor.getString(cursor.getColumnIndex("prourl"));
            String lower = url.toLowerCase();
            boolean video = lower.contains(".mp4") || lower.contains(".mov");
            boolean picture = url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg") || url.contains(".gif");
            if (!video && !picture) {
                queue.add(url);
            }
        }
        cursor.close();
        playNext();
    }

    /** Plays the next queued file; one that cannot be played is skipped. */
    public void playNext() {
        releasePlayer();
        if (queue.isEmpty()) {
            return;
        }
        String path = queue.remove(0);
        Log.e(TAG, "play " + path);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "error " + what + "/" + extra);
                    playNext();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path + ": " + e.getMessage());
            playNext();
        }
    }

    public void stop() {
        queue.clear();
        releasePlayer();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        stop();
        super.onDestroy();
    }
}
