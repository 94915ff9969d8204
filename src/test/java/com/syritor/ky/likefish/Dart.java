package com.syritor.ky.likefish;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * Plays the Dart side for the tests and the start runner: starts the launcher the way Android does
 * (its manifest launcher intent), sends method calls into a channel as Dart would and keeps the
 * calls the app makes to Dart.
 */
public class Dart {
    public static final String CHANNEL = "com.heiya.myflutterframe/streamtext";
    /** The reply of a method the app does not implement (or that has no handler). */
    public static final Object NOT_IMPLEMENTED = new Object() {
        @Override
        public String toString() {
            return "notImplemented";
        }
    };
    /** A method that returned without replying. */
    public static final Object NO_REPLY = new Object() {
        @Override
        public String toString() {
            return "(no reply)";
        }
    };

    public final MainActivity activity;
    public final List<String> toDart = new ArrayList<>();
    private final DartExecutor executor;

    public Dart(MainActivity activity) {
        this.activity = activity;
        this.executor = activity.getFlutterEngine().getDartExecutor();
        listen(CHANNEL);
    }

    /** Starts the app from its launcher intent and returns the Dart side of its engine. */
    public static Dart launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends android.app.Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return new Dart((MainActivity) controller.setup().get());
    }

    /** Keeps each call the app makes to Dart on this channel, as "channel method arguments". */
    public void listen(String channel) {
        executor.setDartMessageHandler(channel, (message, reply) -> {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            toDart.add(channel + " " + call.method + " " + call.arguments);
            reply.reply(null);
        });
    }

    /** Sends a method call on the launcher's channel; returns the reply value. */
    public Object call(String method, Object arguments) {
        return call(CHANNEL, method, arguments);
    }

    /**
     * Sends a method call as Dart does; returns the reply value, NOT_IMPLEMENTED, or NO_REPLY.
     * An error reply throws io.flutter.plugin.common.FlutterException.
     */
    public Object call(String channel, String method, Object arguments) {
        Object[] reply = {NO_REPLY};
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        executor.dispatchFromDart(channel, message, answer -> reply[0] = answer == null
                ? NOT_IMPLEMENTED : StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return reply[0];
    }
}
