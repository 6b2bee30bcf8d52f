/*
 * Shows the outcome screen after a merchant network-entry submission, picking the icon, texts and
 * visible controls from a title-type string in the launch bundle. The message and office code are
 * also read from that bundle in initWindow, and the office code is kept so the bind button can
 * forward it. Confirm and back both just finish the activity. The bind button asks for camera and
 * storage permissions and, once they are granted, opens the scanning activity with the office code
 * added to the navigation bundle. The activity creates no presenter.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.result

import android.Manifest
import android.content.Intent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.view.salesman.activity.sweep.SalesmanScannActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.report_activity_salesman_in_net_result.*

class SalesmanMerchantInNetResultActivity : BackBaseActivity<MvpView, BasePresenter<MvpView>>(){

    override fun createPresenter(): BasePresenter<MvpView>? {
        return null
    }

    private var resultTitle: String? = null
    override fun initWindow() {
        super.initWindow()
        // This is null when the launch bundle is missing or has no message, and the branches below
        // only show it when it is not blank.
        var resultMsg: String? = argsBundle?.getString("ADDREAL_MSG")
        officeCode = argsBundle?.getString("OFFICECODE")
        // Value "3" and any other value, including a null bundle or key, produce the same screen.
        // Value "2" leaves mBind and tvMsg untouched, and "0" shows tvMsg only when a message
        // exists.
        when (argsBundle?.getString("MERCHANT_IN_NEW_TITLE_TYPE")){
            "2" ->{
                setActionBarTitle("入网结果")
                mIV.setBackgroundResource(R.drawable.payment_icon_finish)
                mTV.text = "提交成功"
                mConfirm.text = "完成"
            }
            "3" ->{
                setActionBarTitle("入网结果")
                // Here tvMsg is made visible even when resultMsg is blank, in which case it keeps
                // whatever text it already has.
                tvMsg.visibility = View.VISIBLE
                mIV.setBackgroundResource(R.drawable.report_icon_in_net_result1)
                mTV.text = "提交成功，审核中"
                mBind.visibility = View.VISIBLE
                if (!resultMsg.isNullOrBlank()) {
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = resultMsg
                }
                mConfirm.text = "完成"
            }
            "0" ->{
                if(!"入网结果".isNullOrBlank()) setActionBarTitle("入网结果")
                mIV.setBackgroundResource(R.drawable.payment_icon_finish)
                mTV.text = "提交成功！"
                mBind.visibility = View.VISIBLE
                if (!resultMsg.isNullOrBlank()) {
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = resultMsg
                }
                mConfirm.text = "完成"
            }
            else -> {
                setActionBarTitle("入网结果")
                tvMsg.visibility = View.VISIBLE
                mIV.setBackgroundResource(R.drawable.report_icon_in_net_result1)
                mTV.text = "提交成功，审核中"
                mBind.visibility = View.VISIBLE
                if (!resultMsg.isNullOrBlank()) {
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = resultMsg
                }
                mConfirm.text = "完成"
            }
        }
    }
    // This is set at construction, then overwritten in initWindow, possibly with null, before the
    // bind button can use it.
    private var officeCode: String? = ""
    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mBind.setOnClickListener(this)
    }

    override fun onMultiClick(view: android.view.View) {
        when (view.id) {
            R.id.mConfirm->{
                finish()
            }
            R.id.mBind->{
                // RxPermissions emits one result for the combined request, which is true only if
                // both permissions were granted.
                RxPermissions(this)
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            val i = Intent(this, SalesmanScannActivity::class.java)
                            // If navBundle is null, the office code is not passed on and the extra
                            // put on the intent is null.
                            navBundle?.putString("OFFICECODE", officeCode)
                            i.putExtra("extra_key", navBundle)
                            startActivity(i)
                        } else {
                            showToast("请在系统设置给予APP 相机，存储等相关权限")
                        }
                    }
            }

        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_salesman_in_net_result
    }
}
