/*
 * Shows the phone-login screen and wires its clicks. The title bar's left icon closes the
 * activity, the agreement link only shows a toast, and the next button opens the confirm-login
 * screen with navBundle. Its presenter adds no logic of its own, so nothing is validated or
 * requested from this screen.
 */
package com.zaldadex.jiafutong.view.user.activity.login.loginPhone

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_login_phone.*

class LoginPhoneActivity : BaseActivity<LoginPhoneContract.View, LoginPhonePresenter>(),
    LoginPhoneContract.View, View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.user_activity_login_phone

    override fun createPresenter(): LoginPhonePresenter? {
        return LoginPhonePresenter()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener {
            finish()
        }
        mAgreementPhone.setOnClickListener(this)
        mNext.setOnClickListener(this)
    }

    // Dispatches on the clicked view's id. Ids other than the two handled here do nothing.
    override fun onClick(view: View?) {
        when (view!!.id) {
            com.jiahe.jiafutong.R.id.mAgreementPhone -> {
                showToast("用户协议")
            }
            com.jiahe.jiafutong.R.id.mNext->{
                NavigationManager.openConfirmLogin(this,navBundle)
            }
        }
    }
}
