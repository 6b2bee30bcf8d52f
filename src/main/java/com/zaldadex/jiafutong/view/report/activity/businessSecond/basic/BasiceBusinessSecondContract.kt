/*
 * Defines how a merchant basic-information screen and its presenter talk to each other. The view
 * exposes every form field and photo path as a nullable read-only property. The presenter reads
 * these to check the form before calling onNextStep. Dictionary, merchant-info and upload results
 * come back through view callbacks. The presenter starts uploads, dictionary lookups and merchant
 * queries, and each is answered asynchronously.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.basic

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BasiceBusinessSecondContract {
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        // Search Dic & Merchant Info callbacks
        fun onDicLoaded(item: SearchDicResponse.SearchDicInfo)
        fun onMerInfoLoaded(item: MerInFoToAppResponse.MerInFoToAppItemInfo)
        fun onUploadSuccess(item: UploadPicResponse.UploadPicInfo)
        fun onUploadFailure(item: UploadPicResponse.UploadPicInfo)
        /**
         * Called only after every form check has passed, so the screen may assume all required
         * fields are filled.
         */
        fun onNextStep()

        // Form data getters
        val industryCode: String?
        val imagePath: String?
        val uploadType: String?
        val searchDicType: String?
        fun getUploadFieldKey(): String?
        fun getUploadSlotLabel(): String?
        val name: String?
        val licenseType: String?
        val licenseNo: String?
        val licenseStartDate: String?
        val licenseEndDate: String?
        val businessScope: String?
        val businessAddress: String?
        val detailAddress: String?
        val preAuthWay: String?
        val legalName: String?
        val legalPhone: String?
        val legalCertNo: String?
        val legalCertStartDate: String?
        val legalCertEndDate: String?
        val contactName: String?
        val phone: String?
        
        // Photo paths
        val idFrontPath: String?
        val idBackPath: String?
        val licensePhotoPath: String?
        val handheldLicensePath: String?
        val premisesPhotoPath: String?
        val doorPhotoPath: String?
        val groupPhotoPath: String?

        // Form state
        fun showMessage(msg: String?)
        /**
         * Receives the server message when a dictionary response comes back with a code other than
         * "0000".
         */
        fun onDicFailed(msg: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun uploadImage()
        fun goNext()
        fun fetchMerchantInfo()
        /**
         * Either code may be null; both are put into the request parameters as given.
         */
        fun queryMerchantInfo(merCode: String?, merCodeHK: String?)
    }
}
