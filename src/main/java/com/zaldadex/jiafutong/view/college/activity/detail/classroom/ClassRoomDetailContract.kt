/*
 * MVP contract for the classroom detail screen; it declares no calls of its own.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.classroom

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView

interface ClassRoomDetailContract {

    interface View : MvpView{
    }

    interface Presenter :  MvpPresenter<View>{

    }

}
