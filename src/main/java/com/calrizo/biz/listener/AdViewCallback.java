package com.calrizo.biz.listener;

import com.calrizo.ad.model.IInteractionListener;

/**
 * The name the banner and suspend views give IInteractionListener.
 */
public interface AdViewCallback extends IInteractionListener {
}
