/*
 * Builds one ranking board: a LinearLayout that inflates a layout holding a ListView and feeds it
 * an anonymous BaseAdapter over one of seven lawyer lists inside a LawyerRankBean.DBean. The
 * constructor stores the bean and the type number before init runs, because the adapter reads both
 * from its very first call. Each adapter method branches on type to pick the same list, so
 * getCount, getItem and getView stay consistent. getView recycles rows through viewHolder and
 * fills a rank badge, avatar, name, optional identity line and a per-type statistic. It also makes
 * each row open LawyerDetailActivity3 with that row's lawyer id.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.oneservice.entity.LawyerRankBean;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

public class lawyerRankingListItem extends LinearLayout{

    private Context context;
    /**
     * Selects the list: 1 getCounsult, 2 getOnline, 3 getShare, 4 getVideo, 5 getScore, 6
     * getConsult, 7 getPublish; it is set only in the constructor.
     */
    private int type = 1;   //代表是第几个listview
    /**
     * Written by getCount on every call. Because it is a field rather than a local, a type outside
     * 1 to 7 returns its last value, which is initially 0.
     */
    private int count = 0;  //记录count 长度
    private LawyerRankBean.DBean lawyerRankBean;
    /**
     * Holds getItem's last result. It stays null until a lookup for a type from 1 to 7 has run.
     */
    private Object object;
    private  ListView listview;
    private  View view;

    public lawyerRankingListItem(Context context, LawyerRankBean.DBean lawyerRankBean, int type) {
        super(context);
        this.lawyerRankBean = lawyerRankBean;
        this.type = type;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // returned view is this object and the ListView is found inside it.
        view = LayoutInflater.from(context).inflate(R.layout.lawyer_rankinglist_item_layout, this);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {

                // Recomputed on each call, so the ListView sees the current size of the chosen
                // list; for example, type 3 with five share entries gives 5.
                if (type == 1) {
                    count = lawyerRankBean.getCounsult().size();
                } else if (type == 2) {
                    count = lawyerRankBean.getOnline().size();
                } else if (type == 3) {
                    count = lawyerRankBean.getShare().size();
                } else if (type == 4) {
                    count = lawyerRankBean.getVideo().size();
                } else if (type == 5) {
                    count = lawyerRankBean.getScore().size();
                } else if (type == 6) {
                    count = lawyerRankBean.getConsult().size();
                } else if (type == 7) {
                    count = lawyerRankBean.getPublish().size();
                }
                return count;

            }

            @Override
            public Object getItem(int position) {

                // Uses the same type-to-list mapping as getCount. The position must be below that
                // count, or the list lookup throws IndexOutOfBoundsException.
                if (type == 1) {
                    object = lawyerRankBean.getCounsult().get(position);
                } else if (type == 2) {
                    object = lawyerRankBean.getOnline().get(position);
                } else if (type == 3) {
                    object = lawyerRankBean.getShare().get(position);
                } else if (type == 4) {
                    object = lawyerRankBean.getVideo().get(position);
                } else if (type == 5) {
                    object = lawyerRankBean.getScore().get(position);
                } else if (type == 6) {
                    object = lawyerRankBean.getConsult().get(position);
                } else if (type == 7) {
                    object = lawyerRankBean.getPublish().get(position);
                }
                return object;
            }

            @Override
            public long getItemId(int position) {

                // The row id is just the position, so an id belongs to a slot, not to a particular
                // lawyer.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup viewGroup) {

                viewHolder holder;
                // A null convertView means no recycled row is available. The row layout is
                // inflated, its five children are looked up once and kept in a viewHolder tag, and
                // later recycled rows read the tag instead of calling findViewById.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.ranking_list_item, null);
                    holder = new viewHolder();
                    holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
                    holder.head_photo_img = (CircleImageView) convertView.findViewById(R.id.head_photo_img);
                    holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
                    holder.txt_hf_number = (TextView) convertView.findViewById(R.id.txt_hf_number);
                    holder.txt_shenfen = (TextView) convertView.findViewById(R.id.txt_shenfen);
                    convertView.setTag(holder);
                } else {
                    holder = (viewHolder) convertView.getTag();
                }
                // The displayed rank is one-based: position 0 shows 1, position 3 shows 4.
                holder.txt_number.setText((position + 1) + "");

                //前三名使用各自的排名背景，其余使用统一背景
                if (position == 0) {
                    holder.txt_number.setBackground(getResources().getDrawable(R.drawable.lsph_1));
                } else if (position == 1) {
                    holder.txt_number.setBackground(getResources().getDrawable(R.drawable.lsph_2));
                } else if (position == 2) {
                    holder.txt_number.setBackground(getResources().getDrawable(R.drawable.lsph_3));
                } else {
                    holder.txt_number.setBackground(getResources().getDrawable(R.drawable.lsph_4));
                }

                // Binding runs inside a try, so a failing getter or list lookup is printed to the
                // log and the row is still returned to the ListView instead of the exception
                // propagating.
                try {
                    // Declared final so the click listener below can capture it. Every branch
                    // assigns it exactly once, and a type outside 1 to 7 gets 0.
                    final long finalLawyerId;
                    if (type == 1) {
                        // The avatar URL is the static-resource domain merged with "/" plus the
                        // stored portrait path, shown through ImageLoaderXi with IMManager's
                        // display options.
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getCounsult().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        // The name is set only when non-null; otherwise the TextView keeps
                        // whatever text it already had.
                        if (lawyerRankBean.getCounsult().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getCounsult().get(position).getLawyerName());
                        }
                        // The statistic line reads as replies in the last 7 days, followed by the
                        // count.
                        holder.txt_hf_number.setText("近7日回复 " + lawyerRankBean.getCounsult().get(position).getConsultCount() + " 条");
                        finalLawyerId = lawyerRankBean.getCounsult().get(position).getLawyerId();
                    } else if (type == 2) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getOnline().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getOnline().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getOnline().get(position).getLawyerName());
                        }
                        finalLawyerId = lawyerRankBean.getOnline().get(position).getLawyerId();
                        // Online time is divided by 3600000, the milliseconds in an hour, so
                        // 7200000 shows as 2 hours; if the getter returns an integral type,
                        // 5400000 shows as 1.
                        holder.txt_hf_number.setText("近7日在线时间 " + + lawyerRankBean.getOnline().get(position).getOnlineTime() / 3600000 + " 小时");
                    } else if (type == 3) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getShare().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getShare().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getShare().get(position).getLawyerName());
                        }
                        // Reports dynamics posted in the last 7 days.
                        holder.txt_hf_number.setText("近7日发布动态 " + + lawyerRankBean.getShare().get(position).getDynamicCount() + " 条");
                        finalLawyerId = lawyerRankBean.getShare().get(position).getLawyerId();
                    } else if (type == 4) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getVideo().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getVideo().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getVideo().get(position).getLawyerName());
                        }
                        // The video count covers the last 30 days, unlike the seven-day figures of
                        // the other types.
                        holder.txt_hf_number.setText("近30日发布视频 " + + lawyerRankBean.getVideo().get(position).getVideoCount() + " 条");
                        finalLawyerId = lawyerRankBean.getVideo().get(position).getLawyerId();
                    } else if (type == 5) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getScore().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getScore().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getScore().get(position).getLawyerName());
                        }
                        // Types 5, 6 and 7 also fill the identity line from getAuthIdentity when
                        // it is non-null; types 1 to 4 never write txt_shenfen.
                        if (lawyerRankBean.getScore().get(position).getAuthIdentity() != null) {
                            holder.txt_shenfen.setText(lawyerRankBean.getScore().get(position).getAuthIdentity());
                        }
                        // The activity index for the last 7 days is appended with no unit after
                        // it.
                        holder.txt_hf_number.setText("近7日活跃指数为" + + lawyerRankBean.getScore().get(position).getScore());
                        finalLawyerId = lawyerRankBean.getScore().get(position).getLawyerId();
                    } else if (type == 6) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getConsult().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getConsult().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getConsult().get(position).getLawyerName());
                        }
                        if (lawyerRankBean.getConsult().get(position).getAuthIdentity() != null) {
                            holder.txt_shenfen.setText(lawyerRankBean.getConsult().get(position).getAuthIdentity());
                        }
                        // Type 6 reads getConsult, a list separate from type 1's getCounsult, and
                        // counts answered questions in times.
                        holder.txt_hf_number.setText("近7日解答提问" + + lawyerRankBean.getConsult().get(position).getConsultCount() + " 次");
                        finalLawyerId = lawyerRankBean.getConsult().get(position).getLawyerId();
                    } else if (type ==7) {
                        ImageLoaderXi.displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, "/" + lawyerRankBean.getPublish().get(position).getHeadPortrait()), holder.head_photo_img, IMManager.getOptions());
                        if (lawyerRankBean.getPublish().get(position).getLawyerName() != null) {
                            holder.txt_content.setText(lawyerRankBean.getPublish().get(position).getLawyerName());
                        }
                        if (lawyerRankBean.getPublish().get(position).getAuthIdentity() != null) {
                            holder.txt_shenfen.setText(lawyerRankBean.getPublish().get(position).getAuthIdentity());
                        }
                        // Reports content published in the last 7 days.
                        holder.txt_hf_number.setText("近7日发布精彩内容" + + lawyerRankBean.getPublish().get(position).getPublishCount() + " 条");
                        finalLawyerId = lawyerRankBean.getPublish().get(position).getLawyerId();
                    }else{
                        finalLawyerId = 0;
                    }
                    // The listener is replaced on every bind, so a recycled row opens the lawyer
                    // for the position it now shows.
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到律师详情界面
                            Intent intent = new Intent(context, LawyerDetailActivity3.class);
                            // The lawyer id travels under the key "id" as a long.
                            intent.putExtra("id", finalLawyerId);
                            context.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });
    }

    /**
     * Per-row cache of the inflated child views, kept in the row's tag. Its private fields are
     * readable by the adapter because both sit inside the same top-level class.
     */
    class viewHolder {
        private TextView txt_number;
        private CircleImageView head_photo_img;
        private TextView txt_hf_number;
        private TextView txt_content;
        private TextView txt_shenfen;
    }
}
