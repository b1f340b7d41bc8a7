/*
 * Shows a paged, pull-to-refresh list of law rules. With an empty keyword it loads the newest
 * rules. With a keyword it runs a search, reports the total hit count to an optional listener and
 * then hands the page to the list. getContentView inflates the layout and wires the callback,
 * which performs the first load. Calling setReFresh later swaps the keyword and reloads, so it
 * must only run after the view exists.
 */
package cn.welnotor.android.oneservice.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.Information.FlfgkDetailAct;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.entity.LawRulerBean;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.view.FlfgSearchItemView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.List;

/**
 * 法律法规列表：没有关键词时为最新法规，有关键词时为搜索结果（关键词标色），
 * 搜索结果总数通过 LegalCountData 回传（分类6）
 */
public class FlfgListFragment extends WelnotorBaseFragment {

    /**
     * Assigned only in initView, so it is null until getContentView has run.
     */
    private WelnoTorPullToRefresh lv_flfg;
    private View view;
    /**
     * The empty default makes the first load list the newest rules instead of search results.
     */
    private String keyword = "";
    private LegalCountData legalCountData;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_flfg_list, null);
        initView();
        return view;
    }

    private void initView() {
        lv_flfg = (WelnoTorPullToRefresh) view.findViewById(R.id.lv_flfg);
        lv_flfg.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, final UIHandler<PageData> handler) {
                RequestParams params = new RequestParams();
                // Needs a logged-in user entity, because the token is read from it on every page
                // load.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("page", StringUtil.getInt(pageNo));
                // The page size is fixed at 10 here; the pageSize argument from the widget is not
                // sent.
                params.put("rows", 10);
                if (TextUtils.isEmpty(keyword)) {
                    // The widget's own handler is passed straight through, so no count is reported
                    // for the newest-rules list.
                    OrderDao.getLawRulerNew(params, handler);
                    return;
                }
                params.put("kw", keyword);
                // Wraps the widget's handler so that the search total can be read from the result
                // before the page is delivered.
                OrderDao.getLawRulerSearch(params, new UIHandler<PageData>() {
                    @Override
                    public void onSuccess(Result<PageData> result) throws Exception {
                        // The count goes out before handler.onSuccess, so if setCallBackCount
                        // throws, the page is never delivered to the list.
                        if (legalCountData != null && result.getData() != null && result.getData().getT() != null) {
                            legalCountData.setCallBackCount(6, result.getData().getT());
                        }
                        handler.onSuccess(result);
                    }

                    @Override
                    public void onError(Result<PageData> result) {
                        handler.onError(result);
                    }
                });
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List datas) {
                // position 含下拉刷新的头部一行
                if (position < 1 || position > datas.size()) {
                    return;
                }
                LawRulerBean.DBean bean = (LawRulerBean.DBean) datas.get(position - 1);
                Intent intent = new Intent(getActivity(), FlfgkDetailAct.class);
                // Only the rule id travels in the Intent, under the key "id".
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List datas) {
                if (convertView == null) {
                    // Reuses convertView when the list recycles one, and only creates a new
                    // FlfgSearchItemView when there is none.
                    convertView = new FlfgSearchItemView(getActivity());
                }
                LawRulerBean.DBean bean = (LawRulerBean.DBean) datas.get(position);
                // 标题含关键词时标在标题上，否则标在简介上
                int matchColumn = bean.getTitle() != null && bean.getTitle().contains(keyword) ? 1 : 2;
                ((FlfgSearchItemView) convertView).setData(bean, keyword, matchColumn);
                return convertView;
            }
        });
        // Starts the first load as soon as the callback is set.
        lv_flfg.refresh();
    }

    /**
     * Stores the new keyword first so the reload reads it; this throws if called before
     * getContentView has assigned lv_flfg.
     */
    public void setReFresh(String keyword) {
        this.keyword = keyword;
        lv_flfg.refresh();
    }

    /**
     * May be set at any time, or left null, in which case search counts are not reported.
     */
    public void setLegalCountData(LegalCountData legalCountData) {
        this.legalCountData = legalCountData;
    }
}
