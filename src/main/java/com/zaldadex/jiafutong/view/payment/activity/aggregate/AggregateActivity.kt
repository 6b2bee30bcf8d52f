/*
 * Runs a payment hub screen with three parts: a fixed grid of four shortcuts at the top, a
 * recycler list that gains a menu row and a banner row, and a footer with order statistics tabs
 * and three amounts. initWindow reads the merchant status from the arguments and calls
 * refreshData. The presenter's callbacks then chain the next requests: onPayInfoSuccess adds the
 * menu and asks for banners, and onBannerMouldSuccess adds the banner row and asks for statistics.
 * A tap on a shortcut or menu entry goes through openBusiness, which stores busCode and
 * selectedBusName and, after the real-name gate, asks for the real-auth status.
 * onCheckNeedUpdateRealAuthStatSuccess then picks the next screen from selectedBusName, and the
 * shared navBundle carries the keys to it. A scan result or a payment web view callback sets
 * cardRequestUrl and calls queryUnion.
 */
package com.zaldadex.jiafutong.view.payment.activity.aggregate

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidkun.xtablayout.XTabLayout
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.CountAmountResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.OnLinePosResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.PaymentWebViewEvent
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.home.adapter.HomeTopAdapter
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.main.activity.sweep.ScanItActivity
import com.zaldadex.jiafutong.view.payment.adapter.AggregateAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.barlibrary.ImmersionBar
import com.stx.xhb.xbanner.XBanner
import com.tbruyelle.rxpermissions2.RxPermissions
import org.litepal.LitePal

/**
 * Serves as the presenter's view and receives callbacks from the top grid adapter (onItemClick)
 * and from AggregateAdapter's menu and banner rows (onMenuItemClick, onMenuInfoClick, onBannerBind
 * and the rest). Most state is held in fields that one callback writes and a later callback reads,
 * so the order of the presenter responses decides the screen.
 */
class AggregateActivity : BaseActivity<AggregateContract.View, AggregatePresenter>(), AggregateContract.View, BaseQuickAdapter.OnItemClickListener, OnDynamicMenuItemClickClickListener,
    OnDynamicBannerListener {

    /**
     * Filled either by onHomePageAppMenuSuccess (only apps whose busFlag is "0") or by
     * onPayInfoSuccess. The same list instance is handed to every menu row, so clearing and
     * refilling it changes what rows already added to data show after the next notify.
     */
    private val menuItems = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    /**
     * Rebuilt on each banner response. The same instance is attached to the banner row, and it
     * holds one placeholder entry when the response carries no banners.
     */
    private val bannerList = ArrayList<BannerInfoUrl>()
    private val queryCltNoticeMagListItemInfoList = ArrayList<QueryCltNoticeMagListResponse.NoticeMagListItemInfo>()
    /**
     * The four shortcut entries built by initTopData, in the order of homeTopTitle. onItemClick
     * indexes this list by grid position, so its order must match the adapter's.
     */
    private val homeTopItems = ArrayList<HomeTopResponse.HomeTopInfo>()
    private val homeTopItemList = ArrayList<HomeTopResponse.HomeTopInfo>()
    /**
     * Rows of the main recycler, shared with AggregateAdapter. Success callbacks append rows and
     * never replace them, and initTopData clears the list before a refresh event reloads
     * everything.
     */
    private val data = ArrayList<HomeMultiItemEntity>()

    /**
     * Null until initRecyclerView runs. Callbacks use ?. so a response that arrives earlier only
     * fills data without a notify.
     */
    private var aggregateAdapter: AggregateAdapter? = null
    /**
     * The tab layout and the three amount views below it live in the footer and are looked up in
     * initFootView. They stay null before that.
     */
    private var mTabLayout: XTabLayout? = null
    private var mAmountMine: TextView? = null
    private var mAmountDirectly: TextView? = null
    private var mAmountTeam: TextView? = null
    private var banner: XBanner? = null
    /**
     * Set by onCompanyAccountRealNameSuccess and put into navBundle as "REAL_NAME_INFO" for the
     * merchant pages. It remains null while merchantStatus is "0", because the real-name info
     * request is then skipped.
     */
    private var companyRealName: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * Timestamp of the last accepted shortcut tap, in milliseconds. onItemClick ignores taps that
     * come within 1000 ms of it.
     */
    private var lastClickTime = 0L

    /**
     * Tab order of the statistics footer. The selected position, as a string, becomes tabIndex and
     * is returned by getTimeType. For example, the third title gives "2".
     */
    private val titles = arrayOf("全部", "今日", "昨日", "本月", "上月")
    /**
     * "0" matches the first tab, which initFootView leaves selected at startup.
     */
    private var tabIndex = "0"
    /**
     * The three amount strings shown in the footer. They start at "0.00" and are replaced by
     * onBusOrderStatisticsSuccess.
     */
    private var amountMine = "0.00"
    private var amountDirectly = "0.00"
    private var amountTeam = "0.00"
    /**
     * Filled from the "MERCHANT_AUTH_STATUS" argument and then from onMerchantStatusSuccess. "0"
     * makes checkRealName show the real-name dialog. The values "1" to "4" choose the merchant
     * access or info page in several when blocks, and any other value matches none of them.
     */
    private var merchantStatus: String? = ""
    /**
     * "1" sends the 收款码 flow into its last branch, which skips the collectReportStatus checks.
     */
    private var busiImgStatus = ""
    /**
     * Holds scanned text or a web view callback payload. getQrCodeUrl hands it to the presenter
     * for queryUnion, and onQueryUnionSuccess copies it into the result's qrCodeUrl.
     */
    private var cardRequestUrl: String? = ""

    /**
     * Parallel to homeTopTitle: the same index pairs an icon with a title. initTopData walks
     * homeTopTitle.indices and reads both arrays, so both need the same length.
     */
    private val homeTopIcon = intArrayOf(R.drawable.home_icon_pay, R.drawable.home_icon_billing_code, R.drawable.home_icon_sweep, R.drawable.home_icon_card_bag)
    private val homeTopTitle = arrayOf("付款码", "收款码", "扫一扫", "卡包")
    /**
     * Indexed by onPayInfoSuccess: 0 for 80060050, 1 for 80060030, 2 for 80060010, 3 for the 商户开通
     * entry, 4 for 80060060 and 5 for 80060070.
     */
    private val mResIconID = intArrayOf(R.drawable.agreegate_icon_pos, R.drawable.agreegate_icon_face, R.drawable.agreegate_icon_quick, R.drawable.agreegate_icon_shop, R.drawable.agreegate_icon_small, R.drawable.agreegate_icon_alipay)
    private val mResIconTitle = arrayOf("手机POS", "刷脸支付", "快捷支付", "小额闪付")
    /**
     * Set by onQueryHomePayPasswdSuccess. Before that response it is "", which matches no branch
     * in openBusiness, so 付款码 and 扫一扫 do nothing after the real-name check.
     */
    private var payCodeStatus = ""
    /**
     * This flag and PAY_IS_OPEN start true. onPayInfoSuccess turns both off whenever fee infos are
     * present and turns each back on only when its business reports status "0".
     */
    private var COLLECT_CODE_OPEN = true
    private var PAY_IS_OPEN = true
    /**
     * reportStatus of the 80060040 fee entry. It picks the branch of the 收款码 routing in
     * onCheckNeedUpdateRealAuthStatSuccess.
     */
    private var collectReportStatus: String? = ""
    /**
     * Code of the business last opened through openBusiness; it is "" for 扫一扫 and 卡包.
     * getChannelCode returns it, and the routing copies it into "BUS_CODE".
     */
    private var busCode: String = ""

    /**
     * Set before the real-auth request and read when its result arrives. Each routing branch
     * resets it to "", so a later status "0" response finds no matching name and opens nothing.
     */
    private var selectedBusName = ""


    /**
     * Returns whatever openBusiness stored last.
     */
    override fun getChannelCode(): String = busCode

    override fun getTimeType(): String? = tabIndex


    /**
     * cardRequestUrl is set in onActivityResult or onEventReceived right before queryUnion is
     * called.
     */
    override fun getQrCodeUrl(): String? {
        return cardRequestUrl
    }

    /**
     * Only logs. payCodeStatus keeps its previous value, so the payment shortcuts keep behaving as
     * they did before the request.
     */
    override fun onQueryHomePayPasswdFail(it: String?) {
        LogUtils.debug(className, it)
    }

    override fun onCountAmountFail(msg: String) {
        showToast(msg)
    }

    override fun onHomePageAppMenuFail(it: String?) {

        showToast(it)
    }

    override fun onBusOrderStatisticsFail(it: String) {
        showToast(it)
    }

    /**
     * Only shows a toast. Unlike onPayInfoSuccess, this path does not request banners, so the
     * banner row and the statistics request that follows it are not started from here.
     */
    override fun onPayInfoFail(msg: String) {
        showToast(msg)
    }

    override fun onQueryMerLimitStatusFail(it: String?) {
        showToast(it)
    }

    override fun onQueryUnionFail(it: String?) {
        showToast(it)
    }

    override fun onBannerMouldFail(it: String?) {
        showToast(it)
    }

    override fun onCompanyAccountRealNameFail(it: String?) {
        showToast(it)
    }

    override fun onCheckNeedUpdateRealAuthStatFail(it: String?) {
        showToast(it)
    }

    override fun onMerchantStatusFail(it: String?) {
        showToast(it)
    }

    /**
     * Called from AggregateAdapter's menu row. HOME_TITLE and type are written into navBundle
     * before the null check, so they are set even when groupCode is null and nothing opens.
     */
    override fun onMenuItemClick(groupCode: String?, menuName: String?) {
        navBundle?.putString("HOME_TITLE", menuName)
        navBundle?.putString("type", "0")
        if (groupCode == null) return
        // group codes of the aggregate businesses open the business, the others open a menu page
        when (groupCode) {
            "00000000" -> openBusiness("商户开通", groupCode)
            "80060010" -> openBusiness("快捷", groupCode)
            "80060020" -> openBusiness("付款码", groupCode)
            "80060030" -> openBusiness("刷脸付", groupCode)
            "80060040" -> openBusiness("收款码", groupCode)
            "80060050" -> openBusiness("手机POS", groupCode)
            "80060060" -> openBusiness("小额", groupCode)
            "80060070" -> openBusiness("支付宝", groupCode)
            "100000" -> {
                // The more-menu page receives the current merchantStatus, which may still be the
                // value from the launch arguments.
                navBundle?.putString("MERCHANT_AUTH_STATUS", merchantStatus)
                NavigationManager.openMoreMenu(this, navBundle)
            }
            "1" -> NavigationManager.openHbgl(this, navBundle)
            "2" -> NavigationManager.openMineRights(this, navBundle)
            "3" -> NavigationManager.openExerciseList(this, navBundle)
            "4" -> NavigationManager.openSpcg(this, navBundle)
            "5" -> {
                // LitePal.getDatabase() opens the local LitePal database, creating it if needed,
                // before the report page starts. Code "9006" does the same below.
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "6" -> NavigationManager.openMerchantList(this, navBundle)
            "7", "9002" -> {
                // A stored shareFlag of "1" blocks material sharing and shows the stored message
                // instead.
                if (SPUtils.getString("shareFlag") == "1") {
                    showToast(SPUtils.getString("shareFlagMsg"))
                } else {
                    NavigationManager.openMaterialShare(this, navBundle)
                }
            }
            "8" -> NavigationManager.openRedEnvelopes(this, navBundle)
            "9", "10" -> {
            }
            "11", "9008" -> NavigationManager.openTerminalBinding(this, navBundle)
            "9001" -> NavigationManager.openSpcg(this, navBundle)
            "9003" -> NavigationManager.openHbgl(this, navBundle)
            "9004" -> NavigationManager.openMineRights(this, navBundle)
            "9005" -> NavigationManager.openScore(this, navBundle)
            "9006" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "9007" -> NavigationManager.openMerchantList(this, navBundle)
            "9009" -> NavigationManager.openExerciseList(this, navBundle)
            "9010" -> NavigationManager.openCollege(this, navBundle)
            "9011" -> NavigationManager.openMyRights(this, navBundle)
            "9012" -> NavigationManager.openRedEnvelopes(this, navBundle)
        }
    }

    /**
     * status "0" routes at once by selectedBusName. status "1" shows a dialog: declining runs the
     * same routing, and confirming opens user verification. status "2" goes straight to
     * verification, and any other status returns. When onCompanyAccountRealNameSuccess triggers
     * this with selectedBusName "", status "0" opens nothing but statuses "1" and "2" still show
     * the dialog or the verification page.
     */
    override fun onCheckNeedUpdateRealAuthStatSuccess(it: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo) {
        when (it.status) {
            "0" -> {
                // The business code and real-name info are put into the bundle before any branch,
                // so every target page sees them.
                navBundle?.putString("BUS_CODE", busCode)
                navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                when (selectedBusName) {
                    "手机POS" -> {
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        // Asks for the online POS state. onOnLinePosSuccess decides which page
                        // opens next.
                        presenter?.getOnLinePos(busCode)
                    }
                    "付款码" -> {
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        NavigationManager.openPayment(this, navBundle)
                    }
                    "刷脸付" -> {
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        NavigationManager.openFacePay(this, navBundle)
                    }
                    "扫一扫" -> {
                        selectedBusName = ""
                        // Camera and storage permissions are requested together. The scan starts
                        // only when the emitted flag is true, and its result comes back through
                        // onActivityResult under scanPayRequestCode.
                        RxPermissions(this)
                            .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .subscribe {
                                // it is the combined grant result for both permissions, and it is
                                // true only if every requested permission was granted.
                                if (it!!) {
                                    IntentIntegrator(this@AggregateActivity).apply {
                                        setOrientationLocked(false)
                                        captureActivity = ScanItActivity::class.java
                                        setRequestCode(Constants.scanToPay.scanPayRequestCode)
                                    }.initiateScan()
                                }
                            }
                    }
                    "卡包" -> {
                        selectedBusName = ""
                        NavigationManager.openCardBag(this, navBundle)
                    }
                    "收款码" -> {
                        selectedBusName = ""
                        // For collectReportStatus "2", merchantStatus "1" opens merchant access.
                        // Statuses "2", "3" and "4" call queryMerLimitStatus with "0", "1" and
                        // "2". For example, merchantStatus "3" sends "1", and
                        // onQueryMerLimitStatusSuccess then opens the company info page unless the
                        // limit check blocks it.
                        if (collectReportStatus == "2") {
                            navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                            navBundle?.putBoolean("COLLECT", true)
                            navBundle?.putString("BUS_CODE", busCode)
                            when (merchantStatus) {
                                "1" -> NavigationManager.openMerchantAccess(this, navBundle)
                                "2" -> presenter?.queryMerLimitStatus("0")
                                "3" -> presenter?.queryMerLimitStatus("1")
                                "4" -> presenter?.queryMerLimitStatus("2")
                            }
                        } else if (busiImgStatus != "1") {
                            // Reached when busiImgStatus is not "1". Statuses "0" and "4" open the
                            // collect page, "1" shows a waiting toast, and "3" repeats the status
                            // "2" handling with a fixed BUS_CODE. Any other value does nothing.
                            when (collectReportStatus) {
                                "0" -> {
                                    navBundle?.putString("BUS_CODE", busCode)
                                    NavigationManager.openCollect(this, navBundle)
                                }
                                "1" -> showToast("资质审核中 请耐心等候")
                                "3" -> {
                                    navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                                    navBundle?.putBoolean("COLLECT", true)
                                    // The code is set as a literal here, not from busCode.
                                    navBundle?.putString("BUS_CODE", "80060040")
                                    when (merchantStatus) {
                                        "1" -> NavigationManager.openMerchantAccess(this, navBundle)
                                        "2" -> presenter?.queryMerLimitStatus("0")
                                        "3" -> presenter?.queryMerLimitStatus("1")
                                        "4" -> presenter?.queryMerLimitStatus("2")
                                    }
                                }
                                "4" -> {
                                    navBundle?.putString("BUS_CODE", busCode)
                                    NavigationManager.openCollect(this, navBundle)
                                }
                            }
                        } else {
                            // With busiImgStatus "1", only merchantStatus values "2" to "4" lead
                            // anywhere, through the limit check. merchantStatus "1" does nothing.
                            navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                            navBundle?.putBoolean("COLLECT", true)
                            when (merchantStatus) {
                                "2" -> presenter?.queryMerLimitStatus("0")
                                "3" -> presenter?.queryMerLimitStatus("1")
                                "4" -> presenter?.queryMerLimitStatus("2")
                            }
                        }
                    }
                    "支付宝" -> {
                        selectedBusName = ""
                        // Stores the isToAliPay flag in preferences before opening the Alipay
                        // page.
                        SPUtils.saveString("isToAliPay", "1")
                        navBundle?.putString("BUS_CODE", busCode)
                        NavigationManager.openAliPay(this, navBundle)
                    }
                    "快捷" -> {
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        NavigationManager.openFastPay(this, navBundle)
                    }
                    "小额" -> {
                        // Opens the same page as 快捷; only the BUS_CODE in the bundle differs.
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        NavigationManager.openFastPay(this, navBundle)
                    }
                    "商户开通" -> {
                        selectedBusName = ""
                        navBundle?.putString("BUS_CODE", busCode)
                        // Both flags are cleared here. In the limit-check path,
                        // onQueryMerLimitStatusSuccess sets one of them to true instead.
                        navBundle?.putBoolean("POS", false)
                        navBundle?.putBoolean("COLLECT", false)
                        NavigationManager.openMerchantAccess(this, navBundle)
                    }
                }
            }
            "1" -> {
                // Shown for status "1". Declining repeats the status "0" routing; only the last
                // 收款码 branch differs, and its comment below covers that.
                val commonDialogFragment = CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您有资质未补充!")
                    .withTitle("温馨提示")
                    .withCancelBtn("暂不补充") {
                        // Everything from here to the end of the cancel lambda mirrors the status
                        // "0" routing.
                        navBundle?.putString("BUS_CODE", busCode)
                        when (selectedBusName) {
                            "手机POS" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                presenter?.getOnLinePos(busCode)
                            }
                            "付款码" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                NavigationManager.openPayment(this, navBundle)
                            }
                            "刷脸付" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                NavigationManager.openFacePay(this, navBundle)
                            }
                            "扫一扫" -> {
                                selectedBusName = ""
                                RxPermissions(this)
                                    .request(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    )
                                    .subscribe {
                                        if (it!!) {
                                            IntentIntegrator(this@AggregateActivity).apply {
                                                setOrientationLocked(false)
                                                captureActivity = ScanItActivity::class.java
                                                setRequestCode(Constants.scanToPay.scanPayRequestCode)
                                            }.initiateScan()
                                        }
                                    }
                            }
                            "卡包" -> {
                                selectedBusName = ""
                                NavigationManager.openCardBag(this, navBundle)
                            }
                            "收款码" -> {
                                selectedBusName = ""
                                if (collectReportStatus == "2") {
                                    navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                                    navBundle?.putBoolean("COLLECT", true)
                                    navBundle?.putString("BUS_CODE", busCode)
                                    when (merchantStatus) {
                                        "1" -> NavigationManager.openMerchantAccess(this, navBundle)
                                        "2" -> presenter?.queryMerLimitStatus("0")
                                        "3" -> presenter?.queryMerLimitStatus("1")
                                        "4" -> presenter?.queryMerLimitStatus("2")
                                    }
                                } else if (busiImgStatus != "1") {
                                    when (collectReportStatus) {
                                        "0" -> {
                                            navBundle?.putString("BUS_CODE", busCode)
                                            NavigationManager.openCollect(this, navBundle)
                                        }
                                        "1" -> showToast("资质审核中 请耐心等候")
                                        "3" -> {
                                            navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                                            navBundle?.putBoolean("COLLECT", true)
                                            navBundle?.putString("BUS_CODE", "80060040")
                                            when (merchantStatus) {
                                                "1" -> NavigationManager.openMerchantAccess(this, navBundle)
                                                "2" -> presenter?.queryMerLimitStatus("0")
                                                "3" -> presenter?.queryMerLimitStatus("1")
                                                "4" -> presenter?.queryMerLimitStatus("2")
                                            }
                                        }
                                        "4" -> {
                                            navBundle?.putString("BUS_CODE", busCode)
                                            NavigationManager.openCollect(this, navBundle)
                                        }
                                    }
                                } else {
                                    // Unlike the status "0" path, declining here opens the info
                                    // page for the merchant type directly instead of calling
                                    // queryMerLimitStatus.
                                    navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                                    navBundle?.putBoolean("COLLECT", true)
                                    when (merchantStatus) {
                                        "2" -> NavigationManager.openSmallUserInfoAccess(
                                            this,
                                            navBundle
                                        )
                                        "3" -> NavigationManager.openCompanyUserInfo(
                                            this,
                                            navBundle
                                        )
                                        "4" -> NavigationManager.openCorporationUserInfo(
                                            this,
                                            navBundle
                                        )
                                    }
                                }
                            }
                            "支付宝" -> {
                                selectedBusName = ""
                                SPUtils.saveString("isToAliPay", "1")
                                navBundle?.putString("BUS_CODE", busCode)
                                NavigationManager.openAliPay(this, navBundle)
                            }
                            "快捷" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                NavigationManager.openFastPay(this, navBundle)
                            }
                            "小额" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                NavigationManager.openFastPay(this, navBundle)
                            }
                            "商户开通" -> {
                                selectedBusName = ""
                                navBundle?.putString("BUS_CODE", busCode)
                                navBundle?.putBoolean("POS", false)
                                navBundle?.putBoolean("COLLECT", false)
                                NavigationManager.openMerchantAccess(this, navBundle)
                            }
                        }
                    }
                    .withConfirmBtn("前去补充"
                    ) {
                        // Confirming opens user verification with status "3" and the centerUid.
                        navBundle?.putString("status", "3")
                        navBundle?.putString("centerUid", it.centerUid)
                        NavigationManager.openUserVerify(this, navBundle)
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                // Shown on the activity's fragment manager under the tag "test".
                commonDialogFragment.show(supportFragmentManager, "test")
            }
            "2" -> {
                // Status "2" skips the dialog and opens verification with the same two keys.
                navBundle?.putString("status", "3")
                navBundle?.putString("centerUid", it.centerUid)
                NavigationManager.openUserVerify(this, navBundle)
            }
            else -> return
        }

    }

    /**
     * reportStatus "0" opens the mobile POS page with AUTH_STATUS. "4" offers to open the
     * small-merchant info page, and "1" only informs. "2" goes to merchant access or the limit
     * check by merchantStatus, and "3" toasts the server message. Any other value does nothing.
     */
    override fun onOnLinePosSuccess(result: OnLinePosResponse.OnLinePosInfo) {
        when {
            result.reportStatus == "0" -> {
                navBundle?.putString("AUTH_STATUS", merchantStatus)
                NavigationManager.openMobilePos(this, navBundle)
            }
            result.reportStatus == "4" -> {
                val commonDialogFragment = CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您需要补充相应的图片资质信息,确定跳转到补充资质信息界面！")
                    .withTitle("温馨提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                        NavigationManager.openSmallUserInfoAccess(this@AggregateActivity, navBundle)
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                commonDialogFragment.show(supportFragmentManager, "test")
            }
            result.reportStatus == "1" -> {
                val commonDialogFragment = CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("商户报件审核处理中,请静候报件审核通过后，方可做交易!")
                    .withTitle("温馨提示")
                    .withCancelBtn()
                    .withConfirmBtn {
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                commonDialogFragment.show(supportFragmentManager, "test")
            }
            result.reportStatus == "2" -> {
                navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
                navBundle?.putString("CASH_COME_SOURCE", "AGGREGATE_FRAGMENT")
                // POS is set true only for the 80060050 business, so onQueryMerLimitStatusSuccess
                // and merchant access can tell POS from collection.
                if (busCode == "80060050") {
                    navBundle?.putBoolean("POS", true)
                }
                navBundle?.putString("BUS_CODE", busCode)
                when (merchantStatus) {
                    "1" -> NavigationManager.openMerchantAccess(this, navBundle)
                    "2" -> presenter?.queryMerLimitStatus("0")
                    "3" -> presenter?.queryMerLimitStatus("1")
                    "4" -> presenter?.queryMerLimitStatus("2")
                }
            }
            result.reportStatus == "3" -> {
                showToast("开通失败:" + result.msg)
            }
        }
    }

    /**
     * needRedirectUrl "0" sends the result to the scan result page, after overwriting its
     * qrCodeUrl with cardRequestUrl. Any other value opens the returned redirect URL in the
     * payment web view, whose callback comes back through onEventReceived and calls queryUnion
     * again.
     */
    override fun onQueryUnionSuccess(result: QueryUnionResponse.QueryUnionInfo) {
        if (result.needRedirectUrl == "0") {
            result.qrCodeUrl = cardRequestUrl
            navBundle?.putSerializable("HOME_GOTO_SCAN_PAYMENT", result)
            NavigationManager.openScanResult(this, navBundle)
        } else {
            navBundle?.putString("REDIRECT_URL", result.redirectUrl)
            NavigationManager.openPaymentWebView(this, navBundle)
        }
    }


    /**
     * merLimitStatus "1" stops with the failure message. A null response also reaches the else
     * branch, because the safe call compares null with "1". Worked case: merchantStatus "1" with
     * busCode 80060050 sets POS to true; any other busCode sets COLLECT to true, and both then
     * open merchant access.
     */
    override fun onQueryMerLimitStatusSuccess(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?) {
        if (it?.merLimitStatus == "1") {
            showToast(it?.merLimitFailMsg)
        } else {
            navBundle?.putString("BUS_CODE", busCode)
            navBundle?.putSerializable("REAL_NAME_INFO", companyRealName)
            when (merchantStatus) {
                "1" -> {
                    if (busCode == "80060050") {
                        navBundle?.putBoolean("POS", true)
                    } else {
                        navBundle?.putBoolean("COLLECT", true)
                    }
                    NavigationManager.openMerchantAccess(this, navBundle)
                }
                "2" -> NavigationManager.openSmallUserInfoAccess(this, navBundle)
                "3" -> NavigationManager.openCompanyUserInfo(this, navBundle)
                "4" -> NavigationManager.openCorporationUserInfo(this, navBundle)
            }
        }
    }

    override fun onQueryHomePayPasswdSuccess(result: HomePayPasswdQuery.HomePayPasswdQueryItem) {
        // Stored as text and matched against "0" to "3" in openBusiness.
        payCodeStatus = result.payPasswdStatus.toString()
    }

    override fun onCountAmountSuccess(result: CountAmountResponse.CountAmountInfo) {

    }

    /**
     * The title bar's alpha follows the collapse fraction of the AppBarLayout. Worked case: with
     * totalScrollRange 200 and verticalOffset -100, the alpha is 255 * 0.5 = 127.5, truncated to
     * 127, over a fixed red color.
     */
    override fun initListeners() {
        super.initListeners()
        //监听纵向滑动百分比
        findViewById<AppBarLayout>(R.id.mABL).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val distance = Math.abs(verticalOffset * 1f) //滑动的距离
            LogUtils.debug(
                "当前滑动的值",
                "滚动百分比totalScrollRange=" + (distance.toFloat() / appBarLayout.totalScrollRange) +
                        "；滚动距离verticalOffset =" + verticalOffset
            )
            val currentColor = (255 * (Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange)).toInt()
            findViewById<LinearLayout>(R.id.mTopLL).setBackgroundColor(Color.argb(currentColor, 239, 60, 53))
        }
        findViewById<ImageView>(R.id.mBack).setOnClickListener(this)
        findViewById<TextView>(R.id.mPayOrder).setOnClickListener(this)
    }

    /**
     * The top data is built before initTopView, because that view's adapter receives homeTopItems.
     * The recycler comes last.
     */
    override fun initView() {
        super.initView()
        initTopData()
        initTopView()
        initRecyclerView()
    }

    /**
     * The footer is added to the IRecyclerView before its adapter is set. The layout manager has
     * scrolling turned off.
     */
    private fun initRecyclerView() {
        val customLinearLayoutManager = CustomLinearLayoutManager(this)
        customLinearLayoutManager.setScrollEnabled(false)
        // the footer holds the order statistics tabs and amounts
        val footView = LayoutInflater.from(this).inflate(R.layout.aggregate_layout_aggregata_multi_item_4, null)
        findViewById<IRecyclerView>(R.id.mRV).addFooterView(footView)

        initFootView(footView)

        findViewById<IRecyclerView>(R.id.mRV).layoutManager = customLinearLayoutManager
        // The adapter shares data, so later success callbacks only append rows and call
        // notifyDataSetChanged.
        aggregateAdapter = AggregateAdapter(data)
        findViewById<IRecyclerView>(R.id.mRV).setIAdapter(aggregateAdapter)
        // Banner binding and menu clicks from the adapter's rows come back to this activity.
        aggregateAdapter!!.setOnDynamicBannerListener(this)
        aggregateAdapter!!.setOnDynamicMenuItemClickListener(this)
    }

    private fun initFootView(footView: View?) {
        footView?.let {
            mTabLayout = it.findViewById(com.jiahe.jiafutong.R.id.mTabLayout)
            mAmountMine = it.findViewById(com.jiahe.jiafutong.R.id.mAmountMine)
            mAmountDirectly = it.findViewById(com.jiahe.jiafutong.R.id.mAmountDirectly)
            mAmountTeam = it.findViewById(com.jiahe.jiafutong.R.id.mAmountTeam)
            for (i in titles.indices) {
                mTabLayout!!.addTab(mTabLayout?.newTab()!!.setText(titles[i]))
            }
            // The tab listener is added further down, so these two selections set the start tab
            // without triggering getBusOrderStatisticsList.
            mTabLayout!!.getTabAt(4)?.select()
            mTabLayout!!.getTabAt(0)?.select()
            // Formats each start value to two decimals before the first statistics response
            // arrives.
            mAmountMine?.setText(BigDecimalUtils.formatAmount(amountMine, 2))
            mAmountDirectly?.setText(BigDecimalUtils.formatAmount(amountDirectly, 2))
            mAmountTeam?.setText(BigDecimalUtils.formatAmount(amountTeam, 2))

            mTabLayout?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: XTabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    // Stores the tab position as text for getTimeType, then reloads the
                    // statistics. A null tab would give the string "null".
                    tabIndex = tab?.position.toString()
                    presenter?.getBusOrderStatisticsList(false)
                }
            })
        }

    }

    /**
     * Clears data too, so a refresh event drops the old menu and banner rows before refreshData
     * rebuilds them. homeTopItemList is only cleared.
     */
    private fun initTopData() {
        homeTopItems.clear()
        homeTopItemList.clear()
        data.clear()
        for (i in homeTopTitle.indices) {
            val homeTopInfo = HomeTopResponse.HomeTopInfo(homeTopTitle[i], homeTopIcon[i])
            homeTopItems.add(homeTopInfo)
        }
    }

    /**
     * A four-column grid holds the four shortcuts in one row. setNewData hands over the
     * homeTopItems list.
     */
    private fun initTopView() {
        val mTopRV = findViewById<RecyclerView>(R.id.mTopRV)
        mTopRV.layoutManager = GridLayoutManager(this, 4)
        val mTopRVAdapter: BaseQuickAdapter<HomeTopResponse.HomeTopInfo, BaseViewHolder> = HomeTopAdapter()
        mTopRV.adapter = mTopRVAdapter
        mTopRVAdapter.setNewData(homeTopItems)
        mTopRVAdapter.setOnItemClickListener(this)
    }

    /**
     * The adapter passes the banner widget when it binds the banner row. It is kept so that
     * onStart and onStop can start and stop auto play.
     */
    override fun onBannerBind(it: XBanner?) {
        banner = it
    }

    /**
     * Returns false and shows the real-name dialog only when merchantStatus is "0". Confirming
     * opens the real-name photo page. Any other value, including "" before a status arrives, lets
     * the caller continue.
     */
    private fun checkRealName(): Boolean {
        if (merchantStatus == "0") {
            RealNameDialog.show(this, object : RealNameDialog.PolicyListener {
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(this@AggregateActivity, navBundle)
                }
            })
            return false
        }
        return true
    }

    /**
     * Starts three independent requests. The merchant status leads to the company real-name info,
     * the pay password status fills payCodeStatus, and the pay info starts the menu, banner and
     * statistics chain.
     */
    private fun refreshData() {
        presenter?.getMerchantStatus(false)
        presenter?.queryHomePayPasswd()
        presenter?.getPayInfo()
    }

    private fun startPlayBanner() {
        banner?.startAutoPlay()
    }

    private fun stopPlayBanner() {
        banner?.stopAutoPlay()
    }

    /**
     * Records CASH_COME_SOURCE, busCode and selectedBusName first, because the real-auth result
     * reads them later. Then each name passes its own gate before checkNeedUpdateRealAuthStatus is
     * called. A null name becomes "null" and matches no branch.
     */
    private fun openBusiness(name: String?, code: String) {
        navBundle?.putString("CASH_COME_SOURCE", "AGGREGATE_FRAGMENT")
        busCode = code
        selectedBusName = name.toString()
        when (name) {
            "商户开通" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "快捷" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "小额" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "收款码" -> {
                // 收款码 also needs COLLECT_CODE_OPEN from the pay info response. Otherwise it shows
                // the not-open toast.
                navBundle?.putString("BUS_CODE", busCode)
                if (COLLECT_CODE_OPEN) {
                    if (checkRealName()) {
                        presenter?.checkNeedUpdateRealAuthStatus()
                    }
                } else {
                    showToast("该业务暂未开通")
                }
            }
            "付款码" -> {
                // 付款码 needs PAY_IS_OPEN, the real-name check and payCodeStatus "0" before the
                // real-auth request. Status "1" opens the verify-code page, and "2" and "3" show
                // toasts.
                if (PAY_IS_OPEN) {
                    if (checkRealName()) {
                        when (payCodeStatus) {
                            "0" -> {
                                presenter?.checkNeedUpdateRealAuthStatus()
                            }
                            "1" -> {
                                // codeType "13" is handed to the verify-code page when
                                // payCodeStatus is "1".
                                navBundle?.putString("codeType", "13")
                                NavigationManager.openModifyPasswordVerifyCode(this, navBundle)
                            }
                            "2" -> {
                                showToast("密码冻结")
                            }
                            "3" -> {
                                showToast("密码异常")
                            }
                        }
                    }
                } else {
                    showToast("该业务暂未开通")
                }
            }
            "手机POS" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "卡包" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }

            }
            "刷脸付" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "支付宝" -> {
                if (checkRealName()) {
                    presenter?.checkNeedUpdateRealAuthStatus()
                }
            }
            "扫一扫" -> {
                // 扫一扫 uses the same gates as 付款码: PAY_IS_OPEN and payCodeStatus.
                if (PAY_IS_OPEN) {
                    if (checkRealName()) {
                        when (payCodeStatus) {
                            "0" -> {
                                presenter?.checkNeedUpdateRealAuthStatus()
                            }
                            "1" -> {
                                navBundle?.putString("codeType", "13")
                                NavigationManager.openModifyPasswordVerifyCode(this, navBundle)
                            }
                            "2" -> {
                                showToast("密码冻结")
                            }
                            "3" -> {
                                showToast("密码异常")
                            }
                        }
                    }
                } else {
                    showToast("该业务暂未开通")
                }
            }
            else -> return
        }
    }

    /**
     * Accepts a tap only if at least 1000 ms have passed since the last accepted one. Worked case:
     * taps at 5000, 5600 and 6100 ms; the first is accepted, 5600 is dropped (600 ms), and 6100 is
     * accepted (1100 ms). The first tap is always accepted because lastClickTime starts at 0.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1000) {
            lastClickTime = currentTimeMillis
            val homeTopInfo = homeTopItems[position]
            selectedBusName = homeTopInfo.name.toString()
            when (homeTopInfo.name) {
                "付款码" -> openBusiness(homeTopInfo.name, "80060020")
                "收款码" -> openBusiness(homeTopInfo.name, "80060040")
                "扫一扫" -> openBusiness(homeTopInfo.name, "")
                "卡包" -> openBusiness(homeTopInfo.name, "")
            }
        }
    }

    /**
     * Requires apps to be non-null, since !! throws otherwise. Only entries with busFlag "0" are
     * kept. Banners are requested even when the list is empty, so the chain continues.
     */
    override fun onHomePageAppMenuSuccess(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        if (it.apps!!.isNotEmpty()) {
            menuItems.clear()
            for (i in it.apps.indices) {
                if (it.apps[i].busFlag == "0") {
                    menuItems.add(it.apps[i])
                }
            }
            val homeMultiItemEntity = HomeMultiItemEntity()
            homeMultiItemEntity.itemTpe = 1
            homeMultiItemEntity.dynamicInfo = menuItems
            data.add(homeMultiItemEntity)
            aggregateAdapter?.notifyDataSetChanged()
        }
        presenter?.getBannerMould(false)
    }

    /**
     * Menu codes 8001 to 8008 open specific pages. Any other code opens the online card
     * application page with the whole menu entry.
     */
    override fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        when {
            menuInfo.busCode == "8001" -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openPosSpecialArea(this, navBundle)
            }
            menuInfo.busCode == "8005" -> {
                navBundle?.putString("HOME_TITLE", menuInfo.menuName)
                NavigationManager.openSpcg(this, navBundle)
            }
            menuInfo.busCode == "8006" -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openAggregate(this, navBundle)
            }
            menuInfo.busCode == "8007" -> NavigationManager.openMyTerminalList(this, navBundle)
            menuInfo.busCode == "8008" -> {
                navBundle?.putString("TITLE_NAME", menuInfo.menuName)
                NavigationManager.openShoppingMall(this, navBundle)
            }
            else -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openOnlineApplicationCard(this, navBundle)
            }
        }
    }

    /**
     * Title and URL go into argsBundle, not navBundle, before the web view opens.
     */
    override fun onFunctionClick(title: String?, url: String?) {
        argsBundle?.putString("web_title", title)
        argsBundle?.putString("web_url", url)
        NavigationManager.openWebView(this, argsBundle)
    }

    /**
     * Opens the banner picture page with the tapped URL and a fixed title.
     */
    override fun onMenuGroupClick(url: String?) {
        navBundle?.putString("Banner_FRAGMENT_URL_PIC", url)
        navBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
        NavigationManager.openBannerPicture(this, navBundle)
    }

    override fun onOnLinePosFail(msg: String) {
        showToast(msg)
    }

    /**
     * Each banner from the response is wrapped in BannerInfoUrl. When there are none, one entry
     * with empty fields is added, so the banner row still has one item.
     */
    override fun onBannerMouldSuccess(it: BannerMouldResponse.BannerMouldInfo) {
        bannerList.clear()
        if (it.bannerList.isNotEmpty()) {
            for (i in it.bannerList.indices) {
                bannerList.add(BannerInfoUrl(it.bannerList[i]))
            }
        } else {
            val s = ""
            bannerList.add(
                BannerInfoUrl(
                    BannerMouldResponse.BannerInfo(s, s, s, s, s, s)
                )
            )
        }
        queryCltNoticeMagListItemInfoList.clear()
        // A row of type 2 carries the banners and the notice list. It is appended after the menu
        // row because its request starts from the menu callbacks.
        val homeMultiItemEntity = HomeMultiItemEntity()
        homeMultiItemEntity.itemTpe = 2
        homeMultiItemEntity.dynamicBannerInfo = bannerList
        homeMultiItemEntity.cltNoticeMagLists = queryCltNoticeMagListItemInfoList
        data.add(homeMultiItemEntity)
        aggregateAdapter?.notifyDataSetChanged()
        // Statistics are requested last in the chain, for the current tabIndex.
        presenter?.getBusOrderStatisticsList(false)
    }

    override fun onMerchantStatusSuccess(it: MerchantStatusResponse.MerchantStatusInfo) {
        //status 为0时要强制实名认证
        merchantStatus = it.status ?: merchantStatus
        busiImgStatus = it.busiImgStatus ?: ""
        // The company real-name info is fetched only when the merchant is not in status "0".
        if (merchantStatus != "0") {
            presenter?.getCompanyAccountRealNameInfo()
        }
    }

    /**
     * The response is stored for later bundles. When verifyStatus is "3", the process-wide
     * MyApp.isFrist flag lets the real-auth check run once; the flag is cleared before the
     * request, so later responses skip it.
     */
    override fun onCompanyAccountRealNameSuccess(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        companyRealName = it
        if (it.verifyStatus == "3") {
            if (MyApp.isFrist) {
                MyApp.isFrist = false
                presenter?.checkNeedUpdateRealAuthStatus()
            }
        }
    }

    /**
     * When fee infos are present, both gate flags are reset to false and the menu is rebuilt from
     * them. Worked case: an 80060040 entry with status "0" and reportStatus "2" sets
     * COLLECT_CODE_OPEN to true and collectReportStatus to "2". When the list is empty, no menu
     * row is added, but banners are still requested.
     */
    override fun onPayInfoSuccess(it: PayInfoResponse.PayInfo) {
        if (it.onlineOfficeBusFeeInfos.isNotEmpty()) {
            COLLECT_CODE_OPEN = false
            PAY_IS_OPEN = false
            menuItems.clear()
            for (i in it.onlineOfficeBusFeeInfos.indices) {
                when (it.onlineOfficeBusFeeInfos[i].channelBusCode) {
                    "80060040" -> {
                        if (it.onlineOfficeBusFeeInfos[i].status == "0") {
                            COLLECT_CODE_OPEN = true
                        }
                        collectReportStatus = it.onlineOfficeBusFeeInfos[i].reportStatus
                    }
                    "80060020" -> {
                        if (it.onlineOfficeBusFeeInfos[i].status == "0") {
                            PAY_IS_OPEN = true
                        }
                    }
                    "80060050",
                    "80060030",
                    "80060010",
                    "80060060",
                    "80060070" -> {
                        val feeInfo = it.onlineOfficeBusFeeInfos[i]
                        // 80060050 gets icon 0 here, the other listed codes overwrite it below,
                        // and any code without a match keeps 0.
                        var itemResource = if (feeInfo.channelBusCode == "80060050") mResIconID[0] else 0
                        if (feeInfo.channelBusCode == "80060030") {
                            itemResource = mResIconID[1]
                        }
                        if (feeInfo.channelBusCode == "80060010") {
                            itemResource = mResIconID[2]
                        }
                        if (feeInfo.channelBusCode == "80060060") {
                            itemResource = mResIconID[4]
                        }
                        if (feeInfo.channelBusCode == "80060070") {
                            itemResource = mResIconID[5]
                        }
                        // The channel code and channel name come from the fee info.
                        // onMenuItemClick later receives that code as groupCode.
                        val homePageMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "1", feeInfo.channelBusCode, "0", "", feeInfo.channelName, "", "", "", itemResource)
                        menuItems.add(homePageMenuInfo)
                    }
                }
            }

            // A fixed 商户开通 entry is always appended last, with code "00000000". onMenuItemClick
            // sends that code to openBusiness.
            menuItems.add(HomePageAppMenuInfoResponse.HomePageMenuInfo("", "", "1", "00000000", "0", "", "商户开通", "", "", "", mResIconID[3]))
            val homeMultiItemEntity = HomeMultiItemEntity()
            homeMultiItemEntity.itemTpe = 1
            homeMultiItemEntity.dynamicInfo = menuItems
            data.add(homeMultiItemEntity)
            aggregateAdapter?.notifyDataSetChanged()
        }
        presenter?.getBannerMould(false)
    }

    /**
     * Requires resultList to be non-null. The amounts are first set to "". The loop overwrites
     * them on each element, so only the last element's values are shown. For an empty list the
     * footer gets "" formatted.
     */
    override fun onBusOrderStatisticsSuccess(it: BusOrderStatisticsListResponse.BusOrderStatisticsInfo) {
        amountMine = ""
        amountDirectly = ""
        amountTeam = ""
        if (it.resultList!!.isNotEmpty()) {
            for (i in it.resultList.indices) {
                amountMine = it.resultList[i].mySelfOrder.toString()
                amountDirectly = it.resultList[i].sonOrder.toString()
                amountTeam = it.resultList[i].teamOrder.toString()
            }
        }
        mAmountMine?.setText(BigDecimalUtils.formatAmount(amountMine, 2))
        mAmountDirectly?.setText(BigDecimalUtils.formatAmount(amountDirectly, 2))
        mAmountTeam?.setText(BigDecimalUtils.formatAmount(amountTeam, 2))
    }

    override fun createPresenter(): AggregatePresenter? {
        return AggregatePresenter()
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()
        try {
            // When the argument is missing, casting null to the non-null type throws, and the
            // catch sets the default title.
            val homePageMenuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo = argsBundle?.getSerializable("HOME_APP_MENU_INFO_ITEM") as HomePageAppMenuInfoResponse.HomePageMenuInfo
            // A null menuName falls back to the default, and an empty one is caught by
            // TextUtils.isEmpty.
            val menuName = homePageMenuInfo.menuName ?: "聚合支付"
            if (TextUtils.isEmpty(menuName)) {
                findViewById<TextView>(R.id.mTitle).setText("聚合支付")
            } else {
                findViewById<TextView>(R.id.mTitle).setText(menuName)
            }
        } catch (exception: Exception) {
            findViewById<TextView>(R.id.mTitle).setText("聚合支付")
        }

        // The launch status fills merchantStatus before the first requests, so checkRealName works
        // before onMerchantStatusSuccess arrives.
        merchantStatus = argsBundle?.getString("MERCHANT_AUTH_STATUS") ?: ""
        refreshData()
    }

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_aggregate
    }

    /**
     * Opts into event bus delivery, which onEventReceived depends on.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * The back button closes the screen, and the pay order button opens the order list with
     * navBundle.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mBack -> finish()
            com.jiahe.jiafutong.R.id.mPayOrder -> {
                NavigationManager.openPayOrder(this, navBundle)
            }
            else -> {
            }
        }
    }

    /**
     * Banner auto play runs only while the activity is started. It does nothing until onBannerBind
     * has stored the banner.
     */
    override fun onStart() {
        super.onStart()
        startPlayBanner()
    }

    override fun onStop() {
        super.onStop()
        stopPlayBanner()
    }

    /**
     * Status bar text stays light over the header.
     */
    override fun initStatusBarFit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    /**
     * aggregateRefresh events are cast to CashAccountEvent. When isRefresh is set, the rows are
     * cleared and all data is requested again. paymentWebViewCallback events are cast to
     * PaymentWebViewEvent, and their callbackJson becomes cardRequestUrl for another queryUnion.
     */
    override fun onEventReceived(event: BaseEvent) {
        //刷新事件
        if (event.code == Constants.EventBusCode.aggregateRefresh) {
            val cashAccountEvent = event as CashAccountEvent
            if (cashAccountEvent.isRefresh) {
                initTopData()
                aggregateAdapter?.notifyDataSetChanged()
                refreshData()
            }
        }
        if (event.code == Constants.EventBusCode.paymentWebViewCallback) {
            val paymentWebViewEvent = event as PaymentWebViewEvent
            cardRequestUrl = paymentWebViewEvent.callbackJson
            presenter?.queryUnion()
        }
    }

    /**
     * Handles only the scan request code. resultCode 121 reads the "scanResult" extra. Any other
     * non-zero code is parsed through IntentIntegrator, and 0 (RESULT_CANCELED) leaves the result
     * null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.scanToPay.scanPayRequestCode) {
            var result: String? = null
            if (resultCode == 121) {
                result = data?.getStringExtra("scanResult")
            } else if (resultCode != 0) {
                val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
                if (scanResult != null) {
                    result = scanResult.contents
                }
            }
            Log.d("聚合_扫一扫二维码信息", resultCode.toString())

            // Empty or null results and the literal text "null" are skipped. Any other text
            // becomes cardRequestUrl and starts queryUnion.
            if (!TextUtils.isEmpty(result) && result != "null") {
                cardRequestUrl = result.toString()
                presenter?.queryUnion()
            }
        }
    }


}
