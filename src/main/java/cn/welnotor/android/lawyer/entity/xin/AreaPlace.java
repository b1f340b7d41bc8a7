package cn.welnotor.android.lawyer.entity.xin;

/**
 * 委托地区
 */
public class AreaPlace {
}
