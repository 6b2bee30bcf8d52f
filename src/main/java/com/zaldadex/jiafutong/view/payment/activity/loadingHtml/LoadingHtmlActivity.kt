/*
 * Shows an HTML document passed in the launch arguments inside a WebView and keeps every link the
 * page follows inside that same WebView. It closes itself when the page's script calls
 * JSView.callback(). The presenter adds nothing, so all the work happens in initData.
 */
package com.zaldadex.jiafutong.view.payment.activity.loadingHtml

import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity

class LoadingHtmlActivity : BackBaseActivity<LoadingHtmlContract.View, LoadingHtmlPresenter>(), LoadingHtmlContract.View {
    override fun getLayoutId(): Int = R.layout.payment_activity_loading_html

    override fun createPresenter(): LoadingHtmlPresenter? = LoadingHtmlPresenter()


    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("银联绑卡")
    }

    override fun initData() {
        super.initData()

        // The extra holds HTML markup, not a URL: it is rendered directly below, and the !! throws
        // if the argument is missing.
        val urlData = argsBundle?.getString("LOAD_HTML_DATA")
        val webView = findViewById<WebView>(R.id.mWebView)
        //设置此属性，可任意比例缩放
        var webSettings : WebSettings ? = webView?.getSettings()
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setSupportZoom(true)
        webSettings?.setBuiltInZoomControls(true)
        webSettings?.setUseWideViewPort(true)
        // Wide viewport together with overview mode makes the page start zoomed out to the screen
        // width, and the zoom settings above let the user enlarge it.
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.setLoadWithOverviewMode(true)
        webView?.loadDataWithBaseURL(null, urlData!!, "text/html", "utf-8", null)
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView, url: String
            ): Boolean {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url)
                return true
            }
        }

        //添加js交互接口类，并起别名 JSView
        webView?.addJavascriptInterface(JSHook(), "JSView")
    }

    inner class JSHook {
        //申明JavascriptInterface注解
        @JavascriptInterface
        fun callback() {
            // Lets the page end this screen and return to whatever launched it.
            finish()
        }
    }

}
