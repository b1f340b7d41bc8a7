/*
 * A comment row that inflates layout_article_comment into itself and exposes its child views as
 * public fields. Callers fill the avatar, text, user name, time, reply and delete views directly.
 * Both constructors run init, so the fields are bound as soon as the view exists.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.CircleImageView;

public class ArticleCommentLayout extends LinearLayout {

    public LinearLayout ll;

    public View view;

    public CircleImageView ivHead;
    public TextView tvCon;
    public TextView tvUserName;
    public TextView tvTime;
    public TextView tvReply;
    public TextView tvDelete;

    public ArticleCommentLayout(Context context) {
        super(context);
        init();
    }

    public ArticleCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation has to come before the findViewById calls, because they search only the views just
     * added under this layout.
     */
    public void init(){
        inflate(getContext(),R.layout.layout_article_comment,this);
        ll=(LinearLayout) findViewById(R.id.ll);
        view=findViewById(R.id.view);
        ivHead=(CircleImageView) findViewById(R.id.ivHead);
        tvCon=(TextView) findViewById(R.id.tvCon);
        tvTime=(TextView) findViewById(R.id.tvTime);
        tvReply=(TextView) findViewById(R.id.tvReply);
        tvDelete=(TextView) findViewById(R.id.tvDelete);
        tvUserName=(TextView) findViewById(R.id.tvUserName);
    }

}
