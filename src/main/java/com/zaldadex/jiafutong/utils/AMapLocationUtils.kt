/*
 * Wraps a location client to fetch one high-accuracy fix and report it through a listener. Because
 * the constructor is private, create is the way to get an instance. The init block configures the
 * client and installs the callback, so callers only need startLocation and, when finished,
 * stopLocation.
 */
package com.zaldadex.jiafutong.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

class AMapLocationUtils private constructor(context: Context, private val listener: AMapLocalListener) {

    private val client = AMapLocationClient(context)

    init {
        client.setLocationOption(
            AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true)
        )
        // A success code forwards longitude, then latitude. Any other code goes to onLocationError
        // with the client's error text, which may be null.
        client.setLocationListener { location ->
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                listener.onLocationChanged(location.longitude, location.latitude)
            } else {
                listener.onLocationError(location.errorCode, location.errorInfo)
            }
        }
    }

    fun startLocation() {
        client.startLocation()
    }

    fun stopLocation() {
        client.stopLocation()
    }

    interface AMapLocalListener {
        fun onLocationChanged(longitude: Double, latitude: Double)
        /**
         * The default body does nothing, so implementers may ignore errors.
         */
        fun onLocationError(errorCode: Int, errorInfo: String?) {}
    }

    companion object {
        fun create(context: Context, listener: AMapLocalListener): AMapLocationUtils {
            return AMapLocationUtils(context, listener)
        }
    }
}
