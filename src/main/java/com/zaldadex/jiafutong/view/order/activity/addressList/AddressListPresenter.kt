/*
 * Loads the address list page by page and uses the server's totalPage to decide whether more pages
 * remain. pageIndex is the page being requested. loadAddressList resets it to 1 unless the view is
 * in load-more mode, and handleSuccess advances it only when another page exists.
 */
package com.zaldadex.jiafutong.view.order.activity.addressList

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.order.ReceiveAddressResponse

/**
 * desc      : 地址列表页Presenter
 */

class AddressListPresenter : BasePresenter<AddressListContract.View>(), AddressListContract.Presenter {
    /**
     * 当前页码
     */
    private var pageIndex = 1
    
    /**
     * 每页条数
     */
    private var pageSize = 10
    
    override fun loadAddressList(showLoading: Boolean) {
        // 非加载更多时从第一页开始
        if (this.mvpView?.getLoadState() != 3) {
            pageIndex = 1
        }
        
        val params = getParams()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        request(
            apiRepository.getReceiveAddress(
                this.mvpView?.addCommonParams(
                    params
                )!!
            ), showLoading
        )
    }
    
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is ReceiveAddressResponse) {
            // A null data body produces no view call at all. Codes other than "0000" pass the msg
            // field to showMessage.
            response.data?.let {
                when (response.code) {
                    "0000" -> {
                        (it as ReceiveAddressResponse.ReceiveAddressInfo).let {
                            // A missing totalPage counts as one page.
                            val totalPage = it?.totalPage ?: 1
                            
                            // Example with totalPage 3: pages 1 and 2 each advance pageIndex and
                            // keep load-more on. Page 3 equals totalPage, so it is shown as the
                            // end and pageIndex stays at 3.
                            if (totalPage > pageIndex) {
                                pageIndex++
                                mvpView?.showAddressList(it, false)
                            } else if (totalPage == pageIndex) {
                                mvpView?.showAddressList(it, true)
                            } else if (totalPage == 1) {
                                mvpView?.showEmpty()
                            } else {
                                mvpView?.showEmpty()
                            }
                        }
                    }
                    
                    else -> mvpView?.showMessage(it.msg)
                }
            }
        }
    }
}
