/*
 * Shows a grid of lawyer portraits and names taken from one of two lists in a
 * ServiceFindLawyerBean.DBean, under a heading chosen by the type code. The constructor stores the
 * context, type and bean. Only when the bean is non-null does it inflate the layout and attach an
 * adapter to the grid. Type 3 reads getOptimization() and type 4 reads getActive(), and every
 * adapter method branches on the same type, so they all read one list. Tapping a portrait opens
 * LawyerDetailActivity3 with that lawyer's id.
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
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ServiceLawyerLayout extends LinearLayout {
    private View rootView;
    private ImageView lawyer_photo;
    private CircleImageView circleImageView;
    private LayoutInflater inflater;
    private Context mContext;
    private BaseAdapter lawyer_photo_adapter;
    private HomeGridView grid_view;
    private ServiceFindLawyerBean.DBean service_bean;
    /**
     * Count last worked out by getCount; it stays 0 for any type other than 3 or 4, so the grid is
     * then empty.
     */
    private int size;
    /**
     * Item last returned by getItem; it stays null for types other than 3 or 4.
     */
    private Object object;
    private TextView name;
    private TextView lawyer_type;
    /**
     * Selects the list, 3 for getOptimization() and 4 for getActive(); it is set once and never
     * changed.
     */
    private int type;

    public ServiceLawyerLayout(Context context, ServiceFindLawyerBean.DBean bean, int type) {

        super(context);
        this.mContext = context;
        this.type = type;
        this.service_bean = bean;
        // With a null bean nothing is inflated, so this layout stays empty and has no grid.
        if(service_bean == null) return;
        init();
    }


    private void init() {

        inflater = LayoutInflater.from(mContext);
        // Passing this as root attaches the inflated layout to this LinearLayout, so rootView is
        // this view itself.
        rootView = inflater.inflate(R.layout.layout_service_lawyer, this);

        grid_view = (HomeGridView) rootView.findViewById(R.id.grid_view);
        lawyer_type = (TextView) rootView.findViewById(R.id.lawyer_type);
        // For any other type the heading keeps whatever text the layout gives it.
        if(type == 3){
            lawyer_type.setText("优选律师");
        }else if(type == 4){
            lawyer_type.setText("活跃律师");
        }
        lawyer_photo_adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // If the list lookup throws, the exception is printed and size keeps its previous
                // value.
                try {
                    if(type==3){
                        size = service_bean.getOptimization().size();
                    }else if(type == 4){
                        size = service_bean.getActive().size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return size;
            }

            @Override
            public Object getItem(int i) {
                if(type==3){
                    object = service_bean.getOptimization().get(i);
                }else if(type == 4){
                    object = service_bean.getActive().get(i);
                }
                return object;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if(type==3){
                    if(convertView == null){
                        convertView = View.inflate(mContext,
                                R.layout.lawyer_photo_layout2, null);
                    }
                    // lawyer_photo, name and circleImageView are fields shared by every row, so
                    // after each call they point at the views of the last row bound.
                    lawyer_photo = (ImageView) convertView.findViewById(R.id.touxiang);

                    name = (TextView) convertView.findViewById(io.rong.callkit.R.id.name);

                    String lawyer_img = null;
                    try {
                        // The head-portrait path is joined to the static-file domain, and
                        // ImageUtil builds the display options from the default portrait drawable.
                        lawyer_img = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, (service_bean.getOptimization().get(position)).getHeadPortrait());
                        ImageLoader.getInstance().displayImage(lawyer_img, lawyer_photo, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                        name.setText((service_bean.getOptimization().get(position)).getLawyerName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // A new listener is set on every bind, so a recycled cell always opens the
                    // lawyer at its current position.
                    lawyer_photo.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                            // The list is read again at click time, using the position captured
                            // when the row was bound, and the lawyer id goes in the "id" extra.
                            intent.putExtra("id", (service_bean.getOptimization().get(position)).getLawyerId());
                            mContext.startActivity(intent);
                        }
                    });
                }else if(type == 4){
                    if(convertView == null){
                        convertView = View.inflate(mContext,
                                R.layout.lawyer_photo_layout2, null);
                    }
                    // Type 4 inflates the same cell layout as type 3 but casts the portrait view
                    // to CircleImageView, so that view in the layout must be one.
                    circleImageView = (CircleImageView) convertView.findViewById(R.id.touxiang);

                    name = (TextView) convertView.findViewById(io.rong.callkit.R.id.name);

                    String lawyer_img = null;
                    try {
                        lawyer_img = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, (service_bean.getActive().get(position)).getHeadPortrait());
                        ImageLoader.getInstance().displayImage(lawyer_img, circleImageView, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                        name.setText((service_bean.getActive().get(position)).getLawyerName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    circleImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                            intent.putExtra("id", (service_bean.getActive().get(position)).getLawyerId());
                            mContext.startActivity(intent);
                        }
                    });

                }

                return convertView;
            }
        };
        grid_view.setAdapter(lawyer_photo_adapter);
    }
}
