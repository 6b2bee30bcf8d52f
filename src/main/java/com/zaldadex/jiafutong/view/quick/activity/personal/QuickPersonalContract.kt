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
     * Also a TakePhoto result listener and permission listener, so the implementing screen
     * receives photo capture results and permission callbacks.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        /**
         * 选择的银行名称
         */
        fun getBankName(): String?

        /**
         * 获取注册电话
         */
        fun getPhone(): String?

        /**
         * 银行卡绑定开户名
         */
        fun getAccountName(): String?

        /**
         * 选择的开户行名称
         */
        fun getSubBranch(): String?

        /**
         * 显示银行卡信息
         */
        fun showBankSelected(it: BankResponse.BankInfo)

        /**
         * 获取上传图片的返回信息
         */
        fun showUploadPic(it: UploadPicResponse.UploadPicInfo)

        /**
         * 获取上传身份证反面图片 返回的信息
         */
        fun showUploadPicBack(it: UploadPicResponse.UploadPicInfo)

        /**
         * 获取上传的信息(正面)
         */
        fun getIdFrontUrl(): String?

        /**
         * 获取上传的身份证反面Url
         */
        fun getIdBackUrl(): String?

        /**
         * 获取姓名
         */
        fun getName(): String?

        /**
         * 获取身份证号
         */
        fun getIdNumber(): String?

        /**
         * 获取银行卡号
         */
        fun getCardNumber(): String?

        fun getCity(): String?

        fun getProvince(): String?

        fun showBankInfo(it: BankResponse.BankInfo)

        fun getBankLogo(): String?

        fun getBankCode(): String?

        fun getBranchName(): String?

        /**
         * 获取联行开户地址
         */
        fun getAddress(): String?

        fun showBindCardResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
        /**
         * Unlike most getters here, this one, getBankCardBackUrl and getDistrict return non-null
         * strings, so the implementing screen must always supply a value.
         */
        fun getBankCardFrontUrl(): String

        fun getBankCardBackUrl(): String

        fun getBankPhone(): String?

        fun getSmsCode(): String?

        fun getDistrict(): String

        fun showBindCardDetail(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun getIdNumberBack(): String?

        fun getCardholderSign(): String?

        fun getCardExpiry(): String?

        fun showBindCardInfo(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showModifyBindCard(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)
    }

    /**
     * No request takes arguments. The view's getters are the only inputs this contract exposes.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * 上传图片
         */
        fun requestUpload()

        /**
         * 提交信息
         */
        fun submit()

        /**
         * 获取列表
         */
        fun requestBankList()

        /**
         * 修改信息
         */
        fun requestModify()
    }
}
