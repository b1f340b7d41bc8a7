/*
 * Shows a two-column grid of at most four lawyers from the active list of the bean passed to the
 * constructor, under a "热门律师" header. The inner adapter builds each cell from
 * lawyer_tuijian_layout with a portrait, a name label and expertise. A portrait tap opens the
 * lawyer detail screen with that lawyer's id as the "id" extra. The adapter reads bean.getActive()
 * on every call, so the bean and its active list must be non-null whenever the grid measures or
 * draws.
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
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.lawyer.view.RoundLayout;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendLawyerViewNew extends LinearLayout {
    private View rootView;
    private LayoutInflater inflater;
    private HomeGridView grid_view;
    private TextView lawyer_type;
    private BaseAdapter lawyer_photo_adapter;
    private ServiceFindLawyerBean.DBean bean;
    private TextView tv_consult_more;

    private Context mContext;

    public RecommendLawyerViewNew(Context context, ServiceFindLawyerBean.DBean bean) {
        super(context);
        mContext = context;
        this.bean = bean;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_recommend_lawyer, this);
        grid_view = (HomeGridView) rootView.findViewById(R.id.grid_view);
        // Two columns combined with the four-item cap give at most two rows.
        grid_view.setNumColumns(2);
        tv_consult_more = (TextView) findViewById(R.id.tv_consult_more);
        lawyer_type = (TextView) findViewById(R.id.lawyer_type);
        lawyer_photo_adapter = new gridAdapter();
        grid_view.setAdapter(lawyer_photo_adapter);

        lawyer_type.setText("热门律师");

    }

    class gridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the count at four: a list of 6 shows 4 cells, and a list of 3 shows 3.
            return bean.getActive().size()<4?bean.getActive().size():4;
        }

        @Override
        public Object getItem(int position) {
            // Positions come from getCount, so they stay within 0 to 3 and inside the list.
            return bean.getActive().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            viewHolder holder;
            // A cell is inflated and its child views cached in the tag only when no recycled view
            // is passed in.
            if (view == null) {
                view = View.inflate(mContext, R.layout.lawyer_tuijian_layout, null);
                holder = new viewHolder();
                holder.lawyer_photo = (ImageView) view.findViewById(R.id.touxiang);
                holder.round = (RoundLayout) view.findViewById(R.id.round);
                holder.lawyer_detail = (LinearLayout) view.findViewById(R.id.lawyer_detail);
                holder.txt_zc = (TextView) view.findViewById(R.id.txt_zc);
                holder.name2 = (TextView) view.findViewById(R.id.name2);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            // Any exception while binding is printed and the cell is still returned, so fields not
            // yet set keep what the recycled cell showed.
            try {
                String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, bean.getActive().get(position).getHeadPortrait());
                ImageLoader.getInstance().displayImage(url, holder.lawyer_photo, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                // The name plus the " 律师" suffix goes to SpannUtil.indexOfColor with that suffix
                // and the color #999999.
                holder.name2.setText(SpannUtil.indexOfColor(bean.getActive().get(position).getLawyerName() + " 律师", " 律师", "#999999"));
                // A null expertise shows "专长：--" in place of the text "null".
                if (bean.getActive().get(position).getLawExpertise() == null) {
                    holder.txt_zc.setText("专长：--");
                } else {
                    holder.txt_zc.setText("专长：" + bean.getActive().get(position).getLawExpertise());
                }
                holder.lawyer_detail.setVisibility(View.VISIBLE);
                // The listener is set again on each bind so a recycled cell opens the lawyer at
                // its current position.
                holder.lawyer_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
                        // an Activity context, such as the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", bean.getActive().get(position).getLawyerId());
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        class viewHolder {
            private ImageView lawyer_photo;
            private RoundLayout round;
            private TextView txt_zc, name2;
            private LinearLayout lawyer_detail;
        }
    }
}
