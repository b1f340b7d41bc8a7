/*
 * Home-page card that loads the first page of three service orders for the current lawyer into a
 * HomeListView sized to its rows. init inflates the layout, builds a two-button prompt dialog,
 * reads isOrderService from shared preferences and calls refresh. A tap on ll_refresh reloads
 * through requsetData, which shows a spinner. Both requests replace the list field, which the
 * adapter reads directly. Item taps open the order detail for state 44, show the prompt when the
 * preference is off, or send a logged-out user to login, and "more" opens the order square.
 */
package cn.welnotor.android.oneservice.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.WrapListHeightUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.oneservice.ItemView.OneServiceItemNewView1;
import cn.welnotor.android.oneservice.act.OneServiceOrderSquare;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;

import com.rennevan.applib.view.RoundProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneServiceList2 extends LinearLayout implements View.OnClickListener {
    private Context context = null;
    private View view = null;
    private TextView more;
    private LinearLayout ll_refresh;
    private HomeListView order_pull_elv;
    private HomeConsultAdapter adapter;
    private View clean_dialog;
    private TextView tv_cancel;
    private TextView tv_clean;
    private TextView tv_clean_dialog;
    private Dialog dialog;
    /**
     * Read once in init, so a later change to the preference is not seen by this instance.
     */
    private boolean isOrderService=false;
    /**
     * Replaced as a whole by each successful response; the adapter reads this field directly
     * rather than keeping its own copy.
     */
    private List<OneServiceSquareItemBean> list;
    public RoundProgressDialog mRoundProgressDialog;
    public OneServiceList2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.one_service_list, this);
        more = (TextView) findViewById(R.id.tv_more);
        more.setOnClickListener(this);
        order_pull_elv = (HomeListView) view.findViewById(R.id.lv_zx);
        ll_refresh=(LinearLayout) view.findViewById(R.id.ll_refresh);
        list=new ArrayList<>();
        clean_dialog = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_clean_dialog.setText(R.string.oneservice);
        tv_cancel.setText("稍后再说");
        tv_clean.setText("立即设置");
      // Both dialog buttons only dismiss the dialog.
      tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              dialog.dismiss();
          }
      });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        isOrderService = SharedPreferenceManager.getInstance().getBoolean("isOrderService", false);
        // Created empty; showDialog supplies its content each time it is shown.
        dialog = new AlertDialog.Builder(context).create();
            // refresh creates the adapter. requsetData notifies it, or creates it when no refresh
            // has succeeded yet.
            refresh();
        ll_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetData();
            }
        });
    }
    /**
     * Silent first load with no spinner, where errors are ignored. Success rebuilds the adapter
     * through setData. The request asks for page 1 of 3 items for the lawyer role, using the
     * current user's token.
     */
    private void refresh(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("pageSize", "3");
        map.put("pageNo", "1");
        map.put("role", "lawyer");
        OneServiceDao.getOneServiceList(new UIHandler<PageData>() {

            @Override
            public void onSuccess(Result<PageData> response) throws Exception {
                list = response.getData().getList();
                setData();

            }

            @Override
            public void onError(Result<PageData> response) {

            }
        },map);
    }
    /**
     * The content is set after show() so that the AlertDialog's own layout, installed when it is
     * first shown, does not replace it. setCancelable(false) leaves the buttons as the only way to
     * close it.
     */
    private void showDialog(View view) {
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    /**
     * Reuses a single spinner, updating its message, and shows it only if it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    public void showLoading(String content) {
        if(mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(context, content, false, null);

        }else{
            mRoundProgressDialog.setMessage(content);
        }
        if(!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }

    }

    /**
     * 取消等待框
     */
    public void cancelLoading() {
        if(mRoundProgressDialog != null){
            if(mRoundProgressDialog.isShowing()){
                mRoundProgressDialog.cancel();
            }
        }
    }
    /**
     * Same request as refresh, but wrapped in a spinner that is hidden on both success and error.
     */
    private void requsetData(){
        showLoading("");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("pageSize", "3");
        map.put("pageNo", "1");
        map.put("role", "lawyer");
        OneServiceDao.getOneServiceList(new UIHandler<PageData>() {

            @Override
            public void onSuccess(Result<PageData> response) throws Exception {
                list = response.getData().getList();
                // The adapter reads the list field, so notifying is enough once it exists. The list
                // height is computed only in setData.
                if (adapter == null) {
                    setData();
                } else {
                    adapter.notifyDataSetChanged();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<PageData> response) {
                cancelLoading();
            }
        },map);
    }

    /**
     * Makes a new adapter on every call. The list height is then measured from the rows, which is
     * why it must follow setAdapter.
     */
    public void setData() {
        adapter = new HomeConsultAdapter();
        order_pull_elv.setAdapter(adapter);
        WrapListHeightUtil.setListViewHeightBasedOnChildren(order_pull_elv);
        order_pull_elv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent;
                    if (isOrderService){
                        // Only orders in state 44 open the detail screen; a tap on any other state
                        // does nothing.
                        if ( list.get(i).getStateId()==44){
                            intent = new Intent(context, OneServiceDetailActivity.class);
                            intent.putExtra("orderNo", list.get(i).getOrderNo());
                                context.startActivity(intent);
                        }
                    }else {
                        showDialog(clean_dialog);
                    }
                } else {
                    // Requires the hosting context to be a BaseActivity.
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id=v.getId();
         if (id == R.id.tv_more) {
            intent = new Intent(context, OneServiceOrderSquare.class);
            context.startActivity(intent);
        }
    }

    /**
     * Reuses a recycled OneServiceItemNewView1 when one is available. A binding error is logged
     * and the row is still returned.
     */
    private class HomeConsultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null-safe count, so a null list shows an empty card.
            return list == null ? 0 : list.size();
        }

        @Override
        public OneServiceSquareItemBean getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (null == view) {
                view = new OneServiceItemNewView1(context);
            }
            try {
                ((OneServiceItemNewView1) view).setData(list.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
