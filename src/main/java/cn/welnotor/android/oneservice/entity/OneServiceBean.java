/*
 * Declares DBean, a category with a name, a description and a list of ChildsBean services. Each
 * service carries a name, an integer type and a cost. The outer class has no fields, and both
 * nested classes are plain mutable records.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 一站式服务分类
 */
public class OneServiceBean {

    public static class DBean {
        private String serveName;
        private String describe;
        /**
         * Null until set; the list is stored and returned as the same reference.
         */
        private List<ChildsBean> childs;

        public String getServeName() {
            return serveName;
        }

        public void setServeName(String serveName) {
            this.serveName = serveName;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        /**
         * 分类下的服务, cost单位为分
         */
        public static class ChildsBean {
            private String serveName;
            private int serveType;
            /**
             * A long count of fen. For example, 5000 means 50.00 yuan and 199 means 1.99 yuan.
             */
            private long cost;

            public String getServeName() {
                return serveName;
            }

            public void setServeName(String serveName) {
                this.serveName = serveName;
            }

            public int getServeType() {
                return serveType;
            }

            public void setServeType(int serveType) {
                this.serveType = serveType;
            }

            public long getCost() {
                return cost;
            }

            public void setCost(long cost) {
                this.cost = cost;
            }
        }
    }
}
