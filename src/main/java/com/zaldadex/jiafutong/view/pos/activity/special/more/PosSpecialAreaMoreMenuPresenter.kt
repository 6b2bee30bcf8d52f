/*
 * Loads child menus for the view's parent uid and hands the result back: loadMenus sends the
 * request through apiRepository and BasePresenter.request, and handleSuccess routes the response
 * to showSonMenus or showSonMenusError.
 */
package com.zaldadex.jiafutong.view.pos.activity.special.more

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.share.SonMenuListResponse

/**
 * POS 专区 -- 更多 -- 功能
 */
class PosSpecialAreaMoreMenuPresenter: BasePresenter<PosSpecialAreaMoreMenuContract.View>() , PosSpecialAreaMoreMenuContract.Presenter{

    /**
     * 加载二级菜单
     */
    override fun loadMenus(isRefresh: Boolean) {
        val params = getParams()
        params["parentUid"] = mvpView?.getParentUid()
        // The !! throws if the view is already detached, since addCommonParams then yields null.
        request(apiRepository.getSonMenuList(mvpView?.addCommonParams(params)!!),isRefresh)
    }
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is SonMenuListResponse -> {
                if (response.data != null) {
                    val data = response.data as SonMenuListResponse.SonMenuInfo
                    // Only code "0000" shows menus, always with refresh true; a null data field
                    // produces no callback at all.
                    if (data.code == "0000") {
                        var totalPage = response.data?.totalPage ?: 0
                        mvpView?.showSonMenus(data,true)
                    } else {
                        mvpView?.showSonMenusError(data.msg)
                    }
                }
            }
        }

    }
}
