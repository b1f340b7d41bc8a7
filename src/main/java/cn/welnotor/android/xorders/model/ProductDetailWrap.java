/*
 * Read-only holder for a product detail: text fields and price, the child products both flat in
 * productList and grouped in ossList, the full product list, service introduction items,
 * service-norm strings and FAQ items. It has no setters or constructor arguments, so its fields
 * can only be filled reflectively, as a JSON library does.
 */
package cn.welnotor.android.xorders.model;

import java.util.List;

/**
 * 产品详情（getProductDetailForAPP 返回的 d），价格单位为分
 */
public class ProductDetailWrap {
    private long id;
    private String name;
    private String description;
    private String prompt;
    private String pageTitle;
    private double price;
    private List<ProductDetailChild> productList;
    private List<ProductDetailParent> allProducts;
    private List<OssListItem> ossList;
    private List<ProductServiceIntroduceItem> serviceIntroduceList;
    private List<String> serviceNormList;
    private List<ProductServiceIntroduceItem> faqList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Each list getter returns the stored list, or null when the field was absent; no defaults are
     * supplied.
     */
    public List<ProductDetailChild> getProductList() {
        return productList;
    }

    public List<ProductDetailParent> getAllProducts() {
        return allProducts;
    }

    public List<OssListItem> getOssList() {
        return ossList;
    }

    public List<ProductServiceIntroduceItem> getServiceIntroduceList() {
        return serviceIntroduceList;
    }

    public List<String> getServiceNormList() {
        return serviceNormList;
    }

    public List<ProductServiceIntroduceItem> getFaqList() {
        return faqList;
    }
}
