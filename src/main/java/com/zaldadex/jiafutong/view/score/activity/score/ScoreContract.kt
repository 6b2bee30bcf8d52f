/*
 * Sets the calls between ScoreActivity and its presenter. The activity requests data and confirms
 * each applied page. In return it gets the account, product pages with an end flag, an empty
 * result or messages, and it reports its load state.
 */
package com.zaldadex.jiafutong.view.score.activity.score

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.score.AvailableScoreProductResponse
import com.zaldadex.jiafutong.model.data.score.ScoreAccountResponse

interface ScoreContract {
    interface View : MvpView {
        fun showScoreProductsError(msg: String?)

        fun showWarning(msg: String?)

        /**
         * 【加载积分列表】成功回调
         */
        fun showScoreProducts(info: AvailableScoreProductResponse.AvailableScoreProductInfo, isEnd: Boolean)

        fun showEmpty()

        fun getLoadState(): Int

        /**
         * 【加载积分账户信息】成功回调
         */
        fun showAccount(info: ScoreAccountResponse.AvailableScoreProductInfo)
    }
    interface Presenter : MvpPresenter<View> {
        /**
         * 请求积分数据
         */
        fun requestScoreData(firstRequest: Boolean)

        fun onLoadComplete()
    }
}
