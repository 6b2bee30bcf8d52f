/*
 * Shows the account screen: it loads merchant status, office account, account existence and order
 * menus through Mine3Presenter, and each show* callback stores status strings in fields and
 * rebuilds multiItems, the list behind MineAdapter. The list is always rebuilt in the same order:
 * refreshMenuItems clears it and may add an itemTpe 1 entry, processOrderMenus adds one itemTpe 2
 * order entry, and initBottomMenu appends itemTpe 3 entries from menuNames and menuIcons. Several
 * taps require authStatus "1" and otherwise open RealNameDialog. Some taps only send a request,
 * and showMerLimitStatus or showRealAuthStatus finishes the navigation from selectedItem and
 * merchantStatus, so those fields must be set before the request goes out. Pull-to-refresh,
 * mineRefresh events and retries send the same loads again.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine3

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.CustomerServiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.listener.SimpleListener
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.mine.MineBottomResponse
import com.zaldadex.jiafutong.model.data.mine.mine.MineMultiItemEntity
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.NetworkUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.adapter.MineAdapter
import com.zaldadex.jiafutong.view.mine.listener.OnDynamicOderItemClickListener
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_fragment_mine_3.*

class Mine3Fragment : BaseFragment<Mine3Contract.View, Mine3Presenter>(), Mine3Contract.View,
    BaseQuickAdapter.OnItemChildClickListener, OnDynamicOderItemClickListener,
    CustomerServiceDialog.CustomerServiceListener, SimpleListener {

    private val orderIcons = arrayOf(
        R.drawable.mine_icon_mall_order, R.drawable.mine_icon_payment_order,
        R.drawable.mine_icon_card_order, R.drawable.mine_icon_purchase_order
    )

    // Backing list given to MineAdapter in initRecyclerView; it is cleared and appended in place,
    // never replaced, so the adapter keeps the same list object.
    private val multiItems: ArrayList<MineMultiItemEntity> = ArrayList()
    // Filled by showCompanyAccountRealName, which is only requested when merchantStatus is not
    // "0"; until then it is null and goes into extras as REAL_NAME_INFO as null.
    private var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    private var mineAdapter: MineAdapter? = null
    private var officeAccountInfo: OfficeAccountResponse.OfficeAccountInfo? = null
    // Starts true, but showPayInfo sets it to false and back to true only when the "80060040"
    // entry has status "0"; while it is false, 固定收款码 only shows "该业务暂未开通".
    private var needRealNameCheck = true
    // "1" to "4" each pick a target in showMerLimitStatus and in the 固定收款码 flow; any other value,
    // including "" from a null status, leads nowhere.
    private var merchantStatus = "0"
    private var servicePhone = ""
    private var mobile = ""
    private var oemUid = ""
    // Holds either a menu label or a bus code such as "8006", and showRealAuthStatus reads it to
    // choose the target once the auth check returns.
    private var selectedItem: String? = null
    private var orderMenuList: ArrayList<BusOrderMenuListResponse.PageBusOrderItemInfo> = ArrayList()
    private val bottomInfos = ArrayList<MineBottomResponse.MineBottomInfo>()
    private var accountIsHave: String? = "1"
    // menuIcons[i] belongs to menuNames[i]. initView may swap both for a set of 5 or 7, and
    // initBottomMenu indexes both with the same i, so the two arrays must keep the same length.
    private var menuIcons: Array<Int> = arrayOf(
        R.drawable.icon_openmer,R.drawable.icon_device_manage,
        R.drawable.icon_myreferee,R.drawable.icon_setting,R.drawable.icon_customer
    )
    private var menuNames: Array<String> = arrayOf("商户开通","设备管理","我的推荐人","设置","客服中心")
    // onItemClick overwrites this with the tapped item's name for "8008", so showRealAuthStatus
    // can pass the same title again.
    private var menuTitle: String? = "商城订单"

    // Stays "0" until showOfficeAccount fills it, so before the office account loads, every gated
    // item opens RealNameDialog.
    private var authStatus = "0"
    private var busiImgStatus = ""
    private var reportStatus = ""

    // Only the exact text "1" counts as verified; "0", "" and "null" (from toString on a null
    // authStatus) all give false.
    private fun isRealNameVerified(): Boolean {
        return when (authStatus) {
            "1" -> true
            "0" -> false
            else -> false
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    // Blocks the calling thread for 500 ms, then restarts the app; context!! throws if the
    // fragment is detached by then.
    override fun onHostChanged() {
        Thread.sleep(500)
        AppManager.restartApp(context!!)
    }

    // When the order list fails and multiItems holds at most two entries, the bottom menu is still
    // appended, with no order entry, so the menu does not go missing.
    override fun showBusOrderError(msg: String?) {
        showToast(msg)
        if (multiItems.size <= 2) {
            initBottomMenu()
        }
    }

    override fun initView() {
        super.initView()
        ivNext.visibility = View.VISIBLE
        // Worked cases: isShowStaticQrCode "0" with a mobile other than the detection account
        // gives 7 entries including 提现账户 and 固定收款码; "0" with the detection account gives 5 entries
        // starting with 提现账户; any other value with the detection account gives the same 5; any
        // other value for other users keeps the field defaults starting with 商户开通.
        if (SPUtils.getString("isShowStaticQrCode").toString() == "0") {
            if (SPUtils.getUserInfo()?.mobile!=Constants.DetectionAccount.getPhoneAccount()){
                menuIcons= arrayOf(R.drawable.icon_getmoney,R.drawable.icon_openmer,R.drawable.icon_collect_mine,R.drawable.icon_device_manage,R.drawable.icon_myreferee,R.drawable.icon_setting,R.drawable.icon_customer)
                menuNames= arrayOf("提现账户","商户开通","固定收款码","设备管理","我的推荐人","设置","客服中心")
            }else{
                menuIcons= arrayOf(R.drawable.icon_getmoney,R.drawable.icon_device_manage,R.drawable.icon_myreferee,R.drawable.icon_setting,R.drawable.icon_customer)
                menuNames= arrayOf("提现账户","设备管理","我的推荐人","设置","客服中心")
            }
        } else {
            if (SPUtils.getUserInfo()?.mobile==Constants.DetectionAccount.getPhoneAccount()){
                menuIcons= arrayOf(R.drawable.icon_getmoney,R.drawable.icon_device_manage,R.drawable.icon_myreferee,R.drawable.icon_setting,R.drawable.icon_customer)
                menuNames= arrayOf("提现账户","设备管理","我的推荐人","设置","客服中心")
            }
        }
        // On this pass mineAdapter is still null, because initRecyclerView runs at the end of
        // initView, so the notify is skipped; the entries already in multiItems appear once the
        // adapter is built over the same list.
        refreshMenuItems()
        // showUserInfo writes LOGIN_TYPE "1" after a switch, so the switch button stays hidden
        // once the app is rebuilt.
        if (SPUtils.getString("LOGIN_TYPE") == "1"){
            mSwitch.visibility = View.GONE
        }

        // Without a network the header is hidden and the error state shown. The office account and
        // order requests below still run, and a successful showOfficeAccount switches back to
        // content.
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter?.loadMerchantStatus(false)
            presenter?.loadAccountIsHave()
        } else {
            parallax.visibility = View.GONE
            MultiStateUtils.showError(mMSV)
        }
        MultiStateUtils.bindRetryListeners(mMSV, this)

        presenter?.loadOfficeAccount(false)
        presenter?.loadBusOrderList()
        initRecyclerView()
    }


    private fun initRecyclerView() {
        val customLinearLayoutManager = CustomLinearLayoutManager(activity)
        // Scrolling is turned off on this layout manager. Child-view clicks come to
        // onItemChildClick, and the local child listener is this fragment as well.
        customLinearLayoutManager.setScrollEnabled(false)
        mRV.layoutManager = customLinearLayoutManager
        mineAdapter = MineAdapter(multiItems)
        mRV.setIAdapter(mineAdapter)
        mineAdapter?.setOnItemChildClickListener(this)
        mineAdapter?.setOnLocalChildItemClickListener(this)
    }


    // busiImgStatus "1" later lets 固定收款码 skip the reportStatus check. A null status becomes "",
    // which is not "0", so company real-name and pay info are still requested; only "0" skips
    // both.
    override fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo) {
        merchantStatus = it.status ?: ""
        busiImgStatus  = it.busiImgStatus ?: ""
        if (merchantStatus != "0") {
            presenter?.loadCompanyAccountRealName()
            presenter?.loadPayInfo("0")
        }
    }

    override fun showCompanyAccountRealName(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        realNameItem = it
    }

    override fun showUserInfo(it: UserResponse.UserInfo) {
        LogUtils.debug("用户-->服务商", it.oemUid + " = " + it.officeCode)
        it.mobile = SPUtils.getUserInfo()?.mobile
        // The saved user info takes the cached mobile, not the one from the server. It must be
        // saved before the activities are finished so the main screen reads the new values.
        SPUtils.saveUserInfo(it)
        SPUtils.saveString("OEM_UID", it.oemUid)
        SPUtils.saveString("LOGIN_TYPE", "1")
        // Every successful switch (loadAgentCategory) ends here, so the whole task is rebuilt from
        // the main screen.
        AppManager.finishAllActivity()
        NavigationManager.openMain(activity, extras)
    }

    override fun showUserError(msg: String?) {
        showToast(msg)
    }

    // This is the callback that brings back the content state after a network error; it also fills
    // authStatus and servicePhone, which the menu handlers read.
    override fun showOfficeAccount(it: OfficeAccountResponse.OfficeAccountInfo) {
        parallax.visibility = View.VISIBLE
        MultiStateUtils.showContent(mMSV)
        officeAccountInfo = it
        // toString turns a null authStatus or servicePhone into the text "null"; for authStatus
        // that counts as not verified.
        authStatus = it.authStatus.toString()
        servicePhone = it.servicePhone.toString()
        val nickName =
            if (it.realName.isNullOrBlank()) {
                it.officeName
            } else {
                it.officeName
            }
        mName.text = StringUtils.formatName(nickName)
        // Masks the middle four digits of an 11-digit run, so "12345678901" becomes "123****8901".
        // A value with no such run is shown as it is, and a missing mobile sets null text.
        mPhone.text =
            SPUtils.getUserInfo()?.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        mRealNameIV.visibility = View.VISIBLE
        // The detection account never sees the real-name badge; everyone else gets one of two
        // icons, chosen by authStatus.
        if (SPUtils.getUserInfo()?.mobile!=Constants.DetectionAccount.getPhoneAccount()){
            if (authStatus == "1") {
                mRealNameIV.setImageResource(R.drawable.mine_icon_real_name)
            } else {
                mRealNameIV.setImageResource(R.drawable.mine_icon_not_real_name)
            }
        }else{
            mRealNameIV.visibility = View.GONE
        }

        // Rebuilds the list now that authStatus is known: the itemTpe 1 entry is left out once the
        // status is "1", and the order menu is requested again.
        refreshMenuItems()
        // rgtLevel "0" hides the level label; any other value, null included, shows rgtName.
        if (it.rgtLevel=="0"){
            mVipLevelIV.visibility = View.GONE
        }else{
            mVipLevelIV.visibility = View.VISIBLE
            mVipLevelIV.text = it.rgtName
        }
    }

    // Used by pull-to-refresh; unlike onTrigger, it does not reload account existence.
    fun refreshAllData() {
        presenter?.loadMerchantStatus(false)
        presenter?.loadOfficeAccount(false)
        presenter?.loadBusOrderList()
    }

    // Empties the list and asks for the order menu again, so the menu can still be rebuilt; the
    // header stays hidden until a later showOfficeAccount.
    override fun showOfficeAccountError(it: OfficeAccountResponse.OfficeAccountInfo) {
        multiItems.clear()
        presenter?.loadBusOrderMenuList(false)
        parallax.visibility = View.GONE
        MultiStateUtils.showError(mMSV)
    }

    // The switch button is hidden whatever value isHave holds.
    override fun showAccountIsHave(it: AccountIsHaveResponse.AccountIsHaveInfo) {
        accountIsHave = it.isHave
        mSwitch.visibility = View.GONE
    }


    override fun showAccountIsHaveError(msg: String?) {
        showToast(msg)
    }

    @SuppressLint("CheckResult")
    override fun onCall(mobile: String) {
        // The dial screen opens only when the CALL_PHONE request is granted; a denial does
        // nothing.
        RxPermissions(activity!!).request(Manifest.permission.CALL_PHONE).subscribe {
            if (it) {
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$mobile")
                    )
                )
            }
        }
    }

    // The cast needs the runtime list to be an ArrayList, or it throws ClassCastException.
    override fun showBusOrderList(it: BusOrderMenuListResponse.PageBusOrderListInfo) {
        orderMenuList =
            it.orderMenuList as ArrayList<BusOrderMenuListResponse.PageBusOrderItemInfo>
        processOrderMenus()
    }

    // Sets an icon for each order item by bus code; codes not in this table keep their current
    // loadImg.
    private fun processOrderMenus() {
        for (i in 0 until orderMenuList.size) {
            when (orderMenuList[i].busCode) {
                "8001" -> orderMenuList[i].loadImg = R.drawable.mine_icon_pos_order
                "8002" -> orderMenuList[i].loadImg = R.drawable.mine_icon_card_order
                "8003" -> orderMenuList[i].loadImg = R.drawable.mine_icon_mall_order
                "8005" -> orderMenuList[i].loadImg = R.drawable.mine_icon_purchase_order
                "8006" -> orderMenuList[i].loadImg = R.drawable.mine_icon_payment_order
                "8008" -> orderMenuList[i].loadImg = R.drawable.mine_icon_payment_shop
            }
        }
        // Both values become "null" when nothing is cached, and "null" matches neither the
        // detection account nor the fixed oemUid below.
        mobile = SPUtils.getUserInfo()?.mobile.toString()
        oemUid = SPUtils.getString("OEM_UID").toString()
        // For the detection account, or this one oemUid, a "8006" item is added only when the
        // server list has none, so this step never creates a second "8006" item.
        if (mobile == Constants.DetectionAccount.getPhoneAccount() || oemUid =="10012106191810002379") {
            var isContainPayOrder = false
            for (i in 0 until orderMenuList.size) {
                if (orderMenuList[i].busCode == "8006") {
                    isContainPayOrder = true
                }
            }
            if (!isContainPayOrder) {
                val temp = BusOrderMenuListResponse.PageBusOrderItemInfo(
                    "10012106191810002379",
                    "",
                    "0",
                    "",
                    "8006",
                    "",
                    "支付订单",
                    "聚合支付",
                    "11",
                    "",
                    R.drawable.mine_icon_payment_order
                )
                orderMenuList.add(temp)
            }
        }

        // Appends only on a fresh list. After refreshMenuItems the list holds 0 or 1 entries; the
        // order entry plus 5 menu entries makes 6 or 7. A later order response then only updates
        // icons and adds nothing until the list is cleared again.
        if (multiItems.size<=2){
            val entity = MineMultiItemEntity()
            entity.itemTpe = 2
            entity.pageBusOrderListInfo = orderMenuList
            multiItems.add(entity)
            mineAdapter?.notifyDataSetChanged()
            initBottomMenu()
        }
    }

    override fun createPresenter(): Mine3Presenter? {
        return Mine3Presenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine_3
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onEvent(event: BaseEvent) {
        if (event.code == Constants.EventBusCode.mineRefresh) {
            // Only mineRefresh events are handled; such an event must be a CashAccountEvent or the
            // cast throws, and isRefresh false does nothing.
            if ((event as CashAccountEvent).isRefresh) {
                presenter?.loadMerchantStatus(false)
                presenter?.loadOfficeAccount(false)
                presenter?.loadBusOrderList()
            }
        }
    }

    override fun initData() {
        super.initData()

        // verticalOffset runs from 0 down to -totalScrollRange, so alpha goes from 0 to 255.
        // Example: an offset of -100 with a range of 200 gives 100 / 200 * 255 = 127.5, which is
        // truncated to 127, so the header and title are about half opaque.
        mABL.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //verticalOffset是负数，最小为负：appBarLayout.totalScrollRange
            //计算当前滑动的值
            val v: Float = Math.abs(1f * verticalOffset)
            LogUtils.debug("当前滑动的值",
                "滚动百分比totalScrollRange=" + v / appBarLayout.totalScrollRange
                        + "；滚动距离verticalOffset =" + verticalOffset
            )

            //计算透明度[0-255]
            val alpha = (Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange * 255).toInt()
            //设置内容背景色

            when(BuildConfig.DEFAULT_FLAG){
                // Only flags 0 and 1 tint the header. For any other flag the background is left
                // untouched, while the title colour still fades.
                0->{
                    //支付蓝
                    mTopLL.setBackgroundColor(
                        Color.argb(
                            alpha,
                            0x1c,
                            0x6c,
                            0xff
                        )
                    )
                }
                1->{
                    //红色
                    mTopLL.setBackgroundColor(
                        Color.argb(
                            alpha,
                            0xef,
                            0x3c,
                            0x35
                        )
                    )
                }
            }
            //计算标题的透明度
            mMineTitle.setTextColor(Color.argb(alpha,0xff,0xff,0xff))
            // Runs on every offset change and sets the same click listener again each time.
            mSwitch.setOnClickListener(this)
        })
        mSRL.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // This override reloads the merchant status, the office account and the order list.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                refreshAllData()
            }
        })
        // Both the name area and its icon lead to onClickView, which opens the personal info
        // screen for either one.
        mPersonInfo.setOnClickListener(this)
        mPersonInfoIV.setOnClickListener(this)

    }

    // Result of loadMerLimitStatus, which 商户开通 requests, as does 固定收款码 when reportStatus is "0".
    // merLimitStatus "1" stops with the server's message. Otherwise BUS_CODE "80060040", the
    // real-name info and COLLECT go into extras, and merchantStatus picks the screen: "1" merchant
    // access, "2" to "4" collect, anything else nothing.
    override fun showMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?) {
        if (it?.merLimitStatus == "1") {
            showToast(it?.merLimitFailMsg)
        } else {
            extras?.putString("BUS_CODE", "80060040")
            extras?.putSerializable("REAL_NAME_INFO", realNameItem)
            extras?.putBoolean("COLLECT", true)
            when (merchantStatus) {
                "1" -> {
                    NavigationManager.openMerchantAccess(activity, extras)
                }
                "2" -> {
                    NavigationManager.openCollect(activity, extras)
                }
                "3" -> {
                    NavigationManager.openCollect(activity, extras)
                }
                "4" -> {
                    NavigationManager.openCollect(activity, extras)
                }
            }
        }
    }

    override fun showCompanyAccountError(msg: String?) {
        showToast(msg)
    }

    override fun showMerLimitError(msg: String?) {
        showToast(msg)
    }

    // Scans the entries for channelBusCode "80060040" and stops at the first match: status "0"
    // turns needRealNameCheck on, and its reportStatus is stored. If nothing matches,
    // needRealNameCheck ends false and reportStatus keeps its previous value.
    override fun showPayInfo(it: PayInfoResponse.PayInfo) {
        needRealNameCheck = false
        for (i in 0 until it.onlineOfficeBusFeeInfos.size) {
            when (it.onlineOfficeBusFeeInfos.get(i).channelBusCode) {
                "80060040" -> {
                    if (it.onlineOfficeBusFeeInfos.get(i).status == "0") {
                        needRealNameCheck = true
                    }
                    reportStatus = it.onlineOfficeBusFeeInfos.get(i).reportStatus
                    return
                }
            }
        }

    }

    override fun showPayInfoError(msg: String) {

    }

    // Finishes a navigation that a tap started by storing selectedItem. Status "0" goes straight
    // to the target, "1" asks first and lets the user continue or verify, and "2" only opens
    // verification. Other statuses, and selectedItem values not listed, do nothing.
    override fun showRealAuthStatus(it: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo) {
        when (it.status) {
            "0" -> {
                when (selectedItem) {
                    "设备管理" -> {
                        NavigationManager.openRelationDeviceList(activity, extras)
                    }
                    "商户开通" -> {
                        NavigationManager.openPayManage(activity, extras)
                    }
                    "收货地址" -> {
                        NavigationManager.openAddressList(activity, extras)
                    }
                    "提现账户" -> {
                        extras?.putString("MINE_SERVICE_PHONE", servicePhone)
                        NavigationManager.openCashAccount(activity, extras)
                    }
                    "我的积分" -> {
                        NavigationManager.openMineScore(activity, extras)
                    }
                    "固定收款码" -> {
                        NavigationManager.openFixedCodeCollect(activity, extras)
                    }
                    "8008" -> {
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", menuTitle)
                        NavigationManager.openRiseDetailStatus(activity, extras)
                    }
                    "8006" -> {
                        NavigationManager.openPayOrder(activity, extras)
                    }
                    "8002" -> {
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", "8002")
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "办卡订单")
                        extras?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                        NavigationManager.openRiseDetail(activity, extras)
                    }
                }
            }
            "1" -> {
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您有资质未补充!").withTitle("温馨提示").withCancelBtn("暂不补充") {
                        // Cancelling the prompt still continues to the stored target, so the
                        // prompt never blocks the user.
                        when (selectedItem) {
                            "商户开通" -> {
                                NavigationManager.openPayManage(activity, extras)
                            }
                            "设备关联" -> {
                                NavigationManager.openRelationDeviceList(activity, extras)
                            }
                            "收货地址" -> {
                                NavigationManager.openAddressList(activity, extras)
                            }
                            "提现账户" -> {
                                extras?.putString("MINE_SERVICE_PHONE", servicePhone)
                                NavigationManager.openCashAccount(activity, extras)
                            }
                            "我的积分" -> {
                                NavigationManager.openMineScore(activity, extras)
                            }
                            "固定收款码" -> {
                                NavigationManager.openFixedCodeCollect(activity, extras)
                            }
                            "8008" -> {
                                extras?.putString(
                                    "COMMON_STATISTICAL_FRAGMENT_TITLE",
                                    menuTitle
                                )
                                NavigationManager.openRiseDetailStatus(activity, extras)
                            }
                            "8006" -> {
                                NavigationManager.openPayOrder(activity, extras)
                            }
                            "8002" -> {
                                extras?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                                extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                                extras?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", "8002")
                                extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "办卡订单")
                                extras?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                                NavigationManager.openRiseDetail(activity, extras)
                            }
                        }
                    }
                    .withConfirmBtn("前去补充") {
                        // Verification opens with status "3" and the centerUid from this response.
                        extras?.putString("status", "3")
                        extras?.putString("centerUid", it.centerUid)
                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                        NavigationManager.openUserVerify(activity, extras)
                    }.withAutoDismiss(true).buildDialog()
                    .show(activity?.supportFragmentManager!!, "test")
            }
            "2" -> {
                extras?.putString("status", "3")
                extras?.putString("centerUid", it.centerUid)
                extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                NavigationManager.openUserVerify(activity, extras)
            }
        }
    }

    override fun showRealAuthStatError(it: String?) {
        showToast(it)
    }

    // Appends one itemTpe 3 entry per name after what multiItems already holds and never removes
    // older bottom entries, which is why both callers only run it when the list has at most two
    // entries.
    private fun initBottomMenu() {
        bottomInfos.clear()
        SPUtils.getString("isShowStaticQrCode").toString() == "0"

        for (i in 0 until menuNames.size) {
            // Indices 0 and 4 get true as the third argument. With the 5 defaults these are 商户开通
            // and 客服中心; with the 7-entry set they are 提现账户 and 我的推荐人.
            val bottomItem: MineBottomResponse.MineBottomInfo = if (i==0||i==4){
                MineBottomResponse.MineBottomInfo(menuIcons[i], menuNames[i], true, true)
            }else{
                MineBottomResponse.MineBottomInfo(menuIcons[i], menuNames[i], false, true)
            }
            bottomInfos.add(bottomItem)
        }

        for (i in bottomInfos.indices) {
            val entity = MineMultiItemEntity()
            entity.itemTpe = 3
            entity.bottomInfo = bottomInfos[i]
            multiItems.add(entity)
        }

        if (multiItems.size != 0) {
            mineAdapter?.notifyDataSetChanged()
        }
    }

    // Clears the list and puts the itemTpe 1 entry first when authStatus is not "1"; the order and
    // bottom entries come later from processOrderMenus or showBusOrderError.
    private fun refreshMenuItems() {
        multiItems.clear()
        if (authStatus != "1") {
            val entity = MineMultiItemEntity()
            entity.itemTpe = 1
            multiItems.add(entity)
        }
        mineAdapter?.notifyDataSetChanged()
        presenter?.loadBusOrderMenuList(false)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The empty check comes before the lookup, so a tap during a rebuild returns instead of
        // indexing an empty list.
        if (multiItems.size == 0) {
            return
        }
        // The entry is taken two places before the adapter position.
        val entity = multiItems[position - 2]
        // The fast-click check comes after the lookup, so a rejected double tap still reads the
        // entry and then does nothing with it.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.mRealName -> {
                extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                NavigationManager.openRealNamePhoto(activity, extras)
            }
            R.id.mBottomLL -> {
                // Stored before branching, so showRealAuthStatus can resume the same target after
                // the auth check returns.
                selectedItem = entity.bottomInfo.name

                when (entity.bottomInfo.name) {
                    "提现账户" -> {
                        // Each gated item follows this pattern: verified users go on, and others
                        // get RealNameDialog, whose confirm opens the real-name photo screen with
                        // CASH_COME_SOURCE set.
                        if (isRealNameVerified()) {
                            extras?.putString("MINE_SERVICE_PHONE", servicePhone)
                            NavigationManager.openCashAccount(activity, extras)
                        } else {
                            RealNameDialog.show(
                                activity!!,
                                object : RealNameDialog.PolicyListener {
                                    override fun onConfirm() {
                                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                                        NavigationManager.openRealNamePhoto(activity, extras)
                                    }

                                }
                            )
                        }
                    }
                    "收货地址" -> {
                        if (isRealNameVerified()) {
                            NavigationManager.openAddressList(activity, extras)
                        } else {
                            RealNameDialog.show(
                                activity!!,
                                object : RealNameDialog.PolicyListener {
                                    override fun onConfirm() {
                                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                                        NavigationManager.openRealNamePhoto(activity, extras)
                                    }

                                }
                            )
                        }
                    }
                    "我的积分" -> {
                        if (isRealNameVerified()) {
                            NavigationManager.openMineScore(activity, extras)
                        } else {
                            RealNameDialog.show(
                                activity!!,
                                object : RealNameDialog.PolicyListener {
                                    override fun onConfirm() {
                                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                                        NavigationManager.openRealNamePhoto(activity, extras)
                                    }

                                }
                            )
                        }
                    }
                    "设备管理" -> {
                        // 设备管理 opens without any real-name check.
                        NavigationManager.openRelationDeviceList(activity, extras)
                    }
                    "固定收款码" -> {
                        // Worked path: verified, needRealNameCheck true and reportStatus "2" with
                        // merchantStatus "1" opens merchant access at once; with "3" it reloads
                        // pay info with "1" and asks for the auth status. With reportStatus "0"
                        // and busiImgStatus not "1", it goes through the merchant limit check.
                        // "1", "3" or "4" only show a toast, and other values do nothing.
                        if (isRealNameVerified()) {
                            if (needRealNameCheck) {
                                if (reportStatus == "2"||busiImgStatus == "1") {
                                    extras?.putSerializable("REAL_NAME_INFO", realNameItem)
                                    extras?.putBoolean("COLLECT", true)
                                    extras?.putString("BUS_CODE", "80060040")
                                    when (merchantStatus) {
                                        "1" -> {
                                            NavigationManager.openMerchantAccess(activity, extras)
                                        }
                                        "2" -> {
                                            // For merchantStatus "2" to "4" this refreshes pay
                                            // info, and the real-name status check below opens
                                            // 固定收款码 through showRealAuthStatus.
                                            presenter?.loadPayInfo("0")
                                        }
                                        "3" -> {
                                            presenter?.loadPayInfo("1")
                                        }
                                        "4" -> {
                                            presenter?.loadPayInfo("2")
                                        }
                                    }
                                    // The auth request is sent right after the pay info request,
                                    // without waiting for its response.
                                    if (merchantStatus in arrayOf("2", "3", "4")) presenter?.loadRealAuthStatus()
                                } else {
                                    if (reportStatus=="0"){
                                        presenter?.loadMerLimitStatus()
                                    }else if (reportStatus=="1"){
                                        showToast("资质审核中 请耐心等候")
                                    }else if (reportStatus=="3"||reportStatus=="4"){
                                        showToast("固码开通失败，请在“商户开通”—“收款码”重新开通")
                                    }
                                }
                            } else {
                                showToast("该业务暂未开通")
                            }
                        } else {
                            RealNameDialog.show(
                                activity!!,
                                object : RealNameDialog.PolicyListener {
                                    override fun onConfirm() {
                                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                                        NavigationManager.openRealNamePhoto(activity, extras)
                                    }

                                }
                            )
                        }
                    }
                    "商户开通" -> {
                        // Nothing opens here; showMerLimitStatus navigates after the limit check
                        // returns.
                        if (isRealNameVerified()) {
                            presenter?.loadMerLimitStatus()
                        } else {
                            RealNameDialog.show(
                                activity!!,
                                object : RealNameDialog.PolicyListener {
                                    override fun onConfirm() {
                                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                                        NavigationManager.openRealNamePhoto(activity, extras)
                                    }

                                }
                            )
                        }
                    }
                    "我的推荐人" -> {
                        // officeAccountInfo stays null until showOfficeAccount succeeds, and in
                        // that case null is passed on.
                        extras?.putSerializable("OFFICE_ACCOUNT_INFO", officeAccountInfo)
                        NavigationManager.openMyReferences(activity, extras)
                    }
                    "设置" -> {
                        // The raw authStatus text, "0" by default, is passed to settings.
                        extras?.putString("AuthStatus", authStatus)
                        NavigationManager.openSetting(activity, extras)
                    }
                    "客服中心" -> {
                        extras?.putString("phone", servicePhone)
                        NavigationManager.openServiceCenter(activity, extras)
                    }
                }
            }
        }
    }

    // Reloads the same set as initView, including the account check, which ends in
    // showAccountIsHave.
    override fun onTrigger() {
        presenter?.loadAccountIsHave()
        presenter?.loadMerchantStatus(false)
        presenter?.loadOfficeAccount(false)
        presenter?.loadBusOrderList()
    }

    // Codes "8006", "8008" and "8002" store selectedItem, open their screen and return; "8003"
    // opens without setting selectedItem. Any other code falls through to matching by name.
    override fun onItemClick(itemInfo: BusOrderMenuListResponse.PageBusOrderItemInfo) {
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        if (isRealNameVerified()) {
            when (itemInfo.busCode) {
                "8006" -> {
                    selectedItem = "8006"
                    NavigationManager.openPayOrder(activity, extras)
                    return
                }
                "8008" -> {
                    selectedItem = "8008"
                    menuTitle = itemInfo.orderMenuName
                    extras?.putString(
                        "COMMON_STATISTICAL_FRAGMENT_TITLE",
                        itemInfo.orderMenuName
                    )
                    NavigationManager.openRiseDetailStatus(activity, extras)
                    return
                }
                "8002" -> {
                    selectedItem = "8002"
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", "8002")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "办卡订单")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                    NavigationManager.openRiseDetail(
                        activity,
                        extras
                    )
                    return
                }
                "8003" -> {
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE", "贷款订单")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE", "0")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE", "0")
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE", itemInfo.busCode)
                    extras?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME", "")
                    NavigationManager.openRiseDetail(
                        activity,
                        extras
                    )
                    return
                }
            }

            // Both names build the same menu info with only the title changed and open the trade
            // order screen at view 0; other names do nothing.
            when (itemInfo.orderMenuName) {
                "商城订单" -> {
                    val homePageMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        itemInfo.uid, "", "", itemInfo.busCode, "", "",
                        "商城订单", "", "", "商城订单", 0
                    )
                    extras?.putSerializable(
                        "Business_TRADE_ORDER_ITEM_INFO",
                        homePageMenuInfo
                    )
                    extras?.putString("HOME_TITLE", "商城订单")
                    extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                    NavigationManager.openTradeOrder(activity, extras)
                }
                "采购订单" -> {
                    val homePageMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        itemInfo.uid, "", "", itemInfo.busCode, "", "",
                        "采购订单", "", "", "采购订单", 0
                    )
                    extras?.putSerializable(
                        "Business_TRADE_ORDER_ITEM_INFO",
                        homePageMenuInfo
                    )
                    extras?.putString("HOME_TITLE", "采购订单")
                    extras?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                    NavigationManager.openTradeOrder(activity, extras)
                }
            }
        } else {
            RealNameDialog.show(
                activity!!, object : RealNameDialog.PolicyListener {
                    override fun onConfirm() {
                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                        NavigationManager.openRealNamePhoto(activity, extras)
                    }

                }
            )
        }
    }

    override fun onItemsSelected(list: List<BusOrderMenuListResponse.PageBusOrderItemInfo>) {
        if (isRealNameVerified()) {
            // The cast needs the runtime list to be an ArrayList of Parcelable items, or it throws
            // ClassCastException.
            extras?.putParcelableArrayList("MANGAGE_LIST", list as java.util.ArrayList<out Parcelable>)
            NavigationManager.openOrdermanageMore(activity, extras)
        } else {
            RealNameDialog.show(
                activity!!,
                object : RealNameDialog.PolicyListener {
                    override fun onConfirm() {
                        extras?.putString("CASH_COME_SOURCE", "MINE_FRAGMENT")
                        NavigationManager.openRealNamePhoto(activity, extras)
                    }

                }
            )
        }
    }

    override fun onClickView(v: View) {
        when (v.id) {
            R.id.mSwitch -> {
                presenter?.loadAgentCategory()
            }
            R.id.mPersonInfo->{
                NavigationManager.openPersonInfo(activity, extras)
            }
            R.id.mPersonInfoIV->{
                NavigationManager.openPersonInfo(activity, extras)
            }
        }
    }

    override fun showMerchantStatusError(msg: String?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
