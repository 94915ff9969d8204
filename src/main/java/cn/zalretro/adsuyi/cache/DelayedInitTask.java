/*
 * Starts platform initialization once. It checks and sets the owner's started flag before calling
 * doInit, so a repeated run does nothing.
 */
package cn.zalretro.adsuyi.cache;

/**
 * 延迟启动定时任务
 *
 */
class DelayedInitTask implements Runnable {

    public final PlatformManager owner;

    public DelayedInitTask(PlatformManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!PlatformManager.isStarted(owner)) {
            PlatformManager.setStarted(owner, true);
            PlatformManager.doInit(owner);
        }
    }
}
