/*
 * Receives callbacks from the Getui push SDK and connects them to the app. When a client id
 * arrives, it is saved to preferences. If a user is logged in, the id is also reported to the
 * gateway through a separate short-timeout Retrofit client, which sends the parameters encrypted
 * and signed. Transmitted messages are decoded to text and posted to the app through
 * `MyApp.sendDelayedMessage` with `what` 0. Command receipts are routed by their action code to a
 * per-type handler.
 */
package com.zaldadex.jiafutong.service

import android.content.Context
import android.content.pm.PackageManager
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.zaldadex.jiafutong.BuildConfig
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.expand.getVersionName
import com.zaldadex.jiafutong.model.remote.api.ApiService
import com.zaldadex.jiafutong.utils.EncryparamUtils
import com.zaldadex.jiafutong.utils.LockUtils
import com.zaldadex.jiafutong.utils.MD5Utils
import com.zaldadex.jiafutong.utils.MapUtils
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RSA
import com.zaldadex.jiafutong.utils.RandomUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.google.gson.JsonObject
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.pos.wallet.module.LogInterceptor
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
class PushIntentService : GTIntentService() {
    private var servicePid = 0

    /**
     * Creates a new client on each call. All timeouts are one second, and failed connections are
     * retried. It is used only for the client-id report.
     */
    private fun initOkHttp(): OkHttpClient {
        return OkHttpClient()
            .newBuilder()
            .readTimeout(1, TimeUnit.SECONDS)
            .connectTimeout(1, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.SECONDS)
            .addInterceptor(LogInterceptor())
            .addInterceptor(object : Interceptor {
                // Logs the HTTP method, then forwards a request rebuilt from the same URL builder
                // with nothing added.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request: Request = chain.request()
                    val method: String = request.method()
                    val newBuilder: HttpUrl.Builder = request.url().newBuilder()
                    Log.e("request", method)
                    val httpUrl: HttpUrl = newBuilder.build()
                    val requestNew: Request = request.newBuilder().url(httpUrl).build()
                    return chain.proceed(requestNew)
                }
            })
            .retryOnConnectionFailure(true)
            .build()
    }

    // 接收 cid
    @Throws(PackageManager.NameNotFoundException::class)
    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.d(TAG, "onReceiveClientId -> $clientid")
        // Stored before the login check, so the cid is kept even when no user is logged in and no
        // report is sent.
        SPUtils.saveString("deviceCid", clientid)
        // The report is sent only when a user record exists. Otherwise the block is skipped.
        SPUtils.getUserInfo()?.let {
            var retrofit = Retrofit.Builder()
                .baseUrl("https://gateway-api.example/app-api/")
                .client(initOkHttp())
                .addConverterFactory(GsonConverterFactory.create()).build()
            // Plain parameters that get serialized to JSON and also signed. Nullable values such
            // as `token` or `officeCode` stay in the map as null.
            val paramMap: HashMap<String, String?> = HashMap()
            paramMap["imei"] = PhoneUtils.getDeviceId(this)
            paramMap["version"] = getVersionName()
            // `deviceSN` is added only when a non-empty device id is returned.
            if (!TextUtils.isEmpty(
                    PhoneUtils.getDeviceId(
                        MyApp.mContext
                    )
                )
            ) {
                paramMap["deviceSN"] =
                    PhoneUtils.getDeviceId(MyApp.mContext)
            }
            paramMap["sourceType"] = "12"
            paramMap["oemUid"] = SPUtils.getString("OEM_UID")
            paramMap["token"] = SPUtils.getUserInfo()?.token
            paramMap["officeCode"] = SPUtils.getUserInfo()?.officeCode
            paramMap["appTag"] = BuildConfig.DEFAULT_FLAG.toString()
            paramMap["version"] = getVersionName()
            paramMap["deviceOsVer"] = PhoneUtils.getOsVersion()
            paramMap["deviceCid"] = clientid
            val jsonStr: String = JSONObject(paramMap as Map<*, *>).toString()
            // Builds a hybrid envelope. A fresh 32-character random key encrypts the JSON with
            // 3DES as "encd". That key is RSA-encrypted with the server public key from
            // `LockUtils` as "enck", so only the holder of the matching private key can recover
            // it.
            val aesKey: String = RandomUtils.getRandomNumbersAndLetters(32)
            val encryparam: String = RSA.encrypt(aesKey, LockUtils.getServerPub(MyApp.mContext))
            var encd = EncryparamUtils.encrypt3DES(jsonStr, aesKey)
            // The signature is the MD5 hex of a string built from the unencrypted parameter map,
            // not from the ciphertext. The server therefore has to decrypt before it can verify.
            val signStr: String = MD5Utils.md5Hex(MapUtils.buildSignString(paramMap))
            val map: HashMap<String, String> = HashMap()
            map["sign"] = signStr
            map["enck"] = encryparam
            map["encd"] = encd
            val apiService = retrofit.create(ApiService::class.java)
            // The call is asynchronous. A response is accepted without inspection, and a failure
            // is only logged.
            apiService.saveOfficeCid(map).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: retrofit2.Response<JsonObject>
                ) {

                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e(TAG, call.toString())
                }
            })


        }

    }

    // 处理透传消息
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val payload = msg.payload
        Log.e(TAG, "ss")
        // Payloads with no bytes are logged and dropped.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset before being forwarded.
            val data = String(payload)
            Log.e(TAG, data)
            sendMessage(data, 0)
        }
    }


    // cid 离线上线通知
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Log.d(TAG, "onReceiveOnlineState -> $online")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }


    /**
     * Uses a pooled `Message`, with the text in `obj` and the given `what`, and passes it to
     * `MyApp` with zero delay.
     */
    private fun sendMessage(data: String, what: Int) {
        val msg: Message = Message.obtain()
        msg.what = what
        msg.obj = data
        MyApp.sendDelayedMessage(msg, 0)
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        message: GTNotificationMessage
    ) {
    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {
    }

    private fun handleSetTag(setTagCmdMsg: SetTagCmdMessage?) {}


    private fun handleBindAlias(bindAliasCmdMessage: BindAliasCmdMessage?) {}

    private fun handleUnBindAlias(unBindAliasCmdMessage: UnBindAliasCmdMessage?) {}

    private fun handleFeedback(feedbackCmdMsg: FeedbackCmdMessage?) {}


    /**
     * Each known action code is paired with a cast to its command subclass. If the object is a
     * different type, the cast throws `ClassCastException`. Unlisted codes are ignored.
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage) {
        val action = cmdMessage.action
        if (action == 10009) {
            val setTagCmdMsg = cmdMessage as SetTagCmdMessage
            handleSetTag(setTagCmdMsg)
        } else if (action == 10010) {
            val bindAliasCmdMessage = cmdMessage as BindAliasCmdMessage
            handleBindAlias(bindAliasCmdMessage)
        } else if (action == 10011) {
            val unBindAliasCmdMessage = cmdMessage as UnBindAliasCmdMessage
            handleUnBindAlias(unBindAliasCmdMessage)
        } else if (action == 10006) {
            val feedbackCmdMsg = cmdMessage as FeedbackCmdMessage
            handleFeedback(feedbackCmdMsg)
        }
    }

    companion object {
        private var TAG = "GetuiSdkDemo"
    }

}
