// Stand-in for the union SDK (com.norvabex.unionsdk), which wraps third-party ad networks and is
// not in this build. No network is wrapped here, so every adn type is refused, as the SDK does for
// a type it does not support; callers then take their "adn type not support" path.
package com.norvabex.unionsdk;

import android.content.Context;

public class QiClientFactory {
    public static QiClient getQiClient(int adnType, Context context) {
        throw new IllegalArgumentException("adn type not support: " + adnType);
    }
}
