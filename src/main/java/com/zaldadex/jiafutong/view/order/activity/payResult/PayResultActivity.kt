/*
 * Shows a payment result built only from the launch arguments. The result text picks the message
 * and icon, the title picks the action bar text, and a 付款码 title may reveal the amount, merchant
 * and bank details. The presenter is created but adds no behaviour of its own.
 */
package com.zaldadex.jiafutong.view.order.activity.payResult

import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import kotlinx.android.synthetic.main.order_activity_pay_result.*

class PayResultActivity : BackBaseActivity<PayResultContract.View, PayResultPresenter>(), PayResultContract.View {

    // Set once in initView from argsBundle. The code treats a payStatus of "2" as failure.
    private var payStatus:String =""
    private var payResult:String =""
    private var payTitle:String =""

    override fun getLayoutId(): Int {
        return R.layout.order_activity_pay_result
    }

    override fun createPresenter(): PayResultPresenter? {
        return  PayResultPresenter()
    }

    override fun initView() {
        super.initView()
        // The 付款码 success sends no status: toString() makes it "null", so the payment details
        // below still show. A missing result or title is left empty, so the defaults apply.
        payStatus = argsBundle?.getString("PAY_STATUS").toString()
        payResult = argsBundle?.getString("PAY_RESULT") ?: ""
        payTitle = argsBundle?.getString("PAY_TITLE") ?: ""
        if (payResult.isNotBlank()){
            mPayTV.text=payResult
            // Either signal gives the fail icon. For example, the result "已完成" with status "2"
            // still shows it.
            if (payResult.contains("失败")||payStatus=="2"){
                mIV.setImageResource(R.drawable.quick_icon_fail)
            }else mIV.setImageResource(R.drawable.payment_icon_finish)
        }else{
            mIV.setImageResource(R.drawable.payment_icon_finish)
            mPayTV.text="支付成功"
        }
        if (payTitle.isNotBlank()){
            setActionBarTitle(payTitle)
            if (payTitle=="付款码"){
                // Details show only for a non-blank status other than "2". A failed 付款码 payment
                // leaves the panel's visibility as the layout sets it.
                if (payStatus.isNotBlank()&&payStatus!="2"){
                    mPayInfoDetailLL.visibility= View.VISIBLE
                    mAmount.text =argsBundle?.getString("PAY_AMOUNT")
                    mMerchantName.text =argsBundle?.getString("PAY_MERCHANT_NAME")
                    mBankName.text =argsBundle?.getString("PAY_BANK_NAME")
                }
            }else  mPayInfoDetailLL.visibility= View.GONE
        }else setActionBarTitle("支付结果")
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener { finish() }
    }
}
