/*
 * Keeps app settings and the logged-in user in one private SharedPreferences file. It offers typed
 * put/get wrappers and getters that return the fixed key names, so callers share the exact key
 * strings. init must run before any other call, because every method reads the lateinit prefs. The
 * user is stored as Gson JSON under "user" and is also pushed into cookies through CookieUtils;
 * getUserInfo reads that same key back. Every write ends with apply, so the disk write happens
 * asynchronously.
 */
package com.zaldadex.jiafutong.utils

import android.content.Context
import android.content.SharedPreferences

import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.google.gson.Gson

object SPUtils {
    private val appName = "com.zaldadex.jiafutong"

    /* 上次修复的版本号*/
    private val lastFixVersionKey = "last_fix_version"

    /* 是否需要更新*/
    private val needUpdateKey = "need_update"

    /*上次的版本号*/
    private val lastVersionKey = "last_version"

    /*下一次的更新*/
    private val nextUpdateKey = "next_update"

    /*登陆时记住用户名*/
    private val loginNameKey = "login_name"

    /*是否显示引导页*/
    private val showGuideKey = "show_guide"

    /*是否同意软件使用协议*/
    private val agreePolicyKey = "agree_policy"

    /*预留手机号*/
    private val reservedMobileKey = "reservedMobile"

    /*是否关闭语音播报*/
    private val closeSpeechTtsKey = "close_speechTTS"

    private var userInfoCache: UserResponse.UserInfo? = null

    /**
     * Reading this before init(context) throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    /**
     * appName is the preferences file name, and MODE_PRIVATE limits the file to this app.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE)
    }

    //登出的时候清一次缓存
    fun logout() {
        // Routes through saveUserInfo, so logout runs the same cookie sync and overwrites "user"
        // with the JSON of null rather than removing the key.
        saveUserInfo(null)
    }

    fun getAgreePolicyKey(): String {
        return agreePolicyKey
    }

    fun remove(key: String) {
        val editor = prefs.edit()
        editor?.remove(key)
        editor?.apply()
    }

    fun putBoolean(key: String, value: Boolean?) {
        val editor = prefs.edit()
        // A null value is stored as false, so getBoolean cannot tell "unset" from "false".
        editor?.putBoolean(key, value ?: false)
        editor?.apply()
    }

    fun saveUserInfo(value: UserResponse.UserInfo?) {
        // Builds one name=value cookie each from officeCode, token, mobile and the app's version
        // name, so the web client sees the same user as the app.
        CookieUtils.syncCookie(MyApp.application, "wap-client.example",
            "uid=" + value?.officeCode,
            "token=" + value?.token,
            "phone=" + value?.mobile,
            "version=" + AppUtils.getVersionName(MyApp.application))
        // The JSON goes under the literal key "user", the key getUserInfo parses.
        prefs.edit().putString("user", Gson().toJson(value)).apply()
    }

    fun getBooleanOrDefault(key: String, defaultValue: Boolean): Boolean? {
        // The result is never null here; the nullable type only widens the signature.
        return prefs.getBoolean(key, defaultValue)
    }

    fun getBoolean(key: String): Boolean? {
        return prefs.getBoolean(key, false)
    }


    fun clearAll() {
        val editor = prefs.edit()
        // Clears every key in the file, including "user" and all flags, not just session data.
        editor?.clear()
        editor?.apply()
    }

    fun getIntOrDefault(key: String, deft: Int): Int? {
        return prefs.getInt(key, deft)
    }

    fun putInt(key: String, value: Int) {
        val editor = prefs.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    fun getInt(key: String): Int? {
        // A missing key reads as 0, the same as a stored 0.
        return prefs.getInt(key, 0)
    }

    fun saveString(key: String, value: String?) {
        val editor = prefs.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    /**
     * Checks userInfoCache first; when it is null, the user is rebuilt from the JSON stored by
     * saveUserInfo, which parses the string again on every such call.
     */
    fun getUserInfo(): UserResponse.UserInfo? {
        var value = userInfoCache
        if (value == null) {
            val gson = Gson()
            val json = prefs.getString("user", "")
            value = gson.fromJson(json, UserResponse.UserInfo::class.java)
        }
        return value
    }

    fun getLong(key: String): Long? {
        // A missing key reads as 0L.
        return prefs.getLong(key, 0L)
    }

    fun putLong(key: String, value: Long) {
        val editor = prefs.edit()
        editor?.putLong(key, value)
        editor?.apply()
    }


    fun getString(key: String): String? {
        // A missing key reads as "" rather than null.
        return prefs.getString(key, "")
    }

    /**
     * Each key getter returns one of the constants above, so every caller reads and writes under
     * the same key.
     */
    fun getLastFixVersionKey(): String {
        return lastFixVersionKey
    }

    fun getNeedUpdateKey(): String {
        return needUpdateKey
    }

    fun getLastVersionKey(): String {
        return lastVersionKey
    }

    fun getNextUpdateKey(): String {
        return nextUpdateKey
    }

    fun getLoginNameKey(): String {
        return loginNameKey
    }

    fun getShowGuideKey(): String {
        return showGuideKey
    }

    fun getReservedMobileKey(): String {
        return reservedMobileKey
    }

    fun getCloseSpeechTtsKey(): String {
        return closeSpeechTtsKey
    }
}
