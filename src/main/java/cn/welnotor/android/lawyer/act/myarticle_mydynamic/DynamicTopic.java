package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

/**
 * 动态后台话题
 */
public class DynamicTopic {
}
