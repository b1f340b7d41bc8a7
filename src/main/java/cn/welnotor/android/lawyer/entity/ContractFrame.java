/*
 * Wraps a single int item type; newFrameItem returns a fresh instance with that type already set.
 */
package cn.welnotor.android.lawyer.entity;

public class ContractFrame {
    private int item_Type;

    public int getItemType() {
        return item_Type;
    }

    public void setItemType(int type) {
        this.item_Type = type;
    }

    public static ContractFrame newFrameItem(int type) {
        ContractFrame item = new ContractFrame();
        item.setItemType(type);
        return item;
    }
}
