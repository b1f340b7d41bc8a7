/*
 * Expandable group node for a node-based adapter tree, holding a name and its ProductDetailChild
 * items as children.
 */
package cn.welnotor.android.xorders.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 服务内容分组（可展开），children 为组内可多选的子产品
 */
public class OssListItem extends BaseExpandNode {
    private String name;
    private List<ProductDetailChild> children;

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BaseNode> getChildNode() {
        // The two-step cast returns the same list typed as List<BaseNode>; it is null if children
        // was never set.
        return (List<BaseNode>) (List<? extends BaseNode>) children;
    }
}
