/*
 * Shows a paged, pull-to-refresh list of consultations whose rows are built from Consult entities.
 * Each page request goes through HomeDao.getConsultList with a page size and number, plus optional
 * filters taken from the type, keyword and service-type fields. Tapping a row opens ConsultDetail
 * for that consultation when the user is logged in, and the login screen otherwise. Callers pick
 * the state filter with setType and change the search filters with refresh, which reloads once the
 * list exists.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeConsultItemNewView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultListFragment extends WelnotorBaseFragment {
    private View rootView;
    private WelnoTorPullToRefresh hl_consult;
    /**
     * Selects the state filter: 1 sends NOANSWER, 2 sends YESANSWER, and any other value sends no
     * stateParam.
     */
    private int type = 0;
    private String keyWord;
    private String lawyerServiceTypeId;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The inflated root is kept and reused, but init still runs on every call, so the callback
        // is bound again and the list reloads.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_consult_list, null);
        }
        init();
        return rootView;
    }

    private void init() {
        hl_consult = (WelnoTorPullToRefresh) rootView.findViewById(R.id.hl_consult);
        Drawable drawable = getResources().getDrawable(R.color.gainsboro);
        hl_consult.getListView().setDivider(drawable);
        hl_consult.getListView().setDividerHeight(1);
        hl_consult.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String size, String page, UIHandler<PageData> handler) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("pageSize", size);
                paramMap.put("pageNo", page);
                if (type == 1) {
                    paramMap.put("stateParam", "NOANSWER");
                } else if (type == 2) {
                    paramMap.put("stateParam", "YESANSWER");
                }
                // A null or empty keyword or service type id is left out of the request entirely.
                if (!TextUtils.isEmpty(keyWord)) {
                    paramMap.put("keyWord", keyWord);
                }
                if (!TextUtils.isEmpty(lawyerServiceTypeId)) {
                    paramMap.put("lawyerServiceTypeId", lawyerServiceTypeId);
                }
                HomeDao.getConsultList(paramMap, handler);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mList) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), ConsultDetail.class);
                    // The click position is one ahead of the data index, so position 1 maps to
                    // mList index 0, while getView indexes mList with position directly.
                    intent.putExtra("freeConsultId", ((Consult) mList.get(position - 1)).getId());
                    getActivity().startActivity(intent);
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List mList) {
                if (convertView == null) {
                    convertView = new HomeConsultItemNewView(getActivity());
                }
                // If setData throws, the stack trace is printed and the recycled or new row is
                // still returned.
                try {
                    ((HomeConsultItemNewView) convertView).setData((Consult) mList.get(position));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });
        // Triggers the first page load as soon as the view is built.
        hl_consult.refresh();
    }

    /**
     * Takes effect only on the next load, because onLoadData reads type each time it runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void refresh(String keyWord, String lawyerServiceTypeId) {
        this.keyWord = keyWord;
        this.lawyerServiceTypeId = lawyerServiceTypeId;
        // Before the view exists, the filters are only stored, and the first refresh in init picks
        // them up.
        if (hl_consult != null) {
            hl_consult.refresh();
        }
    }
}
