/*
 * Stand-in for the AMap cloud search, which is not served: instead of asking AMap's server it
 * answers from the cloud rows of the place table in com.amap.api.services.core.PlaceTable, those
 * of the query's table whose name contains the keyword and which lie within the bound, nearest
 * first and paged. The result reaches the listener on the main thread, after the call returns,
 * with code 0.
 */
package com.amap.api.cloud.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CloudSearch {

    public interface OnCloudSearchListener {
        void onCloudSearched(CloudResult result, int rCode);

        void onCloudItemDetailSearched(CloudItemDetail detail, int rCode);
    }

    /** A circle: centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /** Table, keyword and bound of a search, with its page. */
    public static class Query {
        private final String tableId;
        private final String keyword;
        private final SearchBound bound;
        private int pageSize = 20;
        private int pageNum;

        /** @throws AMapCloudException when the table id or the bound is missing */
        public Query(String tableId, String keyword, SearchBound bound) throws AMapCloudException {
            if (tableId == null || tableId.length() == 0) {
                throw new AMapCloudException("无效的参数 - tableId");
            }
            if (bound == null) {
                throw new AMapCloudException("无效的参数 - bound");
            }
            this.tableId = tableId;
            this.keyword = keyword == null ? "" : keyword.trim();
            this.bound = bound;
        }

        public String getTableID() {
            return tableId;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private OnCloudSearchListener listener;

    public CloudSearch(Context context) {
    }

    public void setOnCloudSearchListener(OnCloudSearchListener listener) {
        this.listener = listener;
    }

    public void searchCloudAsyn(Query query) {
        final CloudResult result = search(query);
        final OnCloudSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onCloudSearched(result, 0);
                }
            }
        });
    }

    private static CloudResult search(Query query) {
        final double lat = query.bound.center.getLatitude();
        final double lng = query.bound.center.getLongitude();
        List<PlaceTable.Place> found = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place p : PlaceTable.all()) {
            if (p.cloudTable.equals(query.tableId) && p.name.contains(query.keyword)
                    && p.distanceTo(lat, lng) <= query.bound.radiusInMeters) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<PlaceTable.Place>() {
            @Override
            public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        int size = Math.max(1, query.pageSize);
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<CloudItem> page = new ArrayList<CloudItem>();
        for (int i = query.pageNum * size; i >= 0 && i < found.size() && page.size() < size; i++) {
            PlaceTable.Place p = found.get(i);
            HashMap<String, String> fields = new HashMap<String, String>();
            fields.put("detail_url", p.detailUrl);
            fields.put("address", p.formatAddress());
            fields.put("type", p.type);
            page.add(new CloudItem(p.name, new LatLonPoint(p.latitude, p.longitude), fields));
        }
        return new CloudResult(query, page, pageCount);
    }
}
