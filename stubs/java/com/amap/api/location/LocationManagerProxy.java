/*
 * Stand-in for the AMap location SDK, which is not served: hands on Android's LocationManager.
 * requestLocationData answers at once (on the main thread, after the call returns) with the
 * device's most recent last known location from any provider, or with a failed fix when there is
 * none, and registers for updates on the enabled providers so that later fixes arrive too. A
 * negative minTime asks for one fix only: updates stop after the first fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<AMapLocationListener, Forwarder>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * @param provider    LocationProviderProxy.AMapNetwork ("lbs"); every enabled provider is used
     * @param minTime     milliseconds between updates; negative for a single fix
     * @param minDistance metres between updates
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        final Forwarder forwarder = new Forwarder(listener, minTime < 0);
        forwarders.put(listener, forwarder);

        Location last = lastKnown();
        final AMapLocation first = last != null ? new AMapLocation(last)
                : new AMapLocation(provider, AMapLocException.NO_LOCATION, "no location yet");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forwarders.get(listener) == forwarder) {
                    forwarder.deliver(first);
                }
            }
        });
        if (forwarder.single && last != null) {
            return;
        }
        try {
            for (String p : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
                    manager.requestLocationUpdates(p, Math.max(0, minTime), minDistance, forwarder,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // No location permission: only the answer above arrives.
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (Forwarder forwarder : forwarders.values()) {
            manager.removeUpdates(forwarder);
        }
        forwarders.clear();
    }

    /** The newest last known location of all providers, or null. */
    private Location lastKnown() {
        Location best = null;
        for (String p : manager.getAllProviders()) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // No permission for this provider.
            } catch (IllegalArgumentException e) {
                // Provider gone.
            }
        }
        return best;
    }

    /** Passes the device's callbacks on to one app listener. */
    private class Forwarder implements LocationListener {
        final AMapLocationListener listener;
        final boolean single;

        Forwarder(AMapLocationListener listener, boolean single) {
            this.listener = listener;
            this.single = single;
        }

        void deliver(AMapLocation location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (forwarders.get(listener) != this) {
                return;
            }
            if (single) {
                removeUpdates(listener);
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
