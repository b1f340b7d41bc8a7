/*
 * Holds one product row of the price list as a Serializable value object. Only status and prices
 * can be changed through methods; the other fields are read-only.
 */
package cn.welnotor.android.lawyer.act.price;

import java.io.Serializable;
import java.util.List;

/**
 * 价格管理列表中的一个产品
 */
public class PriceItemEntity implements Serializable {
    private long id;
    private String name;
    private String productEnumType;//产品类型编码
    private int type;
    private String img;//开启时的图标
    private String imgUnused;//关闭时的图标
    /**
     * status is package-private, so code in this package may change it without calling setStatus.
     */
    boolean status;//是否开启
    /**
     * Entries are boxed Long, so a null entry throws when it is unboxed to long.
     */
    private List<Long> prices;//单位：分

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductEnumType() {
        return productEnumType;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getImgUnused() {
        return imgUnused;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<Long> getPrices() {
        return prices;
    }

    public void setPrices(List<Long> prices) {
        this.prices = prices;
    }
}
