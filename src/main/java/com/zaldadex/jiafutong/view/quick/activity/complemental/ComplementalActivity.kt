/*
 * Shows settlement-card details and lets the user photograph or pick a handheld ID picture, upload
 * it and submit the card binding. On start the presenter loads the card detail, which fills the
 * form and is kept in cardDetail for submission. A photo goes from ChoiceDialog to TakePhoto to
 * takeSuccess; the presenter then reads the path and upload type through this view's getters and
 * reports back through onUploadPicSuccess, which stores the server file path. Permission and
 * activity results must be forwarded to TakePhoto for capture to complete. After submission, the
 * group code from the launch bundle decides the next screen.
 */
package com.zaldadex.jiafutong.view.quick.activity.complemental

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardDetailResponse.OfficeSprataBindCardDetailInfo
import com.zaldadex.jiafutong.model.data.mine.SprataModifyOfficeBindCardResponse.SprataModifyOfficeBindCardInfo
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse.UploadPicInfo
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse.OnlineTradeDetailInfo
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.widgets.CommonDialogFragment.CommonDialogBuilder
import kotlinx.android.synthetic.main.quick_activity_complemental_card.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File

class ComplementalActivity : BackBaseActivity<ComplementalContract.View, ComplementalPresenter>()
    ,ComplementalContract.View, ChoiceDialog.ChooseItemListener {

    /**
     * Holds the TakePhoto request that is waiting for a permission grant, so
     * onRequestPermissionsResult can resume it.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var picturePath: String? = null
    /**
     * Selects which image slot onUploadPicSuccess fills; it is set before the choice dialog opens
     * and read back by the presenter via getUploadType.
     */
    private var uploadType: String? = null
    private var cardDetail: OfficeSprataBindCardDetailInfo? = null
    private var homeGroupCode: String? = null

    /**
     * Names the camera output after the current time in milliseconds, inside a temp folder on
     * external storage. The folder is created first so the file can be written there, and each
     * call normally yields a new file name.
     */
    private fun createTempImageUri(): Uri {
        val tempFile = File(Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!tempFile.parentFile.exists()) {
            tempFile.parentFile.mkdirs()
        }
        return Uri.fromFile(tempFile)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView does not create the decor view, so it can be null before the window
        // exists; in that case there is no token and nothing is hidden.
        val decorView = window.peekDecorView()
        if (decorView != null) {
            imm.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    private fun showKeyboard(et: EditText) {
        et.requestFocus()
        val imm =getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // Lazily creates the permission-aware TakePhoto instance; compression is re-applied on every access
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // Compression limits the picture to 100 * 1024 bytes and 800 pixels, and it is applied
        // again on each call.
        val compressSize = CompressConfig.Builder().
            setMaxSize(100 * 1024).
            setMaxPixel(800).
            create()
        takePhoto!!.onEnableCompress(compressSize, false)
        return takePhoto
    }

    override fun createPresenter(): ComplementalPresenter = ComplementalPresenter()
    override fun getLayoutId(): Int = R.layout.quick_activity_complemental_card

    override fun initView() {
        super.initView()
        setActionBarTitle("绑定结算卡")
        // argsBundle may be null, which leaves homeGroupCode null so that onTradeDetailLoaded
        // takes no branch.
        val bundle =argsBundle
        homeGroupCode = bundle?.getString("HOME_GROUP_CODE")
    }

    override fun initListeners() {
        super.initListeners()
        mUploadFaceHand.setOnClickListener(this)
        mSlNext.setOnClickListener(this)
        // Loading starts only after the click listeners are set; the result arrives in
        // showBindCardDetail or onCardDetailError.
        presenter?.loadBindCardDetail()
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // Only a WAIT result is stored, so the request can resume after the user answers the
        // permission prompt; every type is returned to the caller.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this@ComplementalActivity.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto needs the camera or gallery result so it can finish and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.jiahe.jiafutong.R.id.mUploadFaceHand -> {
                uploadType = "手持身份证照"
                // This activity is the listener, so the dialog calls back through onTopClick for
                // the gallery or onCenterClick for the camera.
                ChoiceDialog.show(this, "0", this)
            }

            com.jiahe.jiafutong.R.id.mSlNext -> {
                // cardDetail stays null until showBindCardDetail runs, so a tap before then passes
                // null to the presenter.
                presenter?.submitBindCard(cardDetail)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the stored invokeParam so that a request which waited for permission continues
        // once it is granted.
        PermissionManager.handlePermissionsResult(this@ComplementalActivity, type, invokeParam, this)
    }

    override fun takeCancel() {}

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeSuccess(result: TResult?) {
        // A missing path becomes an empty string before the presenter uploads it.
        picturePath = result?.image?.originalPath ?:""
        presenter?.uploadPic()
    }

    override fun getPicturePath(): String? = picturePath
    override fun getUploadType(): String? = uploadType

    override fun showBindCardDetail(it: OfficeSprataBindCardDetailInfo) {
        cardDetail = it
        mName.setText(it.name)
        mID.setText(it.certNbr)
        mStartTime.text = it.certStime
        // Either of the two sentinel values means the document does not expire, so the long-term
        // label is shown instead of a date.
        if (it.certEtime == "00000000" || it.certEtime == "20991231") {
            mEndTime.text = "长期"
        } else {
            mEndTime.text = it.certEtime
        }
        mSettlementAccount.setText(it.accountNo)
        mAreaTV.text = it.provinceName + it.cityName
        mBankTV.text = it.openBankName
        // Null image URLs become empty strings before loading.
        FrescoUtils.loadImage(it.certFace ?:"", mSdvFaceFront)
        FrescoUtils.loadImage(it.certBack ?:"", mSdvFaceBack)
        FrescoUtils.loadImage(it.bankImg ?:"", mSdvBank)
    }

    override fun onCardDetailError(it: OfficeSprataBindCardDetailInfo) {
        showToast(it.msg)
        // Without card detail the form has nothing to show or submit, so the screen closes.
        finish()
    }

    override fun onUploadPicSuccess(it: UploadPicInfo) {
        // The server file path is kept for submission, while the local picturePath is shown as the
        // preview; an uploadType that matches no branch stores nothing.
        when(uploadType) {
            "身份证正面" -> {
                frontImagePath = it.filePath ?:""
                FrescoUtils.loadImage(picturePath ?:"", mSdvFaceFront)
            }

            "身份证反面" -> {
                backImagePath = it.filePath ?:""
                FrescoUtils.loadImage(picturePath ?:"", mSdvFaceBack)
            }

            "手持身份证照" -> {
                handImagePath = it.filePath ?:""
                FrescoUtils.loadImage(picturePath ?:"", mSdvFaceHand)
            }

            "银行卡正面" -> {
                bankImagePath = it.filePath ?:""
                FrescoUtils.loadImage(picturePath ?:"", mSdvBank)
            }
        }
    }

    override fun onUploadPicError(it: UploadPicInfo) {
        showToast(it.msg)
    }

    override fun onUploadBindModifyError(it: SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    override fun onBindCardSubmitError(it: SprataModifyOfficeBindCardInfo) {
        showToast(it.msg)
    }

    override fun onTransIdReceived(it: SprataModifyOfficeBindCardInfo) {
        // A blank transId leaves the previous value in place, which starts as an empty string.
        if (it.transId.isNullOrBlank()) {
            showToast("transId为空")
        } else {
            transId = it.transId
        }
    }

    override fun showBindCardSuccessDialog(it: SprataModifyOfficeBindCardInfo) {
        // Either button opens the next screen with navBundle and closes this one: cancel goes to
        // quick pay, confirm goes to card binding.
        CommonDialogBuilder()
            .withMessage("点击去绑卡进行绑卡，取消进入收款界面")
            .withTitle("温馨提示")
            .withCancelBtn("取消"){
                NavigationManager.openQuickPay(this@ComplementalActivity, navBundle)
                finish()
            }
            .withConfirmBtn("去绑卡"){
                NavigationManager.openQuickBindCard(this@ComplementalActivity, navBundle)
                finish()
            }
            .withAutoDismiss(true)
            .buildDialog()
            .show(supportFragmentManager, "test")
    }

    override fun getFrontImagePath(): String? = frontImagePath
    override fun getBackImagePath(): String? = backImagePath
    override fun getHandImagePath(): String? = handImagePath
    override fun getBankImagePath(): String? = bankImagePath
    override fun getTransId(): String? = transId

    /**
     * Each path stays empty until its upload succeeds, and the getters above hand these values to
     * the presenter.
     */
    private var frontImagePath: String? =""
    private var backImagePath: String? = ""
    private var handImagePath: String? = ""
    private var bankImagePath: String? = ""
    private var transId: String? = ""

    override fun onTradeDetailLoaded(it: OnlineTradeDetailInfo) {
        // Group code "10" ends with a confirmation dialog that closes the screen, and "9" moves
        // straight to the bind-card result. Any other code, or null, leaves the screen open.
        when(homeGroupCode) {
            "10" -> {
                CommonDialogBuilder()
                    .withMessage("补充信息成功！")
                    .withTitle("温馨提示")
                    .withConfirmBtn("完成"){
                        finish()
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(supportFragmentManager, "test")
            }

            "9" -> {
                NavigationManager.openQuickBindCardResult(this@ComplementalActivity, navBundle)
                finish()
            }
        }
    }

    override fun onTradeDetailError(it: OnlineTradeDetailInfo) {
        showToast(it.msg)
    }

    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun onCenterClick() {
        // The camera writes to a fresh temp file URI from createTempImageUri.
        getTakePhoto()?.onPickFromCapture(createTempImageUri())
    }
}
