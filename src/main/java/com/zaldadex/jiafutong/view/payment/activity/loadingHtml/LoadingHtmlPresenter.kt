/*
 * Presenter with no behaviour of its own beyond what BasePresenter provides.
 */
package com.zaldadex.jiafutong.view.payment.activity.loadingHtml

import com.zaldadex.jiafutong.base.BasePresenter

class LoadingHtmlPresenter : BasePresenter<LoadingHtmlContract.View>(), LoadingHtmlContract.Presenter {

}
