/*
 * Holds the attachment file list of a refund detail. getFiles returns the stored list itself,
 * which is null until something sets the field.
 */
package cn.welnotor.android.oneservice.optimize.bean;

import java.util.List;

import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;

/**
 * 退款详情（附件）
 */
public class RefundBean {
    private List<OneServiceDetialBean.FileVoBean> files;

    public List<OneServiceDetialBean.FileVoBean> getFiles() {
        return files;
    }
}
