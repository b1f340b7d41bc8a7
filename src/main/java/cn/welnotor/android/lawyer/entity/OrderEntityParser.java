package cn.welnotor.android.lawyer.entity;

/**
 * 订单接口的整体返回, 由OrderResultParser以Gson解析; 目前没有调用方读取其中的字段
 */
public class OrderEntityParser {
}
