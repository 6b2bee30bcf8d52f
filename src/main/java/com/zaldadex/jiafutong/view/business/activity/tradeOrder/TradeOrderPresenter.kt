/*
 * Presenter for the trade order screen; it adds nothing to BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.activity.tradeOrder

import com.zaldadex.jiafutong.base.BasePresenter

class TradeOrderPresenter : BasePresenter<TradeOrderContract.View>(), TradeOrderContract.Presenter {


}
