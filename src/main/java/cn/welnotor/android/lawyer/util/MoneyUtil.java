/*
 * Turns a signed integer amount in fen into yuan by dividing it by 100.
 */
package cn.welnotor.android.lawyer.util;

import java.math.BigDecimal;

public class MoneyUtil {

    //以分为单位的金额（整数，可带负号）
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将以分为单位的金额转换为以元为单位的字符串
     *
     * @param money 分Rmb
     */
    public static String fenToYuan(String money) {
        // matches requires the whole string to fit, so "12.5" or "" returns "". Example: "150"
        // gives 1.5 and "-5" gives -0.05.
        if (!money.matches(CURRENCY_FEN_REGEX)) {
            return "";
        }
        return BigDecimal.valueOf(Long.valueOf(money))
                .divide(new BigDecimal(100)).toString();

    }


}
