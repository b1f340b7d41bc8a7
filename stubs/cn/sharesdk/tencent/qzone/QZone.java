// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (ShareSDK is not served): the platform name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
