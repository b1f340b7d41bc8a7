package cn.welnotor.android.lawyer.entity.xin;

/**
 * 大数据文章评论
 */
public class BigDataComment {
}
