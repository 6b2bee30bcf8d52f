/*
 * Presenter for the video screen that adds nothing beyond what BasePresenter provides.
 */
package com.zaldadex.jiafutong.view.college.activity.detail.schoolVideo

import com.zaldadex.jiafutong.base.BasePresenter

class SchoolVideoDetailPresenter:BasePresenter<SchoolVideoDetailContract.View>(), SchoolVideoDetailContract.Presenter{
}
