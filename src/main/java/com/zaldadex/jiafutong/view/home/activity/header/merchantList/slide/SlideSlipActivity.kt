/*
 * Drives the merchant-list filter form, with merchant name, phone and terminal-number inputs plus
 * start and end date fields that show placeholder labels while unset. A click on a date field
 * hides the keyboard and passes that TextView to a picker helper; the other buttons reset, cancel
 * or submit. Submitting reads every field through getters that turn placeholder labels into empty
 * strings. If any value is non-blank it posts a MerchantListRefreshEvent carrying the
 * merchantListFiltered code and the values, then closes with a slide-right transition.
 */
package com.zaldadex.jiafutong.view.home.activity.header.merchantList.slide

import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import kotlinx.android.synthetic.main.home_activity_slide_slip.*
import com.zaldadex.jiafutong.utils.Constants

class SlideSlipActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun getLayoutId(): Int {
        return R.layout.home_activity_slide_slip
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return BasePresenter()
    }

    override fun initListeners() {
        super.initListeners()
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mCancelSearch.setOnClickListener(this)
        mSearch.setOnClickListener(this)
        mReset.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        var view = v
        when (view.id) {
            R.id.mStartTime -> {
                KeyBoardUtils.hideKeyboard(view, this)
                PickerTimeUtils.showDatePicker(this, view as TextView)
            }
            R.id.mEndTime -> {
                KeyBoardUtils.hideKeyboard(view, this)
                // Unlike the start field, the end field goes through ChoiceDialog.showDate instead
                // of PickerTimeUtils.
                ChoiceDialog.showDate(this, view as TextView)
            }
            /**
             * 取消搜索
             */
            R.id.mCancelSearch -> {
                closeWithAnimation()
            }
            /**
             * 提交搜索
             */
            R.id.mSearch -> {
                submitSearch()
            }
            /**
             * 重置
             */
            R.id.mReset -> {
                resetForm()
            }
        }
    }

    /**
     * 重置表单
     */
    private fun resetForm() {
        mMerchantName.setText("")
        mPhone.setText("")
        mTerminalNum.setText("")
        // These labels must match the strings compared in getStartTime and getEndTime exactly, or
        // a reset date field would be sent as a real filter value.
        mStartTime.text = "起始时间"
        mEndTime.text = "结束时间"
    }

    /**
     * 使用带有动画的关闭
     */
    private fun closeWithAnimation() {
        finish()
        // Called right after finish so that this exit uses the slide-right animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    /**
     * 提交搜索
     */
    private fun submitSearch() {
        val merchantName = getMerchantName()
        val phone = getPhone()
        val terminalNum = getTerminalNum()
        val startTime = getStartTime()
        val endTime = getEndTime()

        // Only when all five values are blank does the screen close without posting any event.
        if (merchantName.isBlank() && phone.isBlank() && terminalNum.isBlank() && startTime.isBlank() && endTime.isBlank()) {
            closeWithAnimation()
        } else {
            val event = MerchantListRefreshEvent()
            event.setCode(Constants.EventBusCode.merchantListFiltered)
            // The getters read the views a second time, which gives the same values as the locals
            // above because nothing changes the views in between.
            event.merchantName = getMerchantName()
            event.phone = getPhone()
            event.terminalNum = getTerminalNum()
            event.startTime = getStartTime()
            event.endTime = getEndTime()
            postEvent(event)
            closeWithAnimation()
        }
    }

    /**
     * 获取商户名称
     */
    private fun getMerchantName(): String {
        return mMerchantName.text.toString()
    }

    /**
     * 获取手机号
     */
    private fun getPhone(): String {
        return mPhone.text.toString()
    }

    /**
     * 终端号
     */
    private fun getTerminalNum(): String {
        return mTerminalNum.text.toString()
    }

    /**
     * 获取起始时间
     */
    private fun getStartTime(): String {
        // For example, text "起始时间" returns "", so an unset start date counts as blank in
        // submitSearch.
        return if (mStartTime.text.toString() == "起始时间") {
            ""
        } else {
            mStartTime.text.toString()
        }
    }

    /**
     * 获取结束时间
     */
    private fun getEndTime(): String {
        return if (mEndTime.text.toString() == "结束时间") {
            ""
        } else {
            // The label "长期" is sent as the fixed string "00000000", which is non-blank and so
            // counts as a filter value.
            if (mEndTime.text.toString() == "长期") {
                "00000000"
            } else mEndTime.text.toString()
        }
    }
}
