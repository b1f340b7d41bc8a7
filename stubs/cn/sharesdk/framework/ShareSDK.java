// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (ShareSDK is not served).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** 每次给一个新的 Platform，监听器不会留在别的界面上 */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** 统计事件：没有统计服务，不上报 */
    public static void logDemoEvent(int event, Platform platform) {
    }

    public static void stopSDK(Context context) {
    }
}
