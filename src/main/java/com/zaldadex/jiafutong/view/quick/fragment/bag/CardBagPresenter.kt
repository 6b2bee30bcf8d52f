/*
 * Sends the card-list and card-delete requests through the shared request helper and routes the
 * single success callback back to the view. Both requests end in handleSuccess, so requestType
 * records which kind was sent last: 0 for the list and 1 for a delete. A response with code "0000"
 * goes to the matching success callback, and any other code goes to the matching error callback.
 */
package com.zaldadex.jiafutong.view.quick.fragment.bag

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.quick.OnlinebindCardListResponse

class CardBagPresenter : BasePresenter<CardBagContract.View>(), CardBagContract.Presenter {
    private var requestType : Int = 0
    override fun deleteCard(accountNo: String) {
        requestType = 1
        val paramsMap = getParams()
        paramsMap.put("accountNo",accountNo)
        val call = apiRepository.delonlinebindCard(mvpView?.addCommonParams(paramsMap)!!)
        request(call)
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        // Responses of any other type are ignored, and so is a response whose data is null.
        if (response is OnlinebindCardListResponse){
            val data = response.data
            data?.let {
                mvpView?.apply {
                    if (it.code =="0000"){
                        //显示获取列表
                        if (requestType ==0){
                            showCardList(it)
                        }else{
                            showDeleteSuccess(it)
                        }
                    }else{
                        //显示错误信息
                        if (requestType ==0){
                            showListError(it)
                        }else{
                            showDeleteError(it)
                        }
                    }
                }
            }
        }

    }

    override fun loadCardList() {
        requestType = 0
        val call = apiRepository.getOnlineBindCardList(mvpView?.addCommonParams(getParams())!!)
        request(call)
    }
}
