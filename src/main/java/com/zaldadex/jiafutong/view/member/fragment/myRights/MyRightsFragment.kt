/*
 * Shows one business's rights levels as a swipeable banner, with the selected level's rule items
 * listed below, and starts Alipay payments for membership purchases. initView asks the presenter
 * for the level list, and showBusRgtLevels picks the page that matches the member's current level.
 * It then requests that level's detail, and showRgtLevelDetail stores it and rebuilds the banner
 * through setupBanner and updateLevelView. Swiping to another page changes selectedIndex and
 * selectedBusRgtCode and requests the detail again, so the banner is rebuilt on every page change.
 * The presenter reads the fragment's state back through getBusUid, getRgtUid, getMbrCode,
 * getOrderCode and getRgtVersion, and payment results come back on a worker thread, which hands
 * them to payHandler.
 */
package com.zaldadex.jiafutong.view.member.fragment.myRights

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.member.BusRgtLevelsByBusUidResponse
import com.zaldadex.jiafutong.model.data.member.MemberMyRightsInnerMultiItemEntity
import com.zaldadex.jiafutong.model.data.member.MemberRightsMultiItemEntity
import com.zaldadex.jiafutong.model.data.member.OfficeRgtBusListResponse
import com.zaldadex.jiafutong.model.data.member.RgtLevelDetailResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.member.activity.rights.MineRightsActivity
import com.zaldadex.jiafutong.view.member.adapter.MyRightsAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.memeber_fragment_my_rights.*

class MyRightsFragment()
    : LazyLoadFragment<MyRightsContract.View, MyRightsPresenter>(), MyRightsContract.View, BaseQuickAdapter.OnItemChildClickListener {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(busInfo: OfficeRgtBusListResponse.BusInfoListItem, channelName:String?) : this() {
        // Both values go into the arguments bundle, and the busInfo and channelName getters below
        // read them back from it on every access.
        arguments = Bundle().apply {
            putSerializable("busInfo", busInfo)
            putString("channelName", channelName)
        }
    }
    private val busInfo get() = arguments?.getSerializable("busInfo") as OfficeRgtBusListResponse.BusInfoListItem
    private val channelName get() = arguments?.getString("channelName")

    // Used both as the position in busRgtList and as the banner page position; in versions "0" and
    // "2" the two match because setupBanner builds one page per level.
    private var selectedIndex = 0                                                                                // 选中权益标识符
    private var rightsAdapter: MyRightsAdapter? = null                                                           // 权益规则列表适配器
    private var busRgtLevelInfo: BusRgtLevelsByBusUidResponse.BusRgtLevelByBusUidInfo? = null                    // 根据业务uid获取对应的权益等级列表
    private var rgtLevelDetail: RgtLevelDetailResponse.RgtLevelDetailInfo? = null                                // 根据权益id获取权益等级详情
    private val bannerList: ArrayList<BannerInfoUrl> = arrayListOf()                                             // banner数据源
    // Set by updateLevelView to the busRgtCode of the level being shown, read by the presenter
    // through getMbrCode and stored into extras before the teller console opens.
    private var mbrCode: String = ""                                                                             // 当前会员编号
    // Filled only by showMemberInfo; showAliPayInfo leaves it unchanged, and the presenter reads
    // it through getOrderCode.
    private var orderCode: String? = null                                                                        // 订单编号
    private val payMessageWhat = 1                                                                               // 支付结果消息标识
    private var levelReached = false                                                                             // 已达到当前等级

    // The no-arg Handler binds to the Looper of the thread that creates the fragment, so when that
    // is the main thread, payment results sent from the worker threads are handled on the UI
    // thread.
    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when {
                msg.what == payMessageWhat -> {
                    // msg.obj holds the map returned by PayTask.payV2 in showMemberInfo or
                    // showAliPayInfo.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 取消支付
                    when {
                        // Only this status hides the loading dialog here; any other status,
                        // success or failure alike, goes on to loadOrderList(false).
                        TextUtils.equals(resultStatus, "6001") -> {
                            hideLoadingDialog()
                            showToast("取消支付")
                        }
                        else -> {
                            presenter?.loadOrderList(false)
                        }
                    }
                }
            }
        }
    }

    // The adapter holds innerItems itself, so updateLevelView can clear and refill that list and
    // then call notifyDataSetChanged to redraw.
    private fun initRecyclerView() {
        mRV.setLayoutManager(LinearLayoutManager(activity))
        rightsAdapter = MyRightsAdapter(innerItems)
        mRV.setIAdapter(rightsAdapter)
        rightsAdapter?.setOnItemChildClickListener(this)
    }

    /** 设置Banner数据 */
    private fun setupBanner() {
        bannerList.clear()
        // Versions "0" and "2" build one page per level, but only the selected page gets images;
        // the rest are blank. Example: 4 levels, selectedIndex 2 gives pages [blank, blank,
        // detail, blank]. A null busRgtList builds no pages.
        if (busRgtLevelInfo?.rgtVersion == "0" || busRgtLevelInfo?.rgtVersion == "2") {
            (0 until (busRgtLevelInfo?.busRgtList?.size ?: 0)).forEach { index ->
                // 如果当前索引和选中权益索引相同时，把接口返回的数据插入
                if (index == selectedIndex) {
                    // Only the selected page carries the detail's images and the channel name;
                    // loadBanner below shows each page's img field.
                    val bannerInfo = BannerMouldResponse.BannerInfo(rgtLevelDetail?.backImg, channelName, rgtLevelDetail?.detailImg,"","","")
                    val bannerInfoUrl = BannerInfoUrl(bannerInfo)
                    bannerList.add(bannerInfoUrl)
                } else {
                    val bannerInfo = BannerMouldResponse.BannerInfo("", "", "","","","")
                    val bannerInfoUrl = BannerInfoUrl(bannerInfo)
                    bannerList.add(bannerInfoUrl)
                }
            }
        }
        // bannerList is empty after clear(), so the single VIP page is appended.
        if (busRgtLevelInfo?.rgtVersion == "1") {
            val bannerInfo = BannerMouldResponse.BannerInfo(busRgtLevelInfo?.vipRtgImgUrl, channelName, "","","","")
            val bannerInfoUrl = BannerInfoUrl(bannerInfo)
            bannerList.add(bannerInfoUrl)
        }
        // setData has to run before updateLevelView, because updateLevelView sets
        // bannerCurrentItem, which needs the pages to exist.
        mBanner.setData(R.layout.member_layout_iv_my_rights, bannerList, null)
        updateLevelView(selectedIndex)
        mBanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, item: Any?, view: View?, position: Int) {
                val sdv = view?.findViewById<SimpleDraweeView>(R.id.mSDV)
                // position indexes bannerList directly, so blank pages load an empty URL.
                FrescoUtils.loadImage(bannerList[position].xBannerUrl.img ?: "", sdv!!)
            }
        })
        // A click only stores the page's type and param into extras; nothing is opened from here.
        mBanner.setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, item: Any?, view: View?, position: Int) {
                // 将点击位置的Banner类型、参数存入extras
                extras?.putString("Banner_FRAGMENT_URL_PIC", bannerList[position].xBannerUrl.type)
                extras?.putString("Banner_FRAGMENT_URL_TITLE", bannerList[position].xBannerUrl.param)
            }
        })
        // In ViewPager, state 1 means dragging and state 0 means idle: the bottom bar is hidden
        // while the user drags and is restored on idle by updateLevelView, which works out its
        // visibility again.
        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.debug("onPageScrollStateChanged===========1111==============", "" + state)
                if (state == 1) {
                    mBottomLL.visibility = View.INVISIBLE
                } else if (state == 0) {
                    updateLevelView(selectedIndex)
                }

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A page change only records the new index and code and asks for the detail;
            // showRgtLevelDetail then rebuilds the banner for that index.
            override fun onPageSelected(position: Int) {
                LogUtils.debug("onPageSelected==============3333==============", "" + position)
                // 索引位置不一致时进行转换
                if (selectedIndex != position) {
                    selectedIndex = position
                    selectedBusRgtCode = busRgtLevelInfo?.busRgtList?.get(selectedIndex)?.busRgtCode
                    presenter?.loadRgtDetails()
                }
            }
        })
    }

    // getRgtUid sends this with toString(), so a null code reaches the presenter as the text
    // "null".
    private var selectedBusRgtCode: String? = ""                                                                 // 权益编号
    private val rightsItems: ArrayList<MemberRightsMultiItemEntity> = arrayListOf()                              // 权益数据项
    private val innerItems: ArrayList<MemberMyRightsInnerMultiItemEntity> = arrayListOf()                        // 权益数据项

    /** 添加权益数据 */
    private fun addRightsItem(memberMbrInfo: RgtLevelDetailResponse.RgtLevelDetailInfo, type: Int) {
        val multiItemEntity = MemberMyRightsInnerMultiItemEntity()
        multiItemEntity.itemTpe = type
        if (type == 3) {
            multiItemEntity.rgtRuleLevelItem = memberMbrInfo.rgtRuleLevelList
        }
        if (type == 2) {
            multiItemEntity.rgt11CostListItem = memberMbrInfo.rgt11CostList
        }
        innerItems.add(multiItemEntity)
    }
    /** 根据不同的权益版本重新更新View */
    private fun updateLevelView(index: Int) {
        // Version "1" shows the single VIP view and returns early, so innerItems, mbrCode and
        // bannerCurrentItem keep their earlier values.
        if (busRgtLevelInfo?.rgtVersion == "1") {
            mRewardTV.visibility = View.GONE
            mRewardTV2.visibility = View.VISIBLE
            mExtraTv.visibility = View.GONE
            mExtraTv2.visibility = View.VISIBLE
            mInnerLevelName.visibility = View.GONE
            mInnerLevel.text = "VIP"
            mExtraTv2.text = busRgtLevelInfo?.vipRuleDesc
            // isVip "0" gets the reached style with dark text; any other value, null included,
            // gets the upgrade style.
            if (busRgtLevelInfo?.isVip == "0") {
                mProgressStatus.text = "已达成"
                mProgressStatus?.setTextColor(Color.parseColor("#753B00"))
                mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg)
            } else {
                mProgressStatus.text = "待升级"
                mProgressStatus?.setTextColor(Color.parseColor("#ffffff"))
                mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg2)
            }
            val vipRemarks = busRgtLevelInfo?.vipRemarks
            if (vipRemarks.isNullOrBlank()) {
                mRankTV.visibility = View.GONE
            } else {
                mRankTV.visibility = View.VISIBLE
            }
            // When vipRemarks is null, the rank header is hidden and the text becomes "null".
            mVipExplain.text = vipRemarks.toString()
            return
        } else {
            mRewardTV.visibility = View.VISIBLE
            mRewardTV2.visibility = View.GONE
            mExtraTv.visibility = View.VISIBLE
            mExtraTv2.visibility = View.GONE
            mInnerLevelName.visibility = View.VISIBLE
            mRankTV.visibility = View.GONE
        }
        // An empty or null list stops here, before indexing.
        if (busRgtLevelInfo?.busRgtList.isNullOrEmpty()) return
        // index comes from selectedIndex, which showBusRgtLevels or onPageSelected set from a
        // position in this same list.
        val busRgtLevelByBusUid = busRgtLevelInfo?.busRgtList!![index]
        mbrCode = busRgtLevelByBusUid.busRgtCode ?: ""
        val currentLevel = busRgtLevelInfo?.currentLevel
        mInnerLevel?.text = "V" + busRgtLevelByBusUid.busRgtLevel
        if (mInnerLevelName != null) {
            mInnerLevelName.text = busRgtLevelByBusUid.busRgtName.toString()
        }
        mExtraTv.text = rgtLevelDetail?.costDesc.toString()
        // Refill order: version "2" first adds a cost item (type 2), then every path adds a rule
        // item (type 3), each only if the detail has loaded. For example, version "2" gives [2, 3]
        // and version "0" gives [3].
        innerItems.clear()
        if (busRgtLevelInfo?.rgtVersion == "2") {
            rgtLevelDetail?.let { addRightsItem(it, 2) }
        }
        // A currentLevel of "0" sends the member to the upgrade state for every page; otherwise
        // the page's level is compared with it as integers.
        if ("0" != currentLevel) {
            // 隐藏底部区域，并标记是否已达到该等级
            if (busRgtLevelByBusUid.busRgtLevel!!.toInt() <= currentLevel!!.toInt()) {
                mBottomLL?.visibility = View.INVISIBLE
                levelReached = true
            } else {
                mBottomLL?.visibility = View.VISIBLE
                levelReached = false
            }
            // 小于当前等级时
            if (busRgtLevelByBusUid.busRgtLevel!!.toInt() < currentLevel!!.toInt()) {
                mProgressStatus?.text = "已达到"
                if (mProgressStatus != null) {
                    mProgressStatus?.setTextColor(Color.parseColor("#753B00"))
                }
                rgtLevelDetail?.let { addRightsItem(it, 3) }
                mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg)
            } else if (busRgtLevelByBusUid.busRgtLevel!!.toInt() == currentLevel!!.toInt()) {
                mProgressStatus?.text = "当前等级"
                if (mProgressStatus != null) {
                    mProgressStatus?.setTextColor(Color.parseColor("#753B00"))
                }
                rgtLevelDetail?.let { addRightsItem(it, 3) }
                mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg)
            } else {
                mProgressStatus?.text = "待升级"
                if (mProgressStatus != null) {
                    mProgressStatus?.setTextColor(Color.parseColor("#ffffff"))
                }
                rgtLevelDetail?.let { addRightsItem(it, 3) }
                mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg2)
            }
        } else {
            mBottomLL?.visibility = View.VISIBLE
            levelReached = false
            mProgressStatus?.text = "待升级"
            if (mProgressStatus != null) {
                mProgressStatus?.setTextColor(Color.parseColor("#ffffff"))
            }
            rgtLevelDetail?.let { addRightsItem(it, 3) }
            mProgressStatus.setBackgroundResource(R.drawable.member_icon_tv_bg2)
        }
        // 更新选中的锚点
        mBanner.bannerCurrentItem = index
        rightsAdapter?.notifyDataSetChanged()
    }

    // Confirming the dialog finishes MineRightsActivity through AppManager, and
    // withAutoDismiss(true) is set on the dialog.
    private fun showTipDialog(msg: String?) {
        val commonDialogFragment = CommonDialogFragment.CommonDialogBuilder()
                .withMessage(msg ?: "")
                .withTitle("温馨提示")
                .withConfirmBtn {
                    AppManager.finishActivity(MineRightsActivity::class.java)
                }
                .withAutoDismiss(true)
                .buildDialog()
        commonDialogFragment.show(fragmentManager!!, "test")
    }

    override fun showBuyMemberOrderError(msg: String?) {
        showToast(msg)
    }

    // Reached after the mConfirm click calls loadBuyMemberOrderDetail; it adds the current
    // mbrCode, the order detail and a "BANNER" source tag to extras before opening the teller
    // console.
    override fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        extras?.putString("Banner_MBR_CODE", mbrCode)
        extras?.putSerializable("Banner_MEMBER_ORDER_DETAIL_INFO", it)
        extras?.putString("VIEW_SOURCE", "BANNER")
        NavigationManager.openTellerConsole(activity, extras)
    }

    // Both the success and error paths hide the loading view and show the same tip dialog, so
    // either one ends in the rights activity being closed on confirm.
    override fun showQueryPayOrderInfo(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        showTipDialog(it.msg)
    }

    override fun showQueryPayOrderError(msg: String?) {
        super.hideLoading()
        showTipDialog(msg)
    }

    override fun createPresenter(): MyRightsPresenter? {
        return MyRightsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.memeber_fragment_my_rights
    }

    // Read from the serialized busInfo in the arguments.
    override fun getBusUid(): String? {
        return busInfo.busCode.toString()
    }

    override fun getRgtUid(): String? {
        return selectedBusRgtCode.toString()
    }

    override fun getOrderCode(): String? {
        return orderCode
    }

    override fun getMbrCode(): String? {
        return mbrCode
    }

    // The levels request goes out before the adapter is built; updateLevelView calls rightsAdapter
    // through ?., so a null adapter only skips the list refresh.
    override fun initView() {
        // 根据业务uid 获取对应的权益等级列表
        presenter?.loadBusRgtLevels()
        initRecyclerView()
    }

    // Before showBusRgtLevels has run, this returns the text "null".
    override fun getRgtVersion(): String? {
        return busRgtLevelInfo?.rgtVersion.toString()
    }

    override fun initData() {
        super.initData()
        // Registers the fragment as mConfirm's click listener; the mConfirm branch of onClickView
        // handles it.
        mConfirm.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The banner auto-plays only between onResume and onStop.
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }

    override fun onClickView(v: View) {
        when (v.id) {
            R.id.mConfirm -> presenter?.loadBuyMemberOrderDetail(showLoading = false)
            else -> {
            }
        }
    }

    override fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo) {
    }

    override fun showMemberProfCfgError(msg: String?) {
        showToast(msg)
    }

    // payV2 blocks, so it runs on a new thread and posts its result map to payHandler. The order
    // code is saved first so that the presenter can read it through getOrderCode.
    override fun showMemberInfo(it: MemberResponse.MemberInfo) {
        super.showLoadingView()
        orderCode = it.orderCode
        Thread {
            val result = PayTask(activity).payV2(it.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }.start()
    }

    override fun showMemberError(msg: String?) {
        showToast(msg)
    }

    // Same payment path as showMemberInfo, but it neither shows the loading view nor updates
    // orderCode.
    override fun showAliPayInfo(it: AliPayResponse.AliPayInfo) {
        Thread {
            val result = PayTask(activity).payV2(it.body, true)
            val msg = Message()
            msg.what = payMessageWhat
            msg.obj = result
            payHandler.sendMessage(msg)
        }.start()
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }

    // Selects the level whose busRgtLevel string equals currentLevel; if several match, the last
    // one wins. Example: levels "1","2","3" with current level "2" select index 1. If nothing
    // matches, selectedIndex and selectedBusRgtCode keep their earlier values.
    override fun showBusRgtLevels(it: BusRgtLevelsByBusUidResponse.BusRgtLevelByBusUidInfo) {
        LogUtils.debug("根据业务uid获取对应的权益等级列表", it.toString())
        busRgtLevelInfo = it
        if (it.busRgtList.isNullOrEmpty() == false) {
            if (it.currentLevel == "0") {
                selectedBusRgtCode = it.busRgtList[0].busRgtCode
                selectedIndex = 0
            } else {
                (0 until it.busRgtList.size).forEach { index ->
                    if (it.busRgtList[index].busRgtLevel == it.currentLevel) {
                        selectedBusRgtCode = it.busRgtList[index].busRgtCode
                        selectedIndex = index
                    }
                }
            }
            // 根据权益id  获取权益等级详情
            presenter?.loadRgtDetails()
        } else {
            // An empty or null list skips the detail request and builds the banner straight away:
            // version "1" still gets its VIP page, and versions "0" and "2" get no pages.
            setupBanner()
        }
    }

    override fun showBusRgtLevelsError(msg: String?) {
        showToast(msg)
    }

    // Every detail response replaces the stored detail and rebuilds all banner pages and the list
    // below.
    override fun showRgtLevelDetail(it: RgtLevelDetailResponse.RgtLevelDetailInfo) {
        LogUtils.debug("根据权益uid获取权益等级详情", it.toString())
        rgtLevelDetail = it
        setupBanner()
    }

    override fun showRgtLevelDetailError(msg: String?) {
        showToast(msg)
    }

    // The adapter position is shifted by 2 before the item is looked up.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val itemData = adapter?.getItem(position - 2) as MemberRightsMultiItemEntity
        when (view?.id) {
            R.id.mMoreRights -> {
                // An empty list shows a toast and returns without navigating; otherwise the type
                // and item are stored in extras before the shared navigation below.
                if (itemData.rgtRuleCostList.isEmpty()) {
                    showToast("请稍后尝试！")
                    return
                }
                extras?.putString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE", "RIGHTS")
                extras?.putSerializable("MEMBER_RIGHTS_RULE_LIST_INFO", itemData)
            }
            R.id.mMoreRule -> {
               if (itemData.rgtRuleLevelList.isEmpty()) {
                    showToast("请稍后尝试！")
                    return
                }
                extras?.putString("MEMBER_RIGHTS_RULE_LIST_INFO_TYPE", "RULE")
                extras?.putSerializable("MEMBER_RIGHTS_RULE_LIST_INFO", itemData)
            }
            else -> {
            }
        }
        // Clicks on other views also reach this navigation, with extras left as they were.
        NavigationManager.openMoreMemberInfoList(activity, extras)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Called from payHandler when the user cancels payment, so the loading view hidden there is
    // the one the base class manages.
    fun hideLoadingDialog() {
        super.hideLoading()
    }
}
