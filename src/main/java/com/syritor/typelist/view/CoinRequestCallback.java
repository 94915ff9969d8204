/*
 * Handles the reply to a coin-spending request for one feed item. The body is parsed into a
 * BaseBean. A successful reply with status 200 takes one coin off the activity's balance, saves it
 * and posts CoinUpdateTask. Any other status posts ToastMessageTask with the server's message.
 * Both tasks read this object's activity, holder and animation.
 */
package com.syritor.typelist.view;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.animation.Animation;

import com.syritor.commonmy.BaseBean;
import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CoinRequestCallback implements Callback {
    public final NativeADUnifiedFullScreenFeedActivity activity;
    public final FeedViewHolder holder;
    public final Animation animation;

    public CoinRequestCallback(final NativeADUnifiedFullScreenFeedActivity activity,
                               final FeedViewHolder holder, final Animation animation) {
        this.activity = activity;
        this.holder = holder;
        this.animation = animation;
    }

    @Override public void finalize() throws Throwable {
        super.finalize();
        Log.e("三教九流上课了","萨里看见的");

    }

    @Override public void onFailure(Call call, IOException e) {
        Log.e("三教九流上课了", String.valueOf(e.getMessage()));
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        Log.e("三教九流上课了", response.toString());

        BaseBean bean;
        try {
            // The body is read once, here, before the success check. A body that is not valid JSON
            // leaves bean null, and then nothing further happens.
            bean =  new Gson().fromJson(response.body().string(),BaseBean.class);
        } catch (JsonParseException ex) {
            bean = null;
        }
        if (response.isSuccessful() && bean != null) {
            if (bean.getStatus() ==200){
                // Example: a balance of 5 becomes 4, and the string "4" is stored under the
                // preference key below.
                NativeADUnifiedFullScreenFeedActivity.setCoinBalance(activity,NativeADUnifiedFullScreenFeedActivity.getCoinBalance(activity) -1);
                SharedPreferences.Editor editor=activity.prefs.edit();
                editor.putString("flutter.coin",""+NativeADUnifiedFullScreenFeedActivity.getCoinBalance(activity));
                editor.apply();
                editor.clear();
                // OkHttp runs this callback off the main thread, so view changes must go through
                // mainHandler.
                activity.mainHandler.post(new CoinUpdateTask(this)); // 使用预定义的类进行主线程更新

            }else{
                activity.mainHandler.post(new ToastMessageTask(this,bean)); // 使用预定义的类进行主线程更新
            }

        }
    }

}
