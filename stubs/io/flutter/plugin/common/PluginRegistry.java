// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the old (v1)
// plugin registration interface, through which a v1 host hands a plugin its messenger and its
// platform-view registry.
package io.flutter.plugin.common;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}
