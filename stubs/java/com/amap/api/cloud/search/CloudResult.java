/*
 * Stand-in for the AMap cloud search, which is not served (see CloudSearch): one page of rows.
 */
package com.amap.api.cloud.search;

import com.amap.api.cloud.model.CloudItem;

import java.util.ArrayList;

public class CloudResult {

    private final CloudSearch.Query query;
    private final ArrayList<CloudItem> clouds;
    private final int pageCount;

    CloudResult(CloudSearch.Query query, ArrayList<CloudItem> clouds, int pageCount) {
        this.query = query;
        this.clouds = clouds;
        this.pageCount = pageCount;
    }

    public CloudSearch.Query getQuery() {
        return query;
    }

    public ArrayList<CloudItem> getClouds() {
        return clouds;
    }

    /** Number of pages the whole match fills at the query's page size; 0 when nothing matched. */
    public int getPageCount() {
        return pageCount;
    }
}
