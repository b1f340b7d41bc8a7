/*
 * Builds a block listing lawyers for one city. init inflates layout_local_city_lawyer into this
 * LinearLayout, shows the city name, and backs a HomeGridView with an anonymous BaseAdapter that
 * draws one row per LawyerBean in list. Each row shows the head image, the name, a
 * province-city-district line, getProfessionalLife and up to three expertise tags. The header's
 * more link opens FindLawyerActivity for the city, and tapping a row or its detail button opens
 * LawyerDetailActivity3 for that lawyer. Both constructors assign their fields before calling
 * init, because the adapter and click handlers read list, id and city_name.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerBean;
import cn.welnotor.android.lawyer.entity.LawyerBeanHome;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.lawyer.view.HomeGridView;

import java.util.Collections;
import java.util.List;

public class LawyerLocalCityLayout extends LinearLayout {

    private Context mContext;
    private BaseAdapter lawyer_photo_adapter;
    private HomeGridView grid_view;
    private LayoutInflater inflater;
    private LawyerBeanHome bean;
    /**
     * Receives whichever item getItem returned last, and each call overwrites it.
     */
    private Object object;
    private TextView lawyer_type;

    private TextView tv_more;
    private TextView tv_cityName;

    /**
     * These row view fields are reassigned on every getView call, so outside a bind they refer to
     * the views of whichever row was bound last.
     */
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private LinearLayout tagsLayout;
    private TextView service_local;
    private TextView service_year;
    private TextView name;
    private int size;

    private View rootView;

    private CircleImageView circleImageView;
    private Button btn_detail;
    private ImageView bottom_line;

    /**
     * The lawyers drawn in the grid, kept as the reference the constructor received; getCount and
     * getView read it when the grid draws.
     */
    private List<LawyerBean> list;
    private String city_name;
    private String id;

    /**
     * This constructor stores only the bean, leaving list empty and city_name and id unset, while
     * init() reads all three.
     */
    public LawyerLocalCityLayout(Context context, LawyerBeanHome bean) {
        super(context);
        mContext = context;
        this.bean = bean;
        this.list = Collections.emptyList();
        init();
    }

    /**
     * Stores the list, the city name s and the city id before init runs, since the header text,
     * the more link and the adapter all read these fields.
     */
    public LawyerLocalCityLayout(Context context, List<LawyerBean> list, String s, String id) {
        super(context);
        mContext = context;
        this.list = list;
        city_name = s;
        this.id = id;
        init();


    }


    private void init() {
        inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated children to this layout, so rootView is
        // this view and each findViewById below searches them.
        rootView = inflater.inflate(R.layout.layout_local_city_lawyer, this);
        grid_view = (HomeGridView) rootView.findViewById(R.id.grid_view);
        lawyer_type = (TextView) rootView.findViewById(R.id.local_city_lawyer_type);
        tv_more = (TextView) rootView.findViewById(R.id.local_city_lawyer_more);
        tv_cityName = (TextView) rootView.findViewById(R.id.local_city_lawyer_city_name);

        tv_cityName.setText(city_name);//律师类型后的地名


        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the constructor's id and city name with the fixed type value 3;
                // unlike the row clicks below, no FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(mContext, FindLawyerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", city_name);
                intent.putExtra("type", 3);
                mContext.startActivity(intent);

            }
        });


        lawyer_photo_adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // There is one cell per lawyer, so an empty list renders an empty grid.
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                object = list.get(position);

                return object;
            }

            @Override
            public long getItemId(int i) {
                // The row position doubles as the item id.
                return i;
            }

            @Override
            public View getView(final int position, View contentView, ViewGroup viewGroup) {
                // Child views are looked up from the row being bound, whether newly inflated or
                // recycled.
                if (contentView == null) {
                    contentView = View.inflate(mContext, R.layout.layout_local_city_lawyer_list_item, null);
                }
                circleImageView = contentView.findViewById(R.id.local_city_lawyer_item_head_img);
                name = contentView.findViewById(R.id.local_city_lawyer_item_user_name);

                btn_detail = contentView.findViewById(R.id.local_city_lawyer_item_btn_detail);
                tag1 = contentView.findViewById(R.id.local_city_lawyer_item_tag1);
                tag2 = contentView.findViewById(R.id.local_city_lawyer_item_tag2);
                tag3 = contentView.findViewById(R.id.local_city_lawyer_item_tag3);
                tagsLayout = contentView.findViewById(R.id.local_city_lawyer_item_tags_layout);
                service_local = contentView.findViewById(R.id.local_city_lawyer_item_service_local);
                service_year = contentView.findViewById(R.id.local_city_lawyer_item_service_year);
                bottom_line = contentView.findViewById(R.id.local_city_lawyer_item_bottom_line);

                // The head image address is built by UrlConstant.getMergedURL from the
                // static-domain constant and the bean's head portrait value.
                String headUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, list.get(position).getHeadPortrait());

                // The default head drawable shows while the image loads, and a new load into a
                // recycled row's image view replaces the request from its previous lawyer.
                GlideApp.with(getContext()).load(headUrl).placeholder(R.drawable.morentouxiang_da).into(circleImageView);
                name.setText(list.get(position).getLawyerName());

                String district;
                // Province, city and district each keep only the text after their last '|'. "A|B"
                // becomes "B", and a value with no '|' stays whole because lastIndexOf gives -1
                // and substring starts at 0. Empty or null values stay "".
                String province = "";
                if (!TextUtils.isEmpty(list.get(position).getProvince())) {
                    try {
                        province = "";
                        province = list.get(position).getProvince();

                        if (!TextUtils.isEmpty(province)) {
                            province = province.substring(province.lastIndexOf("|") + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                String city = "";
                if (!TextUtils.isEmpty(list.get(position).getCity())) {
                    try {

                        city = "";
                        city = list.get(position).getCity();
                        if (!TextUtils.isEmpty(city)) {
                            city = city.substring(city.lastIndexOf("|") + 1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // district is assigned here because its declaration had no initializer and the
                // checks below read it on every path.
                district = "";
                if (!TextUtils.isEmpty(list.get(position).getDistrict())) {
                    try {
                        district = list.get(position).getDistrict();
                        if (!TextUtils.isEmpty(district)) {
                            district = district.substring(district.lastIndexOf("|") + 1);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With province P, city C and district D the line reads "P-C-D"; with no district
                // it reads "P-C".
                if (TextUtils.isEmpty(district)) {
                    //执业地区 没取到区
                    service_local.setText(province + "-" + city);
                } else {
                    service_local.setText(province + "-" + city + "-" + district);
                }
                // The line is hidden only when all three parts are empty, so an empty province
                // with city C still shows "-C". INVISIBLE keeps the view's space in the row, and
                // both branches run so a recycled row never keeps the previous lawyer's
                // visibility.
                if (TextUtils.isEmpty(city) && TextUtils.isEmpty(province) && TextUtils.isEmpty(district)) {
                    service_local.setVisibility(View.INVISIBLE);
                } else {
                    service_local.setVisibility(View.VISIBLE);
                }


                // getProfessionalLife is shown as given; an empty value hides the field but keeps
                // its space, and the else branch resets a recycled row.
                if (!TextUtils.isEmpty(list.get(position).getProfessionalLife())) {
                    service_year.setText(list.get(position).getProfessionalLife());
                    service_year.setVisibility(View.VISIBLE);
                } else {
                    service_year.setVisibility(View.INVISIBLE);
                }
                String lawExpertise = list.get(position).getLawExpertise();//标签
                if (!TextUtils.isEmpty(lawExpertise)) {
                    try {
                        // Expertise is split on '、' and at most the first three entries fill tag1
                        // to tag3. For example, "A、B、C、D" shows A, B and C and drops D, while
                        // "A、B" shows two tags and hides tag3.
                        String[] split = lawExpertise.split("、");
                        // split drops trailing empty strings, so a value made only of separators
                        // gives length 0 and hides the tag row.
                        if (split.length == 0) {
                            tagsLayout.setVisibility(View.INVISIBLE);
                        } else {
                            tagsLayout.setVisibility(View.VISIBLE);
                        }
                        if (split.length >= 3) {
                            tag1.setText(split[0]);
                            tag2.setText(split[1]);
                            tag3.setText(split[2]);
                            tag1.setVisibility(View.VISIBLE);
                            tag2.setVisibility(View.VISIBLE);
                            tag3.setVisibility(View.VISIBLE);
                        }
                        if (split.length == 2) {
                            tag1.setText(split[0]);
                            tag2.setText(split[1]);
                            tag1.setVisibility(View.VISIBLE);
                            tag2.setVisibility(View.VISIBLE);
                            tag3.setVisibility(View.INVISIBLE);
                        }
                        if (split.length == 1) {
                            tag1.setText(split[0]);
                            tag1.setVisibility(View.VISIBLE);
                            tag2.setVisibility(View.INVISIBLE);
                            tag3.setVisibility(View.INVISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tagsLayout.setVisibility(View.INVISIBLE);
                }

                // Only the row at position 2, the third row, hides its bottom line; every other
                // row shows it regardless of the list length.
                if (position == 2) {
                    bottom_line.setVisibility(View.INVISIBLE);
                } else {
                    bottom_line.setVisibility(View.VISIBLE);
                }


                // Both listeners are set again on each bind, replacing those from a recycled row's
                // old position, and they read the lawyer at the final position when tapped. The
                // row and its detail button open the same detail screen with getLawyerId, and
                // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                        intent.putExtra("id", list.get(position).getLawyerId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }
                });
                btn_detail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                        intent.putExtra("id", list.get(position).getLawyerId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                return contentView;
            }

        };


        grid_view.setAdapter(lawyer_photo_adapter);
    }

}
