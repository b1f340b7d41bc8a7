/*
 * Has getters but no setters or constructor, so no code here assigns the four strings. They stay
 * null unless filled some other way, and price is held as text, not a number.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 成交动态(确认订单)条目：哪位律师在何时成交了哪个委托
 */
public class ConfirmOrder {
    private String lawyerName;// 成交律师
    private String title;// 委托名称
    private String price;// 成交金额
    private String finishTime;// 成交时间

    public String getLawyerName() {
        return lawyerName;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
