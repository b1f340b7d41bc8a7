/*
 * Drops a decimal point that carries no value from number text.
 */
package cn.welnotor.android.oneservice.utils;

/**
 * @类名:CheckDecimalPointUtils.java
 * @描述:刑事案件输入框监听，小数点里没有值时去掉小数点
 */
public class CheckDecimalPointUtils {
    public static String checkPoint(String old) {
        StringBuilder str = new StringBuilder();
        //没有小数点时原样返回
        if (old.indexOf(".") < 0) {
            return old;
        }
        try {
            //小数点前数字
            String s1 = old.substring(0, old.indexOf("."));
            //小数点及之后的数字
            String s2 = old.substring(old.indexOf("."), old.length());
            //大于0时
            if (s2.length() > 1 && Float.valueOf(s2)>0){
                str.append(s1).append(s2);
            }else {
                str.append(s1);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return String.valueOf(str);
    }
}
