/*
 * Serializable reply to creating a live broadcast, holding a chat room read only for its numeric
 * id and a video record with the push address, title and cover. Fields have getters but no
 * setters.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import java.io.Serializable;

/**
 * 创建直播返回：聊天室和直播视频
 */
public class CreateLiveResult implements Serializable {
    private LiveChatroom liveChatroom;
    private LiveVideo liveVideo;

    public LiveChatroom getLiveChatroom() {
        return liveChatroom;
    }

    public LiveVideo getLiveVideo() {
        return liveVideo;
    }

    public static class LiveChatroom implements Serializable {
        private long id;//聊天室ID

        public long getId() {
            return id;
        }
    }

    public static class LiveVideo implements Serializable {
        private String rtmp;//推流地址
        private String title;
        private String cover;

        public String getRtmp() {
            return rtmp;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
