/*
 * Handles the end of an inner notice. Both automatic and manual dismissal report a close and then
 * finish the notice on the loader, and manual dismissal also reports a skip before the close.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;

class InnerNoticeDismissListener implements ADSuyiNoticeListener2 {

    public final InnerNoticeAdLoader loader;

    public InnerNoticeDismissListener(InnerNoticeAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onAutoDismiss() {
        loader.callClose();
        InnerNoticeAdLoader.finishNotice(loader);
    }

    @Override
    public void onManuallyDismiss() {
        loader.callSkip();
        loader.callClose();
        InnerNoticeAdLoader.finishNotice(loader);
    }
}
