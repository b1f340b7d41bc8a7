/*
 * Middle level of the topic tree: an int id plus a childs list of LawZhuantiBean items, passed in
 * and out by reference.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

import cn.welnotor.android.lawyer.bean.LawZhuantiBean;

/**
 * 法律专题一级标题
 */
public class LawZhuantiFitstTitleBean {
    private int id;
    private List<LawZhuantiBean> childs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LawZhuantiBean> getChilds() {
        return childs;
    }

    public void setChilds(List<LawZhuantiBean> childs) {
        this.childs = childs;
    }
}
