/*
 * Callback that delivers a province, city and district picked together as `PPSType` values.
 */
package cn.welnotor.android.lawyer.iInterface;

import cn.welnotor.android.lawyer.entity.PPSType;

public interface AreaSelectCallback {
    public void onAreaSelecte(PPSType province, PPSType city, PPSType district);
}
