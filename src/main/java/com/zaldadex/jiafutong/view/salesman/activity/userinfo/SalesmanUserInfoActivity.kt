/*
 * Shows the logged-in salesman's profile screen. Each time the activity starts it asks its
 * presenter to load the info, and the presenter answers through the contract View methods below,
 * which fill three TextViews from the returned record.
 */
package com.zaldadex.jiafutong.view.salesman.activity.userinfo

import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse

/**
 * 业务员登录后获取个人信息接口
 */
class SalesmanUserInfoActivity : BackBaseActivity<SalesmanUserInfoContract.View, SalesmanUserInfoPresenter>(),
        SalesmanUserInfoContract.View {
    override fun createPresenter(): SalesmanUserInfoPresenter? {
        return SalesmanUserInfoPresenter()
    }

    /**
     * Runs on every start, including a return from another screen, so the profile is requested
     * again each time. The null check skips the call when no presenter is set.
     */
    override fun onStart() {
        super.onStart()
        if (presenter != null) {
            presenter!!.loadUserInfo()
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        super.initListeners()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("个人信息")
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_salesman_user_info
    }

    override fun showSalesmanInfoError(msg: String) {
    }

    /**
     * 业务员登录后获取个人信息接口
     */
    override fun showSalesmanInfo(salesmanInfo: SalesmanInfoResponse.SalesmanInfo) {
        // The views are looked up on each call. The phone field shows salemanPhoneEnc as received,
        // and the third field gets a fixed role label instead of response data.
        val mNickName = findViewById<TextView>(R.id.mNickName)
        mNickName.text = salesmanInfo.salemanName
        val mPhoneName = findViewById<TextView>(R.id.mPhoneName)
        mPhoneName.text = salesmanInfo.salemanPhoneEnc
        val mInvitationCode = findViewById<TextView>(R.id.mInvitationCode)
        mInvitationCode.text = "业务员"
    }

}
