// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the binary
// messenger between platform code and Dart (the engine's DartExecutor implements it).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to Dart on the channel; callback (may be null) gets Dart's reply. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null removes) the handler for messages Dart sends on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** reply is null when there is no answer (no handler, or method not implemented). */
        void reply(ByteBuffer reply);
    }
}
