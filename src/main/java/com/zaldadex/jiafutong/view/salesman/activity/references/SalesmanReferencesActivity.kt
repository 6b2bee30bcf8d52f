/*
 * Shows the referrer office's name and phone for a salesman, taken from a SalesmanInfo object
 * serialized into the launch arguments, and lets the user dial that phone. initView reads the
 * title and the info from argsBundle. It keeps the plain number in officePhone and shows
 * officePhoneEnc on screen. initListeners routes taps on the phone row to onMultiClick. A tap
 * checks the number, requests CALL_PHONE through RxPermissions and opens the dialer only once the
 * permission is granted.
 */
package com.zaldadex.jiafutong.view.salesman.activity.references

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.mine_activity_my_references_activity.*

class SalesmanReferencesActivity : BackBaseActivity<SalesmanReferencesContract.View, SalesmanReferencesPresenter>(),
    SalesmanReferencesContract.View{

    override fun createPresenter(): SalesmanReferencesPresenter? {
        return SalesmanReferencesPresenter()
    }

    // Plain number used to build the tel: URI. It is filled from salesmanInfo in initView, and
    // stays "" until then.
    private var officePhone: String? = ""

    private var salesmanInfo: SalesmanInfoResponse.SalesmanInfo? = null

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun initView() {
        super.initView()
        val titleName = argsBundle?.getString("TITLENAME")
        // TextUtils.isEmpty is true for both null and "", so a missing or empty TITLENAME falls
        // back to the default title.
        setActionBarTitle(if (TextUtils.isEmpty(titleName)) { "我的推荐人"} else { titleName })

        salesmanInfo = argsBundle?.getSerializable("OFFICE_ACCOUNT_INFO") as SalesmanInfoResponse.SalesmanInfo
        officePhone = salesmanInfo?.officePhone
        // The label shows officePhoneEnc, while a call uses officePhone, so the text on screen
        // need not be the number that gets dialed.
        mPhone.text = salesmanInfo?.officePhoneEnc
        mName.text = salesmanInfo?.officeName
    }

    override fun initListeners() {
        super.initListeners()
        llPhone.setOnClickListener(this)
    }


    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            com.jiahe.jiafutong.R.id.llPhone -> {
                // isNullOrBlank also catches whitespace-only values such as "  ". These show a
                // toast and never reach the permission request.
                if (officePhone.isNullOrBlank()) {
                    showToast("未获取到电话号码")
                } else {
                    RxPermissions(this)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe {
                            // it is the grant result. On denial nothing happens. ACTION_DIAL opens
                            // the dialer with the number filled in rather than placing the call.
                            if (it) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:$officePhone")
                                    )
                                )
                            }
                        }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_my_references_activity

    override fun showOfficeInfo(item: OfficeInfoResponse.OfficeInfo) {
    }
}
