/*
 * Supplies a Retrofit client for a fixed base URL, with JSON conversion through Gson. Each call to
 * getRetrofit builds a new client and a new OkHttpClient, which has one-second timeouts,
 * connection retry and two interceptors. A single Api is kept in the companion and handed out by
 * getInstance.
 */
package com.pos.wallet.module.remote.api

import android.util.Log
import com.pos.wallet.module.LogInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Api {
    companion object {
        /**
         * Stays null until the first getInstance call and is set only there.
         */
        private var instance: Api? = null
    }



    /**
     * 初始化OkHttpClient，可添加拦截器
     */
    private fun initOkHttp(): OkHttpClient {

        val newBuilder = OkHttpClient().newBuilder()

        // OkHttp runs interceptors in the order they are added, so LogInterceptor handles each
        // request before the anonymous one.
        return newBuilder
            .readTimeout(1, TimeUnit.SECONDS)
            .connectTimeout(1, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.SECONDS)
            .addInterceptor(LogInterceptor())
            // Logs the request method and forwards the request with its URL rebuilt unchanged
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val method = request.method()
                    request.headers()
                    val builder = request.url().newBuilder()
                    Log.e("request", method)
                    val url = builder.build()
                    val newRequest = request.newBuilder().url(url).build()
                    // An IOException from the rest of the chain propagates to the caller.
                    return chain.proceed(newRequest)
                }
            })
            .retryOnConnectionFailure(true)
            .build()

    }

    /**
     * Creates the Api held in instance under a lock on the class only while it is null, then
     * returns it.
     */
    fun getInstance(): Api? {
        // The unlocked check lets later calls skip the lock. The second check inside the lock
        // stops two threads that both saw null from each creating an Api.
        if (instance == null) {
            synchronized(Api::class.java) {
                if (instance == null) {
                    instance = Api()
                }
            }
        }
        return instance
    }

    /**
     * The base URL ends in a slash, which Retrofit requires for relative endpoint paths.
     */
    fun getRetrofit(): Retrofit? {
        return Retrofit.Builder()
            .baseUrl("https://client-api.posbackend.example/fusionPosp/")
            .client(initOkHttp())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
