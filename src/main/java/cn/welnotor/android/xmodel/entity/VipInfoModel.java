package cn.welnotor.android.xmodel.entity;

import java.io.Serializable;

/**
 * VIP信息model
 */
public class VipInfoModel {

    /**
     * VIP权益项, 随VipInfoUserModel序列化
     */
    public static class ValList implements Serializable {
    }
}
