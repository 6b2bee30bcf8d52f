/*
 * Builds the app's two Retrofit `ApiService` clients, one for the main gateway and one for the
 * picture host, and hands them out wrapped in `ApiResposity`. Both clients share
 * `MyApp.globalOkHttpClient`, `CustomGsonConverterFactory` with the same date format, and RxJava2
 * call adapters. Each client is created lazily on first use, and its base URL is read from
 * `SPUtils` at that moment.
 */
package com.zaldadex.jiafutong.model.remote.api

import android.text.TextUtils
import com.zaldadex.jiafutong.analys.CustomGsonConverterFactory
import com.zaldadex.jiafutong.appl.MyApp
import com.zaldadex.jiafutong.model.remote.ApiResposity
import com.zaldadex.jiafutong.utils.SPUtils
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object Api {

    var useMainHost = true

    /**
     * Built once, on the first `getMainRepository()` call. The host saved under "APIHOST" is read
     * only then, so later changes to that preference do not reach this cached instance.
     */
    private val mainApi by lazy {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create()
        val apiHost = SPUtils.getString("APIHOST")
        // An empty or missing preference falls back to the fixed default gateway. Otherwise the
        // stored value is used as the base URL.
        val host = if (TextUtils.isEmpty(apiHost)) "https://gateway-api.example/app-api/"
        else apiHost!!
        Retrofit.Builder()
            .baseUrl(host)
            .client(MyApp.globalOkHttpClient)
            .addConverterFactory(CustomGsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Same construction as `mainApi`, but the host comes from "APIHOSTPIC" with its own fixed
     * fallback. It is also frozen after first access.
     */
    private val picApi by lazy {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create()
        val apiHostPic = SPUtils.getString("APIHOSTPIC")
        val host = if (TextUtils.isEmpty(apiHostPic)) "https://app-api.example/app-api/"
        else apiHostPic!!
        Retrofit.Builder()
            .baseUrl(host)
            .client(MyApp.globalOkHttpClient)
            .addConverterFactory(CustomGsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Each call returns a new `ApiResposity`, but every one of them wraps the same lazily built
     * main service.
     */
    fun getMainRepository(): ApiResposity {
        return ApiResposity(mainApi)
    }

    fun getPicRepository(): ApiResposity {
        return ApiResposity(picApi)
    }
}
