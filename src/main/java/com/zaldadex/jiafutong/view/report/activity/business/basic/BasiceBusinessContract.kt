/*
 * Defines the contract for the basic merchant information screen. A presenter reads the merchant,
 * licence, legal-person, contact and photo fields through the view's getters. It reports results
 * back through the upload, dictionary and submit callbacks. The view also acts as TakePhoto result
 * listener and permission InvokeListener.
 */
package com.zaldadex.jiafutong.view.report.activity.business.basic

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface BasiceBusinessContract {

    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        val type: String?

        val preAuthMode: String?

        fun onDictionaryFailed(msg: String?)

        val tradeTypeCode : String?

        val photoPath: String?

        val fileName: String?

        val idFrontPhoto: String?

        val idBackPhoto: String?

        val licensePhoto: String?

        val licenseHoldPhoto: String?

        val premisesPhoto: String?

        val doorPhoto: String?

        val staffPhoto: String?

        val name: String?

        val licenseType: String?

        val licenseNo: String?

        val licenseStartDate: String?

        val licenseEndDate: String?

        val businessScope: String?

        val businessAddress: String?

        val detailAddress: String?

        val legalName: String?

        val legalPhone: String?

        val uploadFieldKey: String?

        val legalIdNo: String?

        val idStartDate: String?

        val idEndDate: String?

        val contactName: String?

        val phone: String?

        fun onUploadSuccess(uploadPicInfo: UploadPicResponse.UploadPicInfo)

        fun onUploadFailed(uploadPicInfo: UploadPicResponse.UploadPicInfo)

        fun onDictionaryLoaded(info: SearchDicResponse.SearchDicInfo)

        /**
         * BasiceBusinessPresenter calls this only after every field and photo check passes, so the
         * view can continue with the already-validated data.
         */
        fun onSubmitValid()
    }

    interface Presenter : MvpPresenter<View> {
        fun uploadPhoto()

        fun queryDictionary()

        fun submit()

    }
}
