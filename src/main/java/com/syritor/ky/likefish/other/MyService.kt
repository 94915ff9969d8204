/*
 * Runs a started service that, on O and later, moves itself to the foreground with a notification
 * and returns START_STICKY so the system recreates it after it is killed. Intents for it are
 * explicit intents carrying one of three action strings, built through createActionIntent and its
 * companion and member wrappers; onStartCommand compares the incoming action against those same
 * strings. buildNotification fetches the NotificationManager lazily and creates the notification
 * channel once per instance, tracked by channelCreated. scheduleJob separately registers a
 * persisted periodic job for MyJobService, and the remaining helpers query ActivityManager for
 * running tasks and processes.
 */
package com.syritor.ky.likefish.other

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import com.syritor.ky.likefish.R
import kotlin.jvm.JvmStatic

class MyService : Service() {
    private var mediaPlayer: MediaPlayer? = null
    private var powerManager: PowerManager? = null
    var channelCreated: Boolean = false
    private var playing: Boolean = false
    var notificationManager: NotificationManager? = null
    /**
     * 15 * 60 * 1000 = 900,000 ms, a 15-minute period handed to JobScheduler as a Long in
     * scheduleJob.
     */
    private val periodMillis = 15 * 60 * 1000
    /**
     * These three strings are matched by exact equality in onStartCommand, so any intent built
     * elsewhere must carry one of them verbatim.
     */
    private val actionStart = "MyService.Action.Start"
    private val actionAlarm = "MyService.Action.Alarm"
    private val actionEndStart = "MyService.Action.EndStart"
    var commonName = "TrineaAndroidCommon"
    var alarmReceiver: AlarmReceiver = AlarmReceiver()
    private val channelName = "BackgroundLocation"

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("保活", "88888888888")
        val prefs = getSharedPreferences("data", Context.MODE_PRIVATE)
        prefs.getString("isopentile", "1")
    }

    /**
     * The job id is fixed at 0, so each call replaces any pending job with that id rather than
     * adding another. setPersisted keeps the job across reboots only if the app holds the
     * boot-completed permission.
     */
    fun scheduleJob() {
        Log.e("保活","服务是否死亡ssssss"+periodMillis)
        val builder = JobInfo.Builder(
            0,
            ComponentName(application, MyJobService::class.java)
        )
        builder.setPeriodic(periodMillis.toLong())
        builder.setPersisted(true)
        val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(builder.build())
    }

    /**
     * The channel id is the package name, so every notification built here shares one channel.
     * Because channelCreated is an instance field, a new service instance calls
     * createNotificationChannel again, which the platform accepts for an existing id.
     */
    fun buildNotification(context: Context): Notification {

        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            val channelId = context.packageName
            if (!channelCreated) {
                val notificationChannel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setShowBadge(true)
                // The field was assigned just above whenever it was null, so the non-null
                // assertion holds here.
                val notificationManager: NotificationManager =
                    notificationManager!!
                notificationManager.createNotificationChannel(notificationChannel)
                channelCreated = true
            }
            // On O and later a notification needs a channel id, so the channel must exist before
            // this builder's notification is posted. Older releases take no channel.
            builder = Notification.Builder(context.applicationContext, channelId)
        } else {
            builder = Notification.Builder(context.applicationContext)
        }

        // A small icon must be set or the notification will not display; setWhen stamps it with
        // the build time.
        builder.setSmallIcon(R.mipmap.iclauncher)
            .setContentTitle("空空鱼")
            .setContentText("正在为您提供铃声提醒服务")
            .setWhen(System.currentTimeMillis())
        return builder.build()
    }

    /**
     * Builds an explicit intent aimed at MyService with the given action; it returns a non-null
     * intent despite the nullable type.
     */
    fun createActionIntent(pContext: Context, pAction: String): Intent? {
        val intent = Intent(pContext, MyService::class.java)
        intent.action = pAction
        return intent
    }

    /**
     * The result depends only on the activity's own finishing or destroyed state.
     */
    fun isActivityFinished(mActivity: Activity, pkg: String?, cls: String?): Boolean {
        return mActivity.isFinishing || mActivity.isDestroyed
    }

    /**
     * Scans up to 100 tasks and returns true at the first whose top or base activity belongs to
     * com.syritor.ky.likefish. Since Lollipop, getRunningTasks reports only the caller's own tasks
     * to ordinary apps.
     */
    fun isAppRunning(context: Context): Boolean {
        var isRun = false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = am.getRunningTasks(100)
        for (info in list) {
            if (info.topActivity!!.packageName.equals("com.syritor.ky.likefish") || info.baseActivity!!.packageName.equals(
                    "com.syritor.ky.likefish"
                )
            ) {
                isRun = true
                Log.i(
                    "ActivityService isRun()",
                    info.topActivity!!.packageName + " info.baseActivity.getPackageName()=" + info.baseActivity!!.packageName
                )
                break
            }
            //false为无后台 true为有后台
        }
        Log.i("ActivityService isRun()", "com.ad 程序  ...isAppRunning......$isRun")
        return isRun
    }

    /**
     * A linear scan of the running app processes that returns true on the first pid match and
     * false otherwise.
     */
    object ProcessChecker {
        fun isProcessRunning(context: Context, pid: Int): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = am.runningAppProcesses

            for (procInfo in processInfos) {
                if (procInfo.pid == pid) {
                    Log.e("TAG", "333333")
                    return true
                }
            }
            return false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * From O onward the service goes to the foreground with its notification, as a start through
     * startForegroundService must. Actions are only logged. START_STICKY makes the system recreate
     * the service after it is killed, and that restart may deliver a null intent, which is why
     * pIntent is checked.
     */
    override fun onStartCommand(pIntent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification id must be nonzero for startForeground; 4 is used and reused on
            // every start.
            startForeground(4, buildNotification(this))
        }
        if (pIntent != null) {
            val action = pIntent.action
            if (action == actionStart) {
            } else if (action == actionAlarm) {
                Log.e("保活", "ACTION_ALARM")
            } else if (action == actionEndStart) {
                Log.e("保活", "ACTION_END_START")
            }
        }
        return START_STICKY
    }


    /**
     * Starts this service with the end-start action.
     */
    fun startAlarmService() {
        // The O-and-later branch obliges the service to call startForeground soon after starting,
        // which onStartCommand does first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(
                createEndStartIntent(
                    applicationContext
                )
            )
        } else {
            startService(
                createEndStartIntent(
                    applicationContext
                )
            )
        }
    }

    /**
     * Starts playback if a player is set.
     */
    fun playMusic() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
    }

    /**
     * Stops playback if a player is set.
     */
    fun stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
    }

    fun doNothing() {}

    /**
     * Creates an intent carrying the end-start action.
     */
    fun createEndStartIntent(pContext: Context): Intent? {
        return createActionIntent(pContext, actionEndStart)
    }

    companion object {
        // Activity handed in by the app for later use
        lateinit var activtivtkk: Activity

        /**
         * Creates a service intent with the alarm action.
         */
        @JvmStatic
        fun getAlarmIntent(pContext: Context?): Intent? {
            // The two MyService objects are plain instances, never started, used only to reach
            // createActionIntent and the private action string. A null context throws at the
            // assertion.
            return MyService().createActionIntent(
                pContext!!.applicationContext,
                MyService().actionAlarm
            )
        }

        /**
         * Creates a service intent with the start action.
         */
        @JvmStatic
        fun getStartIntent(pContext: Context): Intent? {
            // Unlike getAlarmIntent, this passes the given context through instead of its
            // application context.
            return MyService().createActionIntent(
                pContext,
                MyService().actionStart
            )
        }
    }
}
