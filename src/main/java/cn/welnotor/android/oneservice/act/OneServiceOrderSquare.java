/*
 * Shows a square of one-stop service orders, fetched page by page for the lawyer role, in a
 * pull-to-refresh list. Tapping an order depends on login and on the "isOrderService" preference.
 * With no login, the tap starts the login screen. When logged in with the preference true, only
 * orders in state 44 open a detail screen. When logged in with the preference false, a prompt
 * dialog is shown. initView reads the preference and wires the list, the back cell, the login
 * button and the prompt dialog. onResume reads the preference again and reloads every time.
 */
package cn.welnotor.android.oneservice.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.ItemView.OneServiceItemNewView1;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneServiceOrderSquare extends BaseActivity implements View.OnClickListener{
    private WelnoTorPullToRefresh HLPullToRefresh;
    private LinearLayout common_title_back_img;
    private LinearLayout ll_login;
    private Dialog dialog;
    private TextView tv_cancel,tv_clean,tv_clean_dialog;
    private View clean_dialog;
    private ImageView iv_setting;
    /**
     * Decides what a row tap does; read in initView and read again on each resume.
     */
    private boolean isOrderService=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_service_order_square);
        initView();
    }
    @Override
    public void onResume(){
        // Unlike the order list, the list is shown and the login panel hidden here whether or not
        // anyone is logged in.
        HLPullToRefresh.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.GONE);
        HLPullToRefresh.refresh();
        // Read again so a preference change made on another screen takes effect on return.
        isOrderService = SharedPreferenceManager.getInstance().getBoolean("isOrderService", false);
        super.onResume();
    }

    private void initView(){
        isOrderService=SharedPreferenceManager.getInstance().getBoolean("isOrderService",false);
        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.list_order_square);
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback(){

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // Only the token, paging and role are sent; this list has no sort or state
                // filters.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("pageSize", "" + pageSize);
                params.put("pageNo", "" + pageNo);
                params.put("role", "lawyer");
                OneServiceDao.getOneServiceList(handler, params);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {
                if(LoginManager.getInstance().isLogin()){
                    if (isOrderService){
                        // Index position - 1 matches row position 1 to data index 0. Orders in any
                        // state other than 44 ignore the tap.
                        if(((OneServiceSquareItemBean)data.get(position - 1)).getStateId()== 44){
                            Intent intent = new Intent(OneServiceOrderSquare.this,OneServiceDetailActivity.class);
                            intent.putExtra("orderNo",((OneServiceSquareItemBean)data.get(position - 1)).getOrderNo());
                            startActivity(intent);
                        }
                    }else{
                        // Reuses the single dialog view inflated in initView.
                        showDialog(clean_dialog);
                    }
                }else{
                    IntentUtil.startLoginActivity(OneServiceOrderSquare.this);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List data) {
                if(convertView == null) {
                    convertView = new OneServiceItemNewView1(OneServiceOrderSquare.this);
                }
                try {
                    ((OneServiceItemNewView1) convertView).setData((OneServiceSquareItemBean) data.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        });
        // Initial load when logged in; onResume also calls refresh.
        if(LoginManager.getInstance().isLogin()){
            HLPullToRefresh.refresh();
        }
        HLPullToRefresh.setDivider(8, io.rong.recognizer.R.color.whitetransparent);
        common_title_back_img= (LinearLayout) findViewById(R.id.common_title_back_img);
        ll_login=(LinearLayout)findViewById(R.id.ll_login);
        common_title_back_img.setOnClickListener(this);
        iv_setting= (ImageView) findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        // Inflated once and reused for every prompt, so its texts and listeners are set only here.
        clean_dialog= getLayoutInflater().inflate(R.layout.dialog_delete, null);
        tv_cancel=(TextView)clean_dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tv_clean=(TextView)clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_clean_dialog=(TextView)clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_clean_dialog.setText(R.string.oneservice);
        // Both buttons only dismiss the dialog.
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
        // Created with no content; showDialog puts the view in after showing it.
        dialog = new AlertDialog.Builder(this).create();
        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OneServiceOrderSquare.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * The content is set after show() so it replaces the layout AlertDialog puts in its window
     * when first shown. Making it non-cancelable means only its two buttons close it.
     */
    private void showDialog(View view){
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
    }
    @Override
    public void onClick(View v) {
        // Only the back cell has a case. iv_setting also routes here, but it matches no case.
        switch (v.getId()){
            case R.id.common_title_back_img:
                finish();
        }
    }
}
