package com.dorvatro.klmvideo.base.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the network provider updating, so that DeviceInfo's getLastKnownLocation reads a recent
 * fix; the updates themselves need no handling.
 */
final class LocationUpdateListener implements LocationListener {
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
