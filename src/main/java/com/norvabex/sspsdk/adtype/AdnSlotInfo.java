package com.norvabex.sspsdk.adtype;

import java.util.Map;

/**
 * A slot as the ad-network token provider sees it.
 */
public class AdnSlotInfo {
    public final String codeId;
    public final int orientation;
    public Map<String, Object> newUserDropRule;

    public AdnSlotInfo(String codeId, int orientation) {
        this.codeId = codeId;
        this.orientation = orientation;
    }
}
