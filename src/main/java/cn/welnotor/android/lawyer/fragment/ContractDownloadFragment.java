/*
 * Lists contract categories in a pull-to-refresh view above a shopping bar. getContentView wires
 * the adapter to both, registers a load callback that calls HomeDao and a result callback that
 * parses the reply, then starts a refresh. Categories with no contracts are dropped and the rest
 * gain a 热门 prefix before replacing the adapter's contents; an empty result or a JSON error shows
 * the error state.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.ContractListAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractCategoryDetailEntity;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;
import cn.welnotor.android.lawyer.view.HuntRecyclerPullToRefreshDefault;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同下载：按分类列出热门合同，可加入购物栏下载。
 */
public class ContractDownloadFragment extends BaseTitleFragment {

    private HuntRecyclerPullToRefreshDefault downloadDetail;
    private ContractListAdapter contractListAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        setTitleText("合同下载");
        View view = inflater.inflate(R.layout.fragment_contract_download, null);
        downloadDetail = (HuntRecyclerPullToRefreshDefault) view.findViewById(R.id.contract_download_detail_hl);
        // Only pulling down from the start is enabled, so the list offers refresh but no pull-up
        // loading.
        downloadDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contractListAdapter = new ContractListAdapter(getContext());
        // The cast requires the layout's root to be a ViewGroup, or this line throws
        // ClassCastException.
        contractListAdapter.setRootView((ViewGroup) view);
        contractListAdapter.setBottomShoppingBarLayout((BottomShoppingBarLayout) view.findViewById(R.id.bottom_shopping_bar));
        downloadDetail.setAdapter(contractListAdapter);
        downloadDetail.setCallback(new HuntRecyclerPullToRefreshDefault.HuntPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageIndex, UIHandler<String> handler) {
                Map<String, Object> params = new HashMap<>();
                // Sends an empty parameter map and passes along the handler the list supplied for
                // this load.
                HomeDao.getContractListHor(params, handler);
            }
        });
        downloadDetail.setResultCallback(new HuntRecyclerPullToRefreshDefault.RefreshResultCallback() {
            @Override
            public void onSuccess(Result<String> result, boolean isRefresh) {
                try {
                    // optString yields an empty string when d is absent instead of throwing.
                    String data = new JSONObject(result.getData()).optString("d");
                    List<ContractCategoryDetailEntity> list = GsonUtil.parseArray(data, ContractCategoryDetailEntity.class);
                    List<ContractCategoryDetailEntity> shown = new ArrayList<>();
                    if (list != null) {
                        for (ContractCategoryDetailEntity entity : list) {
                            // Example: category A with three contracts and category B with an
                            // empty list yield one shown entry, renamed 热门A; because entities are
                            // parsed fresh on every success, the prefix is never added twice.
                            if (entity.getContractList() != null && entity.getContractList().size() > 0) {
                                entity.setClassificationName("热门" + entity.getClassificationName());
                                shown.add(entity);
                            }
                        }
                    }
                    if (shown.size() > 0) {
                        downloadDetail.setSuccessState();
                        // Clearing before adding makes each successful load replace the list
                        // instead of appending to it.
                        contractListAdapter.clear();
                        contractListAdapter.addTypeContract(shown);
                    } else {
                        downloadDetail.setNodataText("当前数据为空");
                        downloadDetail.setErrorState();
                    }
                    // Runs on both the data and the empty branches, but not when parsing throws.
                    contractListAdapter.setShowMore(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    downloadDetail.setNodataText(e.getMessage());
                    downloadDetail.setErrorState();
                }
            }
        });
        // Called last, after both callbacks are registered, so a load it starts finds them in
        // place.
        downloadDetail.refresh();
        return view;
    }
}
