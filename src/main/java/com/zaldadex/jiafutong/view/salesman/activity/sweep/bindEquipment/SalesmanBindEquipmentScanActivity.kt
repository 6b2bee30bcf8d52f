/*
 * Shows the device found by a scanned QR code and lets a salesman bind it to a merchant office.
 * The opening bundle supplies the code info, the code URL and the office code. A rescan comes back
 * through onActivityResult and asks the presenter to query the new code, and that result arrives
 * in onQrCodeInfoLoaded. The bind button opens a confirm dialog, and onBindConfirm binds the
 * serial from getEquipmentSn; on success the result screen opens and this one closes. The
 * presenter reads its request values through the getter overrides.
 */
package com.zaldadex.jiafutong.view.salesman.activity.sweep.bindEquipment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.SalesmanBindEquipmentConfirmDialog
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_bind_equipment_scan.*

/**
 * 扫码绑定设备情况扫码界面
 */
class SalesmanBindEquipmentScanActivity : BackBaseActivity<SalesmanBindEquipmentScanContract.View, SalesmanBindEquipmentScanPresenter>(), SalesmanBindEquipmentScanContract.View, SalesmanBindEquipmentConfirmDialog.BindEqListener {

    // Current code details, set from the opening bundle and replaced only by a query whose data
    // code is "0000"; its serial is the one that gets bound.
    private  var qrCodeInfo: QueryCriterionQrCodeInfo?= null
    // Overwritten by every scan result, even a null one, before any query runs.
    private  var qrCodeUrl: String? = ""  // 二维码连接地址
    private  var pendingText = ""
    // Empty when the bundle lacks it; sent as merOfficeUid in both requests and passed to the
    // scanner and the result screen.
    private var officeCode = ""  //商户网点号


    // With no info or no serial this returns the text "null", because toString on a null value
    // gives that.
    override fun getEquipmentSn(): String {
        return qrCodeInfo?.sn.toString()
    }

    // The info is stored only when its code is "0000"; a failing code only shows its message and
    // keeps the earlier value.
    override fun onQrCodeInfoLoaded(info: QueryCriterionQrCodeInfo?) {
        if(info?.code != "0000"){
            showToast(info?.msg)
        } else {
            qrCodeInfo = info
        }
    }

    override fun createPresenter(): SalesmanBindEquipmentScanPresenter? {
        return SalesmanBindEquipmentScanPresenter()
    }


    // Confirming in the dialog starts bindEquipment, which sends the serial from getEquipmentSn
    // with the office code.
    override fun onBindConfirm() {
        presenter?.bindEquipment()
    }

    // Reuses navBundle so the result screen gets the bind data and the office code.
    override fun onBindSuccess(data: BindCriterionQrCodeUrl?) {
        navBundle?.putSerializable("BindCriterionQrCodeUrl",data)
        navBundle?.putString("OFFICECODE",officeCode)
        NavigationManager.openSalesmanBindResult(this, navBundle)
        finish()
    }

    override fun getQrCodeUrl(): String {
        return qrCodeUrl.toString()
    }

    override fun initListeners() {
        super.initListeners()
        mBind.setOnClickListener(this)
        mToScan.setOnClickListener(this)
    }

    override fun getMerOfficeUid(): String {
        return officeCode
    }

    override fun onBindError(msg: String?) {
        showToast(msg)
    }


    @SuppressLint("ResourceAsColor")
    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("扫描结果")
        // The cast is to a non-null type, so the bundle must hold this entry or the cast throws.
        qrCodeInfo = argsBundle?.getSerializable("QRCODE_INFO") as QueryCriterionQrCodeInfo
        qrCodeUrl = argsBundle?.getString("QRCODE_URL")
        qrCodeInfo?.productImg?.let {
            GlideUtils.loadArgbBitmap(this, it, mCodeBrand)
        }
        officeCode = argsBundle?.getString("OFFICECODE","").toString()
        // The labels are filled only here, so a later query changes qrCodeInfo but not what the
        // screen shows.
        mProductName.text = qrCodeInfo?.productName
        mEqualpmentSN.text = qrCodeInfo?.sn
        // A merOpenStatus of "0" shows "绑定" in font_four; any other value, null included, shows
        // "未绑定" in the default color.
        if(qrCodeInfo?.merOpenStatus == "0"){
            mCodeStatus.text = "绑定"
            mCodeStatus.setTextColor(resources.getColor(R.color.font_four))
        }else{
            mCodeStatus.text = "未绑定"
        }
    }

    override fun getLayoutId()= R.layout.activity_bind_equipment_scan

    override fun onQueryError(msg: String?) {
        showToast(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This check does not return, so after finish the request-code branches below still run.
        if (resultCode  == Constants.scanToPay.bindEquipmentOpenedResultCode){
            finish()
        }
        if (requestCode == Constants.scanToPay.bindEquipmentScanRequestCode) {
            // This branch queries on any non-null contents, even an empty string, while the camera
            // branch below also skips empty text.
            val scanResult = IntentIntegrator.parseActivityResult(resultCode, data)
            qrCodeUrl = scanResult.contents
            Log.d("扫一扫绑定设备信息", qrCodeUrl.toString())
            if (qrCodeUrl != null) {
                presenter?.queryQrCodeInfo()
            }
        }else if(requestCode == Constants.scanToPay.cameraScanCode){
            qrCodeUrl = data?.extras?.getString(Constants.scanToPay.keyQrScan)
            Log.d("扫一扫绑定设备信息", qrCodeUrl.toString())
            if(!TextUtils.isEmpty(qrCodeUrl)){
                presenter?.queryQrCodeInfo()
            }
        }
    }
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.mBind -> {
                // The dialog shows the on-screen serial set in initWindow, while the bind request
                // sends getEquipmentSn.
                val sn =   mEqualpmentSN.text.toString()
                // A blank serial warns and the dialog does not open.
                if(sn.isBlank()) {
                    showToast("设备序列号获取失败")
                    return
                }
                SalesmanBindEquipmentConfirmDialog.show(this, mEqualpmentSN.text.toString(), this)
            }
            com.jiahe.jiafutong.R.id.mToScan -> {
                // Camera and storage must both be granted; the scanner then gets navBundle with
                // the office code under "extra_key", and its result returns under cameraScanCode.
                RxPermissions(this)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe {
                        if(it){
                            val intent = Intent(
                                this,
                                SalesmanScannActivity::class.java
                            )
                            navBundle?.putString("OFFICECODE",officeCode)
                            intent.putExtra("extra_key", navBundle)
                            startActivityForResult(intent, Constants.scanToPay.cameraScanCode)
                        }else{
                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                        }
                    }

            }

        }
    }

}
