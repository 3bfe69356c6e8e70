/*
 * Returns a location from the provider that best fits coarse, low-power criteria. It returns null
 * when no provider fits or when neither the fine nor the coarse location permission is granted. If
 * the provider has no last known fix, the shared listener is registered for updates, the last
 * known fix is read again, and the listener is then removed. The result can therefore still be
 * null.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtils {

    private static LocationListener locationListener = new SilentLocationListener();

	public static Location getLocation(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(false);

        // Passing false lets disabled providers be chosen as well, so a provider can be returned
        // even when it is switched off.
        String provider = locationManager.getBestProvider(criteria, false);
        if (provider == null)
            return null;

        // Either permission is enough; the check runs before any LocationManager call that needs
        // it.
        if (!PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        		&& !PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
            return null;

        Location lastLocation = locationManager.getLastKnownLocation(provider);
        if (lastLocation == null) {
            locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
        }
        Location location = locationManager.getLastKnownLocation(provider);
        locationManager.removeUpdates(locationListener);
        return location;

	}
}
