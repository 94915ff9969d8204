/*
 * Ends a parallel round when its time limit passes: it always sets the timeout flag, then
 * dispatches any results unless the round is already finished.
 */
package cn.zalretro.adsuyi.parallel.load;

class ParallelLoadTimeoutTask implements Runnable {

    public final ParallelAdLoader loader;

    public ParallelLoadTimeoutTask(ParallelAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.setTimeout(true);
        if (loader.isFinished()) {
            return;
        }
        loader.failWithError(-21003, "并行请求超时，处理已有返回结果");
        loader.dispatchResults(true);
    }
}
