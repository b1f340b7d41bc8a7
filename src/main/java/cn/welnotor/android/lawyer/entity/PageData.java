/*
 * Generic page of results: a list of T plus page number, size, count and the boxed t; the setters
 * store values as given, and only the list and t have getters.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 分页数据
 */
public class PageData<T> {
    /**
     * pageNo and t are boxed Integers and may be null; pageSize and pageCount are primitives that
     * read 0 when unset.
     */
    private Integer pageNo;
    private int pageSize;
    private int pageCount;
    /**
     * 总条数
     */
    private Integer t;
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getT() {
        return t;
    }

    public void setT(Integer t) {
        this.t = t;
    }
}
