/*
 * Adds back navigation on top of BaseActivity: an ActionBarCommon view with id mABC shows the
 * title and its left icon finishes the activity, while the home menu item routes to onBackPressed.
 */
package com.zaldadex.jiafutong.base

import android.view.MenuItem
import android.view.View
import com.zaldadex.jiafutong.R
import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

/**
 * Description: 带有可返回的功能的activity
 */
abstract class BackBaseActivity<M : MvpView, T : BasePresenter<M>> : BaseActivity<M, T>() {


    /**
     * Unlike initToolbar, this does not guard against a layout that lacks R.id.mABC, so call it
     * only on screens whose layout includes that bar.
     */
    fun setActionBarTitle(title: String?) {
        val actionBarCommon = findViewById<ActionBarCommon>(R.id.mABC)
        val titleTextView = actionBarCommon.titleTextView
        titleTextView.text = title
    }

    /**
     * Replaces the base toolbar setup without calling super, so R.id.toolbar is never installed as
     * the support action bar; a layout without mABC is skipped by the ?. call.
     */
    override fun initToolbar() {
        val actionBarCommon = findViewById<ActionBarCommon>(R.id.mABC)
        actionBarCommon?.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    /**
     * After home is handled, the event still goes to super, and its result is returned unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onBackHook() {

    }

}
