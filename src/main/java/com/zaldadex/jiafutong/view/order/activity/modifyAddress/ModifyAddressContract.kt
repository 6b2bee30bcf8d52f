/*
 * Declares both sides of the address-edit screen: the View exposes the current form values as
 * strings and receives the modify and delete results, and the Presenter offers the two actions
 * that read those values.
 */
package com.zaldadex.jiafutong.view.order.activity.modifyAddress

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo

interface ModifyAddressContract {

    /**
     * Any getter may return null or blank; the presenter rejects blank form values before a
     * modify, but sends addrID and status unchecked.
     */
    interface View : MvpView {
        //地址流水号
        fun getAddrId(): String?

        //联系人
        fun getLinkName(): String?

        // 联系人手机号
        fun getLinkPhone(): String?

        //省
        fun getProvinceCode(): String?
        //市
        fun getCityCode(): String?
        //区、县
        fun getCountryCode(): String?
        //详细地址
        fun getAddr(): String?

        fun getStatus(): String?

        fun onModifySuccess(info: VerifyCodeInfo)
        /**
         * Receives the msg from the response data when the response code is not "0000".
         */
        fun showModifyError(msg: String?)

        fun onDeleteSuccess(info: VerifyCodeInfo)
        fun showDeleteError(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {

        //提交修改
        fun submitModify()

        /**
         * Sends only the addrID, so none of the form getters are read.
         */
        fun deleteAddress()

    }
}
