package cn.welnotor.android.xorders.model;

/**
 * 全部产品列表（allProducts / products）中的一项；页面只保存该列表，不读取其字段
 */
public class ProductDetailParent {
}
