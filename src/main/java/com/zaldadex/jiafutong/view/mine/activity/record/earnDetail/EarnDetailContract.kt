/*
 * Defines the contract for an office earnings detail screen: its view reports a request mode and
 * an earn type to the presenter, then shows a loaded page with an end flag, an empty state or a
 * message.
 */
package com.zaldadex.jiafutong.view.mine.activity.record.earnDetail

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.OfficeEarnDetailResponse

/**
 * @Description    契约类-办公室管理-收入明细
 */
interface EarnDetailContract {
    interface View : MvpView {

        fun getRequestMode(): Int

        fun getEarnType(): String?

        fun showDetail(info: OfficeEarnDetailResponse.OfficeEarnDetailInfo, isEnd: Boolean)

        fun showEmpty()

        //消息提示
        fun showMessage(msg: String?)

    }

    interface Presenter : MvpPresenter<View> {

        fun loadData(showLoading: Boolean)
    }
}
