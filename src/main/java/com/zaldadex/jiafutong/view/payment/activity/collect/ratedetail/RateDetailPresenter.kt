/*
 * Empty presenter that binds the rate detail view and adds no behaviour.
 */
package com.zaldadex.jiafutong.view.payment.activity.collect.ratedetail

import com.zaldadex.jiafutong.base.BasePresenter

class RateDetailPresenter: BasePresenter<RetaDetailContract.View>(),RetaDetailContract.Presenter{

}
