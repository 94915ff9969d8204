package cn.zalretro.adsuyi.concurrent.request;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

import java.util.ArrayList;
import java.util.List;

/**
 * One parallel round: its sources, whether it is over, succeeded, and which source won. Once
 * confirmed, late answers are ignored.
 */
public class PlatformRequest {
    public final List<ADSuyiPlatformPosId> platformPosIdList;
    public ADSuyiPlatformPosId platformPosId;
    public boolean success;
    public boolean finished;
    public boolean confirmed;

    public PlatformRequest(List<ADSuyiPlatformPosId> platformPosIdList) {
        this.platformPosIdList = new ArrayList<>(platformPosIdList);
    }

    public List<ADSuyiPlatformPosId> getPlatformPosIdList() {
        return platformPosIdList;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public void setPlatformPosId(ADSuyiPlatformPosId platformPosId) {
        this.platformPosId = platformPosId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
