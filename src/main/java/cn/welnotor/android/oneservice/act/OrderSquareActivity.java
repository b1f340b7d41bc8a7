/*
 * Shows a paged, pull-to-refresh list of orders, fetched through OneServiceDao with the user's
 * token, a fixed page size of 10, the requested page and an optional typeId filter. Tapping the
 * title opens a popup of service types, and picking one sets typeId and refreshes the list. If the
 * user is logged in at creation, the list loads at once and myHandler refreshes it again every
 * five minutes until onDestroy clears the handler. The login button starts LoginActivity for a
 * result, and any returned result shows the list, hides the login panel and refreshes. The pull
 * mode is set back to BOTH on page 1 and after each non-empty load, while getView narrows it to
 * PULL_FROM_START.
 */
package cn.welnotor.android.oneservice.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dialog.OrderListSelectPopwindow;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.CompoundTextView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.ItemView.OrderSquareItemView2;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题广场
 */
public class OrderSquareActivity extends BaseActivity implements View.OnClickListener, CompoundTextView.OnCheckedChangeListener, PopupWindow.OnDismissListener, SelectItemLestener<String> {

    private WelnoTorPullToRefresh HLPullToRefresh;
    private LinearLayout common_title_back_img;
    private CompoundTextView title_text;
    private OrderListSelectPopwindow mOrderListSelectPopwindow;
    /**
     * Zero means no filter, because onLoadData sends "typeId" only when it is nonzero. onItemClick
     * sets it from the chosen popup row.
     */
    private int typeId=0;//类型ID

    private LinearLayout ll_login;

    /**
     * Each message it handles, whatever its what, queues the next one and then refreshes, so one
     * first message starts an endless cycle.
     */
    private Handler myHandler;
    /**
     * 1000*60*5 = 300000 ms, which is five minutes between automatic refreshes.
     */
    private static long TIME=1000*60*5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window flags and status bar colour
        // are set before any content is attached.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_square);

        myHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Rescheduling comes before the refresh, so the next tick is queued TIME later
                // even if refresh() throws. Only removeCallbacksAndMessages in onDestroy stops the
                // loop.
                myHandler.sendEmptyMessageDelayed(1,TIME);
                if (HLPullToRefresh != null) {
                    HLPullToRefresh.refresh();
                }
                super.handleMessage(msg);
            }
        };
        // myHandler must already exist here, because initView sends the first delayed message when
        // the user is logged in.
        initView();
        otherInit();
    }

    private void otherInit() {
        mOrderListSelectPopwindow = new OrderListSelectPopwindow(OrderSquareActivity.this);
        mOrderListSelectPopwindow.setOnDismissListener(this);
        mOrderListSelectPopwindow.setFinishListener(this);
        // The order of this array must match the position-to-typeId mapping in onItemClick. For
        // example, row 14 maps to typeId 36.
        String[] typeList = getResources().getStringArray(R.array.order_service_type_list);
        List list = Arrays.asList(typeList);
        mOrderListSelectPopwindow.setData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code. It swaps the login panel for the list and
        // reloads, but it does not start the five-minute timer.
        HLPullToRefresh.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.GONE);
        HLPullToRefresh.refresh();
    }

    private void initView() {
        HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.list_order_square);
        HLPullToRefresh.setNodataText("暂无订单");
        HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String page, UIHandler<PageData> handler) {
                Map<String, Object> parmams = new HashMap<String, Object>();
                // Reads the token from LoginManager on every page load, so the request carries the
                // current login.
                parmams.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // The page size sent is always "10", whatever pageSize value the callback
                // receives.
                parmams.put("l", "10");
                parmams.put("p", page + "");
                // A fresh first page sets the mode back to BOTH, so a PULL_FROM_START set by
                // getView on an earlier load does not stay in force.
                if (page.equals("1"))
                    HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                if (typeId !=0){
                    parmams.put("typeId", typeId);
                }
                OneServiceDao.getOrderList(handler, parmams);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent, List list) {
                if (convertView == null) {
                    convertView = new OrderSquareItemView2(OrderSquareActivity.this);
                }
                // Checks the last element of the whole list, not the row being bound, and it runs
                // on every getView call. Once the tail item has state 39, loading more by pulling
                // from the end is turned off.
                if (((OneServiceSquareItemBean)list.get(list.size()-1)).getStateId() == 39){//已服务
                    HLPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // A failed cast or setData only prints the stack trace, and the row view is still
                // returned.
                try {
                    OneServiceSquareItemBean item = (OneServiceSquareItemBean) list.get(position);
                    ((OrderSquareItemView2) convertView).setData(item,position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {

            }
        });

        HLPullToRefresh.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData tPageData) {
                // Every branch below sets BOTH, so any non-empty page turns both pull directions
                // back on. A null or empty list leaves the mode as it was.
                List list = tPageData.getList();
                if (list!=null && list.size()>0) {
                    OneServiceSquareItemBean bean = (OneServiceSquareItemBean) list.get(list.size() - 1);
                    if (bean.getStateId() == 31 && !bean.isMe()) { //这状态下只有一个订单
                        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (bean.isMe()) { //自己的订单始终可上下刷新
                        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }else if (bean.getStateId() == 44
                            || bean.getStateId() == 56
                            || bean.getStateId() == 57
                            || bean.getStateId() == 58
                            || (bean.getStateId() == 36 && bean.getTypeId() == 6 && bean.getOrderVersion() != 2)){
                        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }else {
                        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }
        });

        // When the user is not logged in, nothing is loaded and no timer starts. Loading then
        // waits for onActivityResult after the login screen.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.refresh();
            myHandler.sendEmptyMessageDelayed(1,TIME);
        }
        // A height of 0 means the list effectively has no visible divider.
        HLPullToRefresh.setDivider(0, io.rong.recognizer.R.color.whitetransparent);
        common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        common_title_back_img.setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        title_text = (CompoundTextView) findViewById(R.id.title_text);
        title_text.setOnCheckedChangeListener(this);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSquareActivity.this, LoginActivity.class);
                // Request code 0 is not checked in onActivityResult, so any return from this
                // screen triggers the reload.
                startActivityForResult(intent, 0);
            }
        });
        // Inflated with a null parent, then attached as the list's footer row.
        View view = LayoutInflater.from(this).inflate(R.layout.order_quare_foot_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.order_sq_foot_tv);
        SpannUtil.insertLineDown(tv,this);
        HLPullToRefresh.getListView().addFooterView(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_img:   //返回键
                finish();
                break;
            case R.id.iv_setting:
                Intent intent = new Intent(this,WebViewActivity.class);
                // Opens a fixed page on the MAPP domain in WebViewActivity. The title is left
                // blank and titleType is passed as a flag string.
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/about_us/regulation/transactionGuide.html"));
                intent.putExtra("title","  ");
                intent.putExtra("titleType","使用网页title");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundTextView buttonView, boolean isChecked) {
        // Only the change to checked opens the popup, so the uncheck done in onDismiss does not
        // reopen it.
        if (isChecked == false){
            return;
        }
        switch (buttonView.getId()) {
            case R.id.title_text:
                if (!isChecked) {
                    return;
                }
                // Opens the popup anchored to the title view.
                mOrderListSelectPopwindow.show(buttonView);
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Unchecks the title when the popup closes, so the next tap checks it again and reopens
        // the list.
        title_text.setChecked(false);
    }

    @Override
    public void onItemClick(int position, String item, View view) {
        // The title shows the chosen text even for a position with no mapping below. In that case
        // typeId keeps its previous value.
        title_text.setText(item);

        // Maps a popup row index to a server type id. For example, position 1 gives 6 and position
        // 21 gives 42. Position 0 clears the filter.
        if (position == 0) {//全部
            typeId = 0;
        }else if (position == 1) {// 专项业务
            typeId = 6;
        } else if (position == 2) {//产权查询
            typeId = 27;
        }else if (position == 3) {//商标查询
            typeId = 28;
        }else if (position == 4) {//专利查询
            typeId = 29;
        }else if (position == 5) {//律师公证
            typeId = 33;
        } else if (position == 6) {//房产抵押
            typeId = 8;
        } else if (position == 7) {//房产买卖
            typeId = 9;
        } else if (position == 8) {//离婚挽回
            typeId = 13;
        } else if (position == 9) {//工伤赔偿
            typeId = 23;
        } else if (position == 10) {//婚姻继承
            typeId = 25;
        } else if (position == 11) {//合同起草
            typeId = 12;
        } else if (position == 12) {//劳动纠纷
            typeId = 34;
        } else if (position == 13) {//履行不能
            typeId = 35;
        } else if (position == 14) {//离婚纠纷
            typeId = 36;
        } else if (position == 15) {//经济纠纷
            typeId = 37;
        } else if (position == 16) {//刑事辩护
            typeId = 38;
        } else if (position == 17) {//交通纠纷
            typeId = 39;
        } else if (position == 18) {//商标知产
            typeId = 40;
        } else if (position == 19) {//药监纠纷
            typeId = 41;
        } else if (position == 20) {//消费者纠纷
            typeId = 43;
        } else if (position == 21) {//行政纠纷
            typeId = 42;
        }
        // Reloads with the new typeId, which onLoadData reads when it builds each request.
        HLPullToRefresh.refresh();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh message so the self-rescheduling loop cannot call refresh()
        // after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void setupStatusBar() {
        try {
            // The window calls below need API 21 or later, so older devices keep their default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // LAYOUT_FULLSCREEN lets content draw under the now transparent status bar, and
                // LIGHT_STATUS_BAR asks for dark status icons.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            // A failure here only prints the stack trace, leaving the default window appearance.
            e.printStackTrace();
        }
    }

}
