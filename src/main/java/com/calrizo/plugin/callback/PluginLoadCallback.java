package com.calrizo.plugin.callback;

import com.calrizo.plugin.loader.PluginLoader;

public abstract class PluginLoadCallback extends PluginLoader {
}
