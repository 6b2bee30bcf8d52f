/*
 * Collects a micro-merchant's settlement account (name, card number, phone, ID number, opening
 * region, bank and branch, and seven photos) and submits it with the merchant info passed in the
 * arguments. When the window is set up, the first locally saved MicroMerchantAccount is read
 * through LitePal and shown in the views. Tapping a photo area records photoType and photoFieldKey
 * and opens ChoiceDialog. The chosen capture or gallery pick runs through TakePhoto; takeSuccess
 * stores the local path and asks the presenter to upload, and onUploadPicSuccess files the
 * returned server path under the recorded photoType. Region and bank choices arrive as events;
 * back saves the account locally before finishing, while confirm validates through the presenter
 * and submits.
 */
package com.zaldadex.jiafutong.view.merchantAccess.small

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PerMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantAccount
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.merchant_activity_small2_access.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal

import per.goweii.actionbarex.common.ActionBarCommon
import com.zaldadex.jiafutong.utils.Constants

/**
 * 小微商户入网
 */
class SmallAccessActivity : BackBaseActivity<SmallAccessContract.View, SmallAccessPresenter>(),
    SmallAccessContract.View, ChoiceDialog.ChooseItemListener {
    /**
     * Read from the arguments in initView; confirm overwrites its account fields and submits it,
     * and the !! there requires the arguments to have carried it.
     */
    private var merchantsInfo: MicroMerchantsInfo? = null// 商户基本信息

    /**
     * Kept only when the TakePhoto permission check answered WAIT, so that
     * onRequestPermissionsResult can resume the pending action with it.
     */
    private var invokeParam: InvokeParam? = null

    private var takePhoto: TakePhoto? = null

    /**
     * Local path of the last captured or picked image; it is used only for the preview, while the
     * uploaded server path goes into the matching photo field.
     */
    private var imagePath: String? = null//图片地址

    /**
     * Label set by each photo click and matched in onUploadPicSuccess against the same literal
     * strings, so a new label must be added in both places or its upload result is dropped.
     */
    private var photoType: String? = null

    private var isPos = false//是否是pos商户
    private var isCollect = false

    /**
     * First saved record from LitePal, or null when none exists, in which case showAccountInfo
     * leaves every photo field as an empty string.
     */
    private var accountCache: MicroMerchantAccount? = null
    /**
     * The seven photo fields hold server paths from uploads or from the cache, "" when absent;
     * saveMicroMerchantAccount persists them and the *PhotoPath getters return them.
     */
    private var cardPositivePhoto: String = ""
    private var cardNegativePhoto: String = ""
    private var cardHandHoldPhoto: String = ""
    private var frontOfBankCardPhoto: String = ""
    private var reverseBankCardPhoto: String = ""
    private var doorHeadPhoto: String = ""
    private var businessPremisesPhoto: String = ""
    /**
     * Set from AddrAreaEvent; cityCode is the "code" handed to both the bank and branch pickers.
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var countryCode: String? = ""
    /**
     * Set from BankBranchEvent, with missing event values stored as "".
     */
    private var bankCode: String? = ""
    private var bankName: String? = ""
    private var bankBranchCode: String? = ""
    private var bankBranchName: String? = ""
    /**
     * Names the field the pending photo belongs to and is returned as photoFieldName.
     */
    private var photoFieldKey: String? = ""//图片类型，用于保存
    /**
     * Only the parent temp directory is created here; the file itself is written by the camera,
     * and the millisecond name keeps successive captures from overwriting each other.
     */
    private fun createTempImageUri(): Uri {
        val file =
            File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    override fun getLayoutId(): Int = R.layout.merchant_activity_small2_access

    override fun initView() {
        super.initView()
        // The non-null cast throws if the arguments lack the merchant info, and the Boolean casts
        // throw if argsBundle is null; a missing boolean key just reads as false.
        merchantsInfo = argsBundle?.getSerializable("REPORT_PRODUCT_MICRO_MERCHANT") as MicroMerchantsInfo
        isPos = argsBundle?.getBoolean("POS") as Boolean
        isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
    }

    /**
     * 缓存商户账号信息
     */
    private fun saveMicroMerchantAccount() {
        // Builds a fresh record from the current inputs and photo paths. Region, bank and ID
        // number are not included, so they must be chosen again on the next visit. The activity
        // finishes only from this callback: on success, or through the "结束" button of the failure
        // dialog, whose "重试" button calls this method again.
        super.showLoadingView()
        val account = MicroMerchantAccount()
        account.settleName = name
        account.accNum = cardNumber
        account.phoneShow = phone
        account.cardPositivePhoto = cardPositivePhoto
        account.cardNegativePhoto = cardNegativePhoto
        account.cardHandHoldPhoto = cardHandHoldPhoto
        account.frontOfBankCardPhoto = frontOfBankCardPhoto
        account.reverseBankCardPhoto = reverseBankCardPhoto
        account.doorHeadPhoto = doorHeadPhoto
        account.businessPremisesPhoto = businessPremisesPhoto
        account.saveOrUpdateAsync().listen { success ->
            if (success) {
                super@SmallAccessActivity.hideLoading()
                finish()
            } else {
                super@SmallAccessActivity.hideLoading()
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("数据保存本地失败!")
                    .withTitle("温馨提示")
                    .withCancelBtn("结束") { finish() }
                    .withConfirmBtn("重试") { saveMicroMerchantAccount() }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(supportFragmentManager, "test")
            }
        }
    }

    /**
     * 显示商户信息
     */
    private fun showAccountInfo() {
        // Restores the cached text fields and photo paths and loads each photo into its preview;
        // the returned cache is not checked for null, so missing values show as empty.
        mName.text = accountCache?.settleName
        mCard.setText(accountCache?.accNum)
        mPhone.setText(accountCache?.phoneShow)
        cardPositivePhoto = accountCache?.cardPositivePhoto ?: ""
        FrescoUtils.loadImage(cardPositivePhoto, mSdvFaceFront)
        cardNegativePhoto = accountCache?.cardNegativePhoto ?: ""
        FrescoUtils.loadImage(cardNegativePhoto, mSdvFaceBack)
        cardHandHoldPhoto = accountCache?.cardHandHoldPhoto ?: ""
        FrescoUtils.loadImage(cardHandHoldPhoto, mSdvBank)
        frontOfBankCardPhoto = accountCache?.frontOfBankCardPhoto ?: ""
        FrescoUtils.loadImage(frontOfBankCardPhoto, mFrontOfBankCardIm)
        reverseBankCardPhoto = accountCache?.reverseBankCardPhoto ?: ""
        FrescoUtils.loadImage(reverseBankCardPhoto, mReverseBankCardIm)
        doorHeadPhoto = accountCache?.doorHeadPhoto ?: ""
        FrescoUtils.loadImage(doorHeadPhoto, mSdvDoor)
        businessPremisesPhoto = accountCache?.businessPremisesPhoto ?: ""
        FrescoUtils.loadImage(businessPremisesPhoto, mBusinessPremises)
    }

    /**
     * 获取TakePhoto实例
     */
    private fun getTakePhoto(): TakePhoto? {
        // The impl is bound through TakePhotoInvocationHandler so that each action first passes
        // through invoke() for the permission check. Compression is reapplied on every call: max
        // size 1024 * 100 = 102400 and max 800 pixels.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler
                .of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800).create(), false)
        return takePhoto
    }

    private val selectedBankBranchName: String?
        get() = bankBranchName

    /**
     * All registered views route to onMultiClick; the action bar's left icon goes to
     * onBackPressed, which saves locally rather than finishing at once.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.mAddress).setOnClickListener(this)
        findViewById<View>(R.id.mOpen).setOnClickListener(this)
        findViewById<View>(R.id.mSubbranchBankTV).setOnClickListener(this)
        findViewById<View>(R.id.mUploadFaceFront).setOnClickListener(this)
        findViewById<View>(R.id.mUploadFaceBack).setOnClickListener(this)
        findViewById<View>(R.id.mUploadBank).setOnClickListener(this)
        findViewById<View>(R.id.mFrontOfBankCardLayout).setOnClickListener(this)
        findViewById<View>(R.id.mReverseBankCardLayout).setOnClickListener(this)
        findViewById<View>(R.id.mUploadDoorPic).setOnClickListener(this)
        findViewById<View>(R.id.mBusinessPremisesLayout).setOnClickListener(this)
        findViewById<View>(R.id.mConfirm).setOnClickListener(this)
        findViewById<ActionBarCommon>(R.id.mABC)
            .setOnLeftIconClickListener { view: View ->
                onBackPressed()
            }
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("小微商户入网")
        //查询本地是否已有账号信息
        accountCache = LitePal.findFirst(MicroMerchantAccount::class.java)
        showAccountInfo()
    }

    /**
     * Called by the TakePhoto proxy before each action; storing the parameter on WAIT is what lets
     * the action be resumed after the system permission dialog.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onCenterClick() {
        // Capture starts in the subscriber once the permission request returns, writing to a new
        // temp Uri each time.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { granted: Boolean? ->
                getTakePhoto()?.onPickFromCapture(createTempImageUri())
            }
    }

    override fun onTopClick() {
        // Gallery pick goes straight to TakePhoto; no extra permission request is made here.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun takeSuccess(result: TResult?) {
        // imagePath is set before the upload starts, so getImagePath returns the new file; a
        // result without an image leaves it "".
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeCancel() {}
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Marks the result screen's title type as "0" in the shared navBundle, opens the result screen
     * and closes this one.
     */
    override fun onMerchantInfoSaved(it: PerMercIncomeResponse.PerMercIncomeInfo) {
        val bundle = navBundle
        bundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        finish()
    }

    override fun onUploadPicSuccess(it: UploadPicResponse.UploadPicInfo) {
        // Stores the server filePath ("" if absent) in the field chosen by photoType and previews
        // the local imagePath. For example, tapping mUploadDoorPic sets "门头照", so the result lands
        // in doorHeadPhoto and mSdvDoor. Any other label changes nothing.
        when (photoType) {
            "银行卡反面" -> {
                reverseBankCardPhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mReverseBankCardIm)
            }
            "银行卡正面" -> {
                frontOfBankCardPhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mFrontOfBankCardIm)
            }
            "身份证正面" -> {
                cardPositivePhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFront)
            }
            "身份证反面" -> {
                cardNegativePhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceBack)
            }
            "手持身份证照" -> {
                cardHandHoldPhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvBank)
            }
            "门头照" -> {
                doorHeadPhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvDoor)
            }
            "营业场所" -> {
                businessPremisesPhoto = it.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mBusinessPremises)
            }
        }
    }

    override fun onUploadPicError(it: UploadPicResponse.UploadPicInfo) {
        showToast(it.msg)
    }

    override fun onErrorMessage(msg: String?) {
        showToast(msg)
    }

    /**
     * Results are forwarded to TakePhoto; any exception it throws is reported as an oversized
     * image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            showToast("图片过大，请重新选择图片")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant result to TakePhoto together with the stored invokeParam, so a pending
        // capture or pick can continue.
        PermissionManager.handlePermissionsResult(
            this, PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            ), invokeParam, this
        )
    }

    override fun onEventReceived(msg: BaseEvent) {
        // Region names are joined with no separator, e.g. province "A", city "B", district "C"
        // show as "ABC".
        if (msg.code == Constants.EventBusCode.areaSelected) { //开户地区回调
            msg as AddrAreaEvent
            provinceCode = msg!!.provinceCode
            cityCode = msg!!.cityCode
            countryCode = msg!!.countryCode
            mAddress.text = msg!!.provinceName + msg!!.cityName + msg!!.countryName
        }
        // Both the bank and branch codes and names come from this one event, so picking a branch
        // also resets the bank fields.
        if (msg.code == Constants.EventBusCode.bankSelected) { //开户行回调
            msg as BankBranchEvent
            bankCode = msg!!.bankCode ?: ""
            bankName = msg!!.bankName ?: ""
            bankBranchCode = msg!!.subCode ?: ""
            bankBranchName = msg!!.subName ?: ""
            mOpen.text = msg!!.bankName
            mSubbranchBankTV.text = msg!!.subName
        }
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // Choosing a region clears the branch, because the branch list depends on the city;
            // "-1" is the code handed to the area picker.
            R.id.mAddress -> {
                bankBranchCode = ""
                bankBranchName = ""
                mSubbranchBankTV.text = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mOpen -> {
                // The bank picker needs a region first, since it is given cityCode.
                if (addressText.isNullOrBlank()) {
                    showToast("请先选择开户地区！")
                    return@onMultiClick
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSubbranchBankTV -> {

                // The branch picker needs bankCode, and it checks that the bank text view is
                // filled, not the region.
                if (TextUtils.isEmpty(bankCode)){
                    showToast("请选择开户行")
                    return@onMultiClick
                }

                if (mOpen.text.toString().isNullOrBlank()) {
                    showToast("请选择省市区")
                    return@onMultiClick
                }

                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            // Every photo area sets its label and field key, then opens ChoiceDialog with "0"; the
            // actual capture or pick follows through onCenterClick or onTopClick.
            R.id.mUploadFaceFront //身份证正面
            -> {
                photoType = "身份证正面"
                photoFieldKey = "cardPositivePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack //身份证反面
            -> {
                photoType = "身份证反面"
                photoFieldKey = "cardNegativePhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadBank -> {
                photoType = "手持身份证照"
                photoFieldKey = "cardHandHoldPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mFrontOfBankCardLayout -> {
                photoType = "银行卡正面"
                photoFieldKey = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mReverseBankCardLayout -> {
                photoType = "银行卡反面"
                photoFieldKey = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadDoorPic -> {
                photoType = "门头照"
                photoFieldKey = "doorHeadPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mBusinessPremisesLayout -> {
                photoType = "营业场所"
                photoFieldKey = "businessPremisesPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mConfirm //提交
            -> {
                // The presenter decides whether the input is invalid; the !! throws if the
                // presenter is null. Valid input is copied into merchantsInfo, which is then
                // submitted.
                if (presenter?.isInputInvalid()!!) {
                    return@onMultiClick
                }
                //商户基本信息
                merchantsInfo!!.settleName = name
                merchantsInfo!!.accNum = cardNumber
                merchantsInfo!!.identityNumber = identityNumber
                merchantsInfo!!.bankCardProvCode = provinceCode
                merchantsInfo!!.bankCardCityCode = cityCode
                merchantsInfo!!.bankName = bankName
                merchantsInfo!!.bankCode = bankCode
                merchantsInfo!!.bankNameBranch = bankBranchName
                merchantsInfo!!.bankCodeBranch = bankBranchCode
                merchantsInfo!!.phoneShow = phone
                presenter?.submitMerchantInfo(merchantsInfo!!)
            }
        }
    }

    /**
     * 返回键拦截
     */
    override fun onBackPressed() {
        // Back never finishes directly; it saves the cache first and leaves closing to the save
        // callback.
        saveMicroMerchantAccount()
    }

    override fun getPhotoType(): String? {
        return photoType
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    /**
     * The view-backed properties read the widgets on every access, so they always return the
     * current text.
     */
    override val phone: String
        get() = mPhone.text.toString()
    override val cardNumber: String
        get() = mCard.text.toString()
    override val name: String
        get() = mName.text.toString()
    override val identityNumber: String
        get() = mIdentityNumber.text.toString()
    override val addressText: String
        get() = mAddress.text.toString()
    override val openRegionText: String
        get() = mOpen.text.toString()

    override fun createPresenter(): SmallAccessPresenter? {
        return SmallAccessPresenter()
    }

    override val photoFieldName: String?
        get() = photoFieldKey
    override val doorHeadPhotoPath: String?
        get() = doorHeadPhoto
    override val frontOfBankCardPhotoPath: String?
        get() = frontOfBankCardPhoto
    override val reverseBankCardPhotoPath: String?
        get() = reverseBankCardPhoto
    override val businessPremisesPhotoPath: String?
        get() = businessPremisesPhoto
    override val cardPositivePhotoPath: String?
        get() = cardPositivePhoto
    override val cardNegativePhotoPath: String?
        get() = cardNegativePhoto
    override val cardHandHoldPhotoPath: String?
        get() = cardHandHoldPhoto

    override fun needsEventBus(): Boolean {
        return true
    }
}
