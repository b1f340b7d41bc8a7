/*
 * Plain data holder for one promotional-material type: id, name, an integer num and a checked flag
 * that starts as false and holds the selection state the caller toggles.
 */
package cn.welnotor.android.xmodel.entity;

/**
 * 推广物料类型
 */
public class PromotersMaterialsTypeModel {
    private String id;
    private String name;
    private int num;
    private boolean checked;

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

    public int getNum() {
        return num;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
