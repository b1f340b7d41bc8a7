/*
 * Describes one home-page navigation entry: a title, an int id, three icon Strings and an int
 * zhongchou value, each with a getter and setter and no logic.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 首页专题导航
 */
public class Home_ZtNav {
    private String title;
    private int id;
    /**
     * The three icon fields are independent Strings; nothing here picks among them, so any choice
     * between icon1, icon2 and icon3 lies with the caller.
     */
    private String icon3;
    private String icon2;
    private String icon1;
    private int zhongchou;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon3() {
        return icon3;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public int getZhongchou() {
        return zhongchou;
    }

    public void setZhongchou(int zhongchou) {
        this.zhongchou = zhongchou;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
