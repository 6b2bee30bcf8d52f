/*
 * Shows the user's bound bank card details, which the presenter loads once listeners are set.
 * Every exit (the back button, the action bar's left icon and system back) runs finishWithResult.
 * finishWithResult posts a refresh event whose code depends on the screen that launched this one.
 * It then finishes the two ID verification activities and this activity.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.showInfo

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerify.IDVerifyActivity
import com.zaldadex.jiafutong.view.mine.activity.bind.idVerifyMyInfo.IDVerifyMyInfoActivity
import kotlinx.android.synthetic.main.mine_activity_show_info.*
import com.zaldadex.jiafutong.utils.Constants

class ShowInfoActivity : BackBaseActivity<ShowInfoContract.View,ShowInfoPresenter>(),ShowInfoContract.View {

    /**
     * Read from "CASH_COME_SOURCE" in initWindow, and used only to choose the refresh code in
     * finishWithResult.
     */
    private var comeSource: String? = null        //标记是从哪个界面过来



    override fun getLayoutId(): Int {
        return R.layout.mine_activity_show_info
    }

    override fun createPresenter(): ShowInfoPresenter? = ShowInfoPresenter()

    /**
     * Called when the response code is "0000". Province and city are joined with no separator, so
     * "A" and "B" show as "AB".
     */
    override fun showCardInfo(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        mName.text = info.name
        mID.text = info.certNbr
        mAccountNo.text = info.accountNo
        mAreaTV.text = info.provinceName + info.cityName
        mBankTV.text = info.openBankName

    }

    /**
     * Shows the message carried in the failed info object and leaves the detail fields unchanged.
     */
    override fun showError(info: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo) {
        showToast(info.msg)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("实名认证")
        // A missing bundle or key leaves this null, which maps to cashAccountRefresh.
        comeSource = argsBundle?.getString("CASH_COME_SOURCE")
    }

    override fun initListeners() {
        super.initListeners()
        mBack.setOnClickListener(this)
        // The left icon takes the same exit path as back, so leaving by it also posts the refresh
        // event.
        mABC.setOnLeftIconClickListener {
            finishWithResult()
        }
        // The result returns asynchronously through showCardInfo or showError.
        presenter?.loadCardInfo()

    }

    override fun onMultiClick(v: View) {
        when(v.id){
            com.pos.fuyu.R.id.mBack -> {
                finishWithResult()
            }
            else -> {

            }
        }
    }

    /**
     * Overridden so system back posts the event and closes the verification screens instead of
     * only finishing.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    private fun finishWithResult(){
        val cashAccountEvent = CashAccountEvent()

        // Null and unknown sources both end up with cashAccountRefresh. For example, "CASH" gives
        // cashRefresh and "OTHER" gives cashAccountRefresh.
        if (comeSource != null){
            when(comeSource){

                "HOME_FRAGMENT" -> {
                    cashAccountEvent.code = Constants.EventBusCode.homeRefresh
                }
                "MINE_FRAGMENT" -> {       // 从我的界面过来
                    cashAccountEvent.code = Constants.EventBusCode.mineRefresh
                }
                "CASH" -> {
                    cashAccountEvent.code = Constants.EventBusCode.cashRefresh
                }
                "AGGREGATE_FRAGMENT" -> {
                    cashAccountEvent.code = Constants.EventBusCode.aggregateRefresh
                }
                else -> {
                    cashAccountEvent.code = Constants.EventBusCode.cashAccountRefresh
                }
            }

        }else{
            cashAccountEvent.code = Constants.EventBusCode.cashAccountRefresh
        }

        // isRefresh is set to true whichever code was chosen.
        cashAccountEvent.isRefresh = true
        postEvent(cashAccountEvent)
        // The earlier verification screens are finished before this activity finishes itself.
        AppManager.finishActivity(IDVerifyActivity::class.java)
        AppManager.finishActivity(IDVerifyMyInfoActivity::class.java)
        this.finish()
    }
}
