/*
 * Read-only pair of one ProductDetailWrap and the lawyer's product list, each null when absent.
 */
package cn.welnotor.android.xorders.model;

import java.util.List;

/**
 * 律师的产品（getLawyerProductDetails 返回的 d）：产品详情和该律师的全部产品
 */
public class ProductOfLawyerWrap {
    private ProductDetailWrap productDetail;
    private List<ProductDetailParent> products;

    public ProductDetailWrap getProductDetail() {
        return productDetail;
    }

    public List<ProductDetailParent> getProducts() {
        return products;
    }
}
