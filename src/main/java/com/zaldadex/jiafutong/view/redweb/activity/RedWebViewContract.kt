/*
 * Declares an MVP contract for the web view screen in which neither side adds methods.
 */
package com.zaldadex.jiafutong.view.redweb.activity

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface RedWebViewContract{

    interface View: MvpView{

    }

    interface Presenter: MvpPresenter<View> {

    }

}
