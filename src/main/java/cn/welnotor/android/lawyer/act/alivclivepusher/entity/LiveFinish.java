/*
 * Serializable holder for the figures shown when a live session finishes: the number of
 * participants, the number of likes and the earnings for this session, each a plain int read and
 * written through its getter and setter.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import java.io.Serializable;

public class LiveFinish implements Serializable {

    private int viewsNumbers;           //参与人数
    private int supportPeople;        //点赞人数
    private int balanceTotal;        //本次收益

    public int getViewsNumbers() {
        return viewsNumbers;
    }

    public void setViewsNumbers(int viewsNumbers) {
        this.viewsNumbers = viewsNumbers;
    }

    public int getSupportPeople() {
        return supportPeople;
    }

    public void setSupportPeople(int supportPeople) {
        this.supportPeople = supportPeople;
    }

    public int getBalanceTotal() {
        return balanceTotal;
    }

    public void setBalanceTotal(int balanceTotal) {
        this.balanceTotal = balanceTotal;
    }
}
