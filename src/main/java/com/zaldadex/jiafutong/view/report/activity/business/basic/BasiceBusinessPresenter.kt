/*
 * Implements the presenter for the basic merchant information screen. submit runs a chain of field
 * checks against the view's getters and only then tells the view to proceed. uploadPhoto
 * compresses the photo the view points at and posts it as multipart with common parameters.
 * queryDictionary fetches a settle-way list for the view's type. handleSuccess routes upload and
 * dictionary responses back to the view according to their "0000" result code.
 */
package com.zaldadex.jiafutong.view.report.activity.business.basic

import android.util.Base64

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

class BasiceBusinessPresenter : BasePresenter<BasiceBusinessContract.View>(), BasiceBusinessContract.Presenter {

    /**
     * Returns true when input is invalid, which is the reverse of what the name suggests. The
     * checks run in a fixed order and stop at the first failure, which shows its own toast, so the
     * user sees one message at a time. Photos are checked last.
     */
    private fun validateInput(): Boolean {
        // If the view is detached, the whole block is skipped and the method returns false. submit
        // then calls onSubmitValid on a null view, which does nothing.
        mvpView?.apply {
            if (name.isNullOrBlank()) {
                showToast("请输入商户名称")
                return true
            }
            if (licenseType.isNullOrBlank()) {
                showToast("请选择营业执照类型")
                return true
            }
            if (licenseNo.isNullOrBlank()) {
                showToast("请输入营业执照编号")
                return true
            }
            if (licenseStartDate.isNullOrBlank()) {
                showToast("请选择营业执照起始日期")
                return true
            }
            if (licenseEndDate.isNullOrBlank()) {
                showToast("请选择营业执照截至日期")
                return true
            }
            if (businessScope.isNullOrBlank()) {
                showToast("请选择营业范围")
                return true
            }
            if (businessAddress.isNullOrBlank()) {
                showToast("请选择营业地址")
                return true
            }
            if (detailAddress.isNullOrBlank()) {
                showToast("请输入详细地址")
                return true
            }
            // these trade types also require a pre-authorisation mode
            if (tradeTypeCode == "7011" || tradeTypeCode == "7512") {
                if (preAuthMode.isNullOrBlank()) {
                    showToast("请选择预授权交易方式")
                    return true
                }
            }
            if (legalName.isNullOrBlank()) {
                showToast("请输入法人姓名")
                return true
            }

            if (legalPhone.isNullOrBlank()) {
                showToast("请输入法人手机号")
                return true
            }

            // The length test runs before the format test. For example, a 10-digit number gets the
            // "correct phone" prompt, while an 11-digit number that PhoneUtils rejects gets the
            // format message.
            if (legalPhone?.length != 11) {
                showToast("请输入正确的法人手机号")
                return true
            }

            if (!PhoneUtils.isMobileNumber(legalPhone)) {
                showToast("手机号码格式错误")
                return true
            }

            if (legalIdNo.isNullOrBlank()) {
                showToast("请输入法人证件编号")
                return true
            }

            if (!RegexUtil.isIdCard(legalIdNo)) {
                showToast("请输入正确的法人证件编号")
                return true
            }

            if (idStartDate.isNullOrBlank()) {
                showToast("请选择法人证件起始日期")
                return true
            }

            if (idEndDate.isNullOrBlank()) {
                showToast("请选择法人证件截至日期")
                return true
            }

            if (contactName.isNullOrBlank()) {
                showToast("请输入联系人")
                return true
            }

            if (phone.isNullOrBlank()) {
                showToast("请输入联系电话")
                return true
            }

            if (phone?.length != 11) {
                showToast("请输入正确的联系电话")
                return true
            }

            if (!PhoneUtils.isMobileNumber(phone)) {
                showToast("手机号码格式错误")
                return true
            }

            if (idFrontPhoto.isNullOrBlank()) {
                showToast("请先上传身份证正面照")
                return true
            }

            if (idBackPhoto.isNullOrBlank()) {
                showToast("请先上传身份证反面照")
                return true
            }

            if (licensePhoto.isNullOrBlank()) {
                showToast("请先上传营业执照")
                return true
            }

            if (licenseHoldPhoto.isNullOrBlank()) {
                showToast("请先上传手持营业执照")
                return true
            }

            if (premisesPhoto.isNullOrBlank()) {
                showToast("请先上传营业场所照")
                return true
            }

            if (doorPhoto.isNullOrBlank()) {
                showToast("请先上传门头照")
                return true
            }

            if (staffPhoto.isNullOrBlank()) {
                showToast("请先上传业务员与店员、法人合照")
                return true
            }
        }
        return false
    }


    /**
     * Reads the file into a buffer sized from available() in one read and encodes it as Base64
     * without line breaks. Any exception is printed and leaves the result null. The stream is
     * closed in finally either way.
     */
    fun encodeFileToBase64(path: File): String? {

        var inputFile: FileInputStream? = null
        var encodedfile: String? = null
        try {

            inputFile = FileInputStream(path)
            val buffer = ByteArray(inputFile.available())  // 创建一个与file文件大小一样的byte数据
            inputFile.read(buffer)  // 将file文件中的数据读到byte数组中
            encodedfile = Base64.encodeToString(buffer, Base64.NO_WRAP)

        } catch (e: Exception) {

            e.printStackTrace()

        } finally {
            try {
                inputFile?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        }
        return encodedfile

    }

    /**
     * A missing path is reported through showError and stops the upload. Exceptions thrown while
     * starting compression become a toast asking the user to retake or reselect the image.
     */
    override fun uploadPhoto() {
        val photoPath = mvpView?.photoPath

        if (photoPath.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val params = getParams()
        try {
            CompressorUtil.compress(context = MyApp.context, filePathList = listOf(photoPath), listener = object : CompressorUtil.CompressorListener {
                override fun onSuccess(filePath: String) {
                    // The name comes from the original path, not the compressed file. For example,
                    // "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no "/" gives lastIndexOf -1,
                    // so substring(0) keeps the whole string.
                    params["filaname"] = photoPath?.substring(photoPath.lastIndexOf("/")+1)
                    // The request body is the compressed output file, and it goes through
                    // altApiRepository rather than apiRepository.
                    val body = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(body, mvpView?.addCommonParams(params)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun submit() {
        if(validateInput()) return
        mvpView?.onSubmitValid()
    }

    /**
     * The merchant name must be filled in first. Otherwise the same toast as in validation appears
     * and no request is sent.
     */
    override fun queryDictionary() {
        if(mvpView?.name.isNullOrBlank()){
            mvpView?.showToast("请输入商户名称")
            return
        }
        val params = getParams()
        params["type"] = mvpView?.type
        val fullParams = mvpView?.addCommonParams(params)
        request(apiRepository.getSettleWayList(fullParams!!))
    }

    /**
     * Responses with null data are ignored, as is any response type other than the two handled
     * here. For both types, the code "0000" selects the success callback and any other code
     * selects the failure callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadPicResponse -> response.data?.apply {
                if (code == "0000") {
                    mvpView?.onUploadSuccess(this)
                } else {
                    mvpView?.onUploadFailed(this)
                }
            }

            is SearchDicResponse -> response.data?.apply {
                if (code == "0000") {
                    mvpView?.onDictionaryLoaded(this)
                } else {
                    mvpView?.onDictionaryFailed(msg)
                }
            }

        }
    }
}
