/*
 * Base presenter for MVP screens: it holds the attached view and runs Rx requests, doing the work
 * on the IO scheduler and delivering on the main scheduler. Each reply is routed by its code
 * either to view actions or to the overridable handleSuccess and handleSpecial hooks, and stream
 * errors become messages. attachView must come before request for replies to reach a view, and
 * onDestroy disposes all subscriptions and drops the view. Each pending request is also kept as a
 * closure that issues it again, so cancelRequests can stop pending requests and resendCancelled
 * can send the same ones again.
 */
package com.zaldadex.jiafutong.base

import android.text.TextUtils
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.remote.ApiResposity
import com.zaldadex.jiafutong.model.remote.api.Api
import com.zaldadex.jiafutong.utils.EditTextContentUtil
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 说明：
 *   MVP基类
 */
open class BasePresenter<T : MvpView> : MvpPresenter<T> {

    /**
     * Checked by the 0001 and 8888 branches, so only the first such reply after a request call
     * acts on the view.
     */
    private var errorShown = false
    var mvpView: T? = null
        private set
    /**
     * Holds every request subscription; cancelRequests clears it and onDestroy disposes it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /** each request not yet finished, as a call that sends it again */
    private val resends = LinkedHashMap<Disposable, () -> Unit>()
    /** the requests cancelled before their reply came */
    private var cancelled: List<() -> Unit> = emptyList()
    /**
     * Nullable schedulers read by request; setDebugIOs replaces them.
     */
    var mainScheduler: Scheduler? = AndroidSchedulers.mainThread()
    var ioScheduler: Scheduler? = Schedulers.io()
    var apiRepository: ApiResposity = Api.getMainRepository()
    var altApiRepository: ApiResposity = Api.getPicRepository()


    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }


    /**
     *  一般网络请求统一方法处理  根据业务来
     *  1. 返回处理
     *  2. 异常处理
     *  3. 隐藏或显示加载圈
     */
    fun <A : BaseResponse<*>> request(
        observable: Observable<A>,
        showLoading: Boolean = true,
        isSpecial: Boolean = false,
        closeLoading: Boolean = true
    ) {

        // Reset on every call, so a 0001 or 8888 reply that follows this request can act again.
        errorShown = false
        if (showLoading) {
            mvpView?.showLoadingView()
        }

        // subscribeOn puts the upstream work on ioScheduler while observeOn delivers the reply and
        // the error on mainScheduler, whatever their order in the chain.
        val disposable: Disposable = observable
            .observeOn(mainScheduler)
            .subscribeOn(ioScheduler)
            .subscribe({
                checkCode(it, closeLoading, isSpecial)
            }, {
                handleError(it)
            })

        addDisposable(disposable)
        // A subscription reports disposed once it has ended or been cancelled, so finished
        // requests are dropped here; the new entry calls request again with the same arguments,
        // which registers it afresh.
        resends.keys.removeAll { it.isDisposed }
        resends[disposable] = { request(observable, showLoading, isSpecial, closeLoading) }
    }

    /**
     * 检查返回码  根据相应处理数据  无异常走用户自定义处理
     */
    private fun checkCode(
        response: BaseResponse<*>,
        closeLoading: Boolean = true,
        isSpecial: Boolean = false
    ) {
        // With no view attached the reply is dropped, and the loading indicator is left as it is.
        val view = mvpView ?: return
        when (response.code) {
            "0000" -> {
                if (closeLoading) {
                    view.hideLoading()
                }
                // For code 0000 with isSpecial set, handleSpecial runs before handleSuccess, so a
                // subclass gets both calls.
                if (isSpecial) {
                    handleSpecial(response)
                }
                handleSuccess(response)
            }
            "0001" -> {
                // For 0001 the message is shown, loading is hidden and the view is sent to login,
                // once per request call.
                if (!errorShown) {
                    errorShown = true
                    mvpView?.showToast(response.msg)
                    view.hideLoading()
                    view.navigateToLogin(false)
                }
            }
            "8888" -> {
                if (!errorShown) {
                    errorShown = true
                    view.hideLoading()
                    view.showLogoutDialog(response.msg)
                }
            }
            else -> {
                // Any other code goes to handleSpecial when isSpecial is set, otherwise to
                // showError only when msg is non-empty; a code such as 9999 with an empty msg
                // shows nothing and leaves loading visible.
                if (isSpecial) {
                    handleSpecial(response)
                } else if (response.msg!!.isNotEmpty()) {
                    showError(response.msg ?: "数据响应异常")
                }
            }
        }
    }

    /**
     *  通过反射按名称调用本类的无参方法
     */
    private fun invokeByName(methodName: String) {
        val method = javaClass.getDeclaredMethod(methodName)
        method.invoke(this)
    }

    /**
     * 统一处理 网络异常
     */
    private fun handleError(e: Throwable) {
        // Stream failures end the loading state and call onLoadFinished, which the reply path does
        // not do, then the exception type picks the message.
        mvpView?.hideLoading()
        mvpView?.onLoadFinished()
        when (e) {
            is ConnectException, is UnknownHostException -> {
                showError("网络不稳，请检查网络")
            }
            is TimeoutException, is SocketTimeoutException -> {
                showError("网络链接超时，请稍后再试")
            }
            is JsonSyntaxException -> {
                showError("数据解析异常")
            }
            is FileNotFoundException -> {
                showError("文件未找到")
            }
            else -> {
                // Any other exception type gets the generic text.
                showError("数据响应异常")
            }
        }
        e.printStackTrace()
    }


    /**
     * 调试使用 测试网络代码调用前的处理
     */
    fun setDebugIOs(
        service: ApiResposity,
        mainScheduler: Scheduler = Schedulers.trampoline(),
        ioScheduler: Scheduler = Schedulers.trampoline()
    ) {
        // The trampoline defaults run both the work and the delivery on the calling thread, so a
        // test sees results synchronously; only apiRepository is replaced.
        this.mainScheduler = mainScheduler
        this.ioScheduler = ioScheduler
        apiRepository = service
    }

    /**
     * Open so subclasses can change how errors appear; the base hides loading first and does
     * nothing when no view is attached.
     */
    open fun showError(error: String) {
        mvpView?.let {
            it.hideLoading()
            it.showError(error)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        disposables.clear()
        mvpView = null
    }

    override fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    /** the view is gone (a tab left): its pending requests end, so no reply reaches it; resendCancelled sends them again */
    fun cancelRequests() {
        // Only requests still pending are kept. Clearing the composite disposes them, so their
        // replies never reach the view, and a later call replaces the earlier list.
        cancelled = resends.filterKeys { !it.isDisposed }.values.toList()
        resends.clear()
        disposables.clear()
        mvpView?.hideLoading()
    }

    /** the view is back: the requests cancelled before their reply go out again */
    fun resendCancelled() {
        // The list is emptied before the replay, and each replay goes through request, which
        // records it in resends again.
        val again = cancelled
        cancelled = emptyList()
        again.forEach { it() }
    }


    /**
     * 业务正常时的处理，子类按需实现此方法
     */
    open fun handleSuccess(response: BaseResponse<*>){

    }

    /**
     *  实现此方法可能会走特殊业务处理代码
     */
    open fun handleSpecial(response: BaseResponse<*>){

    }

    fun checkPasswordFormat(password: String?): Boolean {
        return EditTextContentUtil.isPasswordValid(password!!)
    }

    /**
     * True means the input is rejected: blank input goes to showError and any length other than 11
     * goes to showToast, so a 10-digit string returns true and an 11-character one returns false.
     */
    fun validatePhone(name: String?): Boolean {
        return if (name.isNullOrBlank()) {
            mvpView?.showError("请输入正确的手机号")
            true
        } else if (name.length != 11) {
            mvpView?.showToast("请输入正确的手机号")
            true
        } else {
            false
        }
    }

    /**
     * As in validatePhone, true means rejected, and isLogin only changes the texts. The checks run
     * blank first, then length under 8, then checkPasswordFormat, and the first one that fails
     * shows its message.
     */
    fun validatePassword(pwd: String?, isLogin: Boolean = false): Boolean {
        return if (pwd.isNullOrBlank()) {
            if (isLogin) mvpView?.showError("请输入登录密码") else mvpView?.showError("请输入密码")
            true
        } else if (pwd.length < 8) {
            if (isLogin) mvpView?.showError("请输入正确的密码") else mvpView?.showError("请输入8 - 16的字母及数字组合")
            true
        } else if (!checkPasswordFormat(pwd)) {
            if (isLogin) mvpView?.showError("请输入正确的密码") else mvpView?.showError("请输入8 - 16的字母及数字组合")
            true
        } else {
            false
        }
    }

    /**
     * 对密码做简单变换：除 8、9、x、c、X、C 外的字符与 3 异或
     */
    fun maskPassword(password: String?): String {

        // Every character other than 8, 9, x, c, X and C has its code XORed with 3, so 'a' (97)
        // becomes 'b' (98) and '1' (49) becomes '2' (50).
        val charArray = password!!.toCharArray()

        for (i in charArray.indices) {
            if (charArray[i].toString() != "8" && charArray[i].toString() != "9"
                && charArray[i].toString() != "x" && charArray[i].toString() != "c"
                && charArray[i].toString() != "X" && charArray[i].toString() != "C"
            ) {
                charArray[i] = (charArray[i].toInt() xor 3).toChar()
            }
        }
        return String(charArray)
    }


    /**
     * 请求参数
     */
    override fun getParams(): MutableMap<String, String?> {
        // Each key is put unconditionally except deviceSN, which is added only when the device id
        // is non-empty; token and officeCode are null when no view is attached.
        val params = HashMap<String, String?>()
        params["token"] = mvpView?.getToken()
        params["officeCode"] = mvpView?.getLoginUserId()
        if (!TextUtils.isEmpty(PhoneUtils.getDeviceId(MyApp.context))) {
            params["deviceSN"] = PhoneUtils.getDeviceId(MyApp.context)
        }

        var uid = SPUtils.getString("OEM_UID")

        params["oemUid"] = uid
        return params
    }
}
