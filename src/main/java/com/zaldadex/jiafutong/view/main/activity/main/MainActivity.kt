/*
 * Hosts the main screen: a bottom tab host with four fragments, a back handler that needs two
 * presses to exit, an optional environment-switch button, and startup work for update checks and
 * location. initWindow runs startup in this order: it configures the tab host, adds the tabs,
 * selects the first tab, attaches the tab-change listener, then runs the Bugly upgrade check, the
 * server update check through MainActivityPresenter, and two permission-gated location requests.
 * The presenter calls back into the View methods here to read version and device details and to
 * report the update result. Tab changes and onStart both lead to refreshCurrentFragment, and
 * location fixes are written to the shared MyApp.location string.
 */
package com.zaldadex.jiafutong.view.main.activity.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.dialog.ChangeHostDialog
import com.zaldadex.jiafutong.dialog.UpdateAppServiceDialog
import com.zaldadex.jiafutong.model.data.updateApp.UpdateAppResponse
import com.zaldadex.jiafutong.utils.AMapLocationUtils
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.AppUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.SystemUtil
import com.zaldadex.jiafutong.view.home.fragment.home2.Home2Fragment
import com.zaldadex.jiafutong.view.income.fragment.income.IncomeFragment
import com.zaldadex.jiafutong.view.mine.fragment.mine3.Mine3Fragment
import com.zaldadex.jiafutong.view.partner.fragment.partner2.Partner2Fragment
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.zaldadex.jiafutong.widgets.MyFragmentTabHost
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import io.reactivex.functions.Consumer

/**
 * Acts as the contract View for MainActivityPresenter. It also implements AMapLocalListener, but
 * its own listener methods are empty; location results arrive through anonymous listeners instead.
 */
class MainActivity : BackBaseActivity<MainActivityContract.View, MainActivityPresenter>(), MainActivityContract.View, AMapLocationUtils.AMapLocalListener {


    /**
     * Update failures are only logged, so the user sees nothing when the server returns a
     * non-"0000" code.
     */
    override fun onUpdateAppFail(msg: String) {
        LogUtils.debug("UpdateAppResponseFail", msg)
    }

    override fun createPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Each title is also the tag of its tab spec, and refreshCurrentFragment looks fragments up by
     * that tag. Index i here must line up with tabIcons[i] and tabFragments[i], so all three
     * arrays must keep the same length and order.
     */
    private val tabTitles = arrayOf("首页", "伙伴", "收益", "我的")
    private val tabIcons = intArrayOf(
        R.drawable.main_bottom_menu_home_selector,
        R.drawable.main_bottom_menu_partner_selector,
        R.drawable.main_bottom_menu_income_selector,
        R.drawable.main_bottom_menu_mine_selector
    )
    /**
     * These are fragment classes rather than instances; the tab host is given the class for each
     * tab in setupTabs.
     */
    private val tabFragments = arrayOf(
        Home2Fragment::class.java,
        Partner2Fragment::class.java,
        IncomeFragment::class.java,
        Mine3Fragment::class.java
    )

    /**
     * 刷新当前标签对应的Fragment
     */
    private fun refreshCurrentFragment() {
        // The tab host is fetched again on each call, so a missing view gives a null tag and no
        // refresh.
        val tabHost = findViewById<MyFragmentTabHost>(R.id.tabhost)
        val currentTabTag = tabHost?.getCurrentTabTag()
        // The lookup uses the current tab's tag, which is one of tabTitles. If no fragment
        // matches, or it is of another type, the when below does nothing.
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTabTag)

        // Each fragment type has its own reload method, so a new tab type needs a branch here to
        // be refreshed.
        when (currentFragment) {
            is Home2Fragment -> {
                currentFragment.refreshHomeData()
            }
            is IncomeFragment -> {
                currentFragment.refreshData()
            }
            is Partner2Fragment -> {
                currentFragment.refreshStatistics()
            }
            is Mine3Fragment -> {
                currentFragment.refreshAllData()
            }
        }
    }

    /**
     * 获取位置权限并开始定位
     */
    private fun requestLocationPermissionsAndLocate() {
        // RxPermissions emits true only when all five permissions are granted. Location starts
        // only in that case; if any is denied, nothing happens.
        RxPermissions(this)
            .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Boolean?> {
                override fun accept(t: Boolean?) {
                    if (t!!) {
                        AMapLocationUtils.create(this@MainActivity, object : AMapLocationUtils.AMapLocalListener {
                            override fun onLocationError(errorCode: Int, errorInfo: String?) {
                                showToast(errorInfo)
                            }

                            override fun onLocationChanged(longitude: Double, latitude: Double) {
                                // Stored as "latitude,longitude" even though the callback passes
                                // longitude first. For example, longitude 121.5 and latitude 31.2
                                // give "31.2,121.5".
                                MyApp.location = latitude.toString() + "," + longitude.toString()
                            }
                        }).startLocation()
                    }
                }
            })
    }

    /**
     * 检查App更新
     */
    private fun checkAppUpdate() {
        // The presenter builds the request from this activity's getter methods. Its result comes
        // back through showUpdateDialog or onUpdateAppFail.
        presenter?.checkAppUpdate()
    }

    override fun onLocationError(errorCode: Int, errorInfo: String?) {
    }

    override fun onLocationChanged(longitude: Double, latitude: Double) {
    }

    override fun initWindow() {
        super.initWindow()
        window.setBackgroundDrawable(null)
        // setup must run before setupTabs adds tabs and before setCurrentTab. It binds the host to
        // the fragment manager and to the container with the realtabcontent id.
        findViewById<MyFragmentTabHost>(R.id.tabhost)
            ?.setup(this, supportFragmentManager, R.id.realtabcontent)
        findViewById<MyFragmentTabHost>(R.id.tabhost)
            ?.tabWidget
            ?.setDividerDrawable(null)
        findViewById<MyFragmentTabHost>(R.id.tabhost)
            ?.setBackgroundColor(resources.getColor(R.color.white))
        setupTabs()
        findViewById<MyFragmentTabHost>(R.id.tabhost)
            ?.setCurrentTab(0)

        // 添加标签切换监听器
        findViewById<MyFragmentTabHost>(R.id.tabhost)
            ?.setOnTabChangedListener {
                // 标签切换时刷新对应的Fragment
                refreshCurrentFragment()
            }

        // 初始化切换环境按钮
        setupChangeHostButton()

        val upgradeInfo: UpgradeInfo? = Beta.getUpgradeInfo()
        // The upgrade screen opens only when Bugly reports upgradeType 1 and a newer versionCode
        // than the installed one. For example, remote 63 against local 62 opens it with request
        // code 1000, while an equal code of 62 does not.
        if (upgradeInfo != null && upgradeInfo.upgradeType == 1 && upgradeInfo.versionCode > AppUtils.getVersionCode(this)) {
            startActivityForResult(Intent(this@MainActivity, UpgradeActivity::class.java), 1000)
        }
        checkAppUpdate()
        // Both location paths can run. This one requests storage and phone-state permissions as
        // well, and the next one checks location permission alone.
        requestLocationPermissionsAndLocate()
        requestLocationPermission()
    }


    override fun getAppVersion(): String {
        // This value and getBuildNumber are fixed strings. The presenter sends them as appCurrVer
        // and buildNbr, so they must be changed by hand with each release.
        return "2.9.7"
    }

    override fun getBuildNumber(): String {
        return "62"
    }

    override fun getDeviceModel(): String {
        return SystemUtil.deviceModel.toString()
    }

    override fun getDeviceName(): String {
        return SystemUtil.deviceName.toString()
    }

    override fun getSystemVersion(): String {
        return SystemUtil.systemVersion.toString()
    }

    override fun showUpdateDialog(it: UpdateAppResponse.UpdateAppResponseInfo) {
        LogUtils.debug("版本更新检查:", it.toString())
        // Only a needUpdate value of exactly "1" shows the dialog; any other value is logged and
        // dropped.
        if (it.needUpdate == "1") {
            UpdateAppServiceDialog.show(this, it)
        }
    }

    override fun onBackPressed() {
        val tabHost = findViewById<MyFragmentTabHost>(R.id.tabhost);
        val currentTabTag = tabHost?.getCurrentTabTag();
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTabTag);

        // 如果有多个双击退出APP的页面，视情况修改下面逻辑
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            showError(resources.getString(R.string.main_click_logout));
        }
        // The time is updated on every press, so a third press after a slow second press is
        // measured from the second one.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Holds the epoch milliseconds of the last back press, and stays 0 until the first press.
     */
    private var lastBackPressTime: Long = 0

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The visible fragment reloads each time the activity comes back on screen, not only on
        // tab switches.
        refreshCurrentFragment();
    }

    private fun setupTabs() {
        // The loop bound comes from tabTitles alone, so a shorter tabIcons or tabFragments array
        // would throw an out-of-bounds error.
        val tabCount = tabTitles.size
        for (i in 0 until tabCount) {
            // The view is inflated with a null parent because the tab host takes it as the tab's
            // indicator view.
            val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, null)
            val tabText = tabView.findViewById<TextView>(R.id.tabText)
            tabText.setText(tabTitles[i])
            val tabImage = tabView.findViewById<ImageView>(R.id.tabImage)
            tabImage.setImageResource(tabIcons[i])

            val tabSpec = findViewById<MyFragmentTabHost>(R.id.tabhost)
                ?.newTabSpec(tabTitles[i])
                ?.setIndicator(tabView)
            findViewById<MyFragmentTabHost>(R.id.tabhost)
                ?.addTab(tabSpec!!, tabFragments[i], null)

            findViewById<MyFragmentTabHost>(R.id.tabhost)
                ?.setClipChildren(false)
            // The host's tag is overwritten on each pass, so after the loop it holds the last
            // index, 3.
            findViewById<MyFragmentTabHost>(R.id.tabhost)
                ?.setTag(i)
        }

    }

    /**
     * 申请位置权限
     */
    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermissionLocation: Int = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            // A result other than 0 (PERMISSION_GRANTED) means coarse location is not yet granted.
            // On API levels below M this method does nothing.
            if (hasPermissionLocation != 0) {
                RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(object : Consumer<Boolean?> {
                        override fun accept(t: Boolean?) {
                            if (t!!) {
                                AMapLocationUtils.create(this@MainActivity, object : AMapLocationUtils.AMapLocalListener {
                                    override fun onLocationError(errorCode: Int, errorInfo: String?) {
                                        showToast(errorInfo)
                                    }

                                    override fun onLocationChanged(longitude: Double, latitude: Double) {
                                        MyApp.location = latitude.toString() + "," + longitude.toString()
                                    }
                                }).startLocation()
                            }
                        }
                    })
            } else {
                try {
                    AMapLocationUtils.create(this, object : AMapLocationUtils.AMapLocalListener {
                        override fun onLocationError(errorCode: Int, errorInfo: String?) {
                            // Only this path calls hideLoading on error, before showing the error
                            // text.
                            hideLoading()
                            showToast(errorInfo)
                        }

                        override fun onLocationChanged(longitude: Double, latitude: Double) {
                            MyApp.location = latitude.toString() + "," + longitude.toString()
                        }
                    }).startLocation()
                } catch (e: Exception) {
                    // If starting location throws, the code falls back to the platform permission
                    // request with request code 1.
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), 1
                    )
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isBatteryOptimizationIgnored(): Boolean {
        // This uses the application context from MyApp, not the activity, to reach PowerManager.
        val powerManager = MyApp.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val packageName = MyApp.context.getPackageName()
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }


    @RequiresApi(Build.VERSION_CODES.M)
    fun openBatteryOptimizationSettings() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The URI has the form "package:" followed by this app's package name, which the
            // system settings screen needs to target the app. This launch also uses request code
            // 1.
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            // An activity for this action may not exist on some devices, so the failure is only
            // printed.
            e.printStackTrace()
        }
    }

    /**
     * 设置切换环境按钮
     */
    private fun setupChangeHostButton() {

        //当前是否展示切换环境
        var isShowChange = SPUtils.getBooleanOrDefault("ISSHOWCHANGE", false);
        // The "ISSHOWCHANGE" preference defaults to false, so the button stays hidden unless the
        // preference is set.
        if (isShowChange!!) {
            findViewById<ImageView>(R.id.iv_change).setVisibility(View.VISIBLE)
        } else {
            findViewById<ImageView>(R.id.iv_change).setVisibility(View.GONE)
        }

        findViewById<ImageView>(R.id.iv_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ChangeHostDialog.show(this@MainActivity,
                    object : ChangeHostDialog.PolicyListener {

                        // Logs out, waits one second without blocking the UI thread, then
                        // finishes every activity.
                        override fun close() {
                            SPUtils.logout()
                            window.decorView.postDelayed({
                                AppManager.finishAllActivity()
                            }, 1000)
                        }
                    }
                )

            }
        })
    }

}
