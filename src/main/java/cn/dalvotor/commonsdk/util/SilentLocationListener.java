package cn.dalvotor.commonsdk.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Ignores every update: LocationUtils only registers it so that the provider refreshes its last
 * known location.
 */
class SilentLocationListener implements LocationListener {

    /**
     * All four methods are written out because older Android versions declare them abstract in
     * LocationListener.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
