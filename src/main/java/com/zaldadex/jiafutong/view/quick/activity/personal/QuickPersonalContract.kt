/*
 * Declares the contract between a screen that gathers personal, identity and settlement-card
 * details and its presenter. The View exposes getters for form values and image paths and receives
 * outcomes through show callbacks. The Presenter declares four actions: sending a verification
 * code, uploading an image, looking up a card's bank, and submitting the modification.
 */
package com.zaldadex.jiafutong.view.quick.activity.personal

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface QuickPersonalContract {
    /**
     * Implementers also act as TakePhoto's take-result listener and permission invoke listener, so
     * photo capture callbacks reach the same object that answers the getters below.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * 银行卡绑定开户名
         */
        fun getAccountName(): String?

        /**
         * 获取注册电话
         */
        fun getPhone(): String?

        /**
         * 当前上传的图片类型
         */
        fun getUploadTarget(): String?

        /**
         * 选择的开户行名称
         */
        fun getSubBranch(): String?

        /**
         * 银行卡信息查询失败
         */
        fun showBankInfoError(it: BankResponse.BankInfo)

        /**
         * 获取上传图片的返回信息
         */
        fun showUploadPic(it: UploadPicResponse.UploadPicInfo)

        /**
         * 上传图片失败的返回信息
         */
        fun showUploadPicError(it: UploadPicResponse.UploadPicInfo)

        /**
         * 待上传图片的本地路径
         */
        fun getImagePath(): String?

        /**
         * 获取结算卡卡号
         */
        fun getSettlementAccount(): String?

        /**
         * 获取姓名
         */
        fun getName(): String?

        /**
         * 获取所在支行号
         */
        fun getSubBranchCode(): String?

        /**
         * 获取身份证起始日期
         */
        fun getCertStartTime(): String?

        fun getFaceFrontPath(): String?

        fun getIdNumber(): String?

        fun showBankInfo(it: BankResponse.BankInfo)

        fun getCertEndTime(): String?

        fun getCountryCode(): String?

        fun getCityCode(): String?

        /**
         * 获取手持身份证照的上传路径
         */
        fun getFaceHandPath(): String?

        fun showBindCardError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        /**
         * Unlike most getters here, this one, getBankName and getArea return non-null strings, so
         * the implementing screen must always supply a value.
         */
        fun getProvinceCode(): String

        fun getBankName(): String

        /**
         * Nullable, unlike getBankName, so callers must handle a null bank code even when a bank
         * name is present.
         */
        fun getBankCode(): String?

        fun getFaceBackPath(): String?

        fun getArea(): String

        /**
         * Four callbacks (this one, showBindCardSuccess, showBindCardError and
         * showVerificationError) all receive the same SprataModifyOfficeBindCardInfo type. Which
         * one is called, not the payload type, tells the screen what happened.
         */
        fun showVerificationSent(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun getVerifyCode(): String?

        fun getTransId(): String?

        fun getBankCardPath(): String?

        fun showBindCardSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showVerificationError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
    }

    /**
     * None of these actions takes parameters or returns a value. An implementation can therefore
     * get its input only from state it holds, such as the attached View's getters, and report
     * results only through callbacks such as the View's show methods.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 发送验证码
         */
        fun requestVerifyCode()

        /**
         * 上传图片
         */
        fun uploadImage()

        /**
         * 查询银行卡所属银行
         */
        fun requestBankInfo()

        /**
         * 修改信息
         */
        fun requestModify()
    }
}
