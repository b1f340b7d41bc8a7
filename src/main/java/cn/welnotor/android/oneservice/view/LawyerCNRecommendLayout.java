/*
 * Shows a given list of lawyers in a four-column grid, with an avatar, name and city in each cell.
 * The header text depends on type, and a "more" link opens FindLawyerActivity. The inner adapter
 * keeps no copy: it reads the outer list field directly for both its count and its cells. Tapping
 * a cell opens FindLawyerActivity for the city parsed from that lawyer's city string.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerBean;
import cn.welnotor.android.lawyer.iInterface.OnItemClickListener;
import cn.welnotor.android.lawyer.util.HolderPicUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;

import com.rennevan.applib.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class LawyerCNRecommendLayout extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    private View rootView;

    private TextView tv_more;

    private TextView local_cn_recommend_lawyer_type;

    MyRecyclerAdapter adapter;

    List<LawyerBean> list;

    /**
     * 1 selects the by-city header; any other value, including the 0 left by the two-argument
     * constructor, selects the nationwide header.
     */
    int type=0;


    public LawyerCNRecommendLayout(Context context, List<LawyerBean> list) {
        super(context);
        mContext = context;
        this.list = list;
        init();
    }

    public LawyerCNRecommendLayout(Context context, List<LawyerBean> list,int type) {
        super(context);
        mContext = context;
        this.list = list;
        // type must be assigned before init, because init reads it once to choose the header text.
        this.type = type;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_local_cn_recommend_lawyer, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.local_cn_recommend_lawyer_recycler_view);

        tv_more = (TextView) rootView.findViewById(R.id.local_cn_recommend_lawyer_more);
        local_cn_recommend_lawyer_type = (TextView) rootView.findViewById(R.id.local_cn_recommend_lawyer_type);

        if(type==1){
            local_cn_recommend_lawyer_type.setText("按城市找律师");
        }else{
            local_cn_recommend_lawyer_type.setText("全国推荐律师");
        }
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FindLawyerActivity.class);
                mContext.startActivity(intent);
            }
        });

        adapter = new MyRecyclerAdapter(mContext);
        // Four cells per row; rows grow downward as the list gets longer.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Spacing read by RecyclerViewSpacesItemDecoration under these four keys, in pixels
        // converted from dp for the screen density: 18.5dp above each cell, 3.5dp on each side,
        // nothing below.
        HashMap<String, Integer> map=new HashMap<String, Integer>();
        map.put("top_decoration", DensityUtil.dp2px(mContext,18.5f));
        map.put("bottom_decoration",0);
        map.put("left_decoration", DensityUtil.dp2px(mContext,3.5f));
        map.put("right_decoration",DensityUtil.dp2px(mContext,3.5f));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        recyclerView.setFocusable(false);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    public class MyRecyclerAdapter extends RecyclerView.Adapter
            <LawyerCNRecommendLayout.MyRecyclerAdapter.MyViewHolder> {
        LayoutInflater mLayoutInflater;
        Context mContext;
        OnItemClickListener mOnItemClickListener;

        public MyRecyclerAdapter(Context mContext) {
            this.mContext = mContext;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public LawyerCNRecommendLayout.MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup
                                                                                                 parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout
                    .layout_local_cn_recommend_lawyer_list_item, parent,false);
            return new LawyerCNRecommendLayout.MyRecyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LawyerCNRecommendLayout.MyRecyclerAdapter.MyViewHolder holder, int position) {


            // The avatar path is merged with the static base domain. The shared placeholder shows
            // until Glide has loaded the image.
            String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, list.get(position).getHeadPortrait());
            GlideApp.with(mContext).load(url).placeholder(HolderPicUtil.getInstance().getHolderPic()).into(holder.head_img);

            holder.user_name.setText(list.get(position).getLawyerName());

            // "1" is the city id sent on click whenever the city is empty or has no "|" to split
            // on.
            String id="1";
            String city= list.get(position).getCity();
            // An empty city leaves city_name blank, whatever the holder's last binding showed.
            holder.city_name.setText("");
            if(!TextUtils.isEmpty(city)){
                try {


                    // The city string is "id|name". For "310000|Shanghai" the name is "Shanghai"
                    // and the id is "310000"; for "a|b|c" the name is "c" and the id is "a".
                    String name = city.substring(city.lastIndexOf("|") + 1);
                    holder.city_name.setText(name);
                    // With no "|", the name line above has already shown the whole string. indexOf
                    // then returns -1 and substring throws, so the catch leaves id at "1".
                    id=city.substring(0,city.indexOf("|"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // id is reassigned above, so the listener needs this unchanging copy.
            String finalId=id;

            // The listener is replaced on every bind, so a recycled holder opens the city of the
            // position it now shows.
            holder.item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,FindLawyerActivity.class);
                    intent.putExtra("id", finalId);
                    // The name is read from the TextView at click time, so it is whatever the bind
                    // left there: blank for an empty city, or the whole string when it has no "|".
                    intent.putExtra("name",holder.city_name.getText());
                    intent.putExtra("type",3);
                    // NEW_TASK lets startActivity succeed even when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the outer list directly; a null list throws here.
            return list.size();
        }



        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout item_layout;
            private CircleImageView head_img;
            private TextView user_name;
            private TextView city_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                item_layout = (RelativeLayout) itemView.findViewById(R.id.local_cn_recommend_lawyer_item_layout);
                head_img= (CircleImageView) itemView.findViewById(R.id.local_cn_recommend_lawyer_item_head_img);
                user_name= (TextView) itemView.findViewById(R.id.local_cn_recommend_lawyer_item_user_name);
                city_name= (TextView) itemView.findViewById(R.id.local_cn_recommend_lawyer_item_city_name);
            }
        }
    }
}
