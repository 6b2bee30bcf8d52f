/*
 * Requests the detail list for the view's uid, sent as "cpnUid" together with the view's common
 * params, and passes the reply back. A data code of "0000" goes to onLoadSuccess, and any other
 * code goes to onLoadFailed. Null data and other response types are ignored, and showEmptyState is
 * never called from here.
 */
package com.zaldadex.jiafutong.view.voucher.activity.detail

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.voucher.RedEnvelopesDetailResponse

class RedEnvelopesDetailPresenter : BasePresenter<RedEnvelopesDetailContract.View>(),
    RedEnvelopesDetailContract.Presenter {
    override fun loadData() {
        val params = getParams().apply {
            this["cpnUid"] = mvpView?.uid
        }

        request(apiRepository.getRedEnvelopesDetail(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when(response) {
            is RedEnvelopesDetailResponse -> {
                response.data?.let {
                    if (it.code == "0000") {
                        mvpView?.onLoadSuccess(it)
                    } else {
                        mvpView?.onLoadFailed(it)
                    }
                }
            }
        }
    }
}
