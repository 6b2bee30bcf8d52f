/*
 * Shows the user privacy policy screen from a fixed layout on a back-enabled base screen, titled
 * from a string resource; it needs no presenter, so createPresenter returns null.
 */
package com.zaldadex.jiafutong.view.main.activity.privacy

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView

class PrivacyActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_privacy
    }

    override fun initView() {
        super.initView()
        setActionBarTitle(resources.getString(R.string.user_privacy_policy))
    }

}
