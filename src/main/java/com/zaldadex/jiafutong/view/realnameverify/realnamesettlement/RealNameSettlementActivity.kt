/*
 * Collects a merchant's real-name settlement details (name, ID validity dates, bank card, bank,
 * account region, phone and SMS code), has the user pass a face check, and then submits everything
 * through RealNameSettlementPresenter. realNameItem is the shared record: initView loads it from
 * the arguments and fills the form from it, the bank and area pickers update it through EventBus
 * events, and presenter callbacks such as showBankInfo and showAddrByGps change it too. Submission
 * runs in a fixed order: validateInput, then the permission dialog, then the face SDK, then
 * presenter.submitParams, then showFaceAuthResult copying the form into realNameItem, then
 * submitRealNameSettlement, then the success dialog. Leaving by the back arrow or the previous
 * button saves a draft to preferences, and success overwrites that draft with blanks.
 */
package com.zaldadex.jiafutong.view.realnameverify.realnamesettlement

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat

import com.veltefen.face.FaceSdkManager
import com.veltefen.face.inter.OnGetResultListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.RealNameAuthResponse
import com.zaldadex.jiafutong.model.data.report.individualMerchants.CompanyAccountRealNameResponse
import com.zaldadex.jiafutong.model.data.verify.AddrByGpsResponse
import com.zaldadex.jiafutong.model.data.verify.UpdateFaceAuthResponse
import com.zaldadex.jiafutong.model.data.verify.UserBankInfo
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.CashAccountEvent
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.EditTextUtil
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.PreferenceUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.realnameverify.realnamephoto.RealNamePhotoActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_real_name_settlememt.*

class RealNameSettlementActivity : BaseActivity<RealNameSettlementContract.View, RealNameSettlementPresenter>(), RealNameSettlementContract.View, AMapLocationUtils.AMapLocalListener {

    // Created once in initWindow and started only from showSmsCodeSent; onDestroy cancels it and
    // sets it to null so no later tick touches the views.
    private var timeCount: TimeCount? = null
    // While this is null, every `?.` update from events and presenter callbacks is skipped and the
    // card-number watcher never calls submitBankCard.
    var realNameItem: CompanyAccountRealNameResponse.CompanyAccountRealNameItem? = null
    // Chooses the refresh event posted on success; null or any unlisted value falls through to
    // cashAccountRefresh.
    private var cashComeSource: String? = null
    // Read from the "RealNameUserBankInfo" preference, which saveBankInfoToPreference writes and
    // showRealNameAuthSuccess resets to blanks.
    var userBankInfoItem: UserBankInfo.UserBankInfoItem? = null
    //省市区编码
    private var provinceCode: String = ""
    // Set only by showAddrByGps, and also sent as "code" to the bank picker, so the picker
    // receives an empty code until the GPS address arrives.
    private var cityCode: String = ""
    private var countyCode: String = ""
    private var areaName: String = ""
    private var cityName: String = ""
    private var bankCardType: String = ""
    private var bankName = ""
    //是否输入完整的银行卡号
    private var accountInputComplete = false
    //是否是电子账户认证
    private var electronicAccount: Boolean? = null
    private var extraInfo: String = ""
    private var extraInfo2: String = ""
    //定位的经纬度
    private var latitude: String = ""
    // Both hold the fix from onLocationChanged as decimal strings; an empty latitude means no fix
    // yet, which is what requestLocation checks.
    private var longitude: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_settlememt
    }

    // Returning true is what delivers the bank and area selection events to onEventReceived.
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        try {
            // The `as?` casts give null for a missing or mistyped value, so the saved bank info,
            // the source and the form fill below still run.
            realNameItem = argsBundle?.getSerializable("REAL_NAME_INFO") as? CompanyAccountRealNameResponse.CompanyAccountRealNameItem
            userBankInfoItem = PreferenceUtil.getInstance(this).getObject("RealNameUserBankInfo") as? UserBankInfo.UserBankInfoItem
            cashComeSource = argsBundle?.getString("CASH_COME_SOURCE")
            // getBoolean gives false when the key is missing, so electronicAccount stays null only
            // when argsBundle itself is null.
            electronicAccount=argsBundle?.getBoolean("ELECTRONIC_ACCOUNT_ATTEST")
            // Must run after realNameItem is assigned, because it reads every value from that
            // item.
            fillFormFromItem()
        } catch (e: Exception) {
        }
    }

    /**
     * 获取输入框中的经营者姓名
     * @return String 用户输入的经营者姓名
     */
    override fun getName(): String {
        return mName.text.toString()
    }

    /**
     * 获取身份证输入框中的身份证号码
     * @return String 用户输入的身份证号码
     */
    override fun getIDCardNo(): String {
        return idCard.text.toString()
    }

    /**
     * 获取输入框中的银行卡号
     * @return String 用户输入的银行卡号
     */
    override fun getBankCardNo(): String {
        // Drops the spaces in the displayed number, e.g. "1234 5678 9012" becomes "123456789012".
        return mAccountNo.text.toString().replace(" ","")
    }

    /**
     * 获取输入框中的手机号
     * @return String 用户输入的手机号
     */
    override fun getPhone(): String {
        return mPhone.text.toString()
    }

    /**
     * 获取银行卡开户行的名称
     * @return String 用户输入的开户行名称
     */
    override fun getBankName(): String? {
        return mBankTV.text.toString()
    }

    override fun getCertStartTime(): String? {
        return icDateStart.text.toString()
    }

    override fun getCertEndTime(): String? {
        return icDateEnd.text.toString()
    }

    override fun getCityName(): String? {
        return cityName
    }

    override fun getCountyCode(): String? {
        return countyCode
    }

    override fun getAccountName(): String {
        return ""
    }

    override fun getProvinceCode(): String {
        return provinceCode
    }

    override fun getCityCode(): String {
        return cityCode
    }

    override fun getAreaName(): String? {
        return areaName
    }

    override fun getOfficeName(): String? {
        return bankName
    }

    override fun getLongitude(): String? {
        return longitude
    }
    override fun getLatitude(): String? {
        return latitude
    }

    override fun getBankCardType(): String? {
        return bankCardType
    }

    override fun getSmsCode(): String {
        return mCode.text.toString()
    }

    override fun getOpenRegion(): String {
        // Returns the label text as displayed, "province city county" separated by single spaces,
        // not the codes.
        return mAreaTV.text.toString()
    }

    override fun initListeners() {
        super.initListeners()
        // Every listed view routes to onMultiClick through this activity.
        mPrevious.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mSend.setOnClickListener(this)
        mAreaLL.setOnClickListener(this)
        mBankLL.setOnClickListener(this)
        icDateStart.setOnClickListener(this)
        icDateEnd.setOnClickListener(this)
        ivAccountNo.setOnClickListener(this)
        ivName.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mBankLL -> {
                // navBundle is nullable, so when it is null these puts are skipped and the picker
                // opens without a code.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            R.id.mSend -> {
                // Locks the button and the form until the presenter replies: showSmsCodeSent
                // starts the countdown, whose onFinish unlocks them, while showSmsCodeFailed or
                // clearSmsCode unlock them at once.
                mSend.isEnabled = false
                setEditMode(false)
                presenter?.sendSmsCode()
            }
            R.id.mAreaLL -> {
                // The area can be chosen only after a bank name is shown.
                if (mBankTV.text.toString().isBlank()) {
                    showToast("请选择开户银行")
                    return
                }
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            R.id.mPrevious -> {
                // Saves the draft before leaving so initView can restore it from preferences next
                // time.
                saveBankInfoToPreference()
                finish()
            }
            R.id.icDateStart -> {
                hideSoftInput()
                PickerTimeUtils.showStartDatePicker(this, icDateStart, icDateEnd)
            }
            R.id.icDateEnd -> {
                hideSoftInput()
                PickerTimeUtils.showEndDatePicker(this, icDateStart, icDateEnd)
            }
            R.id.mConfirm -> {
                //提交下一步 校验界面信息
                if (!validateInput()) {
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("您即将开启刷脸流程,点击开启继续！")
                            .withTitle("温馨提示")
                            .withCancelBtn()
                            .withConfirmBtn {
                                val rxPermissions = RxPermissions(this)
                                rxPermissions
                                        .request(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                        .subscribe { aBoolean ->
                                            if (aBoolean) startFaceDetection() else showToast("请授予相关权限")
                                        }
                            }
                            .withAutoDismiss(true)
                            .buildDialog()
                            .show(supportFragmentManager, "test")
                }
            }
            R.id.ivName -> EditTextUtil.focusAndShowKeyboard(mName)
            R.id.ivAccountNo -> EditTextUtil.focusAndShowKeyboard(mAccountNo)
        }
    }

    override fun initWindow() {
        super.initWindow()
        mABC?.titleTextView?.text = "实名认证"
        mABC?.leftIconView?.setOnClickListener {
            saveBankInfoToPreference()
            finish()
        }
        // The null check keeps a second initWindow call from replacing a timer that is already
        // counting.
        if (timeCount == null) {
            timeCount = TimeCount(60000, 1000)
        }
        mSend.text = "获取验证码"
        mSend.isEnabled = true
        StringUtils.formatBankCardInput(mAccountNo)
        // Runtime permissions apply from API 23; below that the location request starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    runOnUiThread { requestLocation() }
                } catch (e: Exception) {
                    // Request code 1 is the one onRequestPermissionsResult listens for.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        1
                    )
                }

            } else {
                // Asks for both location permissions; the result is true only if both are granted,
                // otherwise a toast asks for them.
                val rxPermissions = RxPermissions(this)
                rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            runOnUiThread { requestLocation() }
                        } else {
                            showToast("请打开定位并给予定位权限")
                        }
                    }
            }
        } else {
            runOnUiThread { requestLocation() }
        }
        mAccountNo.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Counts the displayed text, spaces included: "1234 5678 9012 3" is 16 characters, so
            // it calls submitBankCard with 13 digits. Every further edit at 16 or more calls it
            // again, and the UnionPay check only shows a toast without blocking input.
            // accountInputComplete is set to true but never reset.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    if (s.length > 2) {
                        if (!StringUtils.isUnionPayCard(mAccountNo.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    if (s.length >= 16) {
                        if (realNameItem!=null){
                            presenter?.submitBankCard()
                        }
                        accountInputComplete=true
                    }
                }
            }
        })
    }

    private fun requestLocation() {
        // Starts positioning only while no fix is stored; this activity is passed as the callback
        // for onLocationChanged and onLocationError.
        if (TextUtils.isEmpty(latitude)) {
            AMapLocationUtils.create(this, this).startLocation()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from touching mSend after the views are gone.
        if (timeCount != null) {
            timeCount!!.cancel()
            timeCount = null
        }
    }

    override fun onLocationChanged(longitude: Double, latitude: Double) {
        // These strings are what getLongitude and getLatitude hand to the presenter.
        this.longitude = longitude.toString()
        this.latitude = latitude.toString()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
        showToast(errorInfo)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only to request code 1 and checks only the first permission in the grant result.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread { requestLocation() }
            }
        }
    }

    // Checks run in a fixed order and stop at the first failure, which gets the only toast. The
    // code must be non-blank after trim and exactly 6 characters untrimmed, so " 12345" passes. A
    // null realNameItem gives an empty bankImg and always fails the last check.
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(mName.text.toString())) {
            showToast("请输入姓名")
            return true
        }
        if (TextUtils.isEmpty(icDateStart.text.toString())) {
            showToast("请选择开始日期")
            return true
        }
        if (TextUtils.isEmpty(icDateEnd.text.toString())) {
            showToast("请选择截止日期")
            return true
        }
        if (TextUtils.isEmpty(mAccountNo.text.toString())) {
            showToast("请输入银行卡号")
            return true
        } else if (!StringUtils.isUnionPayCard(mAccountNo.text.toString())) {
            showToast("请使用银联标准储蓄卡")
            return true
        }
        if (TextUtils.isEmpty(mBankTV.text.toString())) {
            showToast("请选择开户银行")
            return true
        }
        if (TextUtils.isEmpty(mAreaTV.text.toString())) {
            showToast("请输入开户地区")
            return true
        }
        if (TextUtils.isEmpty(mPhone.text.toString())) {
            showToast("请输入手机号")
            return true
        }
        val code = mCode.text.toString()
        if (TextUtils.isEmpty(code.trim())) {
            showToast("请输入验证码")
            return true
        }
        if (mCode.text.toString().length != 6) {
            showToast("请输入6位的验证码")
            return true
        }
        if (TextUtils.isEmpty(realNameItem?.bankImg)) {
            showToast("请上传银行卡号面照片")
            return true
        }
        return false
    }

    override fun onEventReceived(event: BaseEvent) {
        // Each cast assumes the event class matches its code. Choosing an area updates only the
        // label and realNameItem; provinceCode, cityCode and countyCode keep their GPS values.
        if (event.code == Constants.EventBusCode.areaSelected) {
            val areaEvent = event as AddrAreaEvent
            mAreaTV.text = areaEvent.provinceName + " " + areaEvent.cityName + " " + areaEvent.countryName
            realNameItem?.openProvince = areaEvent.provinceCode
            realNameItem?.openCity = areaEvent.cityCode
            realNameItem?.openCounty = areaEvent.countryCode
        }
        if (event.code == Constants.EventBusCode.bankSelected) {
            // Stores the bank and branch codes and names in realNameItem but shows only the bank
            // name.
            val bankBranchEvent = event as BankBranchEvent
            realNameItem?.bankCode = bankBranchEvent.bankCode
            realNameItem?.bankName = bankBranchEvent.bankName
            realNameItem?.subCode = bankBranchEvent.subCode
            realNameItem?.subName = bankBranchEvent.subName
            mBankTV.text = bankBranchEvent.bankName
        }
    }

    override fun createPresenter(): RealNameSettlementPresenter? {
        return RealNameSettlementPresenter()
    }

    override fun showAddrByGps(addrByGpsInfo: AddrByGpsResponse.AddrByGpsInfo) {
        // The GPS-derived address fills both the local code fields and realNameItem, and
        // overwrites any area label already shown.
        cityCode = addrByGpsInfo.cityCode
        provinceCode = addrByGpsInfo.provinceCode
        countyCode = addrByGpsInfo.countyCode
        realNameItem?.openProvince = addrByGpsInfo.provinceCode
        realNameItem?.openCity = addrByGpsInfo.cityCode
        realNameItem?.openCounty = addrByGpsInfo.countyCode
        mAreaTV.text = addrByGpsInfo.provinceName + " " + addrByGpsInfo.cityName + " " + addrByGpsInfo.countyName
    }

    override fun showSmsCodeSent(verifyCodeInfo: VerifyCodeInfo) {
        // The countdown starts only after a successful send, so mSend stays disabled for the
        // following 60 seconds.
        showToast(verifyCodeInfo.msg)
        timeCount?.start()
    }

    override fun clearSmsCode() {
        // Restores the send button and unlocks the form.
        mSend.isEnabled = true
        setEditMode(true)
    }

    override fun showSubmitError(msg: String?) {
        showToast(msg)
    }

    override fun showAddrError(it: String?) {
        showToast(it)
    }

    override fun showBankInfo(bankInfo: BankResponse.BankInfo) {
        // A card type of "1" is rejected with the same toast as the UnionPay check and the bank
        // label is cleared; any other value, null included, is accepted.
        if (bankInfo.bankCardType != "1") {
            realNameItem?.bankCode = bankInfo.bankCode.toString()
            realNameItem?.bankName = bankInfo.bankName.toString()
            mBankTV.text = bankInfo.bankName
        } else {
            showToast("请使用银联标准储蓄卡")
            mBankTV.text = ""
        }
    }

    override fun showRealNameAuthSuccess(realNameAuthInfo: RealNameAuthResponse.RealNameAuthInfo) {
        CommonDialogFragment.CommonDialogBuilder()
                .withMessage("认证成功！")
                .withTitle("温馨提示")
                .withConfirmBtn {
                    // Overwrites the draft with an all-blank item so the next visit starts with an
                    // empty form.
                    PreferenceUtil.getInstance(this).putObject("RealNameUserBankInfo",
                            UserBankInfo.UserBankInfoItem("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
                    when (cashComeSource) {
                        "HOME_FRAGMENT" -> sendRefreshEvent(Constants.EventBusCode.homeRefresh)
                        "AGGREGATE_FRAGMENT" -> sendRefreshEvent(Constants.EventBusCode.aggregateRefresh)
                        "CASH" -> sendRefreshEvent(Constants.EventBusCode.cashRefresh)
                        else -> sendRefreshEvent(Constants.EventBusCode.cashAccountRefresh)
                    }
                    // When electronicAccount is true, the electronic-account binding screen opens
                    // before this activity finishes.
                    if (electronicAccount!!) {
                        NavigationManager.openBindElectronic(this, navBundle)
                    }
                    finish()
                }
                .withAutoDismiss(true)
                .buildDialog()
                .show(supportFragmentManager, "test")
    }

    override fun showBankInfoError(bankInfo: BankResponse.BankInfo) {
        mBankTV.text = ""
    }

    override fun showFaceAuthResult(updateFaceAuthInfo: UpdateFaceAuthResponse.UpdateFaceAuthInfo) {
        // Runs when the presenter reports the face result, copying the form into realNameItem just
        // before the final submit. The card number comes from getBankCardNo, so it is stored
        // without spaces.
        realNameItem?.reservedMobile = mPhone.text.toString()
        realNameItem?.accountNo = getBankCardNo()
        realNameItem?.verifyCode = mCode.text.toString()
        realNameItem?.realName = mName.text.toString()
        realNameItem?.certStime = icDateStart.text.toString()
        realNameItem?.certEtime = icDateEnd.text.toString()
        presenter?.submitRealNameSettlement(realNameItem!!)
    }

    override fun showSmsCodeFailed(verifyCodeInfo: VerifyCodeInfo) {
        mSend.isEnabled = true
        showToast(verifyCodeInfo.msg)
        setEditMode(true)
    }

    override fun showTip(msg: String) {
        showToast(msg)
    }

    // Inner, so it can reach mSend and setEditMode; initWindow builds it as 60000 ms total with
    // 1000 ms ticks.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        //参数依次为总时长,和计时的时间间隔
        override fun onFinish() {//计时完毕时触发
            mSend.text = resources.getString(R.string.res_reacquire)
            mSend.isEnabled = true
            setEditMode(true)
        }

        override fun onTick(millisUntilFinished: Long) { //计时过程显示
            mSend.isEnabled = false
            // Integer division, e.g. 59999 ms shows "59s". If a tick reaches 0, onFinish runs
            // early; running it twice sets the same state.
            val remain = millisUntilFinished / 1000
            if (remain <= 0) {
                onFinish()
            } else {
                mSend.text = remain.toString() + "s"
            }
        }
    }

    /**
     * 发送实名认证刷新事件
     */
    private fun sendRefreshEvent(code: Int) {
        // Posts the refresh flag on the chosen code, then has AppManager finish
        // RealNamePhotoActivity.
        val event = CashAccountEvent()
        event.code = code
        event.isRefresh = true
        postEvent(event)
        AppManager.finishActivity(RealNamePhotoActivity::class.java)
    }

    private fun saveBankInfoToPreference() {
        // Most values come from realNameItem, including accountNo, so digits typed into the field
        // and not yet copied are not saved. Phone, area label and card type come from the screen;
        // the empty strings fill constructor slots that are not saved.
        val certStime = realNameItem?.certStime
        val certEtime = realNameItem?.certEtime
        val certFace = realNameItem?.certFace
        val certBack = realNameItem?.certBack
        val certBody = realNameItem?.certBody
        val bankImg = realNameItem?.bankImg
        val accountNo = realNameItem?.accountNo
        val bankCode = realNameItem?.bankCode
        val openCity = realNameItem?.openCity
        val openCounty = realNameItem?.openCounty
        val openProvince = realNameItem?.openProvince
        val phone = mPhone.text.toString()
        val officeAddress = mAreaTV.text.toString()
        val cardType=bankCardType
        val bankInfoItem = UserBankInfo.UserBankInfoItem(certStime, certEtime, certFace, certBack, certBody, bankImg, "", accountNo, bankCode, "", "", openCity, openCounty, openProvince, phone, officeAddress, cardType)
        val preferenceUtil = PreferenceUtil.getInstance(this)
        preferenceUtil.putObject("RealNameUserBankInfo", bankInfoItem)
    }

    /**
     * 填充Form数据
     */
    private fun fillFormFromItem() {
        // Each field is skipped when it is empty or prints as "null", so a null realNameItem
        // leaves the whole form blank.
        if (realNameItem?.realName != "") {
            if (realNameItem?.realName.toString() != "null"){
                mName.setText(realNameItem?.realName)
            }
        }
        if (realNameItem?.certNo != "") {
            if (realNameItem?.certNo.toString() != "null"){
                idCard.text = realNameItem?.certNo
            }
        }
        if (realNameItem?.certStime != "") {
            if (realNameItem?.certStime.toString() != "null"){
                icDateStart.text = realNameItem?.certStime
            }
        }
        if (realNameItem?.certEtime != "") {
            if (realNameItem?.certEtime.toString() != "null"){
                icDateEnd.text = realNameItem?.certEtime
            }
        }
        if (realNameItem?.accountNo!=""){
            if (realNameItem?.accountNo.toString()!="null"){
                mAccountNo.setText(realNameItem?.accountNo)
            }
        }
    }

    private fun checkAccountChanged() {
        val oldAccountNo = realNameItem?.oldAccountNo
        val accountNo = realNameItem?.accountNo
        if (oldAccountNo != accountNo) {
            //账号已改过
            setEditMode(true)
        } else {
            setEditMode(false)
        }
    }

    // mCode is switched on in the true branch but never switched off, so the code can still be
    // typed while the form is locked during a send.
    private fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            mAccountNo.isEnabled=true
            mName.isEnabled = true
            mPhone.isEnabled = true
            mCode.isEnabled = true
            ivAccountNo.visibility = View.VISIBLE
            ivArea.visibility = View.VISIBLE
            ivBank.visibility = View.VISIBLE
            ivName.visibility = View.VISIBLE
            ivData.visibility = View.VISIBLE
            mSend.isEnabled = true
            ivData.isEnabled = true
            mAreaLL.isEnabled = true
            mBankLL.isEnabled = true
            icDateStart.isEnabled=true
            icDateEnd.isEnabled=true

        } else {
            mAccountNo.isEnabled=false
            ivData.isEnabled=false
            mPhone.isEnabled = false
            mName.isEnabled = false
            ivAccountNo.visibility = View.GONE
            ivArea.visibility = View.GONE
            ivBank.visibility = View.GONE
            ivName.visibility = View.GONE
            ivData.visibility = View.GONE
            mSend.isEnabled = false
            mAreaLL.isEnabled = false
            mBankLL.isEnabled = false
            icDateStart.isEnabled = false
            icDateEnd.isEnabled = false
        }
    }

    private fun startFaceDetection() {
        FaceSdkManager.setModel(true, true, true, true, 3)
        FaceSdkManager.start(this, object : OnGetResultListener {
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                // Known SDK error codes get their own messages; any other code is shown after a
                // generic failure text.
                if (errorCode == "0600002") {
                    showToast("活体检测失败")
                } else if (errorCode == "0600003") {
                    showToast("网络异常")
                } else if (errorCode == "0600001") {
                    showToast("动态权限请求失败,请给予相应权限")
                } else {
                    showToast("刷脸失败$errorCode")
                }
            }

            override fun onSuccess(faceToken: String?) {
                // Calling toString on a null value gives "null", so a missing value is sent as
                // that text. The mobile comes from the saved user info, not from mPhone, and the
                // presenter's reply arrives in showFaceAuthResult.
                val params = HashMap<String, String>()
                params["faceToken"] = faceToken.toString()
                params["certNo"] = realNameItem?.certNo.toString()
                params["mobile"] = SPUtils.getUserInfo()?.mobile.toString()
                params["realName"] = realNameItem?.realName.toString()
                presenter?.submitParams(params)
            }
        })
    }
}
