/*
 * Drives the POS area screen: a scroll-locked list holds a menu grid and a banner/notice block,
 * and a fixed footer shows three statistics under time filter tabs. The adapter's `items` list is
 * filled by a chain of presenter callbacks. Setup requests merchant status, merchant counts and
 * the sub-menu. `showSonMenu` adds the grid and then requests the banner. `showBanner` adds the
 * banner block and then requests the deal statistics. The footer state (`tabType`,
 * `selectedTabIndex`) is handed back to the presenter through `getAccountType` and `getTimeType`.
 * Menu clicks turn bus codes into titles, and `handleMenuJump` sends users who are not yet
 * real-name verified (status "0") to the real-name dialog first.
 */
package com.zaldadex.jiafutong.view.pos.activity.special

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.dialog.StatisticallyIntroducedDialog
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.model.data.home.home.HomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.home.home.HomeTopResponse
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.statistical.DealStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.MerStatisticsResponse
import com.zaldadex.jiafutong.model.data.statistical.ProductStatisticsResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.payment.adapter.AggregateAdapter
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.google.zxing.integration.android.IntentIntegrator
import com.stx.xhb.xbanner.XBanner

import kotlinx.android.synthetic.main.activity_pos_sepecial_area.*

/**
 * POS专区
 */
class PosSpecialAreaActivity : BackBaseActivity<PosSpecialAreaContract.View, PosSpecialAreaPresenter>(),
    PosSpecialAreaContract.View, OnDynamicMenuItemClickClickListener, OnDynamicBannerListener {

    /** 统计布局控件*/
    private var merchandiseText: TextView? = null
    private var transactionText: TextView? = null
    private var mineIcon: ImageView? = null
    private var mineAmountText: TextView? = null
    private var directlyIcon: ImageView? = null
    private var teamIcon: ImageView? = null
    // The three type rows (transaction, terminal, merchant). A click on a row sets `tabType`,
    // restyles the three title texts and requests statistics again.
    private var transactionLayout: LinearLayout? = null
    private var terminalLayout: LinearLayout? = null
    private var merchandiseLayout: LinearLayout? = null
    private var directlyAmountText: TextView? = null
    private var teamAmountText: TextView? = null
    private var tabLayout: XTabLayout? = null
    private var merchandiseIcon: ImageView? = null
    private var terminalIcon: ImageView? = null
    private var transactionIcon: ImageView? = null
    private var mineTagText: TextView? = null
    private var sonDealTagText: TextView? = null
    private var teamTagText: TextView? = null
    private var terminalText: TextView? = null

    // Created in `initRecyclerView` over `items`, so any change to `items` needs a
    // `notifyDataSetChanged` on this adapter before it shows.
    private var adapter: AggregateAdapter? = null
    // Set only when the adapter calls back through `onBannerBind`. Until then the start and stop
    // of autoplay in `onStart`/`onStop` do nothing, because of the safe calls.
    private var banner: XBanner? = null
    /**商户认证状态*/
    private var merchantAuthStatus: String? = null
    // Saved from the merchant status result but not read anywhere in this class.
    private var busiImgStatus: String? = null
    // Parent menu entry passed in by the caller. Its `uid` is returned by `getParentUid` and
    // forwarded as PARENT_UID when the "更多" page opens.
    private var menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo? = null
    // Filled by `showCompanyAccount`, which is requested only after a status other than "0"
    // arrives.
    private var companyAccountItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    /**
     * 扫码支付的传递
     */
    private var scanResult = ""
    /**
     * 封装菜单
     */
    private val menuInfos: ArrayList<HomePageAppMenuInfoResponse.HomePageMenuInfo> = ArrayList()
    // Cleared in `clearData` together with `items`; nothing else in this class adds to it.
    private val topInfos: ArrayList<HomeTopResponse.HomeTopInfo> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_pos_sepecial_area
    }

    // `clearData` runs before the adapter is built, so the adapter starts over an empty `items`
    // list.
    override fun initView() {
        super.initView()
        //清空数据
        clearData()
        //初始化RecycleView数据
        initRecyclerView()
    }

    // The merchant status request starts here, after the back button is wired. Its result replaces
    // the auth status taken from the extras.
    override fun initListeners() {
        super.initListeners()
        /**
         * 头部返回
         */
        mABC.getLeftIconView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // `false` is passed through to the presenter unchanged. The same flag is used for every
        // load call in this class.
        presenter?.loadMerchantStatus(false)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("POS专区")
        // A missing extra counts as "0", which is the unverified state. So until
        // `showMerchantStatus` answers, every gated menu click opens the real-name dialog.
        merchantAuthStatus = argsBundle?.getString("MERCHANT_AUTH_STATUS") ?: "0"
        // The cast is to a non-null type. The screen therefore needs the HOME_APP_MENU_INFO_ITEM
        // extra: if `argsBundle` or the entry is null, the cast throws.
        menuInfo = argsBundle?.getSerializable("HOME_APP_MENU_INFO_ITEM") as HomePageAppMenuInfoResponse.HomePageMenuInfo
        // Merchant counts are requested at setup even though the footer starts on the transaction
        // type. Their result writes the three amount texts only while the merchant type is
        // selected.
        presenter?.loadMerStatistics(false)
        // Starts the request chain. The sub-menu result triggers the banner load, and the banner
        // result triggers the deal statistics load.
        presenter?.loadSonMenu(false)
    }
    /**
     * 清空数据
     */
    private fun clearData(){
        // Removes entries so that the menu and banner blocks appended later by the callbacks are
        // not stacked on old ones.
        topInfos.clear()
        items.clear()
    }

    /**
     * 初始化RecycleView
     */
    private fun initRecyclerView(){
        // The layout manager has scrolling turned off, so the list itself does not scroll.
        val customLinearLayoutManager = CustomLinearLayoutManager(this)
        customLinearLayoutManager.setScrollEnabled(false)
        // The statistics footer is inflated once, added as a footer view and bound in
        // `initFootView` before the adapter is attached. The footer references stay valid for the
        // life of the activity.
        val contentView = LayoutInflater.from(this).inflate(R.layout.pos_layout_special_area_item_4, null)
        mRV.addFooterView(contentView)
        /**显示统计数据*/
        initFootView(contentView)
        mRV.setLayoutManager(customLinearLayoutManager)
        // The adapter gets the same `items` instance that `showSonMenu` and `showBanner` add to
        // later.
        adapter = AggregateAdapter(items)
        mRV.setIAdapter(adapter)
        // The activity receives the banner binding and the menu clicks, which is how
        // `onBannerBind`, `onMenuItemClick`, `onMenuInfoClick` and the other callbacks are
        // reached.
        adapter!!.setOnDynamicBannerListener(this)
        adapter!!.setOnDynamicMenuItemClickListener(this)
    }

    /*********************************************处理footView开始**************************************************/

    private val timeFilterLabels: Array<String> = arrayOf("全部", "今日", "昨日", "本月", "上月")

    /** 统计类型   0:交易；1:终端；2:商户*/
    private var tabType: String = "0"
    /**我的数量*/
    private var mineValue: String? = "0"
    /**直属数量*/
    private var sonValue: String? = "0"
    /**团队数量*/
    private var teamValue: String? = "0"

    // Binds the footer views and builds the five time tabs. It then shows the transaction type as
    // selected, with "0" values, and installs the click handlers for the three type rows, the time
    // tabs and the three info icons. Type rows and time tabs both end in `loadDealStatistics`, and
    // the presenter reads the current choice back through `getAccountType` and `getTimeType`.
    private fun initFootView(footView: View?) {
        footView?.let {
            // These four ids are resolved through a different `R` class from the rest of the
            // footer ids.
            tabLayout = it.findViewById(com.jiahe.jiafutong.R.id.mTabLayout)
            mineAmountText = it.findViewById(com.jiahe.jiafutong.R.id.mAmountMine)
            directlyAmountText = it.findViewById(com.jiahe.jiafutong.R.id.mAmountDirectly)
            teamAmountText = it.findViewById(com.jiahe.jiafutong.R.id.mAmountTeam)
            merchandiseIcon = it.findViewById(R.id.iv_merchandise)
            terminalIcon = it.findViewById(R.id.iv_terminal)
            transactionIcon = it.findViewById(R.id.iv_transaction)
            mineTagText = it.findViewById(R.id.mMyTag)
            sonDealTagText = it.findViewById(R.id.mSonDealTag)
            teamTagText = it.findViewById(R.id.mTeamTag)
            terminalText = it.findViewById(R.id.tv_terminal)
            merchandiseText = it.findViewById(R.id.tv_merchandise)
            transactionText = it.findViewById(R.id.tv_transaction)
            mineIcon = it.findViewById(R.id.iv_mine)
            directlyIcon = it.findViewById(R.id.iv_directly)
            teamIcon = it.findViewById(R.id.iv_team)
            transactionLayout = it.findViewById(R.id.ll_transaction)
            terminalLayout = it.findViewById(R.id.ll_terminal)
            merchandiseLayout = it.findViewById(R.id.ll_merchandise)
            /**
             * 初始化时间筛选数据
             */
            for (timeFilterLabel in timeFilterLabels.indices) {
                // One tab per label, in array order. The tab position therefore matches the index
                // comment on `selectedTabIndex` (0 all, 1 today, 2 yesterday, 3 this month, 4 last
                // month).
                tabLayout?.newTab()?.setText(timeFilterLabels[timeFilterLabel])?.let { tab -> tabLayout?.addTab(tab) }
            }
            /**
             * 默认选中“全部”,当前tab没有全选，就默认选中第一个tab
             */
            tabLayout?.getTabAt(0)?.select()
            /**
             * 商户，介绍数量,默认为0
             */
            mineAmountText?.text = mineValue
            directlyAmountText?.text = sonValue
            teamAmountText?.text = teamValue
            //一进页面，默认选中交易
            tabType = "0"
            //显示交易布局
            merchandiseIcon?.visibility = View.INVISIBLE
            terminalIcon?.visibility = View.INVISIBLE
            transactionIcon?.visibility = View.VISIBLE
            /**
             * 改变交易第一个单位
             */
            mineTagText?.text = "我的交易(元)"
            sonDealTagText?.text = "直属交易(元)"
            teamTagText?.text = "团队交易(元)"
            /**
             * select
             */
            terminalText?.setTextColor(Color.parseColor("#333333"))
            merchandiseText?.setTextColor(Color.parseColor("#333333"))
            transactionText?.setTextColor(Color.parseColor("#303133"))
            /***
             * set title size
             */
            terminalText?.setTextSize(13F)
            merchandiseText?.setTextSize(13F)
            transactionText?.setTextSize(15F)
            transactionText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            merchandiseText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            terminalText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            /**交易的点击事件*/
            transactionLayout?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    /**改变tab type*/
                    tabType = "0"
                    //显示交易布局
                    merchandiseIcon?.visibility = View.INVISIBLE
                    terminalIcon?.visibility = View.INVISIBLE
                    transactionIcon?.visibility = View.VISIBLE
                    /**
                     * 改变交易第一个单位
                     */
                    mineTagText?.text = "我的交易(元)"
                    sonDealTagText?.text = "直属交易(元)"
                    teamTagText?.text = "团队交易(元)"
                    /**
                     * select
                     */
                    terminalText?.setTextColor(Color.parseColor("#333333"))
                    merchandiseText?.setTextColor(Color.parseColor("#333333"))
                    transactionText?.setTextColor(Color.parseColor("#303133"))
                    /***
                     * set title size
                     */
                    terminalText?.setTextSize(13F)
                    merchandiseText?.setTextSize(13F)
                    transactionText?.setTextSize(15F)
                    transactionText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    merchandiseText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    terminalText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    /**
                     * set 交易 pic
                     */
                    mineIcon?.setBackgroundResource(R.drawable.aggregate_icon_mine)
                    directlyIcon?.setBackgroundResource(R.drawable.aggregate_icon_directly)
                    teamIcon?.setBackgroundResource(R.drawable.aggregate_icon_team)
                    // The same presenter call as the other two type rows; the type it reports
                    // comes from `tabType`, which was set just above.
                    presenter?.loadDealStatistics(false)
                }
            })
            /**终端的点击事件*/
            terminalLayout?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    /**改变tab type*/
                    tabType = "1"
                    //显示终端布局
                    merchandiseIcon?.visibility = View.INVISIBLE
                    terminalIcon?.visibility = View.VISIBLE
                    transactionIcon?.visibility = View.INVISIBLE
                    /**
                     * select
                     */
                    terminalText?.setTextColor(Color.parseColor("#303133"))
                    merchandiseText?.setTextColor(Color.parseColor("#333333"))
                    transactionText?.setTextColor(Color.parseColor("#333333"))
                    /***
                     * set title size
                     */
                    terminalText?.setTextSize(15F)
                    merchandiseText?.setTextSize(13F)
                    transactionText?.setTextSize(13F)
                    transactionText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    merchandiseText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    terminalText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    /**
                     * 改变终端单位
                     */
                    mineTagText?.text = "我的终端(台)"
                    sonDealTagText?.text = "直属终端(台)"
                    teamTagText?.text = "团队终端(台)"
                    /**
                     * set 终端 pic
                     */
                    mineIcon?.setBackgroundResource(R.drawable.ic_teminal_mine)
                    directlyIcon?.setBackgroundResource(R.drawable.ic_teminal_directly)
                    teamIcon?.setBackgroundResource(R.drawable.ic_teminal_team)
                    // The terminal statistics are requested through the same deal statistics call,
                    // with `getAccountType` now returning "1".
                    presenter?.loadDealStatistics(false)
                }
            })
            /**商户的点击事件*/
            merchandiseLayout?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    /**改变tab type*/
                    tabType = "2"
                    //显示商户布局
                    merchandiseIcon?.visibility = View.VISIBLE
                    terminalIcon?.visibility = View.INVISIBLE
                    transactionIcon?.visibility = View.INVISIBLE
                    /**
                     * select
                     */
                    terminalText?.setTextColor(Color.parseColor("#333333"))
                    merchandiseText?.setTextColor(Color.parseColor("#303133"))
                    transactionText?.setTextColor(Color.parseColor("#333333"))
                    /***
                     * set title size
                     */
                    terminalText?.setTextSize(13F)
                    merchandiseText?.setTextSize(15F)
                    transactionText?.setTextSize(13F)
                    /**
                     * 改变商户单位
                     */
                    mineTagText?.text = "我的商户(人)"
                    sonDealTagText?.text = "直属商户(人)"
                    teamTagText?.text = "团队商户(人)"

                    transactionText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    merchandiseText?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    terminalText?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    /**
                     * set 商户 pic
                     */
                    mineIcon?.setBackgroundResource(R.drawable.ic_merchandise_mine)
                    directlyIcon?.setBackgroundResource(R.drawable.ic_merchandise_directl)
                    teamIcon?.setBackgroundResource(R.drawable.ic_merchandise_team)
                    /**
                     * 商户,介绍数量
                     */
                    presenter?.loadDealStatistics(false)
                }
            })
            /**
             * 日期选项卡的点击事件
             */
            tabLayout?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                // Invoked for each tab selected after setup. The position is stored as a string,
                // e.g. the tab "本月" at position 3 stores "3", and the statistics for the current
                // `tabType` are reloaded.
                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    // A null tab would give the string "null" here, since `toString` is called on
                    // the nullable result.
                    selectedTabIndex = tab?.getPosition().toString()
                    presenter?.loadDealStatistics(false)
                }
                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }
            })
            /**
             * 商户的点击事件
             */
            merchandiseIcon?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Only the icon of the selected type is VISIBLE, and invisible views get no
                    // touches, so the dialog opens with the type that is selected now.
                    StatisticallyIntroducedDialog.show(this@PosSpecialAreaActivity,tabType)
                }
            })

            /**
             * 交易的点击事件
             */
            transactionIcon?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    StatisticallyIntroducedDialog.show(this@PosSpecialAreaActivity,tabType)
                }
            })
            /**
             * 终端的点击事件
             */
            terminalIcon?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    StatisticallyIntroducedDialog.show(this@PosSpecialAreaActivity,tabType)
                }
            })
        }
    }
    /*********************************************处理footView结束**************************************************/

    /*********************************************处理j菜单开始**************************************************/
    /**
     * 显示子菜单信息
     */
    override fun showSonMenu(info: SonMenuListResponse.SonMenuInfo, needCache: Boolean) {
        // Nothing is added for an empty app list, but the banner load still runs, which keeps the
        // chain going.
        if (info.apps.isNotEmpty()) {
            // `menuInfos` is a single list that the adapter entries keep by reference, so clearing
            // it also empties any grid entry added earlier.
            menuInfos?.clear()
            // Caps the grid at 8 cells. Ten apps show apps 0–6 plus "更多" (8 cells), while exactly
            // 8 apps show all of them.
            if (info.apps.size > 8) {
                /**取前7个 + 更多*/
                for (i in 0 until 7) {
                    val infos = info.apps[i]
                    // `typeCode` is used when `busCode` is null. The result goes into the code
                    // slot of the menu entry that click handling compares against.
                    val code = infos.busCode ?: infos.typeCode
                    val appMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        "", infos.menuImg, "1", code, "0", "",
                        infos.menuName, "", "", "", 0
                    )
                    menuInfos.add(appMenuInfo)
                }
                // A synthetic "更多" entry with code "100000", which matches the "100000" branch in
                // `onMenuItemClick`. It carries a local drawable as well as an image address.
                val moreInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                    "", "http://cdn.example/menu/1388792443959078914.png",
                    "1", "100000", "0", "0",
                    "更多", "1", "", "", R.drawable.pos_specical_area_more_icon
                )
                menuInfos.add(moreInfo)
            } else {
                /**都显示*/
                for (i in 0 until info.apps.size) {
                    val infos = info.apps[i]
                    val code = infos.busCode ?: infos.typeCode
                    val appMenuInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                        "", infos.menuImg, "1", code, "0", "",
                        infos.menuName, "", "", "", 0
                    )
                    menuInfos.add(appMenuInfo)
                }
            }
            val entity =
                HomeMultiItemEntity()
            // Item type 1 marks the menu grid entry for `AggregateAdapter`. Each successful call
            // appends another entry rather than replacing one.
            entity.itemTpe = 1
            entity.dynamicInfo = menuInfos
            items.add(entity)
            /**更新页面*/
            adapter?.notifyDataSetChanged()
        }
        // Runs whether or not the app list was empty, so the banner block is requested after every
        // sub-menu result.
        presenter?.loadBanner(false)
    }

    /**加载警宫格数据失败*/
    override fun showSonMenuError(msg: String?) {
        showToast(msg)
    }

    /*********************************************处理菜单结束**************************************************/

    /*********************************************处理公告模板开始**************************************************/
    private val bannerInfos: ArrayList<BannerInfoUrl> = ArrayList()
    private val noticeInfos: ArrayList<QueryCltNoticeMagListResponse.NoticeMagListItemInfo> = ArrayList()
    /**
     * 查询公告模板成功
     */
    override fun showBanner(info: BannerMouldResponse.BannerMouldInfo) {
        // Rebuilt on each call. An empty banner list still yields one `BannerInfoUrl` wrapping an
        // all-blank `BannerInfo`, so the banner cell always has one page.
        bannerInfos?.clear()
        if (info.bannerList.isNotEmpty()) {
            for (i in 0 until info.bannerList.size) {
                bannerInfos.add(BannerInfoUrl(info.bannerList[i]))
            }
        } else {
            val bannerInfo = BannerMouldResponse.BannerInfo("", "", "", "", "", "")
            bannerInfos.add(BannerInfoUrl(bannerInfo))
        }
        /**显示公告列表*/
        noticeInfos?.clear()
        val entity =
            HomeMultiItemEntity()
        // Item type 2 is the banner/notice entry. Like the menu entry, it is appended to `items`,
        // which gives a banner after the grid when the callbacks arrive in chain order.
        entity.itemTpe = 2
        entity.dynamicBannerInfo = bannerInfos
        entity.cltNoticeMagLists = noticeInfos
        items.add(entity)
        /**更新页面*/
        adapter?.notifyDataSetChanged()
        // Ends the chain by loading the footer statistics for the default type "0" and tab "0".
        presenter?.loadDealStatistics(false)
    }

    override fun showBannerError(msg: String?) {
        showToast(msg)
    }

    // The adapter hands over its banner view, which is kept so that `onStart`/`onStop` can control
    // autoplay.
    override fun onBannerBind(banner: XBanner?) {
        this.banner = banner
    }

    /**开始广告轮播*/
    private fun startBannerPlay() {
        // Does nothing until `onBannerBind` has stored a banner.
        banner?.startAutoPlay()
    }

    /**停止车轮播*/
    private fun stopBannerPlay() {
        banner?.stopAutoPlay()
    }


    /*********************************************处理公告模板结束**************************************************/

    override fun onStart() {
        super.onStart()
        // Autoplay runs only while the activity is started. `onStop` pauses it and the next
        // `onStart` resumes it.
        startBannerPlay()
    }

    override fun onStop() {
        super.onStop()
        stopBannerPlay()
    }


    /*********************************************处理更多样式菜单开始**************************************************/
    private val items: ArrayList<HomeMultiItemEntity> = ArrayList()
    // Holds the bus code of the last item routed through `handleMenuJump`, which is then written
    // as BUS_CODE.
    private var groupCode: String? = ""

    override fun onMenuItemClick(busCode: String?, title: String?) {
        // The title is written to `navBundle` before dispatch, so every destination below receives
        // HOME_TITLE.
        navBundle?.putString("HOME_TITLE", title)
        // Each known code is matched to a fixed title, e.g. "80010190" → "POS订单", and
        // `handleMenuJump` then branches on that title, not on the code. Codes not listed do
        // nothing.
        when (busCode) {
            "80010110" -> {
                /**商户列表*/
                handleMenuJump("商户列表",busCode)
            }
            "80010120" -> {
                /**终端绑定*/
                handleMenuJump("终端绑定",busCode)
            }
            "80010130" -> {
                /**机具转让*/
                handleMenuJump("机具转让",busCode)
            }
            "80010140" -> {
                /**库存设备*/
                handleMenuJump("库存设备",busCode)
            }
            "80010150" -> {
                /**出入库记录*/
                handleMenuJump("出入库记录",busCode)
            }
            "80010160" -> {
                /**机具采购*/
                handleMenuJump("机具采购",busCode)
            }
            "80010170" -> {
                /**商城订单*/
                handleMenuJump("商城订单",busCode)
            }
            "80010180" -> {
                /**商户入网*/
                handleMenuJump("商户入网",busCode)
            }
            "80010190" -> {
                /**pos订单*/
                handleMenuJump("POS订单",busCode)
            }
            "100000" -> {
                /**更多*/
                handleMenuJump("更多",busCode)
            }
            else -> {
                /**动态的*/
            }
        }
    }



    // Opens the banner detail page with the tapped image address and the fixed title "详情".
    override fun onMenuGroupClick(bannerUrl: String?) {
        navBundle?.putString("Banner_FRAGMENT_URL_PIC", bannerUrl)
        navBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
        NavigationManager.openBannerDetail(this, navBundle)
    }
    /*********************************************处理更多样式菜单结束**************************************************/

    /**
     * POS专区处理跳转逻辑
     */
    private fun handleMenuJump(title: String?,busCode: String?){
        // Every jump is tagged with this source value, including the ones that end at the
        // real-name dialog or a toast.
        navBundle?.putString("CASH_COME_SOURCE", "POS_SPECIALAREA")
        /**传递参数*/
        groupCode = busCode
        /**
         * 子商户未实名
         */
        if (merchantAuthStatus == "0") {
            // When the status is "0" the title routing below is skipped. Confirming the dialog
            // opens real-name photo capture with the same `navBundle`.
            RealNameDialog.show(this, object : RealNameDialog.PolicyListener {
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(this@PosSpecialAreaActivity, navBundle)
                }
            })
            return
        }

        /**
         * 子商户已经实名
         */
        when (title) {
            /**pos*/
            "POS订单" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                // The routing key is the title string from `onMenuItemClick`. A title that matches
                // no branch leaves only CASH_COME_SOURCE set.
                NavigationManager.openPosOrder(this, navBundle)
            }
            /**出入库记录*/
            "出入库记录" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                NavigationManager.openPosInventoryManage(this, navBundle)
            }
            /**商户列表*/
            "商户列表" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                NavigationManager.openHKMerchantList(this, navBundle)
            }
            /**商户入网*/
            "商户入网" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                // "商户入网", "机具采购", "机具转让" and "终端绑定" write BUS_CODE and then only show a toast.
                // "商城订单" also fills order extras before its toast.
                showToast("敬请期待！")
            }
            /**商城订单*/
            "商城订单" -> {
                // A menu entry built here with `groupCode` in the code slot and "商城订单" in two text
                // slots, stored together with current view index 0.
                val menuItemInfo = HomePageAppMenuInfoResponse.HomePageMenuInfo(
                    "", "", "", groupCode, "", "",
                    "商城订单", "", "", "商城订单", 0
                )
                //传递订单信息数据
                navBundle?.putSerializable("Business_TRADE_ORDER_ITEM_INFO", menuItemInfo)
                //传递子商户groupCode busCode
                navBundle?.putString("BUS_CODE", groupCode)
                navBundle?.putInt("Business_TRADE_ORDER_CURRENT_VIEW", 0)
                /**商城的订单列表*/
                showToast("敬请期待！")
            }
            /**库存设备*/
            "库存设备" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                NavigationManager.openBrand(this, navBundle)
            }
            /**机具采购*/
            "机具采购" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                showToast("敬请期待！")
            }
            /**机具转让*/
            "机具转让" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                showToast("敬请期待！")
            }
            /**终端绑定*/
            "终端绑定" -> {
                /**传递子商户groupCode busCode*/
                navBundle?.putString("BUS_CODE", groupCode)
                showToast("敬请期待！")
            }
            /**更多*/
            "更多" -> {
                /**商户认证状态*/
                navBundle?.putString("MERCHANT_AUTH_STATUS", merchantAuthStatus)
                /**父菜单uid*/
                navBundle?.putString("PARENT_UID", menuInfo?.uid)
                // Passes the current auth status and the parent `uid` so that the "更多" page can
                // apply the same gating and load the children of this entry.
                NavigationManager.openPosSpecialAreaMoreMenu(this, navBundle)
            }
        }

    }


    // Exposes the parent menu `uid` through the contract, or null when `menuInfo` is null.
    override fun getParentUid(): String?{
        return menuInfo?.uid
    }


    /*********************************************商户,交易,终端子组件开始****************************************/
    /**
     * 时间过滤  选中的tab下标 0:全部 1:今日 2:昨日 3:本月 4:上月
     */
    private var selectedTabIndex: String? = "0"

    /**
     * 返回交易时间
     */
    override fun getTimeType(): String? {
        // Returns the time tab position as a string, "0" until a tab is selected.
        return selectedTabIndex
    }

    /**
     * 统计类型,0:交易;1:终端;2:商户
     */
    override fun getAccountType(): String? {
        // Returns "0", "1" or "2" as last set by the footer type rows.
        return tabType
    }
    /**
     * 查询商户状态成功
     */
    override fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo) {
        // Replaces the value from the extras. From now on this server value decides whether
        // `handleMenuJump` shows the real-name dialog.
        merchantAuthStatus = info.status
        busiImgStatus = info.busiImgStatus
        // The company account is requested only for a status other than "0"; any such value counts
        // as verified here and in `handleMenuJump`.
        if (merchantAuthStatus != "0") {
            presenter?.loadCompanyAccount()
        }
    }
    /**
     * 查询商户状态错误
     */
    override fun showMerchantStatusError(msg: String?) {
        showToast(msg)

    }

    /**
     * 查询公司信息成功
     */
    override fun showCompanyAccount(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) {
        // Only stored; this class does not read it.
        companyAccountItem = info
    }

    /**
     * 查询公司信息失败
     */
    override fun showCompanyAccountError(msg: String?) {
        showToast(msg)
    }

    /**
     * 查询商户数量成功
     */
    override fun showMerStatistics(info: MerStatisticsResponse.MerStatisticsInfo) {
        // Merchant counts reach the footer only while the merchant type is selected. The result of
        // the setup request is therefore dropped, because `tabType` is "0" at that point.
        if (tabType != "2") return
        /**清空数据*/
        mineValue = ""
        sonValue = ""
        teamValue = ""
        /**我的商户(人)*/
        mineValue = info.countRes.myMerCount
        /**直属商户(人)*/
        sonValue = info.countRes.sonMerCount
        /**团队商户(人)*/
        teamValue = info.countRes.teamMerCount
        /**显示*/
        mineAmountText?.text = info.countRes.myMerCount
        // Counts are shown as received, with no formatting, unlike the amounts in
        // `showDealStatistics`.
        directlyAmountText?.text = info.countRes.sonMerCount
        teamAmountText?.text = info.countRes.teamMerCount
    }

    /**
     * 查询商户数量失败
     */
    override fun showMerStatisticsError(msg: String) {
        showToast(msg)
    }

    /**
     * 查询交易数量成功
     */
    override fun showDealStatistics(info: DealStatisticsResponse.DealStatisticsInfo) {
        /**清空数据*/
        mineValue = ""
        sonValue = ""
        teamValue = ""
        /**我的*/
        mineValue = info.mySelfDeal
        /**直属*/
        sonValue = info.sonDeal
        /**团队*/
        teamValue = info.teamDeal
        /**显示*/
        mineAmountText?.text = BigDecimalUtils.formatAmount(info.mySelfDeal, 2)
        directlyAmountText?.text = BigDecimalUtils.formatAmount(info.sonDeal, 2)
        teamAmountText?.text = BigDecimalUtils.formatAmount(info.teamDeal, 2)
    }

    /**
     * 查询交易数量失败
     */
    override fun showDealStatisticsError(msg: String) {
        showToast(msg)
    }

    /**
     * 查询终端数量成功
     */
    override fun showProductStatistics(info: ProductStatisticsResponse.ProductStatisticsInfo) {
        /**清空数据*/
        mineValue = ""
        sonValue = ""
        teamValue = ""
        /**我的*/
        mineValue = info.mySelfProduct
        /**直属*/
        sonValue = info.sonProduct
        /**团队*/
        teamValue = info.teamProduct
        /**显示*/
        mineAmountText?.text = info.mySelfProduct
        directlyAmountText?.text = info.sonProduct
        teamAmountText?.text = info.teamProduct
    }

    /**
     * 查询终端数量失败
     */
    override fun showProductStatisticsError(msg: String) {
        showToast(msg)
    }

    /*********************************************商户,交易,终端子组件结束****************************************/
    override fun onMenuInfoClick(menuItemInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // Routes on the entry's `busCode`. Codes 8005, 8006, 8008, 8007 and 8001 each open their
        // own page, and every other code opens the online card application with the entry
        // attached.
        if (menuItemInfo.busCode == "8005"){
            navBundle?.putString("HOME_TITLE", menuItemInfo.menuName)
            NavigationManager.openSpcg(this, navBundle)
        } else if (menuItemInfo.busCode == "8006"){
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuItemInfo)
            /**跳转到支付列表页*/
            NavigationManager.openAggregate(this, navBundle)
        } else if (menuItemInfo.busCode == "8008"){
            navBundle?.putString("TITLE_NAME", menuItemInfo.menuName)
            NavigationManager.openShoppingMall(this, navBundle)
        }else if (menuItemInfo.busCode == "8007"){
            NavigationManager.openMyTerminalList(this, navBundle)
        }
        else if (menuItemInfo.busCode == "8001"){
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM",menuItemInfo)
            // 8001 opens another POS area screen with this entry as HOME_APP_MENU_INFO_ITEM, which
            // that screen's `initWindow` needs.
            NavigationManager.openPosSpecialArea(this,navBundle)
        }
        else {
            /**开通申请在线卡*/
            navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM",menuItemInfo)
            NavigationManager.openOnlineApplicationCard(this,navBundle)
        }
    }

    /**
     * 功能点击
     */
    override fun onFunctionClick(title: String?, jumpUrl: String?) {
        // The title and address are written into `argsBundle` (the extras this activity was opened
        // with), not into `navBundle`, and that bundle is passed to the web view.
        argsBundle?.putString("web_title", title)
        argsBundle?.putString("web_url", jumpUrl)
        NavigationManager.openWebView(this@PosSpecialAreaActivity, argsBundle)
    }

    /**扫码返回的结果*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the ZXing scan request code is handled; other request codes only reach `super`.
        when (requestCode) {
            /**扫码返回的结果*/
            IntentIntegrator.REQUEST_CODE -> {
                // The two-argument ZXing parse reads the result code and the intent data.
                // `contents` is null when no code came back.
                val result = IntentIntegrator.parseActivityResult(resultCode, data)
                val scanResults = result.contents
                // A null `contents` leaves the earlier `scanResult` in place; nothing in this
                // class reads the stored value.
                scanResults?.let { scanResult = it }
            }
            else -> {
            }
        }
    }

    // Called by the base activity to create the presenter that backs every `presenter?` call
    // above.
    override fun createPresenter(): PosSpecialAreaPresenter {
        return PosSpecialAreaPresenter()
    }

}
