/*
 * Lists order-square items in a pull-to-refresh list and renders each one as a
 * LightingOrderItemNewView1. Pages are loaded through LightOrderDao using the logged-in user's
 * token. Tapping an item sends a user who is not logged in to login. A logged-in user with the
 * isOrderLighting preference off sees a prompt dialog. A logged-in user with it on opens the
 * detail screen, for items whose state allows it. On every resume the list refreshes and the
 * preference is read again.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.LightningCallSquareItemBean;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪电咨询订单广场
 */
public class LightningCallOrderSquare extends BaseActivity implements View.OnClickListener {
    /**
     * Drives paging, row rendering and item clicks through the callback set in initView.
     */
    private WelnoTorPullToRefresh HLPullToRefresh;
    private LinearLayout common_title_back_img;
    private ImageView iv_setting;
    private LinearLayout ll_login;
    /**
     * Cached copy of the preference. It is read in initView and again on each resume, so a change
     * made elsewhere takes effect when the user comes back.
     */
    private boolean isOrderLighting = false;
    private Dialog dialog;
    private TextView tv_cancel, tv_clean, tv_clean_dialog;
    private View clean_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lingtning_call_order_square);
        initView();
    }

    @Override
    public void onResume() {
        // On each resume the list is shown and ll_login hidden, whatever the login state.
        HLPullToRefresh.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.GONE);
        HLPullToRefresh.refresh();
        isOrderLighting = SharedPreferenceManager.getInstance().getBoolean(
                "isOrderLighting", false);

        super.onResume();
    }


    private void initView() {
        isOrderLighting = SharedPreferenceManager.getInstance().getBoolean(
                "isOrderLighting", false);
        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.list_order_square);
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent, List list) {
                // A recycled convertView is reused when one is given. Any exception from setData
                // is caught and printed, so the row is still returned.
                if (convertView == null) {
                    convertView = new LightingOrderItemNewView1(
                            LightningCallOrderSquare.this);
                }
                try {
                    ((LightingOrderItemNewView1) convertView)
                            .setData((LightningCallSquareItemBean) list.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id, List list) {
                if (LoginManager.getInstance().isLogin()) {
                    if (isOrderLighting) {
                        //跳转闪电咨询详情页面
                        if (!TextUtils.isEmpty(((LightningCallSquareItemBean) list.get(position - 1)).getOrderNo())) {
                            int status = ((LightningCallSquareItemBean) list.get(position - 1)).getStateId();
                            if (status != 37 && status != 38 && status != 39 && status != 50) {
                                Intent intent = new Intent(LightningCallOrderSquare.this, LightingCallDetialAcrivity.class);
                                intent.putExtra("orderNo", ((LightningCallSquareItemBean) list.get(position - 1)).getOrderNo());
                                startActivity(intent);
                            }
                        }
                    } else {
                        showDialog(clean_dialog);
                    }
                } else {
                    IntentUtil.startLoginActivity(LightningCallOrderSquare.this);
                }

            }

            @Override
            public void onLoadData(String pageSize, String pageNo,
                                   UIHandler<PageData> uiHandler) {
                // The token goes under key "k". Page size and number arrive as strings and are
                // passed on unchanged.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                map.put("pageSize", pageSize + "");
                map.put("pageNo", pageNo + "");
                LightOrderDao.getLightingList(uiHandler, map);
            }
        });
        // Only logged-in users get this first refresh. onResume, which runs after onCreate,
        // refreshes again in any case.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.refresh();
        }


        HLPullToRefresh.setDivider(8, R.color.whitetransparent);
        common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        common_title_back_img.setOnClickListener(this);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);

        // The dialog view is inflated once here and reused for every prompt, with its texts set a
        // single time.
        clean_dialog = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(R.id.tv_clean);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(R.id.tv_clean_dialog);
        tv_clean_dialog.setText(R.string.lighingcall);
        tv_cancel.setText("稍后再说");
        tv_clean.setText("立即设置");
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Created empty. showDialog supplies its content each time it is shown.
        dialog = new AlertDialog.Builder(this).create();

    }


    private void showDialog(View v) {
        // Not cancelable, so back or an outside tap won't close it; only the dialog's buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        // Content is set after show, so it replaces the content the dialog installs when it first
        // shows.
        dialog.getWindow().setContentView(v);

    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here, and it closes the screen with finish.
        switch (v.getId()) {
            case R.id.common_title_back_img:
                finish();
                break;
        }


    }
}
