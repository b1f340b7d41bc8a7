/*
 * Article channel with an id and a name; the name serves as both the picker label and the toString
 * text.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

/**
 * 发布文章时可选的栏目（一级分类）
 */
public class ChannelEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    /**
     * 选择器上显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
