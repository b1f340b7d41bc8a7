/*
 * Shows a horizontal row of topic buttons above one content panel, and swaps that panel when a
 * topic is picked. setValues or setData first turn the flat topic list into pairs for the adapter.
 * They then install a click handler and place a HomeZhuanti_Content for the default id 5. setData
 * hands that panel a prefetched ZtResult, while setValues lets it load its own data. addview and
 * setData record the shown id and title in mc1 and mtitle, which onClick reads to open the full
 * list screen for the topic shown last.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.Home_ZtNavTow;
import cn.welnotor.android.lawyer.entity.xin.ZtResult;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题
 */

public class HomeZhuanti extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private RecyclerView recyclerView;
    private TestRecyclerAdapter adapter;
    private TextView tv_consult_more;
    private HomeZhuanti_Content zhuanti_Content;
    private LinearLayout zhuanticommentlinear;
    /**
     * Id of the topic shown in the content panel. It starts at 5, so the more link sends an id
     * even before any data is set.
     */
    private int mc1 = 5;
    /**
     * Title of the shown topic. It is null until setValues or setData runs, and onClick sends it
     * as it stands.
     */
    private String mtitle;

    public HomeZhuanti(Context context) {
        super(context);
        initview(context);
    }

    public HomeZhuanti(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public HomeZhuanti(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    private void initview(Context context) {

        mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // below search it.
        rootView = inflater.inflate(R.layout.home_zhuanti, this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.zhuantirecyclerView);
        tv_consult_more = (TextView) rootView.findViewById(R.id.tv_consult_more);
        zhuanticommentlinear = (LinearLayout) rootView.findViewById(R.id.zhuanticommentlinear);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Set to horizontal so the paired topic cells scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tv_consult_more.setOnClickListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds the topic row from the list and lets the default content panel fetch its own
     * articles. A null list leaves the view untouched.
     */
    public void setValues(final List<Home_ZtNav> list) {
        if (list == null) {
            return;
        }

        List<Home_ZtNavTow> list2 = new ArrayList<>();
        // Groups the topics two per entry, advancing i inside the body. Five topics give (0,1),
        // (2,3) and (4,null), so the last entry has a null second item when the count is odd.
        for (int i = 0; i < list.size(); ) {
            Home_ZtNav nav = list.get(i++);
            Home_ZtNav nav2 = null;
            if (i < list.size()) {
                nav2 = list.get(i++);
            }
            list2.add(new Home_ZtNavTow(nav, nav2));
        }

        adapter = new TestRecyclerAdapter(getContext(), list2);
        recyclerView.setAdapter(adapter);

        // Shows the default topic, id 5, before any click; addview also sets mc1 and mtitle.
        addview(5, "劳动人事");

        this.adapter.setOnItemClieckLinster(new TestRecyclerAdapter.OnItemClieckLinster() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // The reported position is looked up in the ungrouped list. An id of 0 leaves the
                // current panel in place.
                if (list.get(pos).getId() != 0) {
                    addview(list.get(pos).getId(), list.get(pos).getTitle());
                }
            }
        });


    }


    /**
     * Works like setValues, but the default panel is built from the given ztResult instead of
     * making its own request.
     */
    public void setData(final List<Home_ZtNav> list, ZtResult ztResult) {
        if (list == null) {
            return;
        }

        List<Home_ZtNavTow> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); ) {
            Home_ZtNav nav = list.get(i++);
            Home_ZtNav nav2 = null;
            if (i < list.size()) {
                nav2 = list.get(i++);
            }
            list2.add(new Home_ZtNavTow(nav, nav2));
        }

        adapter = new TestRecyclerAdapter(getContext(), list2);
        recyclerView.setAdapter(adapter);

        // Clears the old panel first, so the container holds only the panel added next.
        zhuanticommentlinear.removeAllViews();
        zhuanti_Content = new HomeZhuanti_Content(getContext(), 5, "劳动人事", ztResult);
        zhuanti_Content.setTitle("劳动人事");
        // Kept in step with the panel just added, so the more link opens this topic.
        mc1 = 5;
        mtitle = "劳动人事";
        zhuanticommentlinear.addView(zhuanti_Content);

        this.adapter.setOnItemClieckLinster(new TestRecyclerAdapter.OnItemClieckLinster() {
            @Override
            public void onItemClickListener(View view, int pos) {
                if (list.get(pos).getId() != 0) {
                    addview(list.get(pos).getId(), list.get(pos).getTitle());
                }
            }
        });


    }


    /**
     * Replaces the panel with a new one that loads the articles for id. Each call makes a fresh
     * view and a fresh request instead of reusing the previous panel.
     */
    private void addview(int id, String title) {

        zhuanticommentlinear.removeAllViews();

        zhuanti_Content = new HomeZhuanti_Content(getContext(), id, title);
        zhuanti_Content.setTitle(title);

        mc1 = id;
        mtitle = title;

        zhuanticommentlinear.addView(zhuanti_Content);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_consult_more) {

            Intent intent = new Intent(mContext, ZhuantiListActivity.class);
            // Passes the token under k, along with the title and id of the panel shown last.
            intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
            intent.putExtra("title", mtitle);
            intent.putExtra("id", mc1);
            mContext.startActivity(intent);

        }

    }
}
