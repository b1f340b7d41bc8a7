/*
 * Shows a pull-to-refresh list of recommended lawyers, with a search header row above the results.
 * The constructors only build the views. setData must be called afterwards: it installs the
 * callback that loads pages, builds rows and handles taps, then starts the first load. Each page
 * request goes to HomeDao.homeRecommendLawyers. Each row is a NewFindLawyerListLayout bound to a
 * SearchLawyerResult, and tapping a row opens LawyerDetailActivity3 for that lawyer's id.
 */
package cn.welnotor.android.oneservice.optimize.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.view.NewFindLawyerListLayout;

import com.loopj.android.http.RequestParams;

import io.rong.recognizer.R;

import java.util.List;

public class FindLawyerEmptyLayout extends LinearLayout {
    private WelnoTorPullToRefresh mRefreshView;
    private View rootView;
    private Context context;

    public FindLawyerEmptyLayout(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        rootView = View.inflate(context, cn.welnotor.android.lawyer.R.layout.find_lawyer_empty, this);
        mRefreshView = rootView.findViewById(cn.welnotor.android.lawyer.R.id.hl_pull_to_refresh);
        mRefreshView.setDivider(0, io.rong.recognizer.R.color.com_gray_lin);
        // The header is inflated without a parent. Once added, it takes list position 0, which
        // shifts every data row down by one.
        View view = View.inflate(context, cn.welnotor.android.lawyer.R.layout.find_lawyer_empty_search, null);
        mRefreshView.getListView().addHeaderView(view);
    }

    public FindLawyerEmptyLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData() {
        mRefreshView.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String curPageNum,String lastID, UIHandler<PageData> listPage) {
                RequestParams params = new RequestParams();
                // The page number comes from the refresh view as a string. The page size is fixed
                // at 10 per request.
                params.put("pageNo",curPageNum);
                params.put("pageSize", 10);
                HomeDao.homeRecommendLawyers(params, listPage);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List datas) {
                // Recycled rows are reused, so a new NewFindLawyerListLayout is built only when
                // the list has none to offer.
                if (convertView == null) {
                    convertView = new NewFindLawyerListLayout(context);
                }
                // If casting or binding fails, the exception is printed and the row is still
                // returned.
                try {
                    ((NewFindLawyerListLayout) convertView).setData((SearchLawyerResult) datas.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List arrayList) {
                // The list position counts the header row, so it is reduced by one. For example,
                // tapping the first lawyer gives position 1, which reads index 0.
                SearchLawyerResult sdResult = (SearchLawyerResult) arrayList.get(position - 1);
                // The context must be a BaseActivity, since the detail screen is started from it
                // for a result with request code 10.
                Intent detailLawIntent = new Intent(context,
                        LawyerDetailActivity3.class);
                detailLawIntent.putExtra("id",
                        sdResult.getLawyerId());
                ((BaseActivity) context).startActivityForResult(detailLawIntent, 10);
            }
        });
        // This starts the first load, which calls onLoadData above.
        mRefreshView.refresh();
    }
}
