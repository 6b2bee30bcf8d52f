/*
 * Lets the user type feedback, optionally attach one photo taken with the camera or picked from
 * the gallery, and submit both through FeedbackPresenter. The add button opens ChoiceDialog, whose
 * top choice starts a gallery pick and whose center choice starts a camera capture, both on a
 * lazily built TakePhoto instance. When TakePhoto reports success, the local path is stored and
 * the presenter uploads it; on upload success the server path is kept and the preview is loaded.
 * The confirm button submits once the text is non-blank, and the presenter reads content and paths
 * back through the View getters. TakePhoto relies on onActivityResult, onRequestPermissionsResult
 * and invoke all being routed to it.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.mine.UploadFeedbackResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.android.synthetic.main.feed_back_activity.*

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.PermissionManager.TPermissionType
import org.devio.takephoto.permission.TakePhotoInvocationHandler

class FeedbackActivity : BackBaseActivity<FeedbackContract.View, FeedbackPresenter>(),
    FeedbackContract.View, ChoiceDialog.ChooseItemListener {

    /**
     * Built once on first use in getTakePhoto; the proxy from TakePhotoInvocationHandler sends
     * each call through invoke, so permissions are checked before the operation runs.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * The operation PermissionManager asked to wait on, kept so that handlePermissionsResult can
     * resume it after the user answers the system prompt.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /**
     * Server path from the last successful upload. It stays empty until then, and that empty value
     * is what getUploadedFilePath returns if no photo was attached.
     */
    private var uploadedFilePath: String = ""
    /**
     * Makes a new capture target in a temp folder of external storage, named by the current millis
     * so each capture gets its own file. The parent folder is created if it is missing.
     */
    private fun createOutputUri(): Uri {
        val file = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * 获取TakePhoto实例
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        // The compression config is reapplied on every call, not only when the instance is first
        // built: a 1024000 max size and an 800 max pixel setting.
        var config =
            CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(800).create()
        takePhoto!!.onEnableCompress(config, false)
        return takePhoto
    }

    /** 申请相机和存储权限, 调用系统照相机 */
    override fun onCenterClick() {
        // Asks for camera and both storage permissions in one request. The subscribe lambda then
        // starts a capture into a new file from createOutputUri.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                getTakePhoto()?.onPickFromCapture(createOutputUri())
            }
    }

    /**
     * Local path of the last image taken, read by the presenter through getImagePath.
     */
    private var imagePath: String? = null

    override fun takeSuccess(result: TResult?) {
        // A null result or image becomes an empty string, and the upload is still requested.
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPicture()
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }

    override fun takeCancel() {
    }

    /** 从图库选取图片 */
    override fun onTopClick() {
        getTakePhoto()?.onPickFromGallery()
    }

    override fun createPresenter(): FeedbackPresenter? = FeedbackPresenter()

    /**
     * The TakePhoto proxy calls this before each operation. A WAIT result means a system
     * permission prompt is pending, so the call is parked for onRequestPermissionsResult to
     * replay.
     */
    override fun invoke(invokeParam: InvokeParam?): TPermissionType {
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun getImagePath(): String? = imagePath

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the parsed grant result and the parked operation to PermissionManager, which
        // resumes the operation if access was granted.
        PermissionManager.handlePermissionsResult(
            this, PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            ), pendingInvokeParam, this
        )
    }

    /**
     * Set by the add button click. onUploadPicSuccess acts only when this matches the same string
     * used as the action bar title, so an upload result with any other value is ignored.
     */
    private var currentType: String? = null

    override fun onUploadPicSuccess(info: UploadPicResponse.UploadPicInfo) {
        when (currentType) {
            "意见反馈" -> {
                // The server path is kept for submission, while the preview loads the local file
                // from imagePath.
                uploadedFilePath = info.filePath ?: ""
                val path = imagePath!!
                FrescoUtils.loadImage(path, mSDV)
            }
        }
    }

    override fun onUploadPicFailure(info: UploadPicResponse.UploadPicInfo) {
        showToast(info.msg)
    }

    override fun getContent(): String? = et_content.text.toString()

    override fun getUploadedFilePath(): String? = uploadedFilePath

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun onFeedbackSuccess(info: UploadFeedbackResponse.UploadFeedbackInfo) {
        showToast("提交成功")
        finish()
    }

    override fun getLayoutId(): Int = R.layout.feed_back_activity

    override fun initView() {
        super.initView()
        setActionBarTitle("意见反馈")
    }

    override fun initListeners() {
        super.initListeners()
        mAddFeedback.setOnClickListener(this)
        mConfirmFeedback.setOnClickListener(this)
    }

    /**
     * Set to "feedbackPhoto" by the add click and read by the presenter through getPhotoType; it
     * is empty before that click.
     */
    private var photoType: String = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach TakePhoto. Any exception it throws while handling the
        // returned image is turned into a toast asking the user to pick another image.
        if (resultCode == Activity.RESULT_OK) {
            try {
                getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                showToast("图片过大，请重新选择图片")
            }
        }
    }

    override fun getPhotoType(): String? = photoType

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mAddFeedback -> {
                // Type and photo kind are recorded before the dialog opens, so they are in place
                // when the pick comes back through takeSuccess and the upload.
                currentType = "意见反馈"
                photoType =
                    "feedbackPhoto"
                ChoiceDialog.show(
                    this,
                    "0", this
                )
            }
            com.jiahe.jiafutong.R.id.mConfirmFeedback -> {
                // Empty or whitespace-only text blocks submission with a toast. There is no photo
                // check, so feedback can be sent without one.
                if (et_content.text.isNullOrBlank()){
                    showToast("请输入你的反馈意见")
                    return
                }
                presenter?.submitFeedback()
            }
        }
    }
}
