/*
 * Filter form for the salesman merchant list. It fills its fields from the launch bundle, lets the
 * user edit the text fields and pick dates, and on search posts a MerchantListRefreshEvent with
 * the filter values before closing itself. The two date TextViews show placeholder labels when
 * unset, and the startTime and endTime getters turn those labels back into empty strings. The
 * label "长期" and the value "00000000" are mapped to each other in both directions, between
 * initWindow and the endTime getter.
 */
package com.zaldadex.jiafutong.view.salesman.activity.slide

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.event.MerchantListRefreshEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import kotlinx.android.synthetic.main.home_activity_salesman_slide_slip.*

/**
 * 描述: 搜索页面
 */
class SalesmanSlideSlipActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {
    // Routes clicks from the five views registered in initListeners. Both date views hide the soft
    // keyboard before the picker opens, and each passes itself as the TextView that the picker
    // writes into.
    override fun onMultiClick(v: View) {
        when(v.id){
            R.id.mReset->{ //重置
                resetForm()
            }
            R.id.mCancelSearch->{ //退出
                exitPage()
            }
            R.id.mSearch->{ //搜索
                submitSearch()
            }
            R.id.mStartTime->{ //起始时间
                KeyBoardUtils.hideKeyboard(v,this)
               PickerTimeUtils.showDatePicker(this,v as TextView)
            }
            R.id.mEndTime->{ //结束时间
                KeyBoardUtils.hideKeyboard(v,this)
                PickerTimeUtils.showDatePicker(this,v as TextView)
            }
        }
    }

    override fun initWindow() {
        super.initWindow()
        //渲染界面
        val merchantName = argsBundle?.getString("merchantName")
        val phone = argsBundle?.getString("phone")
        val terminalNum = argsBundle?.getString("terminalNum")
        val startTime = argsBundle?.getString("startTime")
        val endTime = argsBundle?.getString("endTime")
        // Each field is overwritten only when the bundle value is non-empty, so a missing or null
        // extra leaves the layout's default text, such as the placeholder labels, in place.
        if (!TextUtils.isEmpty(merchantName)){
            mMerchantName.setText(merchantName)
        }
        if (!TextUtils.isEmpty(phone)){
            mPhone.setText(phone)
        }
        if (!TextUtils.isEmpty(terminalNum)){
            mTerminalNum.setText(terminalNum)
        }
        if (!TextUtils.isEmpty(startTime)){
            mStartTime.text = startTime
        }
        // An end time of "00000000" is shown as "长期", and the endTime getter maps that label back
        // to "00000000" on submit, so a prefilled value round-trips unchanged.
        if (!TextUtils.isEmpty(endTime)){
            //长期
            if (endTime=="00000000"){
                mEndTime.text = "长期"
            }else{
                mEndTime.text = endTime
            }
        }
    }

    /**
     * 重置表单
     */
    private fun resetForm(){
        mMerchantName.setText("")
        mPhone.setText("")
        mTerminalNum.setText("")
        // Restoring the placeholder labels, rather than blanking the views, is what makes the
        // startTime and endTime getters report these fields as empty.
        mStartTime.text = "起始时间"
        mEndTime.text = "结束时间"
    }

    /**
     * 退出表单
     */
    private fun exitPage(){
        // overridePendingTransition is called right after finish so that the slide-right animation
        // applies to this exit.
        finish()
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out)
    }

    /**
     * 提交表单
     */
    private fun submitSearch(){
        val merchantNameValue = merchantName
        val phoneValue = phone
        val terminalNumValue = terminalNum
        val startTimeValue = startTime
        val endTimeValue = endTime
        // isBlank also accepts whitespace, so text fields holding only spaces count as empty, and
        // in that case every filter is sent as "" instead of the typed spaces. Both branches post
        // the same event code and then close the page.
        if (merchantNameValue.isBlank()&&phoneValue.isBlank()&&terminalNumValue.isBlank()&&startTimeValue.isBlank()&&endTimeValue.isBlank()){
            /**
             * 默认查询
             */
            val merchantListRefreshEvent = MerchantListRefreshEvent()
            merchantListRefreshEvent.code = Constants.EventBusCode.merchantListFiltered
            merchantListRefreshEvent.merchantName = ""
            merchantListRefreshEvent.phone = ""
            merchantListRefreshEvent.terminalNum = ""
            merchantListRefreshEvent.startTime = ""
            merchantListRefreshEvent.endTime = ""
            postEvent(merchantListRefreshEvent)
            exitPage()
        }else{
            /**
             * 符合条件查询
             */
            val merchantListRefreshEvent = MerchantListRefreshEvent()
            merchantListRefreshEvent.code = Constants.EventBusCode.merchantListFiltered
            merchantListRefreshEvent.merchantName = merchantName
            merchantListRefreshEvent.phone = phone
            merchantListRefreshEvent.terminalNum = terminalNum
            merchantListRefreshEvent.startTime = startTime
            merchantListRefreshEvent.endTime = endTime
            postEvent(merchantListRefreshEvent)
            exitPage()
        }
    }

    /**
     * 获取商户名称
     */
    private val merchantName:String
        get() = mMerchantName.text.toString()

    /**
     * 获取手机号
     */
    private val phone:String
        get() = mPhone.text.toString()

    /**
     * 获取终端号
     */
    private val terminalNum:String
        get() = mTerminalNum.text.toString()

    /**
     * 获取开始时间
     */
    private val startTime:String
        get() {
            // Returns "" while the view still shows the placeholder "起始时间", and otherwise returns
            // whatever date text the picker wrote.
            return if (mStartTime.text.toString() == "起始时间") {
                ""
            } else {
                mStartTime.text.toString()
            }
        }

    /**
     * 获取结束时间
     */
    private val endTime:String
        get()  {
           // Three cases: the placeholder "结束时间" gives "", the label "长期" gives "00000000", and
           // any other text, such as a picked date, is returned as is.
           return  if (mEndTime.text.toString() == "结束时间") {
                ""
            } else {
               if (mEndTime.text.toString() == "长期") {
                   "00000000"
               } else {
                   mEndTime.text.toString()
               }
            }
    }

    override fun createPresenter(): BasePresenter<MvpView>? = BasePresenter()

    override fun getLayoutId(): Int = R.layout.home_activity_salesman_slide_slip


    override fun initListeners() {
        super.initListeners()
        // Registers this activity as the click listener for exactly the views handled in
        // onMultiClick.
        mStartTime.setOnClickListener(this)
        mEndTime.setOnClickListener(this)
        mCancelSearch.setOnClickListener(this)
        mSearch.setOnClickListener(this)
        mReset.setOnClickListener(this)
    }
}
