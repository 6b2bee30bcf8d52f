package com.zaldadex.jiafutong.view.mine.activity.serviceCenter

import com.zaldadex.jiafutong.base.BasePresenter

/**
 * @Description:    客服中心
 */
class ServiceCenterPresenter : BasePresenter<ServiceCenterContract.View>(){
}
