package com.zaldadex.jiafutong.view.statistical.fragment.common

import androidx.fragment.app.Fragment
import com.zaldadex.jiafutong.model.event.StatisticalRefreshFragmentEvent
import org.greenrobot.eventbus.EventBus

/**
 * 统计分页：刷新后通知统计页停止刷新
 */
class CommonStatisticalFragment : Fragment() {

    fun refreshData() {
        EventBus.getDefault().post(StatisticalRefreshFragmentEvent().apply {
            code = 1000008
            isRefreshFinish = true
        })
    }
}
