package cn.zalretro.adsuyi.cache;

/**
 * Runs PlatformManager's delayed init when DelayGate lets it through.
 */
public class InitScheduler {
    public final PlatformManager platformManager;

    public InitScheduler(PlatformManager platformManager) {
        this.platformManager = platformManager;
    }

    public void schedule() {
        DelayGate.getInstance().scheduleCallback(new AdapterReadyCallback(this));
    }
}
