/*
 * Hosts one web page in a full-screen WebView whose address, optional title and source flag come
 * from the launch arguments. initWindow makes the status bar transparent, reads those arguments
 * and calls initWebView before loadUrl, so the clients and the JSView bridge are in place for the
 * first page. Each page's title is copied into tv_title, and a finished page hides the loader
 * shown in initWindow. The source flag decides what back and close do: with "1" they step back
 * through the WebView or leave normally, otherwise leaving opens the main screen and finishes.
 */
package com.zaldadex.jiafutong.view.redweb.activity

import android.app.Instrumentation
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_red_webview.*

class RedWebViewActivity : BackBaseActivity<RedWebViewContract.View, RedWebViewPresenter>(), RedWebViewContract.View {

    // Launch flag: "1" makes back and close behave as ordinary navigation, and any other value
    // sends the user to the main screen on leaving. initWindow overwrites it and falls back to "1"
    // when the argument is absent.
    var source = "1"
    private var userInfo:UserResponse.UserInfo?=null

    override fun createPresenter() = RedWebViewPresenter()


    override fun initListeners() {
        super.initListeners()
        iv_close.setOnClickListener {
            // With source "1", close fakes a hardware back press, which onKeyDown turns into a
            // WebView back step or a normal exit.
            if (source=="1"){
                webViewBackUpPage(KeyEvent.KEYCODE_BACK)
            }else{
                NavigationManager.openMain(this,navBundle)
                finish()
            }
        }
    }

    override fun initWindow() {
        super.initWindow()
        MyApp.isPush = false
        showLoadingView()
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        userInfo = SPUtils.getUserInfo()
        val webUrl = argsBundle?.getString("webUrl")?:""
        source = argsBundle?.getString("source")?:"1"
        val webTitle = argsBundle?.getString("web_title")
        // Only a non-empty argument replaces the action bar title. onReceivedTitle still writes
        // each page's own title into tv_title afterwards.
        if(!webTitle.isNullOrEmpty()){
            setActionBarTitle(argsBundle?.getString("web_title"))
        }
        initWebView()
        webView.loadUrl(webUrl)
    }

    private fun initWebView(){
        webView.setWebChromeClient(webChromeClient)
        webView.setWebViewClient(webViewClient)
        // Exposes JSHook to page scripts as window.JSView, so a page can close this activity
        // through callback.
        webView?.addJavascriptInterface(JSHook(),"JSView")
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Pages are always fetched from the network rather than from the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.supportMultipleWindows()
        settings.allowContentAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
    }

    // Back first walks the WebView history. Only when there is no earlier page does source decide:
    // "1" lets the default handler finish, and any other value opens the main screen. Example:
    // with source "2" and a single page loaded, back opens main and finishes.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack() // goBack()表示返回WebView的上一页面
            return true
        }
        // Keys other than back keep their default handling here, whatever the source.
        if (source=="1" || keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event)
        }else{
            NavigationManager.openMain(this,navBundle)
            finish()
        }
        return true
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        // Runs for every finished page, including later navigations, so the loader stays hidden
        // after the first load.
        override fun onPageFinished(view: WebView?, url: String) {
            hideLoading()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // The default result keeps every link inside this WebView.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

    }
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            tv_title.text = title
        }

        // Alerts are confirmed at once and no dialog is shown. Returning true tells the WebView
        // the alert was handled, so the script goes on.
        override fun onJsAlert(webView: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            result?.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {

        }

    }

    // Simulates the key press on a background thread, as Instrumentation requires
    private fun webViewBackUpPage(keyCode: Int){
        // The injected down/up pair reaches this window's onKeyDown like a real press. Any failure
        // is only logged.
        object : Thread(){
            override fun run() {
                try{
                    Instrumentation().sendKeyDownUpSync(keyCode)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }.start()
    }

    // When a page calls these methods from script, they run on a WebView thread, not the UI
    // thread.
    inner class JSHook {
        @JavascriptInterface
        fun callback(){
            finish()
        }
    }

    // The layout is drawn under the status bar without fitting system windows, with light icons on
    // a white bar colour.
    override fun initStatusBarFit() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorWhite)
                .init()
    }

    override fun getLayoutId(): Int = R.layout.activity_red_webview
}
