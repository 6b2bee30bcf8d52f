/*
 * Shows the outcome of a scan payment from a ScanCodePayInfo passed in the arguments bundle under
 * "SCAN_PAY_RESULT". initWindow fills in the message, amount, merchant and card tail. It then
 * picks the status icon and the detail visibility from tranStatus. The confirm button only closes
 * the screen, and with no presenter, nothing is requested from here.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.scanresult.payResult

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.payment.scanning.ScanCodePayResponse

class ScanResultCallbackActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>() {

    override fun getLayoutId(): Int {
        return R.layout.payment_activity_result
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("扫一扫")
        // The cast is to a non-null type, so opening the screen without this extra, or with
        // another type under the key, throws.
        val it = argsBundle?.getSerializable("SCAN_PAY_RESULT") as ScanCodePayResponse.ScanCodePayInfo
        findViewById<TextView>(R.id.mTradeResult)
            .text = it.msg

        findViewById<TextView>(R.id.mAmount)
            .text = "￥${it.amount}"

        findViewById<TextView>(R.id.mMerchantName)
            .text = it.merchantName

        // Keeps the last four characters: cardNo "6222000012345678" (16 chars) gives substring(12,
        // 16) = "5678", shown as bankName(5678).
        val tail = it.cardNo?.substring(it.cardNo!!.length - 4, it.cardNo!!.length)
        findViewById<TextView>(R.id.mBankName)
            .text = "${it.bankName}($tail)"

        // Statuses "0" and "1" differ only in the icon, and both show the detail block; any other
        // value keeps the layout's default icon and visibility.
        if (it.tranStatus == "0") {
            findViewById<ImageView>(R.id.mIV)
                .setBackgroundResource(R.drawable.payment_icon_finish)
            findViewById<LinearLayout>(R.id.mPayInfoDetailLL)
                .visibility = View.VISIBLE
        }

        if (it.tranStatus == "1") {
            findViewById<ImageView>(R.id.mIV)
                .setBackgroundResource(R.drawable.payment_icon_loading)
            findViewById<LinearLayout>(R.id.mPayInfoDetailLL)
                .visibility = View.VISIBLE
        }

        if (it.tranStatus == "2") {
            findViewById<ImageView>(R.id.mIV)
                .setBackgroundResource(R.drawable.mine_icon_bind_result_fail)
            // INVISIBLE hides the details but keeps their space in the layout.
            findViewById<LinearLayout>(R.id.mPayInfoDetailLL)
                .visibility = View.INVISIBLE
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.mConfirm).setOnClickListener {
            finish()
        }
    }

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

}
