/*
 * Shows the user agreement screen under a back-enabled action bar, supplying only its layout and
 * title, with no presenter.
 */
package com.zaldadex.jiafutong.view.main.activity.agreement

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView

/**
 * 用户协议
 */
class AgreementActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    /**
     * Returning null means no presenter is created for this screen.
     */
    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle(resources.getString(R.string.user_agreement))
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_agreement
    }

}
