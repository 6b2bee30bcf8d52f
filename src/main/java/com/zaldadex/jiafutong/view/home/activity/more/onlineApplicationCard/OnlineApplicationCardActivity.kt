/*
 * Runs a business-listing screen for card applications or credit loans, chosen by the menu entry
 * passed in when it opens. The presenter loads order statistics and the banner. When the banner
 * arrives, it triggers the shop-list load, and each response adds rows to the shared itemList
 * behind the recycler adapter. Scrolling to the end switches loadState to 3, so later shop pages
 * extend the existing best-shop row instead of adding new rows. The invite flow runs in this
 * order: a menu click with busCode 9000 requests storage permissions, the grant checks the share
 * URL and the WeChat install, and a dialog choice sends a webpage share to a chat or to the
 * timeline.
 */
package com.zaldadex.jiafutong.view.home.activity.more.onlineApplicationCard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.onlineAppliCard.onlineApplicationCardMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareResponse
import com.zaldadex.jiafutong.model.data.statistical.BusOrderStatisticsListResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.share.Util
import com.zaldadex.jiafutong.view.home.adapter.WxShareAdapter
import com.zaldadex.jiafutong.view.home.adapter.onlineApliCardAdapter.OnlineApplicationCardAdapter
import com.zaldadex.jiafutong.view.home.listener.OnClickGoTOBestListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.home.listener.OnSpreatItemListener
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.stx.xhb.xbanner.XBanner
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.home_activity_online_application_card.*

import org.litepal.LitePal

//网申办卡
class OnlineApplicationCardActivity : PermissionsActivity<OnlineApplicationCardContract.View, OnlineApplicationCardPresenter>(),
    OnlineApplicationCardContract.View, OnDynamicBannerListener, OnClickGoTOBestListener,
    OnSpreatItemListener, OnDynamicMenuItemClickClickListener,
    OnLoadMoreListener {
    /**
     * Menu entry read from the launch arguments in initWindow; it supplies busCode and the uid
     * used for shop-list requests.
     */
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null
    private var adapter:OnlineApplicationCardAdapter?=null
    private var loadMoreFooter: LoadMoreFooterView?=null
    private var banner:XBanner?=null
    private var shareTitle: String? = null
    /**
     * WeChat API handle created in registerWxApp; shareWebpage and checkWxAndShare both read it.
     */
    var wxApi: IWXAPI? = null
    /**
     * Sent as the isBest argument on every shop-list request, first page and later pages alike.
     */
    private var requestType="1"
    private val bannerList:ArrayList<BannerInfoUrl> = arrayListOf()

     /**
      * Backing rows for the recycler adapter: showBanner appends a type 1 row and showShopList
      * appends a type 2 row on non-paging loads.
      */
     private val itemList = arrayListOf<onlineApplicationCardMultiItemEntity>()

    /**
     * One list instance is shared by the banner row and the best-shop row, so a shop added here
     * shows up under both entries.
     */
    private val bestShopList = arrayListOf<PageBusShopListResponse.SonMenuItemInfo>()
    private val shopList = arrayListOf<PageBusShopListResponse.SonMenuItemInfo>()

    /**
     * Copied from menuInfo in initWindow; it selects the header texts, the banner confFlag, the
     * matching statistics entry and the order-list title.
     */
    private var busCode: String? = ""
    private var confFlag:String=""
    //分页 加载状态
    //页面加载模式
    private var loadState: Int = 1

    /**
     * Set to "1" only by the invite menu item, so onPermissionGranted starts the share only after
     * that click.
     */
    private var shareMode: String = "0"

    /**
     * Filled from the shop-list response; an empty busShareUrl keeps the previous value, and a
     * blank value blocks sharing.
     */
    private var shareUrl: String? = ""

    /**
     * Overwritten by the dialog choice just before each share, so this default counts only if
     * shareWebpage ran without the dialog.
     */
    private var shareScene: Int = SendMessageToWX.Req.WXSceneTimeline

    /**
     * Edge length in pixels of the square thumbnail attached to the shared webpage.
     */
    private val thumbSize = 150

    /**
     * Storage permissions requested before the invite share; permissionRationale pairs with this
     * array.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val permissionRationale = arrayOf("申请读写设备目录的权限")
    /**
     * 分享菜单列表
     */
    private val shareInfoList: MutableList<ShareResponse.ShareInfo> = mutableListOf()

    /**
     * 分享图标列表
     */
    private val shareIconList = listOf(
        R.drawable.home_icon_partner,
        R.drawable.home_icon_friend
    )

    /**
     * 分享标签列表
     */
    private val shareLabelList = listOf("微信好友", "朋友圈")


    override fun getLayoutId(): Int {
       return R.layout.home_activity_online_application_card
    }
    override fun showEmpty() {
    }

    /**
     * With type "webpage" the result is "webpage" followed by the current epoch milliseconds; with
     * a null type it is the milliseconds alone.
     */
    private fun buildTransactionId(type: String?): String {
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else {
            "$type${System.currentTimeMillis()}"
        }
    }

    /**
     * 加载动态菜单列表
     */
    private fun initRecyclerView() {
        //设置布局管理器
        val customLinearLayoutManager = CustomLinearLayoutManager(this)
        // The adapter is built on itemList itself, so rows appended later by showBanner and
        // showShopList appear after notifyDataSetChanged.
        mRV1.layoutManager = customLinearLayoutManager
        //适配器
         adapter = OnlineApplicationCardAdapter(itemList)
        mRV1.iAdapter = adapter
        // These registrations route banner-bind, go-to-best and spread clicks back to this
        // activity's callbacks.
        adapter!!.setOnDynamicBannerListener(this)
        adapter!!.setOnClickGoTOBestListener(this)
        adapter!!.setOnSpreatItemListener(this)
    }
    /**
     * 初始化分享菜单项
     */
    private fun initShareItems() {
        // Clearing first keeps repeated dialog openings from duplicating entries; icons and labels
        // are paired by index, so the two lists must stay the same length.
        shareInfoList.clear()
        for (i in shareIconList.indices) {
            val shareInfo = ShareResponse.ShareInfo(shareIconList[i], shareLabelList[i])
            shareInfoList.add(shareInfo)
        }
    }

    /**
     * 注册 WX
     */
    private fun registerWxApp() {
        // The same id string is passed to both createWXAPI and registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 分享 Web 页面
     */
    private fun shareWebpage() {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareUrl

        val msg = WXMediaMessage(webpage)
        // Title and description are built from the app_name string resource, so they follow the
        // current locale's value.
        msg.title = getString(R.string.app_name)+"邀请函"
        msg.description = "邀请您加入${getString(R.string.app_name)}，足不出户，乐享收益！"

        // The launcher icon is scaled to a thumbSize square, and the full-size bitmap is recycled
        // as soon as the scaled copy exists.
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true)
        bitmap.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req().apply {
            transaction = buildTransactionId("webpage")
            message = msg
            scene = shareScene
        }
        // Sent with the scene last chosen in the share dialog.
        wxApi!!.sendReq(req)
    }

    private fun checkWxAndShare() {
        // Only an explicit false blocks sharing; if wxApi is null the comparison is false and the
        // dialog still opens.
        if (wxApi?.isWXAppInstalled == false) {
            showToast("当前设备没有安装微信客户端！")
        } else {
            showShareDialog(this)
        }
    }
    

    /**
     * banner stays null until the adapter reports its XBanner through onBannerBind, so before that
     * these calls do nothing.
     */
    private fun startBannerPlay() {
        banner?.startAutoPlay()
    }

    private fun stopBannerPlay() {
        banner?.stopAutoPlay()
    }

    /**
     * Fills the two order counters from the statistics entry whose busInfo busCode equals this
     * screen's busCode. The label texts combine the entry's order-key and unit-name values.
     */
    override fun showOrderStatistics(it: BusOrderStatisticsListResponse.BusOrderStatisticsInfo) {
        if (it.resultList?.isNotEmpty()!!){
            it.resultList.forEach { statisticsItem->
                if (statisticsItem.busInfo?.get("busCode") == busCode){
                    findViewById<TextView>(R.id.mMyRecommendNumb).text = statisticsItem.mySelfOrder
                    findViewById<TextView>(R.id.mGropRecommendNumb).text = statisticsItem.sonOrder
                    findViewById<TextView>(R.id.mMyRecommendTV).text = "${statisticsItem.busInfo?.get("myOrderKey")}(${statisticsItem.busInfo?.get("unitName")})"
                    findViewById<TextView>(R.id.mGropRecommendTV).text = "${statisticsItem.busInfo?.get("teamOrderKey")}(${statisticsItem.busInfo?.get("unitName")})"
                }
            }
        }else{
            // An empty result list resets both counters to "0" and leaves the label texts
            // unchanged.
            findViewById<TextView>(R.id.mMyRecommendNumb).text = "0"
            findViewById<TextView>(R.id.mGropRecommendNumb).text = "0"
        }



    }

    override fun showBannerError(msg: String?) {
        showToast(msg)
    }

    override fun showOrderStatisticsError(msg: String) {
        showToast(msg)
    }

    override fun onBannerBind(mBanner: XBanner?) {
        banner=mBanner
    }

    /**
     * Called after the storage permissions are granted; only the invite mode ("1") leads anywhere,
     * and it needs a share URL from the shop-list response.
     */
    override fun onPermissionGranted() {
        when (shareMode) {
            "1" -> {
                if (shareUrl.isNullOrBlank()) {
                    showToast("推广地址异常，暂不支持推广")
                } else {
                    checkWxAndShare()
                }
            }
        }
    }


    /**
     * A null param also takes the web-view branch, because only the empty string opens the
     * secondary screen with this screen's menuInfo.
     */
    override fun onClickGoToBest(param: String?) {
        if (param != ""){
            navBundle?.putString("View_Source","change")
            navBundle?.putString("web_title","")
            navBundle?.putString("web_url",param)
            NavigationManager.openWebView(this,navBundle)
        } else {
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openSecondary(this, navBundle)
        }

    }

    //点击推广
    override fun onSpreadItemClick(item: PageBusShopListResponse.SonMenuItemInfo) {
        navBundle?.putSerializable("HOME_BUSINESS_ITEM_INFO", item)
        NavigationManager.openSpread(this, navBundle)
    }

    /**
     * Adds the banner row and then requests the first shop page. Because the shop list is
     * requested only from here, the banner row sits at index 0 and the best-shop row at index 1.
     */
    override fun showBanner(it: BannerMouldResponse.BannerMouldInfo) {
      bannerList .clear()
        if (it.bannerList.isNotEmpty()){
            for (i in 0 until it.bannerList.size) {
                bannerList.add(BannerInfoUrl(it.bannerList[i]))
            }
        } else {
            // An empty banner list still gets one entry built from empty strings, so the banner
            // row always has at least one item.
            val mDynamicBannerInfo = BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "", ""))
            bannerList.add(mDynamicBannerInfo)
        }

        bestShopList.clear()
        val multiItemEntity=onlineApplicationCardMultiItemEntity()
        multiItemEntity.itemTpe=1
        multiItemEntity.dynamicBannerInfo=bannerList
        multiItemEntity.bestMenuItemInfoList=bestShopList
        itemList.add(multiItemEntity)

        adapter?.notifyDataSetChanged()
        presenter?.loadShopList(showLoading = false, menuInfo?.uid, isBest = requestType)//分页加载

    }


    /**
     * The presenter reads this as the paging mode: 1 until the first load-more and 3 from then on,
     * since nothing resets it.
     */
    override fun getPageMode(): Int {
        return loadState
    }

    override fun getConfFlag(): String {
        return confFlag
    }
    override fun getBusCode():String{
       return busCode.toString()
    }

    /**
     * bool true marks the last page: load-more is turned off and the footer shows the end state.
     * Otherwise load-more stays on and the footer is hidden.
     */
    override fun showShopList(it: PageBusShopListResponse.SonMenuInfo,bool: Boolean) {
        if (it.busShareUrl?.isNotEmpty()!!) {
            shareUrl = it.busShareUrl
        }

        if (bool){
            mRV1.setLoadMoreEnabled(false)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        }else{
            mRV1.setLoadMoreEnabled(true)
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // Outside paging mode, shops with isBest "1" are collected into bestShopList and a new
        // type 2 row is appended.
        if (loadState!=3){
            for (i in 0 until it.busShopInfoVOList.size) {
                if (it.busShopInfoVOList[i].isBest == "1") {
                    bestShopList.add(it.busShopInfoVOList[i])
                }
            }
            val multiItemEntity=onlineApplicationCardMultiItemEntity()
            multiItemEntity.itemTpe= 2
            multiItemEntity.bestMenuItemInfoList=bestShopList
            itemList.add(multiItemEntity)
            adapter?.notifyDataSetChanged()
        } else {
            // In paging mode, best shops go into the list held by the adapter's second row, and
            // nothing is added unless the adapter has more than one row.
            for (i in 0 until it.busShopInfoVOList.size) {
                if (it.busShopInfoVOList[i].isBest == "1") {
                    if ( adapter?.data?.size!! >1){
                        adapter?.data?.get(1)?.bestMenuItemInfoList?.add(it.busShopInfoVOList[i])
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }


    }

    override fun showShopListError(msg: String?) {
        showToast(msg)
    }

    /**
     * Switches to paging mode before the request so that showShopList appends to the existing row.
     */
    override fun onLoadMore() {
        loadState = 3
        presenter?.loadShopList(showLoading = false, menuInfo?.uid, isBest = requestType)//分页加载
    }

    override fun createPresenter(): OnlineApplicationCardPresenter? {
        return OnlineApplicationCardPresenter()
    }

    /**
     * 该方法中初始化控件
     * */
    override fun initView() {
        super.initView()
        // The statistics, banner and WeChat registration are started here. The recycler is set up
        // before the banner request, whose response adds the first row.
        presenter?.loadOrderStatistics(showLoading = false)
        //加載動態Recyclerview菜單
        initRecyclerView()
        //加载广告条
        presenter?.loadBanner(showLoading = false)
        //微信分享注册
        registerWxApp()
    }

    /**
     * 该方法中处理事件监听
     * */
    override fun initListeners() {
        super.initListeners()
        // The footer is cached so showShopList can switch its status between THE_END and GONE.
        loadMoreFooter = mRV1.loadMoreFooterView as LoadMoreFooterView
        mRV1.setOnLoadMoreListener(this)
        mABC.rightTextView.setOnClickListener {
            // The order-list title depends only on busCode 8002, while initWindow tests for 8003,
            // so any other busCode gets the loan title here.
            if (busCode == "8002"){
                navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE","办卡订单")
            }else{
                navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_TITLE","贷款订单")
            }
            navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_QUERY_TYPE","0")
            navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_SEARCH_TYPE","0")
            navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_BUS_CODE",busCode)
            navBundle?.putString("COMMON_STATISTICAL_FRAGMENT_DETAIL_NAME","")
            NavigationManager.openRiseDetailStatus(this, navBundle)
        }
        mABC.setOnLeftIconClickListener {
            finish()
        }

    }

    override fun initWindow() {
        super.initWindow()
        // The launch arguments must carry the menu entry under HOME_APP_MENU_INFO_ITEM; the cast
        // expects that type.
        menuInfo = argsBundle?.getSerializable("HOME_APP_MENU_INFO_ITEM") as HomePageAppMenuInfoResponse.HomePageMenuInfo
        Log.d("${menuInfo?.menuName} :", "${menuInfo?.busCode}")
        busCode=menuInfo?.busCode
        //网申办卡(8002)  信用贷款(8003)
        if (busCode == "8003"){
            mABC.rightTextView.text = "贷款订单"
            mABC.titleTextView.text = "信用贷款"
            // The banner confFlag is "4" for credit loans and "2" for everything
            // else.
            confFlag="4"
        } else {
            mABC.rightTextView.text = "办卡订单"
            mABC.titleTextView.text = "网申办卡"
            confFlag="2"
        }
        mABC.rightTextView.visibility = View.VISIBLE
    }

    /**
     * Banner子项内容的点击响应
     */
    override fun onMenuGroupClick(param: String?) {
        // Sends the banner item's param to the picture screen with a fixed title meaning
        // "details".
        navBundle?.putString(
            "Banner_FRAGMENT_URL_PIC",
            param
        )
        navBundle?.putString(
            "Banner_FRAGMENT_URL_TITLE",
            "详情"
        )
        NavigationManager.openBannerPicture(this, navBundle)
    }

    /**
     * 打开网页链接
     */
    override fun onFunctionClick(title: String?, url: String?) {
        // Writes into argsBundle, the same bundle initWindow read the menu entry from, rather than
        // into navBundle.
        argsBundle?.putString("web_title", title)
        argsBundle?.putString("web_url", url)
        NavigationManager.openWebView(this, argsBundle)
    }

    /**
     * Recyclerview子项内容的点击响应
     */
    override fun onMenuItemClick(code: String?, menuName: String?) {
        navBundle?.putString("HOME_TITLE", menuName)
        when (code) {
            "1" -> {
                NavigationManager.openHbgl(this, navBundle)
            }
            "2" ->{
                NavigationManager.openMineRights(this, navBundle)
            }
            "3" -> {
                NavigationManager.openExerciseList(this, navBundle)
            }
            "4" -> {
                NavigationManager.openSpcg(this, navBundle)
            }
            "5" -> {
                // The LitePal database is opened before the report screen is launched.
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "6" -> {
                NavigationManager.openMerchantList(this, navBundle)
            }
            "7" -> {
                NavigationManager.openYqhb(this, navBundle)
            }
            "8" -> {
                NavigationManager.openRecord(this, navBundle)
            }
            "9" ->{

            }
            "10" ->{

            }
            "11" ->{
                NavigationManager.openScore(this, navBundle)
            }
            "9001" -> {
                NavigationManager.openSpcg(this, navBundle)
            }
            "9002" -> {
                NavigationManager.openYqhb(this, navBundle)
            }
            "9003" -> {
                NavigationManager.openHbgl(this, navBundle)
            }
            "9004" -> {
                NavigationManager.openMineRights(this, navBundle)
            }
            "9005" -> {
                NavigationManager.openMyRights(this, navBundle)
            }
            "9006" -> {
                // The LitePal database is opened here too, before the report screen is launched.
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "9007" -> {
                NavigationManager.openMerchantList(this, navBundle)
            }
            "9008" -> {
                NavigationManager.openScore(this, navBundle)
            }
            "9009" -> {
                NavigationManager.openExerciseList(this, navBundle)
            }
            "9010" -> {
                NavigationManager.openCollege(this, navBundle)
            }
            "9011" -> {
                NavigationManager.openRedEnvelopes(this, navBundle)
            }
            "9012" -> {
                NavigationManager.openTerminalBinding(this, navBundle)
            }
        }
    }

    /**
     * Routes by the clicked entry's busCode. Code 9000 starts the invite flow through the
     * permission request, and the fallback passes this screen's menuInfo rather than the clicked
     * entry.
     */
    override fun onMenuInfoClick(adapterMenuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        if (adapterMenuInfo.busCode == "8005"){
            navBundle?.putString("HOME_TITLE", adapterMenuInfo.menuName)
            NavigationManager.openSpcg(this, navBundle)
        } else if (adapterMenuInfo.busCode == "8006"){
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", adapterMenuInfo)
            NavigationManager.openAggregate(this, navBundle)
        } else if (adapterMenuInfo.busCode == "8007"){
            NavigationManager.openMyTerminalList(this, navBundle)
        } else if (adapterMenuInfo.busCode == "8001"){
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", adapterMenuInfo)
            NavigationManager.openPosSpecialArea(this, navBundle)
        } else if (adapterMenuInfo.busCode == "9000"){//好友邀请
            shareMode = "1"
            requestPermission(permissions, permissionRationale)
        } else {
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openSecondary(this, navBundle)
        }
    }

    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        // The share items are rebuilt on every opening, and the dialog is pinned full-width to the
        // bottom of the screen.
        initShareItems()
        val dialog = Dialog(context, R.style.DialogTheme)
        val contentView = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share,null)
        dialog.setContentView(contentView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window: Window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val mIRV=contentView.findViewById<IRecyclerView>(com.jiahe.jiafutong.R.id.mIRV)
        // Grid with four columns for the two share targets.
        val gm=GridLayoutManager(this,4)
        mIRV.layoutManager=gm
        val shareAdapter=WxShareAdapter()
        //给Adapter传参
        shareAdapter.setNewData(shareInfoList)
        mIRV.iAdapter=shareAdapter
        //item的点击事件
        shareAdapter.setOnItemClickListener { adapter, view, i ->
            when (shareLabelList[i - 2]) {
                "微信好友" -> {
                    shareScene = SendMessageToWX.Req.WXSceneSession
                    shareWebpage()
                }
                "朋友圈" -> {
                    shareScene = SendMessageToWX.Req.WXSceneTimeline
                    shareWebpage()
                }
            }
            dialog.dismiss()
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {

        }
    }

    /**
     * Banner auto-play runs only while the activity is visible and is stopped again in onStop.
     */
    override fun onStart() {
        super.onStart()
        startBannerPlay()
    }

    override fun onStop() {
        super.onStop()
        stopBannerPlay()
    }
}
