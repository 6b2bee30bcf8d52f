/*
 * Collects and submits the settlement account of a business merchant in a two-step onboarding
 * flow. The account can be public (对公), or private (对私) settled either by the legal person (是) or
 * by someone else (否). Three strings drive which layout is shown and which fields each callback
 * writes: accountType, legalSettlementFlag and currentUploadType. Pickers, dictionary dialogs,
 * card-number watchers, EventBus events and photo uploads all write into shared fields such as
 * bankCode, the area codes and the upload paths. On confirm the presenter validates the form,
 * those fields are copied into businessMerchantInfo, and updateBusMercIncome submits it; success
 * closes earlier screens and opens the result screen.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.account

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.mine.UploadPicResponse
import com.zaldadex.jiafutong.model.data.report.BusMercIncomeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.UpdateBusMercIncomeResponse
import com.zaldadex.jiafutong.model.event.AddrAreaEvent
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PickerTimeUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.home.activity.header.merchantList.MerchantListActivity
import com.zaldadex.jiafutong.view.report.activity.business.basic.BasiceBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.business.product.ProductBusinessActivity
import com.zaldadex.jiafutong.view.report.activity.businessSecond.basic.BasiceBusinessSecondActivity
import com.zaldadex.jiafutong.view.report.activity.businessSecond.product.ProductBusinessSecondActivity
import com.zaldadex.jiafutong.view.report.activity.report.ReportActivity

import java.io.File

import kotlinx.android.synthetic.main.report_activity_account_business.*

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
 * Acts as the presenter's View, as the ChoiceDialog listener for camera and gallery picks, and as
 * the SearchDicDialog listener for dictionary choices. The TakePhoto callbacks takeSuccess,
 * takeFail, takeCancel and invoke are also implemented here.
 */
class AccountBusinessSecondActivity : BackBaseActivity<AccountBusinessSecondContract.View, AccountBusinessSecondPresenter>(), AccountBusinessSecondContract.View, ChoiceDialog.ChooseItemListener, SearchDicDialog.SearchDicListener {


    /**
     * Created on the first call to getTakePhoto and reused afterwards, so each camera or gallery
     * request goes through the same instance.
     */
    private var takePhoto: TakePhoto? = null

    /**
     * The instance is wrapped by TakePhotoInvocationHandler.of(this), so permission checks are
     * routed through invoke() below before a pick runs. The compression config is built and
     * applied again on every call, not only at creation. It limits output to 100 * 1024 = 102400
     * bytes and 800 pixels.
     */
    private fun getTakePhoto(): TakePhoto {
        val photoTaker = takePhoto ?: (TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto).also { takePhoto = it }
        val config = CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create()
        photoTaker.onEnableCompress(config, false)
        return photoTaker
    }

    /**
     * Chosen from the ChoiceDialog opened by an upload slot; the camera writes into a fresh file
     * from CreateTakePhotoUri.
     */
    override fun onCenterClick() {
        getTakePhoto().onPickFromCapture(CreateTakePhotoUri())
    }

    /**
     * Gallery option of the same ChoiceDialog. No target file is needed, and the picked image's
     * path comes back through takeSuccess.
     */
    override fun onTopClick() {
        getTakePhoto().onPickFromGallery()
    }

    /**
     * Each capture gets its own file named after the current millisecond count, so repeated
     * captures do not overwrite each other.
     */
    private fun CreateTakePhotoUri(): Uri {
        val file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        // The temp folder is created on first use so that the camera has a directory to write
        // into.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    /**
     * Holds the request that is waiting on a permission answer, so onRequestPermissionsResult can
     * hand it back and the pick can continue.
     */
    private var pendingInvokeParam: InvokeParam? = null
    /**
     * When the result or its image is null, imagePath becomes "" rather than null. The presenter's
     * uploadPic reads the path through getImagePath, and onUploadPicSuccess later previews the
     * same local file.
     */
    override fun takeSuccess(result: TResult?) {
        imagePath = result?.image?.originalPath ?: ""
        presenter?.uploadPic()
    }

    override fun takeCancel() {
    }

    /**
     * Camera or gallery failures are shown only as a toast. The upload type chosen earlier stays
     * set until the next upload click.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        showToast(msg)
    }


    /**
     * Called through the invocation handler before a TakePhoto method runs. The !! means a null
     * invokeParam throws. Only the WAIT result stores the request for later replay; any other
     * result is just returned.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    /**
     * Forwards the system's answer, together with the stored request, so a granted permission
     * resumes the camera or gallery pick.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //增加申请相机权限的监听，然后当用户允许时执行后续操作（拾取照片）
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this)
    }

    /**
     * Passed in by the previous screen. Confirm overwrites its account fields before it is sent,
     * and choosing 是 for legal settlement reads the legal person's details from it.
     */
    private var businessMerchantInfo: BusinessMerchantInfo? = null
    /**
     * Source for prefilling the form in clearForm. It also supplies uuid, merCodeHK and the
     * lease-contract image through the getters.
     */
    private var merchantItemInfo: MerInFoToAppResponse.MerInFoToAppItemInfo? = null
    /**
     * Set by each card-number watcher once 16 or more characters are typed. onBankSelected clears
     * it after applying a result, so later answers are ignored until the next keystroke sets it
     * again.
     */
    private var waitingBankSelect = false

    override fun createPresenter() = AccountBusinessSecondPresenter()

    /**
     * Clears all three bank name fields, whichever layout is visible, so a stale bank name is
     * never left beside a new card number.
     */
    override fun onBankQueryFailed(info: BankResponse.BankInfo) {
        mBankPrivateLegalN.text = ""
        mBankPrivateLegal.text = ""
        mOpenBankPublic.text = ""
    }

    /**
     * Cards with bankCardType "1" are rejected and all three bank name fields are cleared.
     * Otherwise the result is applied only while waitingBankSelect is set, so just the first
     * answer after a card-number query is used. The target field follows the account type and
     * legal-settlement choice currently shown on this screen.
     */
    override fun onBankSelected(info: BankResponse.BankInfo) {
        if (info.bankCardType != "1") {
            if (waitingBankSelect) {
                // These shared values are also read by the branch pickers and copied into
                // businessMerchantInfo on confirm. A later bankSelected event overwrites them.
                bankCode = info.bankCode.toString()
                bankName = info.bankName.toString()
                if (accountType == "对私") {
                    if (legalSettlementFlag == "是") {
                        mBankPrivateLegal.text = info.bankName
                    } else {
                        mBankPrivateLegalN.text = info.bankName
                    }
                } else {
                    mOpenBankPublic.text = info.bankName
                }
                waitingBankSelect = false
            }
        } else {
            showToast("请使用银联标准储蓄卡")
            mBankPrivateLegalN.text = ""
            mBankPrivateLegal.text = ""
            mOpenBankPublic.text = ""
        }
    }

    /**
     * Server paths for the five upload slots. clearForm prefills them from merchantItemInfo and
     * onUploadPicSuccess replaces them, so an image that is not uploaded again is still submitted
     * with its earlier path.
     */
    private var publicBankcardFrontPath = ""
    private var publicOpenPermitPath = ""
    private var legalBankcardFrontPath = ""
    private var noLegalBankcardFrontPath = ""
    private var noLegalAuthPath = ""


    /**
     * Needed so that area and bank picker results arrive in onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Dispatches on currentUploadType, which the upload click set before the picker opened. The
     * server path goes into the matching field, and the preview loads the local imagePath.
     * takeSuccess sets imagePath to a non-null value before uploadPic runs. A type outside these
     * five strings stores nothing.
     */
    override fun onUploadPicSuccess(uploadInfo: UploadPicResponse.UploadPicInfo) {
        when (currentUploadType) {
            "银行卡正面公" -> {
                publicBankcardFrontPath = uploadInfo.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFrontPublic)
            }
            "开户许可证公" -> {
                publicOpenPermitPath = uploadInfo.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvOpenPermitPublic)

            }
            "银行卡正面法人" -> {
                legalBankcardFrontPath = uploadInfo.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFrontPrivateLegal)

            }
            "银行卡正面非法人" -> {
                noLegalBankcardFrontPath = uploadInfo.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvFaceFrontPrivateLegalN)

            }
            "非法人授权书" -> {
                noLegalAuthPath = uploadInfo.filePath ?: ""
                FrescoUtils.loadImage(imagePath!!, mSdvLegalAuthPrivateLegalN)

            }
        }
    }

    /**
     * Local path of the last picked image. The presenter reads it through getImagePath when
     * uploading.
     */
    private var imagePath: String? = null
    override fun getImagePath() = imagePath

    override fun getLayoutId() = R.layout.report_activity_account_business

    /**
     * Both extras must be present and of the expected types, because the casts to non-null types
     * throw otherwise. The presenter's initAccountInfo is called only after both fields are set.
     */
    override fun initView() {
        super.initView()
        setActionBarTitle("企业商户入网")
        businessMerchantInfo = argsBundle?.getSerializable("REPORT_PRODUCT_BUSINESS_SECOND_MERCHANT") as BusinessMerchantInfo
        merchantItemInfo = argsBundle?.getSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO") as MerInFoToAppResponse.MerInFoToAppItemInfo
        presenter?.initAccountInfo()
    }

    /**
     * A failed upload leaves the stored path and the preview for that slot unchanged.
     */
    override fun onUploadPicFailure(uploadInfo: UploadPicResponse.UploadPicInfo) {
        showToast(uploadInfo.msg)
    }

    /**
     * Each view registered here is handled by its id in onMultiClick. The three card-number fields
     * get text watchers instead of click handlers.
     */
    override fun initListeners() {
        super.initListeners()
        mAccountType.setOnClickListener(this)
        mLegalSettlement.setOnClickListener(this)
        mUploadFaceFrontPublic.setOnClickListener(this)
        mUploadOpenPermitPublic.setOnClickListener(this)
        mOpenAddressPublic.setOnClickListener(this)
        mOpenBankPublic.setOnClickListener(this)
        mSubbranchBankPublicLL.setOnClickListener(this)
        mUploadFaceFrontPrivateLegal.setOnClickListener(this)
        mAddressPrivateLegal.setOnClickListener(this)
        mBankPrivateLegal.setOnClickListener(this)
        mSubbranchBankPrivateLegalLL.setOnClickListener(this)
        mStartTimePrivateLegal.setOnClickListener(this)
        mEndTimePrivateLegal.setOnClickListener(this)
        mUploadFaceFrontPrivateLegalN.setOnClickListener(this)
        mUploadLegalAuthPrivateLegalN.setOnClickListener(this)
        mAddressPrivateLegalN.setOnClickListener(this)
        mBankPrivateLegalN.setOnClickListener(this)
        mSubbranchBankPrivateLegalNLL.setOnClickListener(this)
        mStartTimePrivateLegalN.setOnClickListener(this)
        mEndTimePrivateLegalN.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // At exactly 2 characters the prefix is checked with isUnionPayCard and a toast warns on a
        // mismatch. From 16 characters on, every change queries the bank again. For example,
        // typing a 19-digit number triggers queries at lengths 16, 17, 18 and 19.
        mAccountPublic.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    if (s.length == 2) {
                        if (!StringUtils.isUnionPayCard(mAccountPublic.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    if (s.length >= 16) {
                        // The argument "1" tells the presenter which of the three watchers asked;
                        // the private legal and private non-legal fields pass "2" and "3".
                        presenter?.queryBankInfo("1")
                        waitingBankSelect = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Same rules as the public account watcher, for the legal-person private card; it queries
        // with "2".
        mCardPrivateLegal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    if (s.length == 2) {
                        if (!StringUtils.isUnionPayCard(mCardPrivateLegal.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    if (s.length >= 16) {
                        presenter?.queryBankInfo("2")
                        waitingBankSelect = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same rules again for the non-legal-person private card, querying with "3".
        mCardPrivateLegalN.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) {
                    if (s.length == 2) {
                        if (!StringUtils.isUnionPayCard(mCardPrivateLegalN.text.toString())) {
                            showToast("请使用银联标准储蓄卡")
                        }
                    }
                    if (s.length >= 16) {
                        presenter?.queryBankInfo("3")
                        waitingBankSelect = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Prefills the form from merchantItemInfo. Only accType "TO_PRIVATE" selects the private
     * layout; any other value, including null, shows the public layout. Bank, branch and area
     * codes are not set here. They are filled only by the card query or the picker events.
     */
    override fun clearForm() {
        accType = merchantItemInfo?.accType ?: ""
        when {
            merchantItemInfo?.accType == "TO_PRIVATE" -> {
                mLegalLL.visibility = View.VISIBLE
                mPublicLayout.visibility = View.GONE
                mLegalLayout.visibility = View.GONE
                mNoLegalLayout.visibility = View.GONE
                mAccountType.text = "对私"
                accountType = "对私"
                // Only "Y" chooses the legal-person layout; any other value, including an empty
                // one, shows the non-legal layout.
                isLegalSettle = merchantItemInfo?.isLegalSettle ?: ""
                when {
                    "Y" == isLegalSettle -> {
                        mLegalSettlement.text = "是"
                        legalSettlementFlag = "是"
                        mLegalLayout.visibility = View.VISIBLE
                        mNoLegalLayout.visibility = View.GONE
                        mPublicLayout.visibility = View.GONE
                        mNamePrivateLegal.setText(merchantItemInfo?.legalPerson)
                        mIdNumPrivateLegal.setText(merchantItemInfo?.idCardNum)
                        // The legal branch reads idCardValidityPeroidBegin, while the non-legal
                        // branch below reads bankcardIdCardValidityPeroidBegin.
                        mStartTimePrivateLegal.text = merchantItemInfo?.idCardValidityPeroidBegin
                        // Either end value is shown as 长期, and confirm writes 长期 back as
                        // "00000000". For example, a prefilled "20991231" displays 长期 and is
                        // submitted as "00000000".
                        if (merchantItemInfo?.idCardValidityPeroid == "00000000" || merchantItemInfo?.idCardValidityPeroid == "20991231") {
                            mEndTimePrivateLegal.text = "长期"
                        } else {
                            mEndTimePrivateLegal.text = merchantItemInfo?.idCardValidityPeroid
                        }
                        mCardPrivateLegal.setText(merchantItemInfo?.accNum)
                        mPhonePrivateLegal.setText(merchantItemInfo?.bankcardPhone)
                        //银行卡正面
                        legalBankcardFrontPath = merchantItemInfo?.imgBankcard ?: ""
                        // The path is kept in the field so that confirm resends this image unless
                        // a new one is uploaded.
                        FrescoUtils.loadImage(legalBankcardFrontPath, mSdvFaceFrontPrivateLegal)
                    }
                    else -> {
                        mLegalSettlement.text = "否"
                        legalSettlementFlag = "否"
                        mNoLegalLayout.visibility = View.VISIBLE
                        mLegalLayout.visibility = View.GONE
                        mPublicLayout.visibility = View.GONE
                        mNamePrivateLegalN.setText(merchantItemInfo?.legalPerson)
                        mIdNumPrivateLegalN.setText(merchantItemInfo?.idCardNum)
                        // The non-legal branch takes its dates from the bankcard-prefixed ID
                        // fields, unlike the legal branch above.
                        mStartTimePrivateLegalN.text = merchantItemInfo?.bankcardIdCardValidityPeroidBegin
                        if (merchantItemInfo?.bankcardIdCardValidityPeroid == "00000000" || merchantItemInfo?.bankcardIdCardValidityPeroid == "20991231") {
                            mEndTimePrivateLegalN.text = "长期"
                        } else {
                            mEndTimePrivateLegalN.text = merchantItemInfo?.bankcardIdCardValidityPeroid
                        }

                        mCardPrivateLegalN.setText(merchantItemInfo?.accNum)
                        mPhonePrivateLegalN.setText(merchantItemInfo?.bankcardPhone)
                        //银行卡正面
                        noLegalBankcardFrontPath = merchantItemInfo?.imgBankcard ?: ""
                        FrescoUtils.loadImage(noLegalBankcardFrontPath, mSdvFaceFrontPrivateLegalN)
                        //非法人授权书
                        noLegalAuthPath = merchantItemInfo?.imgNonCorporateAuthorization ?: ""
                        FrescoUtils.loadImage(noLegalAuthPath, mSdvLegalAuthPrivateLegalN)


                    }
                }
            }
            else -> {
                // Public branch: accountType 对公 hides the legal-settlement selector and both
                // private layouts.
                mLegalLL.visibility = View.GONE
                mPublicLayout.visibility = View.VISIBLE
                mLegalLayout.visibility = View.GONE
                mNoLegalLayout.visibility = View.GONE
                mAccountType.text = "对公"
                accountType = "对公"
                mNamePublic.setText(merchantItemInfo?.accName)
                mAccountPublic.setText(merchantItemInfo?.accNum)
                //银行卡正面
                publicBankcardFrontPath = merchantItemInfo?.imgBankcard ?: ""
                FrescoUtils.loadImage(publicBankcardFrontPath, mSdvFaceFrontPublic)
                //开户许可证
                publicOpenPermitPath = merchantItemInfo?.imgOpenAccPermission ?: ""
                FrescoUtils.loadImage(publicOpenPermitPath, mSdvOpenPermitPublic)
            }
        }


    }

    /**
     * The getters below feed the presenter and the confirm handler.
     */
    override fun getCurrentUploadType() = currentUploadType

    /**
     * Tells the presenter which dictionary searchDic should load; onMultiClick sets it before each
     * search.
     */
    override fun getType() = dictType

    override fun getPublicOpenPermitPath() = publicOpenPermitPath

    override fun getPublicBankcardFrontPath() = publicBankcardFrontPath

    override fun getNoLegalBankcardFrontPath() = noLegalBankcardFrontPath

    override fun getAddressPrivateLegalN() = mAddressPrivateLegalN.text.toString()

    /**
     * Passed straight through from the prefill data. This screen has no control for the lease
     * contract.
     */
    override fun getImgLeaseContract() = merchantItemInfo?.imgLeaseContract

    override fun getCardPrivateLegalN() = mCardPrivateLegalN.text.toString()

    override fun getLegalSettlementFlag() = legalSettlementFlag

    override fun getPhonePrivateLegalN() = mPhonePrivateLegalN.text.toString()

    override fun getNoLegalAuthPath() = noLegalAuthPath

    override fun getNamePrivateLegal() = mNamePrivateLegal.text.toString()

    override fun getIdNumPrivateLegalN() = mIdNumPrivateLegalN.text.toString()

    override fun getEndTimePrivateLegalN() = mEndTimePrivateLegalN.text.toString()

    override fun getBankPrivateLegalN() = mBankPrivateLegalN.text.toString()

    override fun getMerCodeHK() = merchantItemInfo?.merCodeHK

    override fun getNamePrivateLegalN() = mNamePrivateLegalN.text.toString()

    override fun getStartTimePrivateLegalN() = mStartTimePrivateLegalN.text.toString()

    override fun getLegalBankcardFrontPath() = legalBankcardFrontPath

    override fun getAccountType() = accountType


    /**
     * Forwards camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail or
     * takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Filled from the areaSelected event. cityCode is passed to the bank and branch pickers, so
     * before an area is picked they receive "".
     */
    private var provinceCode: String? = ""
    private var cityCode: String? = ""
    private var areaCode: String? = ""
    /**
     * Bank and branch values shared by card queries, picker events, the branch-picker guards and
     * confirm. The opening-area clicks reset the branch values.
     */
    private var bankCode = ""
    private var bankName = ""
    private var subbranchCode = ""
    private var subbranchName = ""
    /**
     * Both event codes are checked independently, and an event with any other code is ignored. The
     * display text is the province, city and county names joined with no separator; for example
     * "A", "B" and "C" give "ABC". The target field depends on accountType and legalSettlementFlag
     * at the moment the event arrives.
     */
    override fun onEventReceived(baseEvent: BaseEvent) {
        if (baseEvent.code == Constants.EventBusCode.areaSelected) {
            val addrAreaEvent = baseEvent as AddrAreaEvent
            provinceCode = addrAreaEvent.provinceCode
            cityCode = addrAreaEvent.cityCode
            areaCode = addrAreaEvent.countryCode
            if (getAccountType() == "对公") {
                mOpenAddressPublic.text = addrAreaEvent.provinceName.toString() + addrAreaEvent.cityName.toString() + addrAreaEvent.countryName.toString()
            } else {
                if (getLegalSettlementFlag() == "是") {
                    mAddressPrivateLegal.text = addrAreaEvent.provinceName.toString() + addrAreaEvent.cityName.toString() + addrAreaEvent.countryName.toString()
                } else {
                    mAddressPrivateLegalN.text = addrAreaEvent.provinceName.toString() + addrAreaEvent.cityName.toString() + addrAreaEvent.countryName.toString()
                }
            }
        }
        // Null names and codes become "", and all four bank values are overwritten together.
        if (baseEvent.code == Constants.EventBusCode.bankSelected) {
            val subbranchEvent = baseEvent as BankBranchEvent
            bankCode = subbranchEvent.bankCode ?: ""
            bankName = subbranchEvent.bankName ?: ""
            subbranchCode = subbranchEvent.subCode ?: ""
            subbranchName = subbranchEvent.subName ?: ""
            if (getAccountType() == "对公") {
                mOpenBankPublic.text = subbranchEvent.bankName
                mSubbranchBankPublicTV.text = subbranchEvent.subName
            } else {
                if (getLegalSettlementFlag() == "是") {
                    mBankPrivateLegal.text = subbranchEvent.bankName
                    mSubbranchBankPrivateLegalTV.text = subbranchEvent.subName
                } else {
                    mBankPrivateLegalN.text = subbranchEvent.bankName
                    mSubbranchBankPrivateLegalNTV.text = subbranchEvent.subName
                }

            }
        }
    }

    /**
     * Read by confirm for the legal-person branch.
     */
    override fun getIdCardNumber() = mIdNumPrivateLegal.text.toString()

    /**
     * Returns the label text itself. Confirm compares it with 是 to pick the legal branch.
     */
    override fun getLegalSettlement() = mLegalSettlement.text.toString()

    /**
     * accType holds the dictionary value sent to the server. accountType holds the 对公 or 对私 label
     * that drives the layout and the field routing. dictType records which dictionary dialog was
     * last requested.
     */
    private var accType = ""
    private var dictType = ""
    private var accountType = ""
    /**
     * type is the dictType that opened the dialog. For acc_type, a label other than 对公 or 对私
     * updates only accType and the displayed text.
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            "acc_type" -> {
                accType = itemInfo.value ?: ""
                when (itemInfo.label) {
                    "对公" -> {
                        accountType = "对公"
                        mLegalLL.visibility = View.GONE
                        mPublicLayout.visibility = View.VISIBLE
                        mLegalLayout.visibility = View.GONE
                        mNoLegalLayout.visibility = View.GONE
                    }
                    "对私" -> {
                        // Choosing 对私 clears the legal-settlement text and hides both private
                        // layouts until a Y_N_HK choice is made.
                        accountType = "对私"
                        mLegalLL.visibility = View.VISIBLE
                        mLegalSettlement.text = ""
                        mPublicLayout.visibility = View.GONE
                        mLegalLayout.visibility = View.GONE
                        mNoLegalLayout.visibility = View.GONE
                    }
                }
                mAccountType.text = itemInfo.label
            }
            "Y_N_HK" -> {
                when (itemInfo.label) {
                    "是" -> {
                        // Choosing 是 copies the legal person's name, ID and dates from
                        // businessMerchantInfo, not from merchantItemInfo. An end date of
                        // "00000000" or "20991231" is shown as 长期.
                        legalSettlementFlag = "是"
                        mLegalLayout.visibility = View.VISIBLE
                        mNoLegalLayout.visibility = View.GONE
                        mPublicLayout.visibility = View.GONE
                        //法人结算的个人信息
                        mNamePrivateLegal.setText(businessMerchantInfo!!.legalPerson)
                        mIdNumPrivateLegal.setText(businessMerchantInfo!!.idCardNum)
                        mStartTimePrivateLegal.text = businessMerchantInfo!!.idCardValidityPeroidBegin
                        if (businessMerchantInfo!!.idCardValidityPeroid == "00000000" || businessMerchantInfo!!.idCardValidityPeroid == "20991231") {
                            mEndTimePrivateLegal.text = "长期"
                        } else {
                            mEndTimePrivateLegal.text = businessMerchantInfo!!.idCardValidityPeroid
                        }
                    }
                    "否" -> {
                        legalSettlementFlag = "否"
                        mNoLegalLayout.visibility = View.VISIBLE
                        mLegalLayout.visibility = View.GONE
                        mPublicLayout.visibility = View.GONE
                    }
                }
                mLegalSettlement.text = itemInfo.label
                // The chosen dictionary value is kept and sent as isLegalSettle on confirm for
                // private accounts.
                isLegalSettle = itemInfo.value ?: ""
            }
        }

    }

    override fun getUuid(): String? {
        return merchantItemInfo?.uuid
    }

    override fun getOpenAddressPublic() = mOpenAddressPublic.text.toString()

    override fun getOpenBankPublic() = mOpenBankPublic.text.toString()

    override fun getAddressPrivateLegal() = mAddressPrivateLegal.text.toString()

    override fun getLegalBankName() = mBankPrivateLegal.text.toString()

    override fun getLegalStartDate() = mStartTimePrivateLegal.text.toString()

    override fun getLegalEndDate() = mEndTimePrivateLegal.text.toString()

    override fun getSettlementAccountNo() = mCardPrivateLegal.text.toString()

    override fun getAccountNo() = mAccountPublic.text.toString()

    override fun getNamePublic() = mNamePublic.text.toString()

    override fun getPhonePrivateLegal() = mPhonePrivateLegal.text.toString()

    override fun getSubbranchName() = subbranchName

    /**
     * Opens the dialog only for the two dictionaries this screen requests. Only Y_N_HK gets a
     * title; any other dictType leaves the loaded data unused.
     */
    override fun onDicLoaded(info: SearchDicResponse.SearchDicInfo) {
        when (dictType) {
            "acc_type" -> SearchDicDialog.show(this, dictType, info.sysDict, this, "")
            "Y_N_HK" -> SearchDicDialog.show(this, dictType, info.sysDict, this, legalSettlementTitle)
        }
    }

    private var legalSettlementTitle = ""

    /**
     * legalSettlementFlag holds 是 or 否 and selects the private layout and the event targets.
     * isLegalSettle holds the server value that is submitted.
     */
    private var legalSettlementFlag = ""
    private var isLegalSettle = ""//是否选择法人结算
    /**
     * Set by the upload clicks before the picker opens. It stays set afterwards, so a later
     * successful upload is filed under the last slot clicked.
     */
    private var currentUploadType: String? = null

    /**
     * Handles every view registered in initListeners. Guards return early with a toast, which
     * leaves the navigation bundle untouched.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            //帐户类型
            R.id.mAccountType -> {
                dictType = "acc_type"
                presenter?.searchDic()
            }

            //法人结算
            R.id.mLegalSettlement -> {
                legalSettlementTitle = "是否法人结算"
                dictType = "Y_N_HK"
                presenter?.searchDic()
            }

            //对公开户地区
            R.id.mOpenAddressPublic -> {
                // A new opening area makes the old branch choice invalid, so the branch text and
                // codes are cleared before the area picker opens.
                mSubbranchBankPublicTV.text = ""
                subbranchCode = ""
                subbranchName = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }

            //对公开户银行
            R.id.mOpenBankPublic -> {
                // The bank picker receives the current cityCode, which may still be "" if no area
                // has been picked yet.
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            //             开户支行(公)
            R.id.mSubbranchBankPublicLL -> {
                // The branch picker needs both a bank code and a non-blank area, because it passes
                // cityCode and bankCode along.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (getOpenAddressPublic().isNullOrBlank()) {
                    showToast("请输入开户地区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }
            //地址(法人私)
            R.id.mAddressPrivateLegal -> {
                // Unlike the public area field, both private address fields require a bank to be
                // chosen before the area picker opens.
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                mSubbranchBankPrivateLegalTV.text = ""
                subbranchCode = ""
                subbranchName = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            //地址(非法人私)
            R.id.mAddressPrivateLegalN -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                mSubbranchBankPrivateLegalNTV.text = ""
                subbranchCode = ""
                subbranchName = ""
                navBundle?.putString("code", "-1")
                NavigationManager.openAddrArea(this, navBundle)
            }
            // 银行(法人私)
            R.id.mBankPrivateLegal -> {
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)
            }
            //            开户支行(法人私)
            R.id.mSubbranchBankPrivateLegalLL -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (getAddressPrivateLegal().isNullOrBlank()) {
                    showToast("请输入开户地区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)

            }

            //            开始时间(法人私)
            R.id.mStartTimePrivateLegal -> {
                // Start dates use PickerTimeUtils, while end dates use ChoiceDialog.showDate. Both
                // write into the tapped TextView.
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)

            }
            //           结束时间(法人私)
            R.id.mEndTimePrivateLegal -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }

            //            开始时间(非法人私)
            R.id.mStartTimePrivateLegalN -> {
                KeyBoardUtils.hideKeyboard(v, this)
                PickerTimeUtils.showDatePicker(this, v as TextView)
            }
           //           结束时间(非法人私)
            R.id.mEndTimePrivateLegalN -> {
                KeyBoardUtils.hideKeyboard(v, this)
                ChoiceDialog.showDate(this, v as TextView)
            }

            //银行(非法人私)
            R.id.mBankPrivateLegalN -> {
                navBundle?.putString("code", cityCode)
                navBundle?.putString("CARD_TYPE", "1")
                NavigationManager.openBank(this, navBundle)

            }

//             开户支行(非法人私)
            R.id.mSubbranchBankPrivateLegalNLL -> {
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行")
                    return
                }
                if (getAddressPrivateLegalN().isNullOrBlank()) {
                    showToast("请输入开户地区")
                    return
                }
                navBundle?.putString("code", cityCode)
                navBundle?.putString("bank_code", bankCode)
                navBundle?.putString("bank_name", bankName)
                NavigationManager.openBankBranch(this, navBundle)
            }

            //              银行卡正面(公)
            R.id.mUploadFaceFrontPublic -> {
                // The upload type and server field name are set before the picker opens.
                // onUploadPicSuccess and getImageFieldName read them after the picture returns.
                currentUploadType = "银行卡正面公"
                imageFieldName = "imgBankcard"
                // Opens the camera or gallery choice. The answer comes back through onCenterClick
                // or onTopClick.
                ChoiceDialog.show(this, "0", this)
            }
            //                    开户许可证(公)
            R.id.mUploadOpenPermitPublic -> {
                currentUploadType = "开户许可证公"
                imageFieldName = "imgOpenAccPermission"
                ChoiceDialog.show(this, "0", this)
            }
            //            银行卡正面(法人私)
            R.id.mUploadFaceFrontPrivateLegal -> {
                currentUploadType = "银行卡正面法人"
                // Three slots share the server field name imgBankcard, so only currentUploadType
                // tells onUploadPicSuccess which path to set.
                imageFieldName = "imgBankcard"
                ChoiceDialog.show(this, "0", this)
            }
            //            银行卡正面(非法人私)
            R.id.mUploadFaceFrontPrivateLegalN -> {
                currentUploadType = "银行卡正面非法人"
                imageFieldName = "imgBankcard"
                ChoiceDialog.show(this, "0", this)
            }
            //            非法人授权书(非法人私)
            R.id.mUploadLegalAuthPrivateLegalN -> {
                currentUploadType = "非法人授权书"
                imageFieldName = "imgNonCorporateAuthorization"
                ChoiceDialog.show(this, "0", this)

            }
            // Validation is left to the presenter. The area, bank and branch values are copied for
            // every account type, and the account-specific fields follow.
            R.id.mConfirm -> {
                if (presenter!!.isInputInvalid()) {
                    return
                }
                businessMerchantInfo!!.accType = accType
                businessMerchantInfo!!.bankProvCode = provinceCode
                businessMerchantInfo!!.bankCityCode = cityCode
                businessMerchantInfo!!.bankAreaCode = areaCode
                businessMerchantInfo!!.bankName = bankName
                businessMerchantInfo!!.linkNo = bankName
                businessMerchantInfo!!.bankCode = bankCode
                businessMerchantInfo!!.bankNameBranch = subbranchName
                businessMerchantInfo!!.bankCodeBranch = subbranchCode
                if (getAccountType() == "对公") {
                    businessMerchantInfo!!.accName = getNamePublic()
                    businessMerchantInfo!!.accNum = getAccountNo()
                    businessMerchantInfo!!.imgBankcard = getPublicBankcardFrontPath()
                    businessMerchantInfo!!.imgOpenAccPermission = getPublicOpenPermitPath()
                    // A public account is always submitted with isLegalSettle "N", whatever was
                    // chosen earlier.
                    businessMerchantInfo!!.isLegalSettle = "N"
                } else {
                    businessMerchantInfo!!.isLegalSettle = isLegalSettle
                    // The branch is chosen from the displayed label, not from legalSettlementFlag
                    // or isLegalSettle.
                    if (getLegalSettlement() == "是") {
                        businessMerchantInfo!!.accName = getNamePrivateLegal()
                        businessMerchantInfo!!.accNum = getSettlementAccountNo()
                        businessMerchantInfo!!.legalPerson = getNamePrivateLegal()
                        businessMerchantInfo!!.idCardNum = getIdCardNumber()
                        businessMerchantInfo!!.idCardValidityPeroidBegin = getLegalStartDate()
                        // The same start date is written to both the ID-card field and the
                        // bankcard ID-card field, and the end dates below follow the same rule.
                        businessMerchantInfo!!.bankcardIdCardValidityPeroidBegin = getLegalStartDate()
                        // Only the exact text 长期 is turned into "00000000"; any other text is sent
                        // as displayed.
                        if (getLegalEndDate() == "长期") {
                            businessMerchantInfo!!.idCardValidityPeroid = "00000000"
                            businessMerchantInfo!!.bankcardIdCardValidityPeroid = "00000000"
                        } else {
                            businessMerchantInfo!!.idCardValidityPeroid = getLegalEndDate()
                            businessMerchantInfo!!.bankcardIdCardValidityPeroid = getLegalEndDate()
                        }
                        businessMerchantInfo!!.bankcardPhone = getPhonePrivateLegal()
                        businessMerchantInfo!!.imgBankcard = getLegalBankcardFrontPath() //绑卡图片是
                    } else {
                        businessMerchantInfo!!.accName = getNamePrivateLegalN()
                        businessMerchantInfo!!.accNum = getCardPrivateLegalN()
                        businessMerchantInfo!!.legalPerson = getNamePrivateLegalN()
                        businessMerchantInfo!!.idCardNum = getIdNumPrivateLegalN()
                        businessMerchantInfo!!.idCardValidityPeroidBegin = getStartTimePrivateLegalN()
                        businessMerchantInfo!!.bankcardIdCardValidityPeroidBegin = getStartTimePrivateLegalN()
                        if (getEndTimePrivateLegalN() == "长期") {
                            businessMerchantInfo!!.idCardValidityPeroid = "00000000"
                            businessMerchantInfo!!.bankcardIdCardValidityPeroid = "00000000"
                        } else {
                            businessMerchantInfo!!.idCardValidityPeroid = getEndTimePrivateLegalN()
                            businessMerchantInfo!!.bankcardIdCardValidityPeroid = getEndTimePrivateLegalN()
                        }

                        businessMerchantInfo!!.bankcardPhone = getPhonePrivateLegalN()
                        businessMerchantInfo!!.imgBankcard = getNoLegalBankcardFrontPath() //绑卡图片否
                        businessMerchantInfo!!.imgNonCorporateAuthorization = getNoLegalAuthPath() //非法人授权书
                    }
                }
                // The filled businessMerchantInfo goes to the presenter. The outcome arrives in
                // onUpdateIncomeSuccess or in one of the message callbacks.
                presenter?.updateBusMercIncome(businessMerchantInfo!!)
            }
        }
    }

    /**
     * Opens the result screen with title type "1". It then finishes the second-flow basic and
     * product screens and the merchant list before closing itself.
     */
    override fun onUpdateIncomeSuccess(updateInfo: UpdateBusMercIncomeResponse.UpdateBusMercIncomeInfo) {
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "1")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        AppManager.finishActivity(BasiceBusinessSecondActivity::class.java)
        AppManager.finishActivity(ProductBusinessSecondActivity::class.java)
        AppManager.finishActivity(MerchantListActivity::class.java)
        finish()
    }

    /**
     * Same result screen, but this path finishes the report screen and the first-flow basic and
     * product screens.
     */
    override fun onIncomeInfoLoaded(incomeInfo: BusMercIncomeResponse.BusMercIncomeInfo) {
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "1")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        AppManager.finishActivity(ReportActivity::class.java)
        AppManager.finishActivity(BasiceBusinessActivity::class.java)
        AppManager.finishActivity(ProductBusinessActivity::class.java)
        finish()
    }

    /**
     * All three message callbacks from the presenter are shown as a plain toast.
     */
    override fun showErrorMsg(msg: String?) {
        showToast(msg)
    }

    override fun showWarning(msg: String?) {
        showToast(msg)
    }

    override fun showFailMsg(msg: String?) {
        showToast(msg)
    }

    /**
     * Read by the presenter during upload as the server field name for the image. The upload
     * clicks set it together with currentUploadType.
     */
    override fun getImageFieldName() = imageFieldName

    private var imageFieldName = ""


}
