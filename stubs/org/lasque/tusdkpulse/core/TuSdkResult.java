// Stand-in for TuSDK's org.lasque.tusdkpulse.core.TuSdkResult (not served): what a component hands
// back.
package org.lasque.tusdkpulse.core;

import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;

import java.util.ArrayList;
import java.util.List;

public class TuSdkResult {
    public List<ImageSqlInfo> images = new ArrayList<ImageSqlInfo>();
}
