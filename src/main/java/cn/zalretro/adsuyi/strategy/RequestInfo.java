package cn.zalretro.adsuyi.strategy;

/**
 * How one source was requested in the current load: parallel or not, load type, and its result
 * (-1 pending, 0 failed, 1 succeeded).
 */
public class RequestInfo {
    public boolean parallel;
    public int loadType;
    public int resultStatus = -1;

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public boolean isParallel() {
        return parallel;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getResultStatus() {
        return resultStatus;
    }
}
