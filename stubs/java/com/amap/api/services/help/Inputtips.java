/*
 * Stand-in for the AMap input tips, which are not served: instead of asking AMap's server it
 * answers from the place table in com.amap.api.services.core.PlaceTable with the places whose
 * names contain the typed text (at most ten, one per name and district), delivered to the
 * listener on the main thread after the call returns, with code 0.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Inputtips {

    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * @param keyword the typed text
     * @param city    city name, adcode or area code; "" for the whole country
     * @throws AMapException when the keyword is empty
     */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("无效的参数 - keyword");
        }
        String text = keyword.trim();
        final List<Tip> tips = new ArrayList<Tip>();
        Set<String> seen = new HashSet<String>();
        for (PlaceTable.Place p : PlaceTable.all()) {
            if (tips.size() >= MAX_TIPS) {
                break;
            }
            if (!p.isCloudItem() && p.inCity(city) && p.name.contains(text) && seen.add(p.name + p.adcode)) {
                tips.add(new Tip(p.name, p.districtPath(), p.adcode));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 0);
                }
            }
        });
    }
}
