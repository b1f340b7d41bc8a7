/*
 * Converts price strings with BigDecimal, returning "0.00" for null or empty input.
 */
package cn.welnotor.android.lawyer.act.pay;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 价钱辅助类.
 */
public class PriceHelper {

    public static String priceToRmb(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        return new BigDecimal(price).toString();
    }

    /**
     * 礼包币到人民币：除以100.
     */
    public static String llbToRmb(String llb) {
        if (TextUtils.isEmpty(llb)) {
            return "0.00";
        }
        // Dividing by 100 always terminates, so divide without a scale never throws; e.g. "250"
        // becomes "2.5".
        return new BigDecimal(llb).divide(new BigDecimal("100")).toString();
    }
}
