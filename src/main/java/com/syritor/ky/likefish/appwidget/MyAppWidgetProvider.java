/*
 * Runs a home-screen widget whose one image button shows a picture loaded from a file path kept in
 * Flutter shared preferences. The picture is clipped to a circle, shrunk and tilted; when no path
 * is set or the file cannot be read, the launcher icon is shown instead. onUpdate starts the music
 * service and rebuilds the widget for each id. A GIF path is split into frames, and a main-looper
 * Handler pushes one frame to the widget every 100 ms, using static fields it shares with the
 * animation runnable. Tapping the image broadcasts a "play" action back to this provider, and
 * onReceive then starts a floating video, floating image or music action for each database work
 * whose state is 31.
 */
package com.syritor.ky.likefish.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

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
 * Animation state is kept in static fields so it outlives the provider instance that started it;
 * the runnable reads it through the static getters below.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "MyAppWidgetProvider";

    public static final String CLICK_ACTION ="com.example.action.CLICK";
    public HttpClientUtil httpClient;
    public Runnable updateRunnable;
    public boolean active = true;
    /**
     * Rebuilt from scratch on every updateWidget call, so click intents and images set by earlier
     * updates do not carry over.
     */
    public static RemoteViews remoteViews;
    public static Handler handler;
    public static Runnable animationRunnable;
    /**
     * Holds the decoded GIF frames. It is an empty list when decoding produced nothing, and
     * onDisabled sets it to null.
     */
    public static List<Bitmap> frames;
    /**
     * Index of the next frame to push; the runnable wraps it with modulo frames.size().
     */
    public static int frameIndex = 0;
    public static AppWidgetManager widgetManager;
    public static ComponentName widgetComponent;
    /**
     * Set by startGifAnimation so the runnable can build RemoteViews and the click intent without
     * a caller context.
     */
    public static Context appContext;


    /**
     * Crops the top-left square whose side is min(width, height), then scales it by 0.9 and
     * rotates it 15 degrees. createBitmap sizes the result to the bounding box of the transformed
     * square. For example, a 200x300 source becomes a 200x200 crop, then 180 px after scaling, and
     * the rotated box is about 180 × (cos15° + sin15°) ≈ 220 px square.
     */
    public final Bitmap scaleAndRotate(Bitmap source){
        int originalSize = Math.min(source.getWidth(), source.getHeight()); // 取宽高中较小的一边，裁成正方形
        Matrix matrix = new Matrix();
        matrix.postScale(0.9f, 0.9f); // 直接在这里应用缩放
        matrix.postRotate(15, originalSize / 2f, originalSize / 2f); // 绕中心旋转15度
        return Bitmap.createBitmap(source, 0, 0, originalSize, originalSize, matrix, true);
    }


    /**
     * Samples the GIF at fixed 100 ms steps instead of reading real frame delays. Each sample is
     * clipped to a circle, then scaled and rotated, so the frames are ready for the widget.
     */
    public List<Bitmap> decodeGifFrames(String gifPath) {
        List<Bitmap> frames = new ArrayList<>();
        try {
            FileInputStream is = new FileInputStream(gifPath);
            Movie movie = Movie.decodeStream(is);
            if (movie != null) {
                int duration = movie.duration();
                // Integer division truncates the count. A 1250 ms GIF gives 12 frames, taken at 0,
                // 100, … 1100 ms, and a GIF shorter than 100 ms gives none.
                int frameCount = duration / 100; // 假设每帧100ms
                for (int i = 0; i < frameCount; i++) {
                    movie.setTime(i * 100);
                    Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                    Canvas frameCanvas = new Canvas(frame);
                    movie.draw(frameCanvas, 0, 0);
                    Bitmap bitmapcircle=toCircleBitmap(frame);
                    Bitmap tempBitmap=scaleAndRotate(bitmapcircle);
                    frames.add(tempBitmap);
                }
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }


    /**
     * Fills an oval inset 5 px on every side with a clamped shader of the source, which leaves the
     * corners transparent. A 100x100 input yields a 90 px circle drawn from (5,5) to (95,95). A
     * non-square input yields an ellipse. If createBitmap throws, the result is null.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output=null;
        // bitmap 裁剪后的图
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            int cursize=5;
            Rect rect = new Rect(cursize, cursize, bitmap.getWidth() - cursize, bitmap.getHeight() - cursize);
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
            RectF rectF = new RectF(rect);
            canvas.drawOval(rectF, paint);
        }catch (Exception e){
            Log.e("沙拉",e.getMessage());
        }

        return output;
    }


    /**
     * 获取广播的PendingIntent
     */
    public final PendingIntent createPendingIntent(Context ctxt, String cmd) {
        // Builds an explicit broadcast to this provider with cmd as its action and the ids of
        // every placed instance of this widget. Because the request code is always 0,
        // FLAG_UPDATE_CURRENT makes later calls for the same action reuse one PendingIntent and
        // refresh its extras.
        Intent intent = new Intent(cmd);
        intent.setClass(ctxt, MyAppWidgetProvider.class);
        // 附带更多信息的Intent，这里是利用intent传递cmd
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        AppWidgetManager mgr = AppWidgetManager.getInstance(ctxt);
        // 设置一下component name
        ComponentName cn = new ComponentName(ctxt, this.getClass());
        int[] ids = mgr.getAppWidgetIds(cn);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added only from that level on.
            return PendingIntent.getBroadcast(ctxt, 0, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            return PendingIntent.getBroadcast(ctxt, 0, intent,0);
        }
    }



    /**
     *
     * 每次删除 AppWidget 触发
     *
     */
    @Override
    public void onDeleted(Context context,int[] appWidgetIds){
        super.onDeleted(context, appWidgetIds);
        Log.e(TAG, "onDeleted");
    }

    /**
     *
     * 当最后一个该类型的 Widget 被删除时触发。
     * 此方法调用 onDeleted 之后调用
     * 可以在此释放之前申请的一些资源。
     *
     */
    @Override
    public void onDisabled(Context context){
        super.onDisabled(context);
        // Removes the pending frame callback and drops the frames so the bitmaps can be freed. The
        // runnable's own null check also stops it if a tick still runs.
        stopGifAnimation();
        frames = null;

        Log.e(TAG, "onDisabled");
    }

    /**
     *
     * 当第一次添加 Widget 时触发，如果相同类型的 Widget 添加多次，本方法只在第一次添加时调用
     * 可以用于在此方法中做一些初始化的工作，比如建立一个数据库等操作。
     *
     */
    @Override
    public void onEnabled(Context context){
        super.onEnabled(context);

        Log.e(TAG, "onEnabled");
    }

    /**
     *
     * 接收广播消息，收到 "play" 点击时启动服务并播放悬浮媒体，再交给父类分发。
     *
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // A broadcast without an action throws here. The empty catch swallows it, so
            // super.onReceive below still dispatches the update, enable and delete actions.
            if (intent.getAction().equals("play")) {
                Log.e("手机里打架啊", "111111");
               Intent musicIntent= new Intent(context, MusicManageService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(musicIntent);
                }else{
                    context.startService(musicIntent);
                }

                // The 0 reaches MusicManageService as EXTRA_USER_ACTION only for rows whose path
                // is neither a video nor an image.
                startFloatingMedia(context,0);

            }
        }catch (Exception ex){

        }
        // The parent class routes the standard widget broadcasts to onUpdate, onDeleted, onEnabled
        // and onDisabled.
        super.onReceive(context, intent);
    }


    /**
     *
     * 每次更新 Widget 时触发
     *
     */
    @Override
    public void onUpdate(Context context,AppWidgetManager appWidgetManager,int[] appWidgetIds){
        try {
            this.appWidgetIds = appWidgetIds;
            final int counter = appWidgetIds.length;
            Log.e(TAG, "counter = " + counter);
            for (int i = 0; i < counter; i++) {
                int appWidgetId = appWidgetIds[i];
                Log.e("收拾收拾", "o = " + appWidgetId);

                // Each call pushes identical views to every instance by component name, so with n
                // widgets placed the same work runs n times.
                updateWidget(context,appWidgetManager,appWidgetId);
            }
        }catch (Exception ex){

        }
    }

    public int[] appWidgetIds;

    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The music service is started on every widget update, before any view is built.
        Intent musicIntent= new Intent(context, MusicManageService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(musicIntent);
        }else{
            context.startService(musicIntent);
        }
        try {



            remoteViews = new RemoteViews(context.getPackageName(), R.layout.baohuo_gonju);

            SharedPreferences sharedPreferences= context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            // The string "0" marks that no image has been chosen, and it is also the default when
            // the key is absent.
            String url=sharedPreferences.getString("flutter.zhujian1","0");

            if (url.equals("0")){
                remoteViews.setImageViewResource(R.id.play, R.mipmap.iclauncher);
            }else{

                // Used here only as a null check for a readable image; the file is decoded again
                // below for display.
                Bitmap bitmap=loadBitmap(url);
                   if(null==bitmap){
                       remoteViews.setImageViewResource(R.id.play, R.mipmap.iclauncher);
                   }else{

                       if(url.toLowerCase().endsWith(".gif")){
                           // startGifAnimation always assigns a non-null list to frames. When it
                           // is empty, execution falls through and the GIF is shown as a still
                           // image decoded by BitmapFactory.
                           startGifAnimation(context,url);
                           // An animated GIF skips the static update below. The animation runnable
                           // sets the click intent on every frame instead.
                           if(!frames.isEmpty()){
                               return;
                           }
                       }
                       // loadBitmap already returns the circular bitmap, so this step only adds
                       // the 0.9 scale and 15-degree tilt.
                       Bitmap tempBitmap=scaleAndRotate(loadBitmap(url));
                       remoteViews.setImageViewBitmap(R.id.play, tempBitmap);
                   }

            }


            // Reached in both the fallback-icon and still-image cases, so every static view gets
            // the "play" click.
            remoteViews.setOnClickPendingIntent(R.id.play,createPendingIntent(context,"play")); // 设置播放的点击事件

            ComponentName name = new ComponentName(context, MyAppWidgetProvider.class);
            // Updating by component name applies these views to all placed instances, not only
            // appWidgetId.
            appWidgetManager.updateAppWidget(name, remoteViews); // 更新控件

        }catch (Exception e){

        }

    }
    /**
     * Decodes the file at path and clips the result to a circle. A missing or unreadable file
     * leaves the bitmap null before the circle step.
     */
    public Bitmap loadBitmap(String path){
        Bitmap loadBitmap = null;
        FileInputStream in;
        try {
            in = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(in);
            loadBitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadBitmap = toCircleBitmap(loadBitmap);
        return loadBitmap;
    }


    /**
     * Stops both floating services first, so only the works found by this query end up running.
     * Each row is then routed by a substring test on prourl: "clip.mp4" starts the video service
     * with type 31, "a.gif" starts the image service, and "song.mp3" is sent to the music service
     * as a broadcast carrying cz.
     */
    public final void startFloatingMedia(Context context,int cz) {
        // 停止之前的Service
        context.stopService(new Intent(context, FloatingImageService.class));
        context.stopService(new Intent(context, FloatingVideoService.class));

        Log.e("手机里打架啊", "2222222");

        // 获取路径的数据库
        DatabaseHelper databaseHelper = new DatabaseHelper(context, "dianyuan");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();


        // 查询 stateid 为 31 的作品路径
        String sql = " SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=31";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String url = cursor.getString(cursor.getColumnIndex("prourl"));
            Log.e("手机里打架啊", url);
            // contains, not endsWith, is used, so a path such as "/a.png.bak" counts as an image,
            // and ".mp4" is tested before any image extension.
            if ((url.contains(".mp4"))) {
                // 播放正在使用的视频
                Intent intent = new Intent(context, FloatingVideoService.class);
                intent.putExtra("pathsp", url);
                intent.putExtra("type", 31);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    context.startForegroundService(intent);
                }else{
                    context.startService(intent);
                }

            } else if (url.contains(".png") || url.contains(".jpg") || url.contains(".jpeg") || url.contains(".gif")) {
                // 播放正在使用的图片
                Intent intent = new Intent(context, FloatingImageService.class);
                intent.putExtra("pathsp", url);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    context.startForegroundService(intent);
                }else{
                    context.startService(intent);
                }

            } else {
                // 其他类型交给音乐服务处理
                Intent intent = new Intent(MusicManageService.ACTION_TO_SERVICE);
                intent.putExtra(MusicManageService.EXTRA_USER_ACTION, cz);
                intent.putExtra("type", 31);
                context.sendBroadcast(intent);
            }
        }
        cursor.close();
        db.close();
    }

    //旋转bitmap
    public final Bitmap rotateBitmap(Context context, Bitmap origin, float alpha) {

        Matrix matrix = new Matrix();

        matrix.reset();  //重置matrix


        matrix.setRotate(alpha);  //设置旋转角度
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }


    public void startGifAnimation(Context contextt, String gifPath) {
        // 初始化适当的变量
        appContext=contextt;
        widgetManager = AppWidgetManager.getInstance(appContext);
        widgetComponent = new ComponentName(appContext, MyAppWidgetProvider.class);

        frames = decodeGifFrames(gifPath);
        // 仅当帧列表非空时才开始动画
        if(frames.isEmpty()) {
            return;
        }
        if(handler==null){
            // The main looper is used so frame posts keep running after the broadcast that started
            // them has returned.
            handler = new Handler(Looper.getMainLooper());
        }

        // 停止之前可能存在的动画
        stopGifAnimation();// 确保只有一个动画Runnable在运行
        // Resetting the index after the new frames are assigned keeps it in range when the new GIF
        // has fewer frames than the old one.
        frameIndex = 0;

        animationRunnable = new Runnable() {
            @Override
            public void run() {
                if (frames != null && !frames.isEmpty()) { // 确保frames非空
                    // A fresh RemoteViews is built for each frame, carrying only the image and the
                    // click intent, so actions from earlier frames do not pile up.
                    RemoteViews views = new RemoteViews(getAppContext().getPackageName(), R.layout.baohuo_gonju);
                    Bitmap bitmapduidi = frames.get(getFrameIndex()); // 使用索引变量取当前帧
                    views.setImageViewBitmap(R.id.play, bitmapduidi);
                    views.setOnClickPendingIntent(R.id.play,createPendingIntent(appContext,"play")); // 设置播放的点击事件
                    getWidgetManager().updateAppWidget(getWidgetComponent(), views);
                    // Wraps around the end; with 12 frames, index 11 goes back to 0.
                    setFrameIndex((getFrameIndex() + 1) % frames.size()); // 循环遍历帧
                    // Gives roughly 10 full widget updates per second, matching the 100 ms
                    // sampling step in decodeGifFrames.
                    getHandler().postDelayed(this, 100);
                    // 安排下一次帧更新
                }
            }
        };

        // The first frame is posted at once, and each tick schedules the next one.
        handler.post(animationRunnable);
    }


    public void stopGifAnimation() {
        // 如果Handler和Runnable存在，则停止它们
        if (handler != null && animationRunnable != null) {
            // Removes only posts of the runnable currently held in animationRunnable.
            handler.removeCallbacks(animationRunnable);
        }
    }


    public static List getFrames() {
        return frames;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Returns the value it stored, so the update can be used inside an expression.
     */
    public static int setFrameIndex(int newIndex) {
        frameIndex = newIndex;

        return newIndex;  // 返回新值
    }

    /**
     * Static entry point that delegates to an instance, since createPendingIntent uses
     * this.getClass().
     */
    public static PendingIntent buildPendingIntent(MyAppWidgetProvider provider, Context context, String action) {
        return provider.createPendingIntent(context, action);
    }

    public static ComponentName getWidgetComponent() {
        return widgetComponent;
    }

    public static AppWidgetManager getWidgetManager() {
        return widgetManager ;
    }

    public static Handler getHandler() {
        return handler ;
    }



}
