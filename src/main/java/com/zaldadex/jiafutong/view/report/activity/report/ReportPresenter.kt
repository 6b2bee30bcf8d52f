/*
 * Presenter with no logic of its own beyond BasePresenter.
 */
package com.zaldadex.jiafutong.view.report.activity.report

import com.zaldadex.jiafutong.base.BasePresenter

class ReportPresenter : BasePresenter<ReportContract.View>(), ReportContract.Presenter
