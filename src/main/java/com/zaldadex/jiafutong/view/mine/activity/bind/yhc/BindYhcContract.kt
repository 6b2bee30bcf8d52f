package com.zaldadex.jiafutong.view.mine.activity.bind.yhc

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

/**
 * Contract between the bank-card binding screen and its presenter. The view exposes its form
 * fields as properties for the presenter to read.
 */
interface BindYhcContract {
    /**
     * The view also implements TakePhoto.TakeResultListener and InvokeListener, so photo-capture
     * results and permission callbacks reach it directly.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        val branchName: String?

        val branchCode: String? // 支行编码

        val accountName: String // 银行卡户名

        val accountNo: String?
        val region: String? // 地区

        val province: String?

        val city: String

        val id: String?

        val bankCode: String?

        val verifyCode: String // 短信验证码

        val cardType: String?

        val submitType: String // 处理提交类型

        val companyName: String?

        val idType: String? //证件类型

        val idNumber: String

        val phone: String

        val expireDate: String?

        val postCode: String?

        val areaCode: String?

        val remark: String?    //备注

        val address: String

        val realName: String  // 实名认证真实姓名

        val provinceCode: String?   // 省地区码

        val contact: String?    //开户联系人

        val name: String    // 开户姓名


        fun showVerifyCodeResult(it: VerifyCodeInfo)

        fun showModifyResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showRealNameResult(it: RealNameAuthResponse.RealNameAuthInfo)

        fun showModifyError(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun showBindCardDetailError(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBankInfo(it: BankResponse.BankInfo)

        fun showBindCardDetail(it: OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo)

        fun showBankDetail(it: BankResponse.BankInfo)

        /**
         * Front and back photos each have their own callback, so each upload result lands in its
         * own slot.
         */
        fun showFrontPic(it: UploadPicResponse.UploadPicInfo)

        fun showBackPic(it: UploadPicResponse.UploadPicInfo)

        fun showToastMessage(msg: String)

        fun showSmsCodeSent(it: VerifyCodeInfo)

        fun onBindSuccess(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun onModifyResult(it: SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo)

        fun enableSendButton()
    }

    /**
     * None of these take arguments. Each call reads its inputs from the View properties at the
     * moment it runs.
     */
    interface Presenter : MvpPresenter<View> {
        fun loadBankInfo()

        fun uploadFrontPic()

        fun uploadBackPic()

        fun sendCode()

        fun loadCardDetail()

        fun loadRealName()

        fun submitCardBind()

        fun submitModify()

        fun submitRealName()
    }
}
