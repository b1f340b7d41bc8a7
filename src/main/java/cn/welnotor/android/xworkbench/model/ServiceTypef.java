package cn.welnotor.android.xworkbench.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 业务专长类别 / 社区所在的上级（父级节点），children 为其下的子级
 */
public class ServiceTypef extends BaseNode {
    private String id;
    private String name;
    private boolean select;
    private List<ServiceTypec> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<ServiceTypec> getChildren() {
        return children;
    }

    public void setChildren(List<ServiceTypec> children) {
        this.children = children;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BaseNode> getChildNode() {
        return (List<BaseNode>) (List<? extends BaseNode>) children;
    }
}
