package com.calrizo.ad.model;

public interface IAzListener {
    void onAzShow();
}
