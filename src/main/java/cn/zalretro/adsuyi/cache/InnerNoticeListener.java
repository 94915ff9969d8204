/*
 * Finish listener for the notice contract. It logs the owning InnerNoticeAd's position and source
 * ids, then asks InnerNoticeAd to start that owner's notice.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.core.notice.NoticeAdContract;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

class InnerNoticeListener implements NoticeAdContract.OnFinishListener {
    public final InnerNoticeAd owner;

    public InnerNoticeListener(InnerNoticeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        ADSuyiLogUtil.d("InnerNoticeAd start, [" + InnerNoticeAd.getAdPosId(owner) + ", " + InnerNoticeAd.getAdSourceId(owner) + "]");
        InnerNoticeAd.startNotice(owner);
    }
}
