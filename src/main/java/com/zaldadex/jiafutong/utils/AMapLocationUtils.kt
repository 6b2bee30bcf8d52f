package com.zaldadex.jiafutong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

class AMapLocationUtils private constructor(context: Context, private val listener: AMapLocalListener) {

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            stopLocation()
            listener.onLocationChanged(location.longitude, location.latitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
        if (provider == null) {
            listener.onLocationError(4, "定位服务未开启")
            return
        }
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.onLocationError(12, "缺少定位权限")
        }
    }

    fun stopLocation() {
        manager.removeUpdates(locationListener)
    }

    interface AMapLocalListener {
        fun onLocationChanged(longitude: Double, latitude: Double)
        fun onLocationError(errorCode: Int, errorInfo: String?)
    }

    companion object {
        fun create(context: Context, listener: AMapLocalListener): AMapLocationUtils {
            return AMapLocationUtils(context, listener)
        }
    }
}
