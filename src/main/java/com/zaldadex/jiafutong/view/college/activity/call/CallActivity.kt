/*
 * Shows a customer service phone number and lets the user dial it or close the screen. initWindow
 * reads the number from the launch bundle under COLLEGE_PHONE, and initView writes it into mPhone.
 * Clicks on mConfirm and mClose both route through onMultiClick.
 */
package com.zaldadex.jiafutong.view.college.activity.call

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.college_activity_call.*

/**
 * @desc   :拨打电话
 */
class CallActivity : BaseActivity<CallContract.View, CallPresenter>(), CallContract.View {

    override fun createPresenter(): CallPresenter? {

        return CallPresenter()
    }

    override fun getLayoutId(): Int {

        return R.layout.college_activity_call
    }

    // Back presses are ignored, so the screen closes only through mClose.
    override fun onBackPressed() {

    }

    // Stays null if no bundle or key is supplied, and in that case the string templates render it
    // as null.
    private var phone: String? = null

    override fun initView() {
        super.initView()
        val mPhone = findViewById<TextView>(R.id.mPhone)
        mPhone.text = "客服电话：$phone"
    }

    override fun initListeners() {
        super.initListeners()
        mConfirm.setOnClickListener(this)
        mClose.setOnClickListener(this)
    }

    override fun initWindow() {
        super.initWindow()
        val bundle = argsBundle
        phone = bundle?.getString("COLLEGE_PHONE")
    }

    override fun onMultiClick(v: View) {
        when (v.id) {
            com.pos.fuyu.R.id.mConfirm -> {
                // Dialing waits for the CALL_PHONE grant, and nothing happens if it is denied.
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                RxPermissions(this)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                        }
                    }
            }

            com.pos.fuyu.R.id.mClose -> {
                finish()
            }
        }
    }

}
