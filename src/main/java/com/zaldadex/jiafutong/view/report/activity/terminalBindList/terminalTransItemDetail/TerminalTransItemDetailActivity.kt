/*
 * Shows the details of one transaction, passed in through the argument bundle under
 * "transactionItem", by copying each field of the item into its text view.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.terminalTransItemDetail

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.GZJHZMerchantOrderResponse

import kotlinx.android.synthetic.main.terminal_transaction_item_detail_activity.*

class TerminalTransItemDetailActivity: BackBaseActivity<TerminalTransItemDetailContract.View, TerminalTransItemDetailPresenter>(),
    TerminalTransItemDetailContract.View {

    override fun createPresenter(): TerminalTransItemDetailPresenter? {
        return TerminalTransItemDetailPresenter()
    }

    override fun initView() {
        super.initView()

        setActionBarTitle("交易详情")

        // The cast is to a non-null type, so a missing bundle or item throws here instead of
        // leaving the screen empty.
        val item = argsBundle?.getSerializable("transactionItem") as GZJHZMerchantOrderResponse.GZJHZMerchantOrderItemInfo

        mOrderNumber.text = item.referenceNo
        mTerminalNumber.text = item.posSn
        mType.text = item.transType
        mCardType.text = item.cardType
        mCardNumber.text = item.cardNo
        // Prefixes the yuan sign, so if transAmt is "100.00" the field shows "￥100.00".
        mAmount.text = "￥" + item.transAmt
        mTime.text = item.transTime
    }

    override fun getLayoutId(): Int {
        return R.layout.terminal_transaction_item_detail_activity
    }
}
