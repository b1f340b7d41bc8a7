/*
 * Top node of a three-level topic tree: it holds a title, id and icon, and its childs list holds
 * LawZhuantiFitstTitleBean nodes, each of which in turn holds LawZhuantiBean items.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 法律专题分类
 */
public class LawFirstAndThird {
    /**
     * May be null when never set, so callers walking the tree check it before iterating.
     */
    private List<LawZhuantiFitstTitleBean> childs;
    private String title;
    private int id;
    private String icon;

    public List<LawZhuantiFitstTitleBean> getChilds() {
        return childs;
    }

    public void setChilds(List<LawZhuantiFitstTitleBean> childs) {
        this.childs = childs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
