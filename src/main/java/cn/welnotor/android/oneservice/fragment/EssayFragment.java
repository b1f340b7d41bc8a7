/*
 * Shows a paged list of topic articles that match a search keyword, and makes a separate request
 * for the total match count. setReFresh stores the keyword, posts a first-page count request and
 * refreshes the list. The list callback reads the same field to build each page request through
 * CollectDao. The count goes to an optional LegalCountData listener and decides whether the
 * empty-search panel appears; both requests send the logged-in user's token.
 */
package cn.welnotor.android.oneservice.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.entity.SoftTopBean;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.view.HotNewsView;
import cn.welnotor.android.oneservice.view.SearchResultView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class EssayFragment extends WelnotorBaseFragment {

    private WelnoTorPullToRefresh hl_consult;
    private View view;
    private String keyword="";
    private LegalCountData legalCountData;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_essay_list, null);
        initView();
        return view;
    }

    private void initView() {
        hl_consult = (WelnoTorPullToRefresh) view.findViewById(R.id.hl_consult);
        hl_consult.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // An empty keyword sends nothing, so the refresh in initView loads no data until
                // setReFresh supplies a keyword.
                if (!keyword.equals("")) {
                    RequestParams params = new RequestParams();
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    // pageNo arrives as a string and is converted with StringUtil.getInt; the page
                    // length is fixed at 10, and the pageSize argument is not sent.
                    params.put("p", StringUtil.getInt(pageNo));
                    if (keyword != null)
                        params.put("cName", keyword);
                    params.put("l", 10);
                    // Items are parsed as SoftTopBean.DBean, the type getView casts them back to.
                    CollectDao.homeZhuanti(handler, params, SoftTopBean.DBean.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List datas) {

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List datas) {
                if (convertView == null) {
                    convertView = new HotNewsView(getActivity());
                }
                try {
                    ((HotNewsView) convertView).setData((SoftTopBean.DBean) datas.get(position), 12, keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }
        });
        hl_consult.refresh();
    }

    public void setReFresh(String keyword) {
        // Stored first because requestTotalCount and the refresh both read the field.
        this.keyword=keyword;
        requestTotalCount();
        hl_consult.refresh();
    }

    public void setLegalCountData(LegalCountData legalCountData) {
        this.legalCountData = legalCountData;
    }
    private void requestTotalCount(){

        RequestParams params = new RequestParams();
        params.put("cName", keyword);
        params.put("p",1);
        params.put("l",10);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HOME_ZHUANT_ZI_NEW, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try{
                    JSONObject jobj = new JSONObject(result.getData());
                    // Only a present, true "s" counts; "t" becomes 0 when absent, which shows the
                    // empty panel for a non-empty keyword, and with no listener the panel is left
                    // as it is.
                    if (!jobj.isNull("s")&&jobj.optBoolean("s")) {
                        if (legalCountData!=null){
                            legalCountData.setCallBackCount(4,jobj.optInt("t"));
                            setEmptyView(jobj.optInt("t"));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Result<String> result) {

            }
        },params);
    }

    private void setEmptyView(int count){
        // Example: count 0 with keyword "tax" shows the SearchResultView filled with 4 and "tax";
        // any other case hides it.
        if (count==0&&!TextUtils.isEmpty(keyword)){
            view.findViewById(R.id.search_ll).setVisibility(View.VISIBLE);
            SearchResultView searchResultView=(SearchResultView) view.findViewById(R.id.search_ll);
            searchResultView.setData(4,keyword);
        }else{
            view.findViewById(R.id.search_ll).setVisibility(View.GONE);
        }
    }
}
