// Stand-in for Baidu map's com.baidu.mapapi.map.BitmapDescriptor (not served): a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
