/*
 * Hosts a payment web page in a WebView opened with a REDIRECT_URL argument, and lets that page
 * hand a result back to the app. initView asks for location permission, then sets up the WebView
 * with JavaScript, geolocation and a user agent chosen by build flag, loads the URL and exposes
 * JSHook to the page as "JSView". When the page calls JSView.callback, the JSON it passes (or an
 * empty string) is posted as a PaymentWebViewEvent and the activity finishes. As the contract's
 * view, it also gives qrCodeUrl to the presenter's query and, on a good reply, opens either the
 * scan result screen or another payment web view.
 */
package com.zaldadex.jiafutong.view.payment.activity.paymentWebView

import android.Manifest
import android.annotation.SuppressLint
import android.app.Instrumentation
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.event.PaymentWebViewEvent
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils

import kotlinx.android.synthetic.main.payment_webview_activity.*
import com.zaldadex.jiafutong.utils.Constants

class PaymentWebViewActivity : BackBaseActivity<PaymentWebViewContract.View, PaymentWebViewPresenter>(), PaymentWebViewContract.View {

    private var qrCodeUrl = ""

    override fun initView() {
        super.initView()
        setActionBarTitle("向商户付款")
        // A missing bundle or key yields null here, and the load below then throws
        // NullPointerException, so every caller must pass REDIRECT_URL.
        val redirectUrl = argsBundle?.getString("REDIRECT_URL")
        requestLocationPermission()

        initWebView()
        webView?.loadUrl(redirectUrl ?: throw NullPointerException())
        // Page scripts reach the JSHook methods as JSView.callback(), with or without a JSON
        // string argument.
        webView?.addJavascriptInterface(JSHook(), "JSView")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSetting = webView.settings

        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient

        //设置支持javascript脚本
        webSetting.javaScriptEnabled = true
        // Every page load goes to the network instead of reading the HTTP cache.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置缩放
        webSetting.setSupportZoom(false)
        //设置缩放按钮
        webSetting.builtInZoomControls = false
        //设置UA
        if (BuildConfig.DEFAULT_FLAG == 0) {
            // Replaces the whole default user agent rather than adding to it: a DEFAULT_FLAG of 0
            // gives this value, and any other value gives the FUYU one.
            webSetting.userAgentString = "JFT_Android"
        } else {
            webSetting.userAgentString = "FUYU_Android"
        }
        //设置支持缓存
        webSetting.setAppCacheEnabled(true)
        //设置支持DOM缓存
        webSetting.domStorageEnabled = true
        webSetting.supportMultipleWindows()

        webSetting.allowContentAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置所有网页是否适应屏幕
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.loadsImagesAutomatically = true
        // Works together with onGeolocationPermissionsShowPrompt below, which answers the page's
        // location requests.
        webSetting.setGeolocationEnabled(true)
    }

    //请求定位权限
    fun requestLocationPermission() {
        // Below API 23, permissions are granted at install, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the coarse permission is checked, so once it is granted the fine permission is
            // not requested again here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Returns the default result, so links keep loading inside this WebView.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String) {
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            // Grants location to the asking origin with retain set to false, so the WebView asks
            // again on a later request.
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }

        // Every page alert, whatever its message, is handled as a location problem: permission is
        // requested again and a toast is shown. Returning false leaves the alert itself to the
        // WebView's default handling.
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            requestLocationPermission()
            showToast("请在设置中开启定位权限")
            return false
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (!StringUtils.isEmpty(title) && title != null && !title.contains("http"))
                setActionBarTitle(title)
        }
    }

    // 在后台线程中模拟一次按键
    private fun webViewBackUpPage(keyCode: Int) {
        object : Thread() {
            override fun run() {
                try {
                    Instrumentation().sendKeyDownUpSync(keyCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    override fun getQrCodeUrl(): String? {
        return qrCodeUrl
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * needRedirectUrl "0" opens the scan result screen with this info. Any other value, including
     * null, opens a new payment web view on info.redirectUrl. If navBundle is null, nothing is
     * stored in it, but navigation still runs.
     */
    override fun navigateAfterQuery(info: QueryUnionResponse.QueryUnionInfo) {
        if (info.needRedirectUrl == "0") {
            info.qrCodeUrl = qrCodeUrl
            navBundle?.putSerializable("HOME_GOTO_SCAN_PAYMENT", info)
            NavigationManager.openScanResult(this, navBundle)
        } else {
            navBundle?.putString("REDIRECT_URL", info.redirectUrl)
            NavigationManager.openPaymentWebView(this, navBundle)
        }
    }

    override fun createPresenter(): PaymentWebViewPresenter? {
        return PaymentWebViewPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_webview_activity
    }

    /**
     * These methods are called from the WebView's JavaScript bridge thread, not the UI thread.
     * Each call posts one event and then finishes the activity.
     */
    inner class JSHook {
        @JavascriptInterface
        fun callback() {
            LogUtils.debug("callback========", "Json")
            val obj = PaymentWebViewEvent()
            obj.code = Constants.EventBusCode.paymentWebViewCallback
            // The no-argument form still sets an empty string, so subscribers always receive a
            // non-null callbackJson.
            obj.callbackJson = ""
            postEvent(obj)
            finish()
        }

        @JavascriptInterface
        fun callback(json: String) {
            LogUtils.debug("callback========", json)
            val obj = PaymentWebViewEvent()
            obj.code = Constants.EventBusCode.paymentWebViewCallback
            obj.callbackJson = json
            postEvent(obj)
            finish()
        }
    }
}
