/*
 * Node of a parent-child tree: id, name, a pid pointing at the parent, a select flag and a
 * children list of the same type. Serializable, so a whole tree can be serialized when its child
 * lists are.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类别/地区(父子结构), id与pid为字符串
 */
public class PPSType implements Serializable {
    private List<PPSType> children;
    private String id;
    private String name;
    private boolean select;
    private String pid;

    public List<PPSType> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<PPSType> children) {
        this.children = children;
    }

    public String getPid() {
        return pid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * 下级的名称列表
     */
    public List<String> getNames() {
        // Builds a new list on each call, one level deep: for children A and B it returns [A's
        // name, B's name]; with null children it returns an empty list rather than null, and a
        // child whose name is null adds a null entry.
        List<String> names = new ArrayList<String>();
        if (children != null) {
            for (PPSType child : children) {
                names.add(child.getName());
            }
        }
        return names;
    }
}
