/*
 * Shows a fixed four-row service menu and sends each tapped row to a phone dialog, a
 * public-account page, a feedback screen or a business cooperation screen. initView reads the
 * phone number once from argsBundle and keeps it in a field that onItemClick reads later. The
 * activity is also the dialog's listener, so the dialog calls back into onCall to dial and into
 * onHostChanged to restart the app.
 */
package com.zaldadex.jiafutong.view.mine.activity.serviceCenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.dialog.CustomerServiceDialog
import com.zaldadex.jiafutong.model.data.mine.ServicerCenterBean
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.mine.adapter.ServicerCenterAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_service_center.*

/**
 * @Description:    客服中心
 */
class ServiceCenterActivity : BaseActivity<ServiceCenterContract.View, ServiceCenterPresenter>(),
    ServiceCenterContract.View, BaseQuickAdapter.OnItemClickListener,
    CustomerServiceDialog.CustomerServiceListener {

    override fun createPresenter(): ServiceCenterPresenter? {
        return ServiceCenterPresenter()
    }

    override fun initWindow() {
        super.initWindow()
        mABC.titleTextView.text = "客服中心"
        mABC.leftIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }
    // Defaults to an empty string when the launching bundle has no phone entry, so the phone row
    // then shows a toast instead of opening the dialog.
    private var phone:String = ""

    override fun initView() {
        super.initView()
        phone = argsBundle?.getString("phone") ?: ""
        // The order of these adds fixes the positions matched in onItemClick (0 phone, 1 public
        // account, 2 feedback, 3 cooperation), so reordering them needs the same change there.
        val items = ArrayList<ServicerCenterBean>()
        items.add(ServicerCenterBean(R.drawable.icon_service_phone, "客服电话"))
        items.add(ServicerCenterBean(R.drawable.icon_wx_service, "关注公众号"))
        items.add(ServicerCenterBean(R.drawable.icon_feedback, "意见反馈"))
        items.add(ServicerCenterBean(R.drawable.icon_cooperation, "商务合作"))
        mRVService.layoutManager = LinearLayoutManager(this)
        var mAdapter = ServicerCenterAdapter()
        mAdapter.setNewData(items)
        mRVService.adapter = mAdapter
        mAdapter.onItemClickListener = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_center
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (position) {
            0 -> {
                // 客服电话
                if(phone.isNullOrBlank())
                {
                    showToast("请稍后尝试！")
                }else{
                    CustomerServiceDialog.show(this,phone,customerServiceListener = this)
                }

            }
            1 -> {
                // 关注公众号
                NavigationManager.openWXThePublicNum(this, this.navBundle)
            }
            2 -> {
                NavigationManager.openFeedback(this, this.navBundle)
                // 意见反馈
            }
            3 -> {
                // 商务合作
                NavigationManager.openBusinessCooperation(this, this.navBundle)
            }
        }

    }

    override fun onHostChanged() {
        // Blocks the calling thread for half a second before restarting the app.
        Thread.sleep(500)
        AppManager.restartApp(this)
    }


    // The Disposable returned by subscribe is discarded, hence the lint suppression; if CALL_PHONE
    // is refused, the lambda gets false and nothing happens.
    @SuppressLint("CheckResult")
    override fun onCall(mobile: String) {
        RxPermissions(this)
            .request(Manifest.permission.CALL_PHONE)
            .subscribe {
                if (it) {
                    // ACTION_DIAL opens the dialer with the number filled in, for example mobile
                    // 123 becomes tel:123, and leaves the user to place the call.
                    val i = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mobile}"))
                    startActivity(i)
                }
            }
    }
}
