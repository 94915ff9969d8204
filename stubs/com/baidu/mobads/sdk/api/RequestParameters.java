// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a request's extra settings, as strings.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras;

    public RequestParameters(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        public final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(new HashMap<>(extras));
        }
    }
}
