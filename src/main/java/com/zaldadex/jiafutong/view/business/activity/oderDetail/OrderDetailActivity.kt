/*
 * Shows one product order passed in through the activity's argument bundle, filling the views once
 * in initWindow and never reloading them. bindOrderDetail picks texts, icons and visibility from
 * the ship status, ship type and pay type. onClick copies the tracking code, opens a shipment
 * popup, or toggles the remittance-account panel. The orderInfo field lets the popup reach the
 * shipment list after binding, and remittanceExpanded carries the panel's open state from one tap
 * to the next.
 */
package com.zaldadex.jiafutong.view.business.activity.oderDetail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ConfirmPopupWindow
import com.zaldadex.jiafutong.model.data.business.ProductOrderListResponse.ProductOrderItemInfo
import com.zaldadex.jiafutong.utils.AnimationUtils
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.view.business.adapter.ProductOrderDetailAdapter
import kotlinx.android.synthetic.main.business_activity_order_detail.*

class OrderDetailActivity : BackBaseActivity<OrderDetailContract.View, OrderDetailPresenter>(), OrderDetailContract.View {

    // Set once in initWindow; onClick later reads its shipInfoList for the shipment popup.
    private var orderInfo: ProductOrderItemInfo? = null


    override fun getLayoutId(): Int = R.layout.business_activity_order_detail


    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("订单详情")

        // 接收数据
        // The caller must pass a ProductOrderItemInfo under this key. If it is missing, the extra
        // is null and the cast throws before anything is bound.
        orderInfo = argsBundle?.getSerializable("Machines_PRODUCT_ORDER_ITEM_INFO") as ProductOrderItemInfo
        bindOrderDetail(orderInfo!!)
    }

    override fun initListeners() {
        // 复制
        mCopyTV.setOnClickListener(this)
        // 物流信息
        mExpressLL.setOnClickListener(this)
        // 汇款账号列表
        mIvShowBank.setOnClickListener(this)
    }

    /**
     * 绑定订单详情
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrderDetail(orderDetailInfo: ProductOrderItemInfo) {

        // A status other than "0" or "1" matches neither branch, so the status texts, icon and
        // express row stay as the layout defines them.
        when (orderDetailInfo.shipStatus) {
            // 未发货
            "0" -> {
                mTV1.text = "未发货"
                mTV2.text = "商品打包中，请耐心等待~"
                mIV.setImageResource(R.drawable.business_icon_order_detail_2)
                // Nothing has shipped yet, so the tracking row is hidden.
                mExpressLL.visibility = View.GONE

            }
            // 已发货
            "1" -> {
                mTV1.text = "已发货"

                // 快递:0/自提:1
                when (orderDetailInfo.shipType) {
                    "0" -> mTV2.text = "包裹已经在路上了~"
                    "1" -> mTV2.text = ""
                }

                // The row shows only the first shipment's carrier name and code; the popup opened
                // from onClick lists every entry.
                if (orderDetailInfo.shipInfoList.size > 0) {
                    mExpressLL.visibility = View.VISIBLE
                    mConsignWayTV.text = orderDetailInfo.shipInfoList?.get(0)?.name
                    mFastMailTV.text = orderDetailInfo.shipInfoList?.get(0)?.shipCode

                } else {
                    mExpressLL.visibility = View.GONE
                }

                mIV.setImageResource(R.drawable.business_icon_order_detail_1)

            }
        }

        //  收件人信息
        mNameTV.text = orderDetailInfo.linkName
        // Masks the middle four digits of an eleven-digit run, so "13812345678" becomes
        // "138****5678". A number with no such run is shown unchanged.
        mPhoneTV.text = orderDetailInfo.linkPhone?.replace(
            "(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"
        )
        mAddressTV.text = "地址：${orderDetailInfo.province} ${orderDetailInfo.city} ${orderDetailInfo.county}" +
                " ${orderDetailInfo.addr}"

        // 是否需要物流
        when (orderDetailInfo.shipType) {
            "0" -> { }
            "1" -> {
                // This runs after the status block, so for pickup orders the express row is hidden
                // even when status "1" with shipments made it visible.
                mExpressLL.visibility = View.GONE
                mPhoneTV.visibility = View.GONE
                mAddressTV.visibility = View.GONE
                mNameTV.text = "自提"
            }
        }

        // 订单信息列表
        val adapter = ProductOrderDetailAdapter()
        adapter.setNewData(orderDetailInfo.shopOrderDetailList)
        mIRV.layoutManager = LinearLayoutManager(this)
        mIRV.iAdapter = adapter

        // 付款方式传给适配器
        adapter.setPayType(orderDetailInfo.payType)

        // 实付款
        val amount = orderDetailInfo.amount
        // A null or blank amount is shown as "0.00" rather than passing nothing to the formatter.
        val amountDouble = if (amount.isNullOrBlank()) "0.00" else amount
        val splitPayAmount = BigDecimalUtils.formatAmount(amountDouble)

        // Pay type "6" labels the total as points with no currency sign. Every other type shows it
        // in yuan.
        if (orderDetailInfo.payType?.equals("6") == true) {
            mAmountTV.text = "实付积分  $splitPayAmount "
        } else  mAmountTV.text = "实付款 ¥ $splitPayAmount 元"


        // 订单编号
        mOrderCodeTV.text = orderDetailInfo.orderCode
        // 支付时间
        mPayTimeTV.text = orderDetailInfo.payTime
        // 下单时间
        mOrderTimeTV.text = orderDetailInfo.orderTime
        // 消耗积分
        mScoreTV.text = "${orderDetailInfo.points} 积分"
        // 发货时间
        mSendProductTV.text = orderDetailInfo.shipTime
        // 显示隐藏汇款账号信息按钮
        mIvShowBank.visibility = View.INVISIBLE
        // 隐藏汇款账号信息
        mRemittanceAccount.visibility = View.GONE

        // 支付方式
        mPayTypeTV.text = orderDetailInfo.payTypeName
        // The name was already set above, so pay types outside "1", "2", "4" and "6" still show
        // it. Only "4" reveals the bank button and fills the account fields and voucher image. "6"
        // falls back to 积分 when the name is null.
        when (orderDetailInfo.payType) {
            "1" -> mPayTypeTV.text = orderDetailInfo.payTypeName
            "2" -> mPayTypeTV.text = orderDetailInfo.payTypeName
            "6" -> {
                mPayTypeTV.text = orderDetailInfo.payTypeName ?: "积分"

            }
            "4" -> {
                mIvShowBank.visibility = View.VISIBLE
                mPayTypeTV.text = orderDetailInfo.payTypeName
                // 户名
                mAccountName.text = orderDetailInfo.accountName ?: ""
                // 银行账户
                mBankAccount.text = orderDetailInfo.accountNo ?: ""
                // 开户银行
                mOpenName.text = orderDetailInfo.bankName ?: ""
                // 支行名称
                mBranchName.text = orderDetailInfo.openBank ?: ""
                // 上传汇款凭证
                val url = orderDetailInfo.payImgUrl ?: ""
                FrescoUtils.loadImage(url, mSdvUpload)
            }
        }

    }

    override fun onClick(v: View?) {

        when (v!!.id) {

            com.jiahe.jiafutong.R.id.mCopyTV -> {
                val message = mFastMailTV.text
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = message
                showToast("复制成功")
            }
            com.jiahe.jiafutong.R.id.mExpressLL -> {
                // The !! throws if orderInfo or its shipment list is null. A gone view takes no
                // clicks, and binding makes this row visible only when the list has entries.
                val dialog = ConfirmPopupWindow(this@OrderDetailActivity, orderInfo?.shipInfoList!!,
                    mExpressLL)
                dialog.showAtAnchor()
            }

            com.jiahe.jiafutong.R.id.mIvShowBank -> {
                toggleRemittanceAccount(v)
            }
        }

    }

    /**
     * 是否开启列表
     */
    private var remittanceExpanded = true

    /**
     * 开启关闭汇款账户信息列表
     */
    private fun toggleRemittanceAccount(view: View) {
        // True means the panel is closed and this tap opens it. The arrow turns from 180 to 0
        // degrees with a duration of 500, and turns back on the next tap.
        if (remittanceExpanded) {
            AnimationUtils.rotate(view, 500, 180f, -0f)
            mRemittanceAccount.visibility = View.VISIBLE
        } else {
            AnimationUtils.rotate(view, 500, -0f, 180f)
            mRemittanceAccount.visibility = View.GONE
        }
        // Flipped after every tap so the two branches alternate. Because the field starts true,
        // the first tap opens the panel.
        remittanceExpanded = !remittanceExpanded
    }

    override fun createPresenter(): OrderDetailPresenter? = OrderDetailPresenter()

    /**
     * 获取屏幕的宽度
     */
    fun getScreenWidth(): Int {
        // Reads the default display's metrics and returns its width in pixels.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

}
