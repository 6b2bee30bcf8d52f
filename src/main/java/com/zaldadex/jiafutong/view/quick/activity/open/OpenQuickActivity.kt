/*
 * Shows the face-payment opening screen. Tapping mSlOpen opens RealNameDialog, and only when the
 * user confirms does the screen move to the real-name photo step. It passes its own navBundle on
 * and then finishes itself, so it no longer sits on the back stack.
 */
package com.zaldadex.jiafutong.view.quick.activity.open

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.quick_activity_open.*

class OpenQuickActivity : BackBaseActivity<OpenQuickContract.View, OpenQuickPresenter>(), OpenQuickContract.View {
    override fun getLayoutId(): Int = R.layout.quick_activity_open

    override fun createPresenter()= OpenQuickPresenter()

    override fun initView() {
        super.initView()
        setActionBarTitle("刷脸支付")
    }

    override fun initListeners() {
        super.initListeners()
        mSlOpen.setOnClickListener {
            RealNameDialog.show(this, object :RealNameDialog.PolicyListener{
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(this@OpenQuickActivity, this@OpenQuickActivity.navBundle)
                    finish()
                }
            })
        }
    }
}
