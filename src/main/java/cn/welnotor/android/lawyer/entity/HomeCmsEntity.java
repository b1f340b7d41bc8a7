/*
 * Groups the home page content lists (banner, campaign, news and homeztnav entries), each typed by
 * its element class and exposed through plain getters and setters. No list is created here, so
 * each getter returns null until its setter has been called.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

public class HomeCmsEntity {
    private List<Banner> banner;
    private List<WelnotorExercise> campaign;
    private List<CollectorMobi> news;
    private List<Home_ZtNav> homeztnav;

    public void setHomeztnav(List<Home_ZtNav> homeztnav) {
        this.homeztnav = homeztnav;
    }

    public List<Home_ZtNav> getHomeztnav() {
        return homeztnav;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<WelnotorExercise> getCampaign() {
        return campaign;
    }

    public void setCampaign(List<WelnotorExercise> campaign) {
        this.campaign = campaign;
    }

    public List<CollectorMobi> getNews() {
        return news;
    }

    public void setNews(List<CollectorMobi> news) {
        this.news = news;
    }

}
