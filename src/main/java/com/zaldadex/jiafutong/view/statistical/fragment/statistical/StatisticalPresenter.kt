package com.zaldadex.jiafutong.view.statistical.fragment.statistical

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * 数据统计页面
 */
class StatisticalPresenter : BasePresenter<StatisticalContract.View>(), StatisticalContract.Presenter {
}
