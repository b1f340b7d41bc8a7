/*
 * Maps a blacklist reply into nested read-only beans. The top level carries s, m and the list d.
 * Each DBean wraps a userCentre, which holds the id, nickname and avatar of one user.
 */
package cn.welnotor.android.oneservice.im.model;

import java.util.List;

/**
 * 黑名单：{"s":true,"d":[{userCentre:{id,nickName,headPortrait}}]}
 */
public class BlackBean {
    private boolean s;
    private String m;
    /**
     * Stays null unless the parsed reply sets it, so check it before iterating.
     */
    private List<DBean> d;

    public boolean isS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public List<DBean> getD() {
        return d;
    }

    public static class DBean {
        private UserCentreBean userCentre;

        public UserCentreBean getUserCentre() {
            return userCentre;
        }

        public static class UserCentreBean {
            private long id;
            private String nickName;
            private String headPortrait;

            public long getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }
    }
}
