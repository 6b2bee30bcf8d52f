/*
 * Runs a merchant onboarding form, titled "企业商户入网", through a View/Presenter contract. On open,
 * the presenter queries the existing merchant record, and onMerInfoLoaded fills the form with it.
 * Dictionary choices, dates, industry and address pickers, and photo slots then let the user edit
 * the form. Shared fields tie the asynchronous steps together: dictType is set before a dictionary
 * fetch and read again when the result arrives, uploadType is set before the photo dialog and
 * copied into uploadingType when a picture is taken, and the address and industry pickers report
 * back through events. The getter properties expose live form values to the presenter, and
 * onNextStep packs them into a BusinessMerchantInfo for the next screen.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.basic

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.model.data.home.MerchantResponse.MerchantItemInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse.MerInFoToAppItemInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse.SearchDicInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse.SearchDicItemInfo
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.SPUtils

import java.io.File

import kotlinx.android.synthetic.main.report_activity_basic_business.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.PermissionManager.TPermissionType
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

/**
 * Besides the View contract, it listens to ChoiceDialog (camera or gallery) and SearchDicDialog
 * (dictionary item chosen), and overrides the TakePhoto result and permission callbacks.
 */
class BasiceBusinessSecondActivity : BackBaseActivity<BasiceBusinessSecondContract.View, BasiceBusinessSecondPresenter>(), BasiceBusinessSecondContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {
    /**
     * Created lazily by getTakePhoto and reused for every later pick.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Set only when the permission check answers WAIT, then handed back to PermissionManager in
     * onRequestPermissionsResult so the pending pick can continue.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Local file path of the most recent picked image. It is set in takeSuccess, and
     * onUploadSuccess reads it again for the preview.
     */
    override var imagePath: String? = null

    // 地址
    private var provCode = ""
    /**
     * Region codes are set only by the area-selected event; onMerInfoLoaded does not fill them, so
     * they stay empty until an area is picked.
     */
    private var cityCode = ""
    private var areaCode = ""
    /**
     * Each image field holds the path loaded from the merchant record, or the filePath returned by
     * a later upload, and is empty when neither exists.
     */
    private var imgCardBackPath = ""// 身份证反面
    private var imgBuslicensePath = ""// 营业执照
    private var imgBusinessPlacePath = ""// 营业场所
    private var imgDoorPhotoPath = ""// 门头照
    private var imgHandGroupPath = ""//业务员与店员法人合照
    private var imgHandBusinessPath = ""// 手持营业照
    private var imgCardPositivePath = ""// 身份证正面
    /**
     * Filled only by onItemSelected for "merc_type"; submitted empty if the user never chooses a
     * type.
     */
    private var mercType = ""//商户类型
    /**
     * Starts as "N" and takes the chosen "Y_N_HK" item's value, or "" when that value is null.
     */
    private var supportAuthorize = "N"// 是否支持预授权
    private var merchantItemInfo: MerInFoToAppItemInfo? = null
    /**
     * Label of the slot the user tapped. It must be set before ChoiceDialog opens, because
     * takeSuccess copies it.
     */
    override var uploadType: String? = null // 上传图片的类型
    /**
     * Snapshot taken in takeSuccess, so the upload result goes to the slot that started it even if
     * uploadType changes while uploading.
     */
    private var uploadingType: String? = null // 正在上传图片的类型
    private var uploadFieldKey = ""//上传图片的key
    /**
     * Chooses both which dictionary the presenter fetches (through searchDicType) and which dialog
     * onDicLoaded opens.
     */
    private var dictType = ""//字典类型
    /**
     * Only the "Y_N_HK" flow sets a title; the "merc_type" dialog is given "".
     */
    private var dictTitle = ""
    /**
     * The four industry fields are set only by the industry-selected event. mcc, bizScope and
     * customMccType go into the submission, and mccCode also drives mDynamicLayout.
     */
    private var mcc = ""
    private var bizScope = ""
    private var customMccType = ""
    private var mccCode = ""
    override fun createPresenter(): BasiceBusinessSecondPresenter? {
        return BasiceBusinessSecondPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_basic_business
    }

    override fun initView() {
        super.initView()
        setActionBarTitle("企业商户入网")
    }

    /**
     * Requires the args bundle to carry a MerchantItemInfo under "fragment_directly"; the non-null
     * cast throws if the bundle or entry is missing. The query result arrives in onMerInfoLoaded.
     */
    override fun initWindow() {
        super.initWindow()
        val bundle = argsBundle
        val merchantItemInfo = bundle?.getSerializable("fragment_directly") as MerchantItemInfo
        presenter?.queryMerchantInfo(
            merchantItemInfo.merCode,
            merchantItemInfo.merCodeHK
        )
    }

    /**
     * Every control uses this activity as its listener, so all taps land in onMultiClick.
     */
    override fun initListeners() {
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
    }

    /**
     * Each upload button records a slot label and a field key, then opens ChoiceDialog, which
     * answers through onTopClick (gallery) or onCenterClick (camera).
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mUploadFaceFront -> {
                uploadType = "身份证正面"
                uploadFieldKey = "imgCardPositive"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadFaceBack -> {
                uploadType = "身份证反面"
                uploadFieldKey = "imgCardBack"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadLicencePic -> {
                uploadType = "营业执照"
                uploadFieldKey = "imgBuslicense"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadHandLicencePic -> {
                uploadType = "手持营业执照"
                uploadFieldKey = "imgHandBusiness"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadPlace -> {
                uploadType = "营业场所"
                uploadFieldKey = "imgBusinessPlace"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadDoorPic -> {
                uploadType = "门头照"
                uploadFieldKey = "imgDoorPhoto"
                ChoiceDialog.show(this,"0", this)
            }
            R.id.mUploadSales -> {
                uploadType = "业务员与店员法人合照"
                uploadFieldKey = "imgHandGroup"
                ChoiceDialog.show(this,"0", this)
            }
            // dictType is assigned before the fetch because onDicLoaded and searchDicType read it
            // once the dictionary returns.
            R.id.mLicenceType -> {
                dictType = "merc_type"
                presenter?.fetchMerchantInfo()
            }
            // Start dates use PickerTimeUtils, while end dates use ChoiceDialog.showDate; both
            // write into the tapped TextView, which the getters later read.
            R.id.mLicenceStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLicenceEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            R.id.mLegalStartTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
            R.id.mLegalEndTime -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }
            // Control passes to the presenter here; the form values are read back through the
            // getter properties below.
            R.id.mConfirm -> {
                presenter?.goNext()
            }
            // The chosen industry comes back as an industrySelected event, not as an activity
            // result.
            R.id.mBusinessScope -> {
                NavigationManager.openIndustry(
                    this,
                    navBundle
                )
            }
            // apply changes navBundle itself, so the "code" entry stays in the same bundle later
            // passed to openIndustry and openProductBusinessSecond.
            R.id.mBusinessAddress -> {
                NavigationManager.openAddrArea(
                    this,
                    navBundle?.apply { putString("code", "-1") }
                )
            }
            // Reuses the dictionary path with a title; the chosen item returns through
            // onItemSelected with type "Y_N_HK".
            R.id.mAuthTrans -> {//是否支持预授权
                dictTitle = "是否支持预授权交易"
                dictType = "Y_N_HK"
                presenter?.fetchMerchantInfo()
            }
        }
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onDicFailed(msg: String?) {
        showToast(msg)
    }

    /**
     * Each getter reads the widget text at call time, so the presenter always sees current edits;
     * nothing is cached.
     */
    override val name: String? get() {
        return mName.text.toString()
    }

    override val licenseNo: String? get() {
        return mLicenceNum.text.toString()
    }

    override val detailAddress: String? get() {
        return mAddress.text.toString()
    }

    override val licenseStartDate: String? get() {
        return mLicenceStartTime.text.toString()
    }

    override val licenseEndDate: String? get() {
        return mLicenceEndTime.text.toString()
    }

    override val licenseType: String? get() {
        return mLicenceType.text.toString()
    }

    override val businessScope: String? get() {
        return mBusinessScope.text.toString()
    }

    override val businessAddress: String? get() {
        return mBusinessAddress.text.toString()
    }

    override val legalName: String? get() {
        return mLegalName.text.toString()
    }

    override val phone: String? get() {
        return mPhone.text.toString()
    }

    override val legalPhone: String? get() {
        return mLegalPhone.text.toString()
    }

    override val legalCertNo: String? get() {
        return mLegalIdNum.text.toString()
    }

    override val legalCertStartDate: String? get() {
        return mLegalStartTime.text.toString()
    }

    override val legalCertEndDate: String? get() {
        return mLegalEndTime.text.toString()
    }

    override val contactName: String? get() {
        return mConcatPerson.text.toString()
    }

    /**
     * Returns the stored industry code, not the text shown in mBusinessScope.
     */
    override val industryCode: String? get() {
        return mccCode
    }

    /**
     * Returns the displayed label, while onNextStep submits the stored supportAuthorize value.
     */
    override val preAuthWay: String? get() {
        return mAuthTrans.text.toString()
    }

    /**
     * Photo getters return the stored paths (server paths after upload), never the local
     * imagePath.
     */
    override val idFrontPath: String? get() {
        return imgCardPositivePath
    }

    override val idBackPath: String? get() {
        return imgCardBackPath
    }

    override val licensePhotoPath: String? get() {
        return imgBuslicensePath
    }

    override val handheldLicensePath: String? get() {
        return imgHandBusinessPath
    }

    override val premisesPhotoPath: String? get() {
        return imgBusinessPlacePath
    }


    override val doorPhotoPath: String? get() {
        return imgDoorPhotoPath
    }

    override val groupPhotoPath: String? get() {
        return imgHandGroupPath
    }

    override val searchDicType: String? get() {
        return dictType
    }

    /**
     * Key of the slot being uploaded, as set by the last upload button tapped.
     */
    override fun getUploadFieldKey(): String? {
        return uploadFieldKey
    }

    override fun getUploadSlotLabel(): String? {
        return uploadType
    }

    /**
     * Forwarding lets TakePhoto turn the camera or gallery result into takeSuccess, takeFail or
     * takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    // 拍照图片的临时保存位置
    private fun getImageUri(): Uri {
        // A millisecond timestamp gives each capture its own file, for example "<millis>.jpg"
        // inside "temp" at the external storage root.
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        // The directory is created first so the camera has somewhere to write the capture.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * The instance is wrapped by TakePhotoInvocationHandler, so its calls go through invoke() for
     * the permission check. The compression setting (at most 100 * 1024 = 102400 bytes and 800
     * pixels) is applied again on every call.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        takePhoto!!.onEnableCompress(
            CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(),
            false
        )
        return takePhoto
    }

    /**
     * Camera choice from ChoiceDialog: capture into a fresh temp file.
     */
    override fun onCenterClick() {
        getTakePhoto()?.onPickFromCapture(getImageUri())
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    /**
     * A missing image gives an empty imagePath. uploadType is copied before the upload starts, so
     * the slot is fixed at that moment; the presenter can read imagePath and the slot key through
     * the View contract.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        uploadingType = uploadType
        presenter?.uploadImage()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    /**
     * Cancelling leaves the slot and its stored path unchanged.
     */
    override fun takeCancel() {
    }

    /**
     * Passing the saved invokeParam lets a pick that waited for permission run once permission is
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            ), invokeParam, this
        )
    }

    /**
     * invokeParam must not be null here. A WAIT answer stores it so onRequestPermissionsResult can
     * resume it; the type is returned either way.
     */
    override fun invoke(invokeParam: InvokeParam?): TPermissionType {
        val wrap = TContextWrap.of(this)
        val type = PermissionManager.checkPermission(wrap, invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Keeps the loaded record so onNextStep can forward it. End dates equal to "00000000" or
     * "20991231" show as "长期". For example, a licence end of "20991231" displays "长期", and
     * onNextStep then submits "00000000".
     */
    override fun onMerInfoLoaded(item: MerInFoToAppItemInfo) {
        merchantItemInfo = item
        mName.setText(item.mercName)
        mLicenceNum.setText(item.busLicenseNo)
        mLicenceStartTime.setText(item.busLicenseValidityPeroidBegin)
        if ("00000000" == item.busLicenseValidityPeroid || "20991231" == item.busLicenseValidityPeroid) {
            mLicenceEndTime.text = "长期"
        } else {
            mLicenceEndTime.text = item.busLicenseValidityPeroid
        }
        mAddress.setText(item.addrDetail)
        mLegalName.setText(item.legalPerson)
        mLegalPhone.setText(item.legalPhone)
        mLegalIdNum.setText(item.idCardNum)
        mLegalStartTime.setText((item.idCardValidityPeroidBegin))
        if ("00000000" == item.idCardValidityPeroid || "20991231" == item.idCardValidityPeroid) {
            mLegalEndTime.text = "长期"
        } else {
            // The ID end date may also arrive as the literal "长期", which is shown as is.
            if (item.idCardValidityPeroid.toString() == "长期") {
                mLegalEndTime.text = "长期"
            } else mLegalEndTime.text = item.idCardValidityPeroid
        }
        mConcatPerson.setText(item.linkPerson)
        mPhone.setText(item.linkPhone)
        // Each loaded path is stored alongside its preview, so a submit without re-uploading still
        // sends the existing image.
        imgCardPositivePath = item.imgCardPositive ?: ""
        FrescoUtils.loadImage(item.imgCardPositive ?: "", mSdvFaceFront)
        imgCardBackPath = item.imgCardBack ?: ""
        FrescoUtils.loadImage(item.imgCardBack ?: "", mSdvFaceBack)
        imgBuslicensePath = item.imgBuslicense ?: ""
        FrescoUtils.loadImage(item.imgBuslicense ?: "", mSdvLicencePic)
        imgHandBusinessPath = item.imgHandBusiness ?: ""
        FrescoUtils.loadImage(item.imgHandBusiness ?: "", mSdvHandLicencePic)
        imgBusinessPlacePath = item.imgBusinessPlace ?: ""
        FrescoUtils.loadImage(item.imgBusinessPlace ?: "", mSdvPlace)
        imgDoorPhotoPath = item.imgDoorPhoto ?: ""
        FrescoUtils.loadImage(item.imgDoorPhoto ?: "", mSdvDoor)
        imgHandGroupPath = item.imgHandGroup ?: ""
        FrescoUtils.loadImage(item.imgHandGroup ?: "", mSdvSales)
    }

    /**
     * An empty list only shows a toast. A dictType other than the two handled values opens no
     * dialog.
     */
    override fun onDicLoaded(item: SearchDicInfo) {
        if (item.sysDict.isNotEmpty()) {
            when (dictType) {
                "merc_type"//商户类型
                -> SearchDicDialog.show(this, dictType, item.sysDict, this, "")
                "Y_N_HK"//是否支持预授权交易
                -> SearchDicDialog.show(this, dictType, item.sysDict, this, dictTitle)
            }

        } else {
            showToast("未查询到对应的类型")
        }
    }

    /**
     * The event code decides which subclass the event is cast to; a mismatched subclass would make
     * the cast throw.
     */
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.areaSelected -> {
                event as AddrAreaEvent
                provCode = event.provinceCode
                cityCode = event.cityCode
                areaCode = event.countryCode
                // The address label is the province, city and district names joined with no
                // separator.
                mBusinessAddress.text =
                    "${event.provinceName}${event.cityName}${event.countryName}"
            }
            Constants.EventBusCode.industrySelected -> {
                event as IndustryEvent
                // mccCode and mcc both receive icode. industryCode returns this same value.
                mccCode = event.icode
                bizScope = event.mccType
                customMccType = event.customCode
                mcc = event.icode
                // mDynamicLayout is visible only for these two industry codes and hidden for every
                // other one.
                when(mccCode){
                    "7512","7011" -> {
                        mDynamicLayout.visibility = View.VISIBLE
                    }else -> {
                    mDynamicLayout.visibility = View.GONE
                    }

                }
                // The label shows the event's name; the codes above are what get submitted.
                mBusinessScope.text = event.name
            }

        }
    }

    /**
     * The result goes to the slot named by uploadType when the upload started, not when the
     * result arrives. The server filePath is kept for submission, while the preview shows the
     * local file at imagePath, which takeSuccess sets before the upload.
     */
    override fun onUploadSuccess(item: UploadPicInfo) {
        // The result is matched against the slot that started the upload; an unmatched or null
        // label changes nothing. The preview needs imagePath to be non-null.
        when (uploadingType) {
            "身份证正面" -> {
                imgCardPositivePath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFront)
            }
            "身份证反面" -> {
                imgCardBackPath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceBack)
            }
            "营业执照" -> {
                imgBuslicensePath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvLicencePic)
            }
            "手持营业执照" -> {
                imgHandBusinessPath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvHandLicencePic)
            }
            "营业场所" -> {
                imgBusinessPlacePath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvPlace)
            }
            "门头照" -> {
                imgDoorPhotoPath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvDoor)
            }
            "业务员与店员法人合照" -> {
                imgHandGroupPath = item.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvSales)
            }
        }
    }

    /**
     * A failed upload only shows a toast; the slot keeps its previous path.
     */
    override fun onUploadFailure(item: UploadPicInfo) {
        showToast(item.msg)
    }

    /**
     * Builds the submission from the live getters and the stored codes, then stores it and the
     * loaded record in navBundle under two keys. merchantItemInfo is null if the merchant query
     * never returned.
     */
    override fun onNextStep() {
        val basiceBusinessSecond = BusinessMerchantInfo()
            .apply {
                mercName = name//商户名称
                mercType = this@BasiceBusinessSecondActivity.mercType//商户类型
                busLicenseNo = licenseNo//营业执照编号
                busLicenseValidityPeroidBegin = licenseStartDate//营业执照生效日起
                isDiscountMerc = "N"
                isStandardMerc = "N"// N 是否连锁商户 N 否默认N
                bankcardPhone = this@BasiceBusinessSecondActivity.legalPhone// legalPhone  银行预留手机
                docType = "ID_CARD"//	证件类型	ID_CARD 身份证
                bankcardDocType = "ID_CARD"//银行卡开卡证件类型	身份证 ID_CARD
                // The displayed "长期" is turned back into "00000000"; any other text, including an
                // empty string, is sent unchanged.
                busLicenseValidityPeroid = if (licenseEndDate == "长期") {
                    "00000000"
                } else {
                    licenseEndDate
                }//营业执照生效日止
                bizScope = this@BasiceBusinessSecondActivity.bizScope// bizScope  营业执照经营范围
                mcc = this@BasiceBusinessSecondActivity.mcc// mcc
                customMccType = this@BasiceBusinessSecondActivity.customMccType// customMccType
                provCode = this@BasiceBusinessSecondActivity.provCode// provCode  省份代码
                cityCode = this@BasiceBusinessSecondActivity.cityCode// cityCode  城市代码
                areaCode = this@BasiceBusinessSecondActivity.areaCode// areaCode  区县代码
                addrDetail = detailAddress// addrDetail  详细地址
                isSupportAuthorize = supportAuthorize//	是否支持预授权	Y 是
                // Null when SPUtils has no user info.
                saleId = SPUtils.getUserInfo()?.masterName
                // saleId	业务人员号
                legalPerson = legalName// legalPerson  法人姓名
                legalPhone = this@BasiceBusinessSecondActivity.legalPhone// legalPhone  法人手机
                idCardNum = legalCertNo// idCardNum  法人身份证编号
                idCardValidityPeroidBegin = legalCertStartDate// 法人身份证生效日期
                bankcardIdCardValidityPeroidBegin = legalCertStartDate// 银行卡开卡证件生效日期
                bankcardIdCardNum = legalCertNo//银行卡开卡证件编号
                // The bank card ID fields copy the legal person's ID fields, including the same
                // "长期" to "00000000" conversion.
                if (legalCertEndDate == "长期") {
                    idCardValidityPeroid = "00000000"// idCardValidityPeroid	法人身份证生效日止	 00000000
                    bankcardIdCardValidityPeroid = "00000000"
                } else {
                    idCardValidityPeroid = legalCertEndDate// 法人身份证生效日止
                    bankcardIdCardValidityPeroid = legalCertEndDate//银行卡开卡证件生效日止
                }
                linkPerson = contactName// linkPerson  联系人姓名
                userName = contactName// userName  联系人姓名
                // realName and linkPhone both receive the contact phone, and userName and
                // linkPerson both receive the contact name.
                realName = phone// realName  联系人电话
                linkPhone = phone// linkPhone  联系人电话
                imgCardPositive = idFrontPath// imgCardPositive 身份证正面照片路径
                imgCardBack = idBackPath// imgCardBack  身份证反面照片路径
                imgBuslicense = licensePhotoPath// imgBuslicense 营业执照照片路径
                imgHandBusiness = handheldLicensePath// imgHandBusiness 手持营业执照照片路径
                imgBusinessPlace = premisesPhotoPath// imgBusinessPlace  营业场所照片路径
                imgDoorPhoto = doorPhotoPath// imgDoorPhoto 门头照照片路径
                imgHandGroup = groupPhotoPath// imgHandGroup 业务员与店员法人合照照片路径
            }
        navBundle?.putSerializable("REPORT_BASIC_BUSINESS_SECOND_MERCHANT", basiceBusinessSecond)
        navBundle?.putSerializable(
            "REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO",
            merchantItemInfo
        )
        NavigationManager.openProductBusinessSecond(
            this,
            navBundle
        )
    }

    /**
     * Address and industry selections arrive only as events handled in onEventReceived, so this
     * screen opts in.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * type echoes the dictType given to SearchDicDialog.show. The label is displayed and the value
     * is stored for submission, with a null value stored as "".
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicItemInfo) {
        when (type) {
            "merc_type" -> {
                mLicenceType.text = itemInfo.label
                mercType = itemInfo.value ?: ""
            }
            "Y_N_HK"-> {
                mAuthTrans.text = itemInfo.label
                supportAuthorize = itemInfo.value ?: ""
            }
        }
    }
}
