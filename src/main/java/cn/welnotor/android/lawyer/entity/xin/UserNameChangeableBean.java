/*
 * Wraps one boolean s, false until set, with plain accessors.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 用户名是否可修改
 */
public class UserNameChangeableBean {
    private boolean s;

    public boolean isS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }
}
