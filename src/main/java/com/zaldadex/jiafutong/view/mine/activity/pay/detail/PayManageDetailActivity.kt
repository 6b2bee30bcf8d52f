/*
 * Shows one merchant payment channel passed in the argument bundle, labels it by channel status
 * and merchant type, lists its fee rows, and routes the bottom button to the next step. initView
 * reads the arguments before bindChannelInfo and initRecyclerView use them. bindChannelInfo sets
 * the button text, and that text later picks the click branch and the "update" flag. For merchant
 * types "1" to "3", a click goes through the presenter's limit-status check. The answer comes back
 * to onMerLimitStatus, which fills navBundle, opens the screen for the merchant type and finishes
 * this one.
 */
package com.zaldadex.jiafutong.view.mine.activity.pay.detail

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.QueryMerLimitStatusResponse
import com.zaldadex.jiafutong.model.data.mine.manage.MerchantChannelListResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.PayManageDetailAdapter
import kotlinx.android.synthetic.main.mine_activity_pay_manage_detail.*

class PayManageDetailActivity : BackBaseActivity<PayManageDetailContract.View, PayManageDetailPresenter>(), PayManageDetailContract.View {

    // Set in initView from the argument bundle, then read by binding, the recycler and
    // getChannelCode.
    private var channelInfo: MerchantChannelListResponse.MerchantChannelItemInfo? = null
    private var settleCard: String? = null
    private var adapter: PayManageDetailAdapter? = null
    // Starts as "", but initView overwrites it with the bundle value, which may be null; any value
    // outside "0"–"3" matches no branch below.
    private var merType: String? = ""


    // The adapter is always attached, but it gets a status code and rows only when the channel has
    // a non-empty fee list, so otherwise the list stays empty.
    private fun initRecyclerView() {
        mIRV.layoutManager = LinearLayoutManager(this)
        adapter = PayManageDetailAdapter()
        mIRV.iAdapter = adapter

        if (channelInfo != null) {
            if (channelInfo?.feeCostList?.isNotEmpty()!!) {
                // A null channelCode becomes the string "null" here, because toString on a
                // nullable value gives "null".
                adapter?.statusCode = channelInfo?.channelCode.toString()
                adapter?.setNewData(channelInfo?.feeCostList)
            }
        }
    }


    private fun bindChannelInfo() {
        if (channelInfo != null) {
            mPayTypeName.text = channelInfo?.channelName


            mBankName.text = settleCard

            // Only statuses "0", "3" and "4" change the layout; for any other status, views and
            // button text stay as the layout defines them.
            when (channelInfo?.payChannelStatus) {
                "0" -> {
                    mReasonForFailureLL.visibility = View.GONE
                    mSuccessfullyOpened.visibility = View.VISIBLE
                    // Only the two listed channel codes show the fee-cap and merchant rows and get
                    // the "更新" button text; other codes hide those rows and keep the button text
                    // from the layout.
                    when (channelInfo?.channelCode) {
                        "80060040", "80060050" -> {
                            mCappedHandlingFee.visibility = View.VISIBLE
                            mMerchantNameLL.visibility = View.VISIBLE
                            mEndButton.text = "更新"

                            // Maps merType to a label; an unmatched merType leaves the label text
                            // from the layout.
                            when (merType) {
                                "0" -> {
                                    mMerchantName.text = "实名用户"
                                }
                                "1" -> {
                                    mMerchantName.text = "小微商户"
                                }
                                "2" -> {
                                    mMerchantName.text = "个体商户"
                                }
                                "3" -> {
                                    mMerchantName.text = "企业商户"
                                }
                                else -> {
                                }
                            }
                        }
                        else -> {
                            mCappedHandlingFee.visibility = View.GONE
                            mMerchantNameLL.visibility = View.GONE
                        }

                    }
                }
                "3", "4" -> {
                    mMerchantNameLL.visibility = View.VISIBLE
                    mReasonForFailureLL.visibility = View.VISIBLE
                    mSuccessfullyOpened.visibility = View.GONE
                    when (merType) {
                        "0" -> {
                            mMerchantName.text = "实名用户"
                        }
                        "1" -> {
                            mMerchantName.text = "小微商户"
                        }
                        "2" -> {
                            mMerchantName.text = "个体商户"
                        }
                        "3" -> {
                            mMerchantName.text = "企业商户"
                        }
                        else -> {
                        }
                    }
                    // This text selects the "重新开通" branch in onMultiClick.
                    mEndButton.text = "重新开通"
                    mReasonForFailure.text = channelInfo?.failCause
                }
                else -> {

                }
            }
        }
    }

    override fun createPresenter() = PayManageDetailPresenter()

    // Reached when the presenter's response carries a code other than "0000".
    override fun showMerLimitStatusError(msg: String?) {
        showToast(msg)

    }

    // A merLimitStatus of "1" blocks the flow with the server's message. Any other value,
    // including a null info, fills navBundle and goes on.
    override fun onMerLimitStatus(it: QueryMerLimitStatusResponse.QueryMerLimitStatusInfo?) {
        if (it?.merLimitStatus == "1") {
            showToast(it?.merLimitFailMsg)
        } else {
            navBundle?.putString("BUS_CODE", channelInfo?.channelCode)
            // The button text from bindChannelInfo becomes the "update" flag, "1" for the update
            // path and "" otherwise.
            if (mEndButton.text == "更新") {
                navBundle?.putString("update", "1")
            } else {
                navBundle?.putString("update", "")
            }

            // merType "0" gets the bundle entries but opens nothing and stays on this screen. Each
            // other matched type opens its screen and then finishes this one.
            when (merType) {

                "0" -> {
                }
                "1" -> {
                    // For merType "1", only channel code "80060050" is sent as POS; every other
                    // code is sent as COLLECT.
                    if (channelInfo?.channelCode != null && channelInfo?.channelCode == "80060050") {
                        navBundle?.putBoolean("POS", true)
                    } else {
                        navBundle?.putBoolean("COLLECT", true)
                    }
                    navBundle?.putString("CASH_COME_SOURCE", "")
                    NavigationManager.openSmallUserInfoAccess(this, navBundle)
                    finish()
                }
                "2" -> {
                    navBundle?.putString("CASH_COME_SOURCE", "")
                    NavigationManager.openCompanyUserInfo(this, navBundle)
                    finish()
                }
                "3" -> {
                    navBundle?.putString("CASH_COME_SOURCE", "")
                    NavigationManager.openCorporationUserInfo(this, navBundle)
                    finish()
                }
            }
        }
    }

    // The presenter reads this to build its request; with no channel it returns the string "null".
    override fun getChannelCode(): String {

        return channelInfo?.channelCode.toString()
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_pay_manage_detail

    // Arguments must be read before bindChannelInfo and initRecyclerView, since both read the
    // fields set here.
    override fun initView() {
        super.initView()
        setActionBarTitle("详情")
        merType = argsBundle?.getString("MER_TYPE")
        settleCard = argsBundle?.getString("PAY_MANAGE_MERCHANT_CHANNEL_SETTLE_CARD")
        channelInfo = argsBundle?.getSerializable("PAY_MANAGE_MERCHANT_CHANNEL_ITEM_INFO") as MerchantChannelListResponse.MerchantChannelItemInfo
        bindChannelInfo()
        initRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()
        mEndButton.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mEndButton -> {
                // Only the button text decides the path. For merType "0" under "更新", the click
                // does nothing.
                if (mEndButton.text == "更新") {
                    navBundle?.putString("BUS_CODE", channelInfo?.channelCode)
                    when (merType) {
                        "0" -> {
                        }
                        "1" -> {
                            // Each merchant type is sent one step lower, so merType "3" sends "2".
                            // The same mapping is used in the "重新开通" branch.
                            presenter?.updateMerType("0")
                        }
                        "2" -> {
                            presenter?.updateMerType("1")
                        }
                        "3" -> {
                            presenter?.updateMerType("2")
                        }
                    }
                }
                if (mEndButton.text == "重新开通") {
                    navBundle?.putString("BUS_CODE", channelInfo?.channelCode)
                    // merType "0" skips the limit check: it opens merchant access directly with
                    // source "PAY_MANGE" and POS/COLLECT flags picked by channel name, and this
                    // screen is not finished.
                    when (merType) {
                        "0" -> {
                            if (channelInfo?.channelName == "手机POS") {
                                navBundle?.putBoolean("POS", true)
                            }
                            if ((channelInfo?.channelName ?: null) == "收款码") {
                                navBundle?.putBoolean("POS", false)
                                navBundle?.putBoolean("COLLECT", true)
                            }
                            navBundle?.putString("CASH_COME_SOURCE", "PAY_MANGE")
                            NavigationManager.openMerchantAccess(this, navBundle)
                        }
                        "1" -> {
                            presenter?.updateMerType("0")
                        }
                        "2" -> {
                            presenter?.updateMerType("1")
                        }
                        "3" -> {
                            presenter?.updateMerType("2")
                        }
                    }
                }
            }
        }
    }

}
