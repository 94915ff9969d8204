/*
 * Shows a picture in a home-screen widget's R.id.play view, either as a still image with rounded
 * corners or as a looping GIF, using a file path stored under the preference key
 * "flutter.zhujian2". onUpdate calls updateWidget for each id. updateWidget starts
 * MusicManageService, then either sets the still image with a "play" click broadcast or hands off
 * to startFrameAnimation. The animation keeps its context, manager, component, frames, index,
 * handler and runnable in static fields, so they outlive the provider instance that started them.
 * A main-thread Handler re-posts the frame runnable every 100 ms until stopAnimation removes it. A
 * tap comes back to onReceive as "play", which starts MusicManageService and runs startPlayback
 * over the database rows whose stateid is 32.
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
import android.graphics.Matrix;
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

import app.support.HttpClientUtil;

/**
 * Every update targets this provider's ComponentName rather than a single id, so all placed
 * instances of the widget show the same content.
 */
public class MyAppWidget2Provider extends AppWidgetProvider {
    public static final String TAG = "MyAppWidget2Provider";
    public static final String ACTION_CLICK = "com.example.action.CLICK";
    /**
     * Holds the views from the latest updateWidget call and, being static, is shared by all
     * instances; the frame loop builds its own RemoteViews instead of reusing this one.
     */
    public static RemoteViews remoteViews;
    public HttpClientUtil httpClientUtil;
    public int[] appWidgetIds;
    public Context widgetContext;
    public boolean ready = true;
    // 缩放位图
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        // 按较短的边截取正方形
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The crop starts at the top-left corner and is then scaled by 0.9: a 400x300 bitmap gives
        // a 300x300 crop and a 270x270 result.
        Matrix matrix = new Matrix();
        matrix.postScale(0.9f, 0.9f);
        return Bitmap.createBitmap(bitmap, 0, 0, size, size, matrix, true);
    }

    /**
     * Samples the GIF at every 100 ms of its timeline and returns each sample as its own
     * corner-rounded ARGB_8888 bitmap; a failure is printed and returns the frames collected so
     * far, possibly none.
     */
    public List<Bitmap> loadGifFrames(String path) {
        List<Bitmap> frames = new ArrayList<>();
        try {
            FileInputStream inputStream = new FileInputStream(path);
            Movie movie = Movie.decodeStream(inputStream);
            if (movie != null) {
                int duration = movie.duration();
                int frameDelay = 100; // 每帧延迟时间（可根据需要调整）

                // Integer division drops a trailing partial step: a 950 ms GIF gives 9 frames at 0
                // to 800 ms, and a duration of 0 gives an empty list.
                for (int time = 0; time < duration / frameDelay; time++) {
                    movie.setTime(time * frameDelay);
                    // Every frame gets its own bitmap, so the whole animation sits in memory at
                    // once: 20 frames of 200x200 take about 3.2 MB.
                    Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(frame);
                    movie.draw(canvas, 0, 0);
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
        // The explicit class makes the broadcast reach this provider, where onReceive matches the
        // action string "play".
        Intent intent = new Intent(action);
        intent.setClass(context, MyAppWidget2Provider.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        ComponentName componentName = new ComponentName(context, this.getClass());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The extras carry the current ids of all instances. Extras are not part of PendingIntent
        // matching, so with request code 0 every call for the same action maps to one
        // PendingIntent.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // From Android 12 a mutability flag is required. FLAG_UPDATE_CURRENT also replaces the
        // stored extras, whereas flags of 0 return an existing match with its earlier extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
        }else {
            return PendingIntent.getBroadcast(context,0,intent,0);
        }

    }

/**
 * Returns a same-sized copy whose pixels outside a rounded rectangle of cornerRadius pixels are
 * transparent. If anything throws, for example on a null source, the error is logged and null is
 * returned.
 */
public    Bitmap roundCorners(Bitmap source, float cornerRadius) {
        Bitmap output = null;
        try {
             output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the new bitmap to full transparency, so the area outside the rounded rect
            // keeps zero alpha.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            // Only the alpha of this gray mask matters; it marks where the source may show
            // through.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            // SRC_IN keeps source pixels only where the mask is opaque, so the corners stay
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);
        } catch(Exception e) {
            Log.e("沙拉",e.getMessage());
        }

        return output;
    }

    /**
     * appWidgetId is used only in the log, because the final update goes to every instance of the
     * provider.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager,int appWidgetId) {
        this.widgetContext = context;
        // From Android 8 a service started while the app may be in the background must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, MusicManageService.class));
        } else {
            context.startService(new Intent(context, MusicManageService.class));
        }

        Log.e("收拾收拾", "appWidgetId  : " + "action = " + appWidgetId);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.baohuo_gonju);
        // The stored value is a file path; the default "0" means nothing is stored, and the
        // launcher icon is shown.
        String useravart = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.zhujian2", "0");
        if (useravart.equals("0")){
            remoteViews.setImageViewResource(R.id.play,R.mipmap.iclauncher);
        }else {
            // loadBitmap acts as a readability check here: it returns null for a missing or
            // undecodable file. For a GIF, this decodes only the first frame.
            if (loadBitmap(useravart)==null){
                remoteViews.setImageViewResource(R.id.play,R.mipmap.iclauncher);
            }else {
                if (useravart.toLowerCase().endsWith(".gif")){

                    // GIF paths return early. The frame loop then sets both the image and the
                    // click intent on every frame.
                    startFrameAnimation(context,useravart);
                    return;
                }else {
                    // The file is decoded and rounded again for the image that is actually shown.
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
        appWidgetManager.updateAppWidget(new ComponentName(context, MyAppWidget2Provider.class), remoteViews);
    }
    /**
     * Decodes the file and rounds its corners by 40 px. When the file is missing or cannot be
     * decoded, bitmap stays null, and roundCorners logs the failure and returns null.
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
     * First stops both floating services, then walks every row of Production joined to Tinkleing
     * with stateid 32 and acts on that row's prourl. Several rows give several starts or
     * broadcasts, in query order.
     */
    public final void startPlayback(Context context,int action) {
        context.stopService(new Intent(context,  FloatingImageService.class));
        context.stopService(new Intent(context,  FloatingVideoService.class));

        DatabaseHelper dbHelper2 = new DatabaseHelper(context, "dianyuan");
        SQLiteDatabase db2 = dbHelper2.getReadableDatabase();
        Cursor cursors2 = db2.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=32",null);
        while (cursors2.moveToNext()) {
            String szPaths  = cursors2.getString(cursors2.getColumnIndex("prourl"));
            // The video test is a case-insensitive substring match: "/v/Clip.MOV" goes to
            // FloatingVideoService with type 32.
            if (szPaths.toLowerCase().contains(".mp4")||szPaths.toLowerCase().contains(".mov")){
                Intent intent2 = new Intent(context, FloatingVideoService.class);
                intent2.putExtra("pathsp", szPaths);
                intent2.putExtra("type",32);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }
            }
            else if (szPaths.contains(".png")||szPaths.contains(".jpg")||szPaths.contains(".jpeg")||szPaths.contains(".gif")){
                // The image extensions are matched case-sensitively, so "/p/A.PNG" falls through
                // to the broadcast below.
                Intent intent2 = new Intent(context, FloatingImageService.class);
                intent2.putExtra("pathsp", szPaths);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }
            }
            else {
                // Paths that match neither test are sent as a broadcast carrying the caller's
                // action (0 from onReceive) and type 32.
                Intent intent = new Intent(MusicManageService.ACTION_TO_SERVICE);
                intent.putExtra(MusicManageService.EXTRA_USER_ACTION,action);
                intent.putExtra("type", 32);
                context.sendBroadcast(intent);
            }
        }
        cursors2.close();
        db2.close();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // 在删除窗口，即删除桌面小部件时，调用（）

        Log.e(TAG, "onDeleted");
    }

    /**
     * This runs in a new provider instance, yet stopAnimation still finds the loop, because
     * handler and frameRunnable are static.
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
     * Handles the widget's own "play" tap before the framework dispatch. Any exception, including
     * one from a null action, is swallowed so that super.onReceive still runs.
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
     * Calls updateWidget once per id. Each call updates every instance through the ComponentName,
     * so n ids give n identical full updates.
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
     * Rotates by rot degrees, and createBitmap sizes the result to the rotated bounds: 90 degrees
     * turns 200x100 into 100x200.
     */
    public final Bitmap rotateBitmap(Context context ,Bitmap bp, float rot) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(rot);
        return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
    }


    /**
     * startFrameAnimation sets these three fields, and the frame runnable reads them through the
     * static getters below.
     */
    public static Context context;

    public static AppWidgetManager awm ;

    public static ComponentName cn;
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
     * Returns the index it was given, so the call can be used as a value.
     */
    public static int setFrameIndex(int index) {
        frameIndex = index;
        return index;
    }
    /**
* Build PendingIntent.
     *
* @param context The context
* @param action The action
*/
        public static PendingIntent buildPendingIntent(MyAppWidget2Provider target1,Context context, String action) {
        // Needs a live instance because createPendingIntent is an instance method; the frame loop
        // passes the instance that started it.
        return target1.createPendingIntent(context, action);
        }

public static ComponentName getComponentName() {
        return cn;
        }

public static AppWidgetManager getAppWidgetManager() {
        return awm;
        }

public static Handler getHandler() {
        return handler;
        }

        /**
         * Frames of the running animation; each startFrameAnimation call replaces the list rather
         * than clearing it.
         */
        public static List<Bitmap> frames;

        /**
         * Position in frames of the next frame to show; it wraps back to 0 after the last one.
         */
        public static int frameIndex ;

        /**
         * Created once on the main looper and then reused, so every frame update runs on the UI
         * thread.
         */
        public static Handler handler;

        /**
         * stopAnimation removes this runnable by identity, so it must be the same instance that
         * was posted.
         */
        public static Runnable frameRunnable;
    public Runnable task;


    public void startFrameAnimation(Context context,String gifPath) {
        // 初始化 Context 和 AppWidgetManager
        this.context = context;
        this.awm = AppWidgetManager.getInstance(context);
        this.cn = new ComponentName(context, MyAppWidget2Provider.class);

        // 加载 GIF 帧
        this.frames = loadGifFrames(gifPath);
        // An empty list returns before stopAnimation. Any loop still running then sees the empty
        // frames on its next tick and ends without re-posting itself.
        if (frames.isEmpty()) {
            return;
        }
        this.frameIndex = 0;
        // 初始化主线程 Handler
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // 停止之前的动画（防止重复启动）
        stopAnimation();

        // 定义帧动画任务
        this.frameRunnable = new Runnable() {
            @Override
            public void run() {
                List frames = getFrames();
                // Returning here also skips the re-post at the end, which ends the loop.
                if (frames == null || frames.isEmpty()) return;

                // 创建新的 RemoteViews 实例
                RemoteViews remoteViews = new RemoteViews(
                        getContext().getPackageName(),
                        R.layout.baohuo_gonju
                );

                // 更新图像
                Bitmap currentFrame = (Bitmap) getFrames().get(getFrameIndex());
                // Each tick sends a whole new RemoteViews with this frame and the click intent.
                // With 10 frames the index runs 0 to 9, and (9 + 1) % 10 wraps it back to 0.
                remoteViews.setImageViewBitmap(R.id.play, currentFrame);

                // 绑定点击事件
                remoteViews.setOnClickPendingIntent(
                        R.id.play,
                        MyAppWidget2Provider.this.buildPendingIntent(MyAppWidget2Provider.this, getContext(), "play")
                );

                // 更新桌面小部件
                getAppWidgetManager().updateAppWidget(getComponentName(), remoteViews);

                // 切换到下一帧
                setFrameIndex((getFrameIndex() + 1) % getFrames().size());

                // 继续下一帧的动画（延迟 100 毫秒）
                getHandler().postDelayed(this, 100);
            }
        };

        // 启动第一帧的动画
        handler.post(frameRunnable);
    }

    /**
     * Does nothing before the first animation, while handler or frameRunnable is still null.
     */
    public void stopAnimation() {
        // 移除之前的动画回调，防止重复启动
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
    }
}
