/*
 * Shows one feedback thread. On each resume it fetches the feedback detail for the id passed in
 * the intent, turns the replies and the original entry into one list, and renders each entry with
 * its time and its attachment rows. The parsed detail is kept in bean and the rows in list; the
 * RxJava callback fills both on the main thread, and the inner adapter reads them from there.
 * Tapping an attachment's download label starts a DownloadTask into the app's external files
 * folder, and its progress is reported through the loading dialog. Users who are not logged in see
 * a login prompt instead of the list, and the header action opens the add-remarks screen for this
 * thread.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.oneservice.dao.FeedBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class FeedbackItemDetailAct extends BaseActivity {
    private PullToRefreshListView HLPullToRefresh = null;
    /**
     * Rows shown by the adapter. getFeedBackDetail may replace this with the server's children
     * list, so the adapter always reads the field and never keeps its own copy.
     */
    private List<FeedBean.DBean> list = new ArrayList<>();
    private ImageView backImg;
    private MyAdapter adapter = new MyAdapter();
    private TextView tv_right;
    private String fileName;
    private String welnotorPath;//下载下来的文件路径
    private String dowloadDir;//下载文件目录
    private LinearLayout ll_login;
    private long feedbackId;//反馈ID
    /**
     * The last parsed detail. It is null until a response succeeds, and getView binds nothing
     * while it is null.
     */
    private FeedBean.DBean bean;

    protected void onCreate(Bundle savedInstanceState) {
        // Window flags for the status bar are applied before super.onCreate and setContentView
        // run.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        Res.init(this);
        PublicWay.activityList.add(this);
        setContentView(R.layout.activity_my_feed_detail);
        // Defaults to 0 when the extra is missing. The value is sent to the server as a decimal
        // string, so 0 becomes "0".
        feedbackId = getIntent().getLongExtra("feedbackId", 0);
        init();
    }

    /**
     * 设置分割线的颜色
     *
     * @param dividerDip 分割线的高度
     * @param colorInt  分割线颜色
     */
    public void setDivider(float dividerDip, int colorInt) {
        // dividerDip is in dp and converted to pixels, and colorInt is a color resource ID, not a
        // color value. The scroll bar is turned off here as well.
        HLPullToRefresh.getRefreshableView().setDivider(
                new ColorDrawable(getResources().getColor(colorInt)));
        HLPullToRefresh.getRefreshableView().setDividerHeight(
                CommonUtil.dip2px(this, dividerDip));
        HLPullToRefresh.getRefreshableView().setVerticalScrollBarEnabled(false);
    }

    public void onResume() {
        // Only the login state decides which view shows: the list for a logged-in user, otherwise
        // the login prompt.
        if (LoginManager.getInstance().isLogin()) {
            HLPullToRefresh.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        } else {
            HLPullToRefresh.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
        // Reloads on every resume, so coming back from the login or add-remarks screens shows
        // fresh data.
        getFeedBackDetail();//获取数据
        super.onResume();
    }

    private void init() {
        ll_login = findViewById(R.id.ll_login);
        backImg = findViewById(R.id.feed_back_img_back);
        backImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tv_right = findViewById(R.id.feed_back_tv_right);
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackItemDetailAct.this, FeedbackActivity2.class);
                intent.putExtra("isAddRemarks", true);
                // pid is attached only once a detail has loaded. Before that, FeedbackActivity2
                // gets just the isAddRemarks flag.
                if (bean != null) {
                    intent.putExtra("pid", bean.getId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        HLPullToRefresh = findViewById(R.id.refreshlistview);
        // Pulling is turned off, so the list is refilled only by getFeedBackDetail, and the
        // refresh listeners below have nothing to do.
        HLPullToRefresh.setMode(Mode.DISABLED);
        HLPullToRefresh.setAdapter(adapter);
        Button bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackItemDetailAct.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        HLPullToRefresh.setOnScrollListener(new OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        HLPullToRefresh
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }
                });
        // 设置listview分割线颜色
        setDivider(9, R.color.gray_efeff4);
        // Target folder for downloads, under the app-specific external files directory. download
        // appends the file name to it.
        dowloadDir = CustomApplication.getAppContext().getExternalFilesDir(null)
                + "/welnotor/dowload/";
    }

    private void download(final FeedBean.FeedBackFile file) {
        // The dialog opened here gets progress text from onProgreeChanage and is closed in
        // onSuccess or onError.
        showLoading();
        // This takes the part after the last '/'. For example, "a/b/c.pdf" gives "c.pdf", and a
        // URL without '/' gives the whole string (-1 + 1 = 0). fileName and welnotorPath are
        // overwritten by each download.
        fileName = file.getWholeUrl().substring(file.getWholeUrl().lastIndexOf("/") + 1);
        welnotorPath = dowloadDir + fileName;

        // The stored relative URL is joined with the image API base to form the download address.
        // The saved file keeps only the last path segment.
        String filePath = UrlConstant.getMergedURL(UrlConstant.IMAGE_URL_API, file.getWholeUrl());
        DownloadTask task = new DownloadTask(FeedbackItemDetailAct.this, filePath, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                cancelLoading();
                showToast("已下载至存储卡Download目录，请用文件管理器查看");
            }

            @Override
            public void onProgreeChanage(int dowloadSize) {
                // A positive value is shown as a percentage, so 42 displays as 42%. Zero or less
                // shows the general in-progress text.
                if (dowloadSize > 0) {
                    showLoading("已下载：" + String.valueOf(dowloadSize) + "%");
                } else {
                    showLoading("下载中...");
                }
            }

            @Override
            public void onError(String message) {
                showToast("下载失败，请检查设置权限是否开启");
                cancelLoading();
            }
        });
        task.start();
    }

    private void getFeedBackDetail() {
        // Clearing first empties the screen while loading, so a rejected or unparsable response
        // leaves an empty list instead of old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        showLoading();
        // The request runs on the IO scheduler and results come back on the main thread. The true
        // flag given to observeOn holds back an error until items already queued have been
        // delivered.
        HttpRetrofitHelper.getInstance().getApiServes()
                .getFeedBackDetail(LoginManager.getInstance().getUserEntity().getToken(), "" + feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests an unbounded number of items, so the response is delivered
                        // without asking again.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Ends the refresh indicator only if one is showing, and closes the
                        // loading dialog because onNext will not run to close it.
                        if (HLPullToRefresh.isRefreshing())
                            HLPullToRefresh.onRefreshComplete();
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is not closed here, since onNext has already closed it.
                        if (HLPullToRefresh.isRefreshing())
                            HLPullToRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onNext(String json) {
                        // Loading is hidden before parsing, so it closes even when the response is
                        // rejected or cannot be parsed.
                        cancelLoading();
                        LDebug.o(FeedbackItemDetailAct.this, "getFeedBackDetail.onNext = " + json);
                        JSONObject result;
                        try {
                            result = new JSONObject(json);
                            // Success needs s present and true, and d present. For example,
                            // {"s":false,"m":"x"} shows x as a toast. A rejected response with no
                            // m shows the generic network error text. Either way the method
                            // returns with the list still empty.
                            if (!result.isNull("s") && result.optBoolean("s") && !result.isNull("d")) {
                                bean = GsonUtil.fromJson(result.getJSONObject("d").toString(), FeedBean.DBean.class);
                            } else {
                                showToast(!result.isNull("m") ? result.optString("m") : "网络错误");
                                return;
                            }
                            if (bean != null) {
                                if (bean.getChildrenList() != null && bean.getChildrenList().size() > 0) {
                                    // The children list object becomes the adapter's list and the
                                    // parent bean is appended to it. Replies therefore come first
                                    // and the original feedback is the last row; without children
                                    // the bean is the only row.
                                    list = bean.getChildrenList();
                                    list.add(bean);
                                } else {
                                    list.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                            // Parse failures are only printed, and the list stays as it was
                            // cleared above.
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加刷新行，显示最新更新时间
     *
     * @param refreshView
     */
    private void addHeadAndFootView(PullToRefreshBase<ListView> refreshView) {
        // The pattern gives month-day plus 24-hour time with seconds, and no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        String date = format.format(new Date(System.currentTimeMillis()));
        String label = "最近更新:" + date;
        // 显示最后更新的时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * 设置状态栏透明
     */
    private void setupStatusBar() {
        try {
            // Applies only on API 21 and above. It clears the translucent bar flags, lays content
            // out under the status bar with dark status icons, and lets the window draw a
            // transparent status bar. Any exception is printed and the default bars stay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the outer list and bean fields directly, so notifyDataSetChanged must follow any
     * change to them. Every item id is 0.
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call, but it is kept only when a new row is inflated.
            // A recycled row uses the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_my_feed_detail, null);
                convertView.setTag(holder);
                holder.message_tv = (TextView) convertView.findViewById(R.id.item_my_feed_back_detail_tv_content);
                holder.message_time = (TextView) convertView.findViewById(R.id.item_my_feed_back_detail_submit_time);
                holder.attach_layout = (LinearLayout) convertView.findViewById(R.id.item_my_feed_back_detail_attach_layout);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are bound only after a detail has loaded and the list has entries.
            if (bean != null && list.size() > 0) {
                holder.message_tv.setText(list.get(position).getContent());
                // Type 0 shows the submission time from createTime, and type 1 shows the reply
                // time from replyTime. Any other type leaves the time text as it was.
                if (list.get(position).getCommentType() == 0) {
                    holder.message_time.setText("提交时间：" + DateUtil.parserTimeLongToYmd(list.get(position).getCreateTime()));
                } else if (list.get(position).getCommentType() == 1) {
                    holder.message_time.setText("回复时间：" + DateUtil.parserTimeLongToYmd(list.get(position).getReplyTime()));
                }
                // Attachment rows are rebuilt each time, because a recycled row still holds the
                // views added for its earlier position.
                holder.attach_layout.removeAllViews();
                if (list.get(position).getDirectoryVo() != null && list.get(position).getDirectoryVo().getFiles().size() > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    for (final FeedBean.FeedBackFile file : list.get(position).getDirectoryVo().getFiles()) {
                        View attachView = getLayoutInflater().inflate(R.layout.list_item_my_feed_detail_attach, null);
                        TextView file_name = (TextView) attachView.findViewById(R.id.file_name);
                        TextView file_size = (TextView) attachView.findViewById(R.id.file_size);
                        TextView tv_file_download = (TextView) attachView.findViewById(R.id.tv_file_download);
                        ImageView file_iv = (ImageView) attachView.findViewById(R.id.file_iv);
                        attachView.setLayoutParams(layoutParams);
                        try {
                            // Names are URL-decoded as UTF-8, so "a%20b.pdf" shows as "a b.pdf".
                            // If a malformed escape makes decoding throw, the raw name is shown
                            // instead.
                            file_name.setText(URLDecoder.decode(file.getName(), "UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            file_name.setText(file.getName());
                        }

                        file_size.setText(file.getSize());
                        // Uses a substring match on the listed extensions in all-lowercase or
                        // all-uppercase form. "x.png" loads the real image, while "x.Png" or a
                        // .webp file gets the default attachment icon.
                        if (file.getName().contains(".jpg") || file.getName().contains(".png") || file.getName().contains(".gif") || file.getName().contains(".jpeg") || file.getName().contains(".bmp") ||
                                file.getName().contains(".JPG") || file.getName().contains(".PNG") || file.getName().contains(".GIF") || file.getName().contains(".JPEG") || file.getName().contains(".BMP")) {
                            //文件为图片类型加载真实图片
                            GlideApp.with(FeedbackItemDetailAct.this).
                                    load(UrlConstant.getMergedURL(UrlConstant.IMAGE_URL_API, file.getWholeUrl()))
                                    .into(file_iv);
                        } else {
                            //其他格式文件加载默认图片
                            GlideApp.with(FeedbackItemDetailAct.this).
                                    load(R.drawable.b_14_fj)
                                    .into(file_iv);
                        }
                        tv_file_download.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row's listener holds its own file, so a tap downloads that
                                // attachment.
                                download(file);
                            }
                        });
                        holder.attach_layout.addView(attachView);
                    }
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView message_tv;//反馈内容
            TextView message_time;//反馈时间
            LinearLayout attach_layout;//附件列表
        }
    }
}
