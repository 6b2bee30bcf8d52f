/*
 * Collects a name, a phone and cooperation text, and hands submission to
 * BusinessCooperationPresenter, which reads the fields back through this view's getters. A tap on
 * the confirm button goes through onMultiClick to presenter.submit. onSubmitSuccess shows a toast
 * and then closes the screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.businessCooperation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse
import com.zaldadex.jiafutong.utils.StringUtils
import kotlinx.android.synthetic.main.business_cooperation_activity.*

/**
 * @Description:    商务合作
 */
class BusinessCooperationActivity :
    BackBaseActivity<BusinessCooperationContract.View, BusinessCooperationPresenter>(),
    BusinessCooperationContract.View {

    override fun createPresenter(): BusinessCooperationPresenter? {
        return BusinessCooperationPresenter()
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("商务合作")
    }

    override fun getLayoutId(): Int {
        return R.layout.business_cooperation_activity
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    // These getters return the current field text, never null, so the presenter's blank checks see
    // what the user has typed at that moment.
    override fun getName(): String? {
        return mName.text.toString()
    }

    override fun getPhone(): String? {
        return mPhone.text.toString()
    }

    override fun getContent(): String? {
        return et_content.text.toString()

    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)


        // Every edit to the name is passed through StringUtils.clearLimitStr and then trimmed, and
        // the whole field content is replaced with the result.
        mName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val nameTemp = StringUtils.clearLimitStr(s?.toString())
                // Removing the watcher before replace stops the replace from firing
                // afterTextChanged again and recursing; the watcher is added back right after.
                mName.removeTextChangedListener(this)
                s?.replace(0, s.length, nameTemp.trim())
                mName.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onSubmitSuccess(info: UploadFeedbackResponse.UploadFeedbackInfo) {
        showToast("提交成功")
        finish()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            // A click on the confirm button asks the presenter to validate the form and send it.
            com.pos.fuyu.R.id.mConfirm -> {
                presenter?.submit()
            }
        }
    }
}
