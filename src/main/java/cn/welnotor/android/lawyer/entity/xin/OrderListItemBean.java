package cn.welnotor.android.lawyer.entity.xin;

/**
 * 委托订单列表
 */
public class OrderListItemBean {
}
