/*
 * Confirm-login screen. The action bar's left icon closes it, and the remember control flips a
 * local flag and its check image. Forgot-password opens that screen with navBundle. Confirm only
 * shows a toast. The presenter declares no methods, so nothing here sends a request.
 */
package com.zaldadex.jiafutong.view.user.activity.confirmLogin

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.user_activity_confirm_login.*
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class ConfirmLoginActivity : BaseActivity<ConfirmLoginContract.View, ConfirmLoginPresenter>(),
        ConfirmLoginContract.View, View.OnClickListener {

    /**
     * Starts false and changes only in toggleRememberPwd. This file never saves it.
     */
    private var remembered = false

    override fun createPresenter(): ConfirmLoginPresenter? {
        return ConfirmLoginPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_confirm_login
    }

    override fun initListeners() {
        super.initListeners()

        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        mRemPwd.setOnClickListener(this)
        mForPwd.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mRemPwd -> {
                toggleRememberPwd()
            }
            R.id.mForPwd -> {
                NavigationManager.openForgetPwd(this, navBundle)
            }
            R.id.mConfirm -> {
                showToast("确认登录")
            }
        }
    }

    /**
     * Sets the image for the new state before flipping the flag. From false it shows the checked
     * icon, then the flag becomes true.
     */
    private fun toggleRememberPwd() {
        if (remembered) {//判断是否要记住密码
            mRemPwd.setImageResource(R.drawable.mine_icon_unchecked)
        } else {
            mRemPwd.setImageResource(R.drawable.mine_icon_checked)
        }
        remembered = !remembered
    }
}
