/*
 * Wraps a mutable list of LawOffiect entries in the field d, with a getter and setter.
 */
package cn.welnotor.android.oneservice.entity;

import cn.welnotor.android.lawyer.entity.LawOffiect;

import java.util.List;

/**
 * 律所地址
 */
public class LawOfferAddress {
    private List<LawOffiect> d;

    public List<LawOffiect> getD() {
        return d;
    }

    public void setD(List<LawOffiect> d) {
        this.d = d;
    }
}
