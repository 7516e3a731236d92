/*
 * Looks up the last fix of each enabled location provider once per start, stores the newest one's
 * coordinates as strings in AppGlobals, and then stops.
 */
package com.brinotro.wallet.base.third.baidu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.zalleza.datamanager.AppGlobals;

/**
 * Puts the device's last known location into AppGlobals, which the request headers carry; does
 * nothing while the location permission is not granted.
 */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service works only through startService.
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either fine or coarse permission is enough. Without both, the stored coordinates are
        // left unchanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // Only enabled providers are asked, and no new fix is requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The fix with the latest timestamp wins among the providers that have one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // When no provider has a fix, the previous coordinates stay in AppGlobals.
            if (best != null) {
                AppGlobals.longitude = String.valueOf(best.getLongitude());
                AppGlobals.latitude = String.valueOf(best.getLatitude());
            }
        }
        // Stops only if no newer start has arrived. START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
