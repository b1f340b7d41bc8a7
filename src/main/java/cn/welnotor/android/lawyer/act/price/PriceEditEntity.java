/*
 * Holds one product's price detail, with two nested Serializable types: PriceItem for a single
 * priced entry and OSS for a group of entries. Apart from type, the outer fields have getters
 * only, so they keep their defaults unless filled by deserialization or reflection. Prices are
 * whole numbers of fen, the hundredth of a yuan, so 12345 means 123.45 yuan, and keeping them as
 * longs avoids fractional rounding.
 */
package cn.welnotor.android.lawyer.act.price;

import java.io.Serializable;
import java.util.List;

/**
 * 产品价格详情：type 0 为单一价格，productList 为多个价格项，ossList 为分组的价格项
 */
public class PriceEditEntity implements Serializable {
    private long id;
    private long pid;
    private String name;
    private String description;
    private String pageTitle;//规则名称
    private int type;
    private long price;//单位：分
    private List<PriceItem> productList;
    private List<OSS> ossList;

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPrice() {
        return price;
    }

    public List<PriceItem> getProductList() {
        return productList;
    }

    public List<OSS> getOssList() {
        return ossList;
    }

    /**
     * 一个价格项
     */
    public static class PriceItem implements Serializable {
        private long id;
        private long pid;
        private String name;
        private String description;
        /**
         * price is package-private, so classes in this package can write it directly as well as
         * through setPrice.
         */
        long price;//单位：分
        /**
         * The accessors are named getmGroupName and setmGroupName after the field exactly as
         * written.
         */
        private String mGroupName;//分组名，只有分组的第一项有

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getmGroupName() {
            return mGroupName;
        }

        public void setmGroupName(String mGroupName) {
            this.mGroupName = mGroupName;
        }
    }

    /**
     * 一组价格项
     */
    public static class OSS implements Serializable {
        /**
         * OSS exposes its list through a getter only and has no setter.
         */
        private List<PriceItem> productList;

        public List<PriceItem> getProductList() {
            return productList;
        }
    }
}
