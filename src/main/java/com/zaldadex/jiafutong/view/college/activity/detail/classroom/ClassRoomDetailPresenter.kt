/*
 * Presenter adding nothing beyond BasePresenter; the detail activity needs one to exist.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.classroom

import com.zaldadex.jiafutong.base.BasePresenter

class ClassRoomDetailPresenter: BasePresenter<ClassRoomDetailContract.View>(),ClassRoomDetailContract.Presenter{
}
