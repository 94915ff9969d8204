/*
 * Translates the SDK's app-download callbacks into the numeric downloadState kept on a
 * KsNativeInfo, which that class reads before showing its download toast on a click.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import com.kwad.sdk.api.KsAppDownloadListener;

class DownloadStatusListener implements KsAppDownloadListener {

    public final KsNativeInfo owner;

    public DownloadStatusListener(KsNativeInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
        KsNativeInfo.setDownloadState(owner, 1);
    }

    /**
     * Start and failure leave the state untouched, so it stays 1 until the first progress update
     * arrives.
     */
    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onProgressUpdate(int i) {
        KsNativeInfo.setDownloadState(owner, 2);
    }

    @Override
    public void onDownloadFinished() {
        KsNativeInfo.setDownloadState(owner, 3);
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onInstalled() {
        KsNativeInfo.setDownloadState(owner, 4);
    }
}
