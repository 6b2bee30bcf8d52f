/*
 * Screen for binding a terminal by serial number, which the user either types in or scans as a
 * CODE_128 barcode. Tapping the scan control requests camera and storage permissions. Once they
 * are granted, a scan is launched, and its result comes back through onActivityResult into the
 * serial field. Tapping confirm hands off to the presenter, which reads the field back through
 * getTerminalSn and then calls onBindSuccess or showMessage.
 */
package com.zaldadex.jiafutong.view.report.activity.terminalBindList.bindTerminal

import android.Manifest
import android.content.Intent
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.report.TerminalBindResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.SweepActivity
import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.activity_terminal_bind_new_activity.*

class TerminalBindNewActivity: PermissionsActivity<TerminalBindContract.View, TerminalBindPresenter>(),
        TerminalBindContract.View {

    override fun createPresenter(): TerminalBindPresenter? {
        return TerminalBindPresenter()
    }

    override fun onBindSuccess(info: TerminalBindResponse.TerminalBindInfo) {
        // 绑定终端成功
        navBundle?.putString("MERCHANT_IN_NEW_TITLE_TYPE", "2")
        NavigationManager.openMerchantInNetResult(this, navBundle)
        finish()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun getTerminalSn(): String {
        return mTerminalSN.text.toString()
    }

    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val permissionRationale = arrayOf("需要申请摄像机和手机存储的权限")
    private val scanRequestCode = 1001
    // Runs once the requested permissions are granted; the request code lets onActivityResult tell
    // this scan's result apart from any other result.
    override fun onPermissionGranted() {
        val ins = IntentIntegrator(this)
        ins.setDesiredBarcodeFormats("CODE_128")
        ins.setOrientationLocked(false)
        ins.setCaptureActivity(SweepActivity::class.java)
        ins.setRequestCode(scanRequestCode)
        ins.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == scanRequestCode) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            val content = result.contents
            // Null contents means no barcode came back, for example when the scan did not finish
            // with an OK result, so the user is asked to retry or type the number.
            if (content != null) {
                mTerminalSN.setText(content)
            } else {
                showToast("请重新尝试或者手动输入!")
            }
        }
    }

    override fun initView() {
        super.initView()
        mABC.titleTextView.text = "终端绑定"
        mABC.leftIconView.setOnClickListener { finish() }
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mIDOCR.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_terminal_bind_new_activity
    }

    // Only mConfirm and mIDOCR are handled here; any other id gets only the base class handling.
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id) {
            R.id.mConfirm -> presenter?.submit()
            R.id.mIDOCR -> {
                requestPermission(permissions, permissionRationale)
            }
            else -> {}
        }
    }
}
