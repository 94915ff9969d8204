package com.calrizo.core.base;

import android.os.Handler;

import com.calrizo.ad.listener.AdListener;
import com.calrizo.biz.ad.base.BaseAd;

import java.util.List;

/**
 * Presenter of ads loaded several at a time: the whole list goes to the listener.
 */
public abstract class BaseExpressPresenter<P, I, L extends AdListener<I>, A extends BaseAd<L>> extends AdPresenter<P, I, L, A> {

    public BaseExpressPresenter(A ad, Handler handler) {
        super(ad, handler);
    }

    public abstract void onAdReceive(List<I> list);

    @Override
    protected void deliver(List<I> infos) {
        onAdReceive(infos);
    }
}
