package cn.welnotor.android.lawyer.entity;

/**
 * 成交动态(确认订单)条目
 */
public class ConfirmOrder {
}
