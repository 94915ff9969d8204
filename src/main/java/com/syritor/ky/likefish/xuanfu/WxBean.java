package com.syritor.ky.likefish.xuanfu;

/**
 * One entry of the per-contact sound list (FlutterSharedPreferences JSON, read with Gson by
 * NotificationTask): the contact's name as it shows in a chat notification and the id of the Production
 * row whose sound plays for them.
 */
public class WxBean {
    private String name;
    private String proid;

    public String getName() {
        return name;
    }

    public String getProid() {
        return proid;
    }
}
