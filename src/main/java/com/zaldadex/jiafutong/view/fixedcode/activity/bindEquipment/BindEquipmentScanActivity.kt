/*
 * Shows the details of a scanned device QR code and lets the user bind the device or scan another
 * code. The caller passes the queried info and raw URL in argsBundle, and initWindow fills the
 * labels from them. A rescan asks for permissions, opens ScannActivity and, in onActivityResult,
 * stores the new URL and asks the presenter to query it, which calls back into showQueryResult.
 * The bind button opens a confirmation dialog, whose onConfirm makes the presenter send the bind
 * request. The presenter reads the serial through getSerialNumber, and on success this screen
 * opens the bind result screen and closes.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.bindEquipment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.BindEquipmentConfirmDialog
import com.zaldadex.jiafutong.model.data.fixedcode.BindCriterionQrCodeUrlResponse
import com.zaldadex.jiafutong.model.data.fixedcode.QueryCriterionQrCodeInfoResponse
import com.zaldadex.jiafutong.utils.Constants
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan.ScannActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_bind_equipment_scan.*

/**
 * @description :扫一扫绑定设备
 */
class BindEquipmentScanActivity : BackBaseActivity<BindEquipmentScanContract.View, BindEquipmentScanPresenter>(),BindEquipmentScanContract.View,BindEquipmentConfirmDialog.BindEqListener{
    // The presenter reads this when it builds the bind request. The value comes from scanInfo, not
    // from the text in mEqualpmentSN.
    override fun getSerialNumber(): String {
        return scanInfo?.sn.toString()
    }

    // Set from the launch bundle in initWindow. It is replaced each time the presenter delivers a
    // query result.
    private var scanInfo: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?=null
    // The last scanned URL. The presenter reads it through getQrCodeUrl when it sends a query.
    private var qrCodeUrl:String?=""
    private var result = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_bind_equipment_scan
    }

    override fun createPresenter(): BindEquipmentScanPresenter? {
        return BindEquipmentScanPresenter()
    }

    // The presenter calls this only when the outer response code is "0000". The inner info carries
    // its own code; when that code differs, its msg is toasted, but the info is still kept.
    override fun showQueryResult(info: QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo?) {
        scanInfo=info
        if (info?.code!="0000"){
            showToast(info?.msg)
        }
    }

    // The confirmation dialog calls this once the user accepts the bind.
    override fun onConfirm() {
        presenter?.bindBySerialNumber()
    }

    override fun onBindSuccess(
        urlInfo: BindCriterionQrCodeUrlResponse.BindCriterionQrCodeUrl?
    ) {
        // If navBundle is null, the safe call skips the put and openBindResult receives null.
        navBundle?.putSerializable("BindCriterionQrCodeUrl",urlInfo)
        NavigationManager.openBindResult(this,navBundle)
        // Closing this screen keeps Back on the result screen from returning to a bound scan.
        finish()
    }

    override fun getQrCodeUrl(): String {
        return qrCodeUrl.toString()
    }

    override fun initListeners() {
        super.initListeners()
        // Both clicks are handled in onMultiClick.
        mBind.setOnClickListener(this)
        mToScan.setOnClickListener(this)

    }

    override fun showBindError(msg: String?) {
        showToast(msg)
    }
    @SuppressLint("ResourceAsColor")
    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("扫描结果")
        // Expects the info under "QRCODE_INFO" and the raw URL under "QRCODE_URL".
        scanInfo = argsBundle?.getSerializable("QRCODE_INFO") as QueryCriterionQrCodeInfoResponse.QueryCriterionQrCodeInfo
        qrCodeUrl = argsBundle?.getString("QRCODE_URL")
        scanInfo?.productImg?.let {
            GlideUtils.loadArgbBitmap(this, it,mCodeBrand)
        }
        mProductName.text=scanInfo?.productName
        mEqualpmentSN.text =scanInfo?.sn
        // A merOpenStatus of "0" shows the activated text in font_four colour. Any other value,
        // null included, shows the not-activated text in the default colour.
        if(scanInfo?.merOpenStatus=="0"){
            mCodeStatus.text="激活"
            mCodeStatus.setTextColor(resources.getColor(R.color.font_four))
        }else{
            mCodeStatus.text="未激活"
        }

    }

    override fun showQueryError(msg: String?) {
        showToast(msg)
    }

    override  fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // finish is triggered by this result code whatever request it answers, and the branches
        // below still run afterwards.
        if (resultCode==Constants.scanToPay.bindEquipmentOpenedResultCode) finish()

        if (requestCode == Constants.scanToPay.bindEquipmentScanRequestCode) {
            // The ZXing result carries null contents when the scan was cancelled, so no query is
            // sent in that case.
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            qrCodeUrl=result.contents
            Log.d("扫一扫绑定设备信息",qrCodeUrl.toString())
            if (qrCodeUrl != null) {
                presenter?.queryByQrCodeUrl()
            }

        }else if (requestCode ==  Constants.scanToPay.cameraScanCode) {
            val bundle = data?.extras
             qrCodeUrl=bundle?.getString(Constants.scanToPay.keyQrScan)
            Log.d("扫一扫绑定设备信息",qrCodeUrl.toString())
            if (qrCodeUrl != null) {
                if (!TextUtils.isEmpty(qrCodeUrl!!)){
                    presenter?.queryByQrCodeUrl()
                }



            }


        }
    }
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            com.jiahe.jiafutong.R.id.mBind->{

                // Binding needs a non-blank serial on screen before the dialog is shown.
                if (mEqualpmentSN.text.toString().isBlank()){
                    showToast("设备序列号获取失败")
                    return
                }
                BindEquipmentConfirmDialog.show(this,mEqualpmentSN.text.toString(),this)

            }
            com.jiahe.jiafutong.R.id.mToScan->{

                // RxPermissions emits a single true only when both permissions are granted. If
                // either is denied, the scanner is not opened.
                RxPermissions(this)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            // The scan comes back to onActivityResult under cameraScanCode.
                            startActivityForResult(
                                Intent(this, ScannActivity::class.java),
                                Constants.scanToPay.cameraScanCode)
                        }
                    }
            }

        }
    }

}
