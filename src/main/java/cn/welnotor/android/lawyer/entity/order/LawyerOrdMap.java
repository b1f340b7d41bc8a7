/*
 * Holds one lawyer's price, an initial payment amount and a serviceButtonShow value, all kept as
 * text with no parsing here.
 */
package cn.welnotor.android.lawyer.entity.order;

/**
 * 订单报价律师
 */
public class LawyerOrdMap {
    private String price;
    private String initalPay;
    /**
     * serviceButtonShow is a String, not a boolean, so callers compare its text value.
     */
    private String serviceButtonShow;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInitalPay() {
        return initalPay;
    }

    public void setInitalPay(String initalPay) {
        this.initalPay = initalPay;
    }

    public String getServiceButtonShow() {
        return serviceButtonShow;
    }

    public void setServiceButtonShow(String serviceButtonShow) {
        this.serviceButtonShow = serviceButtonShow;
    }
}
