/*
 * Shows the result of binding a scanned device and offers follow-up actions. initView reads the
 * bind result and office code from argsBundle, draws a success or failure layout, and asks the
 * presenter to query devices. The presenter reads getSn, getModelType and getMerOfficeUid back
 * from this activity, so both fields must be set before that query runs. A non-empty device list
 * sets hasDevices, which decides whether the relation button moves on or only shows a toast.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindResult

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.DevicesInfoResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_salesman_bind_result.*

class SalesmanBindResltActivity : BaseActivity<SalesmanBindResultContract.View, SalesmanBindResltPresenter>(), SalesmanBindResultContract.View {
    // Bind result passed in by the caller. Its sn and modelType feed the presenter query, the
    // relation navigation and the copy action.
    private var qrCodeUrl: BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl? = null
    private var officeCode = ""
    // Starts false and is only ever set to true, by onDevicesLoaded. Until the query returns a
    // non-empty list, the relation button only shows a toast.
    private var hasDevices = false

    override fun createPresenter(): SalesmanBindResltPresenter? {
        return SalesmanBindResltPresenter()
    }

    override fun onDevicesLoaded(fixedCodeDeviceInfo: MutableList<DevicesInfoResponse.FixedCodeDeviceInfo>, isLoadMore: Boolean) {
        if (fixedCodeDeviceInfo.size>0){
            hasDevices = true
        }
    }

    override fun getSn(): String {
        // Kotlin's toString on a null receiver gives the text "null", so a missing result or sn
        // yields "null" here rather than an empty string.
        return qrCodeUrl?.sn.toString()
    }

    override fun showDevicesError(msg: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_salesman_bind_result
    }

    // Same null-to-"null" behaviour as getSn; the presenter then treats any value other than "1"
    // alike.
    override fun getModelType(): String {
        return qrCodeUrl?.modelType.toString()
    }

    override fun initView() {
        super.initView()
        qrCodeUrl = argsBundle?.getSerializable("BindCriterionQrCodeUrl") as BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl
        officeCode = argsBundle?.getString("OFFICECODE", "").toString()
        // Must follow the two assignments above, because the presenter calls this activity's
        // getters while it builds the request parameters.
        presenter?.requestBindStatus(true)
        // "0000" selects the success layout; any other code, including a null one, shows the
        // failure icon and the server message.
        if (qrCodeUrl?.code == "0000"){
            llSuccess.visibility = View.VISIBLE
            mTvType.text = qrCodeUrl?.productType
            mTvXingHao.text = qrCodeUrl?.productNo
            mTvSn.text = qrCodeUrl?.sn
            mTvTime.text = qrCodeUrl?.merOpenTime
        }else{
            llSuccess.visibility = View.INVISIBLE
            mIvResult.setImageResource(R.drawable.payment_icon_fail)
            mTvState.text = "绑定失败"
            mTvMsg.visibility = View.VISIBLE
            mTvMsg.text = qrCodeUrl?.msg
        }
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }
        mABC.rightTextView.setOnClickListener {
            navBundle?.putString("webUrl", "https://rules.example/#/newRuleDescription")
            navBundle?.putString("title", "规则说明")
            NavigationManager.openRateDetail(this,navBundle)
        }
        mBind.setOnClickListener(this)
        mRelation.setOnClickListener(this)
        mTvCopy.setOnClickListener(this)
    }

    override fun getMerOfficeUid(): String {
        return officeCode
    }

    override fun initWindow() {
        super.initWindow()
    }

    // Handles the three clickable views registered in initListeners.
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBind -> { // 绑定更多设备
                val rxPermissions = RxPermissions(this)
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe {
                            // The single boolean is true only when every requested permission is
                            // granted. Only then does the scanner open with the office code, and
                            // this screen closes.
                            if (it) {
                                val intent = Intent(this@SalesmanBindResltActivity, SalesmanScannActivity::class.java)
                                navBundle?.putString("OFFICECODE", officeCode)
                                intent.putExtra("extra_key", navBundle)
                                startActivity(intent)
                                finish()
                            } else {
                                showToast("请在系统设置给予APP 相机，存储等相关权限")
                            }
                        }
            }
            com.jiahe.jiafutong.R.id.mRelation -> {//去关联
                // hasDevices comes from the asynchronous device query, so a tap before that reply
                // arrives gets the toast.
                if (hasDevices){
                    navBundle?.putString("SN", qrCodeUrl?.sn)
                    navBundle?.putString("MODELTYPE", qrCodeUrl?.modelType)
                    navBundle?.putString("OFFICECODE", officeCode)
                    NavigationManager.openSalesmanChooseRelationDevice(this@SalesmanBindResltActivity,navBundle)
                    finish()
                }else{
                    showToast("您还未绑定可关联设备，请点击绑定更多设备进行绑定")
                }
            }
            com.jiahe.jiafutong.R.id.mTvCopy -> {//复制
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the device serial number, which is the same value shown in mTvSn on
                // success.
                clipboardManager.setText(qrCodeUrl?.sn)
                showToast("已复制到剪切板")
            }
        }
    }
}
