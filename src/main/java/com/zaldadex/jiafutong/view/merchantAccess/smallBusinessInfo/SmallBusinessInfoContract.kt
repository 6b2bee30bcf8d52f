/*
 * Declares the presenter and view pair for a small-business info form. The presenter has four
 * actions: initial load, submit, photo upload and address lookup. The view reports each reply
 * through its show methods and returns form values through its getters. The view also extends
 * TakePhoto's TakeResultListener and the permission InvokeListener, so one screen gets both photo
 * results and permission callbacks.
 */
package com.zaldadex.jiafutong.view.merchantAccess.smallBusinessInfo

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.user.SmallAccessUserInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface SmallBusinessInfoContract {
    interface Presenter : MvpPresenter<View> {
        fun loadInitData()
        /**
         * The item parameter is nullable, so callers may submit without a prepared
         * SmallAccessUserInfoItem.
         */
        fun submitSmallInfo(smallAccessUserInfoItem: SmallAccessUserInfo.SmallAccessUserInfoItem?)
        fun uploadPhoto()
        fun requestAddress()
    }

    /**
     * The view both shows presenter results and supplies request fields back to the presenter.
     */
    interface View :
        MvpView,
        TakePhoto.TakeResultListener,
        InvokeListener {
        fun showTradeDetailInfo(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        /**
         * The error callback takes the same OnlineTradeDetailInfo type as the success callback, so
         * the whole reply reaches the view rather than only a message.
         */
        fun showTradeDetailError(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo)
        fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo)
        fun showShopCode(it: String?)
        fun showErrorMessage(msg: String?)
        fun showLocationAddress(it: AddrByGpsResponse.AddrByGpsInfo)
        fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo)
        /**
         * This mirrors showPhotoUploaded: a failed upload hands over the full UploadPicInfo.
         */
        fun showUploadError(it: UploadPicResponse.UploadPicInfo)
        /**
         * The getters from here down read the current form state. Each returns a nullable String
         * except getImgInfoJson, which must return a non-null String.
         */
        fun getPhotoKey(): String?
        fun getOfficeAddress(): String?
        fun getMerchantName(): String?
        fun getCertNo(): String?
        fun getPhotoPath(): String?
        fun getLatitude(): String?
        fun getLongitude(): String?
        fun getLocation(): String?
        fun getGroupPhotoPath(): String?
        fun getImgInfoJson(): String
        fun getRealName(): String?
        fun getCountyCode(): String?
        fun getMccCode(): String?
        fun getProvinceCode(): String?
        fun getCityCode(): String?
        fun getAccountNo(): String?
        fun getDoorHeadPath(): String?
        fun getCashierPath(): String?
        fun getBusCode(): String?
        fun getBusinessPremisesPath(): String?
    }
}
