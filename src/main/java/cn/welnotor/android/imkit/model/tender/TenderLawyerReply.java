/*
 * Read-only reply node: one quote or note with its text, price, time, voice note and media, plus
 * list, children of the same type, so replies form a tree. lawyerCardViewVo carries the author's
 * profile card.
 */
package cn.welnotor.android.imkit.model.tender;

import cn.welnotor.android.imkit.model.MultiMediaModel;

import java.util.List;

/**
 * 律师的报价（或客户的补充说明）及其下的留言回复；price 单位为分
 */
public class TenderLawyerReply {
    private long id;
    private long orderId;
    private long lawyerId;
    /**
     * A whole number in the class's unit, e.g. 150000 is 1500.00 yuan.
     */
    private long price;
    private String content;
    private long createTime;
    private String audioPath;
    private String audioLength;
    private String audioContent;
    private List<MultiMediaModel> mediaList;
    /**
     * Child replies of the same type; nothing here limits depth, so code walking the tree has to
     * stop on a null or empty list.
     */
    private List<TenderLawyerReply> list;
    private LawyerCardViewVo lawyerCardViewVo;

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getLawyerId() {
        return lawyerId;
    }

    public long getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public List<MultiMediaModel> getMediaList() {
        return mediaList;
    }

    public List<TenderLawyerReply> getList() {
        return list;
    }

    public LawyerCardViewVo getLawyerCardViewVo() {
        return lawyerCardViewVo;
    }

    /**
     * Author card: id and name, avatar, organization and identity, location split into province,
     * city and district, and years of practice and expertise kept as text.
     */
    public static class LawyerCardViewVo {
        private long lawyerId;
        private String lawyerName;
        private String headPortrait;
        private String organization;
        private String authIdentity;
        private String province;
        private String city;
        private String district;
        private String professionalLife;
        private String lawExpertise;

        public long getLawyerId() {
            return lawyerId;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getOrganization() {
            return organization;
        }

        public String getAuthIdentity() {
            return authIdentity;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProfessionalLife() {
            return professionalLife;
        }

        public String getLawExpertise() {
            return lawExpertise;
        }
    }
}
