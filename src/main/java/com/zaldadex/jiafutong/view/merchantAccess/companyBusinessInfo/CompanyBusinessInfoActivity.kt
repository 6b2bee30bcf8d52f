/*
 * Collects a company merchant's business details: name, licence number and dates, registered
 * capital, business scope, address and the required photos. The form is prefilled from a server
 * real-name record and from a local draft, then handed to the presenter for submission. initView
 * reads the launch extras and the cached draft, locks the fields already verified and fills the
 * form, while the presenter loads the photo configuration into the bottom grid. Picked or captured
 * images reach photoPath, the presenter uploads them, and showPhotoUploaded stores the returned
 * path according to currentImgType. A licence shot from the Baidu camera is recognised once the
 * OCR token is ready and fills the text fields. The draft is written to PreferenceUtil under
 * "ChangeCompanyInfo" on back, previous and each upload, and is emptied after a successful
 * submission.
 */
package com.zaldadex.jiafutong.view.merchantAccess.companyBusinessInfo

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.core.app.ActivityCompat

import com.alibaba.fastjson.JSON
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.baidu.ocr.sdk.model.ResponseResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.model.data.common.EnterpriseCode
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.payment.card.AddOnlineOfficeBankcardResponse
import com.zaldadex.jiafutong.model.data.quick.OnlineTradeDetailResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.user.CompanyAccessUserInfo
import com.zaldadex.jiafutong.model.data.user.GetAddRealAuthImgInfoListReq
import com.zaldadex.jiafutong.model.data.user.MerImgCfgListResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.model.event.IndustryEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.FastJsonUtils
import com.zaldadex.jiafutong.utils.FileUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.OtherUtils
import com.zaldadex.jiafutong.utils.PhotoUtils
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.merchantAccess.MerchantAccessActivity
import com.zaldadex.jiafutong.view.merchantAccess.adapter.MerImgCfgListAdapter
import com.zaldadex.jiafutong.view.merchantAccess.companyBankCard.CompanyBankCardActivity
import com.zaldadex.jiafutong.view.merchantAccess.companyUserInfo.CompanyUserInfoActivity
import com.zaldadex.jiafutong.widgets.CustomGridLayoutManager
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.activity_company_business_info.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import com.zaldadex.jiafutong.utils.Constants

/**
 * Acts as the presenter's View and also receives choice-dialog, grid-item and location callbacks,
 * all handled by methods of this class.
 */
class CompanyBusinessInfoActivity : BackBaseActivity<CompanyBusinessInfoContract.View, CompanyBusinessInfoPresenter>(),
		CompanyBusinessInfoContract.View,
		ChoiceDialog.ChooseItemListener,
		BaseQuickAdapter.OnItemClickListener,
		AMapLocationUtils.AMapLocalListener {

	/**
	 * Source screen from the CASH_COME_SOURCE extra; finishWithCashEvent turns it into a refresh
	 * event code and showTradeDetail forwards it.
	 */
	private var cashComeSource: String? = null
	/**
	 * Read from the POS extra in initView; Bundle.getBoolean yields false when the key is absent.
	 */
	private var isPos = false
	private var isCollect = false
	/**
	 * Assigned once in initPhotoGrid; showImageConfig dereferences it with !!, so the grid must be
	 * set up before config arrives.
	 */
	private var merImgAdapter: MerImgCfgListAdapter? = null
	// 底部 RecyclerView adapter 里被点击项的索引
	private var clickedPosition: Int? = null
	/**
	 * Local draft loaded from preferences in initView and again on confirm, rebuilt by
	 * saveUserInfoLocally; its non-empty values take precedence over realNameItem when the form is
	 * filled.
	 */
	var userInfoItem: CompanyAccessUserInfo.CompanyAccessUserInfoItem? = null
	/**
	 * Server real-name record from the REAL_NAME_INFO extra; it decides which fields are locked,
	 * supplies fallback values and backs getAccountNo, getCertNo and getRealName.
	 */
	var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
	// 当前上传的图片类型
	private var currentImgType: String? = null
	// OCR token 初始化是否完成（未完成不可开启拍照识别）
	private var ocrReady = false
	/**
	 * Returns true when input is invalid, so the confirm branch can return early. Fields are
	 * checked in order and only the first missing one is toasted. A value counts as missing when
	 * it is null or blank, because null?.isBlank() ?: true gives true. The detail address is
	 * checked twice: first non-blank, then free of the characters StringUtils.containsSpecialChar
	 * rejects.
	 */
	private fun validateInput(): Boolean {
		if (getMerchantName()?.isBlank() ?: true) {
			showToast("请填写商户名称")
			return true
		}
		if (getLicenceNum()?.isBlank() ?: true) {
			showToast("请填写营业执照编号")
			return true
		}
		if (getLicenceStartTime()?.isBlank() ?: true) {
			showToast("请选择营业执照起始日期")
			return true
		}
		if (getLicenceEndTime()?.isBlank() ?: true) {
			showToast("请选择营业执照截止日期")
			return true
		}
		if (getMccCode()?.isBlank() ?: true) {
			showToast("请选择营业范围")
			return true
		}
		if (getProvinceCode()?.isBlank() ?: true) {
			showToast("请选择营业地址")
			return true
		}
		if (getOfficeAddress()?.isBlank() ?: true) {
			showToast("请填写详细地址")
			return true
		}
		if (StringUtils.containsSpecialChar(getOfficeAddress())) {
			showToast("请输入不含特殊字符的详细地址")
			return true
		}
		if (getLicencePhoto()?.isBlank() ?: true) {
			showToast("请上传营业执照照片")
			return true
		}
		if (getHandLicencePhoto()?.isBlank() ?: true) {
			showToast("请上传手持营业执照照片")
			return true
		}
		if (getPremisesPhoto()?.isBlank() ?: true) {
			showToast("请上传营业场所照片")
			return true
		}
		if (getDoorPhoto()?.isBlank() ?: true) {
			showToast("请上传门头照照片")
			return true
		}
		if (getCashRegisterPhoto()?.isBlank() ?: true) {
			showToast("请上传收银台照片")
			return true
		}
		return false
	}

	/**
	 * Gate for the licence camera: returns the current token flag and shows the manual-entry toast
	 * when the token has not arrived yet.
	 */
	private fun ensureOcrReady(): Boolean {
		if (!ocrReady) {
			LogUtils.debug("baidu_ocr:", "token还未成功获取")
			showToast("文字识别开启失败，请手动输入！")
		}
		return ocrReady
	}

	/**
	 * The Baidu camera writes to the FileUtil.getSaveFile path. onActivityResult recomputes that
	 * path instead of reading it from the result, so both calls must resolve to the same file.
	 */
	private fun startCamera() {
		val intent = Intent(this, CameraActivity::class.java)
		val file = FileUtil.getSaveFile(application)
		intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
		intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
		startActivityForResult(intent, cameraRequestCode)
	}
	/**
	 * Builds a timestamped jpg path in a temp folder of external storage, for example
	 * /temp/123.jpg for millis 123. The folder is created first so the file can be written.
	 */
	private fun createTempPhotoUri(): Uri {
		val tempFile = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
		if (!tempFile.parentFile.exists()) {
			tempFile.parentFile.mkdirs()
		}
		return Uri.fromFile(tempFile)
	}
	/**
	 * Uri returned by PhotoUtils.takePicture in onCenterClick; the request 3000 branch reads it to
	 * locate the capture.
	 */
	private var photoUri: Uri? = null
	/**
	 * Uploaded path of the licence photo. It starts from the real-name record or draft, is
	 * replaced in showPhotoUploaded, and must be non-blank to pass validateInput.
	 */
	private var licencePhoto  = "" //营业执照
	private var handLicencePhoto  = "" //手持营业执照
	/**
	 * Kept only to be returned by getBusCode.
	 */
	private var busCode: String? = "" //传递过来的 busCode
	private var updateFlag: String? = ""

	/**
	 * Region codes set by the area event, the GPS fill or fillFormFromRealName; validateInput
	 * requires provinceCode.
	 */
	private var provinceCode: String? = ""
	private var cityCode: String? = ""
	private var countyCode: String? = ""

	/**
	 * Set only by the industry event.
	 */
	private var customCode: String? = ""

	private var mccType: String? = ""
	/**
	 * Read by the presenter through getUploadType. Only the two licence photo buttons set it, so a
	 * grid upload sees whatever value was set last.
	 */
	private var uploadType = ""
	// 点击营业执照拍照识别时置为 "2"
	private var licenceOcrFlag = ""
	/**
	 * Request code for the Baidu camera, matched first in onActivityResult.
	 */
	private val cameraRequestCode = 103
	/**
	 * Decimal strings written by onLocationChanged; they stay empty until a fix arrives, so
	 * getLocation returns "/" before then.
	 */
	private var latitude = ""
	private var longitude = ""

	private var doorPhoto  = "" //门头照

	/**
	 * Filled by showImageConfig. The exampleImgUrl of each entry holds the current picture, and
	 * getImgInfoJson serialises these entries in list order.
	 */
	private var imgCfgList = ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>()
	private var premisesPhoto  = "" // 营业场所
	/**
	 * Rebuilt from scratch on every getImgInfoJson call.
	 */
	private var imgInfoJson = ""
	private var cashRegisterPhoto  = ""  // 收银台照片


	override fun createPresenter(): CompanyBusinessInfoPresenter = CompanyBusinessInfoPresenter()
	override fun getLayoutId(): Int = R.layout.activity_company_business_info

	/**
	 * Messages sent here are discarded; presenter errors that should be shown go through
	 * showErrorMsg.
	 */
	override fun showMessage(msg: String?) {
	}

	/**
	 * Enables onEventReceived, which receives the results of the industry and area pickers.
	 */
	override fun needsEventBus(): Boolean = true

	/**
	 * Each branch casts the event to its concrete class, so an event carrying that code must be of
	 * that class or the cast throws.
	 */
	override fun onEventReceived(event: BaseEvent) {
		//行业回填
		if (event.code == Constants.EventBusCode.industrySelected) {
			val eventTag: IndustryEvent = event as IndustryEvent
			mccType = eventTag.mccType
			customCode = eventTag.customCode
			// getMccCode returns this value and validateInput checks it; the name is only shown as
			// the label.
			this@CompanyBusinessInfoActivity.mccCode = eventTag.icode

			this@CompanyBusinessInfoActivity.mBusinessScope.text = eventTag.name

		}
		//省市区回填
		if (event.code == Constants.EventBusCode.areaSelected) {
			//地址选择后回填
			val addrEvent: AddrAreaEvent = event as AddrAreaEvent
			provinceCode = addrEvent.provinceCode
			cityCode = addrEvent.cityCode
			countyCode = addrEvent.countryCode
			// Names are joined without separators here, while fillFormFromRealName and
			// fillAddressByGps join them with spaces.
			this@CompanyBusinessInfoActivity.mBusinessAddress.text = addrEvent.provinceName + addrEvent.cityName + addrEvent.countryName

		}
	}

	override fun showErrorMsg(msg: String?) {
		showToast(msg)
	}

	override fun onLocationError(errorCode: Int, errorInfo: String?) {
		showToast(errorInfo)
	}

	/**
	 * The image config request starts before realNameItem is assigned below; bindExampleImages
	 * reads realNameItem when the config response arrives.
	 */
	override fun initView() {
		super.initView()
		setActionBarTitle("营业信息")
		mRV.visibility = View.VISIBLE
		ll_img1.visibility = View.GONE
		ll_img2.visibility = View.GONE
		presenter?.loadImageConfig()
		initPhotoGrid()
		cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
		// Casting to a nullable type lets a missing draft leave userInfoItem null.
		userInfoItem = PreferenceUtil.getInstance(this).getObject("ChangeCompanyInfo") as CompanyAccessUserInfo.CompanyAccessUserInfoItem?

		//商户基本信息
		try {
			// Casting to the non-null type throws when the extra is absent, which jumps to the
			// catch and leaves every view in its enabled state.
			realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as CompanyAccountRealNameResponse.CompanyAccountRealNameItem
			//经营者已认证
			if (!TextUtils.isEmpty(realNameItem?.busiName) && realNameItem?.busiNameStatus != "0") {
				mName.isEnabled = false
				mUploadLicencePic.isEnabled = false
				mUploadHandLicencePic.isEnabled = false
				mBusinessLicense.isEnabled = false
				mLicenceNum.isEnabled = false
				mLicenceStartTime.isEnabled = false
				mRegisteredCapital.isEnabled = false
				mBusinessScope.setEnabled(false)

				mBusinessLicense.visibility = View.INVISIBLE
				iVmLicenceEndTime.visibility = View.INVISIBLE
				mIvBusinessScope.visibility = View.INVISIBLE
			}else{
				mName.isEnabled = true
				mUploadLicencePic.isEnabled = true
				mUploadHandLicencePic.isEnabled = true
				mBusinessLicense.isEnabled = true
				mLicenceNum.isEnabled = true
				mLicenceStartTime.isEnabled = true
				mRegisteredCapital.isEnabled = true
				mBusinessScope.setEnabled(true)
			}

			// The scope view's final state depends on its own MCC status, overriding the setting
			// made in the name branch above.
			if (TextUtils.isEmpty(realNameItem?.busiMccName) || realNameItem?.busiMccStatus == "0") {
				//未认证
				mBusinessScope.isEnabled = true
			} else {
				//已认证
				mBusinessScope.isEnabled = false
			}

			if (!TextUtils.isEmpty(realNameItem?.provinceName) && realNameItem?.addrCodeStatus != "0") {
				// 已认证
				mBusinessAddress.isEnabled = false
				ivBusinessAddress.visibility = View.INVISIBLE
			} else {
				// 未认证
				mBusinessAddress.isEnabled = true
			}

			if (!TextUtils.isEmpty(realNameItem?.officeAddr) && realNameItem?.detailAddrStatus != "0") {
				// 已认证
				mAddress.isEnabled = false
			} else {
				// 未认证
				mAddress.isEnabled = true
			}
		} catch (ex: Exception) {
			// 实名信息缺失时保持默认状态
		}

		// getBoolean returns false for a missing key.
		isPos = argsBundle?.getBoolean("POS") as Boolean
		isCollect = argsBundle?.getBoolean("COLLECT") as Boolean
		busCode = argsBundle?.getString("BUS_CODE")
		updateFlag = argsBundle?.getString("update")

		mUploadBusInfoImgLL.visibility = View.VISIBLE

		// Runs after the extras are read, so both realNameItem and the draft are available for
		// prefilling.
		fillFormFromRealName()

	}

	override fun initListeners() {
		super.initListeners()
		// The back arrow saves the draft before closing, the same as the previous-step button.
		mABC.leftIconView.setOnClickListener {
			saveUserInfoLocally()
			this@CompanyBusinessInfoActivity.finish()
		}
		// onMultiClick below branches on these view ids.
		mBusinessScope.setOnClickListener(this)
		mBusinessAddress.setOnClickListener(this)
		mBusinessPremisesLayout.setOnClickListener(this)
		mUploadDoorPic.setOnClickListener(this)
		mCashRegisterRL.setOnClickListener(this)
		mPrevious.setOnClickListener(this)
		mConfirm.setOnClickListener(this)
		mMerchantName.setOnClickListener(this)
		mLicenceStartTime.setOnClickListener(this)
		mLicenceEndTime.setOnClickListener(this)
		mBusinessLicense.setOnClickListener(this)
		mUploadLicencePic.setOnClickListener(this)
		mUploadHandLicencePic.setOnClickListener(this)
	}

	override fun initData() {
		super.initData()
		// Starts the token fetch; the OCR paths refuse to run until its success callback sets
		// ocrReady.
		initOcrAccessToken()
	}

	/**
	 * Baidu OCR 初始化 access token，成功后置 [ocrReady]
	 */
	private fun initOcrAccessToken() {
		// Success only sets the flag. On error the stack trace is printed and the flag stays
		// false, so the licence camera keeps showing the manual-entry toast.
		OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
			override fun onResult(result: AccessToken) {
				val token = result.accessToken
				LogUtils.debug("token", "${token}")
				ocrReady = true
			}

			override fun onError(error: OCRError) {
				error.printStackTrace()
			}
		}, applicationContext, OtherUtils.getPrimaryKey(), OtherUtils.getSecondaryKey())
	}

	/**
	 * 铺开底部图片 RecyclerView（2 列，[MerImgCfgListAdapter]）
	 */
	private fun initPhotoGrid() {
		// Two columns, with scrolling turned off on the layout manager.
		val layoutManager = CustomGridLayoutManager(this, 2)
		layoutManager.setScrollEnabled(false)
		mRV.layoutManager = layoutManager
		val adapter = MerImgCfgListAdapter()
		merImgAdapter = adapter
		// Item clicks on the grid reach onItemClick.
		mRV.iAdapter = adapter
		adapter.setOnItemClickListener(this)
	}

	// AMapLocationUtils 定位回调 -> 投递经纬度给 presenter 做逆地址解析
	override fun onLocationChanged(lng: Double, lat: Double) {
		// Coordinates are kept as strings for the getters; the presenter then resolves them to an
		// address and answers through fillAddressByGps.
		longitude = "$lng"
		latitude = "$lat"
		presenter?.fetchAddressByGps()
	}

	/**
	 * 阿里地图定位启动
	 */
	private fun requestLocation() {
		// android系统需要手动查询动态权限
		if (Build.VERSION.SDK_INT >= 23) {
			// Only coarse location is checked, but both permissions are requested with code 1,
			// which onRequestPermissionsResult matches to start locating.
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(
						this, arrayOf(
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION), 1
				)
			} else {
				// If starting the location throws, the permissions are requested again.
				try {
					//定位
					AMapLocationUtils
						.create(this@CompanyBusinessInfoActivity, this@CompanyBusinessInfoActivity)
						.startLocation()
				} catch (e: Exception) {
					ActivityCompat.requestPermissions(
							this, arrayOf(
							Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.ACCESS_FINE_LOCATION), 1

					)
				}

			}
		}
	}

	/**
	 * 识别营业执照
	 */
	private fun recognizeLicence(filePath: String) {
		// 初始化信息没有完成就返回，用户可手动输入
		if (!ocrReady) {
			// Returns silently, leaving the fields for manual entry.
			return
		}

		val file = File(filePath)
		// When the camera file is missing nothing happens and no dialog is shown.
		if (file.exists()) {
			// 初始化进度条
			if (!isFinishing) {
				// The dialog is kept in a field so that both OCR callbacks can dismiss it.
				progressDialog = ProgressDialog(this)
				progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
				progressDialog!!.setCanceledOnTouchOutside(false)
				progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
				progressDialog!!.setMessage("正在识别")
				progressDialog!!.show()
			}

			val param = OcrRequestParams()
			param.setImageFile(file)                                    // 设置图片参数
			// Asks the service to detect the image orientation.
			param.putParam("detect_direction", true)
			OCR.getInstance(this).recognizeBusinessLicense(param, object : OnResultListener<OcrResponseResult> {
				override fun onResult(result: OcrResponseResult?) {

					LogUtils.info("result: ", result.toString())

					if (progressDialog != null && progressDialog!!.isShowing) {
						progressDialog!!.dismiss()
					}

					if (result != null) {
						// Fills the text fields; recognizeType is left as it is.
						fillFromOcrResult(result)
					} else {
						showToast("识别失败，请重新尝试")
						// recognizeType stays "1" after any failure, and it is returned by
						// getRecognizeType. A later success does not set it back to "2".
						recognizeType = "1" //识别失败

						presenter?.onOcrFailed()

						// Clears the five recognisable fields so that values from an earlier
						// attempt do not remain.
						mLicenceNum.setText("")   //"社会信用代码"--> "一照一码"
						mName.setText("")  //"单位名称"--> "商户名称
						mRegisteredCapital.setText("") //"注册资本"--> "注册资本金
						mLicenceStartTime.setText("") //"成立日期"--> "营业执照起始日期"
						mLicenceEndTime.setText("") //"有效期"--> "营业执照截止日期"
					}


				}

				override fun onError(error: OCRError) {

					if (progressDialog != null && progressDialog!!.isShowing) {
						progressDialog!!.dismiss()
					}
					recognizeType = "1"
					presenter?.onOcrFailed()

					LogUtils.debug("onError: ", error.errorCode.toString() + "")
					LogUtils.debug("onError: ", error.message.toString() + "")
					// These two error codes get the usage-limit message; any other code gets the
					// retry message.
					if (error.errorCode == 429 || error.errorCode == 510) {
						showToast("识别次数限制，请手动录入")
					} else {
						showToast("识别失败，请重新尝试")
					}

				}


			})
		}
	}

	/**
	 * Set by the camera, album and TakePhoto paths; the presenter reads it through getPhotoPath
	 * when uploading.
	 */
	private var photoPath: String? = null  // 相册选取图片的内部路径字符串

	/**
	 * 本地缓存当前表单输入（pre/next 页面切换时用）
	 */
	private fun saveUserInfoLocally() {
		// The seven ID and bank values are not edited on this page. Each takes the existing draft
		// value when it is non-empty and the real-name value otherwise.
		var certStime = realNameItem?.certStime
		var certEtime = realNameItem?.certEtime
		var certFace = realNameItem?.certFace
		var certBack = realNameItem?.certBack
		var certBody = realNameItem?.certBody
		var bankImg = realNameItem?.bankImg
		var bankImgBack = realNameItem?.bankImgBack

		// 本地缓存优先于服务端 realName 数据
		certStime = if (userInfoItem?.certStime != "" && userInfoItem?.certStime != null) userInfoItem?.certStime else certStime
		certEtime = if (userInfoItem?.certEtime != "" && userInfoItem?.certEtime != null) userInfoItem?.certEtime else certEtime
		certFace = if (userInfoItem?.certFace != "" && userInfoItem?.certFace != null) userInfoItem?.certFace else certFace
		certBack = if (userInfoItem?.certBack != "" && userInfoItem?.certBack != null) userInfoItem?.certBack else certBack
		certBody = if (userInfoItem?.certBody != "" && userInfoItem?.certBody != null) userInfoItem?.certBody else certBody
		bankImg = if (userInfoItem?.bankImg != "" && userInfoItem?.bankImg != null) userInfoItem?.bankImg else bankImg
		bankImgBack = if (userInfoItem?.bankImgBack != "" && userInfoItem?.bankImgBack != null) userInfoItem?.bankImgBack else bankImgBack

		// Form values are read live from widgets and fields, so a field cleared on screen
		// overwrites the older draft value.
		var busiName = getMerchantName()
		var busiMccCode = getMccCode()
		var province = getProvinceCode()
		var city = getCityCode()
		var area = getCountyCode()
		var officeAddr = getOfficeAddress()
		var busiPlacePho  = getPremisesPhoto()
		var busiDoorPho  = getDoorPhoto()
		var busiCashierPho  = getCashRegisterPhoto()
		var busiMccName = mBusinessScope.text.toString()
		var businessAddress = mBusinessAddress.text.toString()
		var licenceNum = mLicenceNum.text.toString()
		var busiLicPho = getLicencePhoto()
		var busiLicHoldPho = getHandLicencePhoto()
		// Arguments are positional and must match the constructor order of
		// CompanyAccessUserInfoItem.
		userInfoItem = CompanyAccessUserInfo.CompanyAccessUserInfoItem(
			certStime, certEtime, certFace, certBack, certBody, bankImg,bankImgBack,
			busiName, busiMccCode, province, city, area, officeAddr,busiPlacePho, busiDoorPho, busiCashierPho ,busiMccName,businessAddress,
			licenceNum,busiLicPho,busiLicHoldPho
		)
		// Uses the same key that initView and the confirm branch read back.
		PreferenceUtil.getInstance(this@CompanyBusinessInfoActivity).putObject("ChangeCompanyInfo", userInfoItem)
	}

	/**
	 * 清除本地缓存
	 */
	private fun clearUserInfoLocally() {
		// Stores an empty item rather than removing the key, so later reads get an empty object
		// instead of null.
		val userInfoItem = CompanyAccessUserInfo.CompanyAccessUserInfoItem()
		PreferenceUtil.getInstance(this@CompanyBusinessInfoActivity).putObject("ChangeCompanyInfo", userInfoItem)
	}
	/**
	 * 示例照片
	 */
	private fun bindExampleImages() {
		// For every config entry, scans the real-name images for a matching imgCode. A match
		// copies the URL into exampleImgUrl, and for the three named types also into the photo
		// field that validateInput checks. The scan is empty when realNameItem is null.
		for (i in imgCfgList.indices) {
			for (j in realNameItem?.imgInfoList.orEmpty().indices) {
				if (realNameItem?.imgInfoList!![j].imgCode == imgCfgList[i].imgCode) {
					imgCfgList[i].exampleImgUrl = realNameItem?.imgInfoList!![j].imgUrl;
					when (imgCfgList[i].imgName) {
						"营业场所" -> {
							premisesPhoto = realNameItem?.imgInfoList!![j].imgUrl ?: ""
						}
						"门头照" -> {
							doorPhoto = realNameItem?.imgInfoList!![j].imgUrl ?: ""
						}
						"收银台" -> {
							cashRegisterPhoto = realNameItem?.imgInfoList!![j].imgUrl ?: ""
						}

					}

				}
			}

		}
		// Redraws the grid with the copied URLs.
		merImgAdapter?.notifyDataSetChanged()
	}



	/**
	 * 首次进入页面时填充表单字段
	 */
	private fun fillFormFromRealName() {
		//营业执照照片
		FrescoUtils.loadImage(realNameItem?.busiLicPho.toString(), mSdvLicencePic)
		// Each field below first takes the real-name value, then is overridden by the draft when
		// the draft value is non-empty.
		licencePhoto = realNameItem?.busiLicPho ?: ""

		if (userInfoItem?.busiLicPho != "" && userInfoItem?.busiLicPho != null) {
			FrescoUtils.loadImage(userInfoItem?.busiLicPho.toString(), mSdvLicencePic)
			licencePhoto = userInfoItem?.busiLicPho.toString()
		}

		//手持营业执照照片
		FrescoUtils.loadImage(realNameItem?.busiLicHoldPho.toString(), mSdvHandLicencePic)
		handLicencePhoto = realNameItem?.busiLicHoldPho ?: ""

		if (userInfoItem?.busiLicHoldPho != "" && userInfoItem?.busiLicHoldPho != null) {
			FrescoUtils.loadImage(userInfoItem?.busiLicHoldPho.toString(), mSdvHandLicencePic)
			handLicencePhoto = userInfoItem?.busiLicHoldPho.toString()
		}

		//商户名称
		var certFace = userInfoItem?.busiName
		// The local certFace holds the draft business name.
		mName.setText(realNameItem?.busiName)

		if (certFace != "" && certFace != null) {
			mName.setText(userInfoItem?.busiName)
		}

		mLicenceNum.setText(realNameItem?.busiNbr)

		if (userInfoItem?.licenceNum != "" && userInfoItem?.licenceNum != null) {
			mLicenceNum.setText(userInfoItem?.licenceNum)
		}

        //营业执照起始日期
		if (userInfoItem?.busiStime != "" && userInfoItem?.busiStime != null) {
			mLicenceStartTime.setText(userInfoItem?.busiStime)
			mStartEndLine.visibility = View.VISIBLE
			mLicenceEndTime.visibility = View.VISIBLE
		} else if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
			mLicenceStartTime.setText(realNameItem?.busiStime)
			mStartEndLine.visibility = View.VISIBLE
			mLicenceEndTime.visibility = View.VISIBLE
		}
		//营业执照截止日期
		if (userInfoItem?.busiEtime != "" && userInfoItem?.busiEtime != null) {
			// A stored "00000000" is displayed as 长期, and getLicenceEndTime turns 长期 back into
			// "00000000".
			if (userInfoItem?.busiEtime == "00000000") {
				mLicenceEndTime.setText("长期")
			} else {
				mLicenceEndTime.setText(userInfoItem?.busiEtime)
			}
		}  else if (realNameItem?.busiStime != "" && realNameItem?.busiStime != null) {
			if (realNameItem?.busiEtime == "00000000") {
				mLicenceEndTime.setText("长期")
			} else {
				mLicenceEndTime.setText(realNameItem?.busiEtime)
			}
		}
		// 注册资本
		if (realNameItem?.busiRegCapital != "" && realNameItem?.busiRegCapital != null) {
			mRegisteredCapital.setText(realNameItem?.busiRegCapital)
		}
		// 营业范围
		mBusinessScope.text = realNameItem?.busiMccName
		// mccCode comes from the same source as the label, so the draft overrides both together.
		mccCode = realNameItem?.busiMccCode


		if (userInfoItem?.busiMccName != "" && userInfoItem?.busiMccName != null) {
			mBusinessScope.text = userInfoItem?.busiMccName.toString()
			mccCode = userInfoItem?.busiMccCode
		}

		//营业地址
		if (userInfoItem?.businessAddress != "" && userInfoItem?.businessAddress != null) {
			mBusinessAddress.text = userInfoItem?.businessAddress.toString()
			provinceCode = userInfoItem?.province.toString()
			cityCode = userInfoItem?.city.toString()
			countyCode = userInfoItem?.area.toString()

			if (userInfoItem?.officeAddr != "" && userInfoItem?.officeAddr != null) {
				mAddress.setText(userInfoItem?.officeAddr.toString())
			}

		}else if (realNameItem?.provinceName != null && !TextUtils.isEmpty(realNameItem?.provinceName)) {
			// Province, city and area names are joined with single spaces.
			mBusinessAddress.text = realNameItem?.provinceName + " " + realNameItem?.cityName + " " + realNameItem?.areaName
			provinceCode = realNameItem?.province
			cityCode = realNameItem?.city.toString()
			countyCode = realNameItem?.area.toString()
			mAddress.setText(realNameItem?.officeAddr)

		} else {
			//调用逆地址解析,获取地址 地图定位功能
			requestLocation()
		}

	}

	// OCR 识别成功后装填 mLicenceNum/mName/mLicenceStartTime/mLicenceEndTime/mRegisteredCapital
	fun fillFromOcrResult(result: ResponseResult) {
		// Parses the raw OCR JSON into EnterpriseCode; a value of "无" is treated as not found,
		// which clears the field.
		val businessLicense = FastJsonUtils.parseObject(result.getJsonRes(), EnterpriseCode::class.java)
		//1、社会信用代码/一照一码
		if (businessLicense.words_result.`get社会信用代码`().words != "无") {
			mLicenceNum.setText(businessLicense.words_result.`get社会信用代码`().words)

		} else {
			mLicenceNum.setText("")
		}

		//单位名称 2、商户名称
		if (businessLicense.words_result.`get单位名称`().words != "无") {
			mName.setText(businessLicense.words_result.`get单位名称`().words)

		} else {
			mName.setText("")
		}
		//成立日期 3、商户营业执照起始日期
		if (businessLicense.words_result.`get成立日期`().words != "无") {
			// Converts the Chinese date form, so X年Y月Z日 becomes X-Y-Z; the end date below is
			// handled the same way.
			var employeeBirth: String = businessLicense.words_result.`get成立日期`().words
			employeeBirth = employeeBirth.replace("年", "-")
			employeeBirth = employeeBirth.replace("月", "-")
			employeeBirth = employeeBirth.replace("日", "")
			mLicenceStartTime.setText(employeeBirth)
		} else {
			mLicenceStartTime.setText("")
		}
		mStartEndLine.visibility = View.VISIBLE
		mLicenceEndTime.visibility = View.VISIBLE
		//有效期 4、商户营业执照截止日期
		if (businessLicense.words_result.`get有效期`().words != "无") {
			var employeeLicDate: String = businessLicense.words_result.`get有效期`().words
			employeeLicDate = employeeLicDate.replace("年", "-")
			employeeLicDate = employeeLicDate.replace("月", "-")
			employeeLicDate = employeeLicDate.replace("日", "")
			mLicenceEndTime.setText(employeeLicDate)
		} else {
			mLicenceEndTime.setText("")
		}
		//注册资本 5、注册资本金
		if (businessLicense.words_result.`get注册资本`().words != "无") {
			var regCap: String = businessLicense.words_result.`get注册资本`().words
			// Strips the units without converting, so "100万元" becomes "100".
			regCap = regCap.replace("万", "")
			regCap = regCap.replace("元", "")
			mRegisteredCapital.setText(regCap)

		} else {
			// A capital that was not found is set to "0" rather than left empty.
			mRegisteredCapital.setText("0")
		}
	}


	/**
	 * Maps the source screen to a refresh event code; null or an unlisted source falls back to
	 * cashAccountRefresh. The draft is then emptied and the screen closed.
	 */
	private fun finishWithCashEvent() {
		val eventTag = CashAccountEvent()
		if (cashComeSource != null) {
			when (cashComeSource) {
				"HOME_FRAGMENT" -> eventTag.code = Constants.EventBusCode.homeRefresh
				"MINE_FRAGMENT" -> eventTag.code = Constants.EventBusCode.mineRefresh
				"CASH" -> eventTag.code = Constants.EventBusCode.cashRefresh
				"AGGREGATE_FRAGMENT" -> {
					eventTag.code = Constants.EventBusCode.aggregateRefresh
				}

				else -> {
					eventTag.code = Constants.EventBusCode.cashAccountRefresh
				}
			}
		} else {
			eventTag.code = Constants.EventBusCode.cashAccountRefresh
		}
		eventTag.isRefresh = true
		postEvent(eventTag)
		clearUserInfoLocally()
		finish()
	}

	private var takePhoto: TakePhoto? = null

	private var progressDialog: ProgressDialog? = null
	/**
	 * Creates TakePhoto lazily, wrapped by TakePhotoInvocationHandler so that its calls pass
	 * through invoke. The compression setting is reapplied on every call; 100 * 1024 gives 102400
	 * bytes.
	 */
	private fun getTakePhoto(): TakePhoto? {
		if (takePhoto == null) {
			takePhoto = TakePhotoInvocationHandler.of(this)
					.bind(TakePhotoImpl(this, this)) as TakePhoto
		}
		// 开启压缩：最大 100KB，最大边长 800 像素
		takePhoto!!.onEnableCompress(CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), false)
		return takePhoto
	}
	/**
	 * Kept when invoke reports that permission is still pending.
	 */
	private var invokeParam: InvokeParam? = null


	/**
	 * The getters from here on are what the presenter reads; the real-name ones return null when
	 * realNameItem is null.
	 */
	override fun getAccountNo(): String? = realNameItem?.accountNo

	//1、定位获取经纬度/地理位置
	override fun getLocation(): String = "$latitude/$longitude"

	override fun getLatitude(): String = latitude

	override fun getLongitude(): String = longitude

	//城市编码
	override fun getCityCode(): String? = cityCode
	//区县编码
	override fun getCountyCode(): String? = countyCode

	//详细地址
	override fun getOfficeAddress(): String = mAddress.text.toString()
	//省份编码
	override fun getProvinceCode(): String? = provinceCode
	//商户名称
	override fun getMerchantName(): String = mName.text.toString()
	//注册资本
	override fun getRegisteredCapital(): String = mRegisteredCapital.text.toString()
	//营业执照起始日期
	override fun getLicenceStartTime(): String = mLicenceStartTime.text.toString()
	//4、营业执照截止日期
	override fun getLicenceEndTime(): String = if (mLicenceEndTime.text.toString() == "长期") "00000000" else mLicenceEndTime.text.toString()

	//执照图片
	override fun getLicencePhoto(): String = licencePhoto
	//手持执照图片
	override fun getHandLicencePhoto(): String = handLicencePhoto

	/**
	 * 传递过来的 busCode
	 */
	override fun getBusCode(): String? = busCode

	/**
	 * 营业范围编码
	 */
	override fun getMccCode(): String? = mccCode
	/**
	 * 营业执照编号
	 */
	override fun getLicenceNum(): String = mLicenceNum.text.toString()

	/**
	 * Grid photo paths, filled by bindExampleImages or showPhotoUploaded according to image name.
	 */
	override fun getPremisesPhoto(): String = premisesPhoto
	override fun getDoorPhoto(): String = doorPhoto
	override fun getCashRegisterPhoto(): String = cashRegisterPhoto
	override fun getCertNo(): String? = realNameItem?.certNo
	override fun getRealName(): String? = realNameItem?.realName
	/**
	 * Holds "2" once the licence camera icon has been tapped, and is empty before that.
	 */
	override fun getLicenceOcrFlag(): String = licenceOcrFlag
	override fun getUploadType(): String = uploadType
	/**
	 * Stays "2" unless an OCR failure path has set it to "1".
	 */
	override fun getRecognizeType(): String? = recognizeType  //（1：手工录入 2：OCR）
	/**
	 * Appends one JSON object per config entry, holding imgCode and exampleImgUrl, each followed
	 * by ";". Two entries give "{…};{…};" and an empty list gives "".
	 */
	override fun getImgInfoJson(): String {
		imgInfoJson = ""
		for (i in imgCfgList.indices) {
			val addPhotoRequest = GetAddRealAuthImgInfoListReq.addRealAuthImgInfoItem(
					imgCfgList[i].imgCode.toString(),
					imgCfgList[i].exampleImgUrl
			)
			imgInfoJson += JSON.toJSONString(addPhotoRequest) + ";"
		}
		return imgInfoJson
	}



	/**
	 * Closes the earlier merchant-access screens through AppManager, passes the source and the
	 * server message to the result screen, empties the draft and finishes.
	 */
	override fun showTradeDetail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {

		AppManager.finishActivity(MerchantAccessActivity::class.java)
		AppManager.finishActivity(CompanyUserInfoActivity::class.java)
		AppManager.finishActivity(CompanyBankCardActivity::class.java)
		navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "0")
		navBundle?.putString("CASH_COME_SOURCE", cashComeSource)
		navBundle?.putString("TITLE", "个体商户入网")
		navBundle?.putString("ADDREAL_MSG", it.msg)
		NavigationManager.openMerchantInNetResult(this, navBundle)
		clearUserInfoLocally()
		finish()
	}

	override fun showTradeFail(it: OnlineTradeDetailResponse.OnlineTradeDetailInfo) {
		showToast(it.msg)
	}

	override fun showBankcardInfo(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
		showToast(it.msg)
	}

	/**
	 * The saved OCR result is only logged.
	 */
	override fun saveOcrResultSuccess(it: AddOnlineOfficeBankcardResponse.QueryOnlineOfficeBankcardInfo) {
		LogUtils.info("saveOcrResultSuccess:", it.msg.toString())
	}

	override fun getPhotoPath(): String? = photoPath
	/**
	 * Delegates to TakePhoto's permission check; a WAIT result stores the parameter in
	 * invokeParam.
	 */
	override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {

		val type = PermissionManager.checkPermission(TContextWrap.of(this),
				invokeParam!!.getMethod())
		if (PermissionManager.TPermissionType.WAIT == type) {
			this.invokeParam = invokeParam
		}
		return type
	}

	/**
	 * Only RESULT_OK results are handled. The camera code runs OCR on the saved file; every other
	 * code shows the loading view first and then branches to camera 3000, album 3001 or TakePhoto.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				cameraRequestCode -> {
					if (data != null) {
						val contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE)
						val file = FileUtil.getSaveFile(applicationContext)
						val filePath = file.absolutePath
						if (!TextUtils.isEmpty(contentType)) {
							if (CameraActivity.CONTENT_TYPE_GENERAL == contentType && !TextUtils.isEmpty(filePath)) {
								LogUtils.debug("营业执照图片路径", "$filePath")
								recognizeLicence(filePath)
							}
						}
					}
				}

				else -> {
					// The loading view is shown before the path checks, including the ones that
					// end in the too-large toast.
					showLoadingView()
					when (requestCode) {
						3000 -> {
							// Asks for a media scan of the captured file, then resolves its path
							// from photoUri.
							PhotoUtils.notifyMediaScan(this, photoUri)

							photoPath = PhotoUtils.getPath(this, photoUri)
							// A literal "null" string is treated the same as an empty path.
							if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
								presenter?.uploadPhoto()
							} else {
								//以防部分手机拍照后图片过大，需要压缩处理
								showToast("图片过大，请使用相册选择图片")
							}
						}
						//相册
						3001 -> {
							// The album result URI comes from the returned intent.
							photoPath =PhotoUtils.getPath(this, data?.getData())

							if (!TextUtils.isEmpty(photoPath) && photoPath != "null") {
								presenter?.uploadPhoto()
							} else {
								//以防部分手机拍照后图片过大，需要压缩处理
								showToast("图片过大，请使用相册选择图片")
							}
						}
						else -> getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
					}
				}
			}
		}

	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Code 1 comes from requestLocation; only the first grant result, the coarse permission,
		// is checked.
		if (requestCode == 1) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//定位
				AMapLocationUtils
						.create(this@CompanyBusinessInfoActivity, this@CompanyBusinessInfoActivity)
						.startLocation()
			}
		}
	}
	/**
	 * Uses the original image path, or an empty string when TakePhoto gives none, and starts the
	 * upload either way.
	 */
	override fun takeSuccess(result: TResult?) {

		photoPath = result?.image?.originalPath ?: ""
		presenter?.uploadPhoto()

	}

	override fun takeFail(result: TResult?, msg: String?) {
		showToast(msg)
	}

	override fun takeCancel() {
	}

	/**
	 * After the permissions are granted, the Uri from takePicture is kept in photoUri so the 3000
	 * branch can find the photo.
	 */
	override fun onCenterClick() {
		//照相
		RxPermissions(this)
				.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe { aBoolean ->
					if (aBoolean) photoUri = PhotoUtils.takePicture(this@CompanyBusinessInfoActivity, null, "pic")
				}


	}

	/**
	 * Opens the album once the permission request emits; the album result comes back to the 3001
	 * branch.
	 */
	override fun onTopClick() {
		//从相册中选择
		RxPermissions(this)
				.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe { aBoolean -> PhotoUtils.openAlbum(this@CompanyBusinessInfoActivity) }


	}

	override fun onMultiClick(v: View) {
		super.onMultiClick(v)
		when (v.id) {
			// The picker receives both date views; the end-date view and separator are revealed
			// here.
			R.id.mLicenceStartTime -> {
				PickerTimeUtils.showStartDatePicker(this@CompanyBusinessInfoActivity, mLicenceStartTime, mLicenceEndTime, true)
				mStartEndLine.visibility = View.VISIBLE
				mLicenceEndTime.visibility = View.VISIBLE
			}

			R.id.mLicenceEndTime ->
				PickerTimeUtils.showEndDatePicker(this@CompanyBusinessInfoActivity, mLicenceStartTime, mLicenceEndTime, true)

			R.id.mUploadHandLicencePic -> {
				// 手持营业执照
				currentImgType = "手持营业执照"
				uploadType = "uploadHandLicencePic"
				ChoiceDialog.show(this@CompanyBusinessInfoActivity, "0", this@CompanyBusinessInfoActivity)

			}

			R.id.mUploadLicencePic -> {
				// 营业执照
				currentImgType = "营业执照"
				uploadType = "uploadLicencePic"
				ChoiceDialog.show(this@CompanyBusinessInfoActivity, "0", this@CompanyBusinessInfoActivity)
			}

			R.id.mMerchantName -> {
				showToast("商户简称：\n门头经营名称+实际经营品类\n例：致胜便利店(请勿填写省市区)")
			}

			//营业地址
			R.id.mBusinessAddress -> {
				// Passes code "-1" to the area screen; the chosen area comes back as an
				// areaSelected event.
				navBundle?.putString("code", "-1")
				NavigationManager.openAddrArea(this@CompanyBusinessInfoActivity, navBundle)
			}
			R.id.mBusinessLicense -> {
				//营业执照拍照图标
				licenceOcrFlag = "2"
				if (!ensureOcrReady()) return
				RxPermissions(this)
						.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe { aBoolean -> if (aBoolean) startCamera() }

			}

			// 营业范围
			R.id.mBusinessScope -> NavigationManager.openIndustry(this@CompanyBusinessInfoActivity, navBundle)

			R.id.mConfirm -> {
				//每次从该页跳转均更新基本信息
				userInfoItem = PreferenceUtil.getInstance(this).getObject("ChangeCompanyInfo") as  CompanyAccessUserInfo.CompanyAccessUserInfoItem?
				if (validateInput()) return
				presenter?.submitCompanyInfo(userInfoItem)

			}
			//上一步
			R.id.mPrevious -> {
				saveUserInfoLocally()
				finish()

			}

		}

	}

	private var mccCode: String? = ""
	/**
	 * Only the two OCR failure paths assign "1".
	 */
	private var recognizeType = "2" //（1：手工录入 2：OCR）



		/**
		 * Writes the resolved codes into the local fields and into the open* fields of
		 * realNameItem (no effect when it is null), then fills both address views.
		 */
		override fun fillAddressByGps(it: AddrByGpsResponse.AddrByGpsInfo) {
		//地址逆解析后填充表单
		cityCode = it.cityCode
		provinceCode = it.provinceCode
		countyCode = it.countyCode
		realNameItem?.openProvince = it.provinceCode
		realNameItem?.openCity = it.cityCode
		realNameItem?.openCounty = it.countyCode
		mBusinessAddress.text = it.provinceName + " " + it.cityName + " " + it.countyName
		mAddress.setText(it.addrDetail)
	}

	/**
	 * 加载营业信息图片类型
	 */
	override fun showImageConfig(it: MerImgCfgListResponse.MerImgCfgListResponseInfo) {
		LogUtils.info("获取需要上传的资质照片列表", it.resultList.toString())
		// Unchecked cast of the result list; the example URLs are bound only when the list is
		// non-empty.
		imgCfgList = it.resultList as ArrayList<MerImgCfgListResponse.MerImgCfgListResponseInfoItem>
		merImgAdapter!!.setNewData(it.resultList)
		if (imgCfgList.size > 0) {
			bindExampleImages()
		}
	}


	// 底部图片列表点击
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		// Repeated fast taps are dropped.
		if (DoubleClickUtils.isFastClick()) return   // 防抖
		// The adapter position is shifted down by two before lookup. The same shifted index is
		// kept in clickedPosition and later used to index imgCfgList in showPhotoUploaded, so
		// both lists must stay in the same order.
		clickedPosition = position - 2
		val item = adapter!!.getItem(clickedPosition!!) as MerImgCfgListResponse.MerImgCfgListResponseInfoItem
		currentImgType = item.imgName
		// A cameraStatus of "0" passes true to ChoiceDialog, and any other value passes false.
		if (item.cameraStatus == "0") {
			ChoiceDialog.show(this@CompanyBusinessInfoActivity, "0", this, true)
		} else {
			ChoiceDialog.show(this@CompanyBusinessInfoActivity, "0", this, false)
		}

	}

	// 图片上传成功 -> 按当前图片类型回填
	override fun showPhotoUploaded(it: UploadPicResponse.UploadPicInfo) {
		// Grid types only update their field, while the two licence types also redisplay the
		// image; an unmatched type changes no field.
		when(currentImgType) {
			"营业场所" -> premisesPhoto = it.filePath ?: ""
			"门头照" -> doorPhoto = it.filePath ?: ""
			"收银台" -> cashRegisterPhoto = it.filePath ?: ""
			"营业执照" -> {
				licencePhoto = it.filePath ?: ""
				FrescoUtils.loadImage(licencePhoto, mSdvLicencePic)
			}
			"手持营业执照" -> {
				handLicencePhoto = it.filePath ?: ""
				FrescoUtils.loadImage(handLicencePhoto, mSdvHandLicencePic)
			}
		}
		// 刷新底部图片列表
		clickedPosition?.let { position ->
			imgCfgList[position].exampleImgUrl = it.filePath
			// clickedPosition is cleared so that a later licence upload does not touch the grid.
			merImgAdapter?.notifyDataSetChanged()
			clickedPosition = null
		}
		// The draft is saved after every successful upload, which is why confirm reloads it.
		saveUserInfoLocally()
	}

	override fun showUploadError(it: UploadPicResponse.UploadPicInfo) {
		showToast(it.msg)
	}
}
