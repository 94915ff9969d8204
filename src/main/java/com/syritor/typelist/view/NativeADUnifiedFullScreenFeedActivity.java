/*
 * Shows a full-screen, vertically paged feed of works loaded from the server one page at a time,
 * with native ads placed between them, and plays the selected work's mixUrl through a bound
 * PlayService. onCreate binds the service and builds the pager. VIP users then go straight to
 * loadFeed; for everyone else the ad loader starts first, and both its success and failure
 * callbacks call loadFeed. PagerLayoutManager snaps one row per screen and reports settled pages
 * to the listener set in initViews, which starts playback, posts the work to saveUserLike and asks
 * for the next page as the user nears the end. FeedAdapter binds work rows with like, comment,
 * share, reward and download actions, and binds ad rows through the ad SDK. Network callbacks run
 * off the main thread and hand UI work back through mainHandler or view.post; dataList,
 * pageNumber, currentPosition, coinBalance and the requesting and loadingDone flags are the state
 * these paths share.
 */
package com.syritor.typelist.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syritor.typelist.R;

import dialogs.DownloadDialog;
import dialogs.PermissionDialog;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.syritor.commonmy.AchievementDialog;
import com.syritor.commonmy.HeartLayout;
import com.syritor.commonmy.LoadingDialog;
import com.syritor.commonmy.PayCoinDialog;
import com.syritor.commonmy.TaskDialog;
import com.syritor.commonmy.downBean;
import com.syritor.commonmy.sbean;
import com.syritor.typelist.dialog.evaluationListDialog;
import com.syritor.typelist.mode.DataDTO;
import com.syritor.typelist.mode.ProInfoMode;
import com.syritor.typelist.mode.shareBean;
import com.syritor.typelist.view.adapter.BadgeAdapter;
import com.syritor.typelist.view.weight.LoveView;
import com.syritor.typelist.view.weight.NativeADUnifiedAdInfoView;
import com.syritor.typelist.view.weight.PlayService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.moxun.tagcloudlib.view.TagCloudView;

import download.DownloadUtil;

import app.support.HttpClientUtil;
import app.support.ServiceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 全屏竖向作品流，穿插原生广告
 */
public class NativeADUnifiedFullScreenFeedActivity extends Activity {

    /**
     * Assigned in initViews from the "FlutterSharedPreferences" file, so onCreate may read it only
     * after initViews has run; every key this class reads or writes carries the "flutter." prefix.
     */
    public SharedPreferences prefs;

    /**
     * Its maximum is set to the media duration in milliseconds when playback is prepared, and
     * UpdateProgressTask moves it in the same unit; every settled page change resets it to 0.
     */
    public SeekBar progressBar;
    /**
     * Shown when onPause or a single tap pauses a work, and hidden on any drag, page change or
     * resume; tapping it resumes the bound service.
     */
    public ImageView playButton;
    public Handler mainHandler;
    public Runnable progressRunnable;
    /**
     * A new single-thread executor is created each time the player is prepared; it is shut down
     * when playback completes and in onDestroy.
     */
    public ScheduledExecutorService progressExecutor;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_READY = 1;
    /**
     * Epoch milliseconds of the last onPause; onRestart subtracts it from the current time to
     * decide whether more than 60 seconds have passed.
     */
    public Long lastPauseTime;
    //微信id
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";



    //加载弹窗
    public LoadingDialog loadingDialog;
    private boolean created;
    /**
     * Stores the binder that bindService hands back in playService; until onServiceConnected runs,
     * playService is null and playMedia returns without doing anything.
     */
    public class PlayServiceConnection implements ServiceConnection {
        private PlayServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            playService = (PlayService.PlayBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    public class UiHandler extends Handler {
        private UiHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }
    /**
     * Created once in onCreate; the same instance must reach unbindService in onDestroy, because
     * unbinding takes the connection object that was bound.
     */
    private PlayServiceConnection serviceConnection;
    public AchievementDialog achievementDialog;
    /**
     * Every request helper below replaces it with a new HttpClientUtil and builds its URL from
     * that instance's baseUrl.
     */
    public HttpClientUtil apiClient;
    public OkHttpClient httpClient = new OkHttpClient();
    private UiHandler messageHandler = new UiHandler();

    /**
     * Null until the service connects; the play button, single taps, onPause and the prepared
     * callback call it directly, so they need the connection to have finished first.
     */
    private PlayService.PlayBinder playService;

    private PagerLayoutManager layoutManager;
    private FeedAdapter feedAdapter;

    /**
     * Adapter index of the page on screen: -1 until the first row attaches, then the last index
     * onPageSelected accepted. Indexes count ad rows as well as works.
     */
    private int currentPosition = -1;
    private int lastPosition = -1;
    /**
     * Set when onPause pauses a work and cleared again in onResume; resuming playback is left to
     * the play button.
     */
    private boolean isPaused = false;

    public Map<String, Object> requestParams = new HashMap<>();

    private RecyclerView recyclerView;
    /**
     * Raw work records from the server: page 1 replaces the list and later pages append to it.
     * FeedItem reads it by index, and because ads are not in this list, a dataList index and an
     * adapter index differ once an ad has been inserted.
     */
    public List<DataDTO> dataList = new ArrayList<>();
    /**
     * False while loadFeed has a request in flight; the near-end prefetch in onPageSelected fires
     * only when it is true, so that path does not request the same page twice.
     */
    private boolean loadingDone = true;
    /**
     * Next page to request, starting at 1. It goes up only after a status-200 page with data has
     * arrived, so it is 2 once the first page is loaded.
     */
    private int pageNumber = 1;
    private static final int PRELOAD_COUNT = 5;

    private int adPosition = 0;

    /**
     * Points at the PayCoinDialog of the row whose download button was tapped last; a 201 download
     * answer shows its pay prompt, and a coin payment dismisses it.
     */
    private PayCoinDialog rewardDialog;
    /**
     * Rebuilt on every work bind, so the dialog shown for a 201 download answer with too few coins
     * is the one from the most recent bind; its two buttons open the task page and the pay page.
     */
    private TaskDialog payDialog;
    /**
     * Set from the server on each successful page load and lowered locally by each coin payment; a
     * 201 download answer offers the coin prompt only when it is at least 2.
     */
    private int coinBalance = 0;

    /**
     * Static accessor for a given activity instance's balance, paired with setCoinBalance, for
     * code that holds the activity rather than running inside it.
     */
    public static int getCoinBalance(NativeADUnifiedFullScreenFeedActivity activity) {
        return activity.coinBalance;
    }

    public static void setCoinBalance(NativeADUnifiedFullScreenFeedActivity activity, int coinBalance) {
        activity.coinBalance = coinBalance;
    }
    /**
     * Screen size in pixels, read in onCreate and passed to the ad loader as key_width and
     * key_height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Null on the VIP path. When it is set, fetching more rows first asks it for an ad, and its
     * load callbacks then call loadFeed.
     */
    private ATNative nativeAdLoader = null;
    private static final int MAX_RETRIES = 5;
    private static final String TAG = NativeADUnifiedFullScreenFeedActivity.class.getSimpleName();
    /**
     * Shared by all instances because isDoubleClick is static; it starts at 0, so the first call
     * returns false.
     */
    private static long lastClickTime;
    private static final int DOUBLE_CLICK_INTERVAL_MS = 1000;
    public evaluationListDialog evaluationDialog;
    /**
     * Cancelled in onRestart; a java.util.Timer cannot schedule tasks after cancel, so any later
     * scheduling needs a new Timer.
     */
    public Timer timer =new Timer();
    /**
     * Rebuilt on each work bind; downloadProduct and the download listener show and update
     * whichever instance was assigned last.
     */
    public DownloadDialog downloadDialog;
    public NativeAd nativeAd;

    public int idleCount=0;
    /**
     * Set true when the pager's scroll state reaches IDLE and false while it is SETTLING; a single
     * tap that pauses playback shows the play button only while it is true.
     */
    public boolean scrolling=false;
    public boolean firstChildAttached=false;
    /**
     * True when the "flutter.wxtisy1" preference equals "false" (its default is "true"); in this
     * class it only decides whether downloaded file names get the ".mp3" suffix.
     */
    public boolean autoNext = false;
    /**
     * Set true by loadFeed and cleared by the network callbacks; onPageSelected reads it to choose
     * between telling the user a load is running and starting a new one.
     */
    public boolean requesting=false;
    /**
     * Returns true when the previous call was less than 1000 ms earlier, and records the current
     * time either way. For example, calls at 0, 700 and 1800 ms return false, true, false, because
     * each gap is measured from the call just before it.
     */
    public static boolean isDoubleClick(){
        long time = System.currentTimeMillis();
        boolean result = (time - lastClickTime) < DOUBLE_CLICK_INTERVAL_MS;
        lastClickTime=time;
        return result;
    }
    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package name; an empty package name counts as not in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        String topActivity = tasks.get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(topActivity) && topActivity.equals(context.getPackageName());
    }
    /**
     * Builds the screen, binds PlayService and starts the first load. The VIP flag chooses between
     * showing the loading dialog and loading the feed directly, or asking for an ad first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout and find views

        setContentView( R.layout.activity_feed);
        Window w = getWindow();
        ViewGroup container = findViewById(android.R.id.content);
        View box = container.getChildAt(0);
        // Lets the layout draw under a translucent status bar.
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // If the first child of the content frame has a layout height of exactly 10 pixels, it is
        // removed and the next child takes its place; otherwise the first child is kept.
        if (box == null || box.getLayoutParams() == null || box.getLayoutParams().height != 10) {
        } else {
            container.removeView(box);
            box = container.getChildAt(0);
        }
        // The chosen child's top margin drops by 10 when it is at least 10, so 34 becomes 24 while
        // 6 stays 6 and the margin never goes negative.
        if (null != box) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
            if (params != null) {
                if (params.topMargin >= 10) {
                    params.topMargin = params.topMargin - 10;
                    box.setLayoutParams(params);
                }
            }
        }
        if(null == serviceConnection) serviceConnection = new PlayServiceConnection();
        mainHandler = new Handler();
        loadingDialog = new LoadingDialog(this, R.style.loading_dialog);
        achievementDialog = new AchievementDialog(this);
        // Binding is asynchronous: playService is filled in later by PlayServiceConnection, and
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(getApplicationContext(), PlayService.class), serviceConnection, BIND_AUTO_CREATE);
        evaluationDialog = new evaluationListDialog(NativeADUnifiedFullScreenFeedActivity.this,this);
        // 动态获取屏幕宽高
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Has to run first because it assigns prefs, which the next two statements read.
        initViews();
        autoNext=prefs.getString("flutter.wxtisy1","true").equals("false");
        // The stored long is turned into text and parsed back to an int; any value other than 1,
        // including the default 0, takes the ad path.
        int vip =Integer.parseInt(""+prefs.getLong("flutter.VIPIS",0));
        if(vip !=1 ){
            initNativeAd();
        }else {
            // The dialog stays up until loadFeed's callback dismisses it.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            loadFeed(recyclerView);
        }
        created=true;
        SharedPreferences.Editor editor1 = prefs.edit();
        // Marks "flutter.isShowAd" as 3, the value onRestart checks before it considers showing a
        // page ad.
        editor1.putInt("flutter.isShowAd", 3);
        editor1.apply();
        editor1.clear();
    }

    /**
     * Finds the list, bar and play button, wires their listeners, loads prefs and installs the
     * paging layout manager with the listener that drives playback and paging.
     */
    private void initViews() {

        recyclerView= findViewById(R.id.feed_list);
        progressBar=findViewById(R.id.progress_bar);
        playButton=findViewById(R.id.play_button);
        // Returns false so the RecyclerView still receives the event and scrolls; the listener
        // only hides the play button as soon as a drag moves.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    playButton.setVisibility(View.GONE);
                }
                return false;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playService.play();
                playButton.setVisibility(View.GONE);

            }
        });
        prefs=getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);

        layoutManager = new PagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        layoutManager.setListener(new PageChangeListener() {
            @Override
            public void onPageChanged(boolean b, int i) {
                // Only work rows reach onItemSelected: 0 when the row left during a forward scroll
                // (lastDy of 0 or more), 1 during a backward one.
                if(feedAdapter.getItem(i).itemType == 0 ) {
                    onItemSelected(b ? 0 : 1);
                }
            }

            @Override
            public void onFirstChildAttached() {
                // Runs once per activity because the flag stops later first-child events. Row 0
                // then starts playing if it is a work and becomes the current page.
                if(firstChildAttached) return;
                firstChildAttached = true;
                if(feedAdapter.getItem(0).itemType ==0) {
                    playMedia(feedAdapter.getItem(0).mixUrl);
                }
                currentPosition = 0;
            }

            @Override
            public void onPageSelected(int i, boolean b) {
                // A settle that lands on the page already on screen changes nothing, so playback
                // is not restarted.
                if (i == currentPosition) return;
                progressBar.setProgress(0);
                playButton.setVisibility(View.GONE);
                // The selected index is past the loaded rows (works and ads). The user sees a toast
                // either way; a new request starts only if none is already running.
                if (i > feedAdapter.getItemCount()-1){
                    if (requesting){
                        if(!loadingDialog.isShowing()){
                            loadingDialog.show();
                        }
                        Toast.makeText(getApplicationContext(),"俺正在加载中,请稍等...",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(),"翻太快啦～等等正在加载",Toast.LENGTH_SHORT).show();
                        // Starts a fetch only when HttpClientUtil.isThrottled returns false for
                        // the current page number and 30000. With an ad loader, the fetch begins
                        // as an ad request whose callbacks call loadFeed, so the page arrives
                        // after the ad outcome.
                        if(!HttpClientUtil.isThrottled(pageNumber,30000)) {
                            if (nativeAdLoader != null) {
                                nativeAdLoader.makeAdRequest();
                            } else {
                                loadFeed(recyclerView);
                            }
                        }
                    }
                }else {
                   // Prefetch threshold: with pageNumber 2 the bound is (2-1)*10-2 = 8, so
                   // settling on index 9 or later starts the next page, provided loadingDone is
                   // true. Ad rows count in i, so each inserted ad moves the trigger one work
                   // earlier.
                   if((i>(pageNumber-1)*10-2)&&loadingDone){
                       Toast.makeText(getApplicationContext(),"等等正在加载~",Toast.LENGTH_SHORT).show();
                            if(!HttpClientUtil.isThrottled(pageNumber,30000)) {
                                if (nativeAdLoader != null) {
                                    nativeAdLoader.makeAdRequest();
                                } else {
                                    loadFeed(recyclerView);
                                }
                            }
                    }
                    // A work row posts its ids to saveUserLike and plays its mixUrl; an ad row
                    // hides the progress bar and play button, since there is no media for them to
                    // control.
                    if(feedAdapter.getItem(i).itemType == 0 ) {
                        saveUserLike(feedAdapter.getItem(i).platformId,feedAdapter.getItem(i).proId);
                        playMedia(feedAdapter.getItem(i).mixUrl);
                    }else{
                        progressBar.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    }
                    // currentPosition changes only here, so settling past the loaded rows keeps
                    // the previous value.
                    currentPosition = i;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Loads filePath into the bound player and installs its listeners. It returns early while the
     * service is not yet connected; an IOException from setPath is printed and leaves the previous
     * listeners in place.
     */
    private void playMedia(String filePath){
        try {
            if(null == playService)return;
            playService.setPath(filePath);
            playService.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Stops the progress updater on completion, since a new one is created on the
                    // next prepare.
                    if (progressExecutor != null) {
                        progressExecutor.shutdownNow();
                    }
                    // Playback that ended within 200 ms of the duration counts as finished: the
                    // bar is filled and the current row's media starts again. For example,
                    // duration 30000 and position 29850 is past 29800, so it loops. An earlier
                    // stop resets the bar to 0.
                    if (mediaPlayer.getCurrentPosition() > (mediaPlayer.getDuration() - 200)) {
                        progressBar.setProgress(mediaPlayer.getDuration());
                        playMedia(feedAdapter.getItem(currentPosition).mixUrl);
                    } else {
                        progressBar.setProgress(0);
                    }
                }
            });
            // Preparation is handled by the MediaPreparedListener class of this package, which is
            // given this activity.
            playService.getMediaPlayer().setOnPreparedListener(new com.syritor.typelist.view.MediaPreparedListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("到了","2222222222222222222");
    }
    /**
     * Once the player is prepared, sets the bar's maximum to the duration, starts the 200 ms
     * progress task and begins playback.
     */
    private class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            //设置进度条
            progressBar.setMax(playService.getMediaPlayer().getDuration());

            //启动定时任务
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
            progressExecutor.scheduleAtFixedRate(new UpdateProgressTask(), 0,200, TimeUnit.MILLISECONDS);
            playService.play();
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the executor thread and posts to progressBar, so the SeekBar is only touched on the
     * UI thread.
     */
    private class UpdateProgressTask implements Runnable {

        @Override
        public void run() {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(playService.getMediaPlayer().getCurrentPosition());
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (progressExecutor != null) {
            progressExecutor.shutdownNow();
        }
        super.onDestroy();
        unbindService(serviceConnection);
    }


/**
 * A vertical LinearLayoutManager paired with a PagerSnapHelper, so each scroll settles on one
 * full-screen row; as an inner class it can reach the activity's scrolling flag and application
 * context. It reports through PageChangeListener: onFirstChildAttached when a child attaches while
 * it is the only one, onPageChanged for each row that detaches, and onPageSelected when scrolling
 * stops on a single row.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;
    private RecyclerView attachedView;
    /**
     * The last vertical scroll delta; 0 or more means the list moved toward later rows.
     */
    private int lastDy;

    // 监听首个子项的时机
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Fires whenever a child attaches while it is the only laid-out child; the
                    // activity's firstChildAttached flag limits the first-play logic to once.
                    if (listener != null && getChildCount() == 1) {
                        listener.onFirstChildAttached();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // A row leaving the window is reported with the direction of the scroll that
                    // pushed it out.
                    if (lastDy >= 0) {
                        if (listener != null) {
                            listener.onPageChanged(true,getPosition(view));
                        }
                    } else {
                        if (listener != null) {
                            listener.onPageChanged(false,getPosition(view));
                        }
                    }
                }
            };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        attachedView = view;
        // 添加子项监听
        attachedView.addOnChildAttachStateChangeListener(childAttachListener);
    }
    @Override
    public void onScrollStateChanged(int state) {
        // On IDLE, the snapped view's position is the page. With no snap view a toast shows and
        // nothing is reported. A selection is reported only when exactly one child is laid out,
        // and isBottom is true for the last row, e.g. position 11 of 12 rows.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // 滑动结束
            scrolling=true;
            View snapView = snapHelper.findSnapView(this);
            if (snapView == null) {
                Toast.makeText(getApplicationContext(),"加载中",Toast.LENGTH_SHORT).show();
                return;
            }
            final int center = getPosition(snapView);
            if (listener != null && getChildCount() == 1) {
                listener.onPageSelected(center, center ==  getItemCount() - 1);
            }
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            scrolling=false;
        }
    }
    // 在滚动方法开头记录方向
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                           RecyclerView.State state) {
        // Records dy before delegating, so the detach callback knows the direction of the scroll.
        lastDy=dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    }

    /**
     * The contract between PagerLayoutManager and the listener set in initViews: upwards is true
     * when the last scroll delta was zero or positive, and isBottom is true when the selected
     * position is the last adapter row.
     */
    public interface PageChangeListener {
         void onPageChanged(boolean upwards,int position);
        void onFirstChildAttached();
        void onPageSelected(int position, boolean isBottom);
    }

    /**
     * Records the pause time for onRestart. Then, if the current row is a work whose view is laid
     * out, it pauses playback and shows the play button. Any exception, such as getItem(-1) before
     * the first row attaches, is caught and leaves the pause state unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime=new Date().getTime();
        if(null != feedAdapter)
        {
            try {
                if (feedAdapter.getItem(currentPosition).itemType == 0) {
                    if (layoutManager.findViewByPosition(currentPosition) == null)
                        return;
                    playButton.setVisibility(View.VISIBLE);
                    playService.pause();
                    isPaused = true;
                }
            } catch (Exception e) {
            }}
    }

    /**
     * Only clears isPaused; playback restarts when the user taps the play button.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
        }
    }
    /**
     * For non-VIP users with "flutter.isShowAd" equal to 3, a page ad is requested when the pause
     * lasted more than 60 whole seconds: 61500 ms gives 61 and shows it, while 60900 ms gives 60
     * and does not. The flag is then set to 3 again, idleCount is reset and the timer cancelled;
     * VIP users return before any of this.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        int vip =Integer.parseInt(""+prefs.getLong("flutter.VIPIS",0));
        if(vip ==1 ){
            return;
        }
        int isShowAd=prefs.getInt("flutter.isShowAd", 1);
        if (isShowAd == 3) {
            Long now=new Date().getTime();
            if((now-lastPauseTime)/1000>60) {
                ServiceHolder.getInstance().getService().goPageAd(this);
            }
        }
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putInt("flutter.isShowAd", 3);
        editor1.apply();
        editor1.clear();

        Log.e("想知道","onPause");
        idleCount=0;
        timer.cancel();
    }
    private void onItemSelected(int viewPosition) {
        // 根据需求实现具体逻辑
    }

    /**
     * One adapter row: itemType 0 holds a work copied from dataList, while itemType 1 holds only a
     * NativeAd and leaves the other fields unset.
     */
    public class FeedItem {
        public String platformId;
        public String proType;
        public String mixUrl;
        public String proIsOpen;
        public String proId;
        public String nickname;
        public String avatarUrl;
        public String title;
        public String downloadCount;
        public String likeCount;
        public int grade;
        public String bgType;
        public String bgUrl;
        public boolean liked;
        public boolean vip;
        public List<sbean.DataDTO> badges = new ArrayList<>();
        public String content;
        public String commentCountText;
        public int itemType;
        public NativeAd nativeAd;

        /**
         * Copies the record at position. Fields built with ""+ turn a null into the text "null",
         * which is why the binder checks for "null" as well as for empty strings. A comment count
         * of 0 gives an empty label; 5 gives "(5)".
         */
        public FeedItem(int position,List<DataDTO> dataList) {
                itemType = 0;
                this.platformId = ""+dataList.get(position).getPlatformId();
                this.proType = ""+dataList.get(position).getProType();
                this.proId = ""+dataList.get(position).getProId();
                this.proIsOpen = ""+dataList.get(position).getProIsopen();
                this.title = dataList.get(position).getProExpand();
                this.mixUrl = dataList.get(position).getProMixUrl();
                this.avatarUrl = dataList.get(position).getPlatHeadurl();
                this.nickname = dataList.get(position).getPlatNickname();
                this.grade = dataList.get(position).getPlatGrade();
                this.downloadCount = ""+dataList.get(position).getProDownnum();
                this.likeCount = ""+dataList.get(position).getProLikenum();
                this.bgType = ""+dataList.get(position).getProBgtype();
                this.bgUrl = ""+dataList.get(position).getProBgurl();
                this.liked = dataList.get(position).isLikeProFlag();
                this.vip = dataList.get(position).isPrlatVip();
                this.badges= dataList.get(position).getBadgeDatas();
                this.content = ""+dataList.get(position).getProContent();
                if(dataList.get(position).getProCommentnum()==0)
                    this.commentCountText = "";
                else
                    this.commentCountText = "("+ dataList.get(position).getProCommentnum()+")";
        }
        /**
         * Ad row; bindNativeAd reads only the nativeAd field.
         */
        public FeedItem(NativeAd nativeAd) {
            itemType = 1;
            this.nativeAd = nativeAd;
        }

    }

    /**
     * Binds work and ad rows over the list passed in, which it keeps and changes directly. addItem
     * and insertItem send no change notices, so callers must notify, as loadFeed does after
     * appending a page.
     */
    public class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {

        private List<FeedItem> items;
        public ATNative adLoader;
        private Context context;
        public ShareHandler shareHandler=new ShareHandler();
        public NativeADUnifiedFullScreenFeedActivity activity = NativeADUnifiedFullScreenFeedActivity.this;

        /**
         * Static access to a given adapter's live row list.
         */
        public static List<FeedItem> getItems(FeedAdapter adapter) {
            return adapter.items;
        }

        /**
         * Handles a message whose obj is a shareBean: the bean's position picks the row whose
         * media, title, author and id go to the service's share dialog, together with the bean's
         * view and image.
         */
        public class ShareHandler extends Handler{
            private ShareHandler() {
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                Log.e("付","111");
                shareBean msss =(shareBean) msg.obj;
                int  position=msss.postion;
                ServiceHolder.getInstance().getService().shareDia( NativeADUnifiedFullScreenFeedActivity.this,msss.viewho,msss.image, items.get(position).mixUrl, items.get(position).title, items.get(position).nickname, items.get(position).avatarUrl, items.get(position).proId,"1");
            }
        }
        public FeedAdapter(Context context, List<FeedItem> itemList, ATNative nativeAdLoader) {
            this.context=context;
            this.items=itemList;
            this.adLoader=nativeAdLoader;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The row's itemType doubles as the view type, so onCreateViewHolder inflates the work or
         * ad layout from it.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onBindViewHolder(FeedViewHolder holder, int position) {
            int viewHolderType = getItemViewType(position);
            if(viewHolderType == 0){
                progressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                holder.titleView.setText(items.get(position).title);
                String originalString;
                // Content that is "null" or empty falls back to a default hint line.
                if(!items.get(position).content.equals("null")&&!items.get(position).content.equals("")) {
                     originalString = items.get(position).content;
                } else {
                     originalString ="手指向上切下一个作品";
                }
                SpannableString spannableString = new SpannableString(originalString);
                // Each '#' up to the next space, or to the end when no space follows, becomes a
                // coloured, clickable tag that opens the search page with the tag minus its '#'.
                // For "hi #rain now" the span is [3,8), the query is "rain" and scanning resumes
                // at 8; with no further '#' the loop breaks.
                int start = 0;
                while (start < originalString.length()) {
                    final int tagStart = originalString.indexOf("#", start);
                    start = originalString.indexOf(" ", tagStart);
                    if (tagStart == -1 || start == -1) {
                        if (tagStart == -1) { // 没有 '#'
                            break;
                        }
                        // 找到 '#'，但没找到空格，一直标到文本末尾
                        start = originalString.length();
                    }
                    final int tagEnd = start;
                    // 设置 span 区间的颜色
                    spannableString.setSpan(
                            new ForegroundColorSpan(0xFFA1D4BD),
                            tagStart,
                            tagEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 设置点击事件
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ServiceHolder.getInstance().getService().goPage("search_res_page?"+originalString.substring(tagStart+1,tagEnd), context.getApplicationContext());
                        }
                    }, tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.contentView.setText(spannableString);
                // 设置可点击
                holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                // Loaded per bind and handed to giveReward; the reward callback plays it on
                // rewardView after the server answers.
                Animation hyperspaceJumpAnimation;
                hyperspaceJumpAnimation = AnimationUtils.loadAnimation(NativeADUnifiedFullScreenFeedActivity.this, R.anim.reward_anim);
                // Badges show in a horizontal list with a new BadgeAdapter on each bind.
                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.badgeList.setLayoutManager(manager);
                BadgeAdapter adapter = new BadgeAdapter( achievementDialog, getApplicationContext(), items.get(position).badges);
                holder.badgeList.setAdapter(adapter);
                holder.coinView.setText("泡泡币 "+coinBalance);
                // Each reward tap sends one coin for this work.
                holder.rewardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        giveReward(items.get(position).proId,"1",holder,hyperspaceJumpAnimation);
                    }
                });
                if(items.get(position).vip){
                    holder.nicknameView.setTextColor(context.getResources().getColor(R.color.vip_name));
                }
                holder.nicknameView.setText(items.get(position).nickname);
                Glide.with(getApplicationContext()).load( items.get(position).avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(getApplicationContext().getResources().getColor(R.color.avatar_placeholder))).into(holder.avatarView);
                // The love gesture only likes: a row already liked is left alone; otherwise it is
                // marked, sent with operType "1", and its icon updated on the icon's message
                // queue.
                holder.loveView.setLoveListener(new LoveView.OnLoveListener() {
                    @Override
                    public void onLove() {
                        holder.likeIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                if( items.get(position).liked)
                                    return;
                                items.get(position).liked=true;
                                likeProduct(items.get(position).proId,"1");
                                holder.likeIcon.setImageResource(R.mipmap.ic_liked);
                            }
                        });
                    }
                });
                // Rows whose platformId matches the one stored under "flutter.platformId" hide the
                // follow, coin and reward controls. All other rows show them again, which matters
                // because holders are recycled.
                String platId =   HttpClientUtil.prefs.getString("flutter.platformId", "0");
                if  (platId.equals(items.get(position).platformId))
                {
                    holder.followButton.setVisibility(View.GONE);
                    holder.coinView.setVisibility(View.GONE);
                    holder.rewardView.setVisibility(View.GONE);
                }else {
                    holder.followButton.setVisibility(View.VISIBLE);
                    holder.coinView.setVisibility(View.VISIBLE);
                    holder.rewardView.setVisibility(View.VISIBLE);
                }
                holder.commentCountView.setText(items.get(position).commentCountText);
                // Built per bind; its two callbacks open the task page and the pay page.
                payDialog=new TaskDialog(NativeADUnifiedFullScreenFeedActivity.this, R.style.common_dialog, new TaskDialog.FangClickCallback() {
                    @Override
                    public void onFangClick() {
                        ServiceHolder.getInstance().getService().goPage("task_page", context.getApplicationContext());
                    }
                }, new TaskDialog.PhoneClickListener() {
                    @Override
                    public void onPhoneClick() {
                        ServiceHolder.getInstance().getService().goPage("pay_page", context.getApplicationContext());
                    }
                });
                downloadDialog = new DownloadDialog(NativeADUnifiedFullScreenFeedActivity.this, R.style.common_dialog);
                // Asks the comment sheet to load comments for this work, then opens it.
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        evaluationDialog.loadComments(items.get(position).proId);
                        evaluationDialog.openSheet();

                    }
                });
                // A single tap pauses when playing and resumes otherwise. The play button appears
                // on pause only while the scrolling flag is true, and both visibility changes are
                // posted to the button.
                holder.loveView.setViewListener(new LoveView.OnSingleTapListener(){
                    @Override
                    public void onTap(View view) {
                        if(playService.getMediaPlayer().isPlaying()){
                            playService.pause();
                            if(scrolling) {
                                playButton.post(new Runnable() {
                                    @Override
                                    public void run() {playButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }else{
                                playButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        playButton.setVisibility(View.GONE);
                                    }
                                });
                            playService.play();
                            }
                        }
                });
                holder.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                // Listener shared by the plain and coin download paths. Progress feeds the dialog.
                // On success, a media scan broadcast covers the Download folder, the work id is
                // appended to the comma list "flutter.savapro" (so "" becomes ",42", then
                // ",42,57"), and the saved path Download/savedFileName is registered with the
                // service.
                final DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        Log.e("继续","了撒娇的啦"+progress);
                        downloadDialog.updateProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Download")));
                        downloadDialog.updateProgress(100);
                        SharedPreferences.Editor editor1 = prefs.edit();
                        editor1.putString("flutter.savapro",  prefs.getString("flutter.savapro", "") +"," +items.get( position).proId);
                        editor1.apply();
                        editor1.clear();
                        File saveDir = new File(Environment.getExternalStorageDirectory(), "/Download");
                        String sava = saveDir.getAbsolutePath()+"/"+savedFileName;
                        ServiceHolder.getInstance().getService().addDataTi(getApplicationContext(),items.get(position).proId,items.get(position).title,items.get(position).avatarUrl,sava,Integer.parseInt(items.get(position).proIsOpen),Integer.parseInt(items.get(position).bgType),items.get(position).bgUrl);
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.e("失败","了撒娇的dlsjlajdlasd啦");
                    }
                };
                // Points rewardDialog at this row's coin dialog before starting, so a 201 answer
                // prompts from the row that was tapped.
                holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A coin payment asks through the dialog of the row tapped.
                        rewardDialog = holder.payCoinDialog;
                        downloadFile(position,listener);
                    }
                });
                // Created per bind and kept on the holder. Paying dismisses the dialog, lowers the
                // balance and its label by the amount paid in a posted task, and repeats the
                // download with the coin count, using the last generated savedFileName.
                holder.payCoinDialog=new PayCoinDialog(NativeADUnifiedFullScreenFeedActivity.this, R.style.common_dialog, new PayCoinDialog.CoinCallback() {
                    @Override
                    public void onPay(int coin) {
                        rewardDialog.dismiss();
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                coinBalance-=coin;
                                holder.coinView.setText("泡泡币 "+coinBalance);
                            }
                        });
                        downloadProductWithCoin(prefs.getString("flutter.platformId", "0"), items.get(position).proId, listener,  savedFileName,coin);
                    }
                });
                // Opens the author page named by the row's platformId.
                holder.platformLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServiceHolder.getInstance().getService().goPage(items.get(position).platformId, context.getApplicationContext());
                    }
                });
                holder.searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ServiceHolder.getInstance().getService().goPage("search_page", context.getApplicationContext());
                    }
                });
                // Share taps go to ShareClickListener, which is given this adapter, the position
                // and the holder.
                holder.actionLayout.setOnClickListener(new com.syritor.typelist.view.ShareClickListener(this,position, holder));
                // Grades above 79 get a horizontal two-colour gradient that spans the text size
                // times the text length. Grade 80 gets the gradient; 79 gets a colour from
                // colorForLevel.
                if (items.get(position).grade > 79) {
                    LinearGradient shader = new LinearGradient(0, 0, holder.levelView.getPaint().getTextSize() * holder.levelView.getText().length(), 0, Color.parseColor("#FFFF68FF"), Color.parseColor("#FFFED732"),
                            Shader.TileMode.CLAMP);
                    holder.levelView.getPaint().setShader(shader);
                    holder.levelView.invalidate();
                } else {
                    holder.levelView.setTextColor(new HttpClientUtil().colorForLevel(items.get(position).grade));
                }
                holder.levelView.setText("Lv."+items.get(position).grade);
                // A count of "" or "0" hides its label.
                if(items.get(position).downloadCount.equals("") ||items.get(position).downloadCount.equals("0"))
                    holder.downloadCountView.setVisibility(View.GONE);
                    else{
                        holder.downloadCountView.setVisibility(View.VISIBLE);
                        holder.downloadCountView.setText(items.get(position).downloadCount);
                }
                if(items.get(position).likeCount.equals("") ||items.get(position).likeCount.equals("0"))
                    holder.likeCountView.setVisibility(View.GONE);
                else {
                    holder.likeCountView.setVisibility(View.VISIBLE);
                    holder.likeCountView.setText(items.get(position).likeCount);
                }
                if (items.get(position).liked)
                    holder.likeIcon.setImageResource(R.mipmap.ic_liked);
                else
                    holder.likeIcon.setImageResource(R.mipmap.ic_like);
                // Toggles the like, sending operType "1" to like and "0" to unlike, and flips the
                // icon at once without waiting for the server.
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (items.get(position).liked) {
                            items.get(position).liked=false;
                            likeProduct(items.get(position).proId,"0");
                            holder.likeIcon.setImageResource(R.mipmap.ic_like);
                        } else {
                            items.get(position).liked=true;
                            likeProduct(items.get(position).proId,"1");
                            holder.likeIcon.setImageResource(R.mipmap.ic_liked);
                        }
                    }
                });
                // Without a background URL, bgType picks a built-in drawable: "0" and "2" have
                // their own, while "1" and any other value use the default. With a URL, the image
                // loads over the default placeholder and bgImageView is shown.
                if (items.get(position).bgUrl.equals("null")||items.get(position).bgUrl.equals("")) {
                    holder.bgImageView.setVisibility(View.GONE);
                    switch (items.get(position).bgType) {
                        case "0":
                            Glide.with(getApplicationContext()).load( getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_type0)).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_type0)).into(holder.mediaView);
                            break;
                        case "1":
                            Glide.with(getApplicationContext()).load( getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_default)).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_default)).into(holder.mediaView);
                            break;
                        case "2":
                            Glide.with(getApplicationContext()).load( getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_type2)).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_type2)).into(holder.mediaView);
                            break;
                        default:
                            Glide.with(getApplicationContext()).load( getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_default)).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_default)).into(holder.mediaView);
                            break;
                    }
                } else {
                    //展示图片
                    Glide.with(getApplicationContext()).load(items.get(position).bgUrl).placeholder(getApplicationContext().getResources().getDrawable(R.drawable.feed_bg_default)).into(holder.mediaView);
                    holder.bgImageView.setVisibility(View.VISIBLE);
                }
            } else if (viewHolderType == 1) {
                // native ad item
                bindNativeAd(items.get(position).nativeAd, holder,position);
            }
        }

        @TargetApi(23)
        private void downloadFile(int position,DownloadUtil.OnDownloadListener listener) {
            List<String> requestList = new ArrayList<>();
            if(checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
            {
                requestList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if(requestList.size() == 0)
            {
                createNoMediaFile();
                String savepro = prefs. getString("flutter.savapro", "");
                if(Arrays.asList(savepro.split(",")).contains(items.get(position).proId)){
                    Toast.makeText(getApplicationContext(),"您已经下载过了",Toast.LENGTH_SHORT).show();
                    return;
                }
                Random random = new Random();
                int randomNumber = random.nextInt(9000) + 1000; // 生成一个四位随机数
                System.out.println("产生的随机数是:" + randomNumber);

                savedFileName = fileNameOf(items.get(position).title)+randomNumber + (autoNext?".mp3":"");
                downloadProduct( prefs.getString("flutter.platformId", "0"), items.get(position).proId, listener, savedFileName);
            }else {
                 new PermissionDialog(NativeADUnifiedFullScreenFeedActivity.this, R.style.common_dialog, new PermissionDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    String[] requestArray = new String[requestList.size()];
                    requestList.toArray(requestArray);
                    requestPermissions(requestArray, 1024);
                }
            }).show();}
        }

        /**
         * Creates an empty .nomedia file in the external Download folder; opening it for writing
         * cuts it to zero length, and IO errors are ignored.
         */
        public void createNoMediaFile() {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download");
            File noMediaFile = new File(dir, ".nomedia");

            try {
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(noMediaFile);
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }

        private Matrix matrix = new Matrix();

        /**
         * String.valueOf turns a null title into "null". Slashes and backslashes become
         * underscores, so the name cannot add folders: "a/b\c" gives "a_b_c".
         */
        private String fileNameOf(String title){
            return String.valueOf(title).replace('/', '_').replace('\\', '_');
        }

        private String getImageSuffix(String imageUrl){
            if(imageUrl.endsWith(".png") ){
                return ".png";
            }else {
                return ".jpg";
            }
        }
        /**
         * Set by downloadFile and read later by the download listener and the coin payment path,
         * so it names the file of the most recent download started from this adapter.
         */
        public  String savedFileName ;
        public Shader gradientShader;
        //原生广告
        private void bindNativeAd( NativeAd nativeAd, FeedViewHolder holder,int index) {

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed--------\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked--------\n" + entity.toString());

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart--------");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd--------");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress--------:" + progress);
                }
            });
            //remove the exist view, then you can add the new ad view to your ad layout
            holder.adView.removeAllViews();

            try {
                Log.i(TAG, "native ad start to render ad------------- ");
                ATNativePrepareInfo atNativePrepareInfo = null;
                //2. render ad
                ///2.1 render for express native ad
                if (nativeAd.isNativeExpress()) {
                    holder.adView.getLayoutParams().height = -2;
                    nativeAd.renderAdContainer(holder.adView, null);
                } else {
                    holder.adView.getLayoutParams().height = -1;
                    // 2.2 render for self-rendered ad
                    atNativePrepareInfo = new ATNativePrepareInfo();


                    renderAdMaterial(nativeAd.getAdMaterial(), holder.adRenderView, atNativePrepareInfo);
                    nativeAd.renderAdContainer(holder.adView, holder.adRenderView);
                }
                //3.set dislike listener
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        // index is the position at bind time. Closing the ad removes that slot,
                        // binds the rows after it again at their new positions and destroys the ad.
                        items.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, items.size() - index);
                        nativeAd.destory();
                    }
                });
                //4.Preparation materials for self-rendered ad
                nativeAd.prepare(holder.adView, atNativePrepareInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Appends without notifying; loadFeed calls notifyDataSetChanged after its appends.
         */
        public void addItem(FeedItem item) {
            items.add(item);
        }

        /**
         * Inserts only at an existing index, so a position equal to or beyond the size is ignored.
         * Inserting at 4 into a first page of 3 works drops the ad, while a page of 10 works puts
         * it fifth.
         */
        public void insertItem(FeedItem item, int position) {
            if (position >= 0 && position < items.size()) {
                items.add(position, item);
            }
        }


        /**
         * Fills the self-render layout from the ad material. A media view is used before the main
         * image, and with neither the media frame is hidden. Title, description and call-to-action
         * are hidden when empty, and all three are registered as click views. The ad-choice view
         * sits at the bottom right, 30 dp wide, with a 7 dp bottom margin and a 12 dp right
         * margin.
         */
        public void renderAdMaterial(ATNativeMaterial nativeMaterial, View rootView, ATNativePrepareInfo nativePrepareInfo) {

            FrameLayout mediaViewFrame = rootView.findViewById(R.id.ad_media_frame);

            ATNativeImageView adIconView = rootView.findViewById(R.id.ad_icon);
            TextView titleTextView = rootView.findViewById(R.id.ad_title);
            TextView ratingTextView = rootView.findViewById(R.id.ad_desc);
            Button ctaButton = rootView.findViewById(R.id.ad_cta);
            mediaViewFrame.removeAllViews();

            List<View> clickViews = new ArrayList<>();

            //use media view
            View mediaView = nativeMaterial.getAdMediaView(mediaViewFrame);

            if (!TextUtils.isEmpty(nativeMaterial.getIconImageUrl())) {

                adIconView.setImage(nativeMaterial.getIconImageUrl());
            } else {
                adIconView.setImageBitmap(null);
            }

            if (!TextUtils.isEmpty(nativeMaterial.getTitle())) {
                titleTextView.setText(nativeMaterial.getTitle());
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nativeMaterial.getDescriptionText())) {
                ratingTextView.setText(nativeMaterial.getDescriptionText());
                ratingTextView.setVisibility(View.VISIBLE);
            } else {
                ratingTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nativeMaterial.getCallToActionText())) {
                ctaButton.setText(nativeMaterial.getCallToActionText());
                ctaButton.setVisibility(View.VISIBLE);
            } else {
                ctaButton.setVisibility(View.GONE);
            }

            clickViews.add(titleTextView);
            clickViews.add(ratingTextView);
            clickViews.add(ctaButton);

            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //--------------- use media view  -- start -------------

            if (mediaView != null) {
                // A view can have only one parent, so the media view is detached from any previous
                // container before it is added.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                videoParams.gravity = Gravity.CENTER;
                mediaView.setLayoutParams(videoParams);
                mediaViewFrame.addView(mediaView, videoParams);
            } else {
                //--------------- use media view  -- end -------------
                if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                    ATNativeImageView imageView = new ATNativeImageView(context);
                    //use this for loading main image view url
                    imageView.setImage(nativeMaterial.getMainImageUrl());
                    // The created image view is handed to the prepare info as the ad's main image
                    // view.
                    nativePrepareInfo.setMainImageView(imageView);
                    mediaViewFrame.addView(imageView, videoParams);
                    mediaViewFrame.setVisibility(View.VISIBLE);
                } else {
                    mediaViewFrame.removeAllViews();
                    mediaViewFrame.setVisibility(View.GONE);
                }
            }
            nativePrepareInfo.setClickViewList(clickViews);

            // For the extended prepare info the creative click list is set to an empty list, so no
            // view is registered as a creative click target.
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> creativeViewList = new ArrayList<>();
                ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeViewList);
            }

            int adLabelWidth = HeartLayout.dpToPx(context, 30);
            int adLabelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adLabelWidth, adLabelHeight);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.bottomMargin = HeartLayout.dpToPx(context, 7);
            layoutParams.rightMargin = HeartLayout.dpToPx(context, 12);

            nativePrepareInfo.setChoiceViewLayoutParams(layoutParams);
        }

        @Override
        public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false);
                    break;
            }
            return new FeedViewHolder(view, viewType);
        }

        /**
         * No bounds check; an index outside the list throws.
         */
        public FeedItem getItem(int position) {
            return items.get(position);
        }

    }

    public class FeedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout platformLayout;
        public TextView titleView;
        public TextView likeCountView;
        public RecyclerView badgeList;
        public RelativeLayout likeLayout;
        public TextView contentView;
        public ImageView mediaView;
        public RelativeLayout actionLayout;
        public ImageView searchButton;
        public ImageView closeButton;
        public ImageView likeIcon;
        public ImageView bgImageView;
        public ImageView avatarView;
        public TextView coinView;
        public TextView commentCountView;
        public LoveView loveView;
        public TextView levelView;
        public TextView rewardView;
        public TextView downloadCountView;
        public LinearLayout commentLayout;
        public TextView nicknameView;
        public ImageView followButton;
        public ATNativeView adView;
        public View adRenderView;
        public RelativeLayout downloadLayout;
        public CheckBox checkBox;
        public TagCloudView tagCloud;
        public RelativeLayout headerLayout;
        public HeartLayout heartLayout;
        public ImageView coverImage;
        public NativeADUnifiedAdInfoView adInfoView;
        public PayCoinDialog payCoinDialog;

        /**
         * Both view types run the lookups below, and findViewById returns null for ids the ad
         * layout lacks, so those fields stay null on ad holders. Unknown types return before any
         * lookup.
         */
        public FeedViewHolder(View itemView,int viewType) {
            super(itemView);
            switch (viewType) {
                case 0:
                    break;
                case 1:
                    adView = itemView.findViewById(R.id.native_ad_view);
                    adRenderView = itemView.findViewById(R.id.native_self_render);
                    break;
                default:
                    return;
            }
            heartLayout=(HeartLayout)itemView.findViewById(R.id.heart_layout);
            nicknameView = itemView.findViewById(R.id.nickname);
            coinView = itemView.findViewById(R.id.coin_text);
            rewardView = itemView.findViewById(R.id.reward_text);
            platformLayout = itemView.findViewById(R.id.platform_layout);
            titleView = itemView.findViewById(R.id.title_text);
            contentView = itemView.findViewById(R.id.content_text);
            actionLayout = itemView.findViewById(R.id.share_layout);
            badgeList =itemView.findViewById(R.id.badge_list);
            avatarView = itemView.findViewById(R.id.avatar);
            followButton = itemView.findViewById(R.id.follow_button);
            loveView = itemView.findViewById(R.id.love_view);
            closeButton = itemView.findViewById(R.id.close_button);
            searchButton= itemView.findViewById(R.id.search_button);
            levelView= itemView.findViewById(R.id.level_text);
            downloadCountView = itemView.findViewById(R.id.download_count);
            likeCountView = itemView.findViewById(R.id.like_count);
            downloadLayout = itemView.findViewById(R.id.download_layout);
            bgImageView = itemView.findViewById(R.id.bg_image);
            mediaView = itemView.findViewById(R.id.media_image);
            likeIcon = itemView.findViewById(R.id.like_icon);
            likeLayout = itemView.findViewById(R.id.like_layout);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            commentCountView = itemView.findViewById(R.id.comment_count);
        }
    }
    //打赏结果回调
    private class CoinRequestCallback implements Callback {
        NativeADUnifiedFullScreenFeedActivity activity;
        FeedViewHolder holder;
        Animation animation;

        public CoinRequestCallback(NativeADUnifiedFullScreenFeedActivity activity, FeedViewHolder holder, Animation animation) {
            this.activity = activity;
            this.holder = holder;
            this.animation = animation;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("三教九流上课了", String.valueOf(e.getMessage()));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    holder.rewardView.startAnimation(animation);
                }
            });
        }
    }

    private String getFeedAdId() {
        return "YOUR_AD_ID";
    }

    /**
     * Sends the like state as a form post. Callers have already flipped the row and its icon,
     * nothing is rolled back on failure, and the response clears requesting.
     */
    private void likeProduct(String proId,String operType){
        apiClient=new HttpClientUtil();
        FormBody likeBody = new FormBody.Builder().add("proId",proId).add("operType",operType).build();
        Call call = apiClient.postBody(likeBody,apiClient.baseUrl+"dianyuan/generator/productioninfo/likePro" ,getApplicationContext());
        call.enqueue(new Callback() {
            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(Call call, IOException e) {
                String error = e.getMessage();
                Log.e("三教九流上课了",String.valueOf(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requesting=false;
            }
        });
    }

    //保存喜欢
    private void saveUserLike(String platformId,String proId){
        // Posts the author and work ids as JSON each time a work page is selected; a JSON error is
        // printed, and the request goes out with whatever fields were set.
        apiClient =new HttpClientUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("platformId",platformId);
            param.put("proId",proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 创建请求体
        Call call = apiClient.postJson(param, apiClient.baseUrl+"dianyuan/generator/userlike/save" ,getApplicationContext());
        call.enqueue(new Callback() {
            @Override
            public void finalize() throws Throwable {
                super.finalize();
                requesting=false;
            }
            @Override
            public void onFailure(Call call, IOException e) {
                String error = e.getMessage();
                Log.e("三教九流上课了",String.valueOf(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requesting=false;
            }
        });
    }
    //下载
    private void downloadProduct(String platformId, String proId,DownloadUtil.OnDownloadListener listener,String fileName){
        // Shows the progress dialog, then asks the server for the work. The callback runs off the
        // main thread, reads the body once with Gson, and returns quietly on a parse error or an
        // empty result.
        downloadDialog.show();
        apiClient =new HttpClientUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("platformId",platformId);
            param.put("proId",proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("付",param.toString());
        // 创建请求体
        Call call = apiClient.postJson(param,apiClient.baseUrl+"dianyuan/generator/userdown/save",getApplicationContext());
        call.enqueue(new Callback() {
            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(Call call, IOException e) {
                String error = e.getMessage();
                Log.e("三教九流上课了",String.valueOf(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requesting=false;
                String result = response.body().string();
                final downBean itemList;
                try {
                    itemList = new Gson().fromJson(result, downBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (itemList == null) {
                    return;
                }
                // 200 starts the file download from proUrl into "/Download" under the chosen name.
                // 201 means payment is needed: with at least 2 coins the tapped row's coin prompt
                // shows the price, otherwise the task/pay dialog opens. Any other status shows the
                // server's message. Dialogs and toasts go through mainHandler.
                if (itemList.getStatus() == 200) {
                    DownloadUtil.get().download(itemList.getProUrl().toString(),"/Download",listener,fileName);
                } else if(itemList.getStatus() == 201){
                    downloadDialog.dismiss();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(coinBalance >=2){
                                rewardDialog.showPayPrompt(itemList.getCoin());
                            }else{
                                payDialog.show();
                            }
                        }
                    });

                }else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),itemList.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    });   }
            }
        });
    }

    //使用泡泡币下载
    private void downloadProductWithCoin(String platformId, String proId,DownloadUtil.OnDownloadListener listener,String fileName,int coin){
        downloadDialog.show();
        apiClient =new HttpClientUtil();
        JSONObject param = new JSONObject();
        try {
            param.put("platformId",platformId);
            param.put("proId",proId);
            // Same endpoint as downloadProduct, with the paid coin count added. The answer is
            // handled the same way, so another 201 prompts again.
            param.put("coin",coin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("付",param.toString());
        // 创建请求体
        Call call = apiClient.postJson(param,apiClient.baseUrl+"dianyuan/generator/userdown/save",getApplicationContext());
        call.enqueue(new Callback() {
            @Override
            public void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(Call call, IOException e) {
                String error = e.getMessage();
                Log.e("三教九流上课了",String.valueOf(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requesting=false;
                String result = response.body().string();
                final downBean itemList;
                try {
                    itemList = new Gson().fromJson(result, downBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (itemList == null) {
                    return;
                }
                if (itemList.getStatus() == 200) {
                    DownloadUtil.get().download(itemList.getProUrl().toString(),"/Download",listener,fileName);
                }else if( itemList.getStatus() == 201){
                    downloadDialog.dismiss();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(coinBalance >=2){
                                Log.e("付拉升","苏打绿"+coin);
                                rewardDialog.showPayPrompt(itemList.getCoin());
                            }else{
                                payDialog.show();
                            }
                        }
                    });

                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),itemList.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    });   }
            }
        });
    }

    //加载作品列表
    private void loadFeed(View view) {
        // Marks a load in flight for onPageSelected, then requests page pageNumber of the work
        // type passed in the "bun" bundle of the launching intent, for the platform id stored
        // under "flutter.platformId".
        loadingDone=false;
            apiClient = new HttpClientUtil();
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("bun");
            requesting = true;
            String proType =bundle.getString("proType");
            String urlx = "";
            // The parameters are joined with "&&" as written; pageNumber is read here, before the
            // callback increments it.
            urlx = apiClient.baseUrl + "dianyuan/generator/productioninfo/proTypeInfosForNew?proType=" + proType + "&&platFormId=" + HttpClientUtil.prefs.getString("flutter.platformId", "0") + "&&page="+pageNumber;
            Call call = apiClient.post2(urlx, getApplicationContext());
            call.enqueue(new Callback() {
                @Override
                public void finalize() throws Throwable {
                    super.finalize();
                    requesting=false;
                }

                // On a network failure the flags are reset, the loading dialog closes and the
                // activity finishes after a toast, so the user has to reopen the feed.
                @Override
                public void onFailure(Call call, IOException e) {
                    loadingDone=true;
                    requesting=false;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"加载失败了，请重新进入吖", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    loadingDone=true;
                    requesting=false;
                    // Only a successful HTTP response is parsed. Status 200 refreshes coinBalance;
                    // any other status shows the server's message and finishes.
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        ProInfoMode itemList = new Gson().fromJson(result, ProInfoMode.class);
                        if(itemList.getStatus() ==200){
                            coinBalance=itemList.getCoin();
                            // Page 1 replaces dataList, builds a new adapter on the UI thread and
                            // tries to place one ad at index 4.
                            if(pageNumber<2){
                                dataList = itemList.getDataX();
                                // A first page with no data leaves the adapter unset and
                                // pageNumber unchanged, and closes the loading dialog.
                                if (dataList == null) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    return;
                                }
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<FeedItem> feeds = new ArrayList<>();
                                        for (int i = 0; i < dataList.size(); i++) {
                                            feeds.add(new FeedItem(i,dataList));
                                        }
                                        feedAdapter = new FeedAdapter(getApplicationContext(), feeds, nativeAdLoader);
                                        recyclerView.setAdapter(feedAdapter);

                                        // 初始化第一个广告
                                        if (nativeAdLoader != null) {
                                            NativeAd nad = nativeAdLoader.getNativeAd();
                                            if(null != nad) {
                                                // The first ad goes in at index 4, the fifth row,
                                                // only when the loader hands one out and the first
                                                // page holds more than 4 works.
                                                feedAdapter.insertItem(new FeedItem(nad), 4);
                                            }
                                        }
                                    }
                                });
                                pageNumber++;
                            }else {
                                for(DataDTO item:itemList.getDataX()){
                                    dataList.add(item);
                                }
                                // Captured before pageNumber++ runs on this thread, since the
                                // posted task runs later. With pageNumber 3 it is 20, so
                                // dataList[20] onward is appended after one ad, assuming pages of
                                // 10 records.
                                final int firstNew = (pageNumber-1)*10;
                                // The adapter's list is changed on the main thread, which reads it.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nativeAdLoader != null) {
                                            NativeAd nad = nativeAdLoader.getNativeAd();
                                            if(null != nad) {
                                                // Each later page starts with one ad when the loader
                                                // has one ready, followed by that page's works.
                                                feedAdapter.addItem(new FeedItem(nad));
                                            }
                                        }
                                        for (int i =firstNew; i < dataList.size(); i++) {
                                            feedAdapter.addItem(new FeedItem(i, dataList));
                                        }
                                        // A full refresh, because the rows were appended without
                                        // per-item notices.
                                        feedAdapter.notifyDataSetChanged();
                                    }
                                });
                                pageNumber++;
                            }
                        }else {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), itemList.getMsg(), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });
                        }
                    }
                    // Runs on every response path, including unsuccessful HTTP codes.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
    }



    //添加原生广告
    private void initNativeAd() {
        // Shows the loading dialog that loadFeed closes later.
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // 创建Native Ad Loader对象、并设置相应的回调接口、最后调用makeAdRequest()方法便可以通知SDK请求广告
        nativeAdLoader = new ATNative(this,"YOUR_PLACEMENT_ID" , new ATNativeNetworkListener() {
            // Both outcomes lead to loadFeed, so works load whether or not an ad arrives; the ads
            // themselves are taken from the loader later with getNativeAd.
            @Override // Native Ad加载失败的回调
            public void onNativeAdLoadFail(AdError adError) {
                loadFeed(recyclerView);
                Log.e("gege", "11111"+adError.getFullErrorInfo());
            }

            @Override  // Native Ad加载成功的回调
            public void onNativeAdLoaded() {
                Log.e("gege", "onNativeAdLoaded");
                loadFeed(recyclerView);
            }

        });
        //The size of the native ad view
        Map<String, Object> extra = new HashMap<>();
        // Passes the full screen size in pixels to the SDK as the ad view size.
        extra.put("key_width", screenWidth);
        extra.put("key_height", screenHeight);
        nativeAdLoader.setLocalExtra(extra);

        //get cached offer object, every getNativeAd call will return a new offer object if existing
        NativeAd cachedAd = nativeAdLoader.getNativeAd();

        // If a cached ad is available, no ad request is made here and the feed loads at once.
        if (cachedAd != null) {
            nativeAd = cachedAd;
            Log.e("gege", "1111111;2");
            loadFeed(recyclerView);

        } else {
            Log.e("gege", "222222;2");
            nativeAdLoader.makeAdRequest();
        }
    }

    //打赏
    private void giveReward(String proId, String operType, FeedViewHolder holder,Animation ho) {
        // Posts a one-coin reward for the work as a form; the callback plays the reward animation
        // on the holder once the server answers.
        apiClient=new HttpClientUtil();
        FormBody likeBody = new FormBody.Builder().add("proId",proId).add("coin","1").build();
        Call call = apiClient.postBody(likeBody,apiClient.baseUrl+"dianyuan/generator/platform/giveReward" ,getApplicationContext());
        call.enqueue(new com.syritor.typelist.view.CoinRequestCallback(this,holder,ho));
    }
}
