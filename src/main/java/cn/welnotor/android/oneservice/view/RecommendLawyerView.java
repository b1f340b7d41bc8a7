/*
 * Shows a "热门律师" header over a grid of recommended lawyers taken from the recommend list of the
 * bean passed to the constructor. An inner adapter turns each list entry into a cell with
 * portrait, name label and expertise. Tapping a portrait opens the lawyer detail screen with that
 * lawyer's id, and the more link opens the lawyer search screen. The adapter reads
 * bean.getRecommend() on every call, so the grid shows whatever list the bean holds when cells are
 * drawn.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.lawyer.view.RoundLayout;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendLawyerView extends LinearLayout {
    private View rootView;
    private LayoutInflater inflater;
    private HomeGridView grid_view;
    private TextView lawyer_type;
    private BaseAdapter lawyer_photo_adapter;
    private ServiceFindLawyerBean.DBean bean;
    private TextView tv_consult_more;

    private Context mContext;

    public RecommendLawyerView(Context context,ServiceFindLawyerBean.DBean bean) {
        super(context);
        mContext = context;
        this.bean=bean;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mContext);
        // Inflating with this as root attaches the layout directly, so rootView is this view and
        // the findViewById calls below search the same tree.
        rootView = inflater.inflate(R.layout.layout_recommend_lawyer, this);
        grid_view = (HomeGridView) rootView.findViewById(R.id.grid_view);
        tv_consult_more = (TextView) findViewById(R.id.tv_consult_more);
        lawyer_type = (TextView) findViewById(R.id.lawyer_type);
        lawyer_photo_adapter = new gridAdapter();
        grid_view.setAdapter(lawyer_photo_adapter);

        lawyer_type.setText("热门律师");

        tv_consult_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lawyer search activity through the constructor's context.
                mContext.startActivity(new Intent(mContext, FindLawyerActivity.class));
            }
        });

    }

    /**
     * There is no cap on the count, so every recommended lawyer gets a cell.
     */
    class gridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when either the bean or its recommend list is null, so the grid shows
            // nothing in that case.
            return bean!=null&&bean.getRecommend()!= null?bean.getRecommend().size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns an empty string in place of an item when the list is null.
            return bean.getRecommend()!=null?bean.getRecommend().get(position):"";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // View-holder recycling: a new cell is inflated and its child views cached in the tag
            // only when no view is passed in; recycled cells reuse the cached references.
            if (view == null) {
                view = View.inflate(mContext,R.layout.lawyer_photo_layout,null);
                holder = new ViewHolder();
                holder.lawyer_photo = (ImageView) view.findViewById(R.id.touxiang);
                holder.round=(RoundLayout) view.findViewById(R.id.round);
                // This id is resolved through io.rong.callkit.R, not the app's R.
                holder.name = (TextView) view.findViewById(io.rong.callkit.R.id.name);
                holder.lawyer_address = (TextView) view.findViewById(R.id.lawyer_address);
                holder.lawyer_detail = (LinearLayout) view.findViewById(R.id.lawyer_detail);
                holder.txt_zc = (TextView) view.findViewById(R.id.txt_zc);
                holder.name2 = (TextView) view.findViewById(R.id.name2);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Any exception while binding is printed and the cell is still returned, so fields set
            // before the failure show new values and the rest keep what the recycled cell showed.
            try {
                String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, bean.getRecommend().get(position).getHeadPortrait());
                ImageLoader.getInstance().displayImage(url, holder.lawyer_photo, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                holder.name.setText(bean.getRecommend().get(position).getLawyerName());
                    // The label is the lawyer's name followed by " 律师"; it goes to
                    // SpannUtil.indexOfColor together with that suffix and the color #999999.
                    holder.name2.setText(SpannUtil.indexOfColor(bean.getRecommend().get(position).getLawyerName() + " 律师", " 律师", "#999999"));
                // A null expertise shows "专长：--" in place of the text "null" that string
                // concatenation would produce.
                if(bean.getRecommend().get(position).getLawExpertise()==null){
                    holder.txt_zc.setText("专长：--");
                }else {
                    holder.txt_zc.setText("专长：" + bean.getRecommend().get(position).getLawExpertise());
                }
                ViewGroup.LayoutParams params=holder.round.getLayoutParams();
                // The plain name view is hidden and the detail block holding name2 and the
                // expertise is shown instead.
                holder.name.setVisibility(View.GONE);
                holder.lawyer_detail.setVisibility(View.VISIBLE);
                // Sets the round portrait frame to 280 by 280 on every bind; LayoutParams sizes
                // are raw pixels.
                params.height=280;
                params.width=280;
                holder.round.setLayoutParams(params);
                // The listener is replaced on each bind so a recycled cell opens the lawyer at its
                // current position, looked up again from the list at click time.
                holder.lawyer_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                        intent.putExtra("id", bean.getRecommend().get(position).getLawyerId());
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        class ViewHolder {
            private ImageView lawyer_photo;
            private RoundLayout round;
            private TextView name, lawyer_address,txt_zc,name2;
            private LinearLayout lawyer_detail;
        }
    }
}
