// Stand-in for Baidu location's com.baidu.location.LocationClientOption (not served).
package com.baidu.location;

/**
 * Stores options that the stub LocationClient never reads, while Baidu's client applies them.
 */
public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }
}
