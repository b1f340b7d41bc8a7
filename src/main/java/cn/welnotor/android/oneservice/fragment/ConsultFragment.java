/*
 * Shows a paged, pull-to-refresh list of consultations that match a search keyword, and makes a
 * separate request for the total count. setReFresh stores the keyword, posts a one-page count
 * request and refreshes the list. The refresh callback reads the same key field to build each page
 * request through HomeDao. The count goes to an optional LegalCountData listener and decides
 * whether the empty-search panel is shown.
 */
package cn.welnotor.android.oneservice.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeConsultItemNewView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.view.SearchResultView;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConsultFragment extends WelnotorBaseFragment {

    private WelnoTorPullToRefresh welnoTorPullToRefresh;
    private View view;
    /**
     * Starts empty, and while it stays empty no page is loaded; both the page loader and the count
     * request read this field.
     */
    private String key = "";
    /**
     * Optional receiver of the total count; while it is null the count is dropped and the
     * empty-search panel is never updated.
     */
    private LegalCountData legalCountData;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_consult_list, null);
        initView();
        return view;
    }

    private void initView() {
        welnoTorPullToRefresh = (WelnoTorPullToRefresh) view.findViewById(R.id.hl_consult);
        welnoTorPullToRefresh.getListView().setDivider(getResources().getDrawable(io.rong.recognizer.R.color.white));
        welnoTorPullToRefresh.getListView().setDividerHeight(1);
        welnoTorPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // With an empty key the handler is never invoked, so this load yields no rows.
                if (!key.equals("")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("pageSize", pageSize + "");
                    params.put("pageNo", pageNo + "");
                    if (!TextUtils.isEmpty(key))
                        params.put("keyWord", key);
                    params.put("isGetUnread", "N");
                    HomeDao.getConsultList(params, handler);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List datas) {
                // The position is shifted down by one before indexing datas, so position 1 opens
                // the first consultation; its id is sent as a string together with its lawyer
                // reply count.
                ConsultDetail.invoke(getContext(), true, ((Consult) datas.get(position - 1)).getId() + "", ((Consult) datas.get(position - 1)).getLawyerReplyCount());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List datas) {
                // A null convertView means no recycled row is available, so a new
                // HomeConsultItemNewView is built; otherwise the existing row is refilled, and
                // each row also receives the current key.
                if (convertView == null) {
                    convertView = new HomeConsultItemNewView(getBaseActivity());
                }
                try {
                    ((HomeConsultItemNewView) convertView).setData((Consult) datas.get(position), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }
        });
        reFreshList();
    }

    private void reFreshList() {
        welnoTorPullToRefresh.setNodataText("暂无数据");
    }

    public void setReFresh(String key) {
        // The key must be stored before both calls because each reads the field, not a parameter.
        this.key = key;
        requestTotalCount();
        welnoTorPullToRefresh.refresh();
    }

    public void setLegalCountData(LegalCountData legalCountData) {
        this.legalCountData = legalCountData;
    }

    private void requestTotalCount() {
        RequestParams params = new RequestParams();
        // Asks only for the first page of ten, since only the "s" flag and the "t" total of the
        // reply are read.
        params.put("pageSize", "10");
        params.put("pageNo", "1");
        params.put("keyWord", key);
        params.put("isGetUnread", "N");
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jobj = new JSONObject(result.getData());
                // A missing or false "s" drops the reply; a missing "t" reads as 0 through optInt,
                // which then shows the empty-search panel for a non-empty key.
                if (!jobj.isNull("s")&&jobj.optBoolean("s")) {
                  if (legalCountData!=null){
                      legalCountData.setCallBackCount(4,jobj.optInt("t"));
                      setEmptyView(jobj.optInt("t"));
                  }
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }
    private void setEmptyView(int count){
        // Example: count 0 with key "x" makes the SearchResultView visible and fills it with 1 and
        // "x"; a positive count or an empty key hides it.
        if (count==0&&!TextUtils.isEmpty(key)){
            view.findViewById(R.id.search_ll).setVisibility(View.VISIBLE);
            SearchResultView searchResultView=(SearchResultView) view.findViewById(R.id.search_ll);
            searchResultView.setData(1,key);
        }else{
            view.findViewById(R.id.search_ll).setVisibility(View.GONE);
        }
    }
}
