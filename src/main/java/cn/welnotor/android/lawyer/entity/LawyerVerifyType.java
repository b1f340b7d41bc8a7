/*
 * Recursive node for verification types: each has a String id and type and may hold a children
 * list of the same class, forming a tree of any depth.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 律师认证类型
 */
public class LawyerVerifyType {
    private String id;
    private String type;
    /**
     * Callers recursing down must stop on null as well as on an empty list.
     */
    private List<LawyerVerifyType> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LawyerVerifyType> getChildren() {
        return children;
    }

    public void setChildren(List<LawyerVerifyType> children) {
        this.children = children;
    }
}
