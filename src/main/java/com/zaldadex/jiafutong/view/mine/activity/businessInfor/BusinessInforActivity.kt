/*
 * Shows the signed-in merchant's account details and offers two follow-up actions: upgrading the
 * merchant type and changing the settlement card. Each onResume asks the presenter to load the
 * account, and the presenter calls back showAccountInfo, which caches the item and fills the
 * labels. Clicks arrive in onMultiClick. The upgrade button opens the hint screen with the shared
 * navBundle. The change button only navigates once an item has been cached, and it first adds that
 * item and some flags to navBundle.
 */
package com.zaldadex.jiafutong.view.mine.activity.businessInfor

import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.utils.NavigationManager

class BusinessInforActivity : BackBaseActivity<BusinessInforContract.View,BusinessInforPresenter>(),BusinessInforContract.View {
    /**
     * This runs on every return to the screen, so the labels are reloaded after the change-card or
     * upgrade screens close.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadAccountInfo()
    }

    private var accountType:String?="1"
    /**
     * Holds the last loaded record. It stays null until the first successful load, and while it is
     * null, taps on mChange do nothing.
     */
    private var accountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem?=null
    override fun createPresenter(): BusinessInforPresenter?  = BusinessInforPresenter()

    override fun showAccountInfo(item: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        accountItem=item
        accountType=item.accountType
        findViewById<TextView>(R.id.mName).text = item.realName
        findViewById<TextView>(R.id.mMerchantName).text = item.busiName
        // For types "1" and "2", the upgrade button is shown only when upgradeStatus is "0". Type
        // "3" always hides it. Any other value leaves the button and the type label as they were.
        when (item.merType) {
            "1" -> {
                if (item.upgradeStatus=="0"){
                    findViewById<TextView>(R.id.mUpgrade).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.mUpgrade).visibility = View.GONE
                }
                findViewById<TextView>(R.id.mMerchantsType).text = "小微商户"
            }
            "2" -> {
                if (item.upgradeStatus=="0"){
                    findViewById<TextView>(R.id.mUpgrade).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.mUpgrade).visibility = View.GONE
                }
                findViewById<TextView>(R.id.mMerchantsType).text = "个体商户"
            }
            "3" -> {
                findViewById<TextView>(R.id.mUpgrade).visibility = View.GONE
                findViewById<TextView>(R.id.mMerchantsType).text = "企业商户"
            }
        }
        when (item.accountType) {
            "1" -> findViewById<TextView>(R.id.mSettlementType).text = "对公"
            "2" -> findViewById<TextView>(R.id.mSettlementType).text = "对私"
        }
        // The card label is written only when bankName is non-blank. For example, bankName "ABC"
        // with accountNo "6222001234" gives "ABC (1234)".
        if (!item.bankName.isNullOrBlank()){
            // last four digits of the settlement account
            val account=item.accountNo?.substring(item.accountNo!!.length-4,item.accountNo!!.length)
            findViewById<TextView>(R.id.mSettlementCard).text = item.bankName + " (" + account + ")"
        }
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }
    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.mUpgrade).setOnClickListener(this)
        findViewById<TextView>(R.id.mChange).setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("商户信息")
    }

    override fun getLayoutId(): Int = R.layout.activity_business_infor
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            R.id.mUpgrade ->{
                NavigationManager.openUpgradeHint(this, navBundle)
            }
            R.id.mChange ->{
                // Passes the cached record under USER_REAL_NAME_INFO, which needs its type to be
                // Serializable. It also sets CHANGE_CARD_TYPE "0" and MY_INFO_ID_VERIFY true for
                // the change-card screen.
                if (accountItem!=null) {
                    navBundle?.putString("CHANGE_CARD_TYPE", "0")
                    navBundle?.putSerializable("USER_REAL_NAME_INFO", accountItem)
                    navBundle?.putBoolean("MY_INFO_ID_VERIFY", true)
                    NavigationManager.openChangeCard(this, navBundle)
                }
            }
        }
    }
}
