// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// download progress of a download ad's app.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
