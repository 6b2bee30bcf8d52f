// Stand-in for AMapLocationListener (AMap location SDK), written from the app's callers; it reports the location Android's location service has.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
