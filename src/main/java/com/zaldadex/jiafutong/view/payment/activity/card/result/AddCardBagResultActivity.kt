/*
 * Shows the outcome of adding a card. The message text and the status come from the launch
 * arguments ADD_CARD_MSG and ADD_CARD_STATUS. The status picks a success or failure image, and the
 * confirm button closes the screen.
 */
package com.zaldadex.jiafutong.view.payment.activity.card.result

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import kotlinx.android.synthetic.main.payment_activity_card_bag_result.*

class AddCardBagResultActivity : BackBaseActivity<AddCardBagResultContract.View, AddCardBagResultPresenter>(), AddCardBagResultContract.View {
    override fun createPresenter(): AddCardBagResultPresenter? = AddCardBagResultPresenter()

    override fun getLayoutId(): Int = R.layout.payment_activity_card_bag_result

    override fun initListeners() {
        mConfirm.setOnClickListener {
            finish()
        }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("添加结果")
        val addCardMsg = argsBundle?.getString("ADD_CARD_MSG")
        val addCardStatus = argsBundle?.getString("ADD_CARD_STATUS")
        mAddResultMsg.text = addCardMsg
        // Only the string "0" shows the success image; a missing status or any other value shows
        // the failure image.
        if (addCardStatus == "0") {
            mAddResultImg.setImageResource(R.drawable.mine_icon_bind_result)
        } else {
            mAddResultImg.setImageResource(R.drawable.mine_icon_bind_result_fail)
        }
    }
}
