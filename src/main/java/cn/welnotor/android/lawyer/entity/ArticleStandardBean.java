/*
 * Holds two int values, hotNum and newTime, with plain accessors. Both read 0 when never set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 专题文章热度/最新标准
 */
public class ArticleStandardBean {
    private int hotNum;
    private int newTime;

    public int getHotNum() {
        return hotNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public int getNewTime() {
        return newTime;
    }

    public void setNewTime(int newTime) {
        this.newTime = newTime;
    }
}
