/*
 * Collects a merchant name, phone number and SN and lets ShjhPresenter drive activation. Tapping
 * the confirm view calls submit, and the presenter reads the current text back through the three
 * getters. Results come back through showRegisterError, which shows a toast, or
 * showRegisterSuccess, which opens a confirmation dialog.
 */
package com.zaldadex.jiafutong.view.home.activity.header.shjh

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.MerRegisterResponse
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.zaldadex.jiafutong.widgets.CommonDialogFragment

class ShjhActivity : BackBaseActivity<ShjhContract.View, ShjhPresenter>(), ShjhContract.View {

    override fun createPresenter(): ShjhPresenter? = ShjhPresenter()

    /**
     * Each getter reads its field when called, so validation and the request see the text as it is
     * at submit time.
     */
    override fun getName(): String? = findViewById<EditText>(R.id.mName).text.toString()

    override fun getPhone(): String? = "${findViewById<ClearEditText>(R.id.mPhone).text}"

    override fun getSn(): String? =findViewById<EditText>(R.id.mSN).text.toString()

    override fun getLayoutId(): Int = R.layout.home_activity_shjh

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        if(v.id == R.id.mConfirm)
            presenter?.submit()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商户激活")
    }

    override fun showRegisterError(msg: String?) {
        showToast(msg)
    }

    override fun showRegisterSuccess(it: MerRegisterResponse.MerRegisterInfo) {
        CommonDialogFragment.CommonDialogBuilder().withMessage("机具激活成功").withTitle("温馨提示")
                .withConfirmBtn {
                    // The dialog's confirm button closes this activity through AppManager.
                    AppManager.finishActivity(ShjhActivity::class.java)
                }.withAutoDismiss(true).buildDialog().show(supportFragmentManager,"test")

    }
}
