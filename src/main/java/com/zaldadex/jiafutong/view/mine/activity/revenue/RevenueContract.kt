/*
 * Defines the revenue record contract: the view supplies the request mode, earn type code and
 * reset flag that the presenter reads when building a page request, and gets back a page, the
 * empty state or a message.
 */
package com.zaldadex.jiafutong.view.mine.activity.revenue

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

/**
 * 契约类-收入记录
 */
interface RevenueContract {
    interface View : MvpView {

        fun getRequestMode(): Int

        fun getEarnType(): String?

        fun isResetRequired(): Boolean

        fun showDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd: Boolean)

        fun showEmpty()

        //消息提示
        fun showMessage(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: Boolean)

        fun loadAll()
    }
}
