// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): a native ad's material, made from the slot id.
package com.jd.ad.sdk.dl.addata;

import java.util.Collections;
import java.util.List;

public class JADMaterialData {
    public final String slotId;

    public JADMaterialData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "JD " + slotId;
    }

    public String getDescription() {
        return "JD native ad " + slotId;
    }

    public List<String> getImageUrls() {
        return Collections.singletonList("https://jad.example/img/" + slotId + ".png");
    }
}
