/*
 * Shows a read-only confirmation of the name and ID number passed in the argument bundle, then
 * hands the navigation bundle on to the fast bind-card screen. The screen runs without a
 * presenter.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.idVerifyMyInfo

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.mine_activity_id_verify.*

/**
 * @Description    确认本人身份信息后绑定结算卡
 */
class IDVerifyMyInfoActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId(): Int = R.layout.mine_activity_id_verify

    override fun initView() {
        super.initView()
        setActionBarTitle("身份信息")
        mName.setText(argsBundle?.getString("ID_VERIFY_NAME"))
        mID.setText(argsBundle?.getString("ID_VERIFY_CERT_NBR"))
        // Both fields are disabled, so the values shown are the ones passed in rather than user
        // edits.
        mName.isEnabled = false
        mID.isEnabled = false
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v.id == R.id.mConfirm) {
            // navBundle is passed on unchanged to the next screen.
            NavigationManager.openFastBindCard(this, navBundle)
        }
    }
}
