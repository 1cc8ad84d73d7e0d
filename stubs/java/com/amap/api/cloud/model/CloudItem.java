/*
 * Stand-in for the AMap cloud search, which is not served (see CloudSearch): one row of a cloud
 * table, with its own fields (such as detail_url) in the custom field map.
 */
package com.amap.api.cloud.model;

import java.util.HashMap;

public class CloudItem {

    private final String title;
    private final LatLonPoint latLonPoint;
    private final HashMap<String, String> customfield;

    public CloudItem(String title, LatLonPoint latLonPoint, HashMap<String, String> customfield) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.customfield = customfield;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }
}
