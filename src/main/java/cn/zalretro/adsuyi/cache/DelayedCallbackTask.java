/*
 * Runnable that DelayGate posts to the main handler. When it runs it calls the stored callback's
 * onDelayElapsed, and it does nothing if the callback is null.
 */
package cn.zalretro.adsuyi.cache;

class DelayedCallbackTask implements Runnable {
    public final DelayGate gate;
    public final DelayGate.Callback2 callback;

    @Override
    public void run() {
        DelayGate.Callback2 cb = callback;
        if (cb != null) {
            cb.onDelayElapsed();
        }
    }

    public DelayedCallbackTask(DelayGate gate, DelayGate.Callback2 callback) {
        this.gate = gate;
        this.callback = callback;
    }
}
