/*
 * Presenter for the merchant list screen, with no behavior beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.home.activity.header.merchantList

import com.zaldadex.jiafutong.base.BasePresenter

class MerchantListPresenter: BasePresenter<MerchantListContract.View>(), MerchantListContract.Presenter
