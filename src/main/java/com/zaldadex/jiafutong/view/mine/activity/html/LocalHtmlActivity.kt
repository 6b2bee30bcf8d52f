/*
 * Displays a web page inside a WebFragment placed in web_container. The URL and optional title
 * come from the launch arguments, and the screen runs without a presenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.html

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.main.fragment.WebFragment

/**
 * @Description    本地网页展示
 */
class LocalHtmlActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId(): Int = R.layout.main_activity_webview

    override fun initView() {
        super.initView()
        val webTitle = argsBundle?.getString("web_title")
        // A missing or empty title leaves the action bar title as the base class set it.
        if (!webTitle.isNullOrEmpty()) {
            setActionBarTitle(webTitle)
        }
        // A missing URL is passed to the fragment as an empty string instead of null.
        val webFragment = WebFragment.newInstance(argsBundle?.getString("web_url") ?: "", 0)
        supportFragmentManager.beginTransaction().add(R.id.web_container, webFragment).commit()
    }
}
