/*
 * Empty MVP contract pairing the OEM list screen with its presenter. Neither side declares
 * methods.
 */
package com.zaldadex.jiafutong.view.user.activity.columnsOEM

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ColumnsOemContract {

    interface Presenter : MvpPresenter<View> {

    }

    interface View : MvpView {

    }
}
