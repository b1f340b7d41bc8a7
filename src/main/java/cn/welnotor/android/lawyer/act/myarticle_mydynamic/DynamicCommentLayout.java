/*
 * Adds nothing to ArticleCommentLayout beyond the two standard view constructors, so a dynamic's
 * comment behaves like an article's.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 动态的一条评论，和文章评论是同一个布局和字段
 */
public class DynamicCommentLayout extends ArticleCommentLayout {

    public DynamicCommentLayout(Context context) {
        super(context);
    }

    public DynamicCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
