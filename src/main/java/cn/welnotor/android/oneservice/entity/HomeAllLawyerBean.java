/*
 * Groups LawyerBean lists under a fixed set of nineteen region keys, one field per key inside
 * DBean. The outer class declares no fields of its own, so DBean is the part that carries data.
 * Each key has its own getter and setter, and a region that was never set stays null rather than
 * becoming an empty list.
 */
package cn.welnotor.android.oneservice.entity;

import cn.welnotor.android.lawyer.entity.LawyerBean;

import java.util.List;

/**
 * 各城市律师, 以地区编号(p加编号)分组
 */
public class HomeAllLawyerBean {

    /**
     * The set of regions is fixed at compile time. Adding a region means adding a field plus its
     * getter and setter. No method looks a region up by its number, so callers must pick the
     * matching getter directly.
     */
    public static class DBean {
        /**
         * Each list is independent of the others. Two regions can even hold the same list object
         * if the same reference is passed to two setters.
         */
        private List<LawyerBean> p36;
        private List<LawyerBean> p39;
        private List<LawyerBean> p40;
        private List<LawyerBean> p62;
        private List<LawyerBean> p107;
        private List<LawyerBean> p162;
        private List<LawyerBean> p163;
        private List<LawyerBean> p166;
        private List<LawyerBean> p175;
        private List<LawyerBean> p176;
        private List<LawyerBean> p224;
        private List<LawyerBean> p240;
        private List<LawyerBean> p258;
        private List<LawyerBean> p275;
        private List<LawyerBean> p289;
        private List<LawyerBean> p291;
        private List<LawyerBean> p305;
        private List<LawyerBean> p385;
        private List<LawyerBean> p438;

        /**
         * Returns the stored reference itself, not a copy, so adding or removing lawyers through
         * it changes the list this bean holds.
         */
        public List<LawyerBean> getP36() {
            return p36;
        }

        /**
         * Replaces the whole list for this region; passing null returns it to the unset state.
         */
        public void setP36(List<LawyerBean> p36) {
            this.p36 = p36;
        }

        public List<LawyerBean> getP39() {
            return p39;
        }

        public void setP39(List<LawyerBean> p39) {
            this.p39 = p39;
        }

        public List<LawyerBean> getP40() {
            return p40;
        }

        public void setP40(List<LawyerBean> p40) {
            this.p40 = p40;
        }

        public List<LawyerBean> getP62() {
            return p62;
        }

        public void setP62(List<LawyerBean> p62) {
            this.p62 = p62;
        }

        public List<LawyerBean> getP107() {
            return p107;
        }

        public void setP107(List<LawyerBean> p107) {
            this.p107 = p107;
        }

        public List<LawyerBean> getP162() {
            return p162;
        }

        public void setP162(List<LawyerBean> p162) {
            this.p162 = p162;
        }

        public List<LawyerBean> getP163() {
            return p163;
        }

        public void setP163(List<LawyerBean> p163) {
            this.p163 = p163;
        }

        public List<LawyerBean> getP166() {
            return p166;
        }

        public void setP166(List<LawyerBean> p166) {
            this.p166 = p166;
        }

        public List<LawyerBean> getP175() {
            return p175;
        }

        public void setP175(List<LawyerBean> p175) {
            this.p175 = p175;
        }

        public List<LawyerBean> getP176() {
            return p176;
        }

        public void setP176(List<LawyerBean> p176) {
            this.p176 = p176;
        }

        public List<LawyerBean> getP224() {
            return p224;
        }

        public void setP224(List<LawyerBean> p224) {
            this.p224 = p224;
        }

        public List<LawyerBean> getP240() {
            return p240;
        }

        public void setP240(List<LawyerBean> p240) {
            this.p240 = p240;
        }

        public List<LawyerBean> getP258() {
            return p258;
        }

        public void setP258(List<LawyerBean> p258) {
            this.p258 = p258;
        }

        public List<LawyerBean> getP275() {
            return p275;
        }

        public void setP275(List<LawyerBean> p275) {
            this.p275 = p275;
        }

        public List<LawyerBean> getP289() {
            return p289;
        }

        public void setP289(List<LawyerBean> p289) {
            this.p289 = p289;
        }

        public List<LawyerBean> getP291() {
            return p291;
        }

        public void setP291(List<LawyerBean> p291) {
            this.p291 = p291;
        }

        public List<LawyerBean> getP305() {
            return p305;
        }

        public void setP305(List<LawyerBean> p305) {
            this.p305 = p305;
        }

        public List<LawyerBean> getP385() {
            return p385;
        }

        public void setP385(List<LawyerBean> p385) {
            this.p385 = p385;
        }

        /**
         * p438 is the last of the fixed keys; every region's getter and setter behave the same way
         * as getP36 and setP36.
         */
        public List<LawyerBean> getP438() {
            return p438;
        }

        public void setP438(List<LawyerBean> p438) {
            this.p438 = p438;
        }
    }
}
