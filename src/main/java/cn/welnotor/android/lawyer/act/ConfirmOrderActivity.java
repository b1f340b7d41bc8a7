/*
 * Shows a paged, pull-to-refresh list of recent completed deals, each drawn by a TurnoverDynamics
 * row view. WelnoTorPullToRefresh works through the callback: it calls onLoadData with a page
 * number and a handler to fetch data, and calls getView to draw rows. The refresh() call at the
 * end of init starts the first load.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.TurnoverDynamics;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ConfirmOrder;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseTitleActivity {

    private WelnoTorPullToRefresh hl_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_chengjiao);
        init();
    }

    private void init() {
        setTitleText("成交动态");
        hl_confirm = (WelnoTorPullToRefresh) findViewById(R.id.hl_confirm);
        hl_confirm.getListView().setDividerHeight(0);
        hl_confirm.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // The request sends the given page number with a fixed page size of "15"; the
                // pageSize argument is not put into the map.
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageNo", pageNo);
                map.put("pageSize", "15");
                HomeDao.getConfirmOrders(map, handler);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List datas) {
                if (convertView == null) {
                    // Rows are only ever created as TurnoverDynamics, so a recycled convertView
                    // can be cast back to that type.
                    convertView = new TurnoverDynamics(ConfirmOrderActivity.this);

                }
                // If the item at this position is not a ConfirmOrder, the exception is printed and
                // the row keeps whatever it showed before.
                try {
                    ((TurnoverDynamics) convertView).setData((ConfirmOrder) datas.get(position));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List datas) {

            }
        });
        hl_confirm.refresh();
    }
}
