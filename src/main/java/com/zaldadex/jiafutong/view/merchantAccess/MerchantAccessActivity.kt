/*
 * Lets a user pick one of three merchant types to open, enabling or disabling the three type
 * buttons from the merchant status the presenter loads. A click stores the chosen type and asks
 * the presenter about it. The limit-status answer then either shows the failure message or opens a
 * hint dialog. That dialog's go-to-open callback copies the launch flags read in initView into the
 * navigation bundle and opens the matching info screen.
 */
package com.zaldadex.jiafutong.view.merchantAccess

import android.view.View
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.OpenAMerchantHintDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse.QueryMerLimitStatusInfo
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse.MerchantStatusInfo
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse.CompanyAccountRealNameItem
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.jiahe.jiafutong.R
import kotlinx.android.synthetic.main.merchant_acitvity_merchant_access.*

class MerchantAccessActivity : BackBaseActivity<MerchantAccessContract.View, MerchantAccessPresenter>(), MerchantAccessContract.View,
    OpenAMerchantHintDialog.GoToOpenListener {
    override fun onRealAuthStatusChecked(it: CheckNeedUpdateRealAuthStatInfo) {

    }


    // Tags "0", "1" and "2" each open a different info screen; any other tag still writes the
    // flags into the bundle but navigates nowhere, and a null bundle skips every put.
    override fun onGoToOpen(tag:String){
        // 成功前往开通
        navBundle?.putBoolean("POS",pos)
        navBundle?.putBoolean("COLLECT", collect)
        navBundle?.putString("BUS_CODE",busCode)
        when(tag){
            "0"->{
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                NavigationManager.openSmallUserInfoAccess(this, navBundle)
            }
            "1"->{
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                NavigationManager.openCompanyUserInfo(this, navBundle)
            }
            "2"->{
                navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
                NavigationManager.openCorporationUserInfo(this, navBundle)
            }
        }

    }

    override fun showMerchantStatusError(it: MerchantStatusInfo) {
         showToast(it.msg)
    }

    override fun showLoadError(msg: String?) {
        showToast(msg)
    }

    override fun onMerchantStatusLoaded(it: MerchantStatusInfo) {
        status = it.status
        descUrl = it.descUrl
        // Status "0" only offers the real-name dialog and leaves the buttons as they are, while
        // "1" enables all three. Statuses "2" to "4" also show the merchant info action, and when
        // unionStatus is "3" all three stay enabled. Otherwise each higher status disables one
        // more button: "2" disables small, "3" small and company, "4" all three.
        when (status) {
            "0" -> {
                RealNameDialog.show(this, object :RealNameDialog.PolicyListener {
                    override fun onConfirm() {
                        NavigationManager.openRealNamePhoto(this@MerchantAccessActivity,navBundle)
                    }
                })
            }
            "1" -> {
                mSmall.isEnabled = true
                mCompany.isEnabled = true
                mEnterpriseMerchant.isEnabled = true
            }

            "2" -> {
                setupMerchantInfoButton()
                if(it.unionStatus == "3"){
                    mSmall.isEnabled = true
                    mCompany.isEnabled = true
                    mEnterpriseMerchant.isEnabled = true
                }else{
                    mSmall.isEnabled = false
                    mCompany.isEnabled = true
                    mEnterpriseMerchant.isEnabled = true
                }
            }
            "3" -> {
                setupMerchantInfoButton()
                if(it.unionStatus == "3"){
                    mSmall.isEnabled = true
                    mCompany.isEnabled = true
                    mEnterpriseMerchant.isEnabled = true
                }else{
                    mSmall.isEnabled = false
                    mCompany.isEnabled = false
                    mEnterpriseMerchant.isEnabled = true
                }

            }
            "4" -> {
                setupMerchantInfoButton()
                if(it.unionStatus == "3"){
                    mSmall.isEnabled = true
                    mCompany.isEnabled = true
                    mEnterpriseMerchant.isEnabled = true
                }else{
                    mSmall.isEnabled = false
                    mCompany.isEnabled = false
                    mEnterpriseMerchant.isEnabled = false
                }
            }
        }
    }


    override fun onMerLimitStatus(it: QueryMerLimitStatusInfo?) {
        // A null info fails this test and falls through, so the hint dialog is shown just as when
        // no limit is set.
        if(it?.merLimitStatus=="1"){
            showToast(it?.merLimitFailMsg)
        }else{
            // 成功前往开通
            OpenAMerchantHintDialog.showHint(this, merType, this )
        }
    }

    override fun onCompanyAccountRealName(it: CompanyAccountRealNameItem) {
        LogUtils.debug("实名信息",it.toString())
    }

    override fun getBusCode(): String {
        // A null busCode becomes the text "null" here rather than an empty string.
        return busCode.toString()
    }

    private var status:String?=""
    private var descUrl:String?=""
    private var pos =false
    private var collect = false
    private var cashComeSource: String? = null
    private var busCode :String? = ""
    override fun createPresenter(): MerchantAccessPresenter {
        return MerchantAccessPresenter()
    }

    // Set on each button click to "0", "1" or "2" before the presenter is asked, and later passed
    // to the hint dialog when the limit-status answer arrives.
    private var merType :String = ""
    // Ids other than the three type buttons are ignored.
    override fun onMultiClick(v: View) {
        when(v.id){
            R.id.mSmall ->{
                merType = "0"
                presenter?.selectMerType(merType)
            }
            R.id.mCompany ->{
                merType = "1"
                presenter?.selectMerType(merType)
            }
            R.id.mEnterpriseMerchant ->{
                merType = "2"
                presenter?.selectMerType(merType)
            }
        }
    }





    override fun showSubmitError( msg: String?) {
        showToast(msg)
    }

    override fun showMessage(it: String?) {
        showToast(it)
    }

    override fun initView() {
        setActionBarTitle("商户开通")
        presenter?.loadMerchantStatus()
        // These casts need argsBundle: without it the safe call yields null and the cast to
        // Boolean throws.
        pos = argsBundle?.getBoolean("POS") as Boolean
        collect = argsBundle?.getBoolean("COLLECT") as Boolean
        busCode= argsBundle?.getString("BUS_CODE")
        cashComeSource= argsBundle?.getString("CASH_COME_SOURCE")
    }

    override fun initListeners() {
        mEnterpriseMerchant.setOnClickListener(this)
        mSmall.setOnClickListener(this)
        mCompany.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return com.zaldadex.jiafutong.R.layout.merchant_acitvity_merchant_access
    }

    // Called for statuses "2" to "4"; each call replaces the right text view's click listener, so
    // repeated status loads do not stack handlers.
    private fun setupMerchantInfoButton(){
        mABC.getRightTextView().text = "商户信息"
        mABC.getRightTextView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NavigationManager.openBusinessInfor(this@MerchantAccessActivity, navBundle)
            }
        })
    }
}
