package com.norvabex.sspsdk.launch;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.download.DownloadState;

/**
 * Keeps a download button in step with the download of the ad's app, and tells a listener of each
 * change of state. An app already installed starts in INSTALLED.
 */
public class DirectDownloadHandler {

    public interface StateListener {
        void onStatusChanged(@NonNull DownloadState state);
    }

    private final DownloadButtonView button;
    private StateListener statusListener;
    private String key;
    private String packageName;
    private String apkName;
    private DownloadState state = DownloadState.IDLE;

    public DirectDownloadHandler(DownloadButtonView button) {
        this.button = button;
    }

    public void setStatusListener(StateListener listener) {
        this.statusListener = listener;
    }

    /**
     * Identifies the download by the ad key.
     */
    public void setDownloadInfo(String adKey, String apkName) {
        this.key = adKey;
        this.apkName = apkName;
    }

    /**
     * Identifies the download by the app's package, which may already be installed.
     */
    public void setPackageInfo(String packageName, String apkName) {
        this.packageName = packageName;
        this.key = packageName;
        this.apkName = apkName;
        if (DeeplinkOpener.isAppInstalled(packageName)) {
            update(DownloadState.INSTALLED, 100);
        }
    }

    public String getKey() {
        return key;
    }

    public String getApkName() {
        return apkName;
    }

    public String getPackageName() {
        return packageName;
    }

    @NonNull
    public DownloadState getState() {
        return state;
    }

    public void update(@NonNull DownloadState newState, int progress) {
        boolean changed = newState != state;
        state = newState;
        button.showState(newState, progress);
        if (changed && statusListener != null) {
            statusListener.onStatusChanged(newState);
        }
    }
}
