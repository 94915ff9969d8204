package com.norvabex.sspsdk.download;

/**
 * State of an APK download; status 1 means it is running.
 */
public enum DownloadState {
    IDLE(0), DOWNLOADING(1), PAUSED(2), FINISHED(3), INSTALLED(4), FAILED(5);

    private final int status;

    DownloadState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
