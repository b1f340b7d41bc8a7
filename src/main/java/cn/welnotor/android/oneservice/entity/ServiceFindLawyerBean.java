/*
 * Groups three lawyer lists (recommend, optimization and active) inside a nested DBean. The outer
 * class holds no fields, and each list is a separate LawyerBean list that stays null until its own
 * setter runs.
 */
package cn.welnotor.android.oneservice.entity;

import cn.welnotor.android.lawyer.entity.LawyerBean;

import java.util.List;

/**
 * 找律师: 推荐、优选、活跃律师
 */
public class ServiceFindLawyerBean {

    public static class DBean {
        private List<LawyerBean> recommend;
        private List<LawyerBean> optimization;
        private List<LawyerBean> active;

        /**
         * Each getter hands back the stored list itself, so a caller that edits it is editing this
         * bean.
         */
        public List<LawyerBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<LawyerBean> recommend) {
            this.recommend = recommend;
        }

        public List<LawyerBean> getOptimization() {
            return optimization;
        }

        public void setOptimization(List<LawyerBean> optimization) {
            this.optimization = optimization;
        }

        public List<LawyerBean> getActive() {
            return active;
        }

        public void setActive(List<LawyerBean> active) {
            this.active = active;
        }
    }
}
