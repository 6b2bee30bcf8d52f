/*
 * Collects the settlement account step of corporate merchant onboarding. The account type comes
 * from a dictionary dialog, the region and bank branch come from other screens via event-bus
 * events, and two photos are taken or picked through TakePhoto. Each photo is uploaded right after
 * it is taken, and the server path it returns is kept. On confirm the fields are validated in a
 * fixed order and copied into the BusinessMerchantInfo from the previous step. A successful save
 * opens the result screen and closes the earlier steps.
 */
package com.zaldadex.jiafutong.view.report.activity.business.account

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.report.activity.business.basic.BasiceBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.business.product.ProductBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.report.ReportActivity
import java.io.File
import kotlinx.android.synthetic.main.report_activity_account_business.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

class AccountBusinessActivity : BackBaseActivity<AccountBusinessContract.View, AccountBusinessPresenter>(),
    AccountBusinessContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {

    /**
     * Built on first use by getTakePhoto and reused for capture, gallery and activity results.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Held while a permission request is pending so onRequestPermissionsResult can hand it back to
     * the permission manager.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /**
     * Merchant data from the previous step; if it is missing, confirm does nothing.
     */
    private var businessMerchantInfo: BusinessMerchantInfo? = null
    /**
     * Dictionary type sent with queryDictionary and passed to the picker dialog.
     */
    private var dictType = "acc_type"
    private var accType = ""
    private var provinceCode = ""
    private var cityCode = ""
    private var areaCode = ""
    private var selBankCode = ""
    private var selBankName = ""
    private var subbranchCode = ""
    private var subbranchName = ""
    /**
     * Local path of the last taken photo, read by the presenter as photoPath and shown after a
     * successful upload.
     */
    private var imagePath = ""
    /**
     * Which photo slot the current pick is for; it is sent as the photo type and decides where the
     * uploaded path goes.
     */
    private var imageFieldName = ""
    /**
     * These hold server paths returned by the upload, not local files; the opening permit path is
     * required on confirm, the bank card path is not.
     */
    private var openPermitPath = ""
    private var bankcardPath = ""

    override fun getLayoutId() = R.layout.report_activity_account_business

    override fun createPresenter() = AccountBusinessPresenter()

    override fun needsEventBus() = true

    override fun initView() {
        super.initView()
        setActionBarTitle("企业商户入网")
        businessMerchantInfo = argsBundle?.getSerializable("REPORT_PRODUCT_BUSINESS_MERCHANT") as BusinessMerchantInfo?
        mPublicLayout.visibility = View.VISIBLE
        mLegalLL.visibility = View.GONE
    }

    override fun initListeners() {
        super.initListeners()
        mAccountType.setOnClickListener(this)
        mOpenAddressPublic.setOnClickListener(this)
        mOpenBankPublic.setOnClickListener(this)
        mSubbranchBankPublicLL.setOnClickListener(this)
        mUploadOpenPermitPublic.setOnClickListener(this)
        mUploadFaceFrontPublic.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mAccountType -> {
                dictType = "acc_type"
                // The dictionary type is reset before the query so the dialog opened in
                // onDictionaryLoaded uses it.
                presenter?.queryDictionary()
            }
            R.id.mOpenAddressPublic -> {
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mOpenBankPublic -> {
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankPublicLL -> {
                // A branch can only be looked up inside a chosen bank, so the bank must be picked
                // first.
                if (TextUtils.isEmpty(selBankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", selBankCode)
                navBundle?.putString("bank_name", selBankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            R.id.mUploadOpenPermitPublic -> {
                // The slot name is set before the dialog opens, because the upload reply is later
                // routed by it.
                imageFieldName = "imgOpenAccPermission"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceFrontPublic -> {
                imageFieldName = "imgBankcard"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm -> {
                val info = businessMerchantInfo ?: return
                // Checks run top to bottom and only the first missing field is reported; the bank
                // card photo is not checked.
                when {
                    accType.isBlank() -> showToast("请选择结算账户类型")
                    accountName.isNullOrBlank() -> showToast("请输入开户名称")
                    accountNo.isNullOrBlank() -> showToast("请输入对公账户")
                    provinceCode.isBlank() -> showToast("请选择开户地区")
                    selBankCode.isBlank() -> showToast("请选择开户银行")
                    subbranchCode.isBlank() -> showToast("请选择开户支行")
                    openPermitPath.isBlank() -> showToast("请上传开户许可证")
                    else -> {
                        info.accType = accType
                        info.accName = accountName
                        // Spaces typed for grouping are removed, so "1234 5678" is saved as
                        // "12345678".
                        info.accNum = accountNo?.replace(" ", "")
                        info.bankProvCode = provinceCode
                        info.bankCityCode = cityCode
                        info.bankAreaCode = areaCode
                        info.bankName = selBankName
                        info.bankCode = selBankCode
                        info.bankNameBranch = subbranchName
                        info.bankCodeBranch = subbranchCode
                        info.imgOpenAccPermission = openPermitPath
                        info.imgBankcard = bankcardPath
                        info.isLegalSettle = "N"
                        presenter?.saveBusinessInfo(info)
                    }
                }
            }
        }
    }

    private fun getTakePhoto(): TakePhoto {
        // Reuses the cached instance; the first call wraps a new TakePhotoImpl in the invocation
        // handler so permission checks go through invoke.
        val photoTaker = takePhoto ?: (TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto).also { takePhoto = it }
        // Compression settings are reapplied on every call, so they also hold for gallery picks
        // and activity results.
        photoTaker.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return photoTaker
    }

    override fun onCenterClick() {
        // Each capture goes to a new file named by the current time in milliseconds under temp on
        // external storage; mkdirs creates the folder if needed.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        file.parentFile?.mkdirs()
        getTakePhoto().onPickFromCapture(Uri.fromFile(file))
    }

    override fun onTopClick() {
        getTakePhoto().onPickFromGallery()
    }

    override fun takeSuccess(result: TResult?) {
        // A missing result leaves an empty path, which makes the presenter show an error instead
        // of uploading.
        imagePath = result?.image?.originalPath ?: ""
        // The photo is uploaded right away; the presenter reads photoPath and fileName from this
        // activity.
        presenter?.submitAccount()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // When the check must wait for the user, the parameter is stored and replayed once the
        // permission result comes in.
        if (PermissionManager.TPermissionType.WAIT == type) {
            pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    override fun onEventReceived(event: BaseEvent) {
        // Picking a region sets the three codes used by the bank and branch pickers and by the
        // region check on confirm.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val area = event as AddrAreaEvent
            provinceCode = area.provinceCode ?: ""
            cityCode = area.cityCode ?: ""
            areaCode = area.countryCode ?: ""
            // The name parts are joined with no separator; a null part shows as "null" because
            // toString is applied to it.
            mOpenAddressPublic.text = area.provinceName.toString() + area.cityName.toString() + area.countryName.toString()
        }
        // A branch pick carries both bank and branch, so it replaces any bank chosen before.
        if (event.code == Constants.EventBusCode.bankSelected) {
            val branch = event as BankBranchEvent
            selBankCode = branch.bankCode ?: ""
            selBankName = branch.bankName ?: ""
            subbranchCode = branch.subCode ?: ""
            subbranchName = branch.subName ?: ""
            mOpenBankPublic.text = branch.bankName
            mSubbranchBankPublicTV.text = branch.subName
        }
    }

    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // A null value stores an empty string, so confirm still asks for the account type.
        accType = itemInfo.value ?: ""
        mAccountType.text = itemInfo.label
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onRequestFailed(msg: String?) {
        showToast(msg)
    }

    override fun onBankSelected(info: BankResponse.BankInfo) {
        // Fills only the bank from the card-number lookup; the branch is left as it was.
        selBankCode = info.bankCode ?: ""
        selBankName = info.bankName ?: ""
        mOpenBankPublic.text = info.bankName
    }

    override fun onBankQueryFailed(info: BankResponse.BankInfo) {
        // A failed lookup clears the bank, so confirm asks for it again.
        selBankCode = ""
        selBankName = ""
        mOpenBankPublic.text = ""
    }

    override fun onUploadSuccess(info: UploadPicResponse.UploadPicInfo) {
        // The slot chosen before the dialog decides which path is set; any other name goes to the
        // bank card slot.
        if (imageFieldName == "imgOpenAccPermission") {
            openPermitPath = info.filePath ?: ""
            // The preview uses the local imagePath, while the stored value is the server path from
            // the reply.
            FrescoUtils.loadImage(imagePath, mSdvOpenPermitPublic)
        } else {
            bankcardPath = info.filePath ?: ""
            FrescoUtils.loadImage(imagePath, mSdvFaceFrontPublic)
        }
    }

    override fun onUploadFailed(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)
    }

    override fun onIncomeLoaded(info: BusMercIncomeResponse.BusMercIncomeInfo) {
        // Opens the result screen, then closes the earlier onboarding steps and this activity so
        // back does not return into the finished flow.
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "1")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        AppManager.finishActivity(ReportActivity::class.java)
        AppManager.finishActivity(BasiceBusinessActivity::class.java)
        AppManager.finishActivity(ProductBusinessActivity::class.java)
        finish()
    }

    override fun onDictionaryLoaded(info: SearchDicResponse.SearchDicInfo) {
        SearchDicDialog.show(this, dictType, info.sysDict, this, "")
    }

    /**
     * These properties are what the presenter reads. Several are fixed empty strings, and some
     * alias the same field: accountNo, settleAccount, bankCardNo and cardNumber all read the
     * account input.
     */
    override val openBank: String? get() = mOpenBankPublic.text.toString()
    override val accountName: String? get() = mNamePublic.text.toString()
    override val accountNo: String? get() = mAccountPublic.text.toString()
    override val accountPhone: String? get() = ""
    override val accountType: String? get() = accType
    override val settleAccount: String? get() = mAccountPublic.text.toString()
    override val branchCode: String? get() = subbranchCode
    override val bankCode: String? get() = selBankCode
    override val accountCategory: String? get() = accType
    override val bankProvince: String? get() = provinceCode
    override val bankCity: String? get() = cityCode
    override val bankBranch: String? get() = subbranchName
    override val bankRemark: String? get() = ""
    override val bankNo: String? get() = selBankCode
    override val settlementCycle: String? get() = ""
    override val bankCardNo: String? get() = mAccountPublic.text.toString()
    override val issuingBank: String? get() = selBankName
    override val accountExpiry: String? get() = ""
    override val remark: String? get() = ""
    override val cardExpiry: String? get() = ""
    override val cardType: String? get() = "1"
    override val cardPhotoFront: String? get() = bankcardPath
    override val bankProvinceCode: String? get() = provinceCode
    override val bankCityCode: String? get() = cityCode
    override val subBankName: String? get() = subbranchName
    override val photoPath: String? get() = imagePath
    override val cardPhotoBack: String? get() = ""
    override val fileName: String? get() = imageFieldName
    override val cardNumber: String? get() = mAccountPublic.text.toString()
    override val address: String? get() = mOpenAddressPublic.text.toString()
    override val uploadUrl: String? get() = openPermitPath
    override val type: String? get() = dictType
}
