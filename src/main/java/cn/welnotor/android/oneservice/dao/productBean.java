/*
 * Read-only data for orderable products: a list of DBean items carrying name, price, pricing mode,
 * availability and two image strings, exposed through getters only.
 */
package cn.welnotor.android.oneservice.dao;

import java.util.List;

/**
 * 律师主页可下单的产品
 */
public class productBean {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public static class DBean {
        private long id;
        private String name;
        //价格（分）
        private double pricing;
        //0:固定价格 其它:起价
        private int type;
        //是否可用
        private boolean status;
        private String img;
        //不可用时的图片
        private String imgUnused;
        /**
         * Kept as a plain string; this class maps it to no enum constant.
         */
        private String productEnumType;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPricing() {
            return pricing;
        }

        public int getType() {
            return type;
        }

        public boolean isStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getImgUnused() {
            return imgUnused;
        }

        public String getProductEnumType() {
            return productEnumType;
        }
    }
}
