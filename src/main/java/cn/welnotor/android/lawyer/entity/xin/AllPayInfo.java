/*
 * Serializable record of one payout account: its number, id, state, name, platform id and name,
 * and area id and name. No serialVersionUID is declared, so adding or removing fields changes the
 * computed one and older serialized copies no longer read back.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.io.Serializable;

/**
 * 收款账户
 */
public class AllPayInfo implements Serializable {
    private String no;
    private long id;
    /**
     * state is an int with no allowed values defined here; 0 when unset.
     */
    private int state;
    private String name;
    private String platformName;
    private String areaName;
    /**
     * platformId is an int while areaId is a String, so the two ids are compared differently.
     */
    private int platformId;
    private String areaId;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
