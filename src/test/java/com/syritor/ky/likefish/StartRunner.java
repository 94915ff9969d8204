package com.syritor.ky.likefish;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The start command (see README): runs the app in Robolectric the way Android starts it
 * (MyApplication, then the launcher activity from the manifest's launcher intent), plays the
 * host's part and prints what happens.
 *   -Dcalls='[["channel","method",{json arguments}], ...]'   method calls sent in as Dart would
 *   -Dintent='{"kind":"activity|service|broadcast","class":"...","action":"...","extras":{...}}'
 * Not a test: surefire runs it only when named with -Dtest=StartRunner.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {GifDecoderShadows.ShadowLibraryLoader.class, GifDecoderShadows.ShadowGifInfoHandle.class, GifDecoderShadows.ShadowGifDrawable.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class StartRunner {
    private final Application app = RuntimeEnvironment.getApplication();
    private final java.util.Set<Integer> pinnedWidgets = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        System.out.println("application: " + app.getClass().getName());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("media player plays: " + describe(source));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        String backendUrl = backend.AppBackend.start().url(); // the app's back end, on loopback
        System.setProperty(backend.AppBackend.HOST_PROPERTY, backendUrl);
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.pet_usage_base", backendUrl).apply();
        adsuyiserver.AdSuyiServer.start();
        new com.calrizo.server.AdServer().start(); // the calrizo ad server, on loopback (calrizo.server)
        System.setProperty("norvabex.ssp.host", new com.norvabex.sspsdk.server.AdServerStub().host()); // the iqy network's ad server
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true); // the home screen takes pinned widgets
        Dart dart = Dart.launch();
        dart.listen("ad_suyi_sdk");
        System.out.println("launcher: " + dart.activity.getClass().getName());
        report(dart);
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray c = calls.getJSONArray(i);
            Object args = c.length() > 2 ? plain(c.get(2)) : null;
            System.out.println("call: " + c.getString(0) + " " + c.getString(1) + " " + args);
            try {
                System.out.println("reply: " + dart.call(c.getString(0), c.getString(1), args));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
            report(dart);
        }
        String intent = System.getProperty("intent", "");
        if (!intent.isEmpty()) {
            deliver(new JSONObject(intent));
            report(dart);
        }
    }

    /** Lets what the call started finish: requests on other threads, and timers on the main looper (2 s of its clock). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private void deliver(JSONObject spec) throws Exception {
        Intent intent = new Intent(spec.optString("action", null));
        Class<?> cls = spec.has("class") ? Class.forName(spec.getString("class")) : null;
        if (cls != null) {
            intent.setComponent(new ComponentName(app, cls));
        }
        JSONObject extras = spec.optJSONObject("extras");
        if (extras != null) {
            intent.putExtras(bundle(extras));
        }
        System.out.println("intent: " + spec.getString("kind") + " " + intent + " " + intent.getExtras());
        switch (spec.getString("kind")) {
            case "activity":
                Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), intent).setup();
                break;
            case "service":
                Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
                break;
            default:
                if (cls != null) {
                    ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
                } else {
                    app.sendBroadcast(intent);
                }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report(Dart dart) {
        for (String s : dart.toDart) System.out.println("to Dart: " + s);
        dart.toDart.clear();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + started + " " + started.getExtras());
        }
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started + " " + started.getExtras());
        }
        for (Intent b : shadowOf(app).getBroadcastIntents()) System.out.println("broadcast: " + b + " " + b.getExtras());
        shadowOf(app).clearBroadcastIntents();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) System.out.println("dialog: " + d.getClass().getName() + " " + texts(d.getWindow().getDecorView()));
        }
        ShadowDialog.reset();
        if (ShadowToast.shownToastCount() > 0) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), 0)) {
            for (int id : widgets.getAppWidgetIds(new ComponentName(app, r.activityInfo.name))) {
                if (pinnedWidgets.add(id)) System.out.println("widget pinned: " + r.activityInfo.name + " id " + id);
            }
        }
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("alarm: at " + new java.util.Date(a.getTriggerAtMs()) + " -> " + shadowOf(a.operation).getSavedIntent());
        }
    }

    private static String describe(Object dataSource) {
        try {
            java.lang.reflect.Field f = dataSource.getClass().getDeclaredField("dataSource");
            f.setAccessible(true);
            return String.valueOf(f.get(dataSource));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(dataSource);
        }
    }

    static List<String> texts(android.view.View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    private static Bundle bundle(JSONObject o) throws Exception {
        Bundle b = new Bundle();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            Object v = o.get(key);
            if (v instanceof Integer) b.putInt(key, (Integer) v);
            else if (v instanceof Long) b.putLong(key, (Long) v);
            else if (v instanceof Boolean) b.putBoolean(key, (Boolean) v);
            else if (v instanceof Double) b.putDouble(key, (Double) v);
            else b.putString(key, String.valueOf(v));
        }
        return b;
    }

    /** JSON values as the standard codec carries them: maps, lists and plain values. */
    private static Object plain(Object v) throws Exception {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            java.util.Map<String, Object> m = new java.util.HashMap<>();
            JSONObject o = (JSONObject) v;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, plain(o.get(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(plain(((JSONArray) v).get(i)));
            return l;
        }
        return v;
    }
}
