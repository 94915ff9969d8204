package cn.zalretro.adsuyi.concurrent;

import cn.zalretro.adsuyi.concurrent.listener.ParallelRequestListener;
import cn.zalretro.adsuyi.parallel.load.ParallelAdLoader;

/**
 * The looper's handle on its parallel round: cancels it, or tells the looper its result is in.
 */
public class ParallelRequestManager {
    public final ParallelAdLoader loader;
    public final ParallelRequestListener listener;

    public ParallelRequestManager(ParallelAdLoader loader, ParallelRequestListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    public void cancel() {
        if (loader != null) {
            loader.cancelLoad();
        }
    }

    public void notifyResult() {
        if (listener != null) {
            listener.onResult();
        }
    }
}
