/*
 * Shows lawyer search results in a paged pull-to-refresh list and reports the total match count to
 * a parent listener. The parent attaches a listener with setLegalCountData and then calls
 * setReFresh with a keyword. The refresh view asks the loading callback for each page, which sends
 * a search with that keyword. Each loaded page goes to onLoad, which forwards the total under type
 * 2 and shows or hides the no-result view. Rows are built from each item plus the shared keyword,
 * and tapping a row opens that lawyer's detail screen.
 */
package cn.welnotor.android.oneservice.optimize.fra;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.FindLawerListItemLayout;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.view.SearchResultView;

import com.loopj.android.http.RequestParams;

import io.rong.recognizer.R;

import java.util.List;

public class LawyerListFragment extends WelnotorBaseFragment {
    /**
     * Root of the inflated layout, kept so setEmptyView can find the no-result view after
     * creation.
     */
    private View inflate;
    private WelnoTorPullToRefresh mRefreshView=null;
    /**
     * Current search term, empty until setReFresh is called; while it is empty no request is sent.
     * It must not be null, since onLoadData calls equals on it.
     */
    private String keyWord="";
    private LegalCountData legalCountData;

    public LawyerListFragment() {
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        inflate = inflater.inflate(cn.welnotor.android.lawyer.R.layout.fragment_lawyer_list, null);
        this.mRefreshView = (WelnoTorPullToRefresh) inflate.findViewById(cn.welnotor.android.lawyer.R.id.ll_f_plv);
        mRefreshView.setDivider(1, R.color.com_gray_lin);
        return inflate;
    }

    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        // Only the callbacks are registered here; nothing is fetched until setReFresh triggers a
        // refresh.
        requestData();
    }

    private void requestData() {
        mRefreshView.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData pageData) {
                // getT carries the total number of matches, not the page size; a page without it
                // leaves the count and the no-result view unchanged.
                Integer numResult = pageData.getT();
                if (null == numResult) {
                    return;
                }
                // The no-result view is only updated while a count listener is attached.
                if(legalCountData!=null){
                    legalCountData.setCallBackCount(2,numResult);
                    setEmptyView(numResult);
                }
            }
        });
        mRefreshView.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageIndex, UIHandler<PageData> uiHandler) {
                // No request is made for an empty keyword, so no new page arrives.
                if(!keyWord.equals("")){
                    RequestParams params = new RequestParams();
                    // The token and user id are read from the logged-in user on every page load,
                    // so a user entity has to exist before the first refresh.
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("pageNo", pageIndex);
                    params.put("pageSize", pageSize);
                    // Results are requested sorted by praise in descending order.
                    params.put("praiseSort", "DESC");
                    params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                    if (!TextUtils.isEmpty(keyWord)) {
                        params.put("name", keyWord);
                    }
                    LawyerDao.searchLawyer(params, uiHandler);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List dataSource) {
                // The list reuses rows; a new item layout is built only when no recycled view is
                // passed in.
                if (null == convertView) {
                    convertView = new FindLawerListItemLayout(getActivity());
                }
                // A failed cast or index is printed, and the row is returned without new data.
                try {
                    ((FindLawerListItemLayout) convertView).setData(((SearchLawyerResult) dataSource.get(position)), keyWord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List dataSource) {
                // list positions are offset by one for the header
                SearchLawyerResult sr = (SearchLawyerResult) dataSource.get(position - 1);
                Intent intent = new Intent(getActivity(),LawyerDetailActivity3.class);
                intent.putExtra("id", sr.getLawyerId());
                // Started for a result under request code 10, with the lawyer id passed as the
                // "id" extra.
                startActivityForResult(intent,10);
            }
        });
    }
    /**
     * The keyword is stored before refreshing because the page load that the refresh triggers
     * reads this field.
     */
    public void setReFresh(String keyWord) {
        this.keyWord = keyWord;
        mRefreshView.refresh();
    }
    public void setLegalCountData(LegalCountData legalCountData){
        this.legalCountData=legalCountData;
    }
    private void setEmptyView(int numResult) {
        // Example: keyword "Li" with a total of 0 shows the no-result view filled for type 2; any
        // total above 0, or an empty keyword, hides it.
        if ((numResult== 0 )&& !TextUtils.isEmpty(keyWord)) {
            inflate.findViewById(cn.welnotor.android.lawyer.R.id.lscf_ll).setVisibility(View.VISIBLE);
            ((SearchResultView) inflate.findViewById(cn.welnotor.android.lawyer.R.id.lscf_ll)).setData(2,keyWord);
        } else {
            inflate.findViewById(cn.welnotor.android.lawyer.R.id.lscf_ll).setVisibility(View.GONE);
        }
    }
}
