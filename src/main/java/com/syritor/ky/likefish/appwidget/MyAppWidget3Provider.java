/*
 * Shows a picture in a home-screen widget's R.id.play view, chosen by the file path under
 * "flutter.zhujian3", either as a rounded still image or as GIF frames cycled every 100 ms.
 * onUpdate runs updateWidget for each id. updateWidget starts MusicManageService and then either
 * sets the still image with a "play" click broadcast or calls startFrameAnimation. The animation's
 * context, manager, component, frames, index, handler and runnable are static, so a later provider
 * instance, such as the one handling onDisabled, can stop it. A tap sends "play" back to
 * onReceive, which starts MusicManageService and runs startPlayback over the rows whose stateid is
 * 33.
 */
package com.syritor.ky.likefish.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import com.syritor.ky.likefish.MainActivity;
import com.syritor.ky.likefish.R;
import com.syritor.ky.likefish.service.FloatingImageService;
import com.syritor.ky.likefish.service.FloatingVideoService;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.DatabaseHelper;

/**
 * All placed instances show the same image, because every update targets the provider's
 * ComponentName rather than a single id.
 */
public class MyAppWidget3Provider extends AppWidgetProvider {
    public static final String TAG = "MyAppWidget3Provider";
    public static final String ACTION_CLICK = "com.example.action.CLICK";
    /**
     * Static, so every instance shares the views from the latest updateWidget call; the frame loop
     * builds separate views each tick.
     */
    public static RemoteViews remoteViews;
    public int[] appWidgetIds;
    public boolean ready = true;

    /**
     * Turns a GIF file into a list of rounded frames, one per 100 ms of the GIF's timeline. On a
     * decode or read failure it prints the error and returns what it has, possibly an empty list.
     */
    public List<Bitmap> loadGifFrames(String path) {
        List<Bitmap> frames = new ArrayList<>();
        try {
            FileInputStream inputStream = new FileInputStream(path);
            Movie movie = Movie.decodeStream(inputStream);
            if (movie != null) {
                int duration = movie.duration();
                int frameDelay = 100; // 每帧延迟时间（可根据需要调整）

                // The loop count uses integer division: a 1000 ms GIF gives ten frames, at 0, 100,
                // and so on up to 900 ms.
                for (int time = 0; time < duration / frameDelay; time++) {
                    movie.setTime(time * frameDelay);
                    Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frame);
                    movie.draw(canvas, 0, 0);
                    // Each sample is rounded by 40 px, matching the corner shape of the still
                    // image.
                    frames.add(roundCorners(frame, 40));
                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }
    //生成对应的PendingIntent
    public final PendingIntent createPendingIntent(Context context, String action) {
        // Setting the class makes the broadcast explicit, so it reaches this provider's onReceive
        // with the action "play".
        Intent intent = new Intent(action);
        intent.setClass(context, MyAppWidget3Provider.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        ComponentName componentName = new ComponentName(context, this.getClass());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Attaches the ids of all current instances. Extras do not affect PendingIntent matching,
        // so request code 0 plus the same action always refers to one PendingIntent.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Android 12 and later require a mutability flag, and FLAG_UPDATE_CURRENT refreshes the
        // extras. Below that, flags of 0 hand back any existing match unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
        }else {
            return PendingIntent.getBroadcast(context,0,intent,0);
        }

    }

/**
 * Copies source into a same-sized ARGB_8888 bitmap with transparent rounded corners of
 * cornerRadius pixels. Any exception, such as a null source, is logged and yields null.
 */
public Bitmap roundCorners(Bitmap source, float cornerRadius) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Starts from full transparency, so pixels outside the rounded rect end with zero
            // alpha.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            // SRC_IN draws the source only where the opaque gray mask was painted; the mask's
            // color itself does not show.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);
        } catch(Exception e) {
            Log.e("沙拉",e.getMessage());
        }

        return output;
    }

    /**
     * The appWidgetId parameter only reaches the log, because the views are applied to every
     * instance via the ComponentName.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId) {
        // startForegroundService is required from Android 8 to start a service when the app may be
        // in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, MusicManageService.class));
        } else {
            context.startService(new Intent(context, MusicManageService.class));
        }

        Log.e("收拾收拾", "appWidgetId  : " + "action = " + appWidgetId);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.baohuo_gonju);
        // The default "0" stands for no stored path and selects the launcher icon below.
        String useravart = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.zhujian3", "0");
        if (useravart.equals("0")){
            remoteViews.setImageViewResource(R.id.play,R.mipmap.iclauncher);
        }else {
            // A null here means the file is missing or undecodable, and the launcher icon is
            // shown. A GIF passes this check on its first frame alone.
            if (loadBitmap(useravart)==null){
                remoteViews.setImageViewResource(R.id.play,R.mipmap.iclauncher);
            }else {
                if (useravart.toLowerCase().endsWith(".gif")){
                    // Returns without setting a click intent here; the frame runnable sets the
                    // image and the click intent on every tick.
                    startFrameAnimation(context,useravart);
                    return;
                }else {
                    // Loads the file again to get the bitmap that is shown.
                    remoteViews.setImageViewBitmap(R.id.play,loadBitmap(useravart));
                }
            }
        }

        //为按钮指定PendingIntent，当它被点击时会被调用
        remoteViews.setOnClickPendingIntent(R.id.play, createPendingIntent(context, "play"));
        Intent intent1 = new Intent(context, MainActivity.class);
        // 指定 Intent 的 Activity 在新任务栈中启动
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //交给AppWidgetManager去更新桌面小部件
        appWidgetManager.updateAppWidget(new ComponentName(context, MyAppWidget3Provider.class), remoteViews);
    }
    /**
     * Reads and decodes the file, then rounds it by 40 px. An unreadable file leaves bitmap null,
     * and roundCorners then returns null after logging.
     */
    public  Bitmap loadBitmap(String path) {
        String filePath = path;
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return roundCorners(bitmap, 40);
    }

    /**
     * Stops both floating services, then handles each row of Production joined to Tinkleing with
     * stateid 33 by its prourl. Multiple rows lead to multiple service starts or broadcasts.
     */
    public final void startPlayback(Context context,int action) {
        context.stopService(new Intent(context,  FloatingImageService.class));
        context.stopService(new Intent(context,  FloatingVideoService.class));

        DatabaseHelper dbHelper2 = new DatabaseHelper(context, "dianyuan");
        SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
        Cursor cursors2 = db2.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=33",null);
        while (cursors2.moveToNext()) {
            String szPaths  = cursors2.getString(cursors2.getColumnIndex("prourl"));

            // Only the lowercase substring ".mp4" counts as video: "/v/Clip.MOV" and "/v/clip.MP4"
            // fail both tests and go to the broadcast below.
            if (szPaths.contains(".mp4")){
                Intent intent2 = new Intent(context, FloatingVideoService.class);
                intent2.putExtra("pathsp", szPaths);
                intent2.putExtra("type", 33);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }
            }
            else if (szPaths.contains(".png")||szPaths.contains(".jpg")||szPaths.contains(".jpeg")||szPaths.contains(".gif")){
                // Matches ".png", ".jpg", ".jpeg" or ".gif" case-sensitively, so GIFs are also
                // sent to FloatingImageService.
                Intent intent2 = new Intent(context, FloatingImageService.class);
                intent2.putExtra("pathsp", szPaths);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }
            }
            else {
                // The fallback broadcast carries the caller's action (0 from onReceive) and type
                // 33.
                Intent intent = new Intent(MusicManageService.ACTION_TO_SERVICE);
                intent.putExtra(MusicManageService.EXTRA_USER_ACTION,action);
                intent.putExtra("type", 33);
                context.sendBroadcast(intent);
            }
        }
        cursors2.close();
        db2.close();
    }
    /**
     * Rotates by rot degrees, and the result takes the rotated bounds: at 90 degrees a 200x100
     * bitmap becomes 100x200.
     */
    public final Bitmap rotateBitmap(Context context ,Bitmap bp, float rot) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.reset();
        matrix.setRotate(rot);
        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
    }
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // 在删除窗口，即删除桌面小部件时，调用（）

        Log.e(TAG, "onDeleted");
    }

    /**
     * stopAnimation works from this fresh instance because the handler and runnable it removes are
     * static.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // 在删除最后一个桌面小部件时调用，可以清除一些临时数据
        stopAnimation();

        Log.e(TAG, "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // 在创建第一个 AppWidgetProvider 小部件时调用，可以添加数据或进行其他初始化操作
        Log.e(TAG, "onEnabled");
    }

    /**
     * Acts only on the action "play". A null action throws inside the try and is ignored, and
     * super.onReceive then dispatches the standard widget broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try{ if (intent.getAction().equals("play")) {
            Intent serv  = new Intent(context, MusicManageService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serv);
            } else {
                context.startService(serv);
            }
            startPlayback(context,0);

        }
        }catch(Exception e){

        }

        super.onReceive(context, intent);
    }

    /**
     * Each updateWidget call refreshes all instances, so three ids mean three identical updates.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.appWidgetIds = appWidgetIds;
        final int counter = appWidgetIds.length;
        Log.e(TAG, "counter = " + counter);
        for (int index = 0; index < counter; index++) {
            int appWidgetId = appWidgetIds[index];
            Log.e("收拾收拾", "o = " + appWidgetId);
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * startFrameAnimation sets context, appWidgetManager and componentName, and the frame runnable
     * reads them through the static getters.
     */
    public static Context context;

    public static AppWidgetManager appWidgetManager;

    public static ComponentName componentName;
    public static List getFrames() {
        return frames;
    }

    public static Context getContext() {
        return context;
    }

    public static int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Writes the shared index and echoes it back.
     */
    public static int setFrameIndex(int index) {
        MyAppWidget3Provider.frameIndex = index;
        return index;
    }
    /**
     * Build PendingIntent.
     *
     * @param context The context
     * @param action The action
     */
    public static PendingIntent buildPendingIntent(MyAppWidget3Provider target3,Context context, String action) {
        // Delegates to an instance because createPendingIntent is not static; the runnable passes
        // the provider instance that created it.
        return target3.createPendingIntent(context, action);
    }

    public static ComponentName getComponentName() {
        return componentName;
    }

    public static AppWidgetManager getAppWidgetManager() {
        return appWidgetManager;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Frames of the current animation. startFrameAnimation swaps in a new list, and the runnable
     * reads it afresh on every tick.
     */
    public static List<Bitmap> frames;

    /**
     * Next frame to display, kept in the range 0 to frames.size() - 1 by the modulo in the
     * runnable.
     */
    public static int frameIndex ;

    /**
     * A single main-looper Handler, created lazily and shared across instances.
     */
    public static Handler handler;

    /**
     * Must remain the posted instance for removeCallbacks in stopAnimation to find it.
     */
    public static Runnable frameRunnable;



    public void startFrameAnimation(Context context, String gifPath) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        this.componentName = new ComponentName(context, MyAppWidget3Provider.class);
        this.frames = loadGifFrames(gifPath);
        // Nothing is posted for an empty list. A loop that is already running reads the new empty
        // list and stops at its next tick.
        if (frames.isEmpty()) {
            return;
        }
        frameIndex = 0;
        // The Handler is created only on the first animation and kept afterwards.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Removes the previous loop before frameRunnable is replaced, so only one loop posts
        // updates at a time.
        stopAnimation(); // 停止之前的循环

        frameRunnable = new Runnable() {
            @Override
            public void run() {
                List frames = getFrames();
                // Returning here skips the re-post, which ends the loop.
                if (frames == null || frames.isEmpty()) return;

                RemoteViews remoteViews = new RemoteViews(
                        getContext().getPackageName(),
                        R.layout.baohuo_gonju
                );

                // Uses a new RemoteViews each tick, so every update carries the full image and
                // click intent.
                Bitmap currentFrame = (Bitmap) getFrames().get(getFrameIndex());
                remoteViews.setImageViewBitmap(R.id.play, currentFrame);

                remoteViews.setOnClickPendingIntent(
                        R.id.play,
                        MyAppWidget3Provider.this.buildPendingIntent(MyAppWidget3Provider.this, getContext(), "play")
                );

                getAppWidgetManager().updateAppWidget(getComponentName(), remoteViews);

                // Wraps at the end: with 8 frames, index 7 becomes (7 + 1) % 8 = 0.
                setFrameIndex((getFrameIndex() + 1) % getFrames().size());
                // The 100 ms delay equals the sampling step in loadGifFrames, so playback roughly
                // follows the GIF's own timeline.
                getHandler().postDelayed(this, 100);
            }
        };

        handler.post(frameRunnable);
    }


    /**
     * Has no effect until an animation has been started, because handler and frameRunnable are
     * both still null.
     */
    public void stopAnimation() {
        // 移除之前的动画回调，防止重复启动
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
    }


}
