/*
 * Declares four methods an implementing class must provide, each taking an Activity or a Context.
 * @Keep stops code shrinking from removing or renaming the interface and its members.
 */
package com.syritor.typelist.view.until;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public interface publicInterface {
    void shareDia(Activity activity, View exitImageView, byte[] time, String date, String summary, String events, String finish, String s, String s1);
    void goPageAd(Context context);
    void addDataTi(Context context, String member, String mission, String quantity, String reward, int flag, int userId, String recordUUID);
    void goPage(String avatarUrl, Context context);
}
