/*
 * Hosts one WebView page whose URL comes from the arguments set by newInstance. On view creation
 * it turns on JavaScript and DOM storage and keeps http and https links inside the WebView. Links
 * with any other scheme go to the system as an ACTION_VIEW intent. Page titles that read as names
 * are passed up to a WebViewActivity host through applyTitle.
 */
package com.zaldadex.jiafutong.view.main.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.view.main.activity.web.WebViewActivity

class WebFragment : Fragment() {

    private var viewSource: String = ""
    private var businessTypeCode: String = ""

    companion object {
        /**
         * The URL and type are kept in the arguments bundle under web_url and type, so the
         * fragment still has them when the system recreates it.
         */
        fun newInstance(url: String, type: Int): WebFragment {
            val fragment = WebFragment()
            val args = Bundle()
            args.putString("web_url", url)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    fun setViewSource(viewSource: String) {
        this.viewSource = viewSource
    }

    fun setBusinessTypeCode(businessTypeCode: String) {
        this.businessTypeCode = businessTypeCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Empty titles and titles containing http are skipped, which keeps URL-like titles
                // out of the host's header. A host that is not a WebViewActivity gets no title.
                if (!title.isNullOrEmpty() && !title.contains("http")) {
                    (activity as? WebViewActivity)?.applyTitle(title, true)
                }
            }
        }
        // Without a web_url argument, an empty URL is loaded.
        webView.loadUrl(arguments?.getString("web_url") ?: "")
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load web links itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false
            }
            // For any other scheme, such as tel: or an app link, an outside activity is started
            // instead. If no activity takes the intent, the exception is only logged.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning true stops the WebView from trying to load a scheme it was not given.
            return true
        }
    }
}
