/*
 * Collects the product settings for an enterprise merchant's onboarding: terminal serial number
 * (typed in or scanned as CODE_128), phone, terminal type, profit type, settlement mode,
 * double-free flag and deposit policy. Each picker click asks the presenter for data. Results come
 * back through the show* methods, which open a dialog, and the dialog's listener callback writes
 * both the shown label and the code into fields. The fee rate arrives through the event bus
 * instead. Confirm leads to onInputValidated, which fills merchantInfo and moves to the account
 * step, while the fee row leads to onSubmitReady and the rate screen. Going back stores the serial
 * and phone with LitePal so the next visit can refill them.
 */
package com.zaldadex.jiafutong.view.report.activity.business.product

import android.Manifest
import android.content.Intent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.dialog.PolicyCfgDialog
import com.zaldadex.jiafutong.dialog.ProductTypeDialog
import com.zaldadex.jiafutong.dialog.ProfitTypeDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.dialog.SettlementModeDialog
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.business.BusinessMerchantProduct
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ReportFeeEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.google.zxing.integration.android.IntentIntegrator
import kotlinx.android.synthetic.main.report_activity_product_business.*
import org.litepal.LitePal
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

/**
 * 企业商户入网
 */
class ProductBusinessActivity : PermissionsActivity<ProductBusinessContract.View, ProductBusinessPresenter>(), ProductBusinessContract.View, ProductTypeDialog.ChooseProductListener, ProfitTypeDialog.ChooseProfitTypeListener, SettlementModeDialog.ChooseSettlementModeListener, SearchDicDialog.SearchDicListener, PolicyCfgDialog.PolicyCfgListener {

    override fun createPresenter() = ProductBusinessPresenter()

    /**
     * Comes from the launching bundle in initView, and onInputValidated fills it before it is
     * passed on.
     */
    private lateinit var merchantInfo: BusinessMerchantInfo

    /**
     * Holds the first stored LitePal row, or null when nothing has been saved yet.
     */
    private var savedProduct: BusinessMerchantProduct?=null
    /**
     * 在进行网络请求时保存一些参数的值
     */
    private var dictType = ""
    private var settlementModeCode = ""  //结算方式代码保存
    private var profitTypeCode = ""  //分润类型选择的 code
    private var profitRateCode = ""  //分润类型选择的 rateCode
    private var productTypeCode = ""

    /**
     * Passed as the title of the double-free dictionary dialog.
     */
    private var doubleImmunityTitle = ""

    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    private val permissionRationale = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * Must match the code checked in onActivityResult, or scan results are ignored.
     */
    private val scanRequestCode = 1001

    /**
     * Holds the dictionary value, not the label. onInputValidated sends this code as isDoubleFree.
     */
    private var doubleImmunityCode = "" //是否双免

    /**
     * 保证金相关
     */
    private var policyCode = "" //政策标识码(保证金)
    private var depositFlag = "" //保证金标识

    private var remarks = ""  //借方费率备注
    private var lendRemarks = ""  //贷方费率备注

    /**
     * Starts empty and changes only when a feeRateSelected event arrives. It is returned by
     * getTerminalRate and copied into merchantInfo.
     */
    private var rateCode: String? = ""  //费率分類代碼(fee Type) 用于保存提交

    override fun initWindow() {
        super.initWindow()
        // Loads the last saved serial and phone before the form is shown, so leaving and coming
        // back keeps them.
        savedProduct = LitePal.findFirst(BusinessMerchantProduct::class.java)
        fillSavedProduct()
    }

    /**
     * Saves only the serial number and phone taken from the inputs, not the picker choices.
     */
    private fun saveProduct() {
        super.showLoadingView()
        val product = BusinessMerchantProduct().apply {
            terminalSeqNum=getProductSerialNo()
            tels=getPhoneNumber()
        }
        // The screen closes only after the async write reports back. On failure the dialog lets
        // the user quit anyway or retry, and a retry runs this whole method again.
        product.saveOrUpdateAsync().listen { success ->
            if (success) {
                hideLoading()
                finish()
            } else {
                hideLoading()
                CommonDialogFragment.CommonDialogBuilder()
                    .withMessage("数据保存本地失败!")
                    .withTitle("温馨提示")
                    .withCancelBtn("结束") {
                        finish()
                    }
                    .withConfirmBtn("重试") {
                        saveProduct()
                    }
                    .withAutoDismiss(true)
                    .buildDialog()
                    .show(this@ProductBusinessActivity.supportFragmentManager, "test")
            }
        }
    }

    private fun fillSavedProduct() {
        // With no saved row, or a blank serial, the field is cleared. TextView.setText treats a
        // null phone as empty text in the same way.
        if (savedProduct?.terminalSeqNum.isNullOrBlank()) mTerminalNum.setText("") else mTerminalNum.setText(savedProduct?.terminalSeqNum)
        mTerminalPhone.setText(savedProduct?.tels)
    }

    override fun onChooseProduct(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        mProductType.text = item.typeName
        // A null productType becomes "", which onSubmitReady later rejects as invalid data.
        productTypeCode = item.productType ?: ""
    }

    /**
     * These getters return the visible text, so an untouched picker yields its layout text rather
     * than a code.
     */
    override fun getProductSerialNo() = mTerminalNum.text.toString()

    override fun getPhoneNumber() = mTerminalPhone.text.toString()

    override fun getTerminalType() = mProductType.text.toString()

    override fun getProfitType() = mProfitType.text.toString()

    override fun getSettlementType() = mSettlementMode.text.toString()

    override fun getDoubleFreeFlag() = mDoubleImmunity.text.toString()

    override fun getDepositPolicy() = policyCode

    override fun getDictType() = dictType

    override fun getLayoutId() = R.layout.report_activity_product_business

    override fun initView() {
        super.initView()
        mABC.titleTextView.text = "企业商户入网"
        val args = argsBundle
        // The previous step must supply this entry. A missing bundle or key makes the cast to a
        // non-null type throw.
        merchantInfo = args?.getSerializable("REPORT_BASIC_BUSINESS_MERCHANT") as BusinessMerchantInfo
    }

    override fun initListeners() {
        super.initListeners()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mDoubleImmunity.setOnClickListener(this)
        mProductFee.setOnClickListener(this)
        mPolicySigns.setOnClickListener(this)
        mProductTypeLL.setOnClickListener(this)
        mProfitTypeLL.setOnClickListener(this)
        mSettlementModeLL.setOnClickListener(this)
        mDoubleImmunityLL.setOnClickListener(this)
        mPolicySignsLL.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View?) {
                // The toolbar arrow goes through onBackPressed, so it also saves before closing.
                onBackPressed()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            val scanValue = IntentIntegrator.parseActivityResult(resultCode, data)
            // A cancelled or empty scan gives null contents, which shows a toast asking to retry
            // or type the number in.
            scanValue.contents?.also {
                mTerminalNum.setText(it)
            } ?: run {
                showToast("请重新尝试或者手动输入!")
            }
        }
    }

    override fun onBackPressed() {
        // super is not called. Closing happens only through saveProduct, either after a successful
        // save or from its failure dialog.
        saveProduct()
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mProductType, R.id.mProductTypeLL -> presenter?.requestBrandChannelProducts() //终端类型
            R.id.mProductFee -> presenter?.submit()
            // Uses the chosen terminal type code, which is still "" if no terminal type has been
            // picked yet.
            R.id.mProfitType, R.id.mProfitTypeLL -> presenter?.requestProductsByType(productTypeCode) //分润类型
            R.id.mSettlementMode, R.id.mSettlementModeLL -> {
                //结算方式
                dictType = "settle_way"
                presenter?.requestTerminalInfo()
            }
            R.id.mDoubleImmunity, R.id.mDoubleImmunityLL -> {
                //是否双免
                doubleImmunityTitle = "是否双免"
                dictType = "Y_N_HK"
                presenter?.requestTerminalInfo()
            }
            R.id.mPolicySigns, R.id.mPolicySignsLL -> {
                // 保证金政策标识
                presenter?.requestMerFeeConfig()
            }
            R.id.mSweep -> {
                //扫一扫处理
                requestPermission(permissions, permissionRationale)
            }
            R.id.mConfirm -> {
                presenter?.validateAndProceed()
            }
        }
    }

    override fun onPermissionGranted() {
        // Restricts scanning to CODE_128 barcodes, shows SweepActivity as the capture screen, and
        // tags the result with scanRequestCode.
        IntentIntegrator(this).apply {
            setDesiredBarcodeFormats("CODE_128")
            setOrientationLocked(false)
            setCaptureActivity(SweepActivity::class.java)
            setRequestCode(scanRequestCode)
            initiateScan()
        }
    }

    override fun showBrandChannelProducts(it: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        // The let block returns null once the dialog is shown, or a message when the list is
        // empty. Only a non-null message reaches the toast.
        it.brandChannelProductType.let {
            if (it.isNotEmpty()) {
                ProductTypeDialog.show(this, it, this)
                null
            } else {
                "未查询到终端类型"
            }
        }?.also { this.showToast(it) }
    }

    override fun showBrandChannelError(msg: String?) {
        this.showToast(msg)
    }

    override fun showMerFeeCfg(it: MerFeeCfgResponse.MerFeeCfgInfo) {
        // A null merFeeCfg counts as an empty list.
        it.merFeeCfg.orEmpty().let {
            if (it.isNotEmpty()) {
                ProfitTypeDialog.show(this, it, this)
                null
            } else {
                "未查询到对应的分润类型"
            }
        }?.also { this.showToast(it) }
    }

    override fun showMerFeeError(msg: String?) {
        this.showToast(msg)
    }

    /**
     * 分润类型显示
     */
    override fun onChooseProfitType(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        mProfitType.text = itemInfo.profitType
        profitTypeCode = itemInfo.profitType ?: ""
        profitRateCode = itemInfo.rateCode ?: ""
    }

    override fun onModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        settlementModeCode = itemInfo.value ?: ""
    }

    override fun onItemSelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo) {
        // Shows the policy code and its name joined with no separator, while only the code is
        // stored.
        mPolicySigns.text = "${itemInfo.policyCode}${itemInfo.policyName}"
        policyCode = itemInfo.policyCode ?: ""
        depositFlag = itemInfo.depositFlag ?: ""
    }

    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // Only the double-free dictionary is handled, and selections for any other type are
        // ignored.
        when (type) {
            "Y_N_HK" -> {
                mDoubleImmunity.text = itemInfo.label
                doubleImmunityCode = itemInfo.value ?: ""
            }
        }
    }

    override fun showSearchDicInfo(it: SearchDicResponse.SearchDicInfo) {
        // Any other dictType, including the initial "", opens no dialog.
        when (getDictType()) {
            "Y_N_HK" -> SearchDicDialog.show(this, dictType, it.sysDict, this, doubleImmunityTitle)
            "settle_way" -> SettlementModeDialog.show(this, it.sysDict, this)
        }
    }

    override fun showSearchDicError(msg: String?) {
        this.showToast(msg)
    }

    override fun showPolicyCfg(it: PolicyCfgResponse.PolicyCfgInfo) {
        // An empty policy list shows a toast instead of the dialog, using the same null-or-message
        // pattern as above.
        when (it.merPolicyCfgList!!.isEmpty()) {
            false -> {
                PolicyCfgDialog.show(this, it.merPolicyCfgList, this)
                null
            }
            true -> {
                "未查到对应的押金政策"
            }
        }?.also { this.showToast(it) }
    }

    override fun showPolicyError(msg: String?) {
        this.showToast(msg)
    }

    override fun onInputValidated() {
        // Terminal type, profit type and settlement mode are sent as the visible label text, while
        // double-free, policy and rate are sent as codes.
        merchantInfo.apply {
            products = getTerminalType() //终端类型
            terminalSeqNum = getProductSerialNo() //终端序列号
            tels = getPhoneNumber()
            profitType = getProfitType() //分润类型
            settleWay = getSettlementType() //结算方式
            isDoubleFree = doubleImmunityCode //是否双免
            policyFlag = policyCode //保证金  政策标识
            depositFlag = this@ProductBusinessActivity.depositFlag //保证金标识
            rateCode = this@ProductBusinessActivity.rateCode //费率分類代碼(fee Type)
        }
        // With no navBundle the merchant info is not attached, but navigation still happens.
        navBundle?.let {
            it.putSerializable("REPORT_PRODUCT_BUSINESS_MERCHANT", merchantInfo)
        }
        NavigationManager.openAccountBusiness(this, navBundle)
    }

    /**
     * Checks are made in order and only the first failure is reported. For example, a chosen
     * terminal type plus a profit item with a null rateCode stops here with the profit type
     * message.
     */
    override fun onSubmitReady() {
        if (productTypeCode.isBlank()) {
            showToast("选择的终端类型数据有误")
        } else if (profitTypeCode.isBlank() || profitRateCode.isBlank()) {
            showToast("选择的分润类型数据有误")
        } else if (settlementModeCode.isBlank()) {
            showToast("选择的结算方式数据有误")
        } else {
            navBundle?.let {
                it.putString("PRODUCT_PRODUCT_TYPE", productTypeCode)
            }
            navBundle?.let {
                it.putString("PRODUCT_PROFIT_TYPE", profitTypeCode)
            }
            navBundle?.let {
                it.putString("PRODUCT_SETTLE_MODE", settlementModeCode)
            }
            navBundle?.let {
                it.putString("PRODUCT_RATE_CODE", profitRateCode)
            }
            NavigationManager.openRate(this, navBundle)
        }
    }

    override fun getTerminalRate(): String? {
        return rateCode
    }

    override fun needsEventBus() = true

    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.feeRateSelected -> {
                (event as ReportFeeEvent)
                remarks = event.remarks
                lendRemarks = event.lendRemarks
                rateCode = event.rateCode
                // Swaps the placeholder text for the debit and credit rate rows.
                mFeeLL.visibility = View.VISIBLE
                mFeeTV.visibility = View.GONE
                mBorrow.text="【借】"
                // Only the text between the first and second ':' is shown, so "借:0.38" shows
                // "0.38". A remark without ':' shows nothing.
                mBorrowTV.text = remarks.split(":").getOrNull(1)
                mLend.text="【贷】"
                mLendTV.text =lendRemarks.split(":").getOrNull(1)
            }
        }
    }
}
