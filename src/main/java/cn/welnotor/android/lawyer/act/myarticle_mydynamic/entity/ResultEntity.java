package cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity;

import java.io.Serializable;

/**
 * 发布动态（上传文件）的返回，调用方只看成功与否
 */
public class ResultEntity implements Serializable {
}
