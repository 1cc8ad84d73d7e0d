/*
 * Stand-in for the AMap POI search, which is not served (see PoiSearch): the detail of one place.
 * Nothing asks for details, so it carries nothing.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
