package cn.zalretro.adsuyi.adapter.calrizo;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;

/**
 * The notice dialog's dismissals: a manual one reports skip then close, an automatic one close;
 * the dialog goes away after either.
 */
class InnerNoticeListener implements ADSuyiNoticeListener2 {
    public final InnerNoticeAdLoader loader;

    public InnerNoticeListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAutoDismiss() {
        loader.callClose();
        InnerNoticeAdLoader.closeNoticeDialog(loader);
    }

    @Override
    public void onManuallyDismiss() {
        loader.callSkip();
        loader.callClose();
        InnerNoticeAdLoader.closeNoticeDialog(loader);
    }
}
