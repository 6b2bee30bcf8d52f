package com.zaldadex.jiafutong.view.statistical.fragment.statistical2

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * 数据统计页面
 */
class Statistical2Presenter : BasePresenter<Statistical2Contract.View>(), Statistical2Contract.Presenter {
}
