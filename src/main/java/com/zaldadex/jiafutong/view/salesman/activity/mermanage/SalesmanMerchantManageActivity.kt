/*
 * Shows the maintenance menu for one merchant, whose record arrives under "item_merinfo", and
 * sends each row to another screen. The base presenter does no work here. Every click branch reads
 * merchantInfo, which initView fills in. Device management and merchant change pass on the whole
 * record. Rate maintenance opens SalesmanRateModelActivity with the office and template ids and
 * then closes this screen. Qualification maintenance picks one of three screens by merchant type.
 */
package com.zaldadex.jiafutong.view.salesman.activity.mermanage

import android.content.Intent
import android.view.View
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseActivity
import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.salesman.PageMerInfoResponse
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.salesman.activity.rateModel.SalesmanRateModelActivity
import kotlinx.android.synthetic.main.activity_salesman_merchant.*

class SalesmanMerchantManageActivity : BaseActivity<MvpView, BasePresenter<MvpView>>() {

    private var merchantInfo: PageMerInfoResponse.Result? = null

    override fun getLayoutId(): Int = R.layout.activity_salesman_merchant

    override fun createPresenter(): BasePresenter<MvpView> = BasePresenter()

    override fun initView() {
        super.initView()
        // If argsBundle or the entry is missing, casting null to this non-null type throws, so
        // this screen cannot open without a merchant.
        merchantInfo = argsBundle?.getSerializable("item_merinfo") as PageMerInfoResponse.Result
        mABC.titleTextView.text = "商户维护"
        mABC.leftIconView.setOnClickListener { finish() }
    }

    override fun initListeners() {
        super.initListeners()
        // The activity itself listens on all four rows, and onMultiClick tells them apart by view
        // id.
        mQualifications.setOnClickListener(this)
        changeCard.setOnClickListener(this)
        rl_rate.setOnClickListener(this)
        rlDeviceManage.setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.rlDeviceManage -> { //设备管理
                // The record goes on under the same key it came in with.
                navBundle?.putSerializable("item_merinfo", merchantInfo)
                NavigationManager.openDeviceManage(this@SalesmanMerchantManageActivity, navBundle)
            }
            //费率维护
            R.id.rl_rate -> {
                val intent = Intent(this@SalesmanMerchantManageActivity, SalesmanRateModelActivity::class.java)
                navBundle?.putString("OFFICECODE", merchantInfo?.merOfficeUid)
                navBundle?.putString("curUid", merchantInfo?.tempUid)
                navBundle?.putBoolean("isChange", true)
                // The values travel inside navBundle as the "extra_key" extra. finish() takes this
                // screen off the back stack, so Back does not return here.
                intent.putExtra("extra_key", navBundle)
                startActivity(intent)
                finish()
            }
            //资质维护
            R.id.mQualifications -> {
                // A null merchant or merType returns without navigating. A type other than "1",
                // "2" or "3" also does nothing. All three branches pass the same OFFICECODE and
                // differ only in the screen they open.
                when (merchantInfo?.merType ?: return) {
                    "1" -> {
                        navBundle?.putString("OFFICECODE", merchantInfo?.merOfficeUid)
                        NavigationManager.openSalesmanSmallUserInfoAccess(this@SalesmanMerchantManageActivity, navBundle)

                    }
                    "2" -> {
                        navBundle?.putString("OFFICECODE", merchantInfo?.merOfficeUid)
                        NavigationManager.openSalesmanCompanyUserInfo(this@SalesmanMerchantManageActivity, navBundle)
                    }
                    "3" -> {
                        navBundle?.putString("OFFICECODE", merchantInfo?.merOfficeUid)
                        NavigationManager.openSalesmanCorporationUserInfo(this@SalesmanMerchantManageActivity, navBundle)
                    }

                }
            }
            R.id.changeCard -> { //商户变更
                navBundle?.putSerializable("item_merinfo", merchantInfo)
                NavigationManager.openSalesmanChangeCard(this@SalesmanMerchantManageActivity, navBundle)
            }
        }
    }
}
