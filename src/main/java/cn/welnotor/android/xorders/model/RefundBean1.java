/*
 * Container type whose only member is DBean, holding the refund record as
 * OneServiceDetialBean.OrderRefund together with its attachment list.
 */
package cn.welnotor.android.xorders.model;

import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;

import java.io.Serializable;
import java.util.List;

/**
 * 退款详情（orderRefundDetail 返回的 d）
 */
public class RefundBean1 {

    public static class DBean {
        private OneServiceDetialBean.OrderRefund orderRefund;
        private List<FilesBean> files;

        public OneServiceDetialBean.OrderRefund getOrderRefund() {
            return orderRefund;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        /**
         * 退款申请附件
         */
        public static class FilesBean implements Serializable {
            /**
             * fileSize is a String kept as given, not parsed into a number; FilesBean is
             * Serializable, so its items can travel in an Intent or Bundle.
             */
            private String name;
            private String fileSize;
            private String wholeUrl;

            public String getName() {
                return name;
            }

            public String getFileSize() {
                return fileSize;
            }

            public String getWholeUrl() {
                return wholeUrl;
            }
        }
    }
}
