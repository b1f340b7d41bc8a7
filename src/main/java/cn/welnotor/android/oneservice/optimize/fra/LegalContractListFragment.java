/*
 * Shows contract search results in a paged recycler list with a bottom shopping bar, and reports
 * the total match count to a parent listener under type 3. setReFresh stores the keyword, passes
 * it to the adapter and refreshes the list. The loading callback then sends a query for the
 * requested page. The result callback parses the JSON response, clears the adapter on a refresh,
 * appends the contracts, reports the total and advances the page. The adapter receives the root
 * view and the bottom bar when the view is built.
 */
package cn.welnotor.android.oneservice.optimize.fra;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.ContractListAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;
import cn.welnotor.android.lawyer.view.HuntRecyclerPullToRefreshDefault;
import cn.welnotor.android.oneservice.optimize.iInterface.LegalCountData;
import cn.welnotor.android.oneservice.optimize.server.LegalRequest;
import cn.welnotor.android.oneservice.view.SearchResultView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegalContractListFragment extends WelnotorBaseFragment {
    private View inflate;
    private HuntRecyclerPullToRefreshDefault downloadDetail;
    private String keyWord="";
    private ContractListAdapter contractListAdapter;
    private BottomShoppingBarLayout bottomShoppingBarLayout;
    private LegalCountData legalCountData;

    public LegalContractListFragment() {
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        inflate = inflater.inflate(R.layout.fragment_legal_contract_list, null);
        // setReFresh uses the adapter and list built here, so this must run before any keyword
        // arrives.
        initView();
        return inflate;
    }

    private void initView() {
        bottomShoppingBarLayout = (BottomShoppingBarLayout) inflate.findViewById(R.id.bottom_shopping_bar);

        downloadDetail = (HuntRecyclerPullToRefreshDefault) inflate.findViewById(R.id.lcl_phl);
        downloadDetail.setDivider(R.dimen.zero, io.rong.recognizer.R.color.transparent);
        contractListAdapter = new ContractListAdapter(getContext());
        contractListAdapter.setRootView((ViewGroup) inflate);
        contractListAdapter.setBottomShoppingBarLayout(bottomShoppingBarLayout);
        downloadDetail.setAdapter(contractListAdapter);
    }
    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        requestData();
    }

    private void requestData() {
        downloadDetail.setCallback(new HuntRecyclerPullToRefreshDefault.HuntPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageIndex, UIHandler<String> uiHandler) {
                // Nothing is requested while the keyword is empty; the keys p and l carry the page
                // index and the page size.
                if(!keyWord.equals("")) {
                    Map params = new HashMap<>();
                    params.put("p", pageIndex);
                    params.put("l", pageSize);
                    params.put("cName", keyWord);
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("bigDataFlag", false);
                    LegalRequest.listAllNew(params, uiHandler);
                }
            }
        });
        downloadDetail.setResultCallback(new HuntRecyclerPullToRefreshDefault.RefreshResultCallback() {
            @Override
            public void onSuccess(Result<String> entity, boolean isRefresh) {
                // The success state is set before parsing, so it is reached even when parsing
                // later throws.
                downloadDetail.setSuccessState();
                try {
                    JSONObject jsonObject = new JSONObject(entity.getData());
                    // The contracts arrive as a JSON string under "d", and the total count is read
                    // from "t".
                    String result = jsonObject.optString("d");
                    // Only the exact text "[ ]" counts as empty here. It clears a refreshed list
                    // and returns without reporting a count, so the no-result view and the parent
                    // count keep their previous state.
                    if (result == null || TextUtils.equals("[ ]", result)) {
                        downloadDetail.setSuccessState();
                        if(isRefresh){
                            contractListAdapter.clear();
                        }
                        return;
                    }
                    List<ContractDetail> entities = GsonUtil.parseArray(result, ContractDetail.class);
                    if (entities != null) {
                        if (isRefresh) {
                            // On a refresh the old rows are dropped before the new page is
                            // appended; on later pages the rows accumulate.
                            contractListAdapter.clear();
                        }
                        contractListAdapter.addListContractLegal(entities);
                        // getInt throws if "t" is missing, which lands in the catch after the rows
                        // were already added but before the count is reported and the page
                        // advances.
                        int t = jsonObject.getInt("t");
                        if(legalCountData!=null){
                            legalCountData.setCallBackCount(3,t);
                            setEmptyView(t);
                        }
                        // The page is advanced even when the parsed list is empty.
                        downloadDetail.addPage();
                    }
                    // Example: loading page 3 returns "[]" with no space, which parses to an empty
                    // list, so nothing is added and the no-more-data toast appears; a refresh with
                    // the same body shows no toast.
                    if ((entities != null && !entities.isEmpty()) || isRefresh) {
                        return;
                    }
                    showToast("没有更多数据了...");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setEmptyView(int numResult) {
        if ((numResult== 0 )&& !TextUtils.isEmpty(keyWord)) {
            inflate.findViewById(R.id.lscf_ll).setVisibility(View.VISIBLE);
            ((SearchResultView) inflate.findViewById(R.id.lscf_ll)).setData(3,keyWord);
        } else {
            inflate.findViewById(R.id.lscf_ll).setVisibility(View.GONE);
        }
    }
    /**
     * The adapter gets the keyword before the refresh so rows from the new search see it, and the
     * loader reads the field as cName.
     */
    public void setReFresh(String keyWord) {
        this.keyWord = keyWord;
        contractListAdapter.setSearchKey(keyWord);
        downloadDetail.refresh();
    }
    public void setLegalCountData(LegalCountData legalCountData){
        this.legalCountData=legalCountData;
    }
}
