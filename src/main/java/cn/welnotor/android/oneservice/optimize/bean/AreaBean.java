package cn.welnotor.android.oneservice.optimize.bean;

/**
 * 地区选择结果
 */
public class AreaBean {
}
