package com.zaldadex.jiafutong.view.report.activity.person.account

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface AccountContract {

    /**
     * Every view must also implement TakePhoto's result and permission-invoke callbacks, so
     * capture and permission results arrive on the view itself.
     */
    interface View : MvpView , TakePhoto.TakeResultListener, InvokeListener {

        fun showMessage(msg: String?)

        /*获取数据*/
        fun showIncomeInfo(data: PerMercIncomeResponse.PerMercIncomeInfo)

        /*展示照片*/
        fun showFrontPhoto(photoInfo: UploadPicResponse.UploadPicInfo)

        /**
         * Both sides take the same upload info type, so which photo is shown depends only on the
         * method called.
         */
        fun showBackPhoto(photoInfo: UploadPicResponse.UploadPicInfo)


        /*银行信息*/
        fun getBankName(): String?
        fun getBranchName(): String?
        fun getBankCardNo(): String?

        /*其他信息*/
        fun getName(): String?
        fun getIdCardNo(): String?
        fun getPhone(): String?
        fun getCompanyName(): String?
        fun getLicenseNo(): String?
        fun getLegalPersonName(): String?
        fun getAddress(): String?
        fun getBusinessScope(): String?

    }

    /**
     * Form getters on View return nullable strings, so the presenter must handle null fields.
     */
    interface Presenter : MvpPresenter<View> {

        /*申请提交*/
        fun submitInfo(microMerchantsInfo: MicroMerchantsInfo)

        fun loadAccountInfo()
    }
}
