// Stand-in for Baidu map's com.baidu.mapapi.map.Overlay (not served): something put on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
