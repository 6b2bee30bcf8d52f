/*
 * Shows a member channel's tiers as an auto-playing banner and binds the selected tier's fields
 * into the panel below it. The channel and its name come from the fragment arguments. initBanner
 * fills the banner from the channel's mbrList, and its page listener calls bindMemberInfo, which
 * also records the current mbrCode. Tapping mConfirm asks the presenter for the order detail,
 * which showBuyMemberOrderDetail forwards to the teller console screen. Payments run PayTask on a
 * worker thread and post the result to a Handler, which either reports a cancellation or asks the
 * presenter to check the payment.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.hysj

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.PayTask
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.LazyLoadFragment
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.hysj.BuyMemberOrderDetailResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberInfoResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberProfCfgResponse
import com.zaldadex.jiafutong.model.data.home.hysj.MemberResponse
import com.zaldadex.jiafutong.model.data.order.AliPayResponse
import com.zaldadex.jiafutong.model.data.order.QueryPayOrderResponse
import com.zaldadex.jiafutong.model.data.order.alipay.PayResult
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.activity.header.hysj.HysjActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.home_fragment_banner.*

@SuppressLint("SetTextI18n")
class BannerFragment() : LazyLoadFragment<BannerContract.View, BannerPresenter>(),
    BannerContract.View {

    // kept in the arguments, which the system hands back to the fragment it restores through the no-arg constructor
    constructor(memberChannel: MemberInfoResponse.MemberChannelInfo, channelName: String?) : this() {
        arguments = Bundle().apply {
            putSerializable("memberChannel", memberChannel)
            putString("channelName", channelName)
        }
    }
    // Both getters read the arguments on every access instead of caching a copy.
    private val memberChannel get() = arguments?.getSerializable("memberChannel") as MemberInfoResponse.MemberChannelInfo
    private val channelName get() = arguments?.getString("channelName")

    // Index of the last selected banner page. The scroll listener rebinds it when a drag settles,
    // because dragging hides the bottom bar.
    private var currentPosition = 0
    // Set by startMemberPay from the payment response and returned by getOrderCode; it stays null
    // until then.
    private var orderCode: String? = null

    private val vipIcons = listOf(
        R.drawable.home_icon_vip0,
        R.drawable.home_icon_vip1,
        R.drawable.home_icon_vip2,
        R.drawable.home_icon_vip3,
        R.drawable.home_icon_vip4,
        R.drawable.home_icon_vip5,
        R.drawable.home_icon_vip6,
        R.drawable.home_icon_vip7,
        R.drawable.home_icon_vip8,
        R.drawable.home_icon_vip9
    )

    private val vipColors = listOf(
        R.color.tv_vip0,
        R.color.tv_vip1,
        R.color.tv_vip2,
        R.color.tv_vip3,
        R.color.tv_vip4,
        R.color.tv_vip5,
        R.color.tv_vip6,
        R.color.tv_vip7,
        R.color.tv_vip8,
        R.color.tv_vip9
    )

    private val bannerImageIds = ArrayList<Int>()
    private val bannerList = ArrayList<BannerInfoUrl>()
    // Code of the tier currently shown. bindMemberInfo replaces it on every bind, using an empty
    // string when the tier has none. getMbrCode returns it, and showBuyMemberOrderDetail passes it
    // on.
    private var mbrCode = ""

    override fun initView() {
        initBanner()
        // Fills the panel for the first page before any page change happens.
        bindMemberInfo(0)
    }

    override fun initData() {
        super.initData()

        mConfirm.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Auto-play runs only between onResume and onStop, which pauses it.
        mBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): BannerPresenter? = BannerPresenter()


    // Message.what tag that both payment threads set and the handler matches.
    private val payMessageWhat: Int = 1

    // The handler needs this method: inside its object expression, super refers to Handler, so the
    // fragment's hideLoading is reached through here.
    fun hidePayLoading() {
        super.hideLoading()
    }

    /**
     * 初始化banner
     */
    private fun initBanner() {
        // Adds one entry per mbrList item in list order, so a banner position equals an index into
        // mbrList; bindMemberInfo relies on this.
        val size = memberChannel.mbrList.size
        for (index in 0 until size) {
            bannerList.add(
                BannerInfoUrl(
                    BannerMouldResponse.BannerInfo(
                        memberChannel.mbrList[index].backImg,//卡背景
                        channelName,
                        memberChannel.mbrList[index].detailImg,
                        "",
                        "",
                        ""
                    )
                )
            )
        }

        mBanner.setData(R.layout.home_layout_iv_hysj, bannerList, null)

        mBanner.loadImage { _, _, view, position ->
            val sdv = view.findViewById<SimpleDraweeView>(com.jiahe.jiafutong.R.id.mSDV)
            // A null image URL becomes an empty string before loading.
            FrescoUtils.loadImage(bannerList[position].xBannerUrl.img ?: "", sdv)
        }

        // A click passes that item's type and param through the shared extras bundle; nothing is
        // put when extras is null.
        mBanner.setOnItemClickListener { _, _, view, position ->
            extras?.putString(
                "Banner_FRAGMENT_URL_PIC",
                bannerList[position].xBannerUrl.type
            )
            extras?.putString(
                "Banner_FRAGMENT_URL_TITLE",
                bannerList[position].xBannerUrl.param
            )
            NavigationManager.openBannerPicture(this.activity, extras)
        }

        mBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Dragging hides the bottom bar. When scrolling goes idle, currentPosition is
                // rebound so the bar's visibility is recomputed, even when a drag ends on the same
                // page and no new page is selected.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//手指拖动导致滑动
                    mBottomLL.visibility = View.INVISIBLE
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    bindMemberInfo(currentPosition)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                bindMemberInfo(position)
            }
        })
    }

    private fun bindMemberInfo(index: Int) {
        // An empty mbrList leaves the panel untouched; any other index must lie within mbrList.
        if (memberChannel.mbrList.isEmpty()) {
            return
        }
        mbrCode = memberChannel.mbrList[index].mbrCode ?: ""
        // mbrType "1" shows a single rate from leftProfRate and hides mSmsyLL. "0" shows
        // cardProfRate and qrProfRate side by side. Any other value leaves the rate views as the
        // previous tier set them.
        when (memberChannel.mbrList[index].mbrType) {
            "1" -> {
                mBothSksyTV.text = "利润收益"
                mSmsyLL.visibility = View.GONE
                mSksyTV.text = "${memberChannel.mbrList[index].leftProfRate}%"
            }
            "0" -> {
                mSksyTV.text = "${memberChannel.mbrList[index].cardProfRate}%"
                mSmsyTV.text = "${memberChannel.mbrList[index].qrProfRate}%"
                mBothSksyTV.text = "刷卡收益"
                mSmsyLL.visibility = View.VISIBLE
            }
        }

        mKtjlTV.text = BigDecimalUtils.formatAmount(memberChannel.mbrList[index].buyMbrProf) + "元"
        mCgjlTV.text = "123"
        mHbjbTV.text = "V${memberChannel.mbrList[index].mbrLevel} (${memberChannel.mbrList[index].mbrName})"
        mHbsxTV.text = "${memberChannel.mbrList[index].sonOfficeCnt}人"
        mJydbTV.text = memberChannel.mbrList[index].status
        // shopDiscount is compared as a string. For example, "0.85" sorts before "1" and is shown
        // through BigDecimalUtils.divide by 0.1 at scale 1. "1", "1.0" and "0.0" show the
        // no-discount text. A null or empty value leaves mXfzkTV unchanged.
        if (memberChannel.mbrList[index].shopDiscount?.isNotEmpty() == true) {
            if (memberChannel.mbrList[index].shopDiscount!! < "1" && memberChannel.mbrList[index].shopDiscount != "0.0") {
                mXfzkTV.text =
                    "${BigDecimalUtils.divide(memberChannel.mbrList[index].shopDiscount, "0.1", 1)}折"
            } else {
                mXfzkTV.text = "暂无折扣"
            }
        }

        (activity as HysjActivity).showChannelLevel(memberChannel.channelCode ?: "")
        // The host must be HysjActivity; the bottom bar depends on the level it returns.
        val channelLevel = (activity as HysjActivity).getVipLevel()
        // "非" always shows the bottom bar. Otherwise both levels are parsed as integers, and the
        // bar shows only for a tier above the current level. For example, level 2 hides tiers 1
        // and 2 and shows tier 3.
        if ("非" == channelLevel) {
            mBottomLL.visibility = View.VISIBLE
        } else {
            if (memberChannel.mbrList[index].mbrLevel!!.toInt() <= channelLevel!!.toInt()) {
                mBottomLL.visibility = View.INVISIBLE
            } else {
                mBottomLL.visibility = View.VISIBLE
            }
        }
    }

    override fun onClickView(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                // Tapping confirm loads the buy-member order detail without a loading indicator.
                presenter?.loadBuyMemberOrderDetail(false)
            }
        }
    }

    override fun getOrderCode(): String? = orderCode

    override fun showMemberProfCfgError(msg: String?) {
        showToast(msg)
    }

    override fun showMemberProfCfg(it: MemberProfCfgResponse.MemberProfCfgInfo) {}

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payMessageWhat -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // Status 6001 hides the loading view and shows a toast. Any other status is
                    // handed to the presenter's checkPayResult.
                    if (TextUtils.equals(payResult.resultStatus, "6001")) {
                        hidePayLoading()
                        showToast("取消支付")
                    } else {
                        presenter?.checkPayResult(false)
                    }
                }
            }
        }
    }

    override fun startAliPay(it: AliPayResponse.AliPayInfo) {
        // payV2 blocks until the payment flow returns, so it runs on a new thread and hands its
        // result map to the handler.
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(it.body, true)
            val message = Message()
            message.what = payMessageWhat
            message.obj = result
            handler.sendMessage(message)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun startMemberPay(it: MemberResponse.MemberInfo) {
        // Shows the loading view first. The handler hides it on cancellation, and
        // showQueryPayOrderResult and showDialogError also hide it.
        super.showLoadingView()
        // Stored before the payment thread starts, so getOrderCode already returns it by the time
        // the handler calls checkPayResult.
        orderCode = it.orderCode
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(it.body, true)
            val message = Message()
            message.what = payMessageWhat
            message.obj = result
            handler.sendMessage(message)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun showQueryPayOrderResult(it: QueryPayOrderResponse.QueryPayOrderInfo) {
        super.hideLoading()
        showTipDialog(it.msg)
    }

    override fun getMbrCode(): String? = mbrCode

    override fun showBuyMemberOrderDetail(it: BuyMemberOrderDetailResponse.BuyMemberOrderDetailInfo) {
        // Forwards the member code, the order detail and a BANNER source marker in extras to the
        // teller console screen.
        extras?.putString("Banner_MBR_CODE", mbrCode)
        extras?.putSerializable("Banner_MEMBER_ORDER_DETAIL_INFO", it)
        extras?.putString("VIEW_SOURCE", "BANNER")
        NavigationManager.openTellerConsole(this.activity, extras)
    }

    override fun showDialogError(msg: String?) {
        super.hideLoading()
        showTipDialog(msg)
    }

    /**
     * 显示提示弹窗
     */
    private fun showTipDialog(msg: String?) {
        // Confirming the dialog finishes HysjActivity through AppManager, closing this fragment's
        // host; the dialog also dismisses itself.
        CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg ?: "")
            .withTitle("温馨提示")
            .withConfirmBtn {
                AppManager.finishActivity(HysjActivity::class.java)
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(fragmentManager!!, "test")
    }

    override fun showMemberError(msg: String?) {
        showToast(msg)
    }

    override fun showAliPayError(msg: String?) {
        showToast(msg)
    }

    override fun showBuyMemberOrderError(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_banner
}
