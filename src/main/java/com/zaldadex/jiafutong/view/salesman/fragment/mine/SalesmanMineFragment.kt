/*
 * Shows the salesman's own profile screen, which has a collapsing header whose colour fades in as
 * it scrolls, profile text filled in by the presenter, and a list of four menu rows. initView
 * builds the list, asks the presenter for the salesman info and then attaches the adapter.
 * showSalesmanInfo later stores that info and the service phone, which menu and profile clicks
 * read. Menu taps are routed by row title to navigation, a download screen or a customer-service
 * dialog, whose call action requests CALL_PHONE before dialing.
 */
package com.zaldadex.jiafutong.view.salesman.fragment.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.CustomerServiceDialog
import com.zaldadex.jiafutong.model.data.mine.mine.MineBottomResponse
import com.zaldadex.jiafutong.model.data.mine.mine.MineMultiItemEntity
import com.zaldadex.jiafutong.model.data.salesman.SalesmanInfoResponse
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.DoubleClickUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.StringUtils
import com.zaldadex.jiafutong.view.mine.adapter.MineAdapter
import com.zaldadex.jiafutong.view.salesman.activity.download.DownLoadActivity
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.mine_fragment_mine_3.*

class SalesmanMineFragment :BaseFragment<SalesmanMineContract.View,SalesmanMinePresenter>()
        , SalesmanMineContract.View, BaseQuickAdapter.OnItemChildClickListener, CustomerServiceDialog.CustomerServiceListener {

    // Stays null until initRecyclerView runs, so calls made through it before then are skipped.
    private var mineAdapter: MineAdapter? = null
    private var selectedTitle: String? = null
    private var salesmanInfo: SalesmanInfoResponse.SalesmanInfo? = null
    private val bottomInfos = ArrayList<MineBottomResponse.MineBottomInfo>()
    // Parallel to bottomIcons by index, so both arrays must keep the same length and order, and
    // onItemChildClick matches on these exact strings.
    private var bottomTitles: Array<String> = arrayOf("归属服务商", "设置", "APP下载", "客服中心")
    private var bottomIcons = arrayOf(R.drawable.icon_mine_agent, R.drawable.icon_setting, R.drawable.icon_salesman_scan, R.drawable.icon_customer)
    private val multiList = ArrayList<MineMultiItemEntity>()
    // Nothing here changes this from "1", so refreshList never adds the type-1 header row.
    private var userType = "1"
    // Stays empty until showSalesmanInfo runs, and the customer-service row shows a toast while it
    // is blank.
    private var servicePhone = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        val layoutManager = CustomLinearLayoutManager(activity)
        layoutManager.setScrollEnabled(false)
        mRV.setLayoutManager(layoutManager)
        mineAdapter = MineAdapter(multiList)
        mRV.setIAdapter(mineAdapter)
        mineAdapter?.setOnItemChildClickListener(this)
        refreshList()
    }

    /**
     * 加载底部item
     */
    private fun loadBottomItems() {
        // Clearing first stops repeated calls from doubling the bottom rows.
        bottomInfos.clear()
        (0 until bottomTitles.size).mapTo(bottomInfos) {
            // Rows 0 (归属服务商) and 2 (APP下载) get true as the third constructor argument and the
            // others get false, while the fourth argument is true for every row.
            if (it == 0 || it == 2) {
                MineBottomResponse.MineBottomInfo(bottomIcons[it], bottomTitles[it], true, true)
            } else {
                MineBottomResponse.MineBottomInfo(bottomIcons[it], bottomTitles[it], false, true)
            }
        }
        (0 until bottomInfos.size).forEach {
            val multiItem = MineMultiItemEntity()
            // Type 3 marks bottom menu rows for the adapter, and the header row uses type 1.
            multiItem.itemTpe = 3
            multiItem.bottomInfo = bottomInfos[it]
            multiList.add(multiItem)
        }
        if (multiList.size != 0) {
            mineAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 刷新list
     */
    private fun refreshList() {
        // The list is rebuilt from scratch, so calling this twice (from initView and again from
        // initRecyclerView) still leaves four rows, not eight.
        multiList.clear()
        val headerItem = MineMultiItemEntity()
        when (userType) {
            "1" -> {
            }
            else -> {
                headerItem.itemTpe = 1
                multiList.add(headerItem)
                mineAdapter?.notifyDataSetChanged()
            }
        }
        loadBottomItems()
    }

    override fun initData() {
        super.initData()
        mABL.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            val totalScroll = Math.abs(verticalOffset * 1.0f)
            LogUtils.debug("当前滑动的值",
                    "滚动百分比totalScrollRange=${totalScroll / appBarLayout.totalScrollRange}；滚动距离verticalOffset =" + verticalOffset)
            // For example, a verticalOffset of -150 with a totalScrollRange of 300 gives 0.5 * 255
            // = 127.5, which truncates to an alpha of 127, so the bar and title are half opaque.
            val alpha = ((Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()) * 255).toInt()//设置百分比
            // Only flag values 0 and 1 set a colour, and any other value leaves the background
            // unchanged.
            when(BuildConfig.DEFAULT_FLAG){
                0->mTopLL.setBackgroundColor(Color.argb(alpha,28,108,255))
                1->mTopLL.setBackgroundColor(Color.argb(alpha,239,60,53))
            }
            mMineTitle.setTextColor(Color.argb(alpha, 255, 255, 255))
            mSwitch.setOnClickListener(this)
        }
        mPersonInfo.setOnClickListener(this)

        mPersonInfoIV.setOnClickListener(this)
    }

    override fun showSalesmanInfo(it: SalesmanInfoResponse.SalesmanInfo) {
        // Reveals the header and switches the state view to its content once the data arrives.
        parallax.visibility = View.VISIBLE
        MultiStateUtils.showContent(mMSV)
        // The info is cached for the 归属服务商 row and the profile clicks, which pass it on in extras.
        salesmanInfo = it
        servicePhone = it.servicePhone
        val salemanName = it.salemanName
        mName.text = StringUtils.nullToEmpty(it.salemanRealName)
        mVipLevelIV.text = StringUtils.nullToEmpty(salemanName)
        mPhone.text = it.salemanPhoneEnc
    }

    override fun onHostChanged() {
        // Waits half a second before restarting the app through AppManager.
        Thread.sleep(500)
        AppManager.restartApp(context!!)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (multiList.size == 0) {
            return
        }
        val info = multiList[position - 2]
        // Repeated quick taps are dropped before anything is dispatched.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        when (view?.id) {
            com.pos.fuyu.R.id.mBottomLL -> {
                selectedTitle = info.bottomInfo.name
                when (info.bottomInfo.name) {
                    "归属服务商" -> {
                        // Does nothing until the salesman info has loaded.
                        salesmanInfo?.let {
                            extras?.putSerializable("OFFICE_ACCOUNT_INFO", it)
                            extras?.putString("TITLENAME", "归属服务商")
                            NavigationManager.openSalesmanReferences(activity, extras)
                        }
                    }
                    "设置" -> {
                        NavigationManager.openSalesmanSetting(activity, extras)
                    }
                    "APP下载" -> {
                        startActivity(Intent(activity,DownLoadActivity::class.java))
                    }
                    "客服中心" -> {
                        if (servicePhone.isNullOrBlank()) {
                            showToast("请稍后尝试！")
                        } else {
                            CustomerServiceDialog.show(context!!, servicePhone, this)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCall(mobile: String) {
        // The result is passed to a callback and the subscription is not kept, which is why
        // CheckResult is suppressed, and the dialer opens only when the permission is granted.
        RxPermissions(activity!!).request(Manifest.permission.CALL_PHONE).subscribe { aBoolean ->
            if (aBoolean) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
            }
        }
    }

    override fun onClickView(v: View) {
        // Stored before dispatch, so it is null if the info has not loaded yet, and both views
        // open the same user-info screen.
        extras?.putSerializable("SalesmanInfo", salesmanInfo)
        when (v.id) {
            R.id.mPersonInfo->{
                NavigationManager.openSalesmanUserInfo(activity, extras)
            }
            R.id.mPersonInfoIV->{
                NavigationManager.openSalesmanUserInfo(activity, extras)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine_3
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initView() {
        super.initView()
        // Fills multiList before the adapter exists, which is harmless because the notify calls go
        // through the still-null mineAdapter.
        refreshList()
        // Login type "1" hides the switch button.
        if (SPUtils.getString("LOGIN_TYPE") == "1"){
            mSwitch.visibility = View.GONE
        }
        // Starts the info request, whose success lands in showSalesmanInfo.
        presenter?.loadSalesmanInfo(true)
        // Attaches the adapter and rebuilds the list, so the rows appear only after this call.
        initRecyclerView()
    }


    override fun showMessage(it: String) {
    }

    override fun createPresenter(): SalesmanMinePresenter {
        return SalesmanMinePresenter()
    }

}
