package cn.welnotor.android.xworkbench.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * 业务专长 / 社区（子级节点），pid 为父级的 id
 */
public class ServiceTypec extends BaseNode {
    private String id;
    private String pid;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
