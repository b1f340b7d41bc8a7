package cn.welnotor.android.lawyer.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {


    /**
     * 跳转到应用市场中该应用的详情页
     */
    public static void goToMarket(Context context,String pkName) {
        // If no app handles market: links, the exception is swallowed and nothing appears on
        // screen.
        Uri uri = Uri.parse("market://details?id=" + pkName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
