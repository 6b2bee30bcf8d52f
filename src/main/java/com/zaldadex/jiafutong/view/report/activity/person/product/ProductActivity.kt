/*
 * Collects the product settings for a micro-merchant onboarding step: terminal type, profit type,
 * settlement mode, fee rate, policy flag and terminal serial number. Each click asks the presenter
 * for data, which comes back through the show* methods; these open a picker dialog whose choice
 * lands in one of the listener callbacks. The fee rate is picked on a separate page and returns
 * here as an event. Those callbacks fill shared fields that proceedToNext checks and openNextPage
 * copies into merchantsInfo before moving on. Going back saves the typed terminal number locally
 * before the screen closes.
 */
package com.zaldadex.jiafutong.view.report.activity.person.product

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
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.MicroMerchantsInfo
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.micro.MicroMerchantProduct
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ReportFeeEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.report_activity_product.*

import org.litepal.LitePal
import org.litepal.crud.callback.SaveCallback

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class ProductActivity : PermissionsActivity<ProductContract.View, ProductPresenter>(), ProductContract.View, ProductTypeDialog.ChooseProductListener, ProfitTypeDialog.ChooseProfitTypeListener, SettlementModeDialog.ChooseSettlementModeListener, SearchDicDialog.SearchDicListener, PolicyCfgDialog.PolicyCfgListener {

    override fun createPresenter(): ProductPresenter? = ProductPresenter()

    /**
     * Merchant record from the previous step; openNextPage writes this page's choices into it and
     * passes it on.
     */
    private var merchantsInfo: MicroMerchantsInfo? = null
    /**
     * Empty string means "not chosen"; proceedToNext rejects a blank profitType or rateCode.
     */
    private var profitType = ""
    private var rateCode = ""
    /**
     * Blank until a terminal type is picked, which proceedToNext requires; depositFlag comes only
     * from a policy choice.
     */
    private var productType = ""
    private var depositFlag = ""

    /**
     * 单独费率
     */
    private var remarks = ""
    /**
     * Credit-side remark from the fee event, shown in mLendTV; remarks is the debit side shown in
     * mBorrowTV.
     */
    private var lendRemarks = ""

    /**
     * 自定义费率默认为空
     */
    private var terminalFee = ""

    /**
     * First locally saved product record, or null when none exists; refreshTerminalNo reads its
     * terminalNo.
     */
    private var merchantProduct: MicroMerchantProduct? = null
    /**
     * Both permissions must be granted before onPermissionGranted starts the scanner.
     */
    private val requirePermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val rationale = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * Set before a dictionary load so that showSearchDicInfo and onItemSelected know which picker
     * the result belongs to.
     */
    private var dictType = ""
    /**
     * Request code given to the scanner and matched again in onActivityResult.
     */
    private val scanCode = 1001
    /**
     * Settlement code used in proceedToNext, while settleLabel holds the shown label.
     */
    private var settleModeCode = ""
    private var settleLabel = ""
    private var policyCode = ""

    override fun getLayoutId(): Int = R.layout.report_activity_product

    override fun initView() {
        super.initView()
        // The bundle must carry the merchant under this key, because the cast to a non-null type
        // fails if the entry is missing.
        merchantsInfo = argsBundle?.getSerializable("REPORT_BASIC_MICRO_MERCHANT") as MicroMerchantsInfo
    }

    override fun initListeners() {
        super.initListeners()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mProductRateLl.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        mPolicySigns.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        mABC.titleTextView.text = "小微商户入网"
        // Runs before refreshTerminalNo, so the field shows the saved number as soon as the window
        // opens.
        merchantProduct = LitePal.findFirst(MicroMerchantProduct::class.java)
        refreshTerminalNo()
    }


    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Saves a new record holding only the current terminal number. The loading view stays up until
     * the async callback runs, and the screen closes only on success or when the user picks "结束".
     */
    private fun saveMerchantProduct() {
        super.showLoadingView()
        val product = MicroMerchantProduct()
        product.terminalNo = getProductSerialNo()
        product.saveOrUpdateAsync().listen(object : SaveCallback {
            override fun onFinish(success: Boolean) {
                // The callback runs after the save, so hiding the loading view here pairs with
                // showLoadingView above.
                super@ProductActivity.hideLoading()
                if (success) {
                    finish()
                } else {
                    // 保存失败时由用户选择结束或重试
                    CommonDialogFragment.CommonDialogBuilder()
                            .withMessage("数据保存本地失败!")
                            .withTitle("温馨提示")
                            .withCancelBtn("结束") { finish() }
                            .withConfirmBtn("重试") { saveMerchantProduct() }
                            .withAutoDismiss(true)
                            .buildDialog()
                            .show(supportFragmentManager, "test")
                }
            }
        })
    }

    /**
     * 回显本地保存的终端号
     */
    private fun refreshTerminalNo() {
        // The safe call makes a missing record count as blank, so both cases clear the field.
        if (merchantProduct?.terminalNo.isNullOrBlank()) {
            mTerminalNum.setText("")
        } else {
            mTerminalNum.setText(merchantProduct?.terminalNo)
        }
    }

    /**
     * super is not called, so the back key only starts the save, and saveMerchantProduct's
     * callback decides whether to finish.
     */
    override fun onBackPressed() {
        saveMerchantProduct()
    }

    /**
     * Each case only starts a request or a permission check. The result arrives later through a
     * show* callback, onPermissionGranted, or one of the navigation methods.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mProductType -> {//终端类型
                presenter?.loadMerFeeCfg()
            }
            R.id.mProfitType -> {//分润类型
                presenter?.loadProducts(productType)
            }
            R.id.mSettlementMode -> {//结算模式
                // Must be set before the load so that showSearchDicInfo opens the settlement
                // picker.
                dictType = "settle_way"
                presenter?.loadBrandChannelProductType()
            }
            R.id.mProductRateLl -> {//费率
                presenter?.submit()
            }
            R.id.mSweep -> {//扫码
                requestPermission(requirePermissions, rationale)
            }
            R.id.mPolicySigns -> {//政策标志
                presenter?.loadPolicyCfg()
            }

            R.id.mConfirm -> {//下一步
                presenter?.next()
            }
        }
    }

    // 打开相机
    override fun onPermissionGranted() {
        // The scanner accepts only CODE_128, and its result comes back to onActivityResult under
        // scanCode.
        with(IntentIntegrator(this)) {
            setDesiredBarcodeFormats("CODE_128")
            setOrientationLocked(false)
            setCaptureActivity(SweepActivity::class.java)
            setRequestCode(scanCode)
            initiateScan()
        }
    }


    /**
     * 分润类型选择
     */
    override fun showMerFeeCfg(it: MerFeeCfgResponse.MerFeeCfgInfo) {
        // A null list gives null == true, which is false, so null is handled like an empty list
        // and shows the toast.
        if (it.merFeeCfg?.isNotEmpty() == true) {
            ProfitTypeDialog.show(this, it.merFeeCfg, this)
        } else {
            showToast("未查询到对应的分润类型")
        }
    }

    override fun showBrandChannelProduct(it: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        if (it.brandChannelProductType.isNotEmpty()) {
            ProductTypeDialog.show(this, it.brandChannelProductType, this)
        } else {
            showToast("未查询到终端类型")
        }
    }

    /**
     * 政策标识选择
     */
    override fun showPolicyCfg(it: PolicyCfgResponse.PolicyCfgInfo) {
        if (it.merPolicyCfgList!!.isNotEmpty()) {
            PolicyCfgDialog.show(this, it.merPolicyCfgList, this)
        } else {
            showToast("未查到对应的押金政策")
        }
    }

    /**
     * 结算方式选择
     */
    override fun showSearchDicInfo(it: SearchDicResponse.SearchDicInfo) {
        // Any dictType other than these two values shows no dialog.
        when (dictType) {
            "settle_way" -> {
                SettlementModeDialog.show(this, it.sysDict, this)
            }
            "policy_flag" -> {
                SearchDicDialog.show(this, dictType, it.sysDict, this, "押金政策")
            }
        }
    }

    /**
     * 选择终端类型
     */
    override fun onChooseProduct(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        // Picking a terminal type clears every choice that depends on it: profit type, rate code,
        // settlement mode, fee and the TS fields. The terminal number field goes back to the value
        // loaded in initWindow.
        mProductType.text = item.typeName
        productType = item.productType ?: ""
        refreshTerminalNo()
        mProfitType.text = ""
        profitType = ""
        rateCode = ""
        mSettlementMode.text = ""
        settleModeCode = ""
        terminalFee = ""
        mFeeLL.visibility = View.GONE
        mFeeTV.visibility = View.VISIBLE
        mTsLl.visibility = View.GONE
        settleLabel = ""
    }

    /**
     * 选择分润类型
     */
    override fun onChooseProfitType(itemInfo: com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse.MerFeeCfgItemInfo) {
        // Keeps the terminal type but clears the settlement mode and fee, which depend on the
        // profit type.
        mProfitType.text = itemInfo.profitType
        profitType = itemInfo.profitType ?: ""
        rateCode = itemInfo.rateCode ?: ""
        mSettlementMode.text = ""
        settleModeCode = ""
        terminalFee = ""
        mFeeLL.visibility = View.GONE
        mFeeTV.visibility = View.VISIBLE
        mTsLl.visibility = View.GONE
        settleLabel = ""
    }

    /**
     * 选择结算方式
     */
    override fun onModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        settleModeCode = itemInfo.value ?: ""
        // settleLabel keeps the label text.
        settleLabel = "${itemInfo.label}"
        // Only the "TS" label shows the card and reserved-phone inputs. For any other label they
        // are hidden and emptied, so values typed earlier do not remain.
        if (itemInfo.label == "TS") {
            mTsLl.visibility = View.VISIBLE
        } else {
            mTsLl.visibility = View.GONE
            mTsAttest.setText("")
            mReservePhone.setText("")
        }
        // A new settlement mode makes the chosen fee stale, so the fee display returns to its
        // placeholder.
        terminalFee = ""
        mFeeLL.visibility = View.GONE
        mFeeTV.visibility = View.VISIBLE
    }

    /**
     * 选择政策标识
     */
    override fun onItemSelected(itemInfo: PolicyCfgResponse.PolicyCfgItemInfo) {
        // Code and name are shown run together; for example, "P01" and "押金" display as "P01押金".
        mPolicySigns.text = itemInfo.policyCode + itemInfo.policyName
        policyCode = itemInfo.policyCode ?: ""
        depositFlag = itemInfo.depositFlag ?: ""
    }

    /**
     * 选择政策标识
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        // Only a "policy_flag" lookup is applied; for any other dictType the choice is ignored.
        when (dictType) {
            "policy_flag" -> {
                mPolicySigns.text = itemInfo.label
                policyCode = itemInfo.value ?: ""
            }
        }
    }

    /**
     * These return the shown text, not the codes, so openNextPage compares against labels such as
     * "D1" and "TS".
     */
    override fun getTerminalType(): String? = mProductType.text.toString()

    override fun getProfitType(): String? = mProfitType.text.toString()

    override fun getSettlementMode(): String? = mSettlementMode.text.toString()

    /**
     * 费率信息
     */
    override fun getTerminalFee(): String? = terminalFee

    /**
     * 政策标识
     */
    override fun getDepositPolicy(): String? = policyCode

    /**
     * 结算标签
     */
    override fun getSettleLabel(): String? = settleLabel

    override fun getDictType(): String? = dictType

    /**
     * The template turns the EditText's Editable into a plain String.
     */
    override fun getProductSerialNo(): String? = "${mTerminalNum.text}"

    /**
     * 预留手机号
     */
    override fun getCreditCardReservedPhone(): String? = "${mReservePhone.text}"

    override fun getTsCardNo(): String? = "${mTsAttest.text}"

    override fun openNextPage() {
        merchantsInfo!!.products = getTerminalType()
        merchantsInfo!!.terminalNo = getProductSerialNo()
        merchantsInfo!!.profitType = getProfitType()
        // Branches on the shown label. "D1" sets isOpenD1 to "Y". "TS" copies the card number,
        // phone and settleWay and leaves isOpenD1 as it was. Any other label sets isOpenD1 to "N".
        when (getSettlementMode()) {
            "D1" -> {
                merchantsInfo!!.isOpenD1 = "Y"
            }
            "TS" -> {
                merchantsInfo!!.verifyDebitCardNum = getTsCardNo()
                merchantsInfo!!.verifyDebitPhoneYL = getCreditCardReservedPhone()
                merchantsInfo!!.settleWay = getSettlementMode()
            }
            else -> {
                merchantsInfo!!.isOpenD1 = "N"
            }
        }
        merchantsInfo!!.policyFlag = policyCode
        merchantsInfo!!.depositFlag = depositFlag
        // The merchant's rateCode receives terminalFee, the code from the fee event, not the
        // profit type's rateCode.
        merchantsInfo!!.rateCode = terminalFee
        // If navBundle is null, the merchant is not stored, but openAccount is still called.
        navBundle?.putSerializable("REPORT_PRODUCT_MICRO_MERCHANT", merchantsInfo)
        NavigationManager.openAccount(this, navBundle)
    }

    override fun proceedToNext() {
        // Checks run in order, and only the first failure is reported. The policy flag and fee are
        // not checked here.
        if (productType.isBlank()) {
            showToast("选择的终端类型数据有误")
            return
        } else if (profitType.isBlank() || rateCode.isBlank()) {
            showToast("选择的分润类型数据有误")
            return
        } else if (settleModeCode.isBlank()) {
            showToast("选择的结算方式数据有误")
            return
        }
        // Hands the chosen codes to the rate page, whose choice comes back through
        // onEventReceived.
        navBundle?.putString("PRODUCT_PRODUCT_TYPE", productType)
        navBundle?.putString("PRODUCT_PROFIT_TYPE", profitType)
        navBundle?.putString("PRODUCT_SETTLE_MODE", settleModeCode)
        navBundle?.putString("PRODUCT_RATE_CODE", rateCode)
        NavigationManager.openRate(this, navBundle)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanCode) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // contents is null when the scan is cancelled or finds no code, so the field keeps its
            // previous text.
            if (result.contents != null) {
                mTerminalNum.setText(result.contents)
            } else {
                showToast("请重新尝试或者手动输入!")
            }
        }
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only the fee-selected code is handled, and the cast assumes that events with this code
        // are ReportFeeEvent instances.
        if (event.code == Constants.EventBusCode.feeRateSelected) {
            event as ReportFeeEvent
            remarks = (event).remarks
            lendRemarks = (event).lendRemarks
            terminalFee = (event).rateCode
            // Swaps the fee placeholder for the debit and credit rows; any later choice of type or
            // mode swaps them back.
            mFeeLL.visibility = View.VISIBLE
            mFeeTV.visibility = View.GONE
            mBorrow.text = "【借】"
            // Only the text after the first colon and before any second one is shown, e.g.
            // "借:0.38%" shows "0.38%"; a remark without a colon shows nothing.
            mBorrowTV.text = remarks.split(":").getOrNull(1)
            mLend.text = "【贷】"
            mLendTV.text = lendRemarks.split(":").getOrNull(1)
        }
    }

    /**
     * The presenter's error messages are shown as they are, and no selection is reset.
     */
    override fun showBrandChannelError(msg: String?) {
        showToast(msg)
    }

    override fun showMerFeeError(msg: String?) {
        showToast(msg)
    }

    override fun showPolicyCfgError(msg: String?) {
        showToast(msg)
    }

    override fun showSearchDicError(msg: String?) {
        showToast(msg)
    }
}
