// Stand-in for TuSDK's org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo (not served): an image
// file.
package org.lasque.tusdkpulse.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
