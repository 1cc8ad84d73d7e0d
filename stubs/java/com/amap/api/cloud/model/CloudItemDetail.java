/*
 * Stand-in for the AMap cloud search, which is not served (see CloudSearch): the detail of one
 * row. Nothing asks for details, so it carries nothing.
 */
package com.amap.api.cloud.model;

public class CloudItemDetail {
}
