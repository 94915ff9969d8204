/*
 * Registers MessengerViewFactory under the view type plugins.flutter.io/custom_platform_view,
 * either through the older Registrar entry point or when the plugin is attached to an engine. In
 * both cases the factory is given the binary messenger. Detaching from the engine does nothing.
 */
package platformview

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.PluginRegistry

public class CustomPlatformViewPlugin : FlutterPlugin {

    companion object {
        /**
         * JvmStatic exposes registerWith as a static Java method for Registrar-based registration.
         */
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val registry = registrar.platformViewRegistry()
            val messenger = registrar.messenger()
            registry.registerViewFactory("plugins.flutter.io/custom_platform_view",
                    MessengerViewFactory(messenger))
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        binding.platformViewRegistry.registerViewFactory("plugins.flutter.io/custom_platform_view",
                MessengerViewFactory(messenger)
        )

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

}
