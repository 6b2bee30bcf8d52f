/*
 * Builds a fixed, locally generated points history and shows it in a vertical list. Each time the
 * view is set up, the screen clears infoList and refills it through buildIntegralData. It then
 * hands the list to an IntegralAdapter on mRV. Nothing is loaded through IntegralPresenter.
 * initListeners switches the multi-state view mMSV to its empty state.
 */
package com.zaldadex.jiafutong.view.mine.activity.integral

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.IntegralResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.mine.adapter.IntegralAdapter
import kotlinx.android.synthetic.main.mine_activity_integral.*

class IntegralActivity : BackBaseActivity<IntegralContract.View, IntegralPresenter>(), IntegralContract.View {
    // Holds the item list for the month being built; it is replaced for each month, so each
    // IntegralInfo keeps its own list.
    private var infoItems: ArrayList<IntegralResponse.IntegralInfoItem>? = null
    private fun buildIntegralData() {
        (0..1).forEach { monthIndex ->
            // 月份泛形所需要的字眼
            val fStr = if (monthIndex == 0) "本月" else "上月"
            // A fresh list per month keeps the two groups from sharing items.
            infoItems = ArrayList<IntegralResponse.IntegralInfoItem>()

            //具体的日期
            (0..6).forEach { index ->
                //日期
                val info = "7-$index"
                //描述
                val desc = "购买会员"
                //分数
                val score = 3 - index

                // Every item is labelled "昨天". Index 0..6 gives info "7-0".."7-6" and score 3 -
                // index, which runs 3, 2, 1, 0, -1, -2, -3.
                val item = IntegralResponse.IntegralInfoItem("昨天", info, desc, score)
             infoItems!!.add(item)
            }
            val integralInfo = IntegralResponse.IntegralInfo(fStr, infoItems!!)
            // Result: two groups, "本月" then "上月", each with the same seven items.
            infoList.add(integralInfo)

        }
    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        super.initView()

        // Clearing first keeps a repeated initView from doubling the entries.
        infoList.clear()
        buildIntegralData()

        val manager = LinearLayoutManager(this)
        mRV.layoutManager = manager
        manager.setOrientation(LinearLayoutManager.VERTICAL)

        val adapter =IntegralAdapter()
        // The adapter receives infoList itself after it has been filled.
        adapter.setNewData(infoList)
        mRV.iAdapter = adapter


    }

    override fun initListeners() {
        super.initListeners()
        // Switches mMSV to its empty state through MultiStateUtils.
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("积分明细")
    }

    override fun createPresenter(): IntegralPresenter? {
        return IntegralPresenter()
    }

    override fun getLayoutId() = R.layout.mine_activity_integral
    // Initialised at construction, so it exists before initView clears and fills it.
    private val infoList = ArrayList<IntegralResponse.IntegralInfo>()



}
