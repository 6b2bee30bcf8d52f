/*
 * Shell screen that builds a WebFragment from the "web_url", "type", "View_Source" and
 * "BUSINESS_TYPE_CODE" arguments and adds it to R.id.web_container. It also shows "web_title" in
 * the action bar when that argument is set. Back from the hardware key or the left icon steps back
 * through the history of the fragment's R.id.webView before leaving. The left text closes the
 * screen at once. The screen listens on the event bus and finishes when an event with code 343433
 * arrives.
 */
package com.zaldadex.jiafutong.view.main.activity.web

import android.app.Instrumentation
import android.view.KeyEvent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.main.fragment.WebFragment
import com.zaldadex.jiafutong.widgets.WebViewForScroll
import com.gyf.barlibrary.ImmersionBar
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class WebViewActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    /**
     * Created in initView and set to null in onDestroy.
     */
    private var webFragment: WebFragment? = null
    private var backPressed: Boolean = false
    private var loadFinished: Boolean = false
    private var titleSet: Boolean = false
    private var userInfo: UserResponse.UserInfo? = null
    var timestamp : Long = 0

    override fun createPresenter(): Nothing? = null

    override fun getLayoutId(): Int = R.layout.main_activity_webview

    /**
     * Runs on a new thread because sendKeyDownUpSync cannot run on the main thread; the injected
     * BACK then reaches onKeyDown.
     */
    private fun webViewBackUpPage(keyCode: Int) {
        object : Thread() {
            override fun run() {

                try {
                    val inst = Instrumentation()
                    //模拟实体返回键，按下并抬起
                    inst.sendKeyDownUpSync(keyCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }.start()
    }

    /**
     * Turns on the base class's event bus registration so onEventReceived gets events.
     */
    override fun needsEventBus() = true

    override fun initListeners() {
        super.initListeners()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                webViewBackUpPage(KeyEvent.KEYCODE_BACK)
            }
        })
        // Unlike the icon, the left text closes the screen without walking web history.
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftTextClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }
    fun applyTitle(title: String, isHtml: Boolean) {
        setActionBarTitle(title)
    }
    override fun initView() {
        super.initView()
        // Any exception during setup is caught and ignored, so the screen stays open with an empty
        // container.
        try{
            userInfo = SPUtils.getUserInfo()
            // Missing arguments become "" or 0, so the fragment always gets non-null values.
            val viewSource = argsBundle?.getString("View_Source") ?: ""
            val businessTypeCode = argsBundle?.getString("BUSINESS_TYPE_CODE") ?: ""
            val type = argsBundle?.getInt("type") ?: 0
            webFragment = WebFragment.newInstance(argsBundle?.getString("web_url") ?: "", type)
            webFragment!!.setViewSource(viewSource)
            webFragment!!.setBusinessTypeCode(businessTypeCode)


            val webTitle = argsBundle?.getString("web_title")
            // Without a non-empty "web_title", the action bar keeps whatever title the base
            // activity set.
            if (!webTitle.isNullOrEmpty()){
                setActionBarTitle(webTitle)
            }
            // commit() only schedules the transaction, so the fragment's R.id.webView exists only
            // after it runs.
            supportFragmentManager.beginTransaction().add(R.id.web_container, webFragment!!).commit()
        }catch (e: Exception){}
    }
    override fun onDestroy() {
        super.onDestroy()
        webFragment = null
    }

    /**
     * R.id.webView belongs to the fragment's layout and is found through the activity's view tree
     * once the fragment is attached.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean { // 按系统物理键返回键，如果webView可以返回，则webView返回
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // BACK键事件
            if (findViewById<WebViewForScroll>(R.id.webView).canGoBack()) {
                findViewById<WebViewForScroll>(R.id.webView).goBack()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else super.onKeyDown(keyCode, event)
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorWhite)
                .init()
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only code 343433 is acted on; every other event is ignored.
        when (event.code) {
        343433 -> {
            finish()
        }
    }
}
}
