/*
 * Android screen for the product step of business-merchant onboarding. It collects terminal type,
 * profit type, settlement mode, double-free flag, deposit policy, terminal serial and phone. Taps
 * go through onMultiClick to the presenter, and results come back through the contract's show and
 * open methods. Those methods open selection dialogs, and each dialog callback stores a visible
 * label in a view and a code in a field. A fee-rate choice arrives as a ReportFeeEvent.
 * openConfirm checks the codes and passes them to the rate screen, while openPreview copies the
 * form onto the merchant passed in and moves on to the account step.
 */
package com.zaldadex.jiafutong.view.report.activity.businessSecond.product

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
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse.BrandChannelProductInfo
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse.BrandChannelProductItemInfo
import com.zaldadex.jiafutong.model.data.report.BusinessMerchantInfo
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse.MerFeeCfgInfo
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse.MerFeeCfgItemInfo
import com.zaldadex.jiafutong.model.data.report.MerInFoToAppResponse.MerInFoToAppItemInfo
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse.PolicyCfgInfo
import com.zaldadex.jiafutong.model.data.report.PolicyCfgResponse.PolicyCfgItemInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse.SearchDicInfo
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse.SearchDicItemInfo
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ReportFeeEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.report_activity_product_business.*

import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class ProductBusinessSecondActivity :
    PermissionsActivity<ProductBusinessSecondContract.View, ProductBusinessSecondPresenter>(),
    ProductBusinessSecondContract.View, ProductTypeDialog.ChooseProductListener,
    ProfitTypeDialog.ChooseProfitTypeListener, SettlementModeDialog.ChooseSettlementModeListener,
    SearchDicDialog.SearchDicListener, PolicyCfgDialog.PolicyCfgListener {

    /**
     * Both are read from the launch bundle in initView; openPreview dereferences merchantInfo with
     * !!, so the previous step must have supplied it.
     */
    private var merchantInfo: BusinessMerchantInfo? = null
    private var merInfoItem: MerInFoToAppItemInfo? = null
    /**
     * Set by onMultiClick before a dictionary load and read back through getDictKey by
     * showSearchDic to pick which dialog opens.
     */
    private var dictKey: String = ""
    /**
     * The codes behind the dialog choices start empty, so openConfirm rejects the form until each
     * matching dialog has been used.
     */
    private var settleModeValue: String? = ""
    private var profitTypeCode: String? = ""
    private var rateCode: String? = ""
    private var productTypeCode: String = ""
    private var doubleImmunityTitle: String = ""
    private val permissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE)
    private val permissionRationale = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * The same value is given to the scanner and matched in onActivityResult to recognise the scan
     * result.
     */
    private val scanRequestCode = 1001
    /**
     * Code of the chosen double-free option; mDoubleImmunity holds only its label.
     */
    private var doubleImmunityValue: String? = ""
    /**
     * Filled by the deposit-policy dialog and written to merchantInfo by openPreview.
     */
    private var policyCode: String? = ""
    private var depositFlag: String? = ""
    private var remarks: String = ""
    private var lendRemarks: String = ""
    /**
     * Rate code from the fee event, kept apart from rateCode from the profit-type choice:
     * openPreview stores this one, while openConfirm sends rateCode.
     */
    private var eventRateCode: String = ""

    /**
     * These getters return the displayed label text, not the stored codes; getTerminalType gives
     * the product's typeName rather than productTypeCode.
     */
    override fun getSettleType(): String? = mSettlementMode.text.toString()

    override fun getProductSerial(): String? = mTerminalNum.text.toString()

    override fun getTerminalPhone(): String? = mTerminalPhone.text.toString()

    override fun getTerminalType(): String? = mProductType.text.toString()

    override fun getProfitType(): String? = mProfitType.text.toString()

    override fun getDoubleFreeFlag(): String? = mDoubleImmunity.text.toString()

    override fun getDictKey(): String? = dictKey

    /**
     * Runs once camera and storage permission are granted and starts a CODE_128-only scan in
     * SweepActivity with rotation allowed; the result returns in onActivityResult.
     */
    override fun onPermissionGranted() {
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.CODE_128)
        integrator.setOrientationLocked(false)
        integrator.setCaptureActivity(SweepActivity::class.java)
        integrator.setRequestCode(scanRequestCode)
        integrator.initiateScan()
    }

    override fun createPresenter(): ProductBusinessSecondPresenter? {
        return ProductBusinessSecondPresenter()
    }

    override fun getDepositPolicy(): String? = policyCode

    /**
     * The !! needs a non-null list; an empty one shows a toast instead of the dialog.
     */
    override fun showPolicyCfg(it: PolicyCfgInfo) {
        if (it.merPolicyCfgList!!.isNotEmpty()) {
            PolicyCfgDialog.show(this, it.merPolicyCfgList, this)
        } else {
            showToast("未查到对应的押金政策")
        }
    }

    /**
     * The label joins code and name with no separator, and a null part prints as the text null,
     * while the stored codes fall back to empty.
     */
    override fun onItemSelected(itemInfo: PolicyCfgItemInfo) {
        mPolicySigns.text = itemInfo.policyCode + itemInfo.policyName
        policyCode = itemInfo.policyCode ?: ""
        depositFlag = itemInfo.depositFlag ?: ""
    }

    override fun initView() {
        super.initView()
        mABC.titleTextView.text = "企业商户入网"
        // The casts are non-null, so the screen needs both extras present in argsBundle.
        merchantInfo = argsBundle?.getSerializable("REPORT_BASIC_BUSINESS_SECOND_MERCHANT") as BusinessMerchantInfo
        merInfoItem = argsBundle?.getSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO") as MerInFoToAppItemInfo
        presenter?.clearForm()
    }

    override fun initListeners() {
        super.initListeners()
        mProductType.setOnClickListener(this)
        mProfitType.setOnClickListener(this)
        mSettlementMode.setOnClickListener(this)
        mDoubleImmunity.setOnClickListener(this)
        mProductFee.setOnClickListener(this)
        mSweep.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        // The left icon closes this screen without saving anything.
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mPolicySigns.setOnClickListener(this)

    }

    /**
     * Only fee-rate events are handled; any other event code is ignored.
     */
    override fun onEventReceived(event: BaseEvent) {
        when (event.code) {
            Constants.EventBusCode.feeRateSelected -> {
                event as ReportFeeEvent
                remarks = event.remarks
                lendRemarks = event.lendRemarks
                eventRateCode = event.rateCode
                // The fee placeholder is swapped for the two-line borrow/lend display once a rate
                // is known.
                mFeeLL.visibility = View.VISIBLE
                mFeeTV.visibility = View.GONE
                mBorrow.text = "【借】"
                // Only the part after the first colon is shown, up to any second colon, so "a:b:c"
                // shows "b"; a remark without a colon shows nothing.
                mBorrowTV.text = remarks.split(":").getOrNull(1)
                mLend.text = "【贷】"
                mLendTV.text = lendRemarks.split(":").getOrNull(1)
            }
            else -> {
            }
        }
    }

    override fun onChooseProduct(item: BrandChannelProductItemInfo) {
        mProductType.text = item.typeName
        productTypeCode = item.productType ?: ""
    }

    /**
     * A serial already on merInfoItem is shown and locked, and the scan button becomes INVISIBLE,
     * keeping its space; a blank serial leaves the field editable and scannable.
     */
    override fun clearForm() {
        if (merInfoItem?.terminalSeqNum.isNullOrBlank()) {
            mTerminalNum.setFocusable(true)
            mSweep.visibility = View.VISIBLE
        } else {
            mTerminalNum.setText(merInfoItem?.terminalSeqNum)
            mTerminalNum.setFocusable(false)
            mSweep.visibility = View.INVISIBLE
        }
        mTerminalPhone.setText(merInfoItem?.tels)
    }

    /**
     * Terminal type, profit type and settlement are stored as displayed labels, but double-free,
     * policy, deposit and rate as codes.
     */
    override fun openPreview() {
        merchantInfo!!.products = getTerminalType()
        merchantInfo!!.terminalSeqNum = getProductSerial()
        merchantInfo!!.tels = getTerminalPhone()
        merchantInfo!!.profitType = getProfitType()
        merchantInfo!!.settleWay = getSettleType()
        merchantInfo!!.isDoubleFree = doubleImmunityValue
        merchantInfo!!.policyFlag = policyCode
        merchantInfo!!.depositFlag = depositFlag
        merchantInfo!!.rateCode = eventRateCode

        // With a null navBundle nothing is put, and the navigation call receives null.
        navBundle?.putSerializable("REPORT_PRODUCT_BUSINESS_SECOND_MERCHANT",
            merchantInfo)
        navBundle?.putSerializable("REPORT_SECOND_MER_INFO_TO_APP_ITEM_INFO",
            merInfoItem)
        NavigationManager.openAccountBusinessSecond(this, navBundle)
    }

    /**
     * Checks run in order and stop at the first failure, so with a terminal type chosen but no
     * profit type only the profit-type toast appears.
     */
    override fun openConfirm() {
        if (productTypeCode.isNullOrBlank()) {
            showToast("选择的终端类型数据有误")
            return
        }
        // Both values come from one profit-type choice, so one check covers them.
        if (profitTypeCode.isNullOrBlank() || rateCode.isNullOrBlank()) {
            showToast("选择的分润类型数据有误")
            return
        }
        if (settleModeValue.isNullOrBlank()) {
            showToast("选择的结算方式数据有误")
            return
        }
        navBundle?.putString("PRODUCT_PRODUCT_TYPE", productTypeCode)
        navBundle?.putString("PRODUCT_PROFIT_TYPE", profitTypeCode)
        navBundle?.putString("PRODUCT_SETTLE_MODE", settleModeValue)
        navBundle?.putString("PRODUCT_RATE_CODE", rateCode)
        NavigationManager.openRate(this, navBundle)
    }

    /**
     * An empty product-type list gives a toast instead of a dialog.
     */
    override fun showBrandChannelProducts(it: BrandChannelProductInfo) {
        if (it.brandChannelProductType.isNotEmpty()) {
            ProductTypeDialog.show(this, it.brandChannelProductType, this)
        } else {
            showToast("未查询到终端类型")
        }
    }

    override fun showBrandChannelError(msg: String?) {
        showToast(msg)
    }

    /**
     * Callback from SettlementModeDialog; a null value is stored as empty, which openConfirm then
     * rejects.
     */
    override fun onModeChosen(itemInfo: SearchDicItemInfo) {
        mSettlementMode.text = itemInfo.label
        settleModeValue = itemInfo.value ?: ""
    }

    override fun showSearchDic(it: SearchDicInfo) {
        // dictKey is what onMultiClick sets just before loadBrandChannelProducts, so the
        // dialog opened matches the field last tapped.
        when (getDictKey()) {
            "Y_N_HK" -> SearchDicDialog.show(this,
                dictKey,
                it.sysDict,
                this,
                doubleImmunityTitle)
            "settle_way" -> SettlementModeDialog.show(this, it.sysDict, this)
            else -> {
            }
        }
    }

    /**
     * Only the Y_N_HK dialog is handled here; other types change nothing.
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicItemInfo) {
        when (type) {
            "Y_N_HK" -> {
                mDoubleImmunity.text = itemInfo.label
                doubleImmunityValue = itemInfo.value ?: ""
            }
            else -> {
            }
        }
    }

    /**
     * A null or empty fee configuration list both lead to the toast.
     */
    override fun showMerFeeCfg(it: MerFeeCfgInfo) {
        if (it.merFeeCfg?.isNotEmpty() == true) {
            ProfitTypeDialog.show(this, it.merFeeCfg, this)
        } else {
            showToast("未查询到对应的分润类型")
        }
    }

    /**
     * The profit type string serves as both the label and the code.
     */
    override fun onChooseProfitType(itemInfo: MerFeeCfgItemInfo) {
        mProfitType.text = itemInfo.profitType
        profitTypeCode = itemInfo.profitType ?: ""
        rateCode = itemInfo.rateCode ?: ""
    }

    override fun showPolicyError(msg: String?) {
        showToast(msg)
    }

    override fun showMerFeeError(msg: String?) {
        showToast(msg)
    }

    override fun showSearchDicError(msg: String?) {
        showToast(msg)
    }

    override fun getLayoutId(): Int = R.layout.report_activity_product_business

    /**
     * The product-type field loads the fee configuration, and the profit-type field loads by the
     * current productTypeCode. The two dictionary fields set dictKey before loading.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mProductType ->//产品种类
                presenter?.loadMerFeeCfg()
            R.id.mProfitType ->//分润
                presenter?.loadByProductType(productTypeCode)
            R.id.mSettlementMode -> {//结算方式
                dictKey = "settle_way"
                presenter?.loadBrandChannelProducts()
            }
            R.id.mDoubleImmunity -> {//是否双免
                doubleImmunityTitle = "是否双免"
                dictKey = "Y_N_HK"
                presenter?.loadBrandChannelProducts()
            }
            R.id.mProductFee ->//产品费率
                presenter?.confirm()
            R.id.mSweep ->//扫描
                requestPermission(permissions,
                    permissionRationale)
            R.id.mConfirm ->//确认
                presenter?.submit()
            R.id.mPolicySigns ->
                presenter?.queryPolicy()
            else -> {
            }
        }
    }

    /**
     * Returning true registers the screen for events, which is how ReportFeeEvent reaches
     * onEventReceived.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * The scanned text replaces whatever is in the serial field; null contents, as on a cancelled
     * scan, only show a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            scanRequestCode -> {
                val result = IntentIntegrator.parseActivityResult(resultCode, data)
                //contents为返回值
                if (result.contents != null) {
                    mTerminalNum.setText(result.contents)
                } else {
                    showToast("请重新尝试或者手动输入!")
                }
            }
            else -> {
            }
        }
    }


}
