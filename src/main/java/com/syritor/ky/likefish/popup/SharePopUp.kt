/*
 * A bottom popup that shares a tone as a link to WeChat friends, WeChat timeline, QQ or QQ zone.
 * configure() must run first: it stores the share data and the activity, sizes the popup and
 * creates the HTTP config, then builds the views and SDK clients. showDimmed() darkens the
 * activity window and shows the popup, and dismissing the popup restores the window. Each share
 * shows a loading dialog that is closed two seconds later, sends the SDK request, and starts a
 * background thread that posts a statistics report. The class is its own QQ listener and WeChat
 * event handler, and shows toasts on results.
 */
package com.syritor.ky.likefish.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import com.syritor.ky.likefish.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.syritor.commonmy.LoadingDialog
import app.support.HttpClientUtil
import stats.StatsReporter

class SharePopUp : PopupWindow(), IUiListener, IWXAPIEventHandler {
    var activity: Activity? = null
    /**
     * musicDataUrl for WeChat and audio_url for QQ; the playable stream, separate from the landing
     * page link.
     */
    var musicUrl = ""
    var title = ""
    var content = ""
    var type = "1"
    var wxApi: IWXAPI? = null
    var imageUrl = ""
    var proId = ""
    var inviteCode = ""
    /**
     * Cover image bytes passed unchanged as the WeChat message thumbnail; QQ uses imageUrl
     * instead.
     */
    var thumbData: ByteArray? = null
    var config: HttpClientUtil? = null

    var loadingDialog: LoadingDialog? = null
    var tencent: Tencent? = null
    /**
     * Replaced on every share so the thread started afterwards runs the report matching the chosen
     * target.
     */
    var statisticsTask: Runnable? = null

    /**
     * Runs on dismiss; it clears the dim set by setupPopup's FLAG_DIM_BEHIND and resets the alpha
     * that showDimmed lowered to 0.3. It needs activity to be non-null.
     */
    private fun restoreWindowAlpha() {
        val params = activity!!.window.attributes
        activity?.window?.setDimAmount(0f)
        params.alpha = 1f
        activity?.window?.attributes = params
    }

    /**
     * QQ and QQ zone shares both report code 12, while both WeChat targets report 11. It runs on a
     * worker thread so the network call stays off the UI thread.
     */
    private fun reportQqShareStat() {
        StatsReporter.report(
            "${config?.baseUrl}dianyuan/generator/statisticsuser/save",
            activity,
            12
        )
    }

    private fun reportWxSessionStat() {
        StatsReporter.report(
            "${config?.baseUrl}dianyuan/generator/statisticsuser/save",
            activity,
            11
        )
    }

    private fun reportWxTimelineStat() {
        StatsReporter.report(
            "${config?.baseUrl}dianyuan/generator/statisticsuser/save",
            activity,
            11
        )
    }

    fun initViews() {
        registerWxApi()

        // Created on every initViews call; shareToQq relies on it being set, so configure must run
        // before any QQ click.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity)

        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_share, null, false)

        val Lt_wxFr: LinearLayout = view.findViewById(R.id.Lt_wxFr)
        val ll_Qq: LinearLayout = view.findViewById(R.id.ll_Qq)
        val ll_wxpyq: LinearLayout = view.findViewById(R.id.ll_wxpyq)
        // The view with id ll_qqpyq is bound here and starts the QQ zone share. The close button
        // is the ImageView with id Iv_closs on the next line.
        val Iv_closs: LinearLayout = view.findViewById(R.id.ll_qqpyq)
        val Iv_img: ImageView = view.findViewById(R.id.Iv_closs)

        ll_wxpyq.setOnClickListener { onWxTimelineClick(it) }
        Iv_closs.setOnClickListener { onQzoneClick(it) }
        Iv_img.setOnClickListener { onCloseClick(it) }
        Lt_wxFr.setOnClickListener { onWxFriendClick(it) }
        ll_Qq.setOnClickListener { onQqClick(it) }

        setContentView(view)
    }


     /**
      * The parameter type shadows the field, so only the caller's value picks cflag. "3" (QQ
      * click) puts 2 and any other value, such as "4" from the QQ zone click, puts 1.
      */
     fun shareToQq(type: String) {
        showLoading()

        // The loading dialog is closed after a fixed two seconds rather than on an SDK callback.
        // The Handler uses the calling thread's looper, so this must be called from the UI thread.
        Handler().postDelayed({ dismissLoadingAfterQq() }, 2000)
        val params = Bundle()
        params.putInt("req_type", 2)
        params.putString("title", "好友送您专属提示音")
        params.putString("summary", title)
        params.putString(
            "targetUrl",
            config?.host + "/share/?id=" + proId + "&code=" + inviteCode
        )
        params.putString("imageUrl", imageUrl)
        params.putString("audio_url", musicUrl)
        params.putString("appName", "空空鱼")
        if (type == "3") {
            params.putInt("cflag", 2)
        } else {
            params.putInt("cflag", 1)
        }
        statisticsTask = Runnable { reportQqShareStat() }
        // This class is the IUiListener, so the result arrives in onComplete, onError or onCancel.
        tencent!!.shareToQQ(activity, params, this@SharePopUp)
        // Started right after the share request, so the report is sent whether or not the user
        // completes the share.
        Thread(statisticsTask).start()
    }


     fun registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
        // The receiver registers the app with WeChat again whenever this broadcast arrives. It is
        // tied to activity and needs activity to be set.
        activity!!.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                wxApi!!.registerApp("YOUR_WX_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }


    private fun onWxTimelineClick(view: View) {
        shareMusicToWx(activity!!, wxApi!!, type = "2")
    }

    private fun onQzoneClick(view: View) {
        shareToQq(type = "4")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onWxFriendClick(view: View) {
        shareMusicToWx(activity!!, wxApi!!, type = "1")
    }

    private fun onQqClick(view: View) {
        shareToQq(type = "3")
    }

    /**
     * A type of "1" sends to the chat session and any other value sends to the timeline. The link
     * goes in musicUrl and the audio in musicDataUrl.
     */
    fun shareMusicToWx(context: Context, api: IWXAPI, type: String) {
        showLoading()

        Handler().postDelayed({ dismissLoadingAfterWx() }, 2000)
            // 构造音乐对象
            val music = WXMusicObject()
            music.musicDataUrl = musicUrl
            music.musicUrl = config?.host + "/share/?id=" + proId + "&code=" + inviteCode
            // 构造发送的消息内容
            val msg = WXMediaMessage()
            msg.mediaObject = music
            msg.title = "好友送您专属提示音"
            msg.description = title
            // 消息封面图片数据流
            msg.thumbData = thumbData
            // 封装请求体
            val req = SendMessageToWX.Req()
            // The transaction is "music" followed by the current millisecond count, so requests
            // sent in different milliseconds get different ids.
            req.transaction =buildTransactionId("music")
            req.message = msg
            if (type == "1") {
                //分享到微信好友列表
                req.scene = SendMessageToWX.Req.WXSceneSession
                statisticsTask = Runnable { reportWxSessionStat() }
            } else {
                //分享到微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                statisticsTask = Runnable { reportWxTimelineStat() }
            }
            // 调用微信客户端发送请求
            api.sendReq(req)
        Thread(statisticsTask).start()

    }


    fun configure(
        activity: Activity,
        thumbData: ByteArray,
        musicUrl: String,
        title: String,
        content: String,
        type: String,
        imageUrl: String,
        proId: String
    ) {
        this.activity = activity
        this.thumbData = thumbData
        this.musicUrl = musicUrl
        this.title = title
        this.content = content
        this.type = type
        this.imageUrl = imageUrl
        this.proId = proId
        // inviteCode is read from the "flutter.inviteCode" key of HttpClientUtil.prefs, defaulting
        // to an empty string, and is added to the share links.
        this.inviteCode = HttpClientUtil.prefs.getString("flutter.inviteCode","").toString()
        // This needs activity to be set first. -1 and -2 are the LayoutParams values MATCH_PARENT
        // and WRAP_CONTENT, so the popup spans the width and wraps its content.
        this.setupPopup(-1,-2)
        config = HttpClientUtil()
        initViews()
    }


    /**
     * A null type gives only the millisecond digits. Any other type is used as a prefix.
     */
    fun buildTransactionId(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    override fun onReq(p0: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // resp is dereferenced with !!, so a null response throws. A toast appears only for type 2
        // with errCode 0; every other response is ignored silently.
        if (resp!!.type == 2 && resp.errCode == 0) {
            Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onWarning(p0: Int) {

    }

    override fun onComplete(p0: Any?) {
        Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show()
        Log.e("睡懒觉啊","ljdsal")
    }

    override fun onError(p0: UiError?) {
        Toast.makeText(activity, "onError!", Toast.LENGTH_SHORT).show()
        Log.e("睡懒觉啊","收到啦")
    }


    override fun onCancel() {
        Toast.makeText(activity, "onCancel!", Toast.LENGTH_SHORT).show()
        Log.e("睡懒觉啊","ljslaj dsal")
    }

    /**
     * The alpha lowered here stays in effect until dismissal triggers restoreWindowAlpha.
     */
    fun showDimmed(view: View?) {
        val params = activity!!.window.attributes
        params.alpha = 0.3f
        activity!!.window.attributes = params
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        Log.e("付", "333")
    }


    fun showLoading() {
        // 如果已存在，则先关闭
        if (loadingDialog != null) {
            // The old dialog is closed before being replaced, so no earlier dialog is left showing
            // once the new one opens.
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog.Builder(activity)
            .setMessage("加载中...")
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .create()
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        // The isShowing check makes a repeated call harmless, for example when the two-second
        // timer fires after the dialog was already closed.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    fun showMessageDialog(message: String?) {
        // 如果已存在，则先关闭
        if (loadingDialog == null) {
            // The first dialog can be closed by touching outside it. The replacement in the else
            // branch sets that to false.
            loadingDialog = LoadingDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .create()
        } else {
            loadingDialog!!.dismiss()
            loadingDialog = LoadingDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
        }
        loadingDialog!!.show()
    }


    @SuppressLint("NewApi")
    fun setupPopup(width: Int, height: Int) {
        this.setWidth(width)
        this.setHeight(height)
        // Focusable together with a transparent background lets back presses and outside touches
        // dismiss the popup.
        this.isFocusable = true
        this.isTouchable = true
        this.setBackgroundDrawable(ColorDrawable(0))
        this.isOutsideTouchable = true

        // 设置阴影
        this.elevation = 25f  // 阴影高度，单位是像素

        // 背景变暗
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The dismiss listener is the only place the window's alpha and dim are restored.
        setOnDismissListener { restoreWindowAlpha() }
    }

    private fun dismissLoadingAfterQq() {
        dismissLoading()
    }

    private fun dismissLoadingAfterWx() {
        dismissLoading()
    }
}
