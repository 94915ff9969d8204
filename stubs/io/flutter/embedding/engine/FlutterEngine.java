// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: one engine
// holds the Dart executor (the messenger both ways between platform code and Dart), the plugins
// added to it and the platform-view factories registered on it.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PlatformViewsController platformViewsController;
    private final PluginRegistry plugins;

    public FlutterEngine() {
        dartExecutor = new DartExecutor();
        platformViewsController = new PlatformViewsController();
        plugins = new PluginRegistry(
                new FlutterPlugin.FlutterPluginBinding(dartExecutor, platformViewsController.getRegistry()));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
