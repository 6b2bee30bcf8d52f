/*
 * Confirmation screen shown after the login password has been changed; it needs no presenter. The
 * toolbar back icon, the confirm button and the system back key all end in onBackPressed. That
 * method closes the modify screen and both settings screens through AppManager, then closes
 * itself, so the user returns past the whole settings flow.
 */
package com.zaldadex.jiafutong.view.user.activity.modify.result

import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.view.mine.activity.setting.SettingActivity
import com.zaldadex.jiafutong.view.salesman.activity.setting.SalesmanSettingActivity
import com.zaldadex.jiafutong.view.user.activity.modify.pwd.ModifyPwdActivity

import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener

class ModifyPwdResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun getLayoutId() = R.layout.user_activity_modify_pwd_result
    /**
     * Returning null means this screen runs without a presenter.
     */
    override fun createPresenter(): Nothing? {
        return null
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("修改登录密码")
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener(object :
            OnActionBarChildClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.mConfirm).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * super is not called; finish() runs only after the three earlier screens are closed.
     */
    override fun onBackPressed() {
        AppManager.finishActivity(ModifyPwdActivity::class.java)
        AppManager.finishActivity(SettingActivity::class.java)
        AppManager.finishActivity(SalesmanSettingActivity::class.java)
        finish()
    }


}
