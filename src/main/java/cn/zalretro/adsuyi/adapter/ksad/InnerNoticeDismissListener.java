/*
 * Ends an inner-notice ad when its notice is dismissed. Both paths report close and then dismiss
 * the loader's dialog. A manual dismissal first reports a skip.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;

class InnerNoticeDismissListener implements ADSuyiNoticeListener2 {

    public final InnerNoticeAdLoader loader;

    public InnerNoticeDismissListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAutoDismiss() {
        loader.callClose();
        InnerNoticeAdLoader.dismissDialogOf(loader);
    }

    @Override
    public void onManuallyDismiss() {
        loader.callSkip();
        loader.callClose();
        InnerNoticeAdLoader.dismissDialogOf(loader);
    }
}
