/*
 * Exposes methods that JavaScript in the WebView can call. They read and store a login token in
 * AppPreferences, and start dial, browser and SMS intents. They also show toasts and pass other
 * requests to callback as WebViewEvent values. callback is lateinit, so it must be set before
 * openSystemSetting, openPhotoPicker, getBase64FromBlobData or appExit run. Replies to the page go
 * back through postToWebView.
 */
package kr.solvavik.spacehost.ui.webview

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.lifecycle.GsonProvider
import app.webview.ActionHandler
import com.google.gson.reflect.TypeToken
import kr.solvavik.spacehost.model.SMSData
import preference.AppPreferences
import scripts.JsMessage
import tasks.ActionRunnable
import util.LogUtils
import webview.WebViewHolder

class SpaceJsInterface : WebViewHolder<SpaceWebView>() {

    lateinit var callback: (WebViewEvent) -> Unit

    @JavascriptInterface
    fun getLoginToken() {
        // A missing or empty stored token becomes "", so the page always receives a string.
        val loginToken = AppPreferences.prefs.getString("user_token", "").let {
            if (it.isNullOrEmpty()) "" else it
        }
        // The token itself is kept out of the log
        LogUtils.log("setLoginTokenToApp token = ***")
        postToWebView(JsMessage(0, loginToken))
    }

    @JavascriptInterface
    fun setLoginTokenToApp(loginToken: String) {
        // The token itself is kept out of the log
        LogUtils.log("setLoginTokenToApp token = ***")
        AppPreferences.editor.putString("user_token", loginToken)
        // commit writes synchronously, so the token is stored before this call returns.
        AppPreferences.editor.commit()
    }

    @JavascriptInterface
    fun requestPhoneCall(number: String) {
        LogUtils.log("requestPhoneCall : $number")
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. Nothing
        // happens when the WebView has no context.
        webView.context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String) {
        LogUtils.log("openExternalBrowser : $url")
        webView.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JavascriptInterface
    fun sendSMS(json: String?) {
        var smsData: SMSData? = null
        // Blank input or JSON that fails to parse leaves smsData null, and the method returns
        // without any notice to the page.
        if (!json.isNullOrBlank()) {
            try{
                val type = object : TypeToken<SMSData>() {}.type
                smsData = GsonProvider.gson.fromJson<SMSData>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (smsData == null) return
        LogUtils.log("sndSMS : ${smsData.number}")
        webView.context?.let {
            val intent = Intent(
                Intent.ACTION_SENDTO
            )
            intent.data = Uri.parse("smsto:${smsData.number}")
            intent.putExtra("sms_body", smsData.msg)
            // The intent is started only when some activity can handle smsto.
            if (intent.resolveActivity(it.packageManager) != null) {
                webView.context?.startActivity(intent)
            }
        }
    }

    @JavascriptInterface
    fun openSystemSetting() {
        callback.invoke(WebViewEvent.OpenAppSettings)
    }

    @JavascriptInterface
    fun showToast(msg: String) {
        LogUtils.log("showToast : $msg")
        // JavaScript interface methods are called on a WebView background thread, so the toast
        // work has to reach the main looper.
        val action = ActionRunnable(this, 17, msg)
        val handler = Handler(Looper.getMainLooper())
        // Run directly when already on the main thread, otherwise post to it
        if (Thread.currentThread() == handler.looper.thread) {
            action.run()
        } else {
            handler.post(action)
        }
    }

    @JavascriptInterface
    fun openPhotoPicker() {
        callback.invoke(WebViewEvent.RequestPermissions())
    }

    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String) {
        LogUtils.log("base64Data : $base64Data")
        // The whole base64 string is logged and then passed on unchanged as a Download event.
        callback.invoke(WebViewEvent.Download(base64Data))
    }

    @JavascriptInterface
    fun getAppVersion() {
        postToWebView { ActionHandler(10).invoke(it) }
    }

    @JavascriptInterface
    fun appExit() {
        callback.invoke(WebViewEvent.Finish)
    }

}
