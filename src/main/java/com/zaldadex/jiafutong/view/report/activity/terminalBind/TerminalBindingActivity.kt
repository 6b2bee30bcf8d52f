/*
 * Collects the data for binding a terminal to a merchant and hands it to the presenter. The user
 * picks the product type, profit type, settlement mode, binding status and merchant type from
 * dialogs. Most of those dialogs are filled by presenter queries. The terminal number is typed or
 * scanned, and the fee rate arrives as an event-bus event. Each chosen item's label stays in its
 * TextView, while its code is kept in a field. The presenter reads both back through the contract
 * getters. Profit types depend on the product type chosen first. Each dictionary query needs
 * dictCode set beforehand so the answer opens the right dialog.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBind

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.dialog.MerchantTypeDialog
import com.zaldadex.jiafutong.dialog.ProductTypeDialog
import com.zaldadex.jiafutong.dialog.ProfitTypeDialog
import com.zaldadex.jiafutong.dialog.SearchDicDialog
import com.zaldadex.jiafutong.dialog.SettlementModeDialog
import com.zaldadex.jiafutong.model.data.report.BrandChannelProductTypeResponse
import com.zaldadex.jiafutong.model.data.report.MerFeeCfgResponse
import com.zaldadex.jiafutong.model.data.report.SearchDicResponse
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.model.event.ReportFeeEvent
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.google.zxing.integration.android.IntentIntegrator

import per.goweii.actionbarex.common.ActionBarCommon
import per.goweii.actionbarex.common.OnActionBarChildClickListener
import com.zaldadex.jiafutong.utils.Constants

class TerminalBindingActivity : PermissionsActivity<TerminalBindingContract.View, TerminalBindingPresenter>(),
        TerminalBindingContract.View,
        ProductTypeDialog.ChooseProductListener,
        ProfitTypeDialog.ChooseProfitTypeListener,
        SettlementModeDialog.ChooseSettlementModeListener,
        SearchDicDialog.SearchDicListener,
        MerchantTypeDialog.ChooseProductListener {

    /**
     * Code of the chosen product item. It stays blank until a product is picked and is sent as-is
     * to queryProfitType, so querying profit types first sends an empty string.
     */
    private var productType = ""
    private var profitType = ""
    /**
     * Set together with profitType in onChooseProfitType, and goToNextStep rejects the form unless
     * both are non-blank.
     */
    private var rateCode = ""
    /**
     * Decides which dictionary queryDict fetches and which dialog onDictLoaded opens. It is
     * overwritten just before each queryDict call, with only "settle_way" or "Y_N_HK" used here.
     */
    private var dictCode = ""
    private var settleMode = ""
    /**
     * Title for the binding-status dialog, assigned only when the binding row is tapped.
     */
    private var bindPrompt = ""
    private val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    private val permissionRationale = arrayOf("需要申请摄像机和手机存储的权限")
    /**
     * Given to the scanner and matched in onActivityResult, so results from other requests are
     * left to the superclass.
     */
    private val scanRequestCode = 1001
    private var merchantType = ""
    /**
     * Labels shown by the merchant type dialog. onProductChosen matches these exact strings, so a
     * changed label must also be changed there.
     */
    private val merchantTypes = arrayListOf("小微户", "企业户")
    /**
     * Value of the chosen Y_N_HK dictionary item. It stays empty until the user picks one.
     */
    private var terminalBindCode = ""
    private var remarks = ""
    private var lendRemarks = ""
    /**
     * Rate code delivered by the fee event. It is kept apart from rateCode, which comes from the
     * profit type choice.
     */
    private var feeRateCode = ""

    override fun getLayoutId(): Int = R.layout.report_activity_terminal_binding

    override fun needsEventBus(): Boolean = true

    /**
     * Registers this activity as the click listener for each form row, with the clicks handled in
     * onMultiClick.
     */
    override fun initListeners() {
        super.initListeners()
        (this.findViewById<View>(R.id.mProductType) as TextView).setOnClickListener(this)
        (this.findViewById<View>(R.id.mProfitType) as TextView).setOnClickListener(this)
        (this.findViewById<View>(R.id.mSettlementMode) as TextView).setOnClickListener(this)
        (this.findViewById<View>(R.id.mProductFee) as LinearLayout).setOnClickListener(this)
        (this.findViewById<View>(R.id.mTerminalBind) as TextView).setOnClickListener(this)
        (this.findViewById<View>(R.id.mSweep) as ImageView).setOnClickListener(this)
        (this.findViewById<View>(R.id.mConfirm) as TextView).setOnClickListener(this)
        (this.findViewById<ActionBarCommon>(R.id.mABC))
                .setOnLeftIconClickListener(object : OnActionBarChildClickListener {
                    // The back icon closes the screen without keeping any entered data.
                    override fun onClick(v: View) {
                        finish()
                    }
                })
        (this.findViewById<View>(R.id.mMerchantType) as TextView).setOnClickListener(this)
    }

    override fun initView() {
        super.initView()
        // A title passed by the caller replaces the default; a missing or blank one falls back to
        // the default text.
        val title = argsBundle?.getString("HOME_TITLE")
        val abc = (this.findViewById<ActionBarCommon>(R.id.mABC))
        val titleTV = abc.titleTextView
        if (title.isNullOrBlank()) {
            titleTV.text = "终端绑定"
        } else {
            titleTV.text = title
        }
    }

    override fun createPresenter(): TerminalBindingPresenter? {
        return TerminalBindingPresenter()
    }

    /**
     * Most rows ask the presenter for data, whose answer returns through showProductTypeDialog,
     * showProfitTypeDialog or onDictLoaded. The scan row only requests permissions, and the
     * merchant row opens its dialog locally from merchantTypes.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mProductType -> {
                presenter?.queryProductType()
            }
            R.id.mProfitType -> {
                presenter?.queryProfitType(productType)
            }
            R.id.mSettlementMode -> {
                // dictCode must be assigned before queryDict, because onDictLoaded reads it to
                // pick the dialog.
                dictCode = "settle_way"
                presenter?.queryDict()
            }
            R.id.mProductFee -> {
                presenter?.queryProductFee()
            }
            R.id.mTerminalBind -> {
                bindPrompt = "是否已做终端绑定"
                dictCode = "Y_N_HK"
                presenter?.queryDict()
            }
            R.id.mSweep -> {
                // The scanner starts from onPermissionGranted once both permissions are granted.
                requestPermission(permissions, permissionRationale)
            }
            R.id.mConfirm -> {
                presenter?.submit()
            }
            R.id.mMerchantType -> {
                MerchantTypeDialog.show(this, merchantTypes, this)
            }
        }
    }

    /**
     * Returns the displayed label, not the productType code.
     */
    override fun getProductTypeText(): String? {
        val tv = this.findViewById<View>(R.id.mProductType) as TextView
        return tv.text.toString()
    }

    override fun onEventReceived(event: BaseEvent) {
        // Only feeRateSelected events are handled. The cast below relies on that code always
        // arriving in a ReportFeeEvent.
        if (event.code == Constants.EventBusCode.feeRateSelected) {
            val reportFeeEvent = event as ReportFeeEvent
            remarks = reportFeeEvent.remarks
            lendRemarks = reportFeeEvent.lendRemarks
            // The fee area switches from the single placeholder text to separate debit and credit
            // rows.
            feeRateCode = reportFeeEvent.rateCode
            (this.findViewById<View>(R.id.mFeeLL) as LinearLayout).visibility = View.VISIBLE
            (this.findViewById<View>(R.id.mFeeTV) as TextView).visibility = View.GONE
            (this.findViewById<View>(R.id.mBorrow) as TextView).text = "【借】"
            (this.findViewById<View>(R.id.mLend) as TextView).text = "【贷】"
            val borrowTV = this.findViewById<View>(R.id.mBorrowTV) as TextView
            // Shows only the text between the first and second colon of remarks, so "借记:0.6"
            // displays "0.6". Remarks without a colon show nothing.
            borrowTV.text = remarks.split(":").getOrNull(1)
            val lendTV = this.findViewById<View>(R.id.mLendTV) as TextView
            // Same split rule as the debit line: only the segment after the first colon of
            // lendRemarks is shown.
            lendTV.text = lendRemarks.split(":").getOrNull(1)
        }
    }

    override fun showProductTypeDialog(info: BrandChannelProductTypeResponse.BrandChannelProductInfo) {
        // An empty product list gives a toast instead of an empty dialog.
        if (info.brandChannelProductType.isNotEmpty()) {
            ProductTypeDialog.show(this, info.brandChannelProductType, this)
        } else {
            showToast("未查询到终端类型")
        }
    }

    override fun onChooseProduct(item: BrandChannelProductTypeResponse.BrandChannelProductItemInfo) {
        var tv = this.findViewById<View>(R.id.mProductType) as TextView
        tv.text = item.typeName
        // A null product code is stored as empty, which goToNextStep later rejects.
        productType = item.productType.orEmpty()
    }

    override fun showProfitTypeDialog(info: MerFeeCfgResponse.MerFeeCfgInfo) {
        // A null list and an empty list both end in the toast.
        if (info.merFeeCfg?.isNotEmpty() == true) {
            ProfitTypeDialog.show(this, info.merFeeCfg, this)
        } else {
            showToast("未查询到对应的分润类型")
        }
    }

    override fun onChooseProfitType(itemInfo: MerFeeCfgResponse.MerFeeCfgItemInfo) {
        var tv = this.findViewById<View>(R.id.mProfitType) as TextView
        tv.text = itemInfo.profitType
        // The label shown is the profit type itself, and both it and the rate code are kept for
        // goToNextStep.
        profitType = itemInfo.profitType.orEmpty()
        rateCode = itemInfo.rateCode.orEmpty()
    }

    override fun showLoadError(msg: String?) {
        showToast(msg)
    }

    override fun showQueryError(msg: String?) {
        showToast(msg)
    }

    override fun showSubmitError(msg: String?) {
        showToast(msg)
    }

    override fun showBindError(msg: String?) {
        showToast(msg)
    }

    /**
     * Returns the displayed label, while the settlement code sits in settleMode.
     */
    override fun getSettlementMode(): String? {
        return (this.findViewById<View>(R.id.mSettlementMode) as TextView).text.toString()
    }

    override fun getTerminalBindCode(): String? {
        return terminalBindCode
    }

    override fun onDictLoaded(info: SearchDicResponse.SearchDicInfo) {
        // The dialog is chosen by the current dictCode; any other code shows nothing.
        when (getDictCode()) {
            "settle_way" -> {
                SettlementModeDialog.show(this, info.sysDict, this)
            }
            "Y_N_HK" -> {
                // dictCode is passed as the type, and onItemSelected matches it back when the user
                // picks.
                SearchDicDialog.show(this, dictCode, info.sysDict, this, bindPrompt)
            }
        }
    }

    override fun onModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo) {
        var tv = this.findViewById<View>(R.id.mSettlementMode) as TextView
        tv.text = itemInfo.label
        // A null value is stored as empty, which goToNextStep rejects.
        settleMode = itemInfo.value.orEmpty()
    }

    /**
     * type is the dictionary code given to SearchDicDialog.show, and only "Y_N_HK" is acted on.
     */
    override fun onItemSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo) {
        when (type) {
            "Y_N_HK" -> {
                var tv = this.findViewById<View>(R.id.mTerminalBind) as TextView
                tv.text = itemInfo.label
                terminalBindCode = itemInfo.value.orEmpty()
            }
        }
    }

    override fun getPhone(): String? {
        // Input fields are read at call time, so an untouched field yields an empty string.
        return (this.findViewById<View>(R.id.mPhone) as ClearEditText).text.toString()
    }

    override fun getMerchantType(): String? {
        // Stays empty until a merchant type is chosen; after that it is "0" or "1".
        return merchantType
    }

    override fun getMerchantName(): String? {
        return (this.findViewById<View>(R.id.mMerchantName) as ClearEditText).text.toString()
    }

    override fun getMerchantNum(): String? {
        return (this.findViewById<View>(R.id.mMerchantNum) as ClearEditText).text.toString()
    }

    override fun getTerminalNum(): String? {
        return (this.findViewById<View>(R.id.mTerminalNum) as ClearEditText).text.toString()
    }

    override fun getProfitTypeText(): String? {
        val tv = this.findViewById<View>(R.id.mProfitType) as TextView
        return tv.text.toString()
    }

    /**
     * Checks the stored codes in order, stopping at the first blank one with its own toast. Only
     * when all pass are the four codes added to navBundle and the rate screen opened; with a null
     * navBundle the puts are skipped.
     */
    override fun goToNextStep() {
        if (productType.isBlank()) {
            showToast("选择的终端类型数据有误")
            return
        }
        if (profitType.isBlank() || rateCode.isBlank()) {
            showToast("选择的分润类型数据有误")
            return
        }
        if (settleMode.isBlank()) {
            showToast("选择的结算方式数据有误")
            return
        }
        navBundle?.putString("PRODUCT_PRODUCT_TYPE", productType)
        navBundle?.putString("PRODUCT_PROFIT_TYPE", profitType)
        navBundle?.putString("PRODUCT_SETTLE_MODE", settleMode)
        navBundle?.putString("PRODUCT_RATE_CODE", rateCode)
        NavigationManager.openRate(this, navBundle)
    }

    override fun getDictCode(): String? {
        return dictCode
    }

    override fun getFeeRateCode(): String? {
        return feeRateCode
    }

    override fun onTerminalBindSuccess(info: TerminalBindResponse.TerminalBindInfo) {
        // Sets the title-type flag for the result screen. finish() then removes this form, so Back
        // from the result does not return to it.
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "2")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        finish()
    }

    /**
     * The chosen label is shown as-is, and any label other than the two known ones leaves
     * merchantType unchanged.
     */
    override fun onProductChosen(item: String) {
        val tv = (this.findViewById<View>(R.id.mMerchantType) as TextView)
        tv.text = item
        // Merchant type code sent to the server: "0" small/micro, "1" enterprise
        when (item) {
            "小微户" -> merchantType = "0"
            "企业户" -> merchantType = "1"
        }
    }

    override fun onPermissionGranted() {
        val intentIntegrator = IntentIntegrator(this)
        // The scan accepts only CODE_128 barcodes, uses SweepActivity as the capture screen and
        // allows rotation.
        intentIntegrator.setDesiredBarcodeFormats("CODE_128")
        intentIntegrator.setOrientationLocked(false)
        intentIntegrator.setCaptureActivity(SweepActivity::class.java)
        intentIntegrator.setRequestCode(scanRequestCode)
        intentIntegrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scan results are recognised by the request code set in onPermissionGranted.
        if (requestCode == scanRequestCode) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            val extra = result.contents
            // contents is null when the scan is cancelled or reads nothing; a successful scan
            // overwrites the terminal number field.
            if (extra != null) {
                (this.findViewById<View>(R.id.mTerminalNum) as ClearEditText).setText(extra)
            } else {
                showToast("请重新尝试或者手动输入!")
            }
        }
    }
}
