/*
 * Empty presenter; everything it does is inherited from BasePresenter.
 */
package com.zaldadex.jiafutong.view.business.fragment.business

import com.zaldadex.jiafutong.base.BasePresenter

class BusinessPresenter : BasePresenter<BusinessContract.View>(), BusinessContract.Presenter
