/*
 * Static helpers that multiply and divide doubles through BigDecimal.
 */
package cn.welnotor.android.oneservice.utils;

import java.math.BigDecimal;

/**
 * 用BigDecimal做乘除，避免double直接运算的精度误差（如 0.8*100 得 80.00000000000001）
 */
public class BigDecimalUtils {

    public static double multiply(double v1, double v2) {
        // Going through Double.toString uses the shortest decimal form of each double, so 0.8
        // counts as exactly 0.8 rather than its binary value.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 除法，保留两位小数，四舍五入
     */
    public static double divide(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: divide(1, 3) gives 0.33. A zero v2 throws ArithmeticException.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
