/*
 * Describes a home screen skin: five page sections, a list of Tab entries, a tab background value
 * and a fileRoot string, all held as plain fields. Each page class keeps String fields for
 * background, button and label values plus a boolean notificationText flag. Page3 and Page4
 * declare identical fields, and each Tab pairs chosen and not-chosen values. Nothing is combined
 * or resolved here, and fileRoot is never joined with any other field by this class. Every
 * reference field starts null until set, and the boolean flags start false.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.ArrayList;

/**
 * 首页皮肤
 */

public class HomeSkinEntity {
    /**
     * The five page fields are separate nested types, so a page's getter returns null when its
     * section was never set.
     */
    private Page1 page1;
    private Page2 page2;
    private Page3 page3;
    private Page4 page4;
    private Page5 page5;
    /**
     * Declared as ArrayList rather than List, so setTab accepts only an ArrayList or a subclass of
     * it, and getTab hands back that same list object.
     */
    private ArrayList<Tab> tab;
    private String tabBg;
    /**
     * Stored exactly as given; no getter here prefixes it onto the page or tab values.
     */
    private String fileRoot;

    public ArrayList<Tab> getTab() {
        return tab;
    }

    public void setTab(ArrayList<Tab> tab) {
        this.tab = tab;
    }

    public void setPage1(Page1 page1) {
        this.page1 = page1;
    }

    public Page1 getPage1() {
        return this.page1;
    }

    public void setPage2(Page2 page2) {
        this.page2 = page2;
    }

    public Page2 getPage2() {
        return this.page2;
    }

    public void setPage3(Page3 page3) {
        this.page3 = page3;
    }

    public Page3 getPage3() {
        return this.page3;
    }

    public void setPage4(Page4 page4) {
        this.page4 = page4;
    }

    public Page4 getPage4() {
        return this.page4;
    }

    public void setPage5(Page5 page5) {
        this.page5 = page5;
    }

    public Page5 getPage5() {
        return this.page5;
    }

    public String getFileRoot() {
        return fileRoot;
    }

    public void setFileRoot(String fileRoot) {
        this.fileRoot = fileRoot;
    }

    public String getTabBg() {
        return tabBg;
    }

    public void setTabBg(String tabBg) {
        this.tabBg = tabBg;
    }

    /**
     * Static nested, so unlike the inner classes in ContractDetailCollect and EntrustDetail, a
     * Page1 can be created without any HomeSkinEntity instance.
     */
    public static class Page1 {
        private String btnScan;
        private String btnShare;
        private String business1Bg;
        private String business2Bg;
        private String notificationBg;
        /**
         * notificationText is a primitive boolean read through isNotificationText; it is false
         * when never set, and the same holds for the flag in every page class.
         */
        private boolean notificationText;

        public boolean isNotificationText() {
            return notificationText;
        }

        public void setNotificationText(boolean notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationBg(String notificationBg) {
            this.notificationBg = notificationBg;
        }

        public String getNotificationBg() {
            return this.notificationBg;
        }

        public void setBtnScan(String btnScan) {
            this.btnScan = btnScan;
        }

        public String getBtnScan() {
            return this.btnScan;
        }

        public void setBtnShare(String btnShare) {
            this.btnShare = btnShare;
        }

        public String getBtnShare() {
            return this.btnShare;
        }

        public void setBusiness1Bg(String business1Bg) {
            this.business1Bg = business1Bg;
        }

        public String getBusiness1Bg() {
            return this.business1Bg;
        }

        public void setBusiness2Bg(String business2Bg) {
            this.business2Bg = business2Bg;
        }

        public String getBusiness2Bg() {
            return this.business2Bg;
        }
    }

    /**
     * Page2 keeps only the notification pair plus treasureBg.
     */
    public static class Page2 {
        private String notificationBg;
        private boolean notificationText;
        private String treasureBg;

        public boolean isNotificationText() {
            return notificationText;
        }

        public void setNotificationText(boolean notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationBg(String notificationBg) {
            this.notificationBg = notificationBg;
        }

        public String getNotificationBg() {
            return this.notificationBg;
        }

        public void setTreasureBg(String treasureBg) {
            this.treasureBg = treasureBg;
        }

        public String getTreasureBg() {
            return this.treasureBg;
        }
    }

    /**
     * Page3 and Page4 have the same three fields but are distinct types, so a change to one class
     * does not carry over to the other.
     */
    public static class Page3 {
        private String notificationBg;
        private boolean notificationText;
        private String btnMsg;

        public boolean isNotificationText() {
            return notificationText;
        }

        public void setNotificationText(boolean notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationBg(String notificationBg) {
            this.notificationBg = notificationBg;
        }

        public String getNotificationBg() {
            return this.notificationBg;
        }

        public void setBtnMsg(String btnMsg) {
            this.btnMsg = btnMsg;
        }

        public String getBtnMsg() {
            return this.btnMsg;
        }
    }

    /**
     * Holds the same notification pair and btnMsg as Page3, stored in a separate object.
     */
    public static class Page4 {
        private String notificationBg;
        private boolean notificationText;
        private String btnMsg;

        public boolean isNotificationText() {
            return notificationText;
        }

        public void setNotificationText(boolean notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationBg(String notificationBg) {
            this.notificationBg = notificationBg;
        }

        public String getNotificationBg() {
            return this.notificationBg;
        }

        public void setBtnMsg(String btnMsg) {
            this.btnMsg = btnMsg;
        }

        public String getBtnMsg() {
            return this.btnMsg;
        }
    }

    /**
     * Page5 is the only page with two notification backgrounds, notificationBg and
     * notificationUnLoginBg; nothing here picks between them, and btnQRColor is stored apart from
     * btnQR.
     */
    public static class Page5 {
        private String btnQRColor;
        private String notificationBg;
        private String notificationUnLoginBg;
        private boolean notificationText;
        private String loginText;
        private String btnSet;
        private String lawName;
        private String lawIdentity;
        private String btnQR;

        public boolean isNotificationText() {
            return notificationText;
        }

        public void setNotificationText(boolean notificationText) {
            this.notificationText = notificationText;
        }

        public void setNotificationBg(String notificationBg) {
            this.notificationBg = notificationBg;
        }

        public String getBtnQRColor() {
            return btnQRColor;
        }

        public void setBtnQRColor(String btnQRColor) {
            this.btnQRColor = btnQRColor;
        }

        public String getNotificationBg() {
            return this.notificationBg;
        }

        public void setNotificationUnLoginBg(String notificationUnLoginBg) {
            this.notificationUnLoginBg = notificationUnLoginBg;
        }

        public String getNotificationUnLoginBg() {
            return this.notificationUnLoginBg;
        }

        public void setBtnSet(String btnSet) {
            this.btnSet = btnSet;
        }

        public String getBtnSet() {
            return this.btnSet;
        }

        public void setLawName(String lawName) {
            this.lawName = lawName;
        }

        public String getLawName() {
            return this.lawName;
        }

        public void setLawIdentity(String lawIdentity) {
            this.lawIdentity = lawIdentity;
        }

        public String getLawIdentity() {
            return this.lawIdentity;
        }

        public void setLoginText(String loginText) {
            this.loginText = loginText;
        }

        public String getLoginText() {
            return this.loginText;
        }

        public void setBtnQR(String btnQR) {
            this.btnQR = btnQR;
        }

        public String getBtnQR() {
            return this.btnQR;
        }

    }

    /**
     * Each Tab stores both its chosen and not-chosen values, for the image pair and the colour
     * pair alike; nothing here selects which state applies.
     */
    public static class Tab {
        private String choose;
        private String notChoose;
        private String colorChoose;
        private String colorNotChoose;

        public void setChoose(String choose) {
            this.choose = choose;
        }

        public String getChoose() {
            return this.choose;
        }

        public void setNotChoose(String notChoose) {
            this.notChoose = notChoose;
        }

        public String getNotChoose() {
            return this.notChoose;
        }

        public void setColorChoose(String colorChoose) {
            this.colorChoose = colorChoose;
        }

        public String getColorChoose() {
            return this.colorChoose;
        }

        public void setColorNotChoose(String colorNotChoose) {
            this.colorNotChoose = colorNotChoose;
        }

        public String getColorNotChoose() {
            return this.colorNotChoose;
        }
    }

}
