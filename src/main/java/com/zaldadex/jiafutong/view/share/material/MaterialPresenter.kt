/*
 * Fetches promotional material data for MaterialContract.View and routes the reply: a
 * ShareMouldResponse with code "0000" goes to showMaterials, and any other code goes to
 * showMessage.
 */
package com.zaldadex.jiafutong.view.share.material

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse

class MaterialPresenter :
    BasePresenter<MaterialContract.View>(), MaterialContract.Presenter {

    /**
     * 加载推广素材
     */
    override fun loadMaterials() {
        // The !! throws a NullPointerException if no view is attached.
        request(apiRepository.getShareMould(
            mvpView?.addCommonParams(getParams())!!))
    }
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ShareMouldResponse) {
            val data = response.data
            // Null data, or a reply of another type, is dropped without telling the view.
            if (data != null) {
                if (data.code == "0000") {
                    mvpView?.showMaterials(data)
                } else {
                    mvpView?.showMessage(data.msg)
                }
            }
        }
    }
}
