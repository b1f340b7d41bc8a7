package cn.welnotor.android.oneservice.optimize.iInterface;

/**
 * 地区选择回调
 */
public interface AreaInterface<T> {
}
