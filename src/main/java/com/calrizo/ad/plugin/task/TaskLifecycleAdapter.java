package com.calrizo.ad.plugin.task;

/**
 * 任务生命周期监听的抽象基类
 */
public abstract class TaskLifecycleAdapter implements TaskLifecycleListener {
}
