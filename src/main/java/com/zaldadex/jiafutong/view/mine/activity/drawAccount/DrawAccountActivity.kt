/*
 * Shows the user's withdrawal accounts as a multi-type list, and each row's buttons open binding,
 * replacement or real-name screens. Cards come from the presenter through onBindCardLoaded, which
 * rebuilds items and notifies the adapter; load errors and empty results show the empty state.
 * refreshMode is shared state: once an electronic-card button sets it to "2", each later card load
 * also requests account info. A CashAccountEvent with code cashAccountRefresh and isRefresh true
 * reloads the cards, and the mBind button dials the service phone taken from the start arguments.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawAccount

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.mine.DrawAccountMultiItemEntity
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.DrawAccountAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_draw_account.*
import com.zaldadex.jiafutong.utils.Constants

class DrawAccountActivity : BackBaseActivity<DrawAccountContract.View, DrawAccountPresenter>(), DrawAccountContract.View, ChoiceDialog.ChooseItemListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initRecyclerView and null before that, so every call through it uses safe access.
     */
    private var adapter: DrawAccountAdapter? = null
    /**
     * Rows behind the list, cleared and refilled each time onBindCardLoaded runs.
     */
    private val items: MutableList<DrawAccountMultiItemEntity> = ArrayList()
    override fun needsEventBus(): Boolean = true
    override fun getLayoutId(): Int = R.layout.mine_activity_draw_account

    /**
     * Comes from MINE_SERVICE_PHONE in the start arguments; a null or blank value stops
     * callServicePhone with a toast.
     */
    private var servicePhone: String? = null
    /**
     * Starts from MINE_SERVICE_AUTH_STATUS and is overwritten whenever account info loads.
     */
    private var authStatus: String? = null
    // 为 "2" 时，绑卡列表加载后再调用 loadAccountInfo(false)
    private var refreshMode = "1"

    override fun createPresenter(): DrawAccountPresenter? = DrawAccountPresenter()

    /**
     * Requests CALL_PHONE at runtime and opens the dialer only once it is granted; a denial does
     * nothing.
     */
    @SuppressLint("CheckResult")
    private fun callServicePhone() {
        if (servicePhone.isNullOrBlank()) {
            showToast("电话号码为空请稍后尝试！")
            return
        }
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .request(Manifest.permission.CALL_PHONE)
            .subscribe { granted ->
                if (granted) {
                    // The number reaches the call screen under the COLLEGE_PHONE key of navBundle.
                    navBundle?.putString("COLLEGE_PHONE", servicePhone)
                    NavigationManager.openCall(this, navBundle)
                }
            }
    }

    /**
     * Registers this activity as the row-button listener, so onItemChildClick receives the clicks
     * on the adapter's child views.
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = DrawAccountAdapter(items)
        mRV.iAdapter = adapter
        adapter?.setOnItemChildClickListener(this)
    }

    /**
     * A failed card load shows the empty state along with the server message.
     */
    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        onLoadFinished()
        showToast(it.msg)
    }

    override fun onBindCardLoaded(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Clearing first stops repeated loads, such as one after a refresh event, from stacking
        // duplicate rows.
        items.clear()
        if (it.resultList.isNotEmpty()) {
            MultiStateUtils.showContent(mMSV)
            for (position in 0 until it.resultList.size) {
                // Maps the server type to the adapter's row kind: "1" becomes itemTpe 2, "2"
                // becomes 3 and "3" becomes 1, and entries of any other type are dropped. For
                // example, types "3" then "1" give rows with itemTpe 1 then 2.
                when (it.resultList[position].type) {
                    "1" -> {
                        val bankCardItem = DrawAccountMultiItemEntity()
                        bankCardItem.itemTpe = 2
                        bankCardItem.realName = it.resultList[position].realName
                        bankCardItem.type = it.resultList[position].type
                        bankCardItem.accountNo = it.resultList[position].accountNo
                        bankCardItem.status = it.resultList[position].status
                        bankCardItem.name = it.resultList[position].name
                        bankCardItem.bankName = it.resultList[position].bankName
                        bankCardItem.iconUrl = it.resultList[position].iconUrl
                        items.add(bankCardItem)
                    }
                    "2" -> {
                        val electronicItem = DrawAccountMultiItemEntity()
                        electronicItem.itemTpe = 3
                        electronicItem.realName = it.resultList[position].realName
                        electronicItem.type = it.resultList[position].type
                        electronicItem.accountNo = it.resultList[position].accountNo
                        electronicItem.status = it.resultList[position].status
                        electronicItem.name = it.resultList[position].name
                        electronicItem.bankName = it.resultList[position].bankName
                        electronicItem.iconUrl = it.resultList[position].iconUrl
                        items.add(electronicItem)
                    }
                    "3" -> {
                        val aliPayItem = DrawAccountMultiItemEntity()
                        aliPayItem.itemTpe = 1
                        aliPayItem.realName = it.resultList[position].realName
                        aliPayItem.type = it.resultList[position].type
                        aliPayItem.accountNo = it.resultList[position].accountNo
                        aliPayItem.status = it.resultList[position].status
                        aliPayItem.name = it.resultList[position].name
                        aliPayItem.bankName = it.resultList[position].bankName
                        aliPayItem.iconUrl = it.resultList[position].iconUrl
                        items.add(aliPayItem)
                    }
                }
            }
        } else {
            onLoadFinished()
        }
        // Once an electronic card flow has set refreshMode to "2", every load of this list
        // requests the account info again with loading false.
        if (refreshMode == "2") {
            presenter?.loadAccountInfo(false)
        }
        // Runs on both branches, so an empty result also removes rows shown by an earlier load.
        adapter?.notifyDataSetChanged()
    }

    // Choice dialog callback that requests the phone update.
    override fun onCenterClick() {
        presenter?.updatePhone()
    }

    /**
     * Shows the message from the phone-update reply; navigateToChangePhone is the other view
     * method that takes this reply.
     */
    override fun showUpdatePhoneMsg(it: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
       showToast(it.msg)
    }

    /**
     * Choice dialog's other callback, which opens the card modification screen with the current
     * navBundle.
     */
    override fun onTopClick() {
        NavigationManager.openXModifyCard(this, navBundle)
    }

    /**
     * Dispatches row buttons by view id. The row item is read before the switch, and only the
     * electronic-replace branch uses it, passing its accountNo to the choice dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position - 2) as DrawAccountMultiItemEntity
        when (view?.id) {
            com.jiahe.jiafutong.R.id.mZFB, com.jiahe.jiafutong.R.id.mReplaceZFB -> {
                NavigationManager.openBindZfb(this, navBundle)
            }
            R.id.mReplace,R.id.mReplaceTV -> {
                val isSuccess = this.adapter?.isYhcBound()
                // While the bank card is not bound, a notice is shown instead, and confirming it
                // closes this screen.
                if (!isSuccess!!) {
                    CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                        .withTitle("温馨提示")
                        .withConfirmBtn("我知道了") {
                            finish()
                        }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(supportFragmentManager, "test")
                } else {
                    // Opens card modification, also for a card relabelled to complete its info.
                    NavigationManager.openModifyCard(this, navBundle)
                }
            }
            // Sets the source to CASH_ACCOUNT and opens the real-name photo screen only after the
            // dialog is confirmed.
            com.jiahe.jiafutong.R.id.mYHC -> {
                navBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                RealNameDialog.show(
                    this,
                    object : RealNameDialog.PolicyListener {
                        override fun onConfirm() {
                            NavigationManager.openRealNamePhoto(
                                this@DrawAccountActivity,
                                navBundle
                            )
                        }
                    })

            }
            R.id.mElectronic -> {
                this.adapter?.isYhcBound()
                // From here on, each card list load triggers another loadAccountInfo(false).
                refreshMode = "2"
                navBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                NavigationManager.openBindElectronic(this, navBundle)
            }
            R.id.mElectronicReplace,R.id.mElectronicReplaceTV -> {
                // Set before the checks, so later card loads refresh account info even when only
                // the review notice appears.
                refreshMode = "2"
                val isSuccess = this.adapter?.isElectronicBound()
                val isPass = this.adapter?.isElectronicReplaceable()
                this.adapter?.isYhcReplaceable()
                this.adapter?.isYhcBound()
                // Bound and replaceable opens the choice dialog, bound but not replaceable does
                // nothing, and not bound shows the review notice, whose confirm closes this
                // screen.
                if (isSuccess!!) {
                    if (isPass!!) {
                        ChoiceDialog.show(
                            this,
                            type = item.accountNo,
                            listener = this

                        )
                    }
                } else {
                    CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("电子卡片正在审核中，暂时无法操作，请您耐心等待~")
                        .withTitle("温馨提示")
                        .withConfirmBtn("我知道了") {
                            finish()
                        }
                        .withAutoDismiss(true)
                        .buildDialog()
                        .show(supportFragmentManager, "test")
                }
            }
        }
    }

    /**
     * Opens the web view in "change" mode, with the phone-change title and the url from the reply.
     */
    override fun navigateToChangePhone(it: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        navBundle?.putString("View_Source", "change")
        navBundle?.putString("web_title", "修改手机号")
        navBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(this, navBundle)
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    /**
     * Besides wiring the dial button, this starts the first card load.
     */
    override fun initListeners() {
        super.initListeners()
        mBind.setOnClickListener {
            callServicePhone()
        }
        presenter?.loadBindCards()
    }

    /**
     * Reads the service phone and auth status from the start arguments; each stays null if
     * argsBundle or its key is absent.
     */
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("提现账户")
        servicePhone = argsBundle?.getString("MINE_SERVICE_PHONE")
        authStatus = argsBundle?.getString("MINE_SERVICE_AUTH_STATUS")
    }

    /**
     * Keeps the auth status in step with the latest account info from the presenter.
     */
    override fun onAccountInfoLoaded(it: OfficeAccountResponse.OfficeAccountInfo) {
        authStatus = it.authStatus
    }

    /**
     * Handles only cashAccountRefresh: its event is cast to CashAccountEvent, and the cards reload
     * only when isRefresh is true. Other codes are ignored.
     */
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.cashAccountRefresh -> {
                event as CashAccountEvent
                if (event.isRefresh) {
                    presenter?.loadBindCards()
                }
            }
        }
    }

    /**
     * An account info failure only shows a toast, and the list and its state stay as they were.
     */
    override fun showAccountError(it: OfficeAccountResponse.OfficeAccountInfo) {
        showToast(it.msg)
    }

    // Always shows the empty state, and it also runs when the card list fails to load and on an
    // empty card list.
    override fun onLoadFinished() {
        MultiStateUtils.showEmpty(mMSV)
    }
}
