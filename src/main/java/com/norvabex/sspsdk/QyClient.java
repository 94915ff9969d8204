package com.norvabex.sspsdk;

import android.content.Context;

/**
 * The SDK's ad client; hands out a loader per context.
 */
public class QyClient {
    public IQYNative createAdNative(Context context) {
        return new QyNativeImpl(context);
    }
}
