/*
 * Pairs a province name with the list of NewLawAddress entries under it; the setter keeps and the
 * getter returns that same list reference, with no copy.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.NewLawAddress;

import java.util.List;

/**
 * 各省律所
 */
public class LawOffiect {
    private String province;
    private List<NewLawAddress> address;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<NewLawAddress> getAddress() {
        return address;
    }

    public void setAddress(List<NewLawAddress> address) {
        this.address = address;
    }
}
