/*
 * Platform view factory whose creation arguments are decoded with StandardMessageCodec. create
 * ignores its context, view id and arguments and returns null.
 */
package platformview

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformViewFactory

internal class MessengerViewFactory(val messenger: BinaryMessenger) :
        PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): Nothing? {

        return null
    }
}
