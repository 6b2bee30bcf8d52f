/*
 * Shows the referrer's name and masked phone number, both taken from an office-account object
 * passed in the launch arguments, and lets the user dial that number. initView reads the argument
 * and fills the two text views. initListeners registers the phone row. onMultiClick then requests
 * the call permission before opening the dialer with the unmasked number.
 */
package com.zaldadex.jiafutong.view.mine.activity.myReferences

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_my_references_activity.*

class MyReferencesActivity: BackBaseActivity<MyReferencesContract.View, MyReferencesPresenter>(), MyReferencesContract.View {

    // The raw number is kept here for the tel: URI, since the screen only shows a masked copy.
    private var parentPhone: String? = ""
    private var officeAccountInfo : OfficeAccountResponse.OfficeAccountInfo ?= null

    override fun createPresenter(): MyReferencesPresenter? = MyReferencesPresenter()

    override fun showMessage(msg: String) {
        showToast(msg)
    }
    override fun initView(){
        super.initView()
        setActionBarTitle("我的推荐人")
        // The launch arguments must carry an OfficeAccountInfo under this key, because the cast to
        // a non-null type throws when the lookup yields null.
        officeAccountInfo = argsBundle?.getSerializable("OFFICE_ACCOUNT_INFO") as OfficeAccountResponse.OfficeAccountInfo
        // The display line below masks the middle four digits of any 11-digit run, e.g.
        // 13812345678 becomes 138****5678; a number without such a run is shown unchanged.
        parentPhone = officeAccountInfo?.parentPhone
        // 隐藏手机号中间四位
        mPhone.text = officeAccountInfo?.parentPhone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(),"$1****$2")
        mName.text = officeAccountInfo?.parentName
    }

    override fun initListeners() {
        super.initListeners()
        llPhone.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when(v.id){
            com.jiahe.jiafutong.R.id.llPhone -> {
                // A null or blank number only shows a toast and never asks for permission.
                if (parentPhone.isNullOrBlank()) {
                    showToast("未获取到电话号码")
                } else {
                    // The dialer opens only after CALL_PHONE is granted, and a denial does
                    // nothing; ACTION_DIAL fills in the number without placing the call.
                    RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe {
                        if (it) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:$parentPhone")
                                )
                            )
                        }
                    }
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_my_references_activity
    }

    override fun showOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {

    }
}
