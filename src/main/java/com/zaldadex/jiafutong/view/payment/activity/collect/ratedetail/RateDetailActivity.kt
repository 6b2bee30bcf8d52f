/*
 * Shows a rate or rule page in an embedded WebView, taking the page address and the header title
 * from the launch arguments. initWindow wires the close button, sets the title and configures the
 * WebView through initWebView, and only then loads the address. When a page finishes loading, the
 * loading indicator is hidden, and script alerts are confirmed without a dialog.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.ratedetail

import android.graphics.Bitmap
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import kotlinx.android.synthetic.main.activity_reta_detail_webview.*

/**
 * 费率说明
 */
class RateDetailActivity : BaseActivity<RetaDetailContract.View, RateDetailPresenter>(),
    RetaDetailContract.View {

    override fun createPresenter(): RateDetailPresenter? {
        return RateDetailPresenter()
    }

    override fun initView() {
        super.initView()
    }

    override fun initWindow() {
        super.initWindow()
        ivColse.setOnClickListener {
            finish()
        }
        // A missing webUrl becomes an empty string and is still passed to loadUrl, while a missing
        // title falls back to 交易规则.
        val webUrl = argsBundle?.getString("webUrl") ?: ""
        val title = argsBundle?.getString("title") ?: "交易规则"
        tvTitle.text = title
        //初始化webView
        initWebView()
        // This runs after initWebView so that the clients and settings already apply to the first
        // request.
        webView.loadUrl(webUrl)
    }

    private fun initWebView() {
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient

        val settings = webView.settings
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.javaScriptEnabled = true
        //缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置是否支持缩放
        settings.setSupportZoom(false)
        //设置是否出现缩放工具
        settings.builtInZoomControls = false
        //开启APPcache存储
        settings.setAppCacheEnabled(true)
        //开启DOM storage API功能
        settings.domStorageEnabled = true
        //查询是否支持多窗口
        settings.supportMultipleWindows()
        //设置允许js访问contentprovider存储的内容
        settings.allowContentAccess = true
        //使得文本适应屏幕的WebTextViewSize
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //设置这个属性能够把html中的viewport设置生效,并且依赖于UseWideViewPort值
        settings.useWideViewPort = true
        //设置自适应大小
        settings.loadWithOverviewMode = true
        //是否可以在JS代码中打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true

        //图片是否会在页面加载完成后自动加载(默认为true)
        settings.loadsImagesAutomatically = true

    }

    /**
     * 网页加载相关设置
     */
    private val webViewClient = object : WebViewClient() {
        // 重写shouldOverrideUrlLoading，在此方法中执行页面中的超链接
        override fun shouldOverrideUrlLoading(
            webView: WebView?, url: String
        ): Boolean {
            // Delegating to the default keeps followed links inside this WebView, because the base
            // WebViewClient returns false for the URL.
            return super.shouldOverrideUrlLoading(webView, url)
        }
        // 在页面，加载完毕时回调
        override fun onPageFinished(webView: WebView?, url: String) {
            // The loading indicator is hidden after every finished page, including pages reached
            // by following links.
            hideLoading()
        }
        // 开始加载
        override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {

        }
    }

    /**
     * 网页加载相关设置
     */
    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }

        override fun onJsAlert(
            webView: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            //设置不弹出提示
            result?.confirm()
            // Confirming the result and returning true marks the alert as handled, so no dialog
            // appears and the page's script goes on as if OK had been pressed.
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    // The layout must contain ivColse, tvTitle and webView, because the synthetic accessors above
    // use them.
    override fun getLayoutId(): Int {
        return R.layout.activity_reta_detail_webview
    }
}
