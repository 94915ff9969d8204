package cn.zalretro.adsuyi.ad.data;

import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;

/**
 * Base of every received ad: the listener its events go to, the source it came from and its price.
 * The price is the bid price when the network gave one, else the source's configured price.
 */
public abstract class ADSuyiBaseAdInfo<L, T> implements ADSuyiAdInfo {
    public L adListener;
    public ADSuyiAdapterParams adapterParams;
    public double bidECPMYuan = -1;
    public boolean released;
    public T adapterAdInfo;
    public int platformIcon;

    public L getAdListener() {
        return adListener;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public void setAdapterParams(ADSuyiAdapterParams adapterParams) {
        this.adapterParams = adapterParams;
    }

    /**
     * The network's own ad object behind this info, when the adapter gave it.
     */
    public T getAdapterAdInfo() {
        return adapterAdInfo;
    }

    public void setAdapterAdInfo(T adapterAdInfo) {
        this.adapterAdInfo = adapterAdInfo;
    }

    public void setPlatformIcon(int platformIcon) {
        this.platformIcon = platformIcon;
    }

    public void setBidECPMYuan(double bidECPMYuan) {
        this.bidECPMYuan = bidECPMYuan;
    }

    @Override
    public String getPlatform() {
        return adapterParams != null && adapterParams.getPlatform() != null ? adapterParams.getPlatform().getPlatform() : null;
    }

    @Override
    public String getPosId() {
        return adapterParams != null ? adapterParams.getPosId() : null;
    }

    @Override
    public double getECPM() {
        if (bidECPMYuan >= 0) {
            return bidECPMYuan;
        }
        return adapterParams != null && adapterParams.getPlatformPosId() != null ? adapterParams.getPlatformPosId().getECPM() : 0;
    }

    /**
     * "accurate" for a price the network bid, "estimate" for the configured one.
     */
    @Override
    public String getEcpmPrecision() {
        return bidECPMYuan >= 0 ? "accurate" : "estimate";
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    public void registerCloseView(View closeView) {
    }

    public void releaseAdapter() {
    }

    @Override
    public void release() {
        released = true;
        releaseAdapter();
        adListener = null;
    }
}
