package cn.welnotor.android.xxutils;

import java.math.BigDecimal;

/**
 * 用BigDecimal保留小数位，避免double的精度误差
 */
public class BigDecimalUtils {

    /**
     * 保留 scale 位小数，四舍五入
     */
    public static double format(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
