/*
 * Shows the signed-in user's own feedback entries in a pull-to-refresh list, ten per page, and
 * opens a detail screen for a tapped entry. onResume chooses between the list and a login prompt.
 * When the user is logged in, it reloads page one through requestData. Pulling down does the same
 * reload, while pulling up calls addData for the next page. Both requests share the page counter p
 * and the list field, which MyAdapter reads on every call, so changing list and then calling
 * notifyDataSetChanged is what updates the rows.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.dao.FeedBackDao;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.FeedBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的反馈
 */
public class FeedbackListOfMyAct extends BaseActivity {

    private PullToRefreshListView HLPullToRefresh = null;

    private ImageView backImg;

    private LinearLayout ll_no_data, ll_login;

    /**
     * One-based number of the last page requested; requestData resets it to 1 and addData
     * increments it before each request.
     */
    private int p = 1;

    /**
     * Rows shown by MyAdapter; requestData replaces the whole reference on success, while addData
     * appends to it.
     */
    private List<FeedBean.DBean> list = new ArrayList<>();

    private MyAdapter adapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window flags are set before any
        // content is attached.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        Res.init(this);
        // Registers this screen in the shared PublicWay list of activities.
        PublicWay.activityList.add(this);
        setContentView(R.layout.activity_my_feed2);
        init();

    }

    /**
     * dividerDip is in dp and is converted to pixels. For example, 0.5f gives a thin line on any
     * density.
     */
    public void setDivider(float dividerDip, int colorId) {
        HLPullToRefresh.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(colorId)));
        HLPullToRefresh.getRefreshableView().setDividerHeight(CommonUtil.dip2px( FeedbackListOfMyAct.this, dividerDip));
        HLPullToRefresh.getRefreshableView().setVerticalScrollBarEnabled(false);

    }

    @Override
    public void onResume() {
        // Checked on every resume, so coming back from LoginActivity after signing in shows the
        // list and loads page one without re-creating this screen.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            requestData();
        } else {
            HLPullToRefresh.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void init() {
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        this.backImg = (ImageView) findViewById(R.id.feed_back_img_back);
        this.backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.HLPullToRefresh = (PullToRefreshListView) findViewById(R.id.refreshlistview);
        // BOTH enables the pull-down gesture (reload from page one) and the pull-up gesture (next
        // page), which reach the two methods of the OnRefreshListener2 below.
        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        HLPullToRefresh.setAdapter(adapter);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackListOfMyAct.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        HLPullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        HLPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Updates the "last updated" text on the loading layout before the request starts.
                addHeadAndFootView(refreshView);
                requestData();//下拉刷新

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                addHeadAndFootView(refreshView);
                addData();//上拉加载

            }
        });
        // Gives the rows a 0.5 dp separator line in the register_line colour.
        setDivider(0.5f, R.color.register_line);
        HLPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while there are no rows, for example before the first response
                // arrives.
                if (list.size() > 0) {
                    //问题详情
                    Intent intent = new Intent(FeedbackListOfMyAct.this, FeedbackItemDetailAct.class);
                    // The refreshable ListView carries a header view, which shifts positions by
                    // one: a tap on the first row arrives as position 1 and maps to list index 0.
                    if (HLPullToRefresh.getRefreshableView().getHeaderViewsCount() > 0) {
                        intent.putExtra("feedbackId", list.get(position - 1).getId());
                    } else {
                        intent.putExtra("feedbackId", list.get(position).getId());
                    }
                    startActivity(intent);
                }
            }
        });

    }

    private void addData() {

        // Incremented before the request is built: after a reload p is 1, so the first pull-up
        // asks for page 2, which is entries 11 to 20 with l set to 10.
        p = p + 1;
        RequestParams requestParams = new RequestParams();
        requestParams.put("p", p);
        requestParams.put("l", 10);
        // The session token and user id from LoginManager select whose feedback is returned; both
        // requests send these same four parameters and differ only in p.
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("userid", LoginManager.getInstance().getUserEntity().getId());
        FeedBackDao.feedBackList(new UIHandler<String>() {

            @Override
            public void onError(Result<String> result) {
                // Stops the pull-up spinner when the request fails, so the list accepts another
                // gesture.
                if (HLPullToRefresh.isRefreshing()) {
                    HLPullToRefresh.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // The response body is JSON whose d array holds the entries of the requested page.
                FeedBean feedBean = GsonUtil.fromJson(result.getData(), FeedBean.class);
                if (feedBean.getD() != null) {
                    List<FeedBean.DBean> pageItems = feedBean.getD();
                    if (pageItems.size() >= 0) {
                        // Appends rather than replaces, so earlier pages stay above the new rows;
                        // a null d only shows a toast and leaves the list as it was.
                        list.addAll(pageItems);
                    } else {
                        showToast("没有更多数据了...");
                    }
                } else {
                    showToast("没有更多数据了...");
                }
                if (HLPullToRefresh.isRefreshing()) {
                    HLPullToRefresh.onRefreshComplete();
                }
                // The adapter reads list directly, so this redraw is what makes the appended rows
                // appear.
                adapter.notifyDataSetChanged();
            }
        }, requestParams);
    }

    private void requestData() {
        // Resets paging so that the next pull-up continues from page 2.
        p = 1;
        // The old rows stay shown until a successful response replaces them.
        RequestParams requestParams = new RequestParams();
        requestParams.put("p", p);
        requestParams.put("l", 10);
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("userid", LoginManager.getInstance().getUserEntity().getId());
        FeedBackDao.feedBackList(new UIHandler<String>() {

            @Override
            public void onError(Result<String> result) {
                if (HLPullToRefresh.isRefreshing()) {
                    HLPullToRefresh.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                FeedBean feedBean = GsonUtil.fromJson(result.getData(), FeedBean.class);
                if (feedBean.getD() != null) {
                    // Swaps in a new list reference; MyAdapter reads the field on each call, so it
                    // follows the new reference without being re-created.
                    list = feedBean.getD();
                    HLPullToRefresh.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                } else {
                    // A null d means there is nothing to show: the list is hidden and the no-data
                    // panel appears in its place.
                    HLPullToRefresh.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
                // onResume also calls requestData without any pull gesture, so the refresh is
                // completed only when a spinner is actually active.
                if (HLPullToRefresh.isRefreshing()) {
                    HLPullToRefresh.onRefreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }, requestParams);
    }

    /**
     * Formats the current time as MM-dd HH:mm:ss after the "最近更新:" prefix and sets it as the
     * last-updated text of the loading layout shown during a pull.
     */
    @SuppressLint("SimpleDateFormat")
    private void addHeadAndFootView(PullToRefreshBase<ListView> refreshView) {
        // 显示最新更新的时间
        String label = "最近更新:"
                + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(
                System.currentTimeMillis()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

    }

    /**
     * Adapter over the activity's list field: each entry gets one row showing its content, its
     * submit date and its reply state.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable ids; the click handler works from the position and never uses
            // this value.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call but is kept only when a row is inflated; a
            // recycled row swaps it for the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_my_feed2, null);
                convertView.setTag(holder);
                holder.message_tv = (TextView) convertView.findViewById(R.id.item_my_feed_back_tv_content);
                holder.message_time = (TextView) convertView.findViewById(R.id.item_my_feed_back_submit_time);
                holder.own_welnotor_mail_state = (TextView) convertView.findViewById(R.id.item_my_feed_back_reply_time);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.message_tv.setText(list.get(position).getContent());
            String dateString = "";
            // A createTime of 0 is treated as unset, so the submit date stays blank instead of
            // showing a formatted zero timestamp.
            if (list.get(position).getCreateTime() != 0) {
                dateString = DateUtil.parserTimeLongToYmd(list.get(position).getCreateTime());
            }
            holder.message_time.setText(dateString);
            // A true status marks an answered entry, which shows its reply date in blue; any other
            // entry shows the pending text in yellow.
            if (list.get(position).isStatus()) {
                holder.own_welnotor_mail_state.setText("已于" + DateUtil.parserTimeLongToYmd(list.get(position).getReplyTime()) + "回复");
                holder.own_welnotor_mail_state.setTextColor(getColor(R.color.blue_3078ED));
            } else {
                holder.own_welnotor_mail_state.setText("处理中");
                holder.own_welnotor_mail_state.setTextColor(getColor(R.color.yellow_FF9600));
            }

            return convertView;
        }

        class ViewHolder {
            TextView message_tv;
            TextView message_time;
            TextView own_welnotor_mail_state;
        }

    }

    /**
     * 5.0以上的版本  提升状态栏的颜色级别
     *
     */
    private void setupStatusBar() {
        // Applies only on Lollipop and later, where setStatusBarColor exists. It clears the
        // translucent bars, lays content out under a transparent status bar and sets the
        // light-status-bar flag so the icons are drawn dark. Exceptions are only printed, so a
        // styling failure does not stop the screen from opening.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
