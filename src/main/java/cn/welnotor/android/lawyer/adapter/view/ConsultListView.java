/*
 * Builds a home-page block of consultations: a rules link, a "more" link and a vertical list of
 * HomeConsultItemView rows. initView inflates layout_consult_listview into this view and wires the
 * two links. The rules link opens WebViewActivity on an advisory-award page under the mapp domain,
 * and the more link opens ConsultListActivity. setData rebuilds the rows in ll_law from the given
 * list, and each row opens ConsultDetail for its consult.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.view.HomeListView;

import java.util.ArrayList;
import java.util.List;

public class ConsultListView extends LinearLayout
{

    private TextView tv_guize;
    private LinearLayout ll_law;
    private TextView tv_consult_more;
    private HomeListView lv_zx;
    private Context mContext;
    private View rootView;
    private LayoutInflater inflater;
    private List<Consult> mList = new ArrayList<Consult>();
    public ConsultListView(Context context) {
        super(context);
        initView(context);
    }

    public ConsultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConsultListView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        initView(context);
    }

    /**
     * The context parameter is final so the rules-link listener can capture it.
     */
    private void initView(final Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_consult_listview, this);
        tv_guize = (TextView) rootView.findViewById(R.id.tv_guize);
        tv_consult_more = (TextView) rootView.findViewById(R.id.tv_consult_more);
        lv_zx = (HomeListView)rootView. findViewById(R.id.lv_zx);
        ll_law = (LinearLayout) rootView.findViewById(R.id.ll_law);
        tv_guize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(
                        "url",
                        UrlConstant.getMergedURL(
                                UrlConstant.BASE_DOMAIN_NAME_MAPP,
                                "/general/about_us/regulation/advisoryAward.html"));
                intent.putExtra("title", "  ");
                intent.putExtra("titleType", "使用网页title");
                context.startActivity(intent);
            }
        });

        tv_consult_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsultListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A null list leaves the current rows untouched, and an empty list clears them. Rows are
     * removed and recreated on every call, so repeated calls do not stack duplicates.
     */
    public void setData(List<Consult> list) {
        if (list != null) {
            ll_law.removeAllViews();
            for (final Consult d: list) {
                HomeConsultItemView consultView = new HomeConsultItemView(mContext);
                consultView.setData(d);
                consultView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id becomes a String by concatenation, e.g. 42 gives "42",
                        // and the reply count is passed along with it.
                        ConsultDetail.invoke(getContext(), true, d.getId() + "", d.getLawyerReplyCount());
                    }
                });
                ll_law.addView(consultView);
            }
        }
    }

    /**
     * Adapter over mList that gives one HomeConsultItemView per item; a null list counts as empty.
     */
    private class HomeConsultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Consult getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound, and a new one is created only when none is given. Any
            // exception from setData is caught and printed, and the row is returned showing
            // whatever it held before.
            if (convertView == null) {
                convertView = new HomeConsultItemView(mContext);
            }
            try {
                ((HomeConsultItemView) convertView).setData(mList.get(position));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }




}
