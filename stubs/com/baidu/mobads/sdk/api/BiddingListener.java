// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): told whether a win or loss notice was taken.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean status, String resultDescription, HashMap<String, Object> extra);
}
