/*
 * Shows a paged list of lawyers, optionally limited by a city id passed in the "id" extra, and
 * opens a lawyer's page on tap. onCreate wires the adapter and listeners, then calls loadData for
 * page one. The scroll listener calls loadData again whenever the last row is visible. loadData
 * and its callbacks share the list, pageNo and the isLoading and isLast flags. A request runs only
 * when neither flag is set, success appends rows and advances pageNo, and a short page or any
 * error ends paging for good.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 找律师：律师列表（可按城市 id 筛选），滑到底部加载下一页，点击进入律师主页
 */
public class FindLawyerActivity extends BaseTitleActivity {
    /**
     * PAGE_SIZE is both the requested size and the end test: a reply with 13 rows is below 20, so
     * that page counts as the last.
     */
    private static final int PAGE_SIZE = 20;
    private ListView listView;
    private TextView tvEmpty;
    private final List<SearchLawyerResult> list = new ArrayList<>();
    private LawyerAdapter adapter;
    private String cityId;
    private int pageNo = 1;
    /**
     * isLoading blocks overlapping requests, since onScroll fires many times while the bottom row
     * stays visible. isLast is never cleared, so once it is set no further page loads in this
     * activity.
     */
    private boolean isLoading, isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_find_lawyer);
        cityId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // A caller-supplied name X gives the title "X律师"; an empty or missing name falls back to
        // the generic title.
        setTitleText(TextUtils.isEmpty(name) ? "找律师" : name + "律师");
        listView = findViewById(R.id.listView);
        tvEmpty = findViewById(R.id.tvEmpty);
        adapter = new LawyerAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position indexes list directly.
                LawyerDetailActivity3.invoke(FindLawyerActivity.this, list.get(position).getLawyerId(), true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 12 plus 8 visible rows reaches a total of 20, so
                // the next page is requested. The count check skips the empty list, which onCreate
                // covers with its own first call.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadData();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        if (isLoading || isLast) {
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        HomeDao.homeSearchLawyer(params, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                isLoading = false;
                // A missing PageData or a missing list is treated like an empty page.
                List data = result.getData() == null ? null : result.getData().getList();
                if (data == null || data.size() < PAGE_SIZE) {
                    isLast = true;
                }
                if (data != null) {
                    list.addAll(data);
                }
                // pageNo advances even on an empty page; this has no effect, because isLast is
                // then already set.
                pageNo++;
                adapter.notifyDataSetChanged();
                // The empty view shows only when no rows have arrived across all pages.
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Result<PageData> result) {
                isLoading = false;
                // Any error ends paging. Rows already shown stay, but this screen makes no retry.
                isLast = true;
                showToast(result.getMsg());
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class LawyerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered, and child views are looked
            // up again on every bind.
            if (convertView == null) {
                convertView = View.inflate(FindLawyerActivity.this, R.layout.item_find_lawyer, null);
            }
            SearchLawyerResult lawyer = list.get(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(lawyer.getLawyerName());
            ((TextView) convertView.findViewById(R.id.tvOrganization)).setText(lawyer.getOrganization());
            ((TextView) convertView.findViewById(R.id.tvExpertise)).setText(lawyer.getLawExpertise());
            return convertView;
        }
    }
}
