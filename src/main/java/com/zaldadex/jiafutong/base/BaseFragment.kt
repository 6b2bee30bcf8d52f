/*
 * Base for MVP fragments: onCreateView inflates the layout and attaches the presenter once, then
 * keeps rootView so later view creations reuse it. initView and initData run only on the first
 * onViewCreated. Presenter requests are cancelled when the view is destroyed, and the presenter is
 * released in onDestroy, which also undoes the event-bus registration made in onCreate. Toasts,
 * the logout dialog, loading and login navigation are forwarded to the host, which must be a
 * BaseActivity with the same type arguments or the cast throws. addCommonParams turns request
 * parameters into signed, encrypted headers.
 */
package com.zaldadex.jiafutong.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.expand.getVersionName
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BaseEvent
import com.zaldadex.jiafutong.utils.EncryparamUtils
import com.zaldadex.jiafutong.utils.LockUtils
import com.zaldadex.jiafutong.utils.MD5Utils
import com.zaldadex.jiafutong.utils.MapUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RSA
import com.zaldadex.jiafutong.utils.RandomUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.widgets.LoadingDialog
import com.gyf.barlibrary.SimpleImmersionFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 *@description BaseFragment
 */
abstract class BaseFragment<M : MvpView, T : BasePresenter<M>> : SimpleImmersionFragment(), MvpView, View.OnClickListener {

    val className: String = javaClass.simpleName

    /**
     * Holds the time of the last accepted click, and rejected clicks do not move it.
     */
    private  var lastClickTime: Long = 0

    private val clickInterval: Int = 1000

    var rootView: View? = null

    private var viewSetUp = false

    var presenter: T? = null

    var navigationBundle: Bundle? = null

    var extras: Bundle? = null

    var loadingDialog: LoadingDialog? = null

    open fun onEvent(event: BaseEvent) {

    }

    abstract fun createPresenter(): T?

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {

    }

    open fun initData() {

    }


    private fun registerEventBus() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }

    }

    private fun unregisterEventBus() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value each time or
     * registration and unregistration will not pair up.
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    override fun initImmersionBar() {

    }

    override fun navigateToLogin(isGoToMain: Boolean) {
        (activity as BaseActivity<M, T>).navigateToLogin(isGoToMain)
    }


    /**
     * Dismisses only when the lazily created dialog exists and is showing.
     */
    override fun hideLoading() {
        if (null != loadingDialog && null != loadingDialog!!.getDialog() && loadingDialog!!.getDialog()!!.isShowing) {
            loadingDialog?.dismissDialog()

        }
    }

    override fun onLoadFinished() {

    }

    override fun showLoadingView() {

        // The dialog is created lazily on first use and only while a context exists; without one,
        // no dialog is shown.
        if (null == loadingDialog && context != null) {
            loadingDialog = LoadingDialog(context!!)
        }
        this?.loadingDialog?.showDialog()


    }

    /**
     * The fragment itself is handed to the presenter as its view, so a subclass must also
     * implement M. Missing navigation extras become an empty Bundle so subclasses can read it
     * without null checks.
     */
    open fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        presenter = createPresenter()
        if (presenter != null)
            presenter?.attachView(this as M)

        val layoutId = getLayoutId()
        rootView = inflater?.inflate(layoutId, container, false)

        navigationBundle = NavigationManager.getExtra<Bundle>(activity)
        if (navigationBundle == null)
            navigationBundle = Bundle()
        extras = Bundle()


    }

    /**
     * The common device fields are written into params first, so both the JSON body and the sign
     * string include them. A fresh 32-character key encrypts that JSON with 3DES, and the key
     * itself is RSA-encrypted with the server public key. The three results go into a copy of the
     * base headers as sign, enck and encd.
     */
    override fun addCommonParams(params: MutableMap<String, String?>): Map<String, String> {

        params.let {
            it["imei"] = PhoneUtils.getDeviceId(activity)
            it["version"] = activity?.getVersionName()
            it["sourceType"] = "12"
            it["appTag"] = BuildConfig.DEFAULT_FLAG.toString()
            it["deviceOsVer"] = PhoneUtils.getOsVersion()
        }
        val requestJsonStr = JSONObject(params).toString()

        val rsaRandomKey = RandomUtils.getRandomNumbersAndLetters(32)
        val encryptKey = RSA.encrypt(rsaRandomKey, LockUtils.getServerPub(MyApp.mContext))
        val encryptData = EncryparamUtils.encrypt3DES(requestJsonStr, rsaRandomKey)
        val md5Encrypt = MapUtils.buildSignString(params)
        val sign = MD5Utils.md5Hex(md5Encrypt)
        val headers: MutableMap<String, String> = getHeaders()
        headers["sign"] = sign
        headers["enck"] = encryptKey
        headers["encd"] = encryptData
        return headers

    }

    override fun getLoginUserId(): String? {

        return SPUtils.getUserInfo()?.officeCode
    }

    /**
     * Returns a new map on each call, so adding request-specific headers leaves
     * MyApp.requestSuffix unchanged.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        headers.putAll(MyApp.requestSuffix)
        return headers

    }

    override fun getToken(): String? {
        val userInfo: UserResponse.UserInfo? = SPUtils.getUserInfo()
        return userInfo?.token

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showToast(msg: String?) {
        (activity as BaseActivity<M, T>).showToast(msg)
    }

    override fun showLogoutDialog(msg: String?) {
        (activity as BaseActivity<M, T>).showLogoutDialog(msg)
    }

    override fun showLoading() {
        (activity as BaseActivity<M, T>).showLoading()
    }

    override fun showError(err: String?) {
        showToast(err)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView hands back the kept rootView when the fragment is attached again; it is set up once,
        // and the requests that leaving it cancelled before their replies are sent again
        if (viewSetUp) {
            presenter?.resendCancelled()
            return
        }
        viewSetUp = true
        initView()
        initData()

    }

    /**
     * Drops any click less than 1000 ms after the last accepted one: of clicks at 0, 400 and 1200
     * ms, only those at 0 and 1200 pass.
     */
    override fun onClick(view: View?) {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - lastClickTime >= clickInterval) {
            lastClickTime = currentTime
            onClickView(view!!)

        }
    }

    open fun onClickView(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
    }

    /**
     * A kept rootView is detached from its previous parent before it is returned, because a
     * container cannot add a view that already has a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            createView(inflater, container, savedInstanceState)
        } else {
            val parent = rootView?.parent as? ViewGroup
            parent?.removeView(rootView)

        }
        return rootView
    }

    /**
     * Requests still pending when the view goes are cancelled here; onViewCreated sends them again
     * when the kept view comes back.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.cancelRequests()
    }

    /**
     * Releases the presenter and the loading dialog and clears the navigation extras. The dialog
     * reference is dropped so the released dialog is not reused.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.onDestroy()

        }
        if (loadingDialog != null) {
            loadingDialog?.releaseDialog()
            loadingDialog = null
        }
        navigationBundle?.clear()
        unregisterEventBus()

    }

    /**
     * Delivered on the main thread and forwarded to onEvent, which subclasses override. Events
     * arrive only when isEventBusEnabled returned true at onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: BaseEvent) {
        onEvent(event)
    }

    fun postEvent(event: BaseEvent) {
        EventBus.getDefault().post(event)
    }
}
