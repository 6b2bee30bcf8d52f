/*
 * refreshData loads no data. It posts a finished StatisticalRefreshFragmentEvent at once on the
 * default EventBus for subscribers listening for statisticalRefreshFinished.
 */
package com.zaldadex.jiafutong.view.statistical.fragment.merchant

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.model.event.StatisticalRefreshFragmentEvent
import org.greenrobot.eventbus.EventBus
import com.zaldadex.jiafutong.utils.Constants

/**
 * 统计分页：刷新后通知统计页停止刷新
 */
class MerchantFragment : Fragment() {

    fun refreshData() {
        EventBus.getDefault().post(StatisticalRefreshFragmentEvent().apply {
            code = Constants.EventBusCode.statisticalRefreshFinished
            isRefreshFinish = true
        })
    }
}
