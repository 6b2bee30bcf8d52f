/*
 * Lets a salesman choose which kind of merchant to open: small/micro, individual or enterprise.
 * Each of the three buttons opens SalesmanOpenAMerchantHintDialog with a tag and passes this
 * activity as its GoToOpenListener, and onGoToOpen uses that tag to pick the form. initView has to
 * have run before a choice is made, because officeCode and loginPhone are read from argsBundle
 * there and then forwarded in navBundle. The status and real-name callbacks from the presenter
 * either toast a message, log the item or do nothing.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess

import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.SalesmanOpenAMerchantHintDialog
import com.zaldadex.jiafutong.dialog.SalesmanOpenAMerchantHintDialog.GoToOpenListener
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.merchant_acitvity_salesman_merchant_access.*

class SalesmanMerchantAccessActivity : BackBaseActivity<SalesmanMerchantAccessContract.View, SalesmanMerchantAccessPresenter>(),
    SalesmanMerchantAccessContract.View , GoToOpenListener{

    override fun createPresenter(): SalesmanMerchantAccessPresenter {
        return SalesmanMerchantAccessPresenter()
    }

    // The tag is what onMultiClick passed to showHint: "0" small/micro, "1" individual, "2"
    // enterprise. Each branch adds the office code and login phone to navBundle before opening its
    // form. Any other tag does nothing. If navBundle is null, the putString calls are skipped and
    // null is passed on.
    override fun onGoToOpen(tag: String) {
        when (tag) {
            "0" -> {
                navBundle?.putString("OFFICECODE", officeCode)
                navBundle?.putString("loginPhone", loginPhone)
                NavigationManager.openSalesmanSmallUserInfoAccess(this, navBundle)
            }
            "1" ->{
                navBundle?.putString("OFFICECODE", officeCode)
                navBundle?.putString("loginPhone", loginPhone)
                NavigationManager.openSalesmanCompanyUserInfo(this, navBundle)

            }
            "2" -> {
                navBundle?.putString("OFFICECODE", officeCode)
                navBundle?.putString("loginPhone", loginPhone)
                NavigationManager.openSalesmanCorporationUserInfo(this, navBundle)
            }

        }
    }

    // Holds "" until initView runs. getString with a default returns "" when the key is absent,
    // but a null argsBundle leaves this null.
    private var officeCode: String? = ""

    //    判断是否绑定实名认证
    private var realNameChecked: Boolean = false

    //判断是否开通商户,已开通商户
    private var merchantChecked: Boolean = false

    // Forwarded to every form as "loginPhone", next to officeCode.
    private var loginPhone: String? = ""

    override fun showAuthStatus(item: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo) {

    }

    override fun showMerchantStatus(item: MerchantStatusResponse.MerchantStatusInfo) {

    }

    // Only the item's msg is shown. The rest of the status info is not used here.
    override fun showMerchantStatusFailed(item: MerchantStatusResponse.MerchantStatusInfo) {
        showToast(item.msg)
    }

    override fun showRealNameInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // Writes the item's toString to the debug log and does not update the screen.
        LogUtils.debug("实名信息", item.toString())
    }

    override fun showRealNameFailed(msg: String?) {
        showToast(msg)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun initView() {
        setActionBarTitle("商户开通")
        officeCode = argsBundle?.getString("OFFICECODE","")
        // toString on a nullable String gives the text "null" when argsBundle is null. In that
        // case loginPhone is never null, unlike officeCode.
        loginPhone = argsBundle?.getString("loginPhone","").toString()


    }

    override fun initListeners() {
        // All three buttons use this activity as their click listener, and onMultiClick tells them
        // apart by view id.
        mEnterpriseMerchant.setOnClickListener(this)
        mSmall.setOnClickListener(this)
        mCompany.setOnClickListener(this)
    }


    override fun onMultiClick(v: View) {
        when (v.id) {
            // For example, a tap on mEnterpriseMerchant sends tag "2", which onGoToOpen turns into
            // openSalesmanCorporationUserInfo. mCompany sends "1", which goes to the company form.
            com.jiahe.jiafutong.R.id.mEnterpriseMerchant -> {
                //企业商户
                SalesmanOpenAMerchantHintDialog.showHint(this, "2", this)
            }
            com.jiahe.jiafutong.R.id.mCompany -> {
                //个体商户
                SalesmanOpenAMerchantHintDialog.showHint(this, "1", this)
            }
            com.jiahe.jiafutong.R.id.mSmall -> {
                //小微商户
                SalesmanOpenAMerchantHintDialog.showHint(this, "0", this)
            }
        }
    }


    private fun initState() {
    }

    override fun getLayoutId(): Int = R.layout.merchant_acitvity_salesman_merchant_access

}
