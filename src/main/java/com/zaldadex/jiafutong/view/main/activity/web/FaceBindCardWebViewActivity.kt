/*
 * Hosts a WebView that loads the "web_url" argument with JavaScript on and exposes a "demo" bridge
 * whose call posts a BindCardEvent with code 1002010 and closes the screen. The chrome client puts
 * the first page title without "http" in the action bar. It also sends file-chooser requests out
 * with startActivityForResult under code 10002, and onActivityResult hands the picked files back.
 * Back, from the hardware key or the action bar icon, first walks WebView history and only then
 * reaches the base activity. The icon does this by injecting a BACK key on a background thread.
 * Pull-to-refresh reloads the page.
 */
package com.zaldadex.jiafutong.view.main.activity.web

import android.annotation.TargetApi
import android.app.Instrumentation
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.BindCardEvent
import com.zaldadex.jiafutong.utils.AppUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.main.fragment.WebFragment
import com.zaldadex.jiafutong.widgets.WebViewForScroll
import com.gyf.barlibrary.ImmersionBar
import com.pos.fuyu.listener.WebViewInterfaceListenter
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class FaceBindCardWebViewActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    /**
     * Starts true and is cleared by the first accepted title in onReceivedTitle, so later titles
     * from in-page navigation never replace the action bar text.
     */
    var awaitingTitle: Boolean = true
    /**
     * Pending WebView file-chooser callback; onShowFileChooser stores it and onActivityResult
     * answers and clears it for request 10002.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var uploadMessage: ValueCallback<Uri>? = null
    var titleEnabled: Boolean = true
    private lateinit var webViewListener: WebViewInterfaceListenter
    var url: String? = ""
    var webView: WebView? = null
    private var userInfo: UserResponse.UserInfo? = null
    var supportsBack = true
    val fullScreen = true
    private var lastKeyCode = 0
    /**
     * Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so it runs on a new
     * thread; the injected key then arrives in onKeyDown like a hardware press.
     */
    private fun webViewBackUpPage(keyCode: Int) {
        object : Thread() {
            override fun run() {

                try {
                    val inst = Instrumentation()
                    //模拟实体返回键，按下并抬起
                    inst.sendKeyDownUpSync(keyCode)
                } catch (e: Exception) {
                    // If injection fails, the error is only printed and the tap has no effect.
                    e.printStackTrace()
                }

            }
        }.start()
    }
    var titleSet = false
    var loadFinished = false
        private set
    var webViewClient: WebFragment.MyWebViewClient? = null

    /**
     * No presenter is built; the screen has no MVP logic of its own.
     */
    override fun createPresenter(): Nothing? = null

    override fun getLayoutId(): Int = R.layout.main_activity_face_bingcard_webview
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

            // 网页标题不含链接时，只采用第一次收到的标题
            if (!StringUtils.isEmpty(title) && title != null && !title.contains("http") && awaitingTitle) {
                awaitingTitle = false
                applyTitle(title, true)
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            // A request still waiting is cancelled by answering it with null before the new
            // callback is stored.
            if (this@FaceBindCardWebViewActivity.filePathCallback != null) {
                this@FaceBindCardWebViewActivity.filePathCallback!!.onReceiveValue(null)
            }
            this@FaceBindCardWebViewActivity.filePathCallback = null
            this@FaceBindCardWebViewActivity.filePathCallback = filePathCallback
            val intent = fileChooserParams?.createIntent()
            // If no app handles the chooser intent, the callback is dropped and returning false
            // tells WebView the request was not taken.
            try {
                startActivityForResult(fileChooserParams?.createIntent(), 10002)
            } catch (e: ActivityNotFoundException) {
                this@FaceBindCardWebViewActivity.filePathCallback = null
                return false
            }

            return true
        }
    }
    /**
     * Passes the title to the base activity's action bar as-is.
     */
    fun applyTitle(title: String, isHtml: Boolean) {
        setActionBarTitle(title)
    }

    fun setWebViewListener(webViewListener: WebViewInterfaceListenter) {
        this.webViewListener = webViewListener
    }

    inner class JSHook { // js调用java的方法
        @JavascriptInterface
        fun javaMethod(json: String) { // js调用java方法，json为传递的参数
            val event: BaseEvent = BindCardEvent()
            event.code = 1002010
            postEvent(event)
          finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The left icon becomes a synthetic BACK key so it follows onKeyDown's history-first rule.
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                webViewBackUpPage(KeyEvent.KEYCODE_BACK)
            }
        })
    }

    override fun initView() {
        super.initView()

        webView =  findViewById<WebView>(com.jiahe.jiafutong.R.id.webView)
        webView?.webChromeClient = MyWebChromeClient()
        val bundle = argsBundle
        // Comes from the "web_url" argument; loadUrl below requires it to be non-null.
        url = bundle?.getString("web_url")
        val webSettings = webView?.settings
        //借用UA返回版本号给H5
        webSettings?.userAgentString = "${webSettings?.userAgentString}; ExampleApp/${AppUtils.getVersionName(this)}"
        // Returning true consumes long presses, so the WebView starts no text selection or context
        // menu.
        webView?.setOnLongClickListener { true }
        //设置可以支持缩放
        webSettings?.setSupportZoom(true)
        //设置出现缩放工具
        webSettings?.builtInZoomControls = false
        //设置此属性，可任意比例缩放。
        webSettings?.useWideViewPort = true

        // SINGLE_COLUMN layout together with overview mode fits wide pages to the screen width.
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.loadWithOverviewMode = true
        webSettings?.javaScriptEnabled = true
        webSettings?.savePassword = false
        webSettings?.saveFormData = true
        webSettings?.setGeolocationEnabled(true)
        webSettings?.domStorageEnabled = true
        // Mixed-content control exists only from Lollipop; NEVER_ALLOW stops https pages from
        // loading http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //https页面不加载http资源
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView?.loadUrl(url!!)
        webView?.addJavascriptInterface(JSHook(), "demo")
        val mSwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.web_view_refresh)
        // The refresh layout may be absent; when present, a pull reloads the current page.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
                override  fun onRefresh() {
                    webView?.reload()
                }
            })
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseResult returns null on cancel, and that null still answers the WebView so it can
        // issue later chooser requests.
        if (requestCode == 10002) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean { // 按系统物理键返回键，如果webView可以返回，则webView返回
        // Example: after page A links to B, the first back shows A; the next back, with no history
        // left, goes to the base activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // BACK键事件
            if (findViewById<WebViewForScroll>(R.id.webView).canGoBack()) {
                findViewById<WebViewForScroll>(R.id.webView).goBack()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Draws the status bar white behind content that is not inset for system windows, with light
     * icons.
     */
    override fun initStatusBarFit() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorWhite)
                .init()
    }
}
