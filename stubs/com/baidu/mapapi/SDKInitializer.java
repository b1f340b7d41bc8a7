// Stand-in for Baidu map's com.baidu.mapapi.SDKInitializer (not served; native map engine): keeps
// the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    /** 没有地图引擎要启动 */
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
