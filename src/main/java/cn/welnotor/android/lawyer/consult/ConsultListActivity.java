/*
 * Shows a pull-to-refresh list of consultations that can be filtered by legal category, sorted, or
 * searched. The list carries a scrolling header with a search bar and two filter tabs. A second
 * copy of that bar and those tabs sits in the activity layout above the list and changes look as
 * the list scrolls. Filter state lives in three fields that onLoadData reads on every page
 * request, so the filter callbacks only update those fields and the labels, close the popup and
 * refresh. Either copy of a tab opens the same shared popup content, sized to fit under whichever
 * copy was tapped.
 */
package cn.welnotor.android.lawyer.consult;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.homepage.VoiceConsultItemViewNew;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.act.ConsultSearchActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennevan.applib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's fields fall into two sets: view references for the two copies of the bar, and the
 * filter, popup and scroll state that the list callbacks read.
 */
public class ConsultListActivity extends BaseTitleActivity {
    /**
     * Pull-to-refresh list wrapper; init gives its ListView the header and the paging and row
     * callbacks.
     */
    private WelnoTorPullToRefresh hl_consult;
    public FloatingActionButton fab;

    //面板1
    private LinearLayout ll_back2;
    private ImageView back_img2;
    /**
     * Overlay top bar from the activity layout; the scroll listener switches its background and
     * back icon and fades its alpha, and pull events hide it.
     */
    RelativeLayout rl_top_bar2;
    private TextView et_search2;
    private ImageView img_search2;
    LinearLayout ll_top_bar_search2;
    private TextView moren2;
    private TextView tv_menlei2;
    /**
     * Overlay copy of the filter tabs; it is made visible only once the estimated scroll distance
     * passes topTab2H.
     */
    RelativeLayout rl_top_tab2;
    LinearLayout ll_top_tab_left2;
    LinearLayout ll_top_tab_right2;
    //面板2
    View ll_header;
    private LinearLayout ll_back;
    private ImageView back_img;
    RelativeLayout rl_top_bar;
    private TextView et_search;
    private ImageView img_search;
    LinearLayout ll_top_bar_search;
    private TextView moren;
    private TextView tv_menlei;
    LinearLayout ll_top_tab;
    LinearLayout ll_top_tab_left;
    LinearLayout ll_top_tab_right;

    /**
     * Last popup created by a tab click; the filter callbacks dismiss it after a selection.
     */
    private PopupWindow mPop = null;
    /**
     * Listener given to the category layout and built in initSelectCallback, which must run before
     * the layouts are created.
     */
    private ConsultTypeSelectLayout.SeleteType mCallback = null;
    private OnFilterSelectCallback mCallback2 = null;

    /**
     * Filter values read by onLoadData on every page; an empty value means the parameter is left
     * out of the request.
     */
    public String lawyerServiceTypeId = "";//服务类型Id
    private String keyWord = "";//关键字搜索
    private String pid = "";
    private String singleSort = "";

    /**
     * True while a pull from the list start is active; the scroll listener then leaves the overlay
     * bar hidden instead of restoring its transparent look.
     */
    private boolean needHidden = false;
    ConsultTypeSelectLayout consultTypeSelectLayout;
    ConsultSortPopLayout sortPopLayout;
    /**
     * Copied from each onScroll call, so it holds the latest first visible list position, header
     * rows included.
     */
    int customFirstVisibleItem = 0;
    float alpha = 0.0F;
    private boolean isshow = false;

    /**
     * setContentView must come before init, because init looks views up in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds both copies of the bar, sets the starting visibility, routes clicks, installs the list
     * callbacks, loads the first page and then sets up popups and scroll handling.
     */
    private void init() {
        hl_consult = (WelnoTorPullToRefresh) findViewById(R.id.hl_consult);
        fab = findViewById(R.id.fab_btn);

        ll_back2 = findViewById(R.id.common_title_back_img2_ll);
        back_img2 = findViewById(R.id.common_title_back_img2);
        rl_top_bar2 = findViewById(R.id.rl_top_bar2);
        et_search2 = findViewById(R.id.et_search2);
        img_search2 = findViewById(R.id.img_search2);
        ll_top_bar_search2 = findViewById(R.id.ll_top_bar_search2);
        moren2 = findViewById(R.id.moren2);
        tv_menlei2 = findViewById(R.id.tv_menlei2);
        rl_top_tab2 = findViewById(R.id.rl_top_tab2);
        ll_top_tab_left2 = findViewById(R.id.ll_top_tab_left2);
        ll_top_tab_right2 = findViewById(R.id.ll_top_tab_right2);

        ll_header = LayoutInflater.from(this).inflate(R.layout.activity_consult_header, null);
        ll_back = ll_header.findViewById(R.id.common_title_back_img_ll);
        back_img = ll_header.findViewById(R.id.common_title_back_img);
        rl_top_bar = ll_header.findViewById(R.id.rl_top_bar);
        et_search = ll_header.findViewById(R.id.et_search);
        img_search = ll_header.findViewById(R.id.img_search);
        ll_top_bar_search = ll_header.findViewById(R.id.ll_top_bar_search);
        moren = ll_header.findViewById(R.id.moren);
        tv_menlei = ll_header.findViewById(R.id.tv_menlei);
        ll_top_tab = ll_header.findViewById(R.id.ll_top_tab);
        ll_top_tab_left = ll_header.findViewById(R.id.ll_top_tab_left);
        ll_top_tab_right = ll_header.findViewById(R.id.ll_top_tab_right);

        // The header's own top bar is hidden so that only the overlay bar shows at the top. The
        // overlay tab row is INVISIBLE rather than GONE, which keeps it laid out so that its
        // screen position can be measured in setScrollListen.
        rl_top_bar.setVisibility(View.GONE);
        rl_top_tab2.setVisibility(View.INVISIBLE);
        rl_top_bar2.setVisibility(View.VISIBLE);
        rl_top_bar2.setBackground(new ColorDrawable(Color.TRANSPARENT));
        back_img2.setImageDrawable(getResources().getDrawable(R.drawable.app_back_white));
        // Both copies of each tab, search field and back button go to the same listener, so they
        // behave alike.
        ll_top_tab_left.setOnClickListener(click);
        ll_top_tab_left2.setOnClickListener(click);
        ll_top_tab_right.setOnClickListener(click);
        ll_top_tab_right2.setOnClickListener(click);

        fab.setOnClickListener(click);
        ll_back2.setOnClickListener(click);
        ll_back.setOnClickListener(click);
        ll_top_bar_search2.setOnClickListener(click);
        ll_top_bar_search.setOnClickListener(click);
        et_search.setOnClickListener(click);
        et_search2.setOnClickListener(click);
        img_search.setOnClickListener(click);
        img_search2.setOnClickListener(click);

        // From here on the header is one of the rows before the data, which is why onItemClick
        // shifts positions.
        hl_consult.getListView().addHeaderView(ll_header);

        hl_consult.getListView().setDivider(getResources().getDrawable(R.color.gainsboro));
        hl_consult.getListView().setDividerHeight(1);


        hl_consult.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                Map<String, Object> params = new HashMap<>();

                params.put("pageSize", pageSize + "");
                params.put("pageNo", pageNo + "");

                if (!TextUtils.isEmpty(singleSort)) {
                    params.put("singleSort", singleSort);
                }

                if (!TextUtils.isEmpty(keyWord)) {
                    params.put("keyWord", keyWord);
                }

                if (!TextUtils.isEmpty(lawyerServiceTypeId)) {
                    params.put("lawTypeId", lawyerServiceTypeId);
                }

                params.put("isGetUnread", "N");
                params.put("csType", 2);


                HomeDao.getConsultListnew(params, handler);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {
                // Two list rows come before the data, so list position 2 maps to list.get(0).
                int finalI = position - 2;

                ConsultDetailsNewActivity.invoke(ConsultListActivity.this, true, "" + ((Consult) list.get(finalI)).getId(), ((Consult) list.get(finalI)).getLawyerReplyCount());

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List list) {


                // Recycles a row view when one is passed in; the cast below relies on every
                // recycled view being a VoiceConsultItemViewNew created here.
                if (convertView == null) {
                    convertView = new VoiceConsultItemViewNew(ConsultListActivity.this);
                }

                // If setData throws, only the stack trace is printed and the row is still
                // returned, showing whatever it held before.
                try {
                    ((VoiceConsultItemViewNew) convertView).setData((Consult) list.get(position), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return convertView;
            }
        });

        // The first page is requested before the popups exist. The popups are built only when the
        // network is up; otherwise both popup layouts stay null and tapping a tab does nothing.
        hl_consult.refresh();
        if (isNetworkAvailable()) {
            initPopupWindow();
        }


        // Replaces the shared click listener set on et_search earlier in init; the target is the
        // same search screen either way.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConsultListActivity.this, ConsultSearchActivity.class));
            }
        });

        setScrollListen();

    }

    /**
     * Wires the overlay bar's reaction to pulls and scrolls and measures where the overlay tab row
     * sits.
     */
    private void setScrollListen() {

        // Two fade-ins of the overlay bar: the 1000 ms one runs when the list is back at the top,
        // the 500 ms one when it scrolls away. Each runs once per change between the two states.
        alphaAnim3 = ObjectAnimator.ofFloat(rl_top_bar2, "alpha", 0, 1f);
        alphaAnim3.setDuration(1000);
        alphaAnim4 = ObjectAnimator.ofFloat(rl_top_bar2, "alpha", 0, 1);
        alphaAnim4.setDuration(500);
        rl_top_tab2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads the tab row's on-screen position once, after the first layout pass, then
                // removes the listener. The y value is later compared against the estimated scroll
                // distance.
                rl_top_tab2.getLocationOnScreen(intArray2);
                rl_top_tab2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topTab2H = intArray2[1];
            }
        });

        // 下拉刷新时隐藏顶部栏，结束后恢复显示
        hl_consult.getPullToRefreshView().setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                LDebug.o(ConsultListActivity.this,"setOnPullEventListener onPullEvent state = " + state + " Mode = " + direction);

                // A pull from the list start, in any pulling or refreshing state, hides both
                // overlay rows. Any other event shows the bar again and clears needHidden, while
                // the tab row stays hidden until the next onScroll call sets it.
                if ((PullToRefreshBase.State.PULL_TO_REFRESH == state ||
                        PullToRefreshBase.State.RELEASE_TO_REFRESH == state ||
                        PullToRefreshBase.State.REFRESHING == state ||
                        PullToRefreshBase.State.MANUAL_REFRESHING == state) &&
                        PullToRefreshBase.Mode.PULL_FROM_START == direction) {
                    rl_top_bar2.setVisibility(View.GONE);
                    rl_top_tab2.setVisibility(View.GONE);
                    needHidden = true;
                } else if (PullToRefreshBase.State.RESET == state && PullToRefreshBase.Mode.PULL_FROM_START == direction) {
                    rl_top_bar2.setVisibility(View.VISIBLE);
                    needHidden = false;
                } else {
                    rl_top_bar2.setVisibility(View.VISIBLE);
                    needHidden = false;
                }

            }
        });

        hl_consult.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only logs the scroll state; all appearance changes happen in onScroll.
                LDebug.o(ConsultListActivity.this,"onScrollStateChangedteChanged scrollState = " + scrollState);
            }

            // Height and top offset last seen for a row at a given list position while it was the
            // first visible row.
            private class ItemRecord {
                int height = 0;
                int top = 0;
            }

            // Keyed by boxed list position; it grows as new positions become first visible and is
            // never cleared.
            private HashMap recordSp;
            private int mCurrentFirstVisibleItem;

            {
                recordSp = new HashMap(0);
                mCurrentFirstVisibleItem = 0;
            }

            @Override
            public void onScroll(AbsListView view, int customFirstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Records the current first row's height and top, estimates the scroll distance
                // from all records so far, and then picks one of two appearances for the overlay
                // bar.
                int headerTop = ll_header.getTop();
                ConsultListActivity.this.customFirstVisibleItem = customFirstVisibleItem;
                mCurrentFirstVisibleItem = customFirstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecord itemRecord = (ItemRecord) recordSp
                            .get(customFirstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecord();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.put(customFirstVisibleItem, itemRecord);

                    int h = getScrollY();// 滚动距离

                    LDebug.o(ConsultListActivity.this,"垂直滚动距离:"+ h + " header.top = " + headerTop);

                    // At or within 1 px of the top, the bar becomes transparent with the white
                    // back icon and the tab row is hidden. This is skipped during a pull. Clearing
                    // alphaAnim4HasBeenRun lets the short fade run again on the next scroll away
                    // from the top.
                    if (h<=1) {
                        if(!needHidden) {

                            rl_top_bar2.setBackground(new ColorDrawable(Color.TRANSPARENT));//默认背景，透明
                            back_img2.setImageDrawable(getResources().getDrawable(R.drawable.app_back_white));
                            rl_top_bar2.setVisibility(View.VISIBLE);
                            rl_top_tab2.setVisibility(View.INVISIBLE);
                            if (!alphaAnim3HasBeenRun) {
                                alphaAnim3HasBeenRun = true;
                                alphaAnim3.start();
                            }
                        }
                        alphaAnim4HasBeenRun = false;
                    } else {
                        alphaAnim3HasBeenRun = false;
                        rl_top_bar2.setBackground(new ColorDrawable(Color.WHITE));//默认背景，白色
                        back_img2.setImageDrawable(getResources().getDrawable(R.drawable.app_back));
                        rl_top_bar2.setVisibility(View.VISIBLE);

                        if (!alphaAnim4HasBeenRun) {
                            alphaAnim4HasBeenRun = true;
                            alphaAnim4.start();
                        }

                        if (h > topTab2H) {//滚动高度 大于 二级tab初始y坐标 时显示二级Tab
                            rl_top_tab2.setVisibility(View.VISIBLE);
                        } else {
                            rl_top_tab2.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }

            // Estimates how far the list has scrolled: it adds the recorded heights of all
            // positions before the first visible one and subtracts the first row's top, which is
            // zero or negative. Example: heights 300 and 120 at positions 0 and 1, with position 2
            // first visible at top -40, gives 300 + 120 + 40 = 460. A position that was never
            // recorded counts as 0.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
                    ItemRecord itemRecord = (ItemRecord) recordSp.get(i);
                    if (itemRecord != null) {
                        height += itemRecord.height;
                    }
                }
                ItemRecord itemRecord = (ItemRecord) recordSp
                        .get(mCurrentFirstVisibleItem);
                if (null == itemRecord) {
                    itemRecord = new ItemRecord();
                }
                return height - itemRecord.top;
            }
        });

    }

    /**
     * Used after a category change; it sets the empty-list text before reloading from the first
     * page.
     */
    private void reFreshList() {
        hl_consult.setNodataText("暂无数据");
        hl_consult.refresh();
    }

    /**
     * Animators and run-once flags shared by the scroll listener. topTab2H stays 0 until the
     * global layout callback has measured the tab row.
     */
    ObjectAnimator alphaAnim3;
    ObjectAnimator alphaAnim4;
    private boolean alphaAnim3HasBeenRun = false;
    private boolean alphaAnim4HasBeenRun = false;
    int[] intArray2 = new int[2];
    int topTab2H = 0;//二级tab初始y坐标

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {//监听事件
            // Back buttons close the screen, every search entry opens the search activity, and the
            // floating button scrolls to the top. A tab tap builds a new popup around a shared
            // layout, switches both labels' arrow icons at once, and anchors the popup under the
            // tapped copy. Type 1 is passed for header tabs and type 2 for overlay tabs.
            switch (v.getId()) {
                case R.id.common_title_back_img_ll://返回
                case R.id.common_title_back_img:
                case R.id.common_title_back_img2_ll://返回
                case R.id.common_title_back_img2:
                    finish();
                    break;

                case R.id.ll_top_bar_search:
                case R.id.ll_top_bar_search2:
                case R.id.img_search2:
                case R.id.et_search2:
                case R.id.img_search:
                case R.id.et_search:

                    startActivity(new Intent(ConsultListActivity.this, ConsultSearchActivity.class));

                    break;

                case R.id.fab_btn:
                    hl_consult.getListView().smoothScrollToPosition(0);
                    break;

                case R.id.ll_top_tab_left:
                    if (consultTypeSelectLayout != null) {
                        mPop = createPopWindow(consultTypeSelectLayout, 1);
                        tv_menlei2.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        tv_menlei.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        mPop.showAsDropDown(ll_top_tab_left);
                    }
                    break;
                case R.id.ll_top_tab_left2:

                    if (consultTypeSelectLayout != null) {
                        mPop = createPopWindow(consultTypeSelectLayout, 2);
                        tv_menlei2.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        tv_menlei.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        mPop.showAsDropDown(ll_top_tab_left2);
                    }
                    break;

                case R.id.ll_top_tab_right:
                    if (sortPopLayout != null) {
                        mPop = createPopWindow(sortPopLayout, 1);
                        moren2.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        moren.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        mPop.showAsDropDown(ll_top_tab_right);
                    }
                    break;
                case R.id.ll_top_tab_right2:

                    if (sortPopLayout != null) {
                        mPop = createPopWindow(sortPopLayout, 2);
                        moren2.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        moren.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.zc_shouqi), null);
                        mPop.showAsDropDown(ll_top_tab_right2);
                    }
                    break;

            }
        }
    };

    @Override
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initPopupWindow() {//初始化popwindow
        // The callbacks must exist before they are handed to the two layouts below. Both layouts
        // share one full-size LayoutParams instance.
        initSelectCallback();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //法律类型
        consultTypeSelectLayout = new ConsultTypeSelectLayout(ConsultListActivity.this);
        consultTypeSelectLayout.setLayoutParams(params);
        consultTypeSelectLayout.setSeleteType(mCallback);
        //排序
        sortPopLayout = new ConsultSortPopLayout(ConsultListActivity.this);
        sortPopLayout.setLayoutParams(params);
        sortPopLayout.setCallback(mCallback2);
        //获取法律类型
        HomeDao.getPPSType(new UIHandler<List<PPSType>>() {

            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                // Prepends an "all" child to each top-level type (pid "0") that reuses its
                // parent's id. It then puts a synthetic root first, with an empty id and a single
                // "all categories" child. The category layout receives the data only after this
                // reshaping.
                ArrayList<PPSType> data = (ArrayList<PPSType>) result.getData();
                List<PPSType> sub;
                for (PPSType type : data) {
                    if (type.getPid().equals("0")) {
                        PPSType subType = new PPSType();
                        subType.setId(type.getId());
                        subType.setName('全' + "部" + type.getName());
                        type.getChildren().add(0, subType);
                    }
                }
                PPSType subType = new PPSType();
                subType.setId("");
                subType.setName('全' + "部法律门类");
                sub = new ArrayList<>();
                sub.add(subType);
                subType.setChildren(sub);
                data.add(0, subType);
                consultTypeSelectLayout.setData(data);
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                showToast(result.getMsg());
            }
        });
    }

    /**
     * Builds both popup callbacks; only sort and category selections act, and the area and special
     * callbacks are empty.
     */
    private void initSelectCallback() {
        //排序popwindow回调
        mCallback2 = new OnFilterSelectCallback() {
            @Override
            public void onAreaSelect(String areaCode, String areaName, String cityName, String provinceName) {
            }

            @Override
            public void onSpecialSelect(String type, String name) {
            }

            @Override
            public void onSpecialSelect(String result, String type, String name) {
            }

            @Override
            public void onSortSelect(int result) {
                // Result 0 clears singleSort so the request omits it; any other value sends
                // "desc". Both label copies are kept in step with the same text, colour and arrow
                // icon.
                if (result == 0) {
                    singleSort = "";//排序方式为默认，清空排序方式
                    moren.setText("默认排序");//状态
                    moren2.setText("默认排序");//状态
                } else {

                    singleSort = "desc";

                    moren.setText("解答数量排序");//状态
                    moren2.setText("解答数量排序");//状态
                }

                moren.setTextColor(getResources().getColor(R.color.blue_3078ED));
                moren.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zc_zhankai), null);
                moren2.setTextColor(getResources().getColor(R.color.blue_3078ED));
                moren2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zc_zhankai), null);

                // Closes the popup before reloading so that the new page is not shown under it.
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                hl_consult.refresh();
            }
        };
        //法律类型popwindow回调
        mCallback = new ConsultTypeSelectLayout.SeleteType() {
            @Override
            public void setType(String parentId, String parentName, String childName, String childId, String gradChildId, String gradChildName) {

                // Three cases: parentId "all" clears the filter, gradChildId "0" filters by the
                // second-level id, and anything else filters by the third-level id and shows its
                // name. parentId and gradChildId must be non-null because equals is called on
                // them.
                if (parentId.equals("all")) {//全部法律类型时清空类型Id
                    lawyerServiceTypeId = "";
                    childName = "全部法律类型";
                } else if (gradChildId.equals("0")) {//无三级类型则取二级类型
                    lawyerServiceTypeId = childId;
                } else {
                    lawyerServiceTypeId = gradChildId;
                    childName = gradChildName;
                }
                // Labels longer than six characters are cut to six plus "...", so an
                // eight-character name is shown as nine characters.
                if (childName.length() > 6) {//六个字
                    childName = childName.substring(0, 6) + "...";
                }
                tv_menlei.setText(childName);//设置法律类型后更改状态
                tv_menlei.setTextColor(getResources().getColor(R.color.blue_3078ED));
                tv_menlei2.setText(childName);//设置法律类型后更改状态
                tv_menlei2.setTextColor(getResources().getColor(R.color.blue_3078ED));

                tv_menlei.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zc_zhankai), null);
                tv_menlei2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zc_zhankai), null);

                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                reFreshList();
            }
        };
    }

    /**
     * Creates a new popup on each call. The content view is removed from any earlier parent,
     * because the same layout instance is reused across popups and a view can have only one
     * parent.
     */
    private PopupWindow createPopWindow(View contentView, int type) {
        PopupWindow popwindow = new PopupWindow(this);
        popwindow.setContentView(contentView);
        if (contentView.getParent() != null) {
            ViewGroup droup = (ViewGroup) contentView.getParent();
            droup.removeView(contentView);
        }
        popwindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        LDebug.o(ConsultListActivity.this,
                "hl_consult.getHeight() = " + hl_consult.getHeight() +
                " rl_top_tab2.getHeight() = " + rl_top_tab2.getHeight() +
                " rl_top_bar2.getHeight() = " + rl_top_bar2.getHeight() +
                " screen height = " + ScreenUtil.getScreen(ConsultListActivity.this).getHeightPixels() +
                " header height =" +ll_header.getHeight());

        // Height fills the space below the tapped tab copy. Example: with a 1800 px list and a 400
        // px header, type 1 gives 1400 px; type 2 subtracts the overlay bar and tab heights
        // instead. Any other type leaves the default height.
        if(type == 1){
            popwindow.setHeight(hl_consult.getHeight()-ll_header.getHeight());
        }else if(type == 2){
            popwindow.setHeight(hl_consult.getHeight() - rl_top_bar2.getHeight()-rl_top_tab2.getHeight());
        }

        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return popwindow;
    }

    /**
     * Sets the alpha of the whole activity window, where 1 is opaque and 0 is fully transparent.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ConsultListActivity.this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ConsultListActivity.this.getWindow().setAttributes(lp);
    }
}
