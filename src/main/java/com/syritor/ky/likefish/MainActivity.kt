/*
 * Hosts the Flutter UI and answers the calls that Dart sends over one MethodChannel by turning
 * each call name into a native action, such as scheduling or cancelling alarms, posting
 * notifications, opening system settings screens, setting wallpapers, pinning home-screen widgets,
 * installing APKs and starting services. onCreate runs first: it reads the Flutter shared
 * preferences into preflocia and resets an ad flag, then calls super.onCreate, which leads into
 * configureFlutterEngine. configureFlutterEngine registers plugins, creates the AchievementDialog
 * and the channel, and installs the dispatcher that routes each call. The alarm helpers share
 * fixed PendingIntent recipes: type 5 uses request code 0 and type 6 uses request code 10. Because
 * of this, a cancel rebuilds the same intent that the matching schedule registered. Each schedule
 * or cancel call overwrites the shared pendingIntent field.
 */
package com.syritor.ky.likefish

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.WallpaperManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.syritor.commonmy.AchievementDialog
import com.syritor.commonmy.sbean
import com.syritor.ky.likefish.appwidget.MyAppWidget2Provider
import com.syritor.ky.likefish.appwidget.MyAppWidget3Provider
import com.syritor.ky.likefish.appwidget.MyAppWidgetProvider
import com.syritor.ky.likefish.baohuo.TestService
import com.syritor.ky.likefish.other.MyService
import com.syritor.ky.likefish.other.WebActivity
import com.syritor.ky.likefish.other.noNoTisyService
import com.syritor.ky.likefish.service.MagicWallpaper
import com.syritor.typelist.dialog.evaluationListDialog
import com.umeng.mylibrary.ShareActivity

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterMain

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.Locale

import app.galvelor.GalveLor
import app.support.HttpClientUtil
import app.util.DataUtil
import app.util.DatabaseHelper
import app.util.HintDialog
import app.util.LogHelper
import app.util.NotificationPermissionChecker
import app.util.SystemUtil

import platformview.CustomPlatformViewPlugin

class MainActivity : FlutterActivity() {
    @Volatile
    private var running = false

    private var enabled = false

    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null

    var shown = false

    private var paused = false

    private var initialized = false

    /**
     * Stays null until startService runs for the first time. Being non-null is what stops later
     * calls from starting the service again.
     */
    private var serviceIntent: Intent? = null

    /**
     * 闹钟 pendingIntent
     */
    var pendingIntent: PendingIntent? = null
    /**
     * A new dialog replaces this field on every "showEvaluation" call. The earlier dialog is no
     * longer referenced from here.
     */
    var evaluationDialog: evaluationListDialog? = null

    private var isReady = false

    /**
     * onCreate assigns this before super.onCreate, so it is already set when the engine is
     * configured and when the channel handler first runs.
     */
    lateinit var preflocia: SharedPreferences

    /**
     * createMethodChannel dereferences this with !!, so it must be assigned before that call.
     */
    var engine:FlutterEngine?=null
    /**
     * configureFlutterEngine sets this and installs the call handler on it. createMethodChannel
     * replaces it with a channel that has no handler.
     */
    var methodChannel: MethodChannel? = null

    /**
     * 最近一次暂停的时间
     */
    var lastPauseTime: Long = 0

    /**
     * configureFlutterEngine creates this. The "huizhangdialog" call dereferences it with !!, so
     * it relies on the engine having been configured first.
     */
    var dataSender: AchievementDialog? = null

    companion object {

        /**
         * Posts a notification whose tap reopens MainActivity. It always uses notification id 110,
         * so each new call replaces the notification the last call posted.
         */
        @JvmStatic
        fun showNotification(context: Context, name: String?, content: String?) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intent = Intent(context, MainActivity::class.java)
            val noti = NotificationCompat.Builder(context.applicationContext, "chat")
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(name)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
            // The builder starts on the "chat" channel id. On API 26 and above, it creates a
            // silent, badge-less, lock-screen-hidden channel with IMPORTANCE_MIN and switches the
            // builder to that channel. Creating a channel that already exists keeps the importance
            // the channel already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("com.primedu.cn", "dianyuan", NotificationManager.IMPORTANCE_MIN)
                channel.enableLights(false)
                channel.setShowBadge(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                manager.createNotificationChannel(channel)
                noti.setChannelId("com.primedu.cn")
            }
            val notification = noti.build()
            // The "endSevban" call cancels id 10, not this id, so it does not remove this
            // notification.
            manager.notify(110, notification)
        }
    }

    /**
     * Only initHandler assigns this. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myHandler: Handler

    /**
     * 与 flutter 通信的 channel 名称
     */
    var channelName = "com.heiya.myflutterframe/streamtext"

    private val locationTag = "BackgroundLocation"

    private val activityName = "MainActivity"

    var label = ""

    /**
     * openApk stores the requested path here so that onActivityResult can retry the install with
     * the same file.
     */
    var apkPath = ""

    var channelId = "chat"

    private val codeId = "YOUR_CODE_ID"

    /**
     * Starts MyService only on the first call. From API 26, a service started while the app may be
     * in the background must go through startForegroundService.
     */
    private fun startService() {
        if (serviceIntent == null) {
            serviceIntent = MyService.getStartIntent(this)
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
    }
    /**
     * Opens the system prompt that asks to exempt this package from battery optimization. If no
     * activity handles the request, the exception is printed and the call returns normally.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimization() {
            try {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:" + packageName)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Opens the usage-access list without checking the current state. The "getqidonper" calls
     * check hasUsageStatsPermission first.
     */
    fun openUsageAccessSettings() {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        startActivity(intent)
    }


    /**
     * Reads every joined row with stateid 5 and all_day 1 and sets an exact wake-up alarm that
     * starts noNoTisyService with type 5. Every row builds an identical PendingIntent, since
     * extras are not part of PendingIntent matching. As a result, each set replaces the previous
     * alarm, and only the last row's time stays scheduled.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun scheduleStartAlarms() {
        val database = "dianyuan"
        val dbHelper = DatabaseHelper(this, database)
        val db1 = dbHelper.readableDatabase
        val query = " SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=5 and all_day = 1"
        // 查询
        val cursor = db1.rawQuery(query, null)
        while (cursor.moveToNext()) {
            var startTime =
                cursor.getString(cursor.getColumnIndex("start_time"))
            // start_time is split on ':'. For example, "07:30" gives hour 7 and minute 30, and any
            // third part is ignored. A value with no ':' makes timeparts[1] throw.
            val timeparts = startTime.split(":".toRegex()).toTypedArray()
            val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = timeparts[0].toInt()
            calendar[Calendar.MINUTE] = timeparts[1].toInt()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val intent = Intent(this, noNoTisyService::class.java)
            intent.putExtra("type", 5)
            // On API 26 and above, the alarm starts a foreground service so that it may run from
            // the background. cancelStartAlarm must choose the same variant for cancel to match.
            pendingIntent = if (Build.VERSION.SDK_INT >= 26) {
                PendingIntent.getForegroundService(this, 0, intent, 0)
            } else {
                PendingIntent.getService(this, 0, intent, 0)
            }
            // A time already past today moves to tomorrow by adding 86,400,000 ms. For example, at
            // 09:00 a start_time of 07:30 fires at 07:30 the next day. A time equal to now is set
            // as is.
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                mAlarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis + 24 * 60 * 60 * 1000,
                    pendingIntent!!
                )
            } else {
                mAlarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent!!
                )
            }
        }
    }

    /**
     * Works like scheduleStartAlarms, but reads stateid 6 rows and sends type 6. It always uses
     * request code 10 and a plain service PendingIntent on every API level.
     */
    fun scheduleEndAlarms() {
        val database = "dianyuan"
        val dbHelper = DatabaseHelper(this, database)
        val db1 = dbHelper.readableDatabase
        val query = " SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid=6 and all_day = 1"
        // 查询
        val cursor = db1.rawQuery(query, null)
        while (cursor.moveToNext()) {
            var startTime =
                cursor.getString(cursor.getColumnIndex("start_time"))
            val timeparts = startTime.split(":".toRegex()).toTypedArray()
            val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = timeparts[0].toInt()
            calendar[Calendar.MINUTE] = timeparts[1].toInt()
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val intent = Intent(this, noNoTisyService::class.java)
            intent.putExtra("type", 6)
            // Request code 10 keeps this PendingIntent distinct from the start alarm's request
            // code 0, so the two alarms do not replace each other.
            pendingIntent = PendingIntent.getService(this, 10, intent, 0)
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                mAlarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis + 24 * 60 * 60 * 1000,
                    pendingIntent!!
                )
            } else {
                mAlarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pendingIntent!!
                )
            }
        }
    }

    /**
     * Downloads the image on an AsyncTask worker thread and uses the result only as a gate. The
     * notification itself shows only name and content, without the image.
     */
    fun showImageNotification(
        imageUrl: String?,
        name: String?,
        content: String?
    ) {
        object : AsyncTask<String?, Void?, Bitmap?>() {
            /**
             * params[0] is the imageUrl passed to execute. A null or malformed URL throws
             * MalformedURLException, which the catch below handles.
             */
            override fun doInBackground(vararg params: String?): Bitmap? {
                var bitmap: Bitmap? = null
                try {
                    val url = URL(params[0])
                    val conn =
                        url.openConnection() as HttpURLConnection
                    conn.connectTimeout = 6000
                    conn.doInput = true
                    conn.useCaches = false
                    conn.connect()
                    // Any status other than 200, a bad URL, an IO error or undecodable data leaves
                    // bitmap null, and then no sound is played and nothing is posted.
                    if (conn.responseCode == 200) { //响应码200：请求访问成功
                        bitmap = BitmapFactory.decodeStream(conn.inputStream) //获取图片位图对象
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return bitmap
            }
            /**
             * Runs on the main thread after doInBackground returns.
             */
            override fun onPostExecute(bitmap: Bitmap?) {
                super.onPostExecute(bitmap)
                // A decoded image plays the default sound and posts the call's name and content.
                if (bitmap != null) {
                    playNotificationSound(this@MainActivity.getContext())
                    showNotification(this@MainActivity, name, content)
                }
            }
        }.execute(imageUrl)
    }

    /**
     * Rebuilds the same PendingIntent that scheduleStartAlarms registers: the same service class,
     * request code 0, and the same API-level branch. cancel then matches it and removes the
     * pending start alarm.
     */
    fun cancelStartAlarm() {
        val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, noNoTisyService::class.java)
        intent.putExtra("type", 5)
        pendingIntent = if (Build.VERSION.SDK_INT >= 26) {
            PendingIntent.getForegroundService(this, 0, intent, 0)
        } else {
            PendingIntent.getService(this, 0, intent, 0)
        }
        try {
            mAlarmManager.cancel(pendingIntent!!)
        } catch (error: Exception) {
            LogHelper.print("报错", "" + error.message)
        }
    }

    /**
     * Rebuilds the request-code-10 service PendingIntent that scheduleEndAlarms uses, so cancel
     * removes the pending end alarm.
     */
    fun cancelEndAlarm() {
        val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, noNoTisyService::class.java)
        intent.putExtra("type", 6)
        pendingIntent = PendingIntent.getService(this, 10, intent, 0)
        try {
            mAlarmManager.cancel(pendingIntent!!)
        } catch (error: Exception) {
            LogHelper.print("报错", "" + error.message)
        }
    }

    /**
     * Runs during super.onCreate. It registers the generated plugins and the platform-view plugin
     * before it creates the channels, so Dart plugin calls work from the start.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(CustomPlatformViewPlugin())
        dataSender = AchievementDialog(this)
        methodChannel = MethodChannel(flutterEngine.dartExecutor, channelName)
        // A second channel with the same name is stored on MyApplication, and no handler is set on
        // it here. Incoming calls reach the handler installed on methodChannel below.
        MyApplication.methodChannel = MethodChannel(flutterEngine.dartExecutor, channelName)
        // Dispatches on methodCall.method. Names with no branch get notImplemented. Branches that
        // never call result end without sending a value back to Dart.
        methodChannel!!.setMethodCallHandler { methodCall: MethodCall, result: MethodChannel.Result ->
                    if (methodCall.method == "gopro") {
                        val notificationsEnabled = NotificationPermissionChecker.isNotificationEnabled(this.context)
                        // "" + a missing argument gives "null", so an absent "message" takes the
                        // second dialog branch.
                        if ("" + methodCall.argument<Any?>("message") == "naollin") {
                            if (!notificationsEnabled) {
                                HintDialog(
                                    this.context,
                                    R.style.dialog,
                                    "闹铃功能需要通知权限噢，请前往允许",
                                    object : HintDialog.OnDialogResultListener {
                                        override fun onDialogResult(dialog: Dialog, confirm: Boolean) {
                                            dialog.dismiss()
                                            if (confirm) {
                                                val intent = Intent()
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                // Both API branches use
                                                // ACTION_APP_NOTIFICATION_SETTINGS. From API 26 the
                                                // package goes in EXTRA_APP_PACKAGE. Below 26 it is
                                                // passed as "app_package" and "app_uid" extras
                                                // instead.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                                                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                                    intent.putExtra(
                                                        Settings.EXTRA_APP_PACKAGE,
                                                        this@MainActivity.getContext().getPackageName()
                                                    )
                                                    this@MainActivity.getContext().startActivity(intent)
                                                } else { //8.0以下
                                                    intent.action =
                                                        Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                                    intent.putExtra(
                                                        "app_package",
                                                        this@MainActivity.getContext().getPackageName()
                                                    )
                                                    intent.putExtra(
                                                        "app_uid",
                                                        this@MainActivity.getContext().getApplicationInfo().uid
                                                    )
                                                    this@MainActivity.getContext().startActivity(intent)
                                                }
                                            }
                                        }
                                    }).setTitleText("").show()
                            }
                        } else {
                            if (!notificationsEnabled) {
                                HintDialog(
                                    this.context,
                                    R.style.dialog,
                                    "您还没允许通知权限:\n1.影响关闭后可能不响提示音。\n2.接收不到作品通知。\n如果需要请点击前往设置",
                                    object : HintDialog.OnDialogResultListener {
                                        override fun onDialogResult(dialog: Dialog, confirm: Boolean) {
                                            dialog.dismiss()
                                            if (confirm) {
                                                val intent = Intent()
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                                                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                                    intent.putExtra(
                                                        Settings.EXTRA_APP_PACKAGE,
                                                        this@MainActivity.getContext().getPackageName()
                                                    )
                                                    this@MainActivity.getContext().startActivity(intent)
                                                } else { //8.0以下
                                                    intent.action =
                                                        Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                                    intent.putExtra(
                                                        "app_package",
                                                        this@MainActivity.getContext().getPackageName()
                                                    )
                                                    intent.putExtra(
                                                        "app_uid",
                                                        this@MainActivity.getContext().getApplicationInfo().uid
                                                    )
                                                    this@MainActivity.getContext().startActivity(intent)
                                                }
                                            }
                                        }
                                    }).setTitleText("").show()
                            }
                        }
                        result.success(notificationsEnabled)
                    } else if (methodCall.method == "noticeDialog") {
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                getContext().getPackageName()
                            )
                            getContext().startActivity(intent)
                        } else { //8.0以下
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra("app_package", getContext().getPackageName())
                            intent.putExtra("app_uid", getContext().getApplicationInfo().uid)
                            getContext().startActivity(intent)
                        }
                    } else if (methodCall.method == "getAcivityResult") {
                    } else if (methodCall.method == "uploadfile") {
                        // Asks the media scanner to rescan the Download and Pictures folders on
                        // external storage so that newly saved files appear in galleries.
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Download")
                            )
                        )
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Pictures")
                            )
                        )
                    } else if (methodCall.method == "setNightNaoLing") {
                        scheduleEndAlarms()
                    } else if (methodCall.method == "starSevbansp") {
                        // Asks for the draw-over-other-apps permission only when it is not yet
                        // granted. The result comes back with request code 0, and onActivityResult
                        // does not act on that code.
                        if (!Settings.canDrawOverlays(this)) {
                            val intent = Intent(
                                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())
                            )
                            startActivityForResult(intent, 0)
                        }
                    } else if (methodCall.method == "huizhangdialog") {
                        // Copies each named argument into a DataDTO, marks it with setOwn(true),
                        // and hands it to the AchievementDialog for display.
                        var data: sbean.DataDTO = sbean.DataDTO()
                        data.name = methodCall.argument("name")
                        data.getUrl = methodCall.argument("getUrl")
                        data.notGetUrl = methodCall.argument("notGetUrl")
                        data.rule = methodCall.argument("rule")
                        data.totalProgress = methodCall.argument("totalProgress")
                        data.process = methodCall.argument("process")
                        data.getTime = methodCall.argument("getTime")
                        data.setOwn(true)
                        dataSender!!.showData(data)
                    } else if (methodCall.method == "stopNightNaoLing") {
                        cancelEndAlarm()
                        LogHelper.print("闹铃", "停止闹铃")
                    } else if (methodCall.method == "updatappWidgetManager") {
                            // Refreshes placed instances of the first widget by calling onUpdate
                            // directly on a fresh provider. It does nothing when no instance is
                            // placed.
                            val widgetManager = AppWidgetManager.getInstance(applicationContext)
                            val componantName = ComponentName(this, MyAppWidgetProvider::class.java)
                            val widgetIds = widgetManager.getAppWidgetIds(componantName)
                            if (widgetIds.isNotEmpty()) {
                                MyAppWidgetProvider().onUpdate(this, widgetManager, widgetIds)
                            }

                    }  else if (methodCall.method == "setNaoLing") {
                        scheduleStartAlarms()
                        LogHelper.print("闹铃", "设置闹铃")
                    } else if (methodCall.method == "phoneLingSheng") {
                        // Passes the "message" argument to MyApplication.setRingtoneFromFile.
                        MyApplication.setRingtoneFromFile(this.context,this,methodCall.argument("message"))
                    } else if (methodCall.method == "phoneLingShengno") {
                        MyApplication.clearRingtone(this.context)
                    } else if (methodCall.method == "stopNaoLing") {
                        cancelStartAlarm()
                        LogHelper.print("闹铃", "停止闹铃")
                    } else if (methodCall.method == "getPhoneType") {
                        // Replies with one string that joins brand, model and Android version,
                        // each behind its own label.
                        result.success("手机厂商：" + SystemUtil.getDeviceBrand() + ";手机型号：" + SystemUtil.getPhoneModel() + ";Android系统版本号：" + SystemUtil.getAndroidVersion())
                    } else if (methodCall.method == "getDeviceBrand") {
                        // The reply is the brand followed by a comma and the value from
                        // GalveLor.getGameInfo.
                        result.success(SystemUtil.getDeviceBrand() + "," + GalveLor.getGameInfo())
                    } else if (methodCall.method == "openApk") {
                        // A missing argument becomes the path "null". The path is also saved in
                        // apkPath for the retry in onActivityResult.
                        val apk = File("" + methodCall.argument<Any?>("message"))
                        apkPath = "" + methodCall.argument<Any?>("message")
                        installApk(getContext(), apk)
                    } else if (methodCall.method == "showEvaluation") {
                        evaluationDialog = evaluationListDialog(this, getActivity())
                        evaluationDialog!!.loadComments(methodCall.argument("proId"))
                        evaluationDialog!!.openSheet()
                    } else if (methodCall.method == "starSev") {
                        // Writes flagjob "0" to the "data" preferences with commit, which saves
                        // synchronously. It then starts TestService only when flutter.isfast is
                        // "0" or absent. The Flutter shared_preferences plugin stores its keys
                        // under "FlutterSharedPreferences" with the "flutter." prefix.
                        val prefs = applicationContext.getSharedPreferences(
                            "FlutterSharedPreferences",
                            MODE_PRIVATE
                        )
                        val sharedPreferences2 = getSharedPreferences("data", MODE_PRIVATE)
                        val editor = sharedPreferences2.edit()
                        editor.putString("flagjob", "0")
                        editor.commit()
                        if (prefs.getString("flutter.isfast", "0")
                                .equals("0")
                        ) {
                            val intent = Intent(this, TestService::class.java)
                            intent.putExtra("type", "Classtexttivity")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.e("statr", "到了哈哈6")
                                startForegroundService(intent)
                            } else {
                                startService(intent)
                            }
                        }
                    } else if (methodCall.method == "setNotonxun") {
                        // The three arguments go straight through. A notification appears only if
                        // the image at "imageurl" downloads and decodes.
                        showImageNotification(
                            methodCall.argument("imageurl"),
                            methodCall.argument("name"),
                            methodCall.argument("content")
                        )
                    } else if (methodCall.method == "setIsQinglu") {
                        // Stores the "message" argument under IsQinglu. A null argument removes
                        // the key, as SharedPreferences does for putString with null.
                        val sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putString("IsQinglu", methodCall.argument("message"))
                        editor.commit()
                    } else if (methodCall.method == "starSevban") {
                        // Same overlay-permission request as "starSevbansp", but it shows a toast
                        // when the permission is already granted.
                        if (!Settings.canDrawOverlays(this)) {
                            val intent = Intent(
                                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())
                            )
                            startActivityForResult(intent, 0)
                        } else {
                            Toast.makeText(this, "权限已经打开啦", Toast.LENGTH_SHORT).show()
                        }
                    } else if (methodCall.method == "endSevban") {
                        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Cancels the notification with id 10, which is not the id that
                        // showNotification uses.
                        notificationManager.cancel(10)
                        Log.e("通知", "关闭通知栏")
                    } else if (methodCall.method == "getWebView") {
                        WebActivity.start(
                            this,
                            methodCall.argument("biaoti"),
                            methodCall.argument("message")
                        )
                    } else if (methodCall.method == "getqidonper") {
                        // Opens usage-access settings when usage-stats access is not allowed.
                        // Otherwise it shows a toast. "getqidonper22" below does the same without
                        // the toast.
                        if (!hasUsageStatsPermission(this)) {
                            this.openUsageAccessSettings()
                        } else {
                            Toast.makeText(getContext(), "已经允许权限～", Toast.LENGTH_SHORT).show()
                        }
                    } else if (methodCall.method == "getqidonper22") {
                        if (!hasUsageStatsPermission(this)) {
                            this.openUsageAccessSettings()
                        }
                    } else if (methodCall.method == "ishavepdd") {
                        // Replies with the value returned by DataUtil().checkPdd for this context.
                        result.success(DataUtil().checkPdd(getContext()))
                    } else if (methodCall.method == "ShangPing") {
                        // Saves the "biaoti" argument in label. A missing or non-String value
                        // throws here.
                        run { label = methodCall.argument<Any>("biaoti")!! as String }
                    } else if (methodCall.method == "SplashActivity" || methodCall.method == "JiLiPage" || methodCall.method == "shipingguangaoLoad") {
                    } else if (methodCall.method == "shipingguangao") {
                        // Saves isShowAd as 11 with apply. The later clear() on the same editor is
                        // never applied or committed, so the stored 11 stays.
                        val editor = preflocia.edit()
                        editor.putInt("flutter.isShowAd", 11)
                        editor.apply()
                        editor.clear()
                        clearAdState()
                    } else if (methodCall.method == "SharePage") { //ShareActivity
                        val intent = Intent(getContext(), ShareActivity::class.java)
                        getContext().startActivity(intent)
                    } else if (methodCall.method == "GuangGao") {
                    } else if (methodCall.method == "isIgnor") {
                        // The device brand is lowercased and compared with seven fixed names.
                        // Brands not in the list get the battery-optimization prompt if they are
                        // not yet exempt. Listed brands go to openManufacturerSettings, which
                        // matches Build.MANUFACTURER rather than the brand. A listed brand whose
                        // manufacturer spelling is not among its cases opens nothing.
                        var phoneModel = SystemUtil.getDeviceBrand().lowercase(Locale.getDefault())
                        LogHelper.print("手机型号", phoneModel)
                        if (!(SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "huawei" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "oppo" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "honor" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "xiaomi" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "redmi" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "vivo" || SystemUtil.getDeviceBrand()
                                .lowercase(Locale.getDefault()) == "oneplus")
                        ) {
                            if (!isIgnoringBatteryOptimizations()) {
                                requestIgnoreBatteryOptimization()
                            }
                        } else {
                            openManufacturerSettings()
                        }
                    } else if (methodCall.method == "magicWall") {
                        // "dataType" is treated as a video when its text contains ".mp4". For a
                        // video, the path is saved under "magicwall", the current wallpaper is
                        // cleared, and the live-wallpaper picker opens with MagicWallpaper
                        // preselected. Any other value, including a missing one, is decoded as an
                        // image file and set as the static wallpaper.
                        if (methodCall.argument<Any>("dataType").toString().contains(".mp4")) {
                            try {
                                getSharedPreferences("data", MODE_PRIVATE).edit().putString("magicwall", methodCall.argument<String>("dataType")).commit()
                                try {
                                    clearWallpaper()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                val intent = Intent()
                                intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                val componentName = ComponentName(
                                    getApplicationContext(),
                                    MagicWallpaper::class.java
                                )
                                intent.putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    componentName
                                )
                                startActivity(intent)
                            } catch (e: Exception) {
                                Log.e("到了哈哈", "" + e.message)
                            }
                        } else {
                            val wallpaperManager = WallpaperManager.getInstance(
                                getContext()
                            )
                            val bitmap = BitmapFactory.decodeFile(methodCall.argument<String>("dataType"))
                            wallpaperManager.setBitmap(bitmap)
                            Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show()
                        }
                    } else if (methodCall.method == "clossmagicwall") {
                        try {
                            // The toast is shown before setBitmap runs. setBitmap receives the
                            // result of decodeFile(null), and any exception is swallowed, so the
                            // toast appears whatever happens.
                            Toast.makeText(getContext(), "关闭成功", Toast.LENGTH_SHORT).show()
                            val wallpaperManager = WallpaperManager.getInstance(
                                getContext()
                            )
                            val bitmap = BitmapFactory.decodeFile(null)
                            wallpaperManager.setBitmap(bitmap)
                        } catch (e: Exception) {
                        }
                    }  else if (methodCall.method == "addAppWeight") {
                        val b = methodCall.argument<String>("dataType")
                        // pathMsg maps "dataType" to "1", "2" or "3", and each value picks one
                        // widget provider to pin. A null result throws at the !! below. The reply
                        // is "2" on API 26 and above, where pinning can be requested, and "1"
                        // below.
                        val xianshi = DataUtil().pathMsg(b)
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (xianshi!!.equals("1")) {
                                val appWidgetManager =
                                    getSystemService(AppWidgetManager::class.java)

                                // 创建要添加的桌面小部件的组件名
                                val myWidget = ComponentName(this, MyAppWidgetProvider::class.java)
                                val extras = Bundle()
                                extras.putString("ggg", "ggg")
                                // requestPinAppWidget returns false when the launcher does not
                                // support pinning. Unlike the other two cases, this case does not
                                // check support first.
                                appWidgetManager.requestPinAppWidget(myWidget, extras, null)
                            } else if (xianshi!!.equals("2")) {
                                val appWidgetManager =
                                    getSystemService(AppWidgetManager::class.java)
                                val myWidget = ComponentName(this, MyAppWidget2Provider::class.java)
                                val extras = Bundle()
                                extras.putString("ggg", "ggg")
                                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                                    val pinnedWidgetCallbackIntent =
                                        Intent(this, MyAppWidget2Provider::class.java)
                                    // When the user accepts the pin, the launcher broadcasts this
                                    // PendingIntent to the widget's own provider.
                                    appWidgetManager.requestPinAppWidget(myWidget, extras,
                                        PendingIntent.getBroadcast(this, 0, pinnedWidgetCallbackIntent, 0))
                                }
                            } else if (xianshi!!.equals("3")) {
                                val appWidgetManager =
                                    getSystemService(AppWidgetManager::class.java)
                                val myWidget = ComponentName(this, MyAppWidget3Provider::class.java)
                                val extras = Bundle()
                                extras.putString("ggg", "ggg")
                                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                                    val pinnedWidgetCallbackIntent =
                                        Intent(this, MyAppWidget3Provider::class.java)
                                    appWidgetManager.requestPinAppWidget(myWidget, extras,
                                        PendingIntent.getBroadcast(this, 0, pinnedWidgetCallbackIntent, 0))
                                }
                            }
                            result.success("2")
                        } else {
                            result.success("1")
                        }
                    } else if (methodCall.method == "gohoutai") {
                        // For every DataUtil.autostartScreensByMaker key equal to Build.MANUFACTURER (ignoring
                        // case), entries are tried in order. An entry with "/" is an explicit
                        // "package/class" component, and anything else is a package whose launch
                        // intent is used. A missing package gives a null intent, and the throw is
                        // caught so the next entry is tried. The first start that succeeds ends
                        // the inner loop.
                        var ww = false
                        for ((key, value) in DataUtil.autostartScreensByMaker) {
                            if (Build.MANUFACTURER.equals(key, ignoreCase = true)) {
                                for (ele in value) {
                                    try {
                                        val intent: Intent?
                                        if (ele.contains("/")) {
                                            intent = Intent()
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            intent.component = ComponentName.unflattenFromString(ele)
                                        } else {
                                            intent =
                                                getContext().packageManager.getLaunchIntentForPackage(
                                                    ele
                                                )
                                        }
                                        getContext().startActivity(intent)
                                        ww = true
                                        break
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        // 全部失败，使用应用详情页面
                        if (!ww) {
                            try {
                                var intent = Intent()
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", getContext().packageName, null)
                                intent.data = uri
                                getContext().startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Used when the app-details screen cannot be opened. It falls back
                                // to the top-level Settings screen.
                                val intent = Intent(Settings.ACTION_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                getContext().startActivity(intent)
                            }
                        }
                    } else if (methodCall.method == "yingpingfenli") {
                        // Replies with DataUtil().parseUrl applied to the "dizhi" argument.
                        result.success(DataUtil().parseUrl(methodCall.argument("dizhi")))
                    } else if (methodCall.method == "chucunquanx") {
                        // Opens this app's details page, where storage permission can be granted,
                        // and shows a long toast explaining why.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                        Toast.makeText(this, "请先打开储存权限才可以下载噢～", Toast.LENGTH_LONG).show()
                    } else {
                        result.notImplemented()
                    }
                }
    }

    /**
     * When the result carries request code -1, it retries installing the file at the path openApk
     * last stored in apkPath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == -1) {
            val apk = File("" + apkPath)
            installApk(getContext(), apk)
        }
    }

    /**
     * Every step here runs before super.onCreate, which creates the Flutter engine. So the fixed
     * portrait orientation, Flutter initialization, the HTTP client and preflocia are all ready
     * when configureFlutterEngine runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        FlutterMain.startInitialization(this)
        HttpClientUtil.init(this)
        preflocia = applicationContext.getSharedPreferences(
            "FlutterSharedPreferences",
            MODE_PRIVATE
        )
        // Warms up MyApplication only when the Dart side has saved isjieshou as "1".
        if (preflocia.getString("flutter.isjieshou", "0") == "1") {
            MyApplication.warmUp(this)
        }
        val editor = preflocia.edit()
        // Resets isShowAd to 2 on every create. The "shipingguangao" call later sets it to 11.
        editor.putInt("flutter.isShowAd", 2)
        editor.apply()
        editor.clear()
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Wall-clock milliseconds of this pause. The field stays 0 until the first onPause.
        lastPauseTime = Date().time
    }
    fun clearAdState() {


    }

    override fun onRestart() {
        super.onRestart()

    }

    /**
     * 创建 method channel
     */
    fun createMethodChannel(): MethodChannel {
        // Builds a channel on engine with the same name and makes it the current methodChannel.
        // The new channel has no call handler until the caller sets one.
        methodChannel = MethodChannel(engine!!.dartExecutor, channelName)
        return methodChannel!!
    }

    fun initHandler() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        myHandler = Handler()
    }

    fun openHighPowerSettings() {
        val intent = Intent()
        try {
            // Targets a specific Settings activity by explicit component. If that activity does
            // not exist, the exception is swallowed and nothing opens.
            intent.component = ComponentName(
                "com.android.settings",
                "com.android.settings.Settings\$HighPowerApplicationsActivity"
            )
            getContext().startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun openBatterySettings() {
        val intent = Intent()
        try {
            // Opens the top-level Settings activity. If it cannot start, a toast is shown instead.
            intent.component = ComponentName(
                "com.android.settings",
                "com.android.settings.Settings"
            )
                getContext().startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(getApplicationContext(), "亲～不需要设置", Toast.LENGTH_SHORT).show()
        }
    }

    fun openVivoPowerSettings() {
        val intent = Intent()
        try {
            // Explicit component in a vendor power-saving package. The call fails silently if the
            // package is absent.
            intent.component = ComponentName(
                "com.iqoo.powersaving",
                "com.iqoo.powersaving.PowerSavingManagerActivity"
            )
            getContext().startActivity(intent)
        } catch (e: Exception) {

        }
    }

    fun openMiuiPowerSettings() {
        val intent = Intent()
        // The package name and a fixed label are sent as extras before the vendor activity is
        // targeted. A missing activity is swallowed.
        intent.putExtra("package_name", getContext().getPackageName())
        intent.putExtra("package_label", "空空鱼")
        try {
            intent.component = ComponentName(
                "com.miui.powerkeeper",
                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
            )
            getContext().startActivity(intent)
        }catch (e: Exception) {

        }
    }
    fun hasUsageStatsPermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Checks the usage-stats app-op for this app's own uid. Only MODE_ALLOWED counts as
        // granted, so an op that was never set returns false.
        val mode = appOps.checkOpNoThrow(
            "android:get_usage_stats",
            android.os.Process.myUid(),
            context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Chooses the URI scheme by API level. From API 24 to 25 it uses a FileProvider content URI
     * with a read grant, and the authority must match the provider declared for the app. From API
     * 26 it additionally needs install-from-unknown-sources permission. Below API 24 it uses a
     * plain file URI. Every exception, including the !! on a null file, is swallowed.
     */
    fun installApk(context: Context, file: File?) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Log.i("TAG_Success", "7.0+以上版本")
                    val apkUri = FileProvider.getUriForFile(
                        context,
                        "com.syritor.ky.likefish.fileProvider",
                        file!!
                    )
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val haveInstallPermission = context.packageManager.canRequestPackageInstalls()
                    val packageURI =
                        Uri.parse("package:" + context.packageName)
                    // Without install permission, the settings screen opens. The VIEW intent,
                    // which has no data at that point, is still passed to startActivity below, and
                    // any failure there is swallowed.
                    if (!haveInstallPermission) { //权限没有打开
                        //注意这个是8.0新API
                        val intent1 = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            packageURI
                        )
                        context.startActivity(intent1) //请求安装位置来源的权限
                    } else {
                        val apkUri = FileProvider.getUriForFile(
                            context,
                            "com.syritor.ky.likefish.fileProvider",
                            file!!
                        )
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                    }
                } else {
                    val apkUri = Uri.fromFile(file)
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                }
                context.startActivity(intent)
            } catch (e: java.lang.Exception) {
            }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // True when this package is already on the battery-optimization exemption list.
        return powerManager.isIgnoringBatteryOptimizations(getPackageName())
    }

    fun openManufacturerSettings() {
        val phoneModel = Build.MANUFACTURER
        LogHelper.print("手机型号", phoneModel)
        // Build.MANUFACTURER is matched by exact spelling against the listed lowercase and
        // capitalized forms. Any other value opens nothing.
        when (phoneModel) {
            "huawei", "honor", "HUAWEI", "HONOR" -> openHighPowerSettings()
            "xiaomi", "redmi", "Xiaomi", "Redmi" -> openMiuiPowerSettings()
            "oppo", "OPPO" -> openBatterySettings()

            "vivo", "VIVO" -> openVivoPowerSettings()
            else -> {}
        }
    }

    fun playNotificationSound(context: Context) {
        // Plays the default notification sound once, outside any notification channel's own sound
        // setting.
        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val r = RingtoneManager.getRingtone(context, notification)
        r.play()
    }
}
