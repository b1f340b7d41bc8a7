/*
 * Builds a block of seven grids of lawyer cards, grouped by city, from one
 * HomeAllLawyerBean.DBean. The constructor stores the bean, and init inflates the layout and gives
 * grid N its own inner adapter of type N. Each adapter reads the shared bean whenever its grid
 * asks for a count or a cell. Types 1 to 4 list every lawyer of one city, and types 5 to 7 take
 * only the first one or two lawyers of several cities. Tapping a photo opens LawyerDetailActivity3
 * with that lawyer's id, and tapping a visible city label goes through getcityId to
 * FindLawyerActivity.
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
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.lawyer.view.RoundLayout;
import cn.welnotor.android.oneservice.entity.HomeAllLawyerBean;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The only constructor takes the bean, and nothing in this class assigns it again, so the grids
 * show the data given at construction for the life of the view.
 */
public class CityLawyerLayout extends LinearLayout {
    private Context mContext;
    private View rootView;
    private LayoutInflater inflater;
    private HomeGridView grid_view1;
    private HomeGridView grid_view2;
    private HomeGridView grid_view3;
    private HomeGridView grid_view4;
    private HomeGridView grid_view5;
    private HomeGridView grid_view6;
    private HomeGridView grid_view7;
    /**
     * Shared by all seven adapters and read again on every getCount and getView call, so its lists
     * must be in place before the grids are laid out.
     */
    private HomeAllLawyerBean.DBean bean;
    /**
     * Reassigned for each grid in init, so afterwards it refers only to the type 7 adapter; each
     * grid keeps its own adapter instance through setAdapter.
     */
    private BaseAdapter lawyer_photo_adapter;

    /**
     * Sets the bean before calling init, so the data is already in place when init attaches the
     * adapters.
     */
    public CityLawyerLayout(Context context, HomeAllLawyerBean.DBean bean) {
        super(context);
        this.mContext = context;
        this.bean = bean;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mContext);
        // Inflating with this view as the root attaches the layout's children to this LinearLayout
        // and returns the root, so rootView is this view itself.
        rootView = inflater.inflate(R.layout.layout_city_lawyer, this);
        grid_view1 = rootView.findViewById(R.id.grid_view1);
        grid_view2 = rootView.findViewById(R.id.grid_view2);
        grid_view3 = rootView.findViewById(R.id.grid_view3);
        grid_view4 = rootView.findViewById(R.id.grid_view4);
        grid_view5 = rootView.findViewById(R.id.grid_view5);
        grid_view6 = rootView.findViewById(R.id.grid_view6);
        grid_view7 = rootView.findViewById(R.id.grid_view7);

        // The adapter type number equals the grid number, and that type alone decides which bean
        // lists, card layout and sizes the grid uses.
        lawyer_photo_adapter = new gridAdapter(1);
        grid_view1.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(2);
        grid_view2.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(3);
        grid_view3.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(4);
        grid_view4.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(5);
        grid_view5.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(6);
        grid_view6.setAdapter(lawyer_photo_adapter);
        lawyer_photo_adapter = new gridAdapter(7);
        grid_view7.setAdapter(lawyer_photo_adapter);

    }

    // Maps the city label to its city id and opens the lawyer list of that city
    private void getcityId(String cityName) {
        // Stays at its initial value when the label matches none of the cases, and is still sent
        // as the id extra.
        String city_id = "";
        // The cases below use these entries in order, one per label, from index 0 for the first
        // case to index 18 for the last.
        String[] cityName_arrays = new String[]{"36", "39", "291", "289", "385", "175", "62", "258", "166", "438", "40", "162", "240", "275", "107", "224", "176", "305", "163"};
        switch (cityName) {
            case "北京律师":
                city_id = cityName_arrays[0];
                break;
            case "上海律师":
                city_id = cityName_arrays[1];
                break;
            case "深圳律师":
                city_id = cityName_arrays[2];
                break;
            case "广州律师":
                city_id = cityName_arrays[3];
                break;
            case "成都律师":
                city_id = cityName_arrays[4];
                break;
            case "杭州律师":
                city_id = cityName_arrays[5];
                break;
            case "重庆律师":
                city_id = cityName_arrays[6];
                break;
            case "武汉律师":
                city_id = cityName_arrays[7];
                break;
            case "苏州律师":
                city_id = cityName_arrays[8];
                break;
            case "西安律师":
                city_id = cityName_arrays[9];
                break;
            case "天津律师":
                city_id = cityName_arrays[10];
                break;
            case "南京律师":
                city_id = cityName_arrays[11];
                break;
            case "郑州律师":
                city_id = cityName_arrays[12];
                break;
            case "长沙律师":
                city_id = cityName_arrays[13];
                break;
            case "沈阳律师":
                city_id = cityName_arrays[14];
                break;
            case "青岛律师":
                city_id = cityName_arrays[15];
                break;
            case "宁波律师":
                city_id = cityName_arrays[16];
                break;
            case "东莞律师":
                city_id = cityName_arrays[17];
                break;
            case "无锡律师":
                city_id = cityName_arrays[18];
                break;
        }
        // The label text itself goes in the name extra, next to the looked-up id and a fixed type
        // value of 2.
        Intent intent = new Intent(mContext, FindLawyerActivity.class);
        intent.putExtra("id", city_id);
        intent.putExtra("name", cityName);
        intent.putExtra("type", 2);
        mContext.startActivity(intent);
    }

    /**
     * Each instance serves one grid with a fixed type, so a convertView handed back by that grid
     * was inflated by the same getView branch and carries a holder with the matching fields
     * filled.
     */
    class gridAdapter extends BaseAdapter {
        /**
         * Set once in the constructor. It picks the bean lists that getCount sums, the card
         * layout, the photo size and how positions map to lawyers.
         */
        private int type;

        public gridAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Types 1-4 count one city's full list; types 5-7 add up the lawyers getView shows per
            // city, two for type 5 and one for types 6 and 7. If a getter throws, count keeps its
            // last completed assignment. A failure inside the first sum therefore returns 0, and
            // the grid shows nothing.
            int count = 0;
            try {
                if (type == 1) {
                    count = bean.getP36().size();
                } else if (type == 2) {
                    count = bean.getP39().size();
                } else if (type == 3) {
                    count = bean.getP291().size();
                } else if (type == 4) {
                    count = bean.getP289().size();
                } else if (type == 5) {
                    // The order of terms differs from getView's position order, but the total is
                    // the same. For example, list sizes of 3, 5 and 4 for P385, P175 and P258 plus
                    // 1 for P62 give 2 + 2 + 2 + 1 = 7, so positions 0 to 6 are drawn, and
                    // position 6 is the first P258 lawyer.
                    count = Math.min(bean.getP385().size(), 2) + Math.min(bean.getP175().size(), 2) + Math.min(bean.getP258().size(), 2);
                    count += Math.min(bean.getP62().size(), 2);
                } else if (type == 6) {
                    count = Math.min(bean.getP166().size(), 1) + Math.min(bean.getP438().size(), 1);
                    count += Math.min(bean.getP40().size(), 1);
                } else if (type == 7) {
                    count = Math.min(bean.getP162().size(), 1) + Math.min(bean.getP240().size(), 1) + Math.min(bean.getP275().size(), 1) + Math.min(bean.getP107().size(), 1) + Math.min(bean.getP224().size(), 1) + Math.min(bean.getP176().size(), 1) + Math.min(bean.getP305().size(), 1);
                    count += Math.min(bean.getP163().size(), 1);
                }
            } catch (Exception e) {
                return count;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not a lawyer record; the cells read the bean directly by
            // type and position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // These defaults are what a cell binds when no branch below assigns them. For example,
            // address stays empty on every cell that is not the first of its city group.
            String lawyerPhoto = "";
            String name = "";
            String describe = "";
            String address = "";
            long lawyerId = 0;
            View inflate = null;
            viewHolder holder;
            // Types 1, 2, 5 and 6 use lawyer_photo_layout, whose photo is a plain ImageView inside
            // a RoundLayout. Types 3, 4 and 7 use lawyer_photo_layout2 with a CircleImageView, so
            // their holders leave lawyer_photo and round null.
            if (type == 1 || type == 2 || type == 5 || type == 6) {
                // A new view is inflated and its holder is stored as the tag. A recycled view
                // gives back the holder from its tag, which saves repeating the findViewById
                // lookups.
                if (convertView == null) {
                    inflate = View.inflate(mContext, R.layout.lawyer_photo_layout, null);
                    holder = new viewHolder();
                    holder.lawyer_photo = inflate.findViewById(R.id.touxiang);
                    holder.round = inflate.findViewById(R.id.round);
                    holder.name = inflate.findViewById(io.rong.callkit.R.id.name);
                    holder.name2 = inflate.findViewById(R.id.name2);
                    holder.lawyer_address = inflate.findViewById(R.id.lawyer_address);
                    // The detail block is shown for the larger cards and hidden for the compact
                    // type 5 cards, where only the name view shows.
                    holder.lawyer_detail = (LinearLayout) inflate.findViewById(R.id.lawyer_detail);
                    holder.txt_zc = (TextView) inflate.findViewById(R.id.txt_zc);
                    inflate.setTag(holder);
                } else {
                    inflate = convertView;
                    holder = (viewHolder) inflate.getTag();
                }

                // Any exception from a bean getter or a list index skips the rest of this binding,
                // so the cell keeps whatever texts, image and listeners it held before, or its
                // inflated defaults.
                try {
                    // The size and visibility are set again on every bind, not only at inflation,
                    // so each cell gets its type's look whether it was just inflated or reused.
                    ViewGroup.LayoutParams para = holder.round.getLayoutParams();
                    if (type == 1 || type == 2 || type == 6) {
                        holder.name.setVisibility(View.GONE);
                        holder.lawyer_detail.setVisibility(View.VISIBLE);
                        // LayoutParams width and height are in pixels, so 280 here and 200 below
                        // are raw pixel sizes, not density-independent units.
                        para.height = 280;
                        para.width = 280;
                    } else if (type == 5) {
                        holder.lawyer_detail.setVisibility(View.GONE);
                        holder.name.setVisibility(View.VISIBLE);
                        para.height = 200;
                        para.width = 200;
                    }
                    holder.round.setLayoutParams(para);

                    if (type == 1) {
                        // Only the first cell of the grid shows the city label. Later cells use
                        // INVISIBLE, not GONE, so they keep the label's space and the cards stay
                        // aligned, and invisible views take no taps.
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "北京律师";
                        } else {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                        }
                        // The grid position indexes this city's list directly, which matches the
                        // full list size that getCount gives for this type.
                        lawyerPhoto = bean.getP36().get(position).getHeadPortrait();
                        name = bean.getP36().get(position).getLawyerName();
                        describe = bean.getP36().get(position).getLawExpertise();
                        lawyerId = bean.getP36().get(position).getLawyerId();
                    } else if (type == 2) {
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "上海律师";
                        } else {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                        }
                        lawyerPhoto = bean.getP39().get(position).getHeadPortrait();
                        name = bean.getP39().get(position).getLawyerName();
                        describe = bean.getP39().get(position).getLawExpertise();
                        lawyerId = bean.getP39().get(position).getLawyerId();
                    } else if (type == 5) {
                        // Each position maps to a fixed city and index: 0 and 1 are the first two
                        // P385 lawyers, 2 and 3 are P175, 4 and 5 are P62, and 6 and 7 are P258.
                        // The even positions start a city and show its label. For example,
                        // position 5 binds the second P62 lawyer with the label hidden.
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "成都律师";
                            lawyerPhoto = bean.getP385().get(0).getHeadPortrait();
                            name = bean.getP385().get(0).getLawyerName();
                            describe = bean.getP385().get(0).getLawExpertise();
                            lawyerId = bean.getP385().get(0).getLawyerId();
                        } else if (position == 1) {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                            lawyerPhoto = bean.getP385().get(1).getHeadPortrait();
                            name = bean.getP385().get(1).getLawyerName();
                            describe = bean.getP385().get(1).getLawExpertise();
                            lawyerId = bean.getP385().get(1).getLawyerId();
                        } else if (position == 2) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "杭州律师";
                            lawyerPhoto = bean.getP175().get(0).getHeadPortrait();
                            name = bean.getP175().get(0).getLawyerName();
                            describe = bean.getP175().get(0).getLawExpertise();
                            lawyerId = bean.getP175().get(0).getLawyerId();
                        } else if (position == 3) {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                            lawyerPhoto = bean.getP175().get(1).getHeadPortrait();
                            name = bean.getP175().get(1).getLawyerName();
                            describe = bean.getP175().get(1).getLawExpertise();
                            lawyerId = bean.getP175().get(1).getLawyerId();
                        } else if (position == 4) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "重庆律师";
                            lawyerPhoto = bean.getP62().get(0).getHeadPortrait();
                            name = bean.getP62().get(0).getLawyerName();
                            describe = bean.getP62().get(0).getLawExpertise();
                            lawyerId = bean.getP62().get(0).getLawyerId();
                        } else if (position == 5) {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                            lawyerPhoto = bean.getP62().get(1).getHeadPortrait();
                            name = bean.getP62().get(1).getLawyerName();
                            describe = bean.getP62().get(1).getLawExpertise();
                            lawyerId = bean.getP62().get(1).getLawyerId();
                        } else if (position == 6) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "武汉律师";
                            lawyerPhoto = bean.getP258().get(0).getHeadPortrait();
                            name = bean.getP258().get(0).getLawyerName();
                            describe = bean.getP258().get(0).getLawExpertise();
                            lawyerId = bean.getP258().get(0).getLawyerId();
                        } else if (position == 7) {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                            lawyerPhoto = bean.getP258().get(1).getHeadPortrait();
                            name = bean.getP258().get(1).getLawyerName();
                            describe = bean.getP258().get(1).getLawExpertise();
                            lawyerId = bean.getP258().get(1).getLawyerId();
                        }
                    } else if (type == 6) {
                        // Each position is a different city with only its first lawyer, so every
                        // cell here starts a group and shows its own label.
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "苏州律师";
                            lawyerPhoto = bean.getP166().get(0).getHeadPortrait();
                            name = bean.getP166().get(0).getLawyerName();
                            describe = bean.getP166().get(0).getLawExpertise();
                            lawyerId = bean.getP166().get(0).getLawyerId();
                        } else if (position == 1) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "西安律师";
                            lawyerPhoto = bean.getP438().get(0).getHeadPortrait();
                            name = bean.getP438().get(0).getLawyerName();
                            describe = bean.getP438().get(0).getLawExpertise();
                            lawyerId = bean.getP438().get(0).getLawyerId();
                        } else if (position == 2) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "天津律师";
                            lawyerPhoto = bean.getP40().get(0).getHeadPortrait();
                            name = bean.getP40().get(0).getLawyerName();
                            describe = bean.getP40().get(0).getLawExpertise();
                            lawyerId = bean.getP40().get(0).getLawyerId();
                        }
                    }

                    // The photo path from the bean is joined to the static base domain to form the
                    // full image URL.
                    String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, lawyerPhoto);
                    // The image loads through the shared ImageLoader, with the given default
                    // drawable passed in its display options.
                    ImageLoader.getInstance().displayImage(url, holder.lawyer_photo, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                    holder.name.setText(name);
                    // Hands SpannUtil.indexOfColor the name with the suffix appended, then the
                    // suffix itself and a grey hex colour, and shows the result in the detail
                    // block.
                    holder.name2.setText(SpannUtil.indexOfColor(name + " 律师", " 律师", "#999999"));
                    // A missing expertise shows a "--" placeholder after the prefix instead of the
                    // text "null" that string concatenation would give.
                    if (describe == null) {
                        holder.txt_zc.setText("专长：--");
                    } else {
                        holder.txt_zc.setText("专长：" + describe);
                    }
                    // Written on every bind, so a reused cell that is no longer first in its group
                    // gets an empty label and does not keep the previous city's name.
                    holder.lawyer_address.setText(address);
                    // Copied into a local that is never reassigned, because the anonymous listener
                    // can only capture effectively final locals.
                    long finalLawyerId = lawyerId;
                    // Setting a new listener on each bind replaces the one from the view's
                    // previous position, so a tap opens the lawyer now shown in the cell.
                    holder.lawyer_photo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                            intent.putExtra("id", finalLawyerId);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.lawyer_address.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the label's text at tap time, so the lookup uses the city last
                            // bound to this cell.
                            getcityId(holder.lawyer_address.getText().toString());
                        }
                    });
                } catch (Exception e) {
                    // Binding errors are only printed, and the half-bound view is still returned
                    // to the grid.
                    e.printStackTrace();
                }

            } else {
                // Types 3, 4 and 7 follow the same steps as the branch above but use the circular
                // image view in place of the rounded ImageView.
                if (convertView == null) {
                    inflate = View.inflate(mContext, R.layout.lawyer_photo_layout2, null);
                    holder = new viewHolder();
                    holder.circleImageView = inflate.findViewById(R.id.touxiang);
                    holder.name = inflate.findViewById(io.rong.callkit.R.id.name);
                    holder.name2 = inflate.findViewById(R.id.name2);
                    holder.lawyer_address = inflate.findViewById(R.id.lawyer_address);
                    holder.lawyer_detail = (LinearLayout) inflate.findViewById(R.id.lawyer_detail);
                    holder.txt_zc = (TextView) inflate.findViewById(R.id.txt_zc);
                    inflate.setTag(holder);
                } else {
                    inflate = convertView;
                    holder = (viewHolder) inflate.getTag();
                }

                try {
                    // The same 280 and 200 pixel sizes apply here, set on the CircleImageView
                    // itself since this layout has no RoundLayout wrapper.
                    ViewGroup.LayoutParams para = holder.circleImageView.getLayoutParams();
                    if (type == 3 || type == 4) {
                        holder.name.setVisibility(View.GONE);
                        holder.lawyer_detail.setVisibility(View.VISIBLE);
                        para.width = 280;
                        para.height = 280;
                    } else if (type == 7) {
                        holder.name.setVisibility(View.VISIBLE);
                        holder.lawyer_detail.setVisibility(View.GONE);
                        para.height = 200;
                        para.width = 200;
                    }
                    holder.circleImageView.setLayoutParams(para);
                    // Types 3 and 4 work like types 1 and 2. Only position 0 shows its city label,
                    // and the position indexes that city's list directly.
                    if (type == 3) {
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "深圳律师";
                        } else {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                        }
                        lawyerPhoto = bean.getP291().get(position).getHeadPortrait();
                        name = bean.getP291().get(position).getLawyerName();
                        describe = bean.getP291().get(position).getLawExpertise();
                        lawyerId = bean.getP291().get(position).getLawyerId();
                    } else if (type == 4) {
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "广州律师";
                        } else {
                            holder.lawyer_address.setVisibility(View.INVISIBLE);
                        }
                        lawyerPhoto = bean.getP289().get(position).getHeadPortrait();
                        name = bean.getP289().get(position).getLawyerName();
                        describe = bean.getP289().get(position).getLawExpertise();
                        lawyerId = bean.getP289().get(position).getLawyerId();
                    } else if (type == 7) {
                        // Each of the eight positions is a different city with its first lawyer
                        // only, in the same order as the terms getCount sums for type 7, and every
                        // label is visible.
                        if (position == 0) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "南京律师";
                            lawyerPhoto = bean.getP162().get(0).getHeadPortrait();
                            name = bean.getP162().get(0).getLawyerName();
                            describe = bean.getP162().get(0).getLawExpertise();
                            lawyerId = bean.getP162().get(0).getLawyerId();
                        } else if (position == 1) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "郑州律师";
                            lawyerPhoto = bean.getP240().get(0).getHeadPortrait();
                            name = bean.getP240().get(0).getLawyerName();
                            describe = bean.getP240().get(0).getLawExpertise();
                            lawyerId = bean.getP240().get(0).getLawyerId();
                        } else if (position == 2) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "长沙律师";
                            lawyerPhoto = bean.getP275().get(0).getHeadPortrait();
                            name = bean.getP275().get(0).getLawyerName();
                            describe = bean.getP275().get(0).getLawExpertise();
                            lawyerId = bean.getP275().get(0).getLawyerId();
                        } else if (position == 3) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "沈阳律师";
                            lawyerPhoto = bean.getP107().get(0).getHeadPortrait();
                            name = bean.getP107().get(0).getLawyerName();
                            describe = bean.getP107().get(0).getLawExpertise();
                            lawyerId = bean.getP107().get(0).getLawyerId();
                        } else if (position == 4) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "青岛律师";
                            lawyerPhoto = bean.getP224().get(0).getHeadPortrait();
                            name = bean.getP224().get(0).getLawyerName();
                            describe = bean.getP224().get(0).getLawExpertise();
                            lawyerId = bean.getP224().get(0).getLawyerId();
                        } else if (position == 5) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "宁波律师";
                            lawyerPhoto = bean.getP176().get(0).getHeadPortrait();
                            name = bean.getP176().get(0).getLawyerName();
                            describe = bean.getP176().get(0).getLawExpertise();
                            lawyerId = bean.getP176().get(0).getLawyerId();
                        } else if (position == 6) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "东莞律师";
                            lawyerPhoto = bean.getP305().get(0).getHeadPortrait();
                            name = bean.getP305().get(0).getLawyerName();
                            describe = bean.getP305().get(0).getLawExpertise();
                            lawyerId = bean.getP305().get(0).getLawyerId();
                        } else if (position == 7) {
                            holder.lawyer_address.setVisibility(View.VISIBLE);
                            address = "无锡律师";
                            lawyerPhoto = bean.getP163().get(0).getHeadPortrait();
                            name = bean.getP163().get(0).getLawyerName();
                            describe = bean.getP163().get(0).getLawExpertise();
                            lawyerId = bean.getP163().get(0).getLawyerId();
                        }
                    }

                    // The URL, image, name, expertise and label are bound here just as in the
                    // first branch, only on the circular image view.
                    String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, lawyerPhoto);
                    ImageLoader.getInstance().displayImage(url, holder.circleImageView, ImageUtil.getDisplayImageOptions(R.drawable.morentouxiang_da));
                    holder.name.setText(name);
                    holder.name2.setText(SpannUtil.indexOfColor(name + " 律师", " 律师", "#999999"));

                    if (describe == null) {
                        holder.txt_zc.setText("专长：--");
                    } else {
                        holder.txt_zc.setText("专长：" + describe);
                    }
                    holder.lawyer_address.setText(address);
                    // An effectively final copy for the listener below, as in the first branch.
                    long finalLawyerId1 = lawyerId;
                    // Replaced on each bind, so a tap opens the lawyer now shown in the cell.
                    holder.circleImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
                            intent.putExtra("id", finalLawyerId1);
                            mContext.startActivity(intent);
                        }
                    });
                    holder.lawyer_address.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the label text at tap time, as in the first branch.
                            getcityId(holder.lawyer_address.getText().toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both branches assign inflate before this point, either by inflating or from
            // convertView, so the grid always gets a view back even when binding failed.
            return inflate;
        }

        /**
         * Caches the child views of one card. A holder from the first layout fills lawyer_photo
         * and round, one from the second fills circleImageView, and the other fields are filled in
         * both.
         */
        class viewHolder {
            private ImageView lawyer_photo;
            private CircleImageView circleImageView;
            private RoundLayout round;
            private TextView name;
            private TextView name2;
            private TextView lawyer_address;
            private LinearLayout lawyer_detail;
            private TextView txt_zc;
        }
    }
}
