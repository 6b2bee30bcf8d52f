/*
 * Declares empty view and presenter contracts for the pay screen on the base MVP types.
 */
package com.zaldadex.jiafutong.view.quick.activity.collect

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface QuickPayContract  {

    interface View : MvpView{

    }

    interface Presenter : MvpPresenter<View>{

    }

}
