/*
 * Runnable that, when run, passes its owner to InnerNoticeAd.handleTimeout.
 */
package cn.zalretro.adsuyi.cache;

class InnerNoticeTask implements Runnable {

    public InnerNoticeTask(InnerNoticeAd owner) {
        this.owner = owner;
    }

    public final InnerNoticeAd owner;

    @Override
    public void run() {
        InnerNoticeAd.handleTimeout(owner);
    }
}
