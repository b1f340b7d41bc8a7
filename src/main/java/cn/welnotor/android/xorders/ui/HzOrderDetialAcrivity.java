package cn.welnotor.android.xorders.ui;

/**
 * 自己发布的律师合作/招标订单详情（extra "orderNo"）：与竞标单详情是同一个界面，
 * TenderDetailAct 按订单发布人是否为当前用户显示发布人视图。
 */
public class HzOrderDetialAcrivity extends TenderDetailAct {
}
