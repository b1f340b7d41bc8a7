/*
 * Public fields only; status is false and picUrl null until assigned.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 首页皮肤压缩包: status为false时恢复默认皮肤
 */
public class ZipEntity {
    public boolean status;
    public String picUrl;
}
