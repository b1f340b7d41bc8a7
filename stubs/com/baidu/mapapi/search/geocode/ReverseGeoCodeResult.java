// Stand-in for Baidu map's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (not served).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Fields are never set here, so getters give null, 0, null, unlike Baidu's filled results.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private int cityCode;
    private LatLng location;

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public LatLng getLocation() {
        return location;
    }
}
