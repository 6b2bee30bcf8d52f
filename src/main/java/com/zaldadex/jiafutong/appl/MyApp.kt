/*
 * Application class that stores itself in the companion's context fields, initializes SPUtils and
 * LitePal, and starts the UMConfigure, PushManager and Bugly SDKs and the AMapLocationClient
 * privacy settings only when the stored policy-agreement flag is true. The companion also holds
 * process-wide flags, a shared OkHttpClient, and a main-thread Handler that turns delayed String
 * messages into notifications. Its init functions read context, so they work only after onCreate
 * has run.
 */
package com.zaldadex.jiafutong.appl

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import com.amap.api.location.AMapLocationClient
import com.igexin.sdk.PushManager
import com.tencent.bugly.Bugly
import com.umeng.commonsdk.UMConfigure
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.service.GeTuiPushService
import com.zaldadex.jiafutong.service.PushIntentService
import com.zaldadex.jiafutong.utils.SPUtils
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.litepal.LitePal
import java.util.concurrent.TimeUnit

open class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first because initUmeng, initPush, initBugly and the notification code all read
        // context, a lateinit that throws if it is read before assignment.
        context = this
        mContext = this
        application = this
        SPUtils.init(this)
        LitePal.initialize(this)
        // Only an exact true starts the SDKs; in any other case none of them is set up at startup.
        if (SPUtils.getBoolean(SPUtils.getAgreePolicyKey()) == true) {
            initUmeng()
            initPush()
            initBugly()
            AMapLocationClient.updatePrivacyShow(this, true, true)
            AMapLocationClient.updatePrivacyAgree(this, true)
        }
    }

    companion object {
        lateinit var context: Context
        lateinit var mContext: Context
        lateinit var application: Application
        var requestSuffix: MutableMap<String, String> = HashMap()
        /**
         * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
         */
        var logOutTime: Long = 30 * 60 * 1000L
        var isPush = false
        var request = false
        var isFrist = true
        var location: String? = null

        /**
         * Built once on first access and then shared; Kotlin's default lazy is synchronized, so
         * concurrent first reads get the same client. Each of the three timeouts is 30 seconds.
         */
        val globalOkHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        private val pushHandler by lazy {
            // Runs on the main thread; a message whose obj is not a String is consumed without
            // posting a notification.
            Handler(Looper.getMainLooper()) { msg ->
                showPushNotification(msg.obj as? String ?: return@Handler true)
                true
            }
        }

        fun initUmeng() {
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "official", UMConfigure.DEVICE_TYPE_PHONE, "")
        }

        fun initPush() {
            PushManager.getInstance().initialize(context, GeTuiPushService::class.java)
            PushManager.getInstance().registerPushIntentService(context, PushIntentService::class.java)
        }

        fun initBugly() {
            Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
        }

        fun sendDelayedMessage(msg: Message, delayMillis: Long) {
            pushHandler.sendMessageDelayed(msg, delayMillis)
        }

        private fun showPushNotification(payload: String) {
            // A payload that is not JSON becomes the notification content with a blank title,
            // because optString returns an empty value for a missing key.
            val json = try { JSONObject(payload) } catch (e: Exception) { JSONObject().put("content", payload) }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val notification = NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(json.optString("title"))
                .setContentText(json.optString("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .build()
            // The id is the current millisecond time cut to its low 32 bits, so separate
            // notifications normally get different ids and do not replace one another.
            manager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }
}
