// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the Dart
// executor, i.e. the messenger between platform code and Dart. No Dart program runs here; whoever
// plays Dart (the start runner, tests) uses the two Dart-side members at the bottom: it sends
// messages into platform channels with dispatchFromDart and answers what the platform sends to
// Dart through handlers set with setDartMessageHandler. Messages are delivered on the caller's
// thread, at once.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    /** Platform-side handlers, by channel: they receive what Dart sends. */
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    /** Dart-side handlers, by channel: they receive what the platform sends. */
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    // Platform side.

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /**
     * Platform to Dart. With no Dart handler on the channel the message is dropped and the callback
     * (if any) gets null, as when Dart has no listener.
     */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    // Dart side.

    /** Sets (or with null removes) what plays Dart on a channel: it gets each platform-to-Dart message and may reply. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /**
     * Dart to platform: hands the message to the platform handler of the channel; its reply (null
     * when the channel has no handler or the method is not implemented) goes to the callback.
     */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(platformHandlers.get(channel), message, callback);
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : new BinaryReply() {
            @Override
            public void reply(ByteBuffer answer) {
            }
        };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}
