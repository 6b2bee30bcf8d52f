/*
 * Defines what the goods list screen and its presenter exchange: the view reports its load type
 * and shows results, the empty state or messages, and the presenter loads pages.
 */
package com.zaldadex.jiafutong.view.home.fragment.header.spcg.goods

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.GoodsResponse

interface GoodsContract {
    interface View : MvpView {

        fun getLoadType():Int

        fun showMessage(msg:String?)
        fun showEmpty()
        fun showGoodsInfo(it:GoodsResponse.GoodsInfo,hasMore: Boolean)
    }
    interface Presenter : MvpPresenter<View> {
        fun loadGoods(showLoading:Boolean)
    }
}
