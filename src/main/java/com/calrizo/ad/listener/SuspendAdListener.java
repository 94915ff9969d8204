package com.calrizo.ad.listener;

import com.calrizo.ad.bean.SuspendAdInfo;

public interface SuspendAdListener extends SingleAdListener<SuspendAdInfo> {
}
