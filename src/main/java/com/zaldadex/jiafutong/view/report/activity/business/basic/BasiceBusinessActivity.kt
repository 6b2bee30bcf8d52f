/*
 * Collects the basic onboarding data for an enterprise merchant on a single form and passes it on
 * as a BusinessMerchantInfo. The presenter reads the form through the View getters, which return
 * live widget text or fields this activity keeps. Photos travel from TakePhoto to takeSuccess,
 * then to presenter.uploadPhoto, then to onUploadSuccess, which stores the server path. Dictionary
 * pickers follow the same loop: a click sets currentDicType, the presenter queries, and the choice
 * returns through onItemSelected. Area and industry choices come back as EventBus events. Going
 * back saves a draft through LitePal, initWindow restores it, and a valid submit opens the product
 * page with the assembled merchant.
 */
package com.zaldadex.jiafutong.view.report.activity.business.basic

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.business.BusinessMerchantBasic
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.report_activity_basic_business.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class BasiceBusinessActivity : BackBaseActivity<BasiceBusinessContract.View, BasiceBusinessPresenter>(), BasiceBusinessContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {
    /**
     * Created once by getTakePhoto and then reused, so that onActivityResult and the permission
     * callbacks reach the same instance that started the pick or capture.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the call that invoke found waiting on permissions, so that onRequestPermissionsResult
     * can give it back to PermissionManager.handlePermissionsResult.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /** 选取图片的本地路径 */
    private var takenImagePath: String? = null
    /** 离线保存的企业基础信息 */
    private var merchantBasic: BusinessMerchantBasic? = null
    /** 当前上传类型名 */
    private var currentUploadType: String? = null

    /**
     * These are set only by the area event and read only by onSubmitValid. The draft does not save
     * them, so after the form is reopened they stay empty until an area is picked again.
     */
    private var provinceCode:String=""
    private var cityCode:String=""
    private var areaCode:String=""

    private var remark: String = ""
    private var note: String = ""
    private var memo: String = ""
    /** 身份证正面照地址 */
    private var imgCardPositive: String = ""
    /** 身份证反面照地址 */
    private var imgCardBack: String = ""
    /** 营业执照地址 */
    private var imgBuslicense: String = ""
    /** 手持营业执照地址 */
    private var imgHandBusiness: String = ""
    /** 营业场所地址 */
    private var imgBusinessPlace: String = ""
    /** 门头照地址 */
    private var imgDoorPhoto: String = ""
    /** 业务员与店员法人合照地址 */
    private var imgHandGroup: String = ""
    /** 当前查询字典类型 */
    private var currentDicType: String = ""
    /** 查询字典对话框标题 */
    private var dicDialogTitle: String = ""
    /** 当前上传字段名 */
    private var uploadFieldName: String = ""

    /**
     * Holds the value of the chosen merc_type dictionary item and is sent as merchant.mercType.
     * Like the region codes, it is not part of the local draft.
     */
    private var mercType:String=""

    /**
     * Starts as "N" and is replaced by the value of the chosen Y_N_HK item, or "" if that value is
     * null. onSubmitValid sends it as isSupportAuthorize.
     */
    private var supportAuthorize:String="N"


    /**
     * Back does not call super here. The activity closes only from the save callback or from the
     * failure dialog, so leaving waits for the asynchronous draft write to finish.
     */
    override fun onBackPressed() {
        saveMerchantBasic()
    }

    /**
     * Builds a new draft from the View getters, so it holds whatever the widgets show right now.
     * The photo fields hold server paths from uploads or a restored draft, not local files. The ID
     * dates are also copied into the bank-card ID date fields. Industry, region, mercType and
     * supportAuthorize are not stored.
     */
    private fun saveMerchantBasic() {
        super.showLoadingView()
        val merchantBasic: BusinessMerchantBasic = BusinessMerchantBasic()
        merchantBasic.mercName = this.name
        merchantBasic.busLicenseNo = this.licenseNo
        merchantBasic.busLicenseValidityPeroidBegin = this.licenseStartDate
        merchantBasic.busLicenseValidityPeroid = this.licenseEndDate
        merchantBasic.addrDetail = this.detailAddress
        merchantBasic.legalPerson = this.legalName
        merchantBasic.legalPhone = this.legalPhone
        merchantBasic.idCardNum = this.legalIdNo
        merchantBasic.idCardValidityPeroidBegin = this.idStartDate
        merchantBasic.idCardValidityPeroid = this.idEndDate
        merchantBasic.bankcardIdCardValidityPeroidBegin = this.idStartDate
        merchantBasic.bankcardIdCardValidityPeroid = this.idEndDate
        merchantBasic.linkPerson = this.contactName
        merchantBasic.linkPhone = this.phone
        merchantBasic.imgCardPositive = this.idFrontPhoto
        merchantBasic.imgCardBack = this.idBackPhoto
        merchantBasic.imgBuslicense = this.licensePhoto
        merchantBasic.imgHandBusiness = this.licenseHoldPhoto
        merchantBasic.imgBusinessPlace = this.premisesPhoto
        merchantBasic.imgDoorPhoto = this.doorPhoto
        merchantBasic.imgHandGroup = this.staffPhoto
        // On success this hides the loader and finishes. On failure it offers "结束", which finishes
        // without a draft, and "重试", which runs the whole save again and shows the loader again.
        merchantBasic.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(success: Boolean) {
                if (success) {
                    super@BasiceBusinessActivity.hideLoading()
                    this@BasiceBusinessActivity.finish()
                } else {
                    super@BasiceBusinessActivity.hideLoading()
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!").withTitle("温馨提示").withCancelBtn("结束") {
                                this@BasiceBusinessActivity.finish()
                            }.withConfirmBtn("重试") {
                                this@BasiceBusinessActivity.saveMerchantBasic()
                            }.withAutoDismiss(true).buildDialog().show(this@BasiceBusinessActivity.supportFragmentManager, "test")
                }
            }
        })
    }


    /**
     * Keeps the original local path, or "" when the result or its image is missing, before the
     * upload starts. photoPath, fileName and uploadFieldKey then expose this path together with
     * the type chosen by the upload button.
     */
    override fun takeSuccess(result: TResult?) {
        takenImagePath = result?.image?.originalPath?:""
        presenter?.uploadPhoto()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Nothing is reset on cancel. currentUploadType and uploadFieldName keep their values until
     * another upload button is pressed.
     */
    override fun takeCancel() {
    }

    /**
     * Only two event codes are handled and every other event is ignored. The casts rely on each
     * code arriving with its matching event class.
     */
    override fun onEventReceived(event: BaseEvent) {
        // 1000002：地址选择结果
        if(event.code==Constants.EventBusCode.areaSelected){
            event as AddrAreaEvent
            // The country code goes into areaCode. The label shows the province, city and country
            // names joined with no separator.
            provinceCode=event.provinceCode
            cityCode=event.cityCode
            areaCode=event.countryCode
            mBusinessAddress.text = event.provinceName+event.cityName+event.countryName
        }
        // 1000013：行业选择结果
        else if (event.code==Constants.EventBusCode.industrySelected){
            event as IndustryEvent
            // The icode goes into both industryCode and mcc. The extra layout is shown only for
            // "7011" or "7512", so "7011" shows it while "5812" hides it.
            industryCode = event.icode
            bizScope = event.mccType
            customMccType = event.customCode
            mcc = event.icode
            // 根据行业代码控制动态可选性字段的显示
            when (industryCode) {
                "7011", "7512" -> mDynamicLayout.visibility = View.VISIBLE
                else -> mDynamicLayout.visibility = View.GONE
            }
            mBusinessScope.text = event.name
        }
    }

    /**
     * The dialog gets currentDicType as its type, and that type comes back in onItemSelected to
     * pick the target widget. merc_type opens with an empty title, and Y_N_HK uses dicDialogTitle.
     * Any other type shows nothing.
     */
    override fun onDictionaryLoaded(dicInfo: SearchDicResponse.SearchDicInfo) {
        if(dicInfo.sysDict.isNotEmpty()){
            when(currentDicType){
                "merc_type"->{SearchDicDialog.show(this, currentDicType, dicInfo.sysDict, this, "")}
                "Y_N_HK"->{SearchDicDialog.show(this, currentDicType, dicInfo.sysDict, this, dicDialogTitle)}
            }
        }else{
            showToast("未查询到对应的类型")
        }
    }

    /**
     * Each type shows the item label in its widget and keeps the item value, or "" if it is null,
     * for submission.
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when(type){
            "merc_type"->{
                mLicenceType.text = itemInfo.label
                mercType =itemInfo.value?:""
            }
            "Y_N_HK"->{
                mAuthTrans.text = itemInfo.label
                supportAuthorize =itemInfo.value?:""
            }
        }
    }

    /**
     * This is the gallery entry of the ChoiceDialog that the upload buttons open.
     */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * Camera and storage permissions are requested before capture. The photo is written to a new
     * temporary URI each time.
     */
    override fun onCenterClick() {
        val rxPermission = RxPermissions(this)
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(Consumer<Boolean> { getTakePhoto()?.onPickFromCapture(createTempImageUri()) })
    }

    /**
     * The file is named after the current time in milliseconds, so a time of 12345 gives
     * "/temp/12345.jpg" under external storage. The folder is created if it is missing.
     */
    private fun createTempImageUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        return Uri.fromFile(file)
    }
    /**
     * TakePhotoImpl is wrapped by TakePhotoInvocationHandler bound to this activity, whose invoke
     * answers the permission checks. Compression is set again on each call: at most 100 * 1024 =
     * 102400 bytes and 800 pixels.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto?.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
        return takePhoto
    }

    /**
     * PermissionManager decides the permission state for the requested method. Only the WAIT state
     * stores the param for later. A null invokeParam throws at the !! operator.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            pendingInvokeParam = invokeParam
        }
        return type
    }
    /**
     * 用本地保存的数据填充表单
     */
    private fun fillForm() {
        // merchantBasic is null when no draft was saved, and then every text field receives null.
        mName.setText(merchantBasic?.mercName)
        mLicenceNum.setText(merchantBasic?.busLicenseNo)
        mLicenceStartTime.text = merchantBasic?.busLicenseValidityPeroidBegin
        mLicenceEndTime.text = merchantBasic?.busLicenseValidityPeroid
        mAddress.setText(merchantBasic?.addrDetail)
        mLegalName.setText(merchantBasic?.legalPerson)
        mLegalPhone.setText(merchantBasic?.legalPhone)
        mLegalIdNum.setText(merchantBasic?.idCardNum)
        mLegalStartTime.text = merchantBasic?.idCardValidityPeroidBegin
        mLegalEndTime.text = merchantBasic?.idCardValidityPeroid
        mConcatPerson.setText(merchantBasic?.linkPerson)
        mPhone.setText(merchantBasic?.linkPhone)

        // The path fields are restored as well as displayed, because the photo getters return them
        // and both saving and submitting read those getters.
        imgCardPositive = merchantBasic?.imgCardPositive?:""
        FrescoUtils.loadImage(imgCardPositive, mSdvFaceFront)
        imgCardBack = merchantBasic?.imgCardBack?:""
        FrescoUtils.loadImage(imgCardBack, mSdvFaceBack)
        imgBuslicense = merchantBasic?.imgBuslicense?:""
        FrescoUtils.loadImage(imgBuslicense, mSdvLicencePic)
        imgHandBusiness = merchantBasic?.imgHandBusiness?:""
        FrescoUtils.loadImage(imgHandBusiness, mSdvHandLicencePic)
        imgBusinessPlace = merchantBasic?.imgBusinessPlace?:""
        FrescoUtils.loadImage(imgBusinessPlace, mSdvPlace)
        imgDoorPhoto = merchantBasic?.imgDoorPhoto?:""
        FrescoUtils.loadImage(imgDoorPhoto, mSdvDoor)
        imgHandGroup = merchantBasic?.imgHandGroup?:""
        FrescoUtils.loadImage(imgHandGroup, mSdvSales)
    }

    /**
     * currentUploadType chooses which field gets the server filePath ("" if null). The preview
     * loads the local takenImagePath, not the server path. A type that is not listed changes
     * nothing.
     */
    override fun onUploadSuccess(uploadInfo: UploadPicResponse.UploadPicInfo) {
        when(currentUploadType){
            "身份证正面" -> {imgCardPositive=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvFaceFront)}
            "身份证反面" -> {imgCardBack=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvFaceBack)}
            "营业执照" -> {imgBuslicense=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvLicencePic)}
            "手持营业执照" -> {imgHandBusiness=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvHandLicencePic)}
            "营业场所" -> {imgBusinessPlace=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvPlace)}
            "门头照" -> {imgDoorPhoto=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvDoor)}
            "业务员与店员法人合照" -> {imgHandGroup=uploadInfo.filePath?:"";FrescoUtils.loadImage(takenImagePath!!, mSdvSales)}
        }
    }

    override fun onUploadFailed(uploadInfo: UploadPicResponse.UploadPicInfo) {
        showToast(uploadInfo.msg)
    }
    /**
     * Like the other widget getters, this reads the live text. toString never returns null, so the
     * value is at worst "".
     */
    override val name: String? get() {
        return mName.text.toString()
    }
    /**
     * 执照类型
     */
    override val licenseType: String? get() {
        return mLicenceType.text.toString()
    }
    /**
     * 执照编号
     */
     override val licenseNo: String? get() {
        return mLicenceNum.text.toString()
    }
    /**
     * 执照开始时间
     */
     override val licenseStartDate: String? get() {
        return mLicenceStartTime.text.toString()
    }
    /**
     * 执照结束时间
     */
     override val licenseEndDate: String? get() {
        return mLicenceEndTime.text.toString()
    }
    /**
     * 业务范围
     */
     override val businessScope: String? get() {
        return mBusinessScope.text.toString()
    }
    /**
     * 营业地址
     */
     override val businessAddress: String? get() {
        return mBusinessAddress.text.toString()
    }
    /**
     * 是否支持预授权交易
     */
     override val preAuthMode: String? get() {
        // This returns the label shown on screen, whereas onSubmitValid sends the stored
        // supportAuthorize value.
        return mAuthTrans.text.toString()
    }
    override val detailAddress:String? get() {
        return mAddress.text.toString()
    }
    /**
     * 法人姓名
     */
     override val legalName: String? get() {
        return mLegalName.text.toString()
    }
    /**
     * 法人联系方式
     */
    override val legalPhone: String? get() {
        return mLegalPhone.text.toString()
    }
    /**
     * 法人身份证号
     */
    override val legalIdNo: String? get() {
        return mLegalIdNum.text.toString()
    }
    /**
     * 当前上传字段名
     */
    override val uploadFieldKey: String? get() {
        // This returns the name set by the last upload button, for example "imgCardPositive" for
        // the front of the ID card. It is "" before any upload button is pressed.
        return uploadFieldName
    }
    /**
     * 法人身份证生效日期
     */
    override val idStartDate: String? get() {
        return mLegalStartTime.text.toString()
    }
    /**
     * 法人身份证过期日期
     */
    override val idEndDate: String? get() {
        return mLegalEndTime.text.toString()
    }
    ///////////////////////////////联系人
    /**
     * 联系人
     */
    override val contactName: String? get() {
        return mConcatPerson.text.toString()
    }
    /**
     * 手机号
     */
    override val phone: String? get() {
        return mPhone.text.toString()
    }
    ////////////////////////////////文件地址，放文件地址上传时用
    /**
     * 文件名
     */
     override val fileName: String? get() {
        // This returns the Chinese upload label, such as "门头照", which is null until an upload
        // button is pressed.
        return currentUploadType
    }
    /**
     * 缓存地址
     */
     override val photoPath: String? get() {
        return takenImagePath
    }

    //////////////////////////////////////////////查询字典
    /**
     * 字典类型
     */
     override val type: String? get() {
        // This returns the type that the last dictionary click set before calling
        // presenter.queryDictionary.
        return currentDicType
    }
    /////////////////////////////////////////////////图像保存地址
    /**
     * 法人身份证正面照
     */
     override val idFrontPhoto: String? get() {
        // Each photo getter returns a server path from onUploadSuccess or from a restored draft,
        // or "" if neither exists.
        return imgCardPositive
    }
    /**
     * 法人身份证反面照
     */
     override val idBackPhoto: String? get() {
        return imgCardBack
    }
    /**
     * 营业执照照片
     */
     override val licensePhoto: String? get() {
        return imgBuslicense
    }
    /**
     * 手持营业执照照片
     */
     override val licenseHoldPhoto: String? get() {
        return imgHandBusiness
    }
    /**
     * 营业场所照片
     */
     override val premisesPhoto: String? get() {
        return imgBusinessPlace
    }
    /**
     * 门头照
     */
    override val doorPhoto: String? get() {
        return imgDoorPhoto
    }
    /**
     * 店员与商户法人合照
     */
     override val staffPhoto: String? get() {
        return imgHandGroup
    }

    /**
     * 行业代码
     */
    private var industryCode: String = ""

    /**
     * These are filled from the same industry event and read only by onSubmitValid.
     */
    private var customMccType:String=""

    private var mcc:String=""
    private var bizScope:String=""

    override val tradeTypeCode: String? get() {
        return industryCode
    }

    /**
     * Builds the submission from the getters and the stored selection fields. isDiscountMerc and
     * isStandardMerc are fixed to "N", and both document types are fixed to "ID_CARD". The legal
     * person's phone also serves as the bank-card phone, and the ID number is reused for the bank
     * card.
     */
    override fun onSubmitValid() {
        val merchant: BusinessMerchantInfo = BusinessMerchantInfo()
        merchant.mercName = this.name
        merchant.mercType = this.mercType
        merchant.busLicenseNo = this.licenseNo
        merchant.busLicenseValidityPeroidBegin = this.licenseStartDate
        merchant.isDiscountMerc = "N"
        merchant.isStandardMerc = "N"
        merchant.bankcardPhone = this.legalPhone
        merchant.docType = "ID_CARD"
        merchant.bankcardDocType = "ID_CARD"
        // An end date reading exactly "长期" is sent as "00000000". Any other text, including "", is
        // passed through unchanged.
        if(this.licenseEndDate == "长期") {
            merchant.busLicenseValidityPeroid = "00000000"
        }else {
            merchant.busLicenseValidityPeroid = this.licenseEndDate
        }
        merchant.bizScope = this.bizScope
        merchant.mcc = this.mcc
        merchant.customMccType = this.customMccType
        merchant.provCode = this.provinceCode
        merchant.cityCode = this.cityCode
        merchant.areaCode = this.areaCode
        merchant.addrDetail = this.detailAddress
        merchant.isSupportAuthorize = this.supportAuthorize
        // saleId comes from the stored user's masterName. It is null when no user info is stored.
        val userInfo: UserResponse.UserInfo? = SPUtils.getUserInfo()
        merchant.saleId = userInfo?.masterName
        merchant.legalPerson = this.legalName
        merchant.legalPhone = this.legalPhone
        merchant.idCardNum = this.legalIdNo
        merchant.idCardValidityPeroidBegin = this.idStartDate
        merchant.bankcardIdCardValidityPeroidBegin = this.idStartDate
        merchant.bankcardIdCardNum = this.legalIdNo
        // The ID card and the bank-card ID share one end date, so "长期" sets both fields to
        // "00000000".
        if(this.idEndDate == "长期") {
            merchant.idCardValidityPeroid = "00000000"
            merchant.bankcardIdCardValidityPeroid = "00000000"
        }else {
            merchant.idCardValidityPeroid = this.idEndDate
            merchant.bankcardIdCardValidityPeroid = this.idEndDate
        }
        merchant.linkPerson = this.contactName
        merchant.userName = this.contactName
        merchant.realName = this.phone
        merchant.linkPhone = this.phone
        merchant.imgCardPositive = this.idFrontPhoto
        merchant.imgCardBack = this.idBackPhoto
        merchant.imgBuslicense = this.licensePhoto
        merchant.imgHandBusiness = this.licenseHoldPhoto
        merchant.imgBusinessPlace = this.premisesPhoto
        merchant.imgDoorPhoto = this.doorPhoto
        merchant.imgHandGroup = this.staffPhoto
        // With a null navBundle nothing is stored, and the product page is still opened with that
        // null bundle.
        navBundle?.putSerializable("REPORT_BASIC_BUSINESS_MERCHANT",merchant)
        NavigationManager.openProductBusiness(this, navBundle)
    }

    override fun onDictionaryFailed(msg: String?) {
        showToast(msg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The converted results and the pending call are handed to TakePhoto's PermissionManager,
        // so it can act on the request that invoke put on hold.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to the TakePhoto instance that started the gallery pick or
        // capture, which then reports through takeSuccess, takeFail or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }
    override fun getLayoutId(): Int = R.layout.report_activity_basic_business

    override fun createPresenter(): BasiceBusinessPresenter = BasiceBusinessPresenter()

    override fun initWindow() {
        super.initWindow()
        // Only the first stored BusinessMerchantBasic row is read. The region, industry and
        // dictionary selections are not part of it.
        merchantBasic = LitePal.findFirst(BusinessMerchantBasic::class.java)
        fillForm()
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("企业商户入网")
    }

    override fun initListeners() {
        // Every form control routes to this activity, and their clicks are handled in
        // onMultiClick.
        super.initListeners()
        mLicenceType.setOnClickListener(this)
        mLicenceStartTime.setOnClickListener(this)
        mLicenceEndTime.setOnClickListener(this)
        mBusinessScope.setOnClickListener(this)
        mBusinessAddress.setOnClickListener(this)
        mAuthTrans.setOnClickListener(this)
        mLegalStartTime.setOnClickListener(this)
        mLegalEndTime.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mUploadFaceFront.setOnClickListener(this)
        mUploadFaceBack.setOnClickListener(this)
        mUploadLicencePic.setOnClickListener(this)
        mUploadHandLicencePic.setOnClickListener(this)
        mUploadPlace.setOnClickListener(this)
        mUploadDoorPic.setOnClickListener(this)
        mUploadSales.setOnClickListener(this)
        // The toolbar back icon goes through onBackPressed, so it also saves the draft before
        // closing.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View?) {
                this@BasiceBusinessActivity.onBackPressed()
            }
        })
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            // 执照类型
            R.id.mLicenceType -> {
                // currentDicType must be set before queryDictionary, because the presenter reads
                // it through the type getter. dicDialogTitle is left as it was, since merc_type
                // opens with an empty title.
                currentDicType = "merc_type"
                presenter?.queryDictionary()
            }
            R.id.mLicenceStartTime -> {
                // The keyboard is hidden before the picker opens. Start dates use PickerTimeUtils.
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLicenceEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                // End dates use ChoiceDialog.showDate instead. The text it leaves in the TextView
                // is what onSubmitValid compares with "长期".
                ChoiceDialog.showDate(this, v as TextView)
            }
            // 业务范围 - 点击跳转到行业选择页面
            R.id.mBusinessScope -> {
                // The result comes back as an industrySelected event and is handled in
                // onEventReceived.
                NavigationManager.openIndustry(this, navBundle)
            }
            // 营业地址 - 点击跳转到地址选择页面
            R.id.mBusinessAddress -> {
                // "code" is written into the shared navBundle and stays there, so later pages
                // opened with the same bundle also receive it.
                navBundle?.putString("code","-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            // 是否支持预授权交易
            R.id.mAuthTrans -> {
                // The title is set before the query because onDictionaryLoaded passes it to the
                // Y_N_HK dialog.
                dicDialogTitle = "是否支持预授权交易"
                currentDicType = "Y_N_HK"
                presenter?.queryDictionary()
            }
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mConfirm -> {
                // Validation is left to the presenter, and onSubmitValid is the View callback that
                // continues the flow.
                presenter?.submit()
            }
            // Each upload button sets currentUploadType, which onUploadSuccess and getFileName
            // read, and uploadFieldName, which uploadFieldKey returns. It then opens the source
            // chooser, whose onTopClick picks from the gallery and onCenterClick captures.
            R.id.mUploadFaceFront -> {
                currentUploadType = "身份证正面"
                uploadFieldName = "imgCardPositive"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadFaceBack -> {
                currentUploadType = "身份证反面"
                uploadFieldName = "imgCardBack"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadLicencePic -> {
                currentUploadType = "营业执照"
                uploadFieldName = "imgBuslicense"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadHandLicencePic -> {
                currentUploadType = "手持营业执照"
                uploadFieldName = "imgHandBusiness"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadPlace -> {
                currentUploadType = "营业场所"
                uploadFieldName = "imgBusinessPlace"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadDoorPic -> {
                currentUploadType = "门头照"
                uploadFieldName = "imgDoorPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            R.id.mUploadSales -> {
                currentUploadType = "业务员与店员法人合照"
                uploadFieldName = "imgHandGroup"
                ChoiceDialog.show(this, "0", this)
            }
        }
    }

    /**
     * Returns true so that onEventReceived gets the area and industry selection events.
     */
    override fun needsEventBus(): Boolean = true
}
