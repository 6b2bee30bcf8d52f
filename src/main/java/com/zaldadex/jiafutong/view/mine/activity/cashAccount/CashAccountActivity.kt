/*
 * Shows the user's withdrawal accounts as two pairs of views, mZFB/mBindZFB and mYHC/mBindYHC,
 * where each pair shows either an unbound button or a bound row with a masked number and a replace
 * action. CashAccountPresenter sends its results back through the CashAccountContract.View
 * callbacks. The main callback, showBindCards, is reached in three ways: from initListeners, from
 * a cashAccountRefresh event, and after showDrawTypes. showBindCards stores in editable and
 * canChooseType what a tap on mReplaceYHC may do, and onClick reads both later. An empty bind-card
 * list swaps in an empty state whose button dials servicePhone once the CALL_PHONE permission is
 * granted.
 */
package com.zaldadex.jiafutong.view.mine.activity.cashAccount

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountInfoResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeDrawTypeListResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.kennyc.view.MultiStateView
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_cash_account.*
import com.zaldadex.jiafutong.utils.Constants

class CashAccountActivity : BackBaseActivity<CashAccountContract.View, CashAccountPresenter>(), CashAccountContract.View, View.OnClickListener, ChoiceDialog.ChooseItemListener {

    /**
     * Read from argsBundle in initWindow; dialPhone refuses to dial when it is null or blank.
     */
    private var servicePhone: String? = null

    /**
     * Whether mReplaceYHC may open the card editing flow. It starts false, so a tap before
     * showBindCards sets it shows the notice dialog. Status "1" clears it; status "5" and status
     * "0" with a number set it.
     */
    private var editable = false

    private var realName:String? = null

    /**
     * Only read when editable is true: true opens ChoiceDialog, false opens the modify-card screen
     * directly. Only status "5" sets it false.
     */
    private var canChooseType = true

    /**
     * Reloads the bind cards only for a cashAccountRefresh event whose isRefresh flag is set;
     * other codes are ignored.
     */
    override fun onEventReceived(event: BaseEvent) {
        when(event.code){
            Constants.EventBusCode.cashAccountRefresh ->{
                if((event as CashAccountEvent).isRefresh)
                    presenter?.loadBindCards()
            }
        }
    }

    /**
     * Sets each pair from the draw-type names: an item whose name equals the first literal shows
     * the unbound mZFB button, otherwise that pair is hidden, and likewise the second literal
     * controls the mYHC pair. A null or empty list hides both pairs. loadBindCards runs afterwards
     * so that the card results can replace these defaults.
     */
    override fun showDrawTypes(officeDrawTypeListInfo: OfficeDrawTypeListResponse.OfficeDrawTypeListInfo) {
        if(!officeDrawTypeListInfo.resultList.isNullOrEmpty()){
            for (i in officeDrawTypeListInfo.resultList.indices){
                if("支付宝" == (officeDrawTypeListInfo.resultList[i] as OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo).name){
                    setAlipayVisibility(View.VISIBLE,View.GONE)
                } else {
                    setAlipayVisibility(View.GONE,View.GONE)
                }
                if("银行卡" == (officeDrawTypeListInfo.resultList[i] as OfficeDrawTypeListResponse.OfficeDrawTypeItemInfo).name){
                    setBankCardVisibility(View.VISIBLE,View.GONE)
                } else {
                    setBankCardVisibility(View.GONE,View.GONE)
                }
            }
        } else {
            setAlipayVisibility(View.GONE,View.GONE)
            setBankCardVisibility(View.GONE,View.GONE)
        }
        presenter?.loadBindCards()
    }

    /**
     * Sets a pair's unbound button and bound row together; every caller passes VISIBLE for at most
     * one of them.
     */
    private fun setAlipayVisibility(mZFBVisibility:Int,mBindZFBVisibility:Int) {
        mZFB.visibility = mZFBVisibility
        mBindZFB.visibility = mBindZFBVisibility
    }

    private fun setBankCardVisibility(mYHCVisibility:Int,mBindYHCVisibility:Int) {
        mYHC.visibility = mYHCVisibility
        mBindYHC.visibility = mBindYHCVisibility
    }

    /**
     * onLoadFinished returns both pairs to their unbound buttons before the server message is
     * shown.
     */
    override fun showBindCardError(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        onLoadFinished()
        showToast(info.msg)
    }

    /**
     * Walks every returned account and updates the pair for its type. Type "1" goes through the
     * status switch below, type "3" shows the masked account or the unbound button, and any other
     * type is skipped. A null or empty list shows the unbound empty view instead.
     */
    override fun showBindCards(info: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        if(!info.resultList.isNullOrEmpty()){
            for (i in info.resultList.indices){
                when(info.resultList[i].type){
                    //银行卡
                    "1"->{
                        // Status "0" with a number is bound and editable. Status "1" is bound but
                        // locked, so onClick shows the notice dialog. Any unlisted status shows
                        // the unbound button.
                        when (info.resultList[i].status){
                            "0" ->{
                                // A status "0" entry without a number counts as unbound.
                                if(info.resultList[i].accountNo.isNullOrBlank()){
                                    setBankCardVisibility(View.VISIBLE,View.GONE)
                                } else {
                                    editable = true
                                    canChooseType = true
                                    setBankCardVisibility(View.GONE, View.VISIBLE)
                                    mYHCTV.text = StringUtils.formatCardNo(info.resultList[i].accountNo)
                                }
                            }
                            "1" ->{
                                editable = false
                                setBankCardVisibility(View.GONE,View.VISIBLE)
                                mYHCTV.text = StringUtils.formatCardNo(info.resultList[i].accountNo)
                            } "5" ->{
                                // Status "5" keeps editable true but clears canChooseType, so
                                // tapping replace opens the card form without the choice dialog.
                                mReplaceYHC.text = "补全信息"
                                editable = true
                                canChooseType = false
                                setBankCardVisibility(View.GONE,View.VISIBLE)
                                mYHCTV.text = StringUtils.formatCardNo(info.resultList[i].accountNo)
                            }
                            else -> setBankCardVisibility(View.VISIBLE,View.GONE)
                        }

                    }
                    //支付宝
                    "3"->{
                        if(!info.resultList[i].accountNo.isNullOrBlank()){
                            setAlipayVisibility(View.GONE,View.VISIBLE)
                            // The isNullOrBlank check above guarantees a non-null value. Every run
                            // of eleven digits keeps its first three and last four digits, e.g.
                            // "12345678901" becomes "123****8901"; an account without such a run
                            // is shown unchanged.
                            mZFBTV.text = info.resultList[i].accountNo!!.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
                        } else {
                            setAlipayVisibility(View.VISIBLE,View.GONE)
                        }

                    }
                }
            }
        } else {
            showUnboundEmptyView()
        }

    }

    override fun showTipMsg(msg: String?) {
        showToast(msg)
    }

    override fun onTopClick() {
        NavigationManager.openModifyCard(this@CashAccountActivity,navBundle)
    }

    override fun onCenterClick() {
        showToast("敬请期待！")
    }

    /**
     * Adds the view source, the title and the returned url to navBundle, then opens the web view;
     * with a null navBundle the safe calls add nothing and openWebView receives null.
     */
    override fun openChangePhoneWeb(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        navBundle?.putString("View_Source","change")
        navBundle?.putString("web_title","修改手机号")
        navBundle?.putString("web_url",info.url)
        NavigationManager.openWebView(this,navBundle)
    }

    override fun showUpdatePhoneResult(info: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        showToast(info.msg)
    }

    /**
     * Stores realName. For each account item, it shows the masked aliAccount in the mZFB row or
     * that pair's unbound button, and formatCardNo(accountNo) in the mYHC row or its unbound
     * button. A null or empty list falls back to onLoadFinished.
     */
    override fun showAccountInfo(info: OfficeAccountInfoResponse.OfficeAccountInfo) {
        realName = info.realName
        if(!info.accountlList.isNullOrEmpty()){
            for (i in info.accountlList.indices){
                //展示支付宝
                if(!info.accountlList[i].aliAccount.isNullOrBlank()){
                    mZFB.visibility = View.GONE
                    mBindZFB.visibility = View.VISIBLE
                    mZFBTV.text = (info.accountlList[i] as OfficeAccountInfoResponse.OfficeAccountItemInfo).aliAccount!!.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
                } else {
                    mBindZFB.visibility = View.GONE
                    mZFB.visibility = View.VISIBLE
                }
                //展示银行卡
                if(!info.accountlList[i].accountNo.isNullOrBlank()){
                    mYHC.visibility = View.GONE
                    mBindYHC.visibility = View.VISIBLE
                    mYHCTV.text = StringUtils.formatCardNo((info.accountlList[i] as OfficeAccountInfoResponse.OfficeAccountItemInfo).accountNo)
                } else {
                    mBindYHC.visibility = View.GONE
                    mYHC.visibility = View.VISIBLE
                }
            }
        } else {
            onLoadFinished()
        }
    }

    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun needsEventBus(): Boolean = true

    override fun createPresenter(): CashAccountPresenter = CashAccountPresenter()

    override fun getLayoutId(): Int = R.layout.mine_activity_cash_account

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("提现账户")
        // Used later by dialPhone; a missing key leaves it null.
        servicePhone = argsBundle?.getString("MINE_SERVICE_PHONE")
    }

    override fun initListeners() {
        super.initListeners()
        mZFB.setOnClickListener(this)
        mYHC.setOnClickListener(this)
        mReplaceZFB.setOnClickListener(this)
        mReplaceYHC.setOnClickListener(this)
        // First load of the bind cards for this screen.
        presenter?.loadBindCards()
    }

    /**
     * Inflates a new view on each call, with no parent, and registers it as the EMPTY state of
     * mMSV before switching to it. Its mBind button dials the service number.
     */
    private fun showUnboundEmptyView(){
        val emptyView = LayoutInflater.from(this).inflate(R.layout.mine_activity_draw_layout_unbind_account, null, false)
        mMSV.setViewForState(emptyView, MultiStateView.ViewState.EMPTY, true)
        MultiStateUtils.showEmpty(mMSV)
        emptyView.findViewById<TextView>(R.id.mBind).setOnClickListener {
            dialPhone()
        }
    }

    private fun dialPhone(){
        // A null or blank number stops here with a toast, before any permission request.
        if(servicePhone.isNullOrBlank()){
            showToast("电话号码为空请稍后尝试！")
            return
        }
        // Runs only when CALL_PHONE is granted, and a denial does nothing. ACTION_DIAL only opens
        // the dialer with the number filled in.
        RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe{
                    if(it){
                        startActivity(Intent(Intent.ACTION_DIAL,Uri.parse("tel:${servicePhone}")))
                    }
                }
    }

    /**
     * On top of the base handling, it resets both pairs to their unbound buttons;
     * showBindCardError and showAccountInfo with an empty list rely on this.
     */
    override fun onLoadFinished() {
        super.onLoadFinished()
        setAlipayVisibility(View.VISIBLE,View.GONE)
        setBankCardVisibility(View.VISIBLE,View.GONE)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.mReplaceZFB ->{
                NavigationManager.openBindZfb(this,navBundle)
            }
            // Depends on the flags set in showBindCards. Editable with canChooseType opens
            // ChoiceDialog with "1" and this activity as listener, and editable alone opens the
            // modify-card screen. Otherwise a notice appears whose confirm button finishes the
            // activity.
            R.id.mReplaceYHC ->{
                if(editable){
                    if(canChooseType)
                        ChoiceDialog.show(this,"1",this)
                    else
                        NavigationManager.openModifyCard(this,navBundle)
                } else {
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                            .withTitle("温馨提示")
                            .withConfirmBtn("我知道了") {
                                finish()
                            }
                            .withAutoDismiss(true)
                            .buildDialog()
                            .show(supportFragmentManager, "test")
                }
            }
            R.id.mZFB ->{
                NavigationManager.openBindZfb(this,navBundle)
            }
            // The unbound mYHC button goes through RealNameDialog; only its onConfirm opens the
            // real-name photo screen.
            R.id.mYHC ->{
                RealNameDialog.show(this, object : RealNameDialog.PolicyListener {
                    override fun onConfirm() {
                        NavigationManager.openRealNamePhoto(this@CashAccountActivity,navBundle)
                    }
                })
            }
        }
    }
}
