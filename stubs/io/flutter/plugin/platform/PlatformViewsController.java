// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the engine's
// platform-view side, which keeps the registry of view factories.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
