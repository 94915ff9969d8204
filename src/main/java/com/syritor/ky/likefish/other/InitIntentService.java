package com.syritor.ky.likefish.other;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.util.DatabaseHelper;

/**
 * Plays the alarm sounds for the intent's "type" on JobIntentService's background thread. It
 * follows noNaoLingService.onStartCommand but has no 88/99 codes.
 */
public class InitIntentService extends JobIntentService {

    /**
     * Every enqueue of this class must use this same job id.
     */
    public static final int JOB_ID = 1;
    public MediaPlayer mediaPlayer;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
        }

        DatabaseHelper helper1 = new DatabaseHelper(getApplicationContext(), "dianyuan");
        SQLiteDatabase db = helper1.getReadableDatabase();
        // A missing "type" becomes -1 in the stateid condition. If no row matches, nothing plays.
        Cursor c = db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid="+intent.getIntExtra("type", -1), null);
        while(c.moveToNext()){
            try {
                String prourl =c.getString(c.getColumnIndex("prourl"));

                mediaPlayer.reset();
                MediaPlayer mMediaPlayer = null;
                // If create returns null, the next call throws and the per-row catch skips to the
                // next row. The listeners attach to the newly created player only.
                mMediaPlayer = MediaPlayer.create(this, Uri.parse(prourl));
                mediaPlayer = mMediaPlayer;

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        AlarmReceiver.enabled = true;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        AlarmReceiver.enabled = true;
                        return false;
                    }
                });
                mediaPlayer.start();
                AlarmReceiver.enabled = false;

                Log.e("保活","斯大林的水水水水水水水就撒了到家啦到家啦是假的啦");
                Log.i("闹铃", "query-->" + prourl);
            }catch(Exception e){
                Log.e("保活","斯大林的水水水水水水水就撒了到家啦到家啦是假的啦qqqqqqqqqqqqqq ");
            }
        }

    }

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, InitIntentService.class, JOB_ID, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isStopped() {
        // Every call re-enables AlarmReceiver, whether or not the work was actually stopped.
        AlarmReceiver.enabled = true;
        Log.e("保活","停止");
        return super.isStopped();
    }
}
