/*
 * Implements the basic-information presenter: it reads form values from the view, checks them, and
 * sends network requests whose replies come back through handleSuccess. An image upload compresses
 * the picture first, then posts the compressed file as multipart data with the original file name
 * in the parameters. Every request builds its map from getParams, adds view-supplied keys and
 * passes it through addCommonParams before request. handleSuccess routes each reply by its
 * response class, treating a data code of "0000" as success and any other code as failure.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.basic

import android.util.Base64

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.utils.CompressorUtil
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

class BasiceBusinessSecondPresenter : BasePresenter<BasiceBusinessSecondContract.View>(),
    BasiceBusinessSecondContract.Presenter {

    /**
     * Returns true when the form is invalid, after a toast for the first failed check; false means
     * all checks passed or no view is attached. Checks run top to bottom and stop at the first
     * hit, so a blank legal phone gets the empty-field message rather than the length message.
     */
    private fun validateForm(): Boolean {
        val view = mvpView ?: return false

        when {
            view.name.isNullOrBlank() -> { view.showToast("请输入商户名称"); return true }
            view.licenseType.isNullOrBlank() -> { view.showToast("请选择营业执照类型"); return true }
            view.licenseNo.isNullOrBlank() -> { view.showToast("请输入营业执照编号"); return true }
            view.licenseStartDate.isNullOrBlank() -> { view.showToast("请选择营业执照起始日期"); return true }
            view.licenseEndDate.isNullOrBlank() -> { view.showToast("请选择营业执照截至日期"); return true }
            view.businessScope.isNullOrBlank() -> { view.showToast("请选择营业范围"); return true }
            view.businessAddress.isNullOrBlank() -> { view.showToast("请选择营业地址"); return true }
            view.detailAddress.isNullOrBlank() -> { view.showToast("请输入详细地址"); return true }
            
            (view.industryCode == "7011" || view.industryCode == "7512") && view.preAuthWay.isNullOrBlank() -> {
                view.showToast("请选择预授权交易方式"); return true
            }

            view.legalName.isNullOrBlank() -> { view.showToast("请输入法人姓名"); return true }
            view.legalPhone.isNullOrBlank() -> { view.showToast("请输入法人手机号"); return true }
            // Length is tested before the mobile-number pattern, so a 10-digit value such as
            // 1380013800 stops here with the length message.
            view.legalPhone?.length != 11 -> { view.showToast("请输入正确的法人手机号"); return true }
            !PhoneUtils.isMobileNumber(view.legalPhone) -> { view.showToast("手机号码格式错误"); return true }

            view.legalCertNo.isNullOrBlank() -> { view.showToast("请输入法人证件编号"); return true }
            !RegexUtil.isIdCard(view.legalCertNo) -> { view.showToast("请输入正确的法人证件编号"); return true }
            view.legalCertStartDate.isNullOrBlank() -> { view.showToast("请选择法人证件起始日期"); return true }
            view.legalCertEndDate.isNullOrBlank() -> { view.showToast("请选择法人证件截至日期"); return true }

            view.contactName.isNullOrBlank() -> { view.showToast("请输入联系人"); return true }
            view.phone.isNullOrBlank() -> { view.showToast("请输入联系电话"); return true }
            view.phone?.length != 11 -> { view.showToast("请输入正确的联系电话"); return true }
            !PhoneUtils.isMobileNumber(view.phone) -> { view.showToast("手机号码格式错误"); return true }

            // Photo checks come last, so missing uploads are reported only once every text field
            // is valid.
            view.idFrontPath.isNullOrBlank() -> { view.showToast("请先上传身份证正面照"); return true }
            view.idBackPath.isNullOrBlank() -> { view.showToast("请先上传身份证反面照"); return true }
            view.licensePhotoPath.isNullOrBlank() -> { view.showToast("请先上传营业执照"); return true }
            view.handheldLicensePath.isNullOrBlank() -> { view.showToast("请先上传手持营业执照"); return true }
            view.premisesPhotoPath.isNullOrBlank() -> { view.showToast("请先上传营业场所照"); return true }
            view.doorPhotoPath.isNullOrBlank() -> { view.showToast("请先上传门头照"); return true }
            view.groupPhotoPath.isNullOrBlank() -> { view.showToast("请先上传业务员与店员、法人合照"); return true }
        }

        return false
    }

    override fun uploadImage() {
        val path = mvpView?.imagePath
        // A missing path stops here with an error, before any parameters are built or compression
        // starts.
        if (path.isNullOrEmpty()) {
            mvpView?.showError("未获取到图片路径")
            return
        }
        val param = getParams()
        try {
            CompressorUtil.compress(MyApp.context, arrayListOf(path), object : CompressorUtil.CompressorListener {
                // The upload is sent from the compression callback, so nothing is posted unless
                // compression reports success; the catch below only covers exceptions thrown while
                // compression is being started.
                override fun onSuccess(filePath: String) {
                    // File name is the part of the original path after the last '/'
                    val filename = path.substring(path.lastIndexOf("/") + 1)
                    // With no slash, lastIndexOf gives -1 and the whole path becomes the name; the
                    // body below holds the compressed file, not the file at this path.
                    param["filaname"] = filename
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(filePath))
                    request(altApiRepository.uploadPicFile(fileBody, mvpView?.addCommonParams(param)!!))
                }
            })
        } catch (e: Exception) {
            mvpView?.showToast("图片处理异常,请重新拍照或者选取图片")
        }
    }

    override fun goNext() {
        // validateForm returns true on failure, so this returns early and onNextStep fires only
        // for a complete form.
        if (validateForm()) return
        mvpView?.onNextStep()
    }

    override fun fetchMerchantInfo() {
        val name = mvpView?.name
        // The merchant name must be present before the dictionary lookup. The lookup type comes
        // from searchDicType.
        if (name.isNullOrBlank()) {
            mvpView?.showToast("请输入商户名称")
            return
        }
        val param = getParams()
        param["type"] = mvpView?.searchDicType
        val repository = apiRepository
        // The merchant name is only checked above; it is not put into the parameter map.
        request(repository.getSettleWayList(mvpView?.addCommonParams(param)!!))
    }

    /**
     * In every branch, replies whose data is null are ignored, and response types not listed here
     * fall through without any view call.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UploadPicResponse -> {
                response.data?.let { info ->
                    if (info.code == "0000") {
                        mvpView?.onUploadSuccess(info)
                    } else {
                        mvpView?.onUploadFailure(info)
                    }
                }
            }
            is SearchDicResponse -> {
                response.data?.let { info ->
                    if (info.code == "0000") {
                        mvpView?.onDicLoaded(info)
                    } else {
                        mvpView?.onDicFailed(info.msg)
                    }
                }
            }
            is MerInFoToAppResponse -> {
                response.data?.let { info ->
                    if (info.code == "0000") {
                        // On success the view gets only the nested busMercIncomeRequest item, not
                        // the whole data object.
                        mvpView?.onMerInfoLoaded(info.busMercIncomeRequest)
                    } else {
                        mvpView?.showMessage(info.msg)
                    }
                }
            }
        }
    }

    override fun queryMerchantInfo(merCode: String?, merCodeHK: String?) {
        val param = getParams()
        param["merCode"] = merCode
        param["merCodeHK"] = merCodeHK
        val repository = apiRepository
        request(repository.getMerInfoToApp(mvpView?.addCommonParams(param)!!))
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it as Base64 without
     * line breaks (NO_WRAP). Any exception while opening or reading the file gives null. The
     * stream is closed in finally in either case.
     */
    fun encodeFileToBase64(path: File): String? {
        var encodedString: String? = null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(path)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            encodedString = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return encodedString
    }
}
