/*
 * Defines the red envelope list screen's contract: the presenter has one load call, and the view
 * reports its page type and receives data with an end flag, a failure carrying the response, or an
 * empty result.
 */
package com.zaldadex.jiafutong.view.voucher.fragment.voucher3

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesResponse.RedEnvelopesInfo

/**
 * <p/>
 *{红包列表}
 */
interface RedEnvelopes3Contract {

    interface Presenter : MvpPresenter<View>{

        /**
         * 加载红包列表
         */
        fun loadRedEnvelopes()
    }

    interface View : MvpView{

        /**
         * 获取当前分页形式
         */
        fun getPageType(): Int

        /**
         * 显示数据
         */
        fun showData(info: RedEnvelopesInfo, isTheEnd: Boolean)

        /**
         * 显示失败的数据
         */
        fun showFailure(info: RedEnvelopesInfo)

        /**
         * 显示空数据
         */
        fun showEmpty()
    }
}
