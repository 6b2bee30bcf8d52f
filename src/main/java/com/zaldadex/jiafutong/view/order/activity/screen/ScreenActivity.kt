/*
 * Shows an order filter sheet where the user picks a date range, an order state and a pay-type
 * channel, then sends the choices as a ScreenEvent and closes. Start values come from argsBundle,
 * with blanks falling back to the same defaults the reset button restores. The presenter loads the
 * pay-type channels and calls back showBrandChannels, which builds that list. Confirm reads the
 * date text views and the two selected uids at click time.
 */
package com.zaldadex.jiafutong.view.order.activity.screen

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.order.OfficeBusChannelListResponse
import com.zaldadex.jiafutong.model.event.ScreenEvent
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.view.order.adapter.ScreenAdapter

import kotlinx.android.synthetic.main.activity_screen.*

import java.util.Date
import com.zaldadex.jiafutong.utils.Constants

class ScreenActivity : BackBaseActivity<ScreenContract.View, ScreenPresenter>(), ScreenContract.View {

    /**
     * Nullable because Bundle.getString can return null; null and empty both fall back to default
     * dates in initView.
     */
    private var endDate: String? = ""
    private var startDate: String? = ""
    /**
     * "1" is the uid of the "全部" (all) entry in both lists, so it is the default and the reset
     * value.
     */
    private var orderState: String = "1" //筛选条件
    private var payType: String = "1" //筛选条件,交易类型
    /**
     * Kept so reset can clear the channel selection; it stays null until showBrandChannels runs,
     * and reset then skips it.
     */
    private var adapter: ScreenAdapter? = null

    override fun showBrandChannels(data: OfficeBusChannelListResponse.OfficeBusChannelInfo) {
        // The "all" item is prepended, so position 0 is "all" and server channels are shifted by
        // one; the click handler indexes this combined list.
        val channels = ArrayList<OfficeBusChannelListResponse.OfficeBusChannelItem>().apply {
            add(OfficeBusChannelListResponse.OfficeBusChannelItem("1", "全部", "1"))
            addAll(data.brandChannelVoList)
        }

        ScreenAdapter().apply {
            adapter = this
            setNewData(channels)
            mRvPayType.adapter = this
            setSelectedUid(payType)
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    payType = channels[position].uid
                    // Qualified because the listener's own adapter parameter shadows the field.
                    this@ScreenActivity.adapter?.setSelectedUid(payType)
                }
            })
        }
    }

    /**
     * Errors are ignored, so the pay-type list gets no adapter and payType keeps its bundle value.
     */
    override fun showBrandChannelsError(msg: String) {}

    override fun createPresenter() = ScreenPresenter()

    override fun getLayoutId() = R.layout.activity_screen

    override fun initView() {
        presenter?.requestChannelList()

        startDate = argsBundle?.getString("startDate")
        endDate = argsBundle?.getString("endDate")
        // A missing key gives "1", the "all" entry.
        orderState = argsBundle?.getString("orderState") ?: "1"
        payType = argsBundle?.getString("payType") ?: "1" //交易类型

        if (TextUtils.isEmpty(startDate)) {
            // Uses the same offset of -7 and pattern as reset, so an empty bundle and a reset give
            // the same dates.
            mStartTime.text = AppDateUtils.formatOffsetDate(Date(), -7, "yyyy年MM月dd日")
        } else {
            mStartTime.text = startDate
        }

        if (TextUtils.isEmpty(endDate)) {
            mEndTime.text = AppDateUtils.formatDate(Date(), "yyyy年MM月dd日")
        } else {
            mEndTime.text = endDate
        }

        // 关闭页面
        mIvClose.setOnClickListener { exitActivity() }
        // Only one time field is highlighted at a time; confirm later reads mStartTime's text, so
        // the picked value must end up there.
        mStartTime.setOnClickListener {
            mStartTime.setBackgroundResource(R.drawable.bg_time_f6f6f6_select)
            mEndTime.setBackgroundResource(R.drawable.bg_time_f6f6)
            PickerTimeUtils.showScreenTimePicker(this, mStartTime, null)
        }
        mEndTime.setOnClickListener {
            mStartTime.setBackgroundResource(R.drawable.bg_time_f6f6)
            mEndTime.setBackgroundResource(R.drawable.bg_time_f6f6f6_select)
            PickerTimeUtils.showScreenTimePicker(this, mEndTime, null)
        }
        //交易状态
        val orderAdapter = ScreenAdapter()
        // The list is fixed, so a clicked position maps straight to a uid: position 1 gives "0",
        // position 2 gives "2".
        val orderChannels = arrayListOf(
                OfficeBusChannelListResponse.OfficeBusChannelItem("1", "全部", "1"),
                OfficeBusChannelListResponse.OfficeBusChannelItem("0", "成功", "0"),
                OfficeBusChannelListResponse.OfficeBusChannelItem("2", "失败", "2")
        )
        orderAdapter.setNewData(orderChannels)
        mRvOrder.adapter = orderAdapter
        orderAdapter.setSelectedUid(orderState)
        orderAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                orderState = orderChannels[position].uid
                orderAdapter.setSelectedUid(orderState)
            }
        })
        //确认按钮
        mConfirm.setOnClickListener {
            // Dates go out as the displayed formatted strings, not as Date objects.
            val msg = ScreenEvent()
            msg.code = Constants.EventBusCode.orderFilterConfirmed
            msg.payType = payType
            msg.orderState = orderState
            msg.startDate = mStartTime.text.toString()
            msg.endDate = mEndTime.text.toString()
            // Posted before finishing, so the listener gets the values even though this screen
            // closes right after.
            postEvent(msg)
            exitActivity()
        }
        //重置
        mTvReset.setOnClickListener {
            // Clears all filters to their defaults but keeps the screen open.
            payType = "1"
            orderState = "1"
            orderAdapter.setSelectedUid("1")
            adapter?.setSelectedUid("1")
            mStartTime.text = AppDateUtils.formatOffsetDate(Date(), -7, "yyyy年MM月dd日")
            mEndTime.text = AppDateUtils.formatDate(Date(), "yyyy年MM月dd日")
        }
        // 关闭页面
        mCancelSearch.setOnClickListener { exitActivity() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the slide-down transition is applied.
        exitActivity()
    }

    /**
     * 关闭页面
     */
    private fun exitActivity() {
        finish()
        // overridePendingTransition takes effect only when called right after finish, so these two
        // calls must stay in this order.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
    }
}
