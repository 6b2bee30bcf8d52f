/*
 * Shows a merchant's real-name record with its identity and bank-card photos and lets the user
 * replace any of the five photos and submit the change. A photo slot click records which slot is
 * active (photoType and photoFieldName) and opens a choice dialog. Its gallery or camera callback
 * runs TakePhoto, whose result sets imagePath and asks the presenter to upload. The upload
 * callback uses the still-active photoType to store the returned server path and show the local
 * preview. The presenter then reads the five stored paths through the getters when submitting.
 */
package com.zaldadex.jiafutong.view.mine.activity.bind.uploadQualification

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.ClearEditText
import java.io.File
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

class UploadQualificationActivity : BackBaseActivity<UploadQualificationContract.View,
        UploadQualificationPresenter>(), UploadQualificationContract.View, ChoiceDialog.ChooseItemListener{

    /**
     * Read from the launch bundle in initView and handed to the presenter through getMerchantType.
     */
    private var merchantType: String? = ""
    private var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null

    /**
     * Created lazily by getTakePhoto; reused for every pick, capture and activity result.
     */
    private var mTakePhoto: TakePhoto? = null
    /**
     * Held only while a permission request is pending, so onRequestPermissionsResult can resume
     * the interrupted TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null
    private var imagePath: String? = null
    /**
     * Set by the last slot click and matched in onUploadPicSuccess to pick which path and preview
     * to update.
     */
    private var photoType: String? = null
    /**
     * Server-side paths of the five images; preloaded from the record and overwritten after each
     * successful upload.
     */
    private var frontIdPath = ""//身份证人像面
    private var backIdPath = ""//身份证国徽面
    private var handHeldIdPath = ""//手持身份证照
    private var bankCardFrontPath = ""//银行卡正面
    private var bankCardBackPath = ""//银行卡反面
    private var photoFieldName = ""
    private var accountNo: String? = ""
    private var realNameStatus: String? = ""

    override fun createPresenter(): UploadQualificationPresenter? {
        return UploadQualificationPresenter()
    }

    override fun initView() {
        super.initView()
        merchantType = argsBundle?.getString("UER_REAL_MERTYPE")
        realNameStatus = argsBundle?.getString("REALNAME_STATUS")
        // Status "1" selects the upload title and later the result type "1"; any other value,
        // including null, selects the change title and result type "2".
        if (realNameStatus.equals("1")) {
            setActionBarTitle("上传资质招聘")
        } else {
            setActionBarTitle("变更资质招聘")
        }
        // The bundle must carry a CompanyAccountRealNameItem under this key, because the cast is
        // to a non-null type and fillViews reads it straight after.
        realNameItem = argsBundle?.getSerializable("USER_REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
        fillViews()
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<RelativeLayout>(R.id.mUploadFaceFront).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadFaceBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mUploadBank).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mFrontOfBankCardLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.mReverseBankCardLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.mConfirm).setOnClickListener(this)
    }

    private fun fillViews() {
        findViewById<ClearEditText>(R.id.mName).setText(realNameItem?.realName)
        findViewById<ClearEditText>(R.id.mID).setText(realNameItem?.certNo)
        findViewById<ClearEditText>(R.id.mAccountNo).setText(realNameItem?.accountNo)
        findViewById<TextView>(R.id.mAreaTV).setText(realNameItem?.openProvinceName + " " +
                realNameItem?.openCityName)
        findViewById<TextView>(R.id.mBankTV).setText(realNameItem?.bankName)
        findViewById<ClearEditText>(R.id.mPhone).setText(realNameItem?.reservedMobile)
        accountNo = realNameItem?.accountNo

        var url = realNameItem?.certFace.toString()
        FrescoUtils.loadImage(url, findViewById<SimpleDraweeView>(R.id.mSdvFaceFront))

        url = realNameItem?.certBack.toString()
        FrescoUtils.loadImage(url, findViewById<SimpleDraweeView>(R.id.mSdvFaceBack))

        url = realNameItem?.certBody.toString()
        FrescoUtils.loadImage(url, findViewById<SimpleDraweeView>(R.id.mSdvBank))

        url = realNameItem?.bankImg.toString()
        FrescoUtils.loadImage(url, findViewById<SimpleDraweeView>(R.id.mFrontOfBankCardIm))

        url = realNameItem?.bankImgBack.toString()
        FrescoUtils.loadImage(url, findViewById<SimpleDraweeView>(R.id.mReverseBankCardIm))

        // Missing images fall back to an empty string, so a getter returns "" for a slot that has
        // no existing image and no new upload.
        frontIdPath = realNameItem?.certFace?.toString() ?: ""
        backIdPath = realNameItem?.certBack?.toString() ?: ""
        handHeldIdPath = realNameItem?.certBody?.toString() ?: ""

        bankCardFrontPath = realNameItem?.bankImg?.toString() ?: ""
        bankCardBackPath = realNameItem?.bankImgBack?.toString() ?: ""
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            //上传身份证正面
            R.id.mUploadFaceFront -> {
                photoType = "身份证正面"
                photoFieldName = "cardPositivePhoto"
                // Each slot sets photoType and photoFieldName before the dialog opens, because the
                // pick and the upload that follow read whichever slot was set last.
                ChoiceDialog.show(this, "0", this)
            }
            //上传身份证反面
            R.id.mUploadFaceBack -> {
                photoType = "身份证反面"
                photoFieldName = "cardNegativePhoto"
                ChoiceDialog.show(this, "0", this)
            }

            //上传手持身份证照
            R.id.mUploadBank -> {
                photoType = "手持身份证照"
                photoFieldName = "cardHandHoldPhoto"
                ChoiceDialog.show(this, "0", this)
            }

            //银行卡正面
            R.id.mFrontOfBankCardLayout -> {
                photoType = "银行卡正面"
                photoFieldName = "frontOfBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }
            //银行卡反面
            R.id.mReverseBankCardLayout -> {
                //拍摄银行卡反面照片
                photoType = "银行卡反面"
                photoFieldName = "reverseBankCardPhoto"
                ChoiceDialog.show(this, "0", this)
            }

            R.id.mConfirm -> {
                //确认上传
                presenter?.submit()
            }
        }

    }

    /**
     *获取银行卡号
     */
    override fun getAccountNumber(): String? {
        // Strips the spaces typed or shown in the field, e.g. "6222 0000 1111" becomes
        // "622200001111"; it reads the edit text, not the accountNo field.
        return findViewById<ClearEditText>(R.id.mAccountNo).text.toString().replace(" ","")
    }

    /**
     *上传图片失败
     */
    override fun onUploadPicFailed(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)
    }

    /**
     *上传图片成功
     */
    override fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo) {
        // An unknown or null photoType matches no branch, so the upload result is dropped without
        // updating any path.
        when (photoType) {
            "身份证正面" -> {
                frontIdPath = info.filePath ?: ""
                // Stores the server path for submission but previews the local file, which
                // takeSuccess sets before the upload starts.
                FrescoUtils.loadImage(imagePath!!, findViewById<SimpleDraweeView>(R.id.mSdvFaceFront))
            }
            "身份证反面" -> {
                backIdPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, findViewById<SimpleDraweeView>(R.id.mSdvFaceBack))
            }
            "手持身份证照" -> {
                handHeldIdPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, findViewById<SimpleDraweeView>(R.id.mSdvBank))
            }
            "银行卡正面" -> {
                bankCardFrontPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, findViewById<SimpleDraweeView>(R.id.mFrontOfBankCardIm))
            }
            "银行卡反面" -> {
                bankCardBackPath = info.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, findViewById<SimpleDraweeView>(R.id.mReverseBankCardIm))
            }
        }
    }

    /**
     *提交数据成功
     */
    override fun onTradeSubmitted(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        // Success posts a refresh event, opens the result screen and closes this one.
        finishWithResult(Constants.EventBusCode.aggregateRefresh)
    }

    /**
     * 提交数据失败
     */
    override fun onTradeFailed(info: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
        showToast(info.msg)
    }

    override fun getPhotoFieldName(): String? {
        return photoFieldName
    }

    override fun getImagePath(): String? {
        return imagePath
    }

    override fun getFrontIdPath(): String? {
        return frontIdPath
    }

    override fun getBackIdPath(): String? {
        return backIdPath
    }

    override fun getHandHeldIdPath(): String? {
        return handHeldIdPath
    }

    override fun getBankCardFrontPath(): String? {
        return bankCardFrontPath
    }

    override fun getBankCardBackPath(): String? {
        return bankCardBackPath
    }

    override fun getMerchantType(): String? {
        return merchantType
    }

    private fun finishWithResult(refreshCode: Int) {
        val event = CashAccountEvent()
        event.code = refreshCode
        event.isRefresh = true
        postEvent(event)
        // The result type mirrors realNameStatus, so the result screen can tell a first upload
        // ("1") from a change ("2").
        if (realNameStatus.equals("1")) {
            navBundle?.putString("BIND_CHARD_RESULT_TYPE", "1")
        } else {
            navBundle?.putString("BIND_CHARD_RESULT_TYPE", "2")
        }

        NavigationManager.openBindYhcResult(this, navBundle)
        finish()
    }

    private val tempImageUri: Uri
        get() {
            // Every read of this property builds a new file name from the current milliseconds
            // under external storage /temp, so each capture gets its own file.
            val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
            // Creates the temp directory on first use so the camera has somewhere to write.
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            return Uri.fromFile(file)
        }

    override fun onTopClick() {
        // The top dialog option picks from the gallery.
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // The centre dialog option captures with the camera into a fresh temp file.
        getTakePhoto()?.onPickFromCapture(tempImageUri)
    }

    override fun takeSuccess(result: TResult?) {
        // imagePath must be set before uploadSelectedPhoto runs, because the presenter and
        // onUploadPicSuccess both read it.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadSelectedPhoto()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant outcome with the saved invokeParam, so a granted request can resume
        // the pending TakePhoto operation.
        PermissionManager.handlePermissionsResult(this,
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // Keeps the parameters only while permission is still being requested, which lets the
        // result callback replay them.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    private fun getTakePhoto(): TakePhoto? {
        if (mTakePhoto == null) {
            // The invocation handler wraps TakePhotoImpl so each call passes through invoke above
            // for a permission check.
            mTakePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // The compression config is applied on every call: images are limited to 100 * 1024 =
        // 102400 bytes and 800 pixels.
        val config = CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create()
        mTakePhoto!!.onEnableCompress(config, false)
        return mTakePhoto
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_my_info_activity_upload_qualification
    }
}
