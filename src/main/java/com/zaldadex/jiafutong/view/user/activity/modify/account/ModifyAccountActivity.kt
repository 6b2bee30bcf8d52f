/*
 * Account-change screen that, as shown, only switches its layout: the confirm click hides the
 * old-account section, shows the new-account section and relabels the button to finish.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.account

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import kotlinx.android.synthetic.main.user_activity_modify_account.*

/**
 * purpose: 修改账户
 */
class ModifyAccountActivity : BackBaseActivity<ModifyAccountContract.View, ModifyAccountPresenter>(), ModifyAccountContract.View {
    override fun createPresenter(): ModifyAccountPresenter? {
        // No presenter is created; this class issues no requests.
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_modify_account
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle(resources.getString(R.string.user_modify_account))
    }

    override fun initListeners() {
        super.initListeners()
        // Each click repeats the same switch, so pressing the relabelled button changes nothing
        // further.
        mConfirm.setOnClickListener {
            mConfirm.text = resources.getString(R.string.user_finish)
            mOldLL.visibility = View.GONE
            mNewLL.visibility = View.VISIBLE
        }
    }
}
