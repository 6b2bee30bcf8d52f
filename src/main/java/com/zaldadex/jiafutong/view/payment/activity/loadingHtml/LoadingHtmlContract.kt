/*
 * Declares empty view and presenter roles so the HTML screen fits the app's MVP base classes.
 */
package com.zaldadex.jiafutong.view.payment.activity.loadingHtml

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface LoadingHtmlContract{
    interface View: MvpView
    interface Presenter: MvpPresenter<View>
}
