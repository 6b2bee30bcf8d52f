/*
 * Shows the login choice screen with a picture slot (mSDV) and two buttons, register and phone
 * login, each opening its screen with navBundle. mSDV starts with the bundled login drawable. Once
 * the listeners are set, a welcome-mould request goes out, and the presenter answers with either
 * the mould data or an error. On success, the first image from the server replaces the drawable.
 * On error, or when the base class reports loading finished, the drawable is shown again.
 */
package com.zaldadex.jiafutong.view.user.activity.choice

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.main.WelcomeMouldResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import kotlinx.android.synthetic.main.user_activity_choice_login.*

/**
 * 描述：选择 登录
 *
 */

class ChoiceLoginActivity : BaseActivity<ChoiceLoginContract.View, ChoiceLoginPresenter>(), ChoiceLoginContract.View, View.OnClickListener {

    // Sent as the type parameter of the welcome-mould request; this screen always asks with "1".
    private val loginType: String = "1"

    // A reply with a non-success code lands here, so mSDV keeps the bundled login drawable.
    override fun showWelcomeMouldError(msg: String?) {
        loadDefaultAvatar()
    }

    override fun createPresenter(): ChoiceLoginPresenter? {
        return ChoiceLoginPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_choice_login
    }

    // Shows the bundled image before any request is sent, so mSDV has content while the reply is
    // pending.
    override fun initWindow() {
        super.initWindow()
        loadDefaultAvatar()
    }

    override fun initListeners() {
        super.initListeners()
        mRegister.setOnClickListener(this)
        mPhone.setOnClickListener(this)
        // Starts the request once the click listeners are set. The reply arrives in
        // showWelcomeMould or showWelcomeMouldError.
        presenter?.login(loginType)
    }

    override fun showWelcomeMould(it: WelcomeMouldResponse.WelcomeMouldInfo) {
        // The flag is stored as text under the key isShowStaticQrCode, e.g. true is saved as
        // "true".
        SPUtils.saveString("isShowStaticQrCode", it.isShowStaticQrCode.toString())

        // Only the first entry of imgList is shown. An empty list falls back to the default
        // drawable, and a null imgUrl is passed on as an empty string.
        if (it.imgList!!.size > 0) {
            FrescoUtils.loadImage(it.imgList!![0].imgUrl ?: "", mSDV)
        } else {
            loadDefaultAvatar()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mRegister -> {//注册
                NavigationManager.openRegister(this, navBundle)
            }
            R.id.mPhone -> {//登录
                NavigationManager.openLoginId(this, navBundle)
            }
        }
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
        loadDefaultAvatar()
    }

    private fun loadDefaultAvatar(){
        FrescoUtils.loadResImage(R.drawable.user_icon_login, mSDV)
    }
}
