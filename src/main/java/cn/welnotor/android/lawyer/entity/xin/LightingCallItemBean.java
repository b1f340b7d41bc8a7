/*
 * Describes one lightning-call order in the order square through the nested static class DBean;
 * the outer class itself has no fields or methods and only serves as the enclosing name. DBean
 * keeps title, creation time, audio length, user photo, state id and a direct-order flag, each
 * with a plain getter and setter.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 闪电呼叫订单广场
 */
public class LightingCallItemBean {

    public static class DBean {
        private String orderTitle;
        private long createTime;
        private int audioLength;
        private String userPhoto;
        private int stateId;
        private boolean isDirect;// 定向订单

        public String getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public int getStateId() {
            return stateId;
        }

        public void setStateId(int stateId) {
            this.stateId = stateId;
        }

        /**
         * The getter is named isIsDirect, matching setIsDirect; the doubled prefix comes from the
         * field being called isDirect.
         */
        public boolean isIsDirect() {
            return isDirect;
        }

        public void setIsDirect(boolean isDirect) {
            this.isDirect = isDirect;
        }
    }
}
