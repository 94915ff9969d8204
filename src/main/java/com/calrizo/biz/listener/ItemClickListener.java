package com.calrizo.biz.listener;

import android.view.View;

import com.calrizo.core.ad.entity.AdInfo;

/**
 * Click on one part of an ad view; type tells which part was clicked.
 */
public interface ItemClickListener {
    void onClick(View view, int type, AdInfo adInfo);
}
