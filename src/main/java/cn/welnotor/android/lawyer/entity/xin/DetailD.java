/*
 * Holds an OrderDetailBean in d, a string m and a boolean s; m and s have getters and setters, d
 * only a getter.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 订单详情返回: s是否成功, m提示, d订单详情
 */
public class DetailD {
    private OrderDetailBean d;
    private String m;
    private boolean s;

    public OrderDetailBean getD() {
        return d;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public boolean isS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }
}
