/*
 * Stand-in for the AMap geocoder, which is not served: a reverse lookup answers from the place
 * table in com.amap.api.services.core.PlaceTable with the address of the place nearest to the
 * point, delivered to the listener on the main thread after the call returns, with code 0.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {

    /** Coordinates in AMap's own system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        PlaceTable.Place p = PlaceTable.nearest(lat, lng, Double.MAX_VALUE);
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(p == null ? "" : p.formatAddress()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read now, so one cleared in the meantime hears nothing.
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }
}
