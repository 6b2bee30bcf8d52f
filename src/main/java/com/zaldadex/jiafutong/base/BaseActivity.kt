/*
 * Base for the app's MVP screens: onCreate runs a fixed setup sequence (layout, toolbar, presenter
 * attach, window, the view/data/listener hooks, optional EventBus, upgrade check), and onDestroy
 * releases the same pieces. As the MvpView, it gives presenters a loading dialog, toasts, logout
 * flows and encrypted request parameters. onStop stores in SPUtils the time the app went to the
 * background. onResume compares that time against a timeout and, when it is exceeded, ends the
 * session and opens the login screen.
 */
package com.zaldadex.jiafutong.base

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.expand.getVersionName
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.AppUtils
import com.zaldadex.jiafutong.utils.EncryparamUtils
import com.zaldadex.jiafutong.utils.LockUtils
import com.zaldadex.jiafutong.utils.MD5Utils
import com.zaldadex.jiafutong.utils.MapUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RSA
import com.zaldadex.jiafutong.utils.RandomUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.main.activity.main.MainActivity
import com.zaldadex.jiafutong.view.upgrade.UpgradeActivity
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.LoadingDialog
import com.gyf.barlibrary.ImmersionBar
import com.tencent.bugly.beta.Beta
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Description:提供统一的配置
 */
abstract class BaseActivity<L : MvpView, T : BasePresenter<L>> : AppCompatActivity(), MvpView, View.OnClickListener {


    /**
     * Created by createPresenter in onCreate and attached before initWindow and initView run, so
     * subclass hooks can use it; it stays null if createPresenter returns null.
     */
    open var presenter: T? = null
    var argsBundle: Bundle? = null
    var navBundle: Bundle? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Time of the last click accepted by onClick; rejected clicks leave it unchanged.
     */
    private var lastClickTime: Long = 0
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private val clickInterval = 1000
    val className = this.javaClass.name

    @LayoutRes
    abstract fun getLayoutId(): Int


    /**
     * Each step relies on the one before it: setContentView must precede initToolbar's view
     * lookups, the presenter exists before initView and initData, and initWindow fills argsBundle
     * before those hooks read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //禁止键盘顶起布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        //防截屏
        if (isSecureWindow()) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        //填充布局
        val layoutId = getLayoutId()
        layoutId.let { setContentView(it) }
        initToolbar()
        presenter = createPresenter()
        // The cast is unchecked because of type erasure, so the subclass must itself implement L
        // or the presenter holds a view of the wrong type.
        presenter?.attachView(this as L)
        AppManager.addActivity(this)
        initWindow()
        initView()
        initData()
        initListeners()
        registerEventBus()
        // Opens UpgradeActivity with request code 1000 only when Bugly reports an upgrade of type
        // 2 whose versionCode is newer than the installed one, e.g. 12 against 11; equal or older
        // codes are ignored.
        val upgradeInfo = Beta.getUpgradeInfo()
        if (upgradeInfo != null && upgradeInfo.upgradeType == 2 && upgradeInfo.versionCode > AppUtils.getVersionCode(this)) {
            startActivityForResult(Intent(this, UpgradeActivity::class.java), 1000)
        }
    }

    /**
     * 防截屏
     */
    open fun isSecureWindow(): Boolean = false

    /**
     * 默认不使用EventBus
     */
    open fun needsEventBus(): Boolean {
        return false
    }

    /**
     * needsEventBus must return the same value here and in unregisterEventBus so that each
     * registration is matched by an unregistration.
     */
    private fun registerEventBus() {
        if (needsEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    open fun initWindow() {
        // A missing extra becomes an empty Bundle, so argsBundle is non-null for every hook after
        // initWindow until onDestroy clears it.
        val parcelableExtra = NavigationManager.getExtra<Bundle>(this)
        //参数参数bundle
        argsBundle = parcelableExtra ?: Bundle()
        //页面跳转的bundle
        navBundle = Bundle()
        //设保持竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //沉浸式状态栏
        initImmersionBar()
    }

    open fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
    }

    /**
     * Alternative to the default immersion setup for subclasses: fitsSystemWindows(true) pads
     * content below the status bar, whereas initImmersionBar lets content draw under it.
     */
    open fun initStatusBarFit() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
            .init()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true)
            .init()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initListeners() {}

    abstract fun createPresenter(): T?

    fun setToolbarTitle(title: String?) {
        findViewById<TextView>(R.id.toolbar_title)?.apply {
            text = title
        }
    }


    /**
     * Debounces clicks. An accepted click at 5000 ms causes one at 5600 ms to be dropped (600 <
     * 1000), while one at 6000 ms is accepted. Subclasses handle clicks in onMultiClick, and a
     * null view throws on the !!.
     */
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= clickInterval) {
            lastClickTime = now
            onMultiClick(v!!)
        }
    }

    open fun onMultiClick(v: View) {

    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        //隐藏软键盘需要输入法对象
        val input = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the decor view exists, in which case there is no
        // window token and nothing is hidden.
        var view = this.window.peekDecorView()
        if (view != null) {
            input.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards; show is skipped while it is
     * already visible or when LoadingDialog has no underlying dialog.
     */
    override fun showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        //正在显示不需要重复显示
        if (loadingDialog?.getDialog() != null && !loadingDialog?.getDialog()!!.isShowing) {
            loadingDialog?.showDialog()
        }
    }

    override fun showLoading() {
    }

    /**
     * Does nothing when no loading dialog was ever created or it is not showing.
     */
    override fun hideLoading() {
        if (loadingDialog?.getDialog() != null && loadingDialog?.getDialog()!!.isShowing) {
            loadingDialog?.dismissDialog()
        }
    }

    override fun onLoadFinished() {
    }

    /**
     * 错误提示
     */
    override fun showError(err: String?) {
        showToast(err)
    }

    /**
     *吐司提示
     */
    override fun showToast(msg: String?) {
        // A null message produces no toast, so showError(null) is silent as well.
        if (msg != null) {
            Toasty.normal(this, msg, 50).show()
        }
    }


    /**
     * 页面跳转
     */
    override fun navigateToLogin(isGoToMain: Boolean) {
        //清除用户信息
        SPUtils.saveUserInfo(null)
        //跳转登录页面
        NavigationManager.openLoginPwd(this, navBundle)
        // Closes MainActivity and this activity after starting login, so back navigation does not
        // return to the signed-in screens.
        AppManager.finishActivity(MainActivity::class.java)
        finish()
    }

    /**
     * 退出提示弹框
     */
    override fun showLogoutDialog(msg: String?) {
        //跳转登录页面
        val messageDialog = CommonDialogFragment.CommonDialogBuilder()
            .withMessage(msg ?: "")
            .withTitle("退出提示")
            .withConfirmBtn {
                //清除用户信息
                SPUtils.saveUserInfo(null)
                //跳转登录页面
                NavigationManager.openLoginPwd(this@BaseActivity, navBundle)
                // Same sequence as navigateToLogin, run only when the user confirms;
                // withAutoDismiss(true) sets the dialog's isDismissOnConfirm.
                AppManager.finishActivity(MainActivity::class.java)
                finish()
            }.withAutoDismiss(true).buildDialog()
        messageDialog.show(supportFragmentManager!!, "test")
    }

    /**
     * Returns the saved user's officeCode, or null when no user is stored.
     */
    override fun getLoginUserId(): String?=SPUtils.getUserInfo()?.officeCode

    override fun getToken(): String?=SPUtils.getUserInfo()?.token

    /**
     * Copies MyApp.requestSuffix into a fresh map so that adding sign, enck and encd in
     * addCommonParams does not alter the shared map.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map.putAll(MyApp.requestSuffix)
        return map
    }

    /**
     * Adds the common fields to the caller's map in place, then serializes all of it to JSON. That
     * JSON is encrypted with 3DES under a fresh 32-character random key, and the key is encrypted
     * with RSA using the server public key. The plain parameters are signed with an MD5 hex
     * digest. The returned map holds the headers plus sign, enck and encd, not the plain params.
     */
    override fun addCommonParams(params: MutableMap<String, String?>): Map<String, String> {
        val imei = PhoneUtils.getDeviceId(this)
        //统一提交参数 //设备号 //客户端版本
        params["imei"] = imei
        params["version"] = getVersionName()
        params["sourceType"] = "12"
        params["appTag"] = BuildConfig.DEFAULT_FLAG.toString()
        params["deviceOsVer"] = PhoneUtils.getOsVersion()
        // The common fields are added above first so that both the encrypted JSON and the
        // signature cover them.
        val obj = JSONObject(params as Map<String, String>).toString()
        // A new key is made on each call, so two requests with identical params yield different
        // enck and encd values.
        val rand = RandomUtils.getRandomNumbersAndLetters(32)
        //使用RAS 加密3DES密钥
        val enck = RSA.encrypt(rand, LockUtils.getServerPub(this))
        //使用 3DES密钥加密 data
        val encd = EncryparamUtils.encrypt3DES(obj, rand)
        //生成签名
        val sign = MapUtils.buildSignString(params)
        val map = getHeaders()
        map["sign"] = MD5Utils.md5Hex(sign)
        map["enck"] = enck
        map["encd"] = encd
        return map
    }

    open fun onEventReceived(event: BaseEvent) {

    }

    /**
     * 监听事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: BaseEvent) {
        onEventReceived(event)
    }

    /**
     * Resets the configuration to defaults on every call, so a system font scale of 1.3 is
     * replaced by 1.0 and text sizes ignore the user's font setting.
     */
    override fun getResources(): Resources {
        var resources = super.getResources()
        var newConfig = Configuration()
        newConfig.setToDefaults()//重置为默认配置
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        return resources
    }

    /**
     * 取消解除事件总线
     */
    private fun unregisterEventBus() {
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 发送事件
     */
    open fun postEvent(event: BaseEvent) {
        EventBus.getDefault().post(event)
    }

    /**
     * Releases what onCreate set up: the presenter, loading dialog, argument bundle, EventBus
     * registration, AppManager entry and immersion bar.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        loadingDialog?.releaseDialog()
        loadingDialog = null
        argsBundle?.clear()
        argsBundle = null
        unregisterEventBus()
        AppManager.removeActivity(this)
        ImmersionBar.with(this).destroy()
    }

    /**
     * 当前是否处于前台
     */
    open var isForeground = true


    /**
     * True only when some running process named after this package has foreground importance; a
     * null process list yields false.
     */
    private fun isAppInForeground(): Boolean {
        val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val currentPackageName = applicationContext.packageName
        am.runningAppProcesses?.forEach {
            if (it.processName == currentPackageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    /**
     * 从后台回到前台时，超时则退出登录
     */
    override fun onResume() {
        super.onResume()
        // Runs only when the app is visible again and onStop earlier marked this activity as
        // backgrounded, so switches between activities inside the app skip the check.
        if (isAppInForeground() && !isForeground) {
            //如果app切换到后台，进行服务是否关闭
            val outTime = SPUtils.getLong("outTime")!!
            val logoutTime = SPUtils.getLong("logoutTime")!!
            val timeOutMillis = if (logoutTime > 0) logoutTime else MyApp.logOutTime
            // Example: outTime 1,000,000, now 1,400,000 and a timeout of 300,000 give 400,000 >
            // 300,000, so with a non-empty token the session ends. A gap of 300,000 or less keeps
            // it.
            if ((System.currentTimeMillis() - outTime) > timeOutMillis && !TextUtils.isEmpty(getToken())) {
                val userInfo = SPUtils.getUserInfo()
                //清除用户token数据暂不注销
                userInfo?.token = ""
                val params = presenter?.getParams()
                params?.put("mobile", "")
                // The officeCode must be read before saveUserInfo(null) below clears the stored
                // user.
                params?.put("officeCode", SPUtils.getUserInfo()?.officeCode)
                //注销保存的用户数据不注销
                SPUtils.saveUserInfo(null)
                //退出登录，挤下线
                params?.let { p -> presenter?.apiRepository?.logOut(addCommonParams(p)) }?.let {
                    // The logout request is sent only when both the params and the presenter's
                    // apiRepository are non-null; the login screen below opens either way.
                    presenter?.request(it)
                }
                NavigationManager.openLoginPwd(this, navBundle)
            }
            // Reset even when the timeout was not reached, so the check runs once per return from
            // the background.
            isForeground = true
        }
    }


    /**
     * 当前程序是否切换成后台
     */
    override fun onStop() {
        super.onStop()
        // When no process of this app is in the foreground, this records the time as outTime for
        // the onResume check and marks this activity as backgrounded.
        if (!isAppInForeground()) {
            showToast("应用进入后台运行")
            SPUtils.putLong("outTime", System.currentTimeMillis())
            isForeground = false
        }
    }
}
