/*
 * Presenter for the exchange-result screen; all behaviour comes from BasePresenter.
 */
package com.zaldadex.jiafutong.view.score.activity.result

import com.zaldadex.jiafutong.base.BasePresenter

class ExchangeResultPresenter : BasePresenter<ExchangeResultContract.View>(), ExchangeResultContract.Presenter {


}
