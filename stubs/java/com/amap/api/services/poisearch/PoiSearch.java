/*
 * Stand-in for the AMap POI search, which is not served: instead of asking AMap's server it
 * answers from the place table in com.amap.api.services.core.PlaceTable, filtered by keyword,
 * category, city and distance from the bound's centre, and paged. The result reaches the listener
 * on the main thread, after the call returns, with code 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers a POI search on the calling thread from the place table, then posts the finished page to
 * the listener that was set when the call was made. search drops cloud rows and places outside the
 * query's city, category or the bound's circle, along with any whose keyword rank is -1. It sorts
 * what is left by rank, then by distance from the bound's centre, and cuts out page pageNum
 * (counted from 0) at pageSize items, at least 1. For example, 45 matches at size 20 give 3 pages,
 * and page 2 holds the last 5.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    /** Keyword, category and city of a search, with its page. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * @param query    keyword matched against name, type and address; "" for any
         * @param category type codes or type names separated by '|'; "" for any
         * @param city     city name, city or district adcode, or area code; "" for anywhere
         */
        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return q.query.equals(query) && q.category.equals(category) && q.city.equals(city)
                    && q.pageSize == pageSize && q.pageNum == pageNum;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31 + pageNum;
        }
    }

    /** A circle: centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(query, bound);
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, 0);
                }
            }
        });
    }

    static PoiResult search(Query query, final SearchBound bound) {
        final String keyword = query.getQueryString().trim();
        List<PlaceTable.Place> found = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place p : PlaceTable.all()) {
            if (p.isCloudItem() || !p.inCity(query.getCity()) || !inCategory(p, query.getCategory())
                    || rank(p, keyword) < 0) {
                continue;
            }
            if (bound != null && p.distanceTo(bound.getCenter().getLatitude(), bound.getCenter().getLongitude())
                    > bound.getRange()) {
                continue;
            }
            found.add(p);
        }
        Collections.sort(found, new Comparator<PlaceTable.Place>() {
            @Override
            public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                int byRank = rank(a, keyword) - rank(b, keyword);
                if (byRank != 0 || bound == null) {
                    return byRank;
                }
                double lat = bound.getCenter().getLatitude(), lng = bound.getCenter().getLongitude();
                return Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng));
            }
        });
        int size = Math.max(1, query.getPageSize());
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = query.getPageNum() * size; i >= 0 && i < found.size() && page.size() < size; i++) {
            PlaceTable.Place p = found.get(i);
            page.add(new PoiItem(p.name, new LatLonPoint(p.latitude, p.longitude)));
        }
        return new PoiResult(query, page, pageCount);
    }

    private static boolean inCategory(PlaceTable.Place p, String category) {
        if (category.length() == 0) {
            return true;
        }
        for (String t : category.split("\\|")) {
            t = t.trim();
            if (t.length() > 0 && (t.equals(p.typeCode) || t.equals(p.type))) {
                return true;
            }
        }
        return false;
    }

    /** How well the keyword fits: 0 name, 1 part of the name, 2 type, 3 address; -1 not at all. */
    private static int rank(PlaceTable.Place p, String keyword) {
        if (keyword.length() == 0 || p.name.equals(keyword)) {
            return 0;
        }
        if (p.name.contains(keyword)) {
            return 1;
        }
        if (p.type.contains(keyword) || keyword.contains(p.type)) {
            return 2;
        }
        if (p.formatAddress().contains(keyword)) {
            return 3;
        }
        return -1;
    }
}
