package com.syritor.ky.likefish.flutterInterface;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;

import app.galvelor.ProductionManager;

import com.syritor.ky.likefish.MyApplication;
import com.syritor.ky.likefish.popup.SharePopUp;
import com.syritor.typelist.view.until.publicInterface;

@Keep
public class FlutterInterface implements publicInterface {


    /**
     * 分享弹窗
     * @param txDefaultSharingContent 口令文本
     */
    @Override
    public void shareDia(Activity context, View view, byte[] img, String title, String content, String url, String platformList, String txDefaultSharingContent, String fileImg){
        SharePopUp minePopupView = new SharePopUp();
        // setShareData takes fileImg before platformList, the reverse of this method's parameter
        // order. Keep the arguments lined up when editing.
        minePopupView.configure(context,img,title,content,url,fileImg,platformList,txDefaultSharingContent);
        Log.e("付","222");
        minePopupView.showDimmed(view);
    }

    /**
     * 添加数据
     */
    @Override
    public void addDataTi(Context context, String BiaoTi, String Url, String type1, String type2, int Isgonggong, int Bofangzhonglei, String Zhishu){
        new ProductionManager().insertProduction(context, BiaoTi, Url, type1, type2,Isgonggong, Bofangzhonglei,Zhishu);
    }

    /**
     * 跳转页面
     */
    @Override
    public void goPage(String pageName, Context context){
        new MyApplication().goFlutterPage(pageName,context);
    }

    /**
     * 跳转广告
     */
    @Override
    public void goPageAd(Context context){
    }
}
