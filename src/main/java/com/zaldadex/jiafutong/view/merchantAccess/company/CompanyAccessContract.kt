package com.zaldadex.jiafutong.view.merchantAccess.company

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.home.MerchantStatusResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccessResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.permission.InvokeListener

interface CompanyAccessContract {
    interface Presenter : MvpPresenter<CompanyAccessContract.View> {
        fun uploadFrontPhoto() // 上传正面
        fun uploadBackPhoto() // 上传反面
        fun queryCompanyAccount() // 查询开户详情
        fun queryMerchantStatus() // 查询商户认证状态
        fun submitAccess() // 提交认证
    }

    /**
     * Implementers also receive TakePhoto results and InvokeListener callbacks, so the photo
     * picker reports back to this same screen.
     */
    interface View : MvpView, TakePhoto.TakeResultListener, InvokeListener {
        // 公司信息
        fun getMerchantName(): String? // 商家名称
        fun getLicenseNo(): String? // 营业执照号
        fun getOwnerName(): String? // 法人姓名
        fun getIdCardNo(): String? // 法人身份证
        fun getDateOfBirth(): String? // 出生日期
        fun getAddress(): String? // 联系地址
        fun getContactPhone(): String? // 联系电话
        fun getEmail(): String? // 邮箱

        // 商户开户信息
        fun getPostCode(): String? // 邮编
        fun getIndustry(): String? // 所属行业
        fun getLegalPersonName(): String? // 法人姓名
        fun getAccountName(): String? // 开户名
        fun getLicensePhotoUrl(): String? // 营业执照照片
        fun getOpenAccountPhone(): String? // 开户手机号
        fun getCardNo(): String? // 银行卡号
        fun getSettleType(): String? // 结算方式
        fun getSettleCycle(): String? // 结算周期
        fun getBankName(): String? // 开户行名称
        fun getBranchName(): String? // 支行名称
        fun getSettleAccount(): String? // 结算账号

        // 其它信息
        fun getBankCardNo(): String?
        fun getRegion(): String? // 地区
        fun getCompanyName(): String? // 企业名称
        fun getUserName(): String?
        fun getContactName(): String? // 用户联系人名
        fun getBusinessScope(): String? // 经营范围
        fun getRemark(): String? // 备注

        // UI更新
        fun showLoadError(msg: String?)
        /**
         * Error callbacks take only the message text, which may be null. Merchant-status failure
         * instead receives the whole info object.
         */
        fun showSubmitError(it: String?)
        fun showFrontPhoto(info: UploadPicResponse.UploadPicInfo)
        fun showBackPhoto(info: UploadPicResponse.UploadPicInfo)
        fun showCompanyAccess(info: CompanyAccessResponse.CompanyAccessResponseInfo)
        fun showMerchantStatusFailure(info: MerchantStatusResponse.MerchantStatusInfo)
        fun showMerchantStatus(info: MerchantStatusResponse.MerchantStatusInfo) // 商户状态
        fun showCompanyAccountRealName(info: CompanyAccountRealNameResponse.CompanyAccountRealNameItem) // 是否实名认证
        /**
         * Both bankcard callbacks take the same QueryOnlineOfficeBankcardInfo type. Only the
         * method name decides which view update runs.
         */
        fun showBankcardDetail(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo)

        fun showBankcardInfo(info: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) // 银行信息
    }
}
