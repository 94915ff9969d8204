package com.norvabex.sspsdk.core.adn;

import android.util.Pair;

import com.norvabex.sspsdk.adtype.AdnSlotInfo;

import java.util.List;
import java.util.UUID;

/**
 * Bidding tokens of the ad networks for a request. No ad network is linked into this build, so a
 * request gets a session id and no token.
 */
public class AdnTokenProvider {
    private static final AdnTokenProvider INSTANCE = new AdnTokenProvider();

    public static AdnTokenProvider getInstance() {
        return INSTANCE;
    }

    public Pair<String, Object> getToken(List<AdnSlotInfo> slots) {
        return new Pair<>(UUID.randomUUID().toString(), null);
    }
}
