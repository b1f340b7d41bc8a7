// Stand-in for Baidu map's com.baidu.mapapi.map.OverlayOptions (not served): how to make an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
