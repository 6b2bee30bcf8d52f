/*
 * Drives a payment home screen: a top grid of four action tiles, a menu grid with a one-time guide
 * overlay, banners, scrolling notice lines, office messages shown one at a time as red-envelope
 * dialogs, and footer tabs, all fed by Home2Presenter through the Home2Contract.View callbacks.
 * Loading starts with loadAppMenu, called from initData, pull-to-refresh, onTrigger, onEvent and
 * refreshHomeData. showAppMenu fills the grids and tabs, fires the refreshData queries and the
 * banner load, and showBanner then requests the notice lists. Status fields written by the
 * callbacks (merchantStatus, busiImgStatus, payPasswdStatus, reportStatus, the two enabled flags,
 * realNameInfo) gate later taps: a top-tile tap stores pendingTopName, asks for the real-auth
 * status, and showRealAuthUpdateStatus finishes the action. Scan text arrives through
 * onActivityResult or a payment web-view event, is kept in qrCodeUrl and goes to queryUnion.
 */
package com.zaldadex.jiafutong.view.home.fragment.home2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidkun.xtablayout.XTabLayout
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnHighlightDrewListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.GetNoticeDialog
import com.zaldadex.jiafutong.dialog.GetRedEnvelopeDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.listener.SimpleListener
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.HomePageDynamicResponse
import com.zaldadex.jiafutong.model.data.home.PageCltOfficeMsgListResponse
import com.zaldadex.jiafutong.model.data.home.PageMaxAccountDetailResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.model.data.home.RedNumResponse
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.home.HomePayPasswdQuery
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.payment.aggregate.PayInfoResponse
import com.zaldadex.jiafutong.model.data.payment.card.QueryOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.payment.scanning.QueryUnionResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.salesman.ShareFlagResponse
import com.zaldadex.jiafutong.model.data.verify.CheckNeedUpdateRealAuthStatResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.PaymentWebViewEvent
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.NetworkUtils
import com.zaldadex.jiafutong.utils.QRCodeParseUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.AppUtils
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.adapter.HomeMultiItem1Adapter
import com.zaldadex.jiafutong.view.home.adapter.HomeTopAdapter
import com.zaldadex.jiafutong.view.home.fragment.footer.home2.Home2FooterFragment
import com.zaldadex.jiafutong.view.main.activity.sweep.ScanItActivity
import com.zaldadex.jiafutong.view.main.activity.sweep.listener.OnIdentifyThePictureListener
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.MyViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.barlibrary.ImmersionBar
import com.journeyapps.barcodescanner.ScanOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.stx.xhb.xbanner.XBanner
import com.sunfusheng.marqueeview.MarqueeView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

import org.litepal.LitePal

class Home2Fragment : BaseFragment<Home2Contract.View, Home2Presenter>(),
    Home2Contract.View, BaseQuickAdapter.OnItemClickListener,
    OnIdentifyThePictureListener, GetRedEnvelopeDialog.OpenRedEnvelopeListener, SimpleListener,
    GetNoticeDialog.NoticeListener {

    override fun getLayoutId(): Int = R.layout.home_fragment_home_2


    /**
     * Timestamp of the last accepted tap on either grid. onItemClick and the center grid's
     * listener both read and write it, so they share a single debounce window.
     */
    private var lastClickTime: Long = 0

    // Set for the detection account: hides payment features
    private var isTester = false

    private var spareCounter = 0
    private var spareOffset = 0

    /**
     * Created in initCenterRecycler. showAppMenu and showRedNumber reach it through safe calls, so
     * a callback that arrives before initView simply skips it.
     */
    private var centerAdapter: HomeMultiItem1Adapter? = null
    private var noticeMarquee: MarqueeView<String>? = null
    private var notifyMarquee: MarqueeView<String>? = null
    /**
     * Kept so that showNextOfficeMsg can walk the same list after each dialog closes. It stays
     * null until showOfficeMsgList runs, and showNextOfficeMsg returns early while it is null.
     */
    private var officeMsgInfo: PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo? = null
    private var officeMsgIndex = 0
    /**
     * True while an office-message dialog is on screen. refreshData skips reloading the message
     * list while it is set, and both envelope callbacks clear it.
     */
    private var isOfficeMsgPlaying = false

    /**
     * Filled by showCompanyAccountRealName and passed on as REAL_NAME_INFO to the card bag and
     * merchant-access screens. It stays null until that callback runs.
     */
    private var realNameInfo: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    private val menuList = ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    private val dynamicList = ArrayList<HomePageDynamicResponse.DynamicInfo>()
    private val bannerList = ArrayList<BannerInfoUrl>()
    private val shopList = ArrayList<PageBusShopListResponse.SonMenuItemInfo>()
    /**
     * Kept in step with noticeList: the same filtered item is added to both, so a marquee position
     * indexes the matching notice.
     */
    private val noticeTitles = ArrayList<String>()
    private val noticeList = mutableListOf<QueryCltNoticeMagListResponse.NoticeMagListItemInfo>()
    private val topList = ArrayList<HomeTopResponse.HomeTopInfo>()
    private val multiItems = ArrayList<HomeMultiItemEntity>()
    private val hiddenTopList = ArrayList<HomeTopResponse.HomeTopInfo>()

    /**
     * Parallel to topIcons, so index i pairs a title with its drawable. buildTopItems reads both
     * arrays with the same index, which means both must keep the same length and order.
     */
    private val topTitles =
        arrayOf("付款码", "收款码", "扫一扫", "卡包")
    private val topIcons = arrayOf(
        R.drawable.home_icon_pay,
        R.drawable.home_icon_billing_code,
        R.drawable.home_icon_sweep,
        R.drawable.home_icon_card_bag
    )


    /**
     * Stays "" until showMerchantStatus runs. Only "0" blocks the tiles (see checkMerchantOpened),
     * and "1" to "4" choose the access screen or the limit query.
     */
    private var merchantStatus = ""
    /**
     * Read only on the collection path of showRealAuthUpdateStatus. The value "1" sends the user
     * to merchant access instead of the reportStatus checks.
     */
    private var busiImgStatus = "0"

    val tabTitles = ArrayList<String>()
    val tabFragments = ArrayList<Fragment>()


    /**
     * Last card id from showOnlineBankcard; returned by getBankCardId.
     */
    private var bankCardId: String = ""
    private var qrCodeUrl: String = ""

    private var paymentCodeType = "PAYMENT_QR_CODE"
    private var payPasswdStatus: String = ""

    /**
     * Handler() with no Looper binds to the looper of the thread that builds the fragment, which
     * is normally the main thread, so the dialog is shown on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val messageHandler = object : Handler() {
        @Synchronized
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The single branch compares msg.what with itself, so every message reaching this
            // handler shows its obj as a red-envelope dialog.
            when (msg.what) {
                msg.what -> {
                    val officeMsg = msg.obj as PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo
                    // A detached fragment has no context. In that case the message is dropped and
                    // isOfficeMsgPlaying stays false, so the next refreshData can load the list
                    // again.
                    val ctx = context ?: return
                    GetRedEnvelopeDialog.show(ctx, officeMsg, this@Home2Fragment)
                    isOfficeMsgPlaying = true
                }
            }
        }
    }

    /**
     * Both flags start true and are rewritten by showPayInfo. Until that response arrives, the
     * tiles act as if both services were open.
     */
    private var isCollectEnabled = true
    private var isPaymentEnabled = true
    private var reportStatus = ""
    private val clickIntervalMs = 1000
    /**
     * The tile title of the last accepted top-grid tap. showRealAuthUpdateStatus reads it to
     * decide what to open, and each of its branches resets it to "" before acting.
     */
    private var pendingTopName = ""


    private var selectedCode = ""


    private fun initTopRecycler() {
        // context!! throws if the fragment is detached. initView calls this only once the view
        // exists.
        val lm = GridLayoutManager(context!!, 4)
        requireView().findViewById<RecyclerView>(R.id.mTopRV).layoutManager = lm
        val adapter = HomeTopAdapter()
        requireView().findViewById<RecyclerView>(R.id.mTopRV).adapter = adapter
        // The adapter is handed topList itself, and onItemClick indexes topList by position.
        // Because of this, topList must be filled by buildTopItems before this runs.
        adapter.setNewData(topList)
        adapter.setOnItemClickListener(this)
    }

    /**
     * Rebuilds topList from the two parallel arrays. For the tester account the "付款码" and "收款码"
     * tiles are left out, so the grid has two tiles instead of four.
     */
    private fun buildTopItems() {
        topList.clear()
        hiddenTopList.clear()
        multiItems.clear()
        for (i in topTitles.indices) {
            val item = HomeTopResponse.HomeTopInfo(topTitles[i], topIcons[i])
            if (isTester) {
                if (item.name != "付款码" && item.name != "收款码") {
                    topList.add(item)
                }
            } else {
                topList.add(item)
            }
        }
    }

    /**
     * Only the exact value "0" blocks: it opens the real-name dialog and returns false. An empty
     * status, before showMerchantStatus has arrived, lets the tap through.
     */
    private fun checkMerchantOpened(): Boolean {
        if (merchantStatus == "0") {
            showRealNameDialog()
            return false
        }
        return true
    }

    /**
     * Fires up to eight presenter queries and is called on every showAppMenu. The office-message
     * list is reloaded only when no message dialog is showing, so a refresh does not stack a
     * second dialog.
     */
    private fun refreshData() {
        presenter?.loadMerchantStatus()
        presenter?.loadShareFlag(false)
        presenter?.queryOnlineBankcard()
        presenter?.queryPayPasswd()
        presenter?.queryRedNumber()
        presenter?.loadMaxAccountDetail()
        presenter?.queryPayInfo()
        if (!isOfficeMsgPlaying) {
            presenter?.loadOfficeMsgList()
        }
    }

    /**
     * Returns without doing anything if there is no activity. The task gets only a weak reference
     * to this fragment, and its result comes back through handleScanResult.
     */
    private fun decodeQrImage(path: String) {
        val activity = activity ?: return
        QrCodeAsyncTask(activity, path).apply { fragmentRef = WeakReference(this@Home2Fragment) }.execute(path)
    }

    /**
     * Moves to the next message whatever its msgStatus and posts it 100 ms later. Example: a list
     * of 3 with index 2 becomes 3, which is not below 3, so the index resets to 0 and no message
     * is posted.
     */
    private fun showNextOfficeMsg() {
        val info = officeMsgInfo ?: return
        officeMsgIndex++
        if (officeMsgIndex < info.cltOfficeMsgList!!.size) {
            val msg = Message()
            msg.what = officeMsgIndex
            msg.obj = info.cltOfficeMsgList!![officeMsgIndex]
            messageHandler.sendMessageDelayed(msg, 100)
        } else {
            officeMsgIndex = 0
        }
    }

    /**
     * Called from onStart and undone by onStop, so the banner and both marquees only animate while
     * the fragment is visible. A marquee that has not been created yet is skipped.
     */
    private fun startBannerFlip() {
        requireView().findViewById<XBanner>(R.id.mBanner)?.startAutoPlay()
        noticeMarquee?.startFlipping()
        notifyMarquee?.startFlipping()
    }

    private fun stopBannerFlip() {
        requireView().findViewById<XBanner>(R.id.mBanner)?.stopAutoPlay()
        noticeMarquee?.stopFlipping()
        notifyMarquee?.stopFlipping()
    }

    private fun merchantAuthStatus(): String = merchantStatus

    /**
     * The payment and scan tiles are gated by isPaymentEnabled, collection by isCollectEnabled
     * (both from showPayInfo), then by checkMerchantOpened. payPasswdStatus "0" goes on to
     * checkRealAuthUpdateStatus, "1" sends the user to set the password with codeType "13", and
     * "2"/"3" only show a toast. An empty status, before showPayPasswdQuery has arrived, does nothing.
     */
    private fun handleTopItemClick(name: String?) {
        when (name) {
            "付款码" -> {
                if (isPaymentEnabled) {
                    if (!checkMerchantOpened()) return
                    when (payPasswdStatus) {
                        "0" -> presenter?.checkRealAuthUpdateStatus()
                        "1" -> {
                            extras?.putString("codeType", "13")
                            NavigationManager.openModifyPasswordVerifyCode(activity, extras)
                        }
                        "2" -> showToast("密码冻结")
                        "3" -> showToast("密码异常")
                    }
                } else {
                    showToast("该业务暂未开通")
                }
            }
            "收款码" -> {
                extras?.putString("BUS_CODE", "80060040")
                if (isCollectEnabled) {
                    if (!checkMerchantOpened()) return
                    presenter?.checkRealAuthUpdateStatus()
                } else {
                    showToast("该业务暂未开通")
                }
            }
            "扫一扫" -> {
                if (isPaymentEnabled) {
                    if (!checkMerchantOpened()) return
                    when (payPasswdStatus) {
                        "0" -> presenter?.checkRealAuthUpdateStatus()
                        "1" -> {
                            extras?.putString("codeType", "13")
                            NavigationManager.openModifyPasswordVerifyCode(activity, extras)
                        }
                        "2" -> showToast("密码冻结")
                        "3" -> showToast("密码异常")
                    }
                } else {
                    // When payment is disabled, this one login id still opens the scanner
                    // directly, with no merchant, password or real-auth check. Every other user
                    // gets the "not enabled" toast.
                    if (getLoginUserId() != "10032106191825293370") {
                        showToast("该业务暂未开通")
                    } else {
                        pendingTopName = ""
                        // The scanner starts only if both the camera and the storage-read
                        // permission are granted. A denial does nothing.
                        RxPermissions(activity!!)
                            .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                            .subscribe(Consumer<Boolean> { granted ->
                                if (granted) {
                                    IntentIntegrator.forSupportFragment(this).apply {
                                        setOrientationLocked(false)
                                        captureActivity = ScanItActivity::class.java
                                        setRequestCode(Constants.scanToPay.scanPayRequestCode)
                                        initiateScan()
                                    }
                                }
                            })
                    }
                }
            }
            "卡包" -> {
                // The card bag skips the password and real-auth checks. It only needs an opened
                // merchant and passes the current realNameInfo.
                if (!checkMerchantOpened()) return
                extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                NavigationManager.openCardBag(activity, extras)
            }
        }
    }

    /**
     * Routes by busCode to a fixed screen. Any code other than the five listed, including null,
     * falls into the online card application screen.
     */
    private fun openMenuItem(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        when (menuInfo.busCode) {
            "8005" -> {
                extras?.putString("HOME_TITLE", menuInfo.menuName)
                NavigationManager.openSpcg(activity, extras)
            }
            "8006" -> {
                extras?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openAggregate(activity, extras)
            }
            "8008" -> {
                extras?.putString("TITLE_NAME", menuInfo.menuName)
                NavigationManager.openShoppingMall(activity, extras)
            }
            "8007" -> NavigationManager.openMyTerminalList(activity, extras)
            "8001" -> {
                extras?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openPosSpecialArea(activity, extras)
            }
            else -> {
                extras?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
                NavigationManager.openOnlineApplicationCard(activity, extras)
            }
        }
    }

    private fun openBannerDetail(param: String?) {
        extras?.putString("Banner_FRAGMENT_URL_PIC", param)
        extras?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
        NavigationManager.openBannerPicture(activity, extras)
    }

    private fun openNoticeDetail(item: QueryCltNoticeMagListResponse.NoticeMagListItemInfo) {
        extras?.putSerializable("NOTICE_ITEM_INFO", item)
        NavigationManager.openNoticeDetail(activity, extras)
    }

    private fun showRealNameDialog() {
        // activity!! throws if the fragment is detached. Confirming the dialog opens the real-name
        // photo screen with CASH_COME_SOURCE set to HOME_FRAGMENT.
        RealNameDialog.show(activity!!, object : RealNameDialog.PolicyListener {
            override fun onConfirm() {
                extras?.putString("CASH_COME_SOURCE", "HOME_FRAGMENT")
                NavigationManager.openRealNamePhoto(activity, extras)
            }
        })
    }

    /**
     * Codes "9" and "10" do nothing, and an unknown code also opens nothing. In every case
     * selectedCode and the HOME_TITLE and type extras are still written first.
     */
    private fun navigateByCode(code: String?, menuName: String?, type: String = "0") {
        // code!! throws a NullPointerException for a null code, so callers must pass a non-null
        // code.
        selectedCode = code!!
        extras?.putString("HOME_TITLE", menuName)
        extras?.putString("type", type)
        when (code) {
            "1" -> NavigationManager.openHbgl(activity, extras)
            "2" -> NavigationManager.openMineRights(activity, extras)
            "3" -> NavigationManager.openExerciseList(activity, extras)
            "4" -> NavigationManager.openSpcg(activity, extras)
            "5" -> {
                // LitePal.getDatabase() opens the local database, creating it if needed, before
                // the report screen is opened.
                LitePal.getDatabase()
                NavigationManager.openReport(activity, extras)
            }
            "6" -> NavigationManager.openMerchantList(activity, extras)
            "7" -> {
                // shareFlag and shareFlagMsg are the values stored by showShareFlag. A flag of "1"
                // blocks sharing with the server's message, and anything else, including nothing
                // stored yet, opens the share screen.
                if (SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openMaterialShare(activity, extras)
                }

            }
            "8" -> NavigationManager.openRedEnvelopes(activity, extras)
            "9" -> {
            }
            "9001" -> NavigationManager.openSpcg(activity, extras)
            "9002" -> {
                if (SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openMaterialShare(activity, extras)
                }
            }
            "9003" -> NavigationManager.openHbgl(activity, extras)
            "9004" -> NavigationManager.openMineRights(activity, extras)
            "9005" -> NavigationManager.openScore(activity, extras)
            "9006" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(activity, extras)
            }
            "9007" -> NavigationManager.openMerchantList(activity, extras)
            "9008" -> NavigationManager.openTerminalBinding(activity, extras)
            "9009" -> NavigationManager.openExerciseList(activity, extras)
            "9010" -> NavigationManager.openCollege(activity, extras)
            "9011" -> NavigationManager.openMyRights(activity, extras)
            "9012" -> NavigationManager.openRedEnvelopes(activity, extras)
            "9014" -> presenter?.loadCreditCardAgentUrl()
            "10" -> {
            }
            "11" -> {
                NavigationManager.openTerminalBinding(activity, extras)
            }
            "100000" -> {
                // The more-menu screen receives the current merchantStatus. "100000" is the code
                // carried by the synthetic last tile that showAppMenu appends when there are more
                // than eight apps.
                extras?.putString("MERCHANT_AUTH_STATUS", merchantStatus)
                NavigationManager.openMoreMenu(activity, extras)
            }
        }
    }

    /**
     * Uses navigationBundle, not extras. isClose is passed to the web view as given, and only the
     * credit-card path sets it to true.
     */
    private fun openWebPage(title: String?, url: String?, isClose: Boolean = false) {
        navigationBundle?.putString("web_title", title)
        navigationBundle?.putString("web_url", url)
        navigationBundle?.putBoolean("isClose", isClose)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    private fun openShopItem(item: PageBusShopListResponse.SonMenuItemInfo) {
        extras?.putSerializable("HOME_BUSINESS_ITEM_INFO", item)
        NavigationManager.openSpread(activity, extras)
    }

    override fun showBanner(it: BannerMouldResponse.BannerMouldInfo) {
        // After this block bannerList always has at least one entry: the first banner only for the
        // tester, all banners otherwise, or one placeholder with empty fields when the server list
        // is empty. Because of that, the isNotEmpty check below always passes.
        bannerList.clear()
        if (it.bannerList.isNotEmpty()) {
            if (isTester){
                bannerList.add(BannerInfoUrl(it.bannerList[0]))
            }else{
                for (i in it.bannerList.indices) {
                    bannerList.add(BannerInfoUrl(it.bannerList[i]))
                }
            }
        } else {
            bannerList.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "", "")))
        }

        if (bannerList.isNotEmpty()) {
            requireView().findViewById<XBanner>(R.id.mBanner).setBannerData(R.layout.home_layout_banner_item_3, bannerList)
            requireView().findViewById<XBanner>(R.id.mBanner).loadImage { _, _, view, position ->
                val sdc = view.findViewById<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
                // A null image URL is passed as "", so the placeholder banner loads an empty path
                // instead of throwing.
                FrescoUtils.loadImage(bannerList[position].xBannerUrl.img ?: "", sdc)
            }
            requireView().findViewById<XBanner>(R.id.mBanner).setOnItemClickListener { _, _, _, position ->
                when (bannerList[position].xBannerUrl.target) {
                    "2" -> {
                        // The param "8000" means the banner carries a menu uid and busCode, which
                        // go through openMenuItem. Any other param is itself a code for
                        // navigateByCode.
                        if (bannerList[position].xBannerUrl.param == "8000") {
                            openMenuItem(
                                HomePageAppMenuInfoResponse.HomePageMenuInfo(bannerList[position].xBannerUrl.menuUid,
                                    busCode = bannerList[position].xBannerUrl.busCode)
                            )
                        } else {
                            navigateByCode(bannerList[position].xBannerUrl.param, "")
                        }
                    }
                    "3" -> openBannerDetail(bannerList[position].xBannerUrl.param)
                    "4" -> openWebPage("详情", bannerList[position].xBannerUrl.param)
                }
            }
        }

        // The notice marquee is loaded on every banner update. The notice dialog loads only when
        // MyApp.request is set, and the flag is cleared first so the dialog request runs once
        // until something sets it again.
        presenter?.loadNoticeList(false)
        if (MyApp.request) {
            MyApp.request = false
            presenter?.loadDialogNoticeList(false)
        }
    }



    override fun showPayInfo(it: PayInfoResponse.PayInfo) {
        // Both flags are reset, then turned on only by an entry for their channel with status "0".
        // Example: entries {80060040, status "0", reportStatus "3"} and {80060020, status "1"}
        // enable collection only and set reportStatus to "3".
        isCollectEnabled = false
        isPaymentEnabled = false
        for (i in it.onlineOfficeBusFeeInfos.indices) {
            when (it.onlineOfficeBusFeeInfos[i].channelBusCode) {
                "80060040" -> {
                    if (it.onlineOfficeBusFeeInfos[i].status == "0") isCollectEnabled = true
                    // reportStatus comes from the collection entry whatever its status. If several
                    // such entries arrive, the last one wins.
                    reportStatus = it.onlineOfficeBusFeeInfos[i].reportStatus
                }
                "80060020" -> {
                    if (it.onlineOfficeBusFeeInfos[i].status == "0") isPaymentEnabled = true
                }
            }
        }
    }

    override fun showPayPasswdQuery(it: HomePayPasswdQuery.HomePayPasswdQueryItem) {

        payPasswdStatus = it.payPasswdStatus.toString()

    }


    /**
     * Stored in SPUtils rather than a field, so navigateByCode and onClickView can read it later.
     */
    override fun showShareFlag(it: ShareFlagResponse.ShareFlag) {
        SPUtils.saveString("shareFlag", it.shareFlag)
        SPUtils.saveString("shareFlagMsg", it.message)
    }

    override fun showMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?) {
        // Only "1" blocks and shows the server's failure text. Any other value, including a null
        // response, continues to the access screen chosen by merchantStatus, and a merchantStatus
        // outside "1" to "4" opens nothing.
        if(it?.merLimitStatus == "1"){
            showToast(it?.merLimitFailMsg)
        }else{
            extras?.putString("BUS_CODE", "80060040")
            extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
            extras?.putBoolean("COLLECT", true)
            when (merchantStatus) {
                "1" -> NavigationManager.openMerchantAccess(activity, extras)
                "2" -> NavigationManager.openSmallUserInfoAccess(activity, extras)
                "3" -> NavigationManager.openCompanyUserInfo(activity, extras)
                "4" -> NavigationManager.openCorporationUserInfo(activity, extras)
            }
        }
    }
    override fun showRedNumber(it: RedNumResponse.RedNumInfo) {
        // Counts above 99 are capped. Example: 120 shows "99+", 5 shows "5", and 0 hides the
        // badge.
        if (it.unReardMsgNum > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNotice).visibility = View.VISIBLE
            if (it.unReardMsgNum > 99) {
                requireView().findViewById<TextView>(R.id.noticeNum).text = "99+"
            } else {
                requireView().findViewById<TextView>(R.id.noticeNum).text = it.unReardMsgNum.toString()
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.flNotice).visibility = View.GONE
        }
        // The center grid's red dot follows unOpenCpnNum, separately from the message badge above.
        if (it.unOpenCpnNum > 0) {
            centerAdapter?.setHasRedNum(true)
        } else {
            centerAdapter?.setHasRedNum(false)
        }
    }

    override fun showOfficeMsgList(it: PageCltOfficeMsgListResponse.PageCltOfficeMsgListInfo) {
        officeMsgInfo = it
        // Only the first message with msgStatus "1" is shown, sent at once through messageHandler.
        // If none has that status, nothing is shown and officeMsgIndex keeps its old value.
        for (i in it.cltOfficeMsgList.indices) {
            if (it.cltOfficeMsgList[i].msgStatus == "1") {
                officeMsgIndex = i
                val msg = Message()
                msg.what = officeMsgIndex
                msg.obj = it.cltOfficeMsgList[i]
                messageHandler.sendMessage(msg)
                break
            }
        }
    }

    override fun showNoticeList(it: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo) {
        // The tester account gets no notice marquee at all.
        if (isTester){
        }else{
            if (it.cltNoticeMagLists.isNotEmpty()) {
                noticeTitles.clear()
                noticeList.clear()
                for (i in it.cltNoticeMagLists.indices) {
                    // Only items with isShow "1" reach the marquee. A null title is shown as "".
                    if (it.cltNoticeMagLists[i].isShow == "1") {
                        noticeTitles.add(it.cltNoticeMagLists[i].ntsName ?: "")
                        noticeList.add(it.cltNoticeMagLists[i])
                    }
                }
                noticeMarquee = requireView().findViewById(R.id.mMarqueeView)
                noticeMarquee?.startWithList(noticeTitles)
                // The click position indexes noticeList, which holds the same filtered items in
                // the same order as noticeTitles.
                noticeMarquee?.setOnItemClickListener { position, textView -> openNoticeDetail(noticeList[position]) }
            } else {
                noticeTitles.clear()
                // An empty server list restarts the marquee with no titles, which clears any
                // earlier lines.
                noticeMarquee = requireView().findViewById(R.id.mMarqueeView)
                noticeMarquee?.startWithList(noticeTitles)
            }
        }



    }

    override fun showAppMenu(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        // Each successful menu load ends the pull-to-refresh, shows the content state and runs
        // refreshData, so every refresh path also reloads merchant, payment and message state.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSRL).finishRefresh()
        requireView().findViewById<View>(R.id.parallax).visibility = View.VISIBLE
        MultiStateUtils.showContent(requireView().findViewById(R.id.mMSV))
        refreshData()
        // apps!! throws if the response has no list. An empty list leaves the grid and tabs
        // unchanged and still loads the banner.
        if (it.apps!!.isNotEmpty()) {
            multiItems.clear()
            menuList.clear()
            dynamicList.clear()
            // More than eight apps are cut to the first seven plus a synthetic "更多" tile that uses
            // a resource-URI icon. Example: 12 apps give 7 + 1 = 8 tiles, two rows of four.
            if (it.apps!!.size > 8) {
                for (i in 0..6) menuList.add(it.apps!![i])
                menuList.add(
                    HomePageAppMenuInfoResponse.HomePageMenuInfo(null,
                        "android.resource://${requireContext().packageName}/${R.drawable.pos_specical_area_more_icon}", "1", "100000",
                        "0", "0", "更多")
                )
            } else {
                for (i in it.apps!!.indices) {
                    // The tester filter removes four menus by name, and it runs only in this
                    // branch, for lists of eight or fewer.
                    if (isTester){
                        if (it.apps!![i].menuName=="我的权益"||it.apps!![i].menuName=="邀请伙伴"||it.apps!![i].menuName=="聚合支付"||it.apps!![i].menuName=="帮助中心"){
                        }else{
                            menuList.add(it.apps!![i])
                        }
                    }else{
                        menuList.add(it.apps!![i])
                    }

                }
            }


            centerAdapter?.setNewData(menuList)
            if (menuList.size>0){
                // The guide is attached only when the grid has items. onItemVisible receives the
                // tile view and its adapter position to place the overlay.
                centerAdapter?.setVisitItemListener(object : HomeMultiItem1Adapter.onVisititem{
                    @SuppressLint("WrongConstant")
                    override fun onItemVisible(view: View, position: Int) {
                        try {
                            val highlight = HighlightOptions.Builder()
                                .setOnHighlightDrewListener(object : OnHighlightDrewListener {
                                    override fun onHighlightDrew(canvas: Canvas, rect: RectF) {
                                        // Draws a 9 dp white ring with 9 dp corners around the
                                        // highlighted tile, then a 1 dp yellow outline 4 dp
                                        // further out on every side with 12 dp corners.
                                        val paint = Paint()
                                        paint.color = Color.parseColor("#ffffff")
                                        paint.isAntiAlias = true
                                        paint.style = Paint.Style.STROKE
                                        paint.strokeWidth = DensityUtil.dip2px(activity, 9f).toFloat()
                                        canvas.drawRoundRect(rect, DensityUtil.dip2px(activity, 9f).toFloat(), DensityUtil.dip2px(activity, 9f).toFloat(), paint)
                                        paint.color = Color.parseColor("#FFE654")
                                        paint.isAntiAlias = true
                                        paint.style = Paint.Style.STROKE
                                        paint.strokeWidth = DensityUtil.dip2px(activity, 1f).toFloat()
                                        rect.top -= DensityUtil.dip2px(activity, 4f).toFloat()
                                        rect.bottom += DensityUtil.dip2px(activity, 4f).toFloat()
                                        rect.left -= DensityUtil.dip2px(activity, 4f).toFloat()
                                        rect.right += DensityUtil.dip2px(activity, 4f).toFloat()
                                        canvas.drawRoundRect(rect, DensityUtil.dip2px(activity, 12f).toFloat(), DensityUtil.dip2px(activity, 12f).toFloat(), paint)

                                    }
                                }).build()
                            // The label is the app version code and alwaysShow is false, so the
                            // guide is shown once per version. The catch below swallows any error,
                            // and the guide is then skipped.
                            NewbieGuide.with(activity).setLabel(AppUtils.getVersionCode(activity!!).toString()).alwaysShow(false).addGuidePage(
                                GuidePage.newInstance().addHighLightWithOptions(
                                    view,
                                    HighLight.Shape.ROUND_RECTANGLE,
                                    DensityUtil.dip2px(activity, 9f),
                                    -3,
                                    highlight
                                )
                                    .setLayoutRes(R.layout.view_guide_rv1)
                                    .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                                        override fun onLayoutInflated(view: View, controller: Controller) {
                                            // dimen is one grid column. Example: a 1080 px wide
                                            // screen gives 270. For position = 6, ll is indented
                                            // (6-5)*270 = 270 and ivUp (6-4)%4*270+135 = 675. For
                                            // position = 2, ll is indented 270 and ivUp 2*270+135 minus
                                            // 9dp.
                                            val dimen = DensityUtil.getScreenWidth(activity) / 4
                                            val ll = view.findViewById<LinearLayout>(R.id.llTop)
                                            val guideIcon = view.findViewById<ImageView>(R.id.mIvGuide)
                                            val ivUp = view.findViewById<ImageView>(R.id.ivUp)
                                            val flView = view.findViewById<FrameLayout>(R.id.flView)
                                            val bottomBg = view.findViewById<ImageView>(R.id.mIvBottom)
                                            val centerRV = requireView().findViewById<RecyclerView>(R.id.mCenterRV)
                                            when {
                                                // Positions above 5 use the right-pointing guide
                                                // image, positions 4 and 5 the left one, and the
                                                // whole block sits below the grid's first row.
                                                position > 3 -> { // 第二行处理 (索引4~7)
                                                    if (position > 5){
                                                        guideIcon.setImageDrawable(activity?.getDrawable(R.drawable.icon_guide_right))
                                                        ll.setPadding((position - 5) * dimen, centerRV.top-dimen/2, 0, 0)
                                                        guideIcon.setPadding(dimen/2,0,0,0)
                                                    }else{
                                                        guideIcon.setImageDrawable(activity?.getDrawable(R.drawable.icon_guide_left))
                                                        ll.setPadding((position - 4) * dimen, centerRV.top-dimen/2, 0, 0)
                                                        guideIcon.setPadding(0,0,dimen/2,0)
                                                    }
                                                    ivUp.setPadding((position - 4) % 4 * dimen + dimen / 2, 0, 0, 0)
                                                    flView.setPadding(0, centerRV.top + centerRV.height, 0, 0)
                                                    bottomBg.setPadding(0, centerRV.bottom + centerRV.height / 2, 0, 0)
                                                }
                                                position > 1 -> { // 第一行非首项处理 (索引2~3)
                                                    guideIcon.setImageDrawable(activity?.getDrawable(R.drawable.icon_guide_right))
                                                    // Positions 2 and 3 sit one and a half columns above
                                                    // the grid top. ivUp is pulled back 9 dp, matching
                                                    // the highlight padding passed above.
                                                    ll.setPadding((position - 1) * dimen, centerRV.top - (dimen * 1.5).toInt(), 0, 0)
                                                    guideIcon.setPadding(dimen/2,0,0,0)
                                                    ivUp.setPadding(position % 4 * dimen + dimen / 2 - DensityUtil.dip2px(activity, 9f), 0, 0, 0)
                                                    flView.setPadding(0, centerRV.top + centerRV.height / 2, 0, 0)
                                                    bottomBg.setPadding(0, centerRV.bottom + centerRV.height / 3, 0, 0)
                                                }
                                                else -> { // 第一行首项处理 (索引0~1)
                                                    guideIcon.setImageDrawable(activity?.getDrawable(R.drawable.icon_guide_left))
                                                    ll.setPadding(position * dimen, centerRV.top - (dimen * 1.5).toInt(), 0, 0)
                                                    guideIcon.setPadding(0,0,dimen/2,0)
                                                    ivUp.setPadding(position % 4 * dimen + dimen / 2 - DensityUtil.dip2px(activity, 9f), 0, 0, 0)
                                                    flView.setPadding(0, centerRV.top + centerRV.height / 2, 0, 0)
                                                    bottomBg.setPadding(0, centerRV.bottom + centerRV.height / 3, 0, 0)
                                                }
                                            }

                                        }
                                    })
                            ).show()
                        }catch (_:Exception){

                        }
                    }

                })
            }
            // The tabs are built from the full server list, not from the trimmed menuList, so apps
            // cut from the grid can still appear as tabs.
            initTabs(it.apps!!)
        }
        // Runs even when apps is empty. showBanner then requests the notice lists.
        presenter?.loadBanner(false)
    }

    override fun showMaxAccountDetail(it: PageMaxAccountDetailResponse.PageMaxAccountDetailInfo) {
        // A null or empty list hides the notice card. Otherwise each showStr becomes one marquee
        // line, with null shown as "", and flipping starts at once.
        if (it.resultList != null && it.resultList!!.size > 0) {
            requireView().findViewById<FrameLayout>(R.id.mCdNotice).visibility = View.VISIBLE
            val list = ArrayList<String>()
            for (i in it.resultList!!.indices) {
                list.add(it.resultList!![i].showStr ?: "")
            }
            notifyMarquee = requireView().findViewById(R.id.mMvNotice)
            notifyMarquee?.startWithList(list)
            notifyMarquee?.startFlipping()
        } else {
            requireView().findViewById<FrameLayout>(R.id.mCdNotice).visibility = View.GONE
        }
    }

    override fun showCompanyAccountRealName(it: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        realNameInfo = it
        // The reserved mobile is stored in SPUtils, where other screens can read it.
        SPUtils.saveString("reservedMobile", it.reservedMobile)
    }

    override fun showRealAuthUpdateStatus(it: CheckNeedUpdateRealAuthStatResponse.CheckNeedUpdateRealAuthStatInfo) {
        // status "0" continues the tapped action, "1" asks whether to add missing documents first,
        // and "2" goes straight to user verification. Any other status does nothing and leaves
        // pendingTopName set.
        when (it.status) {
            "0" -> {
                // Chooses the action from the tile name stored by onItemClick. An empty name,
                // after a branch has already run, does nothing.
                when (pendingTopName) {
                    "付款码" -> {
                        extras?.putString("BUS_CODE", "80060020")
                        pendingTopName = ""
                        NavigationManager.openPayment(activity, extras)
                    }

                    "卡包" -> {
                        pendingTopName = ""
                        NavigationManager.openCardBag(activity, extras)
                    }
                    "扫一扫" -> {
                        pendingTopName = ""
                        RxPermissions(activity!!)
                            .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                            .subscribe(Consumer<Boolean> { granted ->
                                if (granted) {
                                    IntentIntegrator.forSupportFragment(this).apply {
                                        setOrientationLocked(false)
                                        // Only this path limits the scanner to QR codes. The
                                        // direct path and the dialog path accept the scanner's
                                        // default formats.
                                        setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                                        captureActivity = ScanItActivity::class.java
                                        setRequestCode(Constants.scanToPay.scanPayRequestCode)
                                        initiateScan()
                                    }
                                }
                            })
                    }
                    "收款码" -> {
                        pendingTopName = ""
                        extras?.putString("BUS_CODE", "80060040")
                        // reportStatus "2" goes straight to merchant access or the limit query.
                        // Otherwise busiImgStatus "1" takes the same route, and any other value
                        // checks reportStatus: "0" or "4" opens collection, "1" shows the
                        // under-review toast, "3" goes to access, and any other value does
                        // nothing.
                        if (reportStatus == "2") {
                            extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                            extras?.putBoolean("COLLECT", true)
                            // merchantStatus "2", "3" and "4" map to queryMerLimitStatus("0"), ("1")
                            // and ("2"): the argument is the status minus two. "1" opens access
                            // directly. Any other value does nothing.
                            when (merchantStatus) {
                                "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                "2" -> presenter?.queryMerLimitStatus("0")
                                "3" -> presenter?.queryMerLimitStatus("1")
                                "4" -> presenter?.queryMerLimitStatus("2")
                            }
                        } else if (busiImgStatus != "1") {
                            if (reportStatus == "0") {
                                extras?.putString("BUS_CODE", "80060040")
                                NavigationManager.openCollect(activity, extras)
                            } else if (reportStatus == "1") {
                                showToast("资质审核中 请耐心等候")
                            } else if (reportStatus == "3") {
                                extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                                extras?.putBoolean("COLLECT", true)
                                extras?.putString("BUS_CODE", "80060040")
                                when (merchantStatus) {
                                    "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                    "2" -> presenter?.queryMerLimitStatus("0")
                                    "3" -> presenter?.queryMerLimitStatus("1")
                                    "4" -> presenter?.queryMerLimitStatus("2")
                                }
                            } else if (reportStatus == "4") {
                                extras?.putString("BUS_CODE", "80060040")
                                NavigationManager.openCollect(activity, extras)
                            }
                        } else {
                            extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                            extras?.putBoolean("COLLECT", true)
                            when (merchantStatus) {
                                "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                "2" -> presenter?.queryMerLimitStatus("0")
                                "3" -> presenter?.queryMerLimitStatus("1")
                                "4" -> presenter?.queryMerLimitStatus("2")
                            }
                        }
                    }
                }
            }
            "1" -> {
                // Cancelling ("暂不补充") continues the tapped action exactly as status "0" would,
                // while confirming opens user verification with status "3" and this response's
                // centerUid.
                val cdf = CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("您有资质未补充!")
                    .withTitle("温馨提示")
                    .withCancelBtn("暂不补充") {
                        when (pendingTopName) {
                            "付款码" -> {
                                extras?.putString("BUS_CODE", "80060020")
                                pendingTopName = ""
                                NavigationManager.openPayment(activity, extras)
                            }

                            "卡包" -> {
                                pendingTopName = ""
                                NavigationManager.openCardBag(activity, extras)
                            }
                            "扫一扫" -> {
                                pendingTopName = ""
                                RxPermissions(activity!!)
                                    .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                                    .subscribe(Consumer<Boolean> { granted ->
                                        if (granted) {
                                            IntentIntegrator.forSupportFragment(this).apply {
                                                setOrientationLocked(false)
                                                captureActivity = ScanItActivity::class.java
                                                setRequestCode(Constants.scanToPay.scanPayRequestCode)
                                                initiateScan()
                                            }
                                        }
                                    })
                            }
                            "收款码" -> {
                                pendingTopName = ""
                                extras?.putString("BUS_CODE", "80060040")
                                if (reportStatus == "2") {
                                    extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                                    extras?.putBoolean("COLLECT", true)
                                    when (merchantStatus) {
                                        "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                        "2" -> presenter?.queryMerLimitStatus("0")
                                        "3" -> presenter?.queryMerLimitStatus("1")
                                        "4" -> presenter?.queryMerLimitStatus("2")
                                    }
                                } else if (busiImgStatus != "1") {
                                    if (reportStatus == "0") {
                                        extras?.putString("BUS_CODE", "80060040")
                                        NavigationManager.openCollect(activity, extras)
                                    } else if (reportStatus == "1") {
                                        showToast("资质审核中 请耐心等候")
                                    } else if (reportStatus == "3") {
                                        extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                                        extras?.putBoolean("COLLECT", true)
                                        extras?.putString("BUS_CODE", "80060040")
                                        when (merchantStatus) {
                                            "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                            "2" -> presenter?.queryMerLimitStatus("0")
                                            "3" -> presenter?.queryMerLimitStatus("1")
                                            "4" -> presenter?.queryMerLimitStatus("2")
                                        }
                                    } else if (reportStatus == "4") {
                                        extras?.putString("BUS_CODE", "80060040")
                                        NavigationManager.openCollect(activity, extras)
                                    }
                                } else {
                                    extras?.putSerializable("REAL_NAME_INFO", realNameInfo)
                                    extras?.putBoolean("COLLECT", true)
                                    when (merchantStatus) {
                                        "1" -> NavigationManager.openMerchantAccess(activity, extras)
                                        "2" -> presenter?.queryMerLimitStatus("0")
                                        "3" -> presenter?.queryMerLimitStatus("1")
                                        "4" -> presenter?.queryMerLimitStatus("2")
                                    }
                                }
                            }
                        }
                    }
                    .withConfirmBtn("前去补充") {
                        extras?.putString("status", "3")
                        extras?.putString("centerUid", it.centerUid)
                        NavigationManager.openUserVerify(activity, extras)
                    }.withAutoDismiss(true)
                    .buildDialog()

                // activity!! throws if the fragment is detached when the response arrives.
                cdf.show(activity!!.supportFragmentManager, "test")
            }
            "2" -> {
                extras?.putString("status", "3")
                extras?.putString("centerUid", it.centerUid)
                NavigationManager.openUserVerify(activity, extras)
            }
        }
    }

    /**
     * Appends one type-3 entry whose list is shopList itself. An empty response changes nothing.
     */
    override fun showSonMenu(it: PageBusShopListResponse.SonMenuInfo) {
        if (it.busShopInfoVOList.isNotEmpty()) {
            shopList.clear()
            shopList.addAll(it.busShopInfoVOList)
            val d = HomeMultiItemEntity()
            d.itemTpe = 3
            d.sonMenuItemInfoList = shopList
            multiItems.add(d)
        }
    }

    override fun showUnionInfo(it: QueryUnionResponse.QueryUnionInfo) {
        // needRedirectUrl "0" opens the scan-result screen, with the scanned text copied into the
        // response. Any other value opens the redirect URL in the payment web view.
        if (it.needRedirectUrl == "0") {
            it.qrCodeUrl = qrCodeUrl
            extras?.putSerializable("HOME_GOTO_SCAN_PAYMENT", it)
            NavigationManager.openScanResult(activity, extras)
        } else {
            extras?.putString("REDIRECT_URL", it.redirectUrl)
            NavigationManager.openPaymentWebView(activity, extras)
        }
    }

    override fun showCreditCardAgentUrl(it: CreditCardAgentUrlResponse.CreditCardAgentUrlInfo?) {
        // A null response opens the web view with a null URL and the close flag set to true.
        openWebPage("信用卡还款", it?.jumpUrl, true)
    }

    override fun onClickView(v: View) {
        when (v.id) {
            // The tester account cannot open the message screen. mInvite uses the same shareFlag
            // gate as navigateByCode.
            com.jiahe.jiafutong.R.id.mMessage -> if (!isTester) NavigationManager.openNotice(activity, extras)
            com.jiahe.jiafutong.R.id.mListen -> NavigationManager.openReport(activity, extras)
            com.jiahe.jiafutong.R.id.mInvite -> {
                if (SPUtils.getString("shareFlag")=="1"){
                    showToast(SPUtils.getString("shareFlagMsg"))
                }else{
                    NavigationManager.openMaterialShare(activity, extras)
                }

            }
        }
    }

    override fun initData() {
        requireView().findViewById<AppBarLayout>(R.id.mABL).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, i: Int) {
                // abs and the log line only trace the offset. The alpha below uses its own
                // computation.
                val abs = java.lang.Math.abs((i * 1).toFloat())
                LogUtils.debug("当前滑动的值", "滚动百分比totalScrollRange=" + abs / layout.totalScrollRange + "；滚动距离verticalOffset =" + i)

                // verticalOffset runs from 0 to minus totalScrollRange, so the fraction grows from
                // 0 to 1 as the bar collapses. Example: offset -150 with range 300 gives 0.5 and
                // alpha 127.
                val scrollFraction: Float = java.lang.Math.abs(i).toFloat() / layout.totalScrollRange
                val alpha = (255 * scrollFraction).toInt()

                try {
                    // DEFAULT_FLAG picks the header tint: 0 is blue and 1 is red. Any other value
                    // leaves the background unchanged, and any error in this block is swallowed.
                    when (BuildConfig.DEFAULT_FLAG) {
                        0 ->  requireView().findViewById<LinearLayout>(R.id.mTopLL).setBackgroundColor(Color.argb(alpha, 28, 108, 255))
                        1 ->  requireView().findViewById<LinearLayout>(R.id.mTopLL).setBackgroundColor(Color.argb(alpha, 239, 60, 53))
                    }
                } catch (e: Exception) {

                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.mSRL).setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                presenter?.loadAppMenu(false)
            }
        })
        requireView().findViewById<ImageView>(R.id.mMessage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mInvite).setOnClickListener(this)
        // With no network, no load is started and the error state is shown. Retrying from that
        // state leads to onTrigger, which reloads the menu.
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter?.loadAppMenu(false)
        } else {
            requireView().findViewById<View>(R.id.parallax).visibility = View.GONE
            MultiStateUtils.showError(requireView().findViewById(R.id.mMSV))
        }
        MultiStateUtils.bindRetryListeners(requireView().findViewById(R.id.mMSV), this)

    }

    override fun showRedNumberError(it: String?) {
        // A failed count clears the grid's red dot, so an old dot does not stay after an error.
        centerAdapter?.setHasRedNum(false)
    }

    /**
     * Closing a message marks it read, clears the playing flag and moves to the next one, the same
     * as opening it but with no navigation.
     */
    override fun onEnvelopeClosed(item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo) {
        isOfficeMsgPlaying = false
        presenter?.markMessageRead(item.id)
        showNextOfficeMsg()
    }

    /**
     * Top grid tap. It shares lastClickTime with the center grid, so a tap on either grid within
     * clickIntervalMs (1000 ms) of the last accepted one is dropped.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val currentTime = System.currentTimeMillis()
        // 防双击逻辑
        if (currentTime - lastClickTime >= clickIntervalMs) {
            lastClickTime = currentTime
            val item = topList[position]
            // pendingTopName must be set before handleTopItemClick, because the real-auth response
            // that follows reads it to know which action to finish.
            pendingTopName = item.name.toString()
            when (item.name) {
                "付款码" -> handleTopItemClick(item.name)
                "收款码" -> handleTopItemClick(item.name)
                "扫一扫" -> handleTopItemClick(item.name)
                "卡包" -> handleTopItemClick(item.name)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        startBannerFlip()
    }

    override fun onStop() {
        super.onStop()
        stopBannerFlip()
    }

    override fun showOnlineBankcardError(msg: String) {
        LogUtils.debug("查询卡片列表：", msg.toString())
    }

    /**
     * Read through the view contract. It returns "" until showOnlineBankcard has run.
     */
    override fun getBankCardId() = bankCardId
    /**
     * Read through the view contract. It holds the last scanned text or web-view callback payload,
     * and "" before either.
     */
    override fun getQrCodeUrl() = qrCodeUrl

    /**
     * Public entry for a full reload. It starts the same chain as pull-to-refresh.
     */
    fun refreshHomeData() {
        presenter?.loadAppMenu(false)
    }

    /**
     * Receives the QR decode result. A null result shows the "cannot recognize" toast, and any
     * other result is only logged.
     */
    fun handleScanResult(path: String?) {
        if (path == null) {
            showToast("该图片无法识别二维码")
        } else {
            logScanResult(path)
        }
    }

    private fun logScanResult(path: String?) {
        Log.d("Home_扫一扫-识别的图片", path.toString())
    }

    override fun initView() {
        super.initView()
        // The detection check must run before buildTopItems, because it decides which tiles go
        // into topList.
        val userInfo = SPUtils.getUserInfo()
        val mobile: String? = userInfo?.mobile
        val oUid  = SPUtils.getString("OEM_UID")
        // The tester flag is set when the saved mobile equals the detection account phone or the
        // saved OEM_UID equals the fixed value. It is never cleared again within this fragment.
        if (mobile == Constants.DetectionAccount.getPhoneAccount() || oUid == "10012106191810002379") {
            isTester = true
        }

        buildTopItems()
        initTopRecycler()
        initCenterRecycler()
        // The account-detail marquee is requested here as well as in refreshData, so it can appear
        // before the first menu load finishes.
        presenter?.loadMaxAccountDetail()
    }

    private fun initCenterRecycler() {
        val lm = GridLayoutManager(context!!, 4)
        requireView().findViewById<RecyclerView>(R.id.mCenterRV).layoutManager = lm
        centerAdapter = HomeMultiItem1Adapter()
        requireView().findViewById<RecyclerView>(R.id.mCenterRV).adapter = centerAdapter

        centerAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val currentTime = System.currentTimeMillis()
                // 防双击逻辑
                if (currentTime - lastClickTime >= clickIntervalMs) {
                    lastClickTime = currentTime

                    // Items come from the adapter's own data, so the position always refers to
                    // what the grid shows, including the synthetic more tile.
                    val menuInfo = adapter!!.getData()[position] as HomePageAppMenuInfoResponse.HomePageMenuInfo
                    // busFlag "0" goes through openMenuItem by busCode. Otherwise clientType "0"
                    // uses navigateByCode and any other clientType opens buttonUrl in the web
                    // view.
                    if (menuInfo.busFlag == "0") {
                        openMenuItem(menuInfo)
                    } else {
                        if (menuInfo.clientType == "0") {
                            navigateByCode(menuInfo.busCode, menuInfo.menuName)
                        } else {
                            openWebPage(menuInfo.menuName, menuInfo.buttonUrl, false)
                        }
                    }
                }


            }
        })

        requireView().findViewById<ImageView>(R.id.mIvClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Hiding the account-detail card stays in effect until showMaxAccountDetail shows
                // it again with a non-empty list.
                requireView().findViewById<FrameLayout>(R.id.mCdNotice).visibility = View.GONE
            }

        })
    }

    private fun initTabs(it: List<HomePageAppMenuInfoResponse.HomePageMenuInfo>) {
        tabTitles.clear()
        tabFragments.clear()
        for (i in it.indices) {
           // Only menus with busFlag "0" and busType "1" become tabs, each with its own footer
           // fragment for that menu.
           if (it[i].busFlag=="0"){
               if (it[i].busType == "1"){
                   tabTitles.add(it[i].menuName ?: "")
                   tabFragments.add(Home2FooterFragment(it[i]))
               }
           }
        }
        // The old pages are removed before a new adapter is set, because initTabs runs again on
        // every menu load.
        requireView().findViewById<MyViewPager>(R.id.mVP)?.removeAllViews()
        val adapter = MyFragmentPagerAdapter(childFragmentManager, tabFragments, tabTitles)
        requireView().findViewById<MyViewPager>(R.id.mVP)?.adapter = adapter
        // The offscreen limit equals the tab count, so every tab page stays loaded once created.
        requireView().findViewById<MyViewPager>(R.id.mVP)?.offscreenPageLimit = tabTitles.size
        requireView().findViewById<XTabLayout>(R.id.mTabLayout)?.setupWithViewPager(requireView().findViewById<MyViewPager>(R.id.mVP))
    }

    /**
     * An image picked in the scanner arrives here and is decoded off the main thread by
     * QrCodeAsyncTask.
     */
    override fun onPictureIdentified(path: String) {
        Log.d("Home_扫一扫-图片回调：", path.toString())
        decodeQrImage(path)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<MyViewPager>(R.id.mVP).removeAllViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.scanToPay.scanPayRequestCode) {
            // 121 means the scanner returned text in the scanResult extra, a cancel gives "", and
            // any other code is parsed as a ZXing result.
            val scanText: String = when (resultCode) {
                121 -> {
                    // toString on a missing extra yields the text "null", which is why the check
                    // below rejects "null" as well as empty text.
                    data?.getStringExtra("scanResult").toString()
                }

                Activity.RESULT_CANCELED -> {
                    ""
                }

                else -> {
                    val result = IntentIntegrator.parseActivityResult(resultCode, data)
                    // A null result or null contents also becomes the text "null", which the same
                    // check rejects.
                    result?.contents.toString()
                }
            }
            Log.d("首页_扫一扫二维码信息", resultCode.toString())
            if (!TextUtils.isEmpty(scanText)) {
                if (scanText!="null"){
                    // The scanned text is kept in qrCodeUrl. getQrCodeUrl returns it, and
                    // showUnionInfo copies it into the scan-result payload.
                    qrCodeUrl = scanText
                    presenter?.queryUnion()
                }
            }
        }

    }

    override fun showNoticeDialog(it: QueryCltNoticeMagListResponse.QueryCltNoticeMagListInfo) {
        // An empty list shows no dialog. activity!! throws if the fragment is detached.
        if (it.cltNoticeMagLists.isNotEmpty()){
            GetNoticeDialog.show(activity!!,it.cltNoticeMagLists,this)
        }

    }

    override fun showBannerError(msg: String?) {
        showToast(msg)
    }

    override fun showUnionInfoError(msg: String?) {
        showToast(msg)
    }

    override fun showCompanyAccountRealNameError(msg: String?) {
        showToast(msg)
    }

    override fun showPayPasswdQueryError(it: String?) {
        LogUtils.error(className, it)
    }

    override fun showRealAuthUpdateStatusError(it: String?) {
        // checkMerchantOpened is called for its side effect too: with merchantStatus "0" it opens
        // the real-name dialog instead of showing the error toast.
        if (checkMerchantOpened()){
            showToast(it)
        }

    }

    override fun showShareFlagError(it: String?) {

    }


    override fun showMerLimitStatusError(msg: String?) {
        showToast(msg)
    }

    override fun showCreditCardAgentUrlError(msg: String?) {
        showToast(msg)
    }

    override fun showAppMenuError(msg: String?) {
        // A failed menu load ends the refresh and shows the empty state, not the error state used
        // when there is no network.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSRL).finishRefresh()
        requireView().findViewById<View>(R.id.parallax).visibility = View.GONE
        MultiStateUtils.showEmpty(requireView().findViewById(R.id.mMSV))
    }

    fun stopRefreshing() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mSRL).finishRefresh()
    }

    override fun hideNoticeCard(it: String?) {
        requireView().findViewById<FrameLayout>(R.id.mCdNotice).visibility = View.GONE
    }

    override fun showNoticeListError(msg: String?) {
        showToast(msg)
    }

    override fun showPageListError(msg: String?) {

    }
    override fun showPayInfoError(msg: String) {

    }

    override fun showMerchantStatusError(msg: String?) {
        LogUtils.error(className, msg)
    }

    override fun showOfficeMsgListError(msg: String?) {
        showToast(msg)
    }

    /**
     * A null status becomes "" and a null busiImgStatus becomes "0". The company account real-name
     * info is loaded only for a merchant that is not in state "0".
     */
    override fun showMerchantStatus(it: MerchantStatusResponse.MerchantStatusInfo) {
        // A null status becomes "", which checkMerchantOpened lets through. Only a status other
        // than "0" triggers the real-name info load, so realNameInfo stays null for an unopened
        // merchant.
        merchantStatus = it.status ?: ""
        busiImgStatus = it.busiImgStatus ?: "0"
        if (merchantStatus != "0") {
            presenter?.loadCompanyAccountRealName()
        }
    }

    /**
     * Returning true lets onEvent receive the app's events.
     */
    override fun isEventBusEnabled(): Boolean = true
    override fun createPresenter() = Home2Presenter()
    override fun showNoticeDialogError(msg: String?) {
        showToast(msg)
    }

    /**
     * Called from the retry views bound in initData. It reloads the menu.
     */
    override fun onTrigger() {
        presenter?.loadAppMenu(false)
    }


    override fun onEvent(event: BaseEvent) {
        // An event with the homeRefresh code must be a CashAccountEvent; any other type throws a
        // ClassCastException here.
        if (event.code == Constants.EventBusCode.homeRefresh) {
            if ((event as CashAccountEvent).isRefresh) {
                presenter?.loadAppMenu(false)
            }
        }
        if (event.code == Constants.EventBusCode.paymentWebViewCallback) {
            // The web-view callback payload is handled like scanned text: it replaces qrCodeUrl
            // and goes through queryUnion to showUnionInfo.
            qrCodeUrl = (event as PaymentWebViewEvent).callbackJson ?: ""
            presenter?.queryUnion()
        }

    }

    override fun onEnvelopeOpened(item: PageCltOfficeMsgListResponse.PageCltOfficeMsgListItemInfo) {
        // msgOperType "1" navigates by innerLinkAddress with type "2", "2" opens linkAddress as a
        // web page, and "3" opens the red web view with the token appended as "&token=". Any other
        // type only marks the message read.
        if (item.msgOperType == "1"){
            navigateByCode(item.innerLinkAddress,item.msgTitle, "2")
        } else if (item.msgOperType == "2"){
            openWebPage(item.msgTitle,item.linkAddress)
        } else if (item.msgOperType == "3"){
            extras?.putString("webUrl", item.linkAddress+"&token="+getToken())
            extras?.putString("source","0")
            NavigationManager.openRedWebView(activity, extras)
        }
        // Whatever the type, the message is marked read and the next one is queued, the same as in
        // onEnvelopeClosed.
        isOfficeMsgPlaying = false
        presenter?.markMessageRead(item.id)
        showNextOfficeMsg()
    }

    @SuppressLint("SetTextI18n")
    override fun showOnlineBankcard(it: QueryOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {

        // Each pass overwrites bankCardId, so it ends as the id of the last entry. An empty list
        // keeps the previous value.
        for (i in it.resultList.indices) {
            bankCardId = it.resultList[i].id
        }
    }

    /**
     * busFlag "0" builds a menu item from uid and target and routes it by busCode. Any other flag
     * treats target as a navigateByCode code.
     */
    override fun onOpen(target: String,menuName: String,busFlag: String,uid: String) {
        if (busFlag == "0"){
            openMenuItem(
                HomePageAppMenuInfoResponse.HomePageMenuInfo(uid, busCode = target, menuName = menuName)
            )
        }else{
            navigateByCode(target,menuName)
        }

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Decodes a QR image off the main thread and hands the text to handleScanResult. Only weak
     * references to the activity and the fragment are held, so a pending task does not keep them
     * alive.
     */
    class QrCodeAsyncTask(activity: Activity, path: String) : AsyncTask<String, Int, String>() {
        private val imagePath: String = path
        private val activityRef: WeakReference<Activity> = WeakReference(activity)
        var fragmentRef: WeakReference<Home2Fragment>? = null
        /**
         * The vararg argument is not read; the path given to the constructor is decoded instead.
         */
        override fun doInBackground(vararg strings: String): String {
            return QRCodeParseUtils.syncDecodeQRCode(imagePath)
        }
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // If the fragment has been collected or was never set, the result is dropped.
            val fragment = fragmentRef?.get() ?: return
            fragment.handleScanResult(result)
        }
    }


}
