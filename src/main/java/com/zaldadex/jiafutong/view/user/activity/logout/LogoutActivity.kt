/*
 * Screen for closing the user's account: a click on mTvLogout opens a confirmation dialog, and
 * confirming calls the presenter's logout. The presenter answers through showLogoutError, which
 * only shows a toast, or onLogoutSuccess, which clears the activity stack through AppManager,
 * opens the password login screen with the current navBundle and finishes this screen.
 */
package com.zaldadex.jiafutong.view.user.activity.logout

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import kotlinx.android.synthetic.main.activity_logout.*

/**
 * 类功能说明：注销账户
 */
class LogoutActivity : BackBaseActivity<LogoutContract.View, LogoutPresenter>(), LogoutContract.View {

    override fun createPresenter(): LogoutPresenter? {
        return LogoutPresenter()
    }

    override fun showLogoutError(msg: String) {
        showToast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }

    override fun onLogoutSuccess() {
        // The stack is cleared before the login screen is opened, so the login screen is left as
        // the entry point; finish() then closes this screen too.
        AppManager.finishAllActivity()
        NavigationManager.openLoginPwd(this, navBundle)
        finish()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("注销账户")

        mTvLogout.setOnClickListener {
            val dialog = CommonDialogFragment.CommonDialogBuilder()
                .withMessage("您确定要注销当前账户吗？")
                .withTitle("提示")
                .withConfirmBtn("确定") {
                    // Only the confirm button starts the request; cancel does nothing beyond the
                    // auto-dismiss set below.
                    presenter?.logout()
                }
                .withConfirmColor(Color.parseColor("#909299"))
                .withCancelColor(
                    ContextCompat.getColor(this, R.color.common_theme_color)
                )
                .withCancelBtn("取消") {

                }
                .withAutoDismiss(true)
                .buildDialog()
            dialog.show(supportFragmentManager, "test")
        }
    }
}
