/*
 * Shows the outcome of activating a fixed QR code, read from a serialized BindCriterionQrCodeUrl
 * passed in the launch bundle. A "0000" code fills in product type, model, SN and open time, and
 * any other code switches to the failure layout with the server message. For modelType "1" it asks
 * BindResltPresenter for devices matching the SN, and the answer decides whether the relate-device
 * row or the close button is shown. The SN can be copied to the clipboard or carried to the
 * relate-device screen.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindResult

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse.FixedCodeDeviceInfo
import com.zaldadex.jiafutong.utils.NavigationManager
import kotlinx.android.synthetic.main.activity_bind_result.*

/**
 * 二维码页面激活跳转页
 */
class BindResltActivity : BaseActivity<BindResultContract.View, BindResltPresenter>(), BindResultContract.View {

    // Filled in initView and read afterwards by showDeviceList, the click handlers and
    // getSerialNumber.
    private var bindCriterionUrl: BindCriterionQrCodeUrl? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_result
    }

    override fun createPresenter(): BindResltPresenter? {
        return BindResltPresenter()
    }

    override fun initView() {
        super.initView()
        val bundle = argsBundle
        // The bundle must hold this object under the key "BindCriterionQrCodeUrl", because casting
        // to the non-null type throws when it is absent.
        bindCriterionUrl = bundle?.getSerializable("BindCriterionQrCodeUrl") as BindCriterionQrCodeUrl
        if ("0000" == bindCriterionUrl?.code) {
            if ("1" == bindCriterionUrl?.modelType) {
                // Only modelType "1" starts the device lookup, with a loading indicator, and other
                // types leave the row and button state as they are.
                presenter?.queryDevices(true)
            }
            mTvType.text = bindCriterionUrl?.productType
            mTvXingHao.text = bindCriterionUrl?.productNo
            mTvSn.text = bindCriterionUrl?.sn
            mTvTime.text = bindCriterionUrl?.merOpenTime
        } else {
            // In the failure layout the relation row is invisible but keeps its space, and the
            // close button is shown.
            mIvResult.setImageResource(R.drawable.payment_icon_fail)
            mTvState.text = "激活失败"
            mTvMsg.visibility = View.VISIBLE
            mTvMsg.text = bindCriterionUrl?.msg
            llRelation.visibility = View.INVISIBLE
            llSuccess.visibility = View.GONE
            close.visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }
        mABC.rightTextView.setOnClickListener {
            // Opens the rule description page through NavigationManager.openRateDetail, with its
            // URL and title placed in navBundle.
            navBundle?.putString("webUrl", "https://h5.example/#/ruleDescription")
            navBundle?.putString("title", "规则说明")
            NavigationManager.openRateDetail(this@BindResltActivity, navBundle)
        }
        // These four views are handled by id in onMultiClick.
        mClose.setOnClickListener(this)
        mRelation.setOnClickListener(this)
        close.setOnClickListener(this)
        mTvCopy.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        // This is the default state before any device result: the relation row is hidden and the
        // close button is shown.
        llRelation.visibility = View.GONE
        close.visibility = View.VISIBLE
    }

    override fun showDeviceListError(msg: String) {
        // A failed lookup returns to the same state as initWindow, and msg is not displayed.
        llRelation.visibility = View.GONE
        close.visibility = View.VISIBLE
    }

    override fun showDeviceList(fixedCodeDeviceInfo: List<FixedCodeDeviceInfo>, fromQuery: Boolean) {
        // The relation row appears only when activation succeeded and at least one device came
        // back. For example, code "0000" with one device shows the row and hides close, while an
        // empty list keeps close.
        if ("0000" == bindCriterionUrl?.code) {
            if(fixedCodeDeviceInfo.size > 0){
                llRelation.visibility = View.VISIBLE
                close.visibility = View.GONE
            }else{
                llRelation.visibility = View.GONE
                close.visibility = View.VISIBLE
            }
        } else {
            llRelation.visibility = View.GONE
            close.visibility = View.VISIBLE
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mClose, R.id.close -> finish()
            R.id.mRelation -> {
                // The SN is passed to the relate-device screen, and this page finishes so that
                // back navigation does not return to it.
                navBundle?.putString("SN", bindCriterionUrl?.sn)
                NavigationManager.openChooseRelationDevice(this, navBundle)
                finish()
            }
            R.id.mTvCopy -> {
                val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //将SN复制到剪切板
                mClipboardManager.setText(bindCriterionUrl?.sn)
                showToast("已复制到剪切板")
            }
        }
    }

    override fun getSerialNumber(): String {
        // The presenter uses this value as the query's sn, and a null sn becomes the text "null".
        return bindCriterionUrl?.sn.toString()
    }
}
