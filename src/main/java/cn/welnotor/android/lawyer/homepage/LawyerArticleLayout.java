/*
 * Shows a block of lawyer articles as a vertical RecyclerView inside a LinearLayout, plus a "more"
 * link that opens the full article list. The outer class owns the article list, and the inner
 * adapter reads that same field for every bind and count, so setData swaps the reference and
 * refreshes all rows. Tapping a row builds an ArticleDetailEntity and opens the detail screen.
 * Tapping the like control sends a like through praise when logged in, or opens login otherwise;
 * on success praise marks the control selected and adds one to the shown count.
 */
package cn.welnotor.android.lawyer.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.imkit.utils.AnimationUtils;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerArticleListAct;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Article;
import cn.welnotor.android.lawyer.iInterface.OnItemClickListener;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawyerArticleLayout extends LinearLayout{
    /**
     * Used for inflation and for starting activities; the row click handlers cast it to Activity,
     * and the like handler casts it to MainActivity, so likes need a MainActivity context.
     */
    private  Context mContext;
    private LayoutInflater inflater;
    private View rootView;

    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, which reads it directly, so it must be non-null once the
     * RecyclerView lays out, since getItemCount calls size() on it.
     */
    private List<Article> list;
    private TextView tv_more;

    MyRecyclerAdapter adapter;

    public LawyerArticleLayout(Context context, List<Article> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mContext);
        // Inflating with this view as root attaches the layout to it, so rootView is this
        // LinearLayout itself.
        rootView = inflater.inflate(R.layout.layout_local_cn_lawyer_article, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.local_cn_lawyer_article_recycler_view);
        tv_more = (TextView) rootView.findViewById(R.id.local_cn_recommend_lawyer_more);

        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerArticleListAct.class);
                mContext.startActivity(intent);
            }
        });

        adapter = new MyRecyclerAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL,false);

        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Stores the caller's list reference rather than a copy, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setData(List<Article> data){
        this.list = data;
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each Article from the outer list into a row holding avatar, name, title, text, counts
     * and like state, and wires the row and like taps.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder>{

        Context mContext;
        LayoutInflater mLayoutInflater;
        OnItemClickListener mOnItemClickListener;

        public MyRecyclerAdapter(Context context) {
            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View myView = mLayoutInflater.inflate(R.layout.layout_local_cn_lawyer_article_list_item,
                    parent, false);
            return new MyViewHolder(myView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is final and reused inside the click handlers, so they read the list at
            // that index at tap time, not this bound item.
            Article item = list.get(position);

            // The portrait path is joined to the static domain; Glide crops it to a circle and
            // shows the placeholder until it loads.
            String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, item.getAuthorHeadPortrait());
            GlideApp.with(mContext).load(url).apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.main_icon_shouye1).into(holder.head_img);
            holder.user_name.setText(item.getAuthorName());
            holder.title.setText(item.getTitle());
            holder.content.setText(item.getContent());
            holder.time.setText(item.getCreateTime());
            // Counts are ints, so the "" prefix makes them strings; setText with a bare int would
            // be taken as a string resource id.
            holder.browse_num.setText(""+item.getReadCount());
            holder.comment_num.setText(""+item.getCommentCount());

            // Selected state shows whether the current user already liked the article; praise sets
            // it to true after a successful request.
            holder.good_num.setSelected(item.isIfPraise());

            LDebug.o(LawyerArticleLayout.this,"artice is good = "+item.isIfPraise()+" text is selected = "+holder.comment_num.isSelected());
            holder.good_num2.setText(""+item.getPointPraiseCount());
            holder.user_tag.setText(item.getAuthorCertificateType());

            holder.item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDetailEntity entity = new ArticleDetailEntity();
                    // getId is a String here; a value that is not a decimal long throws
                    // NumberFormatException when the row is tapped.
                    entity.setId(Long.parseLong(list.get(position).getId()));
                    entity.setTitle(list.get(position).getTitle());
                    entity.setPinyin(list.get(position).getAuthorDomain());
                    entity.setFromCollect(false);
                    ArticleDetailActivity.invoke((Activity) mContext, entity);
                }
            });

            // Only the last row hides its divider: with 3 articles, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE, resetting recycled rows too.
            if(position == list.size() - 1){
                holder.line.setVisibility(GONE);
            }else{
                holder.line.setVisibility(VISIBLE);
            }

            //点赞
            holder.good_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // praise reads the user token, so it is only called when logged in; both
                    // branches cast the context to MainActivity.
                    if(LoginManager.getInstance().isLogin()){
                        ArticleDetailEntity entity = new ArticleDetailEntity();
                        entity.setId(Long.parseLong(list.get(position).getId()));
                        // The article's user id becomes toUid in the like request.
                        entity.setUserId(list.get(position).getUserId());
                        LawyerArticleLayout.this.praise((MainActivity) mContext,entity,holder.good_num, holder.good_num2);
                    }else{
                        IntentUtil.startLoginActivity((MainActivity) mContext);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the outer list, so a null list fails here.
            return list.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            mOnItemClickListener = listener;
        }

        /**
         * Looks up every row view once per inflated item so binding does no further findViewById
         * calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{
            private RelativeLayout item_layout;
            private ImageView head_img;
            private TextView user_name;
            private TextView time;
            private TextView title;
            private TextView content;
            private TextView browse_num;
            private TextView good_num;
            private TextView comment_num;
            private TextView user_tag;
            private TextView good_num2;
            private View line;

            public MyViewHolder(View itemView) {
                super(itemView);
                item_layout = (RelativeLayout) itemView.findViewById(R.id.local_cn_lawyer_article_item_layout);
                head_img = (ImageView) itemView.findViewById(R.id.local_cn_lawyer_article_item_head_img);
                user_name = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_user_name);
                time = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_create_time);
                title = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_title);
                content = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_content);
                browse_num = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_browse_num);
                good_num = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_good_num);
                comment_num = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_comment_num);
                user_tag = (TextView) itemView.findViewById(R.id.local_cn_lawyer_article_item_user_name_tag);
                line = itemView.findViewById(R.id.bottom_line);

                good_num2 = (TextView) itemView.findViewById(R.id.good_num2);
            }
        }

    }

    /**
     * Runs the scale animation at once, before any response, then posts the token, article id, the
     * current user's id as fromUid and the article owner as toUid. getUserEntity is dereferenced,
     * so a logged-in user is required. Both callbacks dismiss loading and toast the server
     * message.
     */
    public void praise(final BaseActivity activity, final ArticleDetailEntity detailEntity, final TextView praiseView, final TextView tvNum) {

        //点击动画
        AnimationUtils.setScaleDynamicAnim(praiseView);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("articleId", detailEntity.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", detailEntity.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/poinPraiseCount", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> t) throws Exception {
                activity.cancelLoading();
                activity.showToast(t.getMsg());
                praiseView.setSelected(true);
                // Bumps only a numeric label: "12" becomes "13". Empty text is skipped, and
                // non-numeric text throws inside the try and leaves the label unchanged.
                if(!TextUtils.isEmpty(tvNum.getText())){
                    try{
                        int num = Integer.parseInt(tvNum.getText().toString()) + 1;
                        tvNum.setText(num+"");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }
        }, params, DynamicDetailEntity.class);
    }
}
