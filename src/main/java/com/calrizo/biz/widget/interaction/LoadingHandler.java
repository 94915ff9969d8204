/*
 * Runs on the looper it is given: a message with code 2 whose object is an AdInfo calls the
 * owner's listener onAttach with the owner, 5 and that AdInfo, provided the listener is set; every
 * message then goes on to the base handler.
 */
package com.calrizo.biz.widget.interaction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrizo.core.ad.entity.AdInfo;

class LoadingHandler extends Handler {

    public final LoadingView owner;

    public LoadingHandler(LoadingView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            if (owner.listener != null) {
                if (msg.obj instanceof AdInfo) {
                    owner.listener.onAttach(owner, 5, (AdInfo) msg.obj);
                }
            }
        }
        super.handleMessage(msg);
    }
}
