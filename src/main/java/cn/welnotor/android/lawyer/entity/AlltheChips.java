/*
 * Carries one crowdfunding record from the server: case fields, the person who started it, a list
 * of per-lawyer offers and a derived remaining-days string. getShengyu is the only method with
 * logic, and it reads endTime, so its result means nothing until endTime is set. LawyerOffers is
 * an inner class, so each offer belongs to an enclosing AlltheChips instance. Both classes
 * implement Serializable, and an offer's serialized form also carries its enclosing record.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.Result;
import cn.welnotor.android.lawyer.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 我的筹款 - 全部众筹
 */
public class AlltheChips extends Result implements Serializable {
    private String address;
    private String coverUrl;
    private String lawClass;
    private String lawClassName;
    public String getLawClassName() {
        return lawClassName;
    }

    public void setLawClassName(String lawClassName) {
        this.lawClassName = lawClassName;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public String getLawClass() {
        return lawClass;
    }

    public void setLawClass(String lawClass) {
        this.lawClass = lawClass;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the days from now until endTime minus one, as a string, and never goes below zero.
     * If DateUtil.daysBetween gives 5, the result is "4". If it gives 0, the difference is -1 and
     * the method returns "0".
     */
    public String getShengyu() {
        try {
            int shengyu = DateUtil.daysBetween(new Date(), new Date(endTime)) - 1;

            if (shengyu < 0) {
                return "0";
            } else {
                return (DateUtil.daysBetween(new Date(), new Date(endTime)) - 1) + "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Callers must handle this empty result as well as numeric strings.
        return "";
    }

    private String title;
    private String proPurpose;
    private String overviewUrl;
    /**
     * Read as milliseconds since the epoch, because getShengyu passes it straight to new
     * Date(long). The default of 0 is the epoch itself.
     */
    private long endTime;
    private int praisecnt;
    private long money;
    private long creatTime;

    /*案件标识id*/
    private long id;

    /*案件众筹状态: 0/未提交审核; 1/审核中; 2/众筹中; 3/待律师服务; 4/待结束条件; 5/众筹成功; 6/筹款失败*/
    private String state;

    /*延期时长(单位:天)*/
    private int delayTime;

    /*平均让利额*/
    private long averageOffer;

    /*应付服务费额/已付服务费额*/
    private double alreadPay;

    /*发起众筹人*/
    private long userId;

    /**
     * Returned as stored, so getLawyerOffers gives null when no list was ever set. Nothing here
     * replaces a null with an empty list.
     */
    private List<LawyerOffers> lawyerOffers;

    public List<LawyerOffers> getLawyerOffers() {
        return lawyerOffers;
    }

    public void setLawyerOffers(List<LawyerOffers> lawyerOffers) {
        this.lawyerOffers = lawyerOffers;
    }

    /**
     * Not static, so creating an offer needs an enclosing record (outer.new LawyerOffers()), and
     * each offer keeps a reference to that outer AlltheChips.
     */
    public class LawyerOffers implements Serializable {

        //1 lawyerId        律师ID long
        private long lawyerId;

        //2 crfProId        当前众筹 ID int
        private int crfProId;

        //3 lawyerOffer    实时让利额 long
        private long lawyerOffer;

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
        }

        public int getCrfProId() {
            return crfProId;
        }

        public void setCrfProId(int crfProId) {
            this.crfProId = crfProId;
        }

        public long getLawyerOffer() {
            return lawyerOffer;
        }

        public void setLawyerOffer(long lawyerOffer) {
            this.lawyerOffer = lawyerOffer;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProPurpose() {
        return proPurpose;
    }

    public void setProPurpose(String proPurpose) {
        this.proPurpose = proPurpose;
    }

    public String getOverviewUrl() {
        return overviewUrl;
    }

    public void setOverviewUrl(String overviewUrl) {
        this.overviewUrl = overviewUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPraisecnt() {
        return praisecnt;
    }

    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public long getAverageOffer() {
        return averageOffer;
    }

    public void setAverageOffer(long averageOffer) {
        this.averageOffer = averageOffer;
    }

    public double getAlreadPay() {
        return alreadPay;
    }

    public void setAlreadPay(double alreadPay) {
        this.alreadPay = alreadPay;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
