/*
 * Main-looper handler that turns a message with what code 2 and an AdInfo payload into a call to
 * the owning view's listener. It passes the view itself and type 1, and ignores other messages and
 * payloads.
 */
package com.calrizo.biz.widget.interaction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrizo.core.ad.entity.AdInfo;

class ResultHandler extends Handler {
    private final RotatingInteractionView owner;

    ResultHandler(RotatingInteractionView view, Looper looper) {
        super(looper);
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // The listener may have been cleared between sending and delivery, so it is checked
            // here.
            if (owner.listener != null) {
                if (msg.obj instanceof AdInfo) {
                    owner.listener.onAttach(owner, 1, (AdInfo) msg.obj);
                }
            }
        }
        super.handleMessage(msg);
    }
}
