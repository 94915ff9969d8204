package cn.zalretro.adsuyi.adapter.calrizo.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;

import com.calrizo.ad.bean.NativeExpressAdInfo;

/**
 * One calrizo express ad as an ADSuyi template ad. The SDK draws its template on the first
 * request for the view; bidding notices go to the SDK's info.
 */
public class ExpressAdWrapper extends ADNativeExpressInfo<NativeExpressAdInfo> {

    public ExpressAdWrapper(NativeExpressAdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        if (getAdInfo().getNativeExpressAdView() == null) {
            getAdInfo().render();
        }
        return getAdInfo().getNativeExpressAdView();
    }

    @Override
    public boolean hasExpired() {
        return !getAdInfo().isAvailable();
    }

    @Override
    public void releaseAdapter() {
        getAdInfo().release();
    }

    public void dOpt() {
        getAdInfo().dOpt();
    }

    public void iDOpt() {
        getAdInfo().iDOpt();
    }

    public void pOpt() {
        getAdInfo().pOpt();
    }

    public int getDOptP() {
        return getAdInfo().getDOptP();
    }
}
