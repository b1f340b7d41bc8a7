/*
 * Drives the home screen's scrolling list. A fixed set of string markers fills the adapter, and
 * each marker's position picks both its layout and how convert fills it. Callers push data through
 * the refresh methods, which store it in fields and ask the list to rebind one position; convert
 * then rebuilds that row from the current fields. A local broadcast receiver registered in the
 * constructor rebinds the first two rows so their skin images reload, and taps from those rows
 * come back through onClick, which routes by view id, often after login and lawyer-state checks.
 * The nested PagerAdapter binds banner pages onto a small pool of reused ImageViews.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.act.LawOfficeActivity;
import cn.welnotor.android.lawyer.act.VideoEntranceActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.xin.ActivitylawDataItem;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.NoScrollGridView;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Banner;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.fragment.HomeNewFragment;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.HomeNewsView;
import cn.welnotor.android.lawyer.view.HomeZhuanti;
import cn.welnotor.android.lawyer.view.banner.BaseAutoScrollViewAdapter;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;
import cn.welnotor.android.oneservice.entity.SoftTopBean;
import cn.welnotor.android.oneservice.live.adapter.LiveListAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.layout.HomeLiveListLayout;
import cn.welnotor.android.oneservice.live.layout.LiveBannerLayout;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.oneservice.view.RecommendLawyerView;
import cn.welnotor.android.oneservice.view.ServiceLawyerLayout;
import cn.welnotor.android.oneservice.view.VoiceConsultView;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.view.RoundProgressDialog;
import com.rennevan.applib.view.RoundToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are plain strings used only as row markers, and each row's content lives in the fields
 * below. The constructor adds five markers, so the list starts with positions 0 to 4, while the
 * layout switch also covers positions 5 to 9.
 */
public class HomeDataAdapter extends QuickWithPositionAdapter<String> {

    private List<Banner> mBannerList;
    /**
     * Consult entries handed to a new VoiceConsultView each time row 3 is bound; the value is
     * passed on as is, including null.
     */
    private List<Consult> mZiXunList;
    private SoftTopBean mSoftTopBean;
    private List<Consult> mYuZiXunList;
    private List<OneServiceSquareItemBean> mOrderList;
    /**
     * Entries for the law big-data block at position 6; null or empty leaves the inner list
     * showing what it had.
     */
    private List<ContractDetail> mLawBigDatas;
    /**
     * Topic entries for position 7, applied only when non-null.
     */
    private List<Home_ZtNav> mLawSubjects;
    /**
     * Fragment whose activity hosts the screens opened from row 1; several click paths cast
     * home.getActivity() to BaseActivity, so the fragment must be attached and its activity must
     * be a BaseActivity.
     */
    HomeNewFragment home;
    /**
     * Lawyer data shared by all three lawyer views of row 4; the same object is given to each of
     * them.
     */
    private ServiceFindLawyerBean.DBean bean;
    /**
     * Backs the lawyer_ll and lawyer_ll1 taps, which open the first and second entries
     * respectively.
     */
    private List<SearchLawyerResult> hLawyerList;
    /**
     * Distinct from mSoftTopBean above: this is the value row 8 reads, and it is set by
     * refreshLawReferData.
     */
    private SoftTopBean mSoftTopeBean;
    /**
     * Created lazily by showLoading and kept for reuse; cancelLoading hides it without clearing
     * the field.
     */
    public RoundProgressDialog mRoundProgressDialog;
    /**
     * Replaced with the result of RoundToastDialog.getInstance on every showToast call.
     */
    public RoundToastDialog mRoundToastDialog;
    /**
     * Read only when row 0 is bound, to show or hide the new-order marker, so a change takes
     * effect after position 0 is rebound.
     */
    public boolean isNewOrder;
    private List<SearchLawyerResult> mLawyerList;
    private HomeListView mLawyersRecycler;
    /**
     * Message code that startLawyerScroll posts and stopLawyersScroll removes.
     */
    private static final int MESSAGE_SCROLL = 4099;
    private Handler mLawyerRecyclerScrollHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what != MESSAGE_SCROLL || mLawyersRecycler == null || mLawyerList == null) {
                return;
            }
            // scroll tick: the list state is only inspected, nothing is moved
            if (mLawyerList.size() < 1) {
            }

        }
    };
    /**
     * Live entries for row 5's grid, set by refreshLiveList.
     */
    private List<LiveVideoBean> liveList;
    /**
     * Live entries for row 2's banner, set by refreshLiveBanner.
     */
    private List<LiveVideoBean> liveVideoBeans;

    private RecyclerView LawyersRecycler;
    private int pageNo = 2;
    /**
     * Registered by the constructor; the owning fragment removes it when its view is destroyed.
     */
    public BroadcastReceiver skinReceiver;

    /**
     * The context goes to the superclass and is read back through getContext(); home is stored for
     * the row-1 actions that need the fragment's activity.
     */
    public HomeDataAdapter(HomeNewFragment home, Context context) {
        super(context, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int position) {
                // The layout is chosen purely by position, so the order of the add calls below
                // fixes which block appears where: position 3, for example, always inflates
                // home_consult_layout. Any position past 9 yields -1.
                switch (position) {
                    case 0:
                        return R.layout.home_item_lever1;
                    case 1:
                        return R.layout.home_item_leve2_layout;
                    case 2:
                        return R.layout.home_item_leve3_layout;
                    case 3:
                        return R.layout.home_consult_layout;
                    case 4:
                        return R.layout.alllawyer_layout;
                    case 5:
                        return R.layout.home_item_leve5_layout;
                    case 6:
                        return R.layout.home_item_leve4_layout;
                    case 7:
                        return R.layout.home_item_layout_law_subject;
                    case 8:
                        return R.layout.home_item_layout_law_refer_news;
                    case 9:
                        return R.layout.home_item_leve8_layout;
                    default:
                        return -1;
                }
            }

            // Every position is its own view type, so no two rows share recycled views; convert
            // relies on this by switching on the view type as if it were the position.
            @Override
            public int getItemViewType(int position, String o) {
                return position;
            }
        });
        this.home = home;
        // Five markers give positions 0 to 4; convert never reads their text, only their number
        // and order matter.
        this.add("banner");
        this.add("leve1");
        this.add("leve2");
        this.add("leve3");
        this.add("leve4");
        // Assigning skinReceiver inside the call keeps the very instance that was registered, so
        // the owner can unregister that same object later.
        MLocalBroadcastManager.getInstance(getContext()).registerReceiver(skinReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //广播一来，直接刷新banner的头顶
                notifyItemChanged(0);
                // Rows 0 and 1 are the only rows whose binding calls refreshSkin0 and
                // refreshSkin1, so rebinding them is what makes the new skin images load.
                notifyItemChanged(1);
            }
        });

    }

    /**
     * Runs on every bind and on each notifyItemChanged for a row. Each case rebuilds its block
     * from the current fields, which is why a refresh method only has to set a field and notify
     * its position.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, String item, int position) {


        switch (helper.getItemViewType()) {
            // Top row: its three tap targets are handed to ViewUtils.setClick with this adapter,
            // whose onClick handles their ids; zixun_parentview and order_yuyin_parent open the
            // consult list, the latter with isSound, and order_park_parent goes through initData.
            case 0:
                ViewUtils.setClick(helper.getView(R.id.zixun_parentview), position, this);
                //进行点击;
                ViewUtils.setClick(helper.getView(R.id.order_park_parent), position, this);

                ViewUtils.setClick(helper.getView(R.id.order_yuyin_parent), position, this);

                // The marker follows isNewOrder as it stands at bind time.
                helper.getView(R.id.ivNewOrder).setVisibility(isNewOrder ? View.VISIBLE : View.GONE);


                refreshSkin0(helper);
                break;
            // Menu row: all eight entries are routed by id in onClick, and the background image
            // comes from refreshSkin1.
            case 1:
                ViewUtils.setClick(helper.getView(R.id.menu_contract_download), position, this);
                ViewUtils.setClick(helper.getView(R.id.menu_dynamic), position, this);
                ViewUtils.setClick(helper.getView(R.id.menu_article), position, this);
                ViewUtils.setClick(helper.getView(R.id.tvRecordVideo), position, this);
                ViewUtils.setClick(helper.getView(R.id.tvOpenLive), position, this);
                ViewUtils.setClick(helper.getView(R.id.tvSS), position, this);
                ViewUtils.setClick(helper.getView(R.id.tvLSF), position, this);
                ViewUtils.setClick(helper.getView(R.id.tvRepository), position, this);
                refreshSkin1(helper);
                break;
            // Live banner row; the more link is re-registered on each bind, and while
            // liveVideoBeans is null the banner keeps whatever it showed before.
            case 2:
                helper.getView(R.id.tvLiveMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), AllVideoShowListActivity.class));
                    }
                });
                LiveBannerLayout liveBannerLayout = helper.getView(R.id.banner_live);
                if (liveVideoBeans != null) {
                    liveBannerLayout.setData(liveVideoBeans);
                }
                break;
            case 3:
                //进行赋值;
                LinearLayout zxlayout = helper.getView(R.id.consult_layout);
                // A fresh VoiceConsultView is built on every bind, so the data shown is always
                // that of the latest refreshZiXunList call.
                VoiceConsultView zxfragmentItemLayout = new VoiceConsultView(context);
                zxfragmentItemLayout.setData(mZiXunList);
                // Emptying the container first keeps exactly one consult view in it; without this,
                // each rebind would stack another copy below the last.
                zxlayout.removeAllViews();
                zxlayout.addView(zxfragmentItemLayout);
                break;
            // Three lawyer blocks built from the same bean, each container emptied before its new
            // view is added, as in row 3.
            case 4:
                //进行赋值

                LinearLayout youxuanLawyer = helper.getView(R.id.youxuan_lawyer);
                LinearLayout huoyueLawyer = helper.getView(R.id.huoyue_lawyer);
                LinearLayout tuijianLawyer = helper.getView(R.id.tuijian_lawyer);

                // The numbers 3 and 4 are passed through unchanged to ServiceLawyerLayout to build
                // its two variants.
                ServiceLawyerLayout youxuanv = new ServiceLawyerLayout(getContext(), bean, 3);
                youxuanLawyer.removeAllViews();
                youxuanLawyer.addView(youxuanv);
                ServiceLawyerLayout huoyuev = new ServiceLawyerLayout(getContext(), bean, 4);
                huoyueLawyer.removeAllViews();
                huoyueLawyer.addView(huoyuev);
                RecommendLawyerView tuijianv = new RecommendLawyerView(getContext(), bean);
                tuijianLawyer.removeAllViews();
                tuijianLawyer.addView(tuijianv);
                break;
            // Live list row: the more link opens the full video list.
            case 5:
                helper.getView(R.id.more_text_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AllVideoShowListActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                HomeLiveListLayout liveListLayout = helper.getView(R.id.data_list_live_list);
                NoScrollGridView gridView = liveListLayout.getGridView();
                // The grid's adapter is created once, on the first bind that finds a non-empty
                // liveList; later binds clear and refill that same adapter. A null or empty
                // liveList leaves the grid untouched, so old entries stay visible.
                if (gridView.getAdapter() == null) {
                    if (liveList != null && liveList.size() > 0) {
                        LiveListAdapter adapter = new LiveListAdapter(getContext());
                        gridView.setAdapter(adapter);
                        adapter.addAll(liveList);
                    }
                } else {

                    if (liveList != null && liveList.size() > 0) {
                        LiveListAdapter adapter = (LiveListAdapter) gridView.getAdapter();
                        adapter.clear();
                        adapter.addAll(liveList);
                    }
                }
                break;
            // Law big-data row: the title, its left drawable and the more link are set on every
            // bind.
            case 6:
                //1、设置标题.
                helper.setText(R.id.title, "法律大数据");
                ((TextView) helper.getView(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.yellow_line_vertical, 0, 0, 0);
                helper.getView(R.id.more_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ActivitylawDataItem.class);
                        getContext().startActivity(intent);
                    }
                });
                RecyclerView datalistrecyclerview = helper.getView(R.id.data_list_recyclerview);
                // Same create-once-then-refill pattern as row 5; the layout manager is set only
                // when the adapter is first attached, since the recycler keeps it across rebinds.
                if (datalistrecyclerview.getAdapter() == null) {
                    if (mLawBigDatas != null && mLawBigDatas.size() > 0) {
                        datalistrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                        HomeBigDataAdapter homeBigDataAdapter = new HomeBigDataAdapter(getContext());
                        datalistrecyclerview.setAdapter(homeBigDataAdapter);
                        homeBigDataAdapter.addAll(mLawBigDatas);
                    }
                } else {
                    if (mLawBigDatas != null && mLawBigDatas.size() > 0) {
                        HomeBigDataAdapter homeBigDataAdapter = (HomeBigDataAdapter) datalistrecyclerview.getAdapter();
                        homeBigDataAdapter.clear();
                        homeBigDataAdapter.addAll(mLawBigDatas);
                    }
                }
                break;
            // setValues is skipped while mLawSubjects is null, leaving the topic view as it was.
            case 7:
                HomeZhuanti homeZhuanti = helper.getView(R.id.law_subject_view);
                if (mLawSubjects != null) {
                    homeZhuanti.setValues(mLawSubjects);
                }
                break;
            // Both the view lookup and the data are null-checked; refreshLawReferData also only
            // triggers this rebind when it has non-null data.
            case 8:
                HomeNewsView homeNewsView = helper.getView(R.id.law_rfer_news_view);
                if (homeNewsView != null) {
                        if (mSoftTopeBean!=null){
                            homeNewsView.refreshData(mSoftTopeBean);
                        }
                }
                break;
            // Institution navigation row: all three category entries and the more link open
            // LawOfficeActivity; the entries add the extra num as 1, 2 or 3 to tell them apart,
            // while the more link passes no extra.
            case 9:
                //1、设置标题.
                helper.setText(R.id.title, "法律机构导航");
                helper.getView(R.id.divider).setBackgroundResource(R.color.line_style_blue);
                helper.getView(R.id.more_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                helper.getView(R.id.lvsws_ll).setOnClickListener(new View.OnClickListener() { //律师事务所
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                        intent.putExtra("num", 1);
                        getContext().startActivity(intent);
                    }
                });
                helper.getView(R.id.zcjg_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                        intent.putExtra("num", 2);
                        getContext().startActivity(intent);
                    }
                });
                helper.getView(R.id.gzc_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                        intent.putExtra("num", 3);
                        getContext().startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Loads the skin's second business background into ivB2, with the URL joined from the skin's
     * file root and getBusiness2Bg() through UrlConstant.getMergedURL. With no stored skin or no
     * page1 nothing is loaded, and any exception is printed and swallowed, so a malformed skin
     * leaves the image as it was instead of stopping the row from binding.
     */
    private void refreshSkin1(BaseAdapterHelper helper) {
        try {
            // Memory and disk caching let repeated rebinds, such as those after each skin
            // broadcast, reuse the loaded image.
            DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .build();
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null && homeSkinEntity.getPage1() != null) {
                ImageView iView = helper.getView(R.id.ivB2);
                String dest = UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage1().getBusiness2Bg());
                ImageLoader.getInstance().displayImage(dest, iView, defaultImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same steps as refreshSkin1 but for row 0: getBusiness1Bg() into ivB1.
     */
    private void refreshSkin0(BaseAdapterHelper helper) {
        try {
            DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .build();
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null && homeSkinEntity.getPage1() != null) {
                ImageView iView = helper.getView(R.id.ivB1);
                String dest = UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage1().getBusiness1Bg());
                ImageLoader.getInstance().displayImage(dest, iView, defaultImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clickItemOrderSquare(final int position) {
        if (LoginManager.getInstance().isLogin()) {

            if (mOrderList.get(position).getStateId() != 39) {
                // open the detail screen matching the order type
                if (mOrderList.get(position).getTypeId() == 1) {
                    Intent intent = new Intent(getContext(), NowTimefActivityOrderDetial.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() == 5) {
                    Intent intent = new Intent(getContext(), NowTimefActivityOrderDetial.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() == 6) {
                    Intent intent = new Intent(getContext(), LightingCallDetialAcrivity.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() == 8) {
                    Intent intent = new Intent(getContext(), OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() == 9) {
                    Intent intent = new Intent(getContext(), OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() == 10) {
                    Intent intent = new Intent(getContext(), OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
                else if (mOrderList.get(position).getTypeId() > 10 && mOrderList.get(position).getStateId() == 44) {
                    Intent intent = new Intent(getContext(), OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", mOrderList.get(position).getOrderNo());
                    getContext().startActivity(intent);
                }
            }
        } else {
            IntentUtil.startLoginActivity((BaseActivity) getContext());
        }
    }

    /**
     * Handles the ids wired up in convert plus lawyer_ll and lawyer_ll1; the superclass handler
     * runs first, and any other id falls through with no further effect.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zixun_parentview:
                Intent in = new Intent(getContext(), ConsultListActivity.class);
                getContext().startActivity(in);
                break;

            // Goes through initData, which checks login and lawyer status before opening the order
            // square.
            case R.id.order_park_parent:
                initData();
                break;
            case R.id.order_yuyin_parent:
                Intent intent = new Intent(getContext(), ConsultListActivity.class);
                intent.putExtra("isSound", true);
                getContext().startActivity(intent);
                break;
            // Guarded by size, so a null or empty hLawyerList makes the tap do nothing.
            case R.id.lawyer_ll:
                Intent intent1 = new Intent(getContext(), LawyerDetailActivity3.class);
                if (hLawyerList != null && hLawyerList.size() > 0) {
                    intent1.putExtra("id", hLawyerList.get(0).getLawyerId());
                    getContext().startActivity(intent1);
                }
                break;
            // Needs at least two entries; with only one lawyer this tap does nothing.
            case R.id.lawyer_ll1:
                Intent intent2 = new Intent(getContext(), LawyerDetailActivity3.class);
                if (hLawyerList != null && hLawyerList.size() > 1) {
                    intent2.putExtra("id", hLawyerList.get(1).getLawyerId());
                    getContext().startActivity(intent2);
                }
                break;

            case R.id.menu_contract_download: //法律文件
                Intent intent3 = new Intent(getContext(), ContractListActivity.class);
                getContext().startActivity(intent3);
                break;
            case R.id.menu_dynamic:
                // The cast requires the fragment's activity to be a BaseActivity.
                PublishDynamicActivity.invoke((BaseActivity) home.getActivity());
                break;
            case R.id.menu_article:
                // Publishing an article and opening a live session share one gate: not logged in
                // opens login; logged in with a lawyer state other than 1 shows showServeLimit
                // with its own message; only state 1 proceeds.
                if (LoginManager.getInstance().isLogin()) {
                    int state = LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState();
                    // Started for a result with request code 0, so the hosting activity receives
                    // the outcome rather than this adapter.
                    if (state == 1) {
                        Intent i = new Intent((BaseActivity) home.getActivity(),
                                PublishArticleActivity.class);
                        ((BaseActivity) home.getActivity()).startActivityForResult(i, 0);
                    } else {
                        ((BaseActivity) home.getActivity()).showServeLimit("无法发布文章。");
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) home.getActivity());
                }

                break;
            case R.id.tvRecordVideo:
                home.getActivity().startActivity(new Intent(home.getActivity(), VideoEntranceActivity.class));
                break;
            case R.id.tvRepository:
                // Uses the adapter's stored context rather than the fragment's activity.
                context.startActivity(new Intent(context, FlfgkActivity.class));
                break;
            case R.id.tvOpenLive:
                if (LoginManager.getInstance().isLogin()) {
                    int state = LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState();
                    if (state == 1) {
                        AliLiveApplyActivity1.invoke((BaseActivity) home.getActivity());
                    } else {
                        ((BaseActivity) home.getActivity()).showServeLimit("无法开直播。");
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) home.getActivity());
                }


                break;
        }
    }


    /**
     * Stores the banner list and rebinds row 0, which also reapplies its skin and new-order
     * marker.
     */
    public void refreshBanner(List<Banner> bannerList) {
        mBannerList = bannerList;
        this.notifyItemChanged(0);
    }


    // Pages of the auto-scrolling banner
    public static class PagerAdapter extends BaseAutoScrollViewAdapter {

        /**
         * Size of the ImageView pool, set to 4 in the constructor.
         */
        private final int pageNb;
        private ImageView[] views;

        /**
         * Creates all four ImageViews up front and passes datas to the base class unchanged;
         * CENTER_CROP makes each image fill its page.
         */
        public PagerAdapter(Context context, List datas) {
            super(datas);
            pageNb = 4;
            views = new ImageView[pageNb];
            for (int i = 0; i < pageNb; i++) {
                ImageView view = new ImageView(context);
                views[i] = view;
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        /**
         * Returns a pooled ImageView instead of a new one: position 5, for example, maps to 5 % 4
         * = 1 and reuses views[1]. The image URL joins BASE_DOMAIN_NAME_MAPP with the banner's
         * image path. The click listener is replaced on every bind, so it always acts on the
         * banner data of the latest bind.
         */
        @Override
        public View bindView(int position, int realPosition, final Object data) {
            ImageView child = views[position % pageNb];
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, ((Banner) data).getImage()), child, ImageUtil.getDefaultImageOptions());
            child.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             String path = ((Banner) data).getPath();
                                             long Articleid = ((Banner) data).getId();
                                             // A null or empty path leaves the banner doing
                                             // nothing on tap.
                                             if (!TextUtils.isEmpty(path)) {
                                                 // An "app" path such as "app:Foo" becomes the action
                                                 // "welnotor.intent.action.Foo". These paths must
                                                 // contain a colon, because index 1 is read without a
                                                 // length check. "NO_ACTION" makes the banner do
                                                 // nothing.
                                                 if (path.startsWith("app")) {
                                                     Intent intent = new Intent();
                                                     String action = path.split(":")[1];
                                                     if (!action.equals("NO_ACTION")) {
                                                         intent.setAction("welnotor.intent.action." + action);
                                                         v.getContext().startActivity(intent);
                                                     }
                                                     return;
                                                 }
                                                 // Reached only for paths not starting with app,
                                                 // because that branch returns; a path ending in app
                                                 // opens in WebViewActivity with the path as its url,
                                                 // and every other path opens ActivityBigDataDetails
                                                 // with the banner id and type 2.
                                                 if (path.endsWith("app")) {
                                                     Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                                                     intent.putExtra("url", path);
                                                     intent.putExtra("title", " ");
                                                     intent.putExtra("titleType", "使用网页title");
                                                     v.getContext().startActivity(intent);

                                                 } else {
                                                     Intent intent = new Intent(v.getContext(), ActivityBigDataDetails.class);
                                                     intent.putExtra("showPath", path);
                                                     intent.putExtra("articleId", Articleid);
                                                     intent.putExtra("type", 2);
                                                     v.getContext().startActivity(intent);
                                                 }
                                             }
                                         }
                                     }

            );
            return child;
        }
    }

    /**
     * Removes only pending MESSAGE_SCROLL messages; other messages on the handler stay queued.
     */
    public void stopLawyersScroll() {
        if (mLawyerRecyclerScrollHandler != null) {
            mLawyerRecyclerScrollHandler.removeMessages(MESSAGE_SCROLL);
        }
    }

    /**
     * Removing first keeps at most one scroll message pending, so repeated calls do not stack
     * ticks.
     */
    public void startLawyerScroll() {
        if (mLawyerRecyclerScrollHandler != null) {
            stopLawyersScroll();
            mLawyerRecyclerScrollHandler.sendEmptyMessage(MESSAGE_SCROLL);
        }
    }

    public void refreshZiXun(SoftTopBean softTopBean) {
        mSoftTopBean = softTopBean;
        this.notifyItemChanged(3);
    }

    /**
     * Row 2 reads liveVideoBeans on the rebind this triggers.
     */
    public void refreshLiveBanner(List<LiveVideoBean> liveBeans) {
        liveVideoBeans = liveBeans;
        this.notifyItemChanged(2);
    }

    /**
     * hLawyerList is read only when lawyer_ll or lawyer_ll1 is tapped; the rebind of row 0
     * re-registers that row's listeners and skin.
     */
    public void refreshHomeLawyer(List<SearchLawyerResult> lawyerList) {
        hLawyerList = lawyerList;
        this.notifyItemChanged(0);
    }

    /**
     * Row 3 builds a new VoiceConsultView from this list on the rebind.
     */
    public void refreshZiXunList(List<Consult> ziXunList) {
        mZiXunList = ziXunList;
        this.notifyItemChanged(3);
    }

    public void refreshYuZiXunList(List<Consult> yuZiXunList) {
        mYuZiXunList = yuZiXunList;
        this.notifyItemChanged(4);
    }

    public void refreshOrderList(List<OneServiceSquareItemBean> itemBeanList) {
        mOrderList = itemBeanList;
        this.notifyItemChanged(5);
    }

    /**
     * Row 5 refills its grid from this list; passing null or an empty list leaves the previous
     * grid content in place.
     */
    public void refreshLiveList(List<LiveVideoBean> liveList) {
        this.liveList = liveList;
        this.notifyItemChanged(5);
    }

    /**
     * Row 6 refills its recycler from this list, with the same null-or-empty rule as row 5.
     */
    public void refreshLawBigData(List<ContractDetail> bigData) {
        mLawBigDatas = bigData;
        this.notifyItemChanged(6);
    }

    /**
     * Row 4 builds fresh lawyer views from this bean on the rebind.
     */
    public void refreshLawyer(ServiceFindLawyerBean.DBean bean) {
        this.bean = bean;
        this.notifyItemChanged(4);
    }

    /**
     * Appends rather than replaces: two calls with 3 lawyers each leave 6 in mLawyerList. The list
     * is created on first use, and a null argument throws a NullPointerException from addAll.
     */
    public void refreshLawyerList(List<SearchLawyerResult> lawyerList) {
        if (mLawyerList == null) {
            mLawyerList = new ArrayList<>();
        }
        mLawyerList.addAll(lawyerList);
        this.notifyItemChanged(6);

    }

    /**
     * Row 7 passes these entries to its topic view on the rebind.
     */
    public void refreshLawSubject(List<Home_ZtNav> mZtNav) {
        mLawSubjects = mZtNav;
        this.notifyItemChanged(7);
    }

    public void refreshHomeLawyer(long sortId) {

    }

    /**
     * Null data is still stored but triggers no rebind, so row 8 keeps its previous content.
     */
    public void refreshLawReferData(SoftTopBean laws) {
        mSoftTopeBean = laws;
        if (mSoftTopeBean != null) {
            this.notifyItemChanged(8);
        }
    }

    /**
     * Reuses one dialog: the first call creates it with the message, later calls only swap the
     * message. Showing is skipped when it is already visible, so repeated calls never stack
     * dialogs.
     */
    public void showLoading(String defaultString) {

        if (mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(getContext(), defaultString, false, null);
        } else {
            mRoundProgressDialog.setMessage(defaultString);
        }
        if (!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }
    }

    /**
     * Shows the dialog returned by getInstance unless it is already showing; any exception is
     * printed and ignored, so a failed toast never reaches the caller.
     */
    public void showToast(String defaultString) {
        try {
            mRoundToastDialog = RoundToastDialog.getInstance(getContext(), defaultString, false, null);
            if ((!mRoundToastDialog.isShowing())) {
                mRoundToastDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when showLoading was never called or the dialog is already hidden; the dialog
     * object is kept for the next showLoading.
     */
    public void cancelLoading() {
        if (mRoundProgressDialog != null) {
            if (mRoundProgressDialog.isShowing()) {
                mRoundProgressDialog.cancel();
            }
        }
    }

    private void requestRecimmondLawyers(final BaseAdapterHelper helper) {
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", 4);
        HomeDao.homeLiveLawyer(params, new UIHandler<PageData>(){
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                List<SearchLawyerResult> dList = (List<SearchLawyerResult>) result.getData().getList();
                if (LawyersRecycler.getAdapter() == null) {
                    if (dList != null && dList.size() > 0) {
                        LawyersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        HomeLawyerAdapter homeLawyerAdapter = new HomeLawyerAdapter(getContext());
                        LawyersRecycler.setAdapter(homeLawyerAdapter);
                        homeLawyerAdapter.clear();
                        homeLawyerAdapter.addAll(dList);
                    }
                } else {
                    if (dList != null && dList.size() > 0) {
                        HomeLawyerAdapter homeLawyerAdapter = (HomeLawyerAdapter) LawyersRecycler.getAdapter();
                        homeLawyerAdapter.clear();
                        homeLawyerAdapter.addAll(dList);
                    }
                }
            }

            @Override
            public void onError(Result<PageData> result) {
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
            }
        });
    }


    /**
     * 进入抢单接单界面
     */
    public void initData() {
        // Three outcomes: not logged in opens login from the adapter's context, which must then be
        // a BaseActivity; a logged-in user who is not a lawyer gets a toast; a lawyer opens
        // OrderSquareActivity.
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                Intent intent = new Intent(getContext(), OrderSquareActivity.class);
                getContext().startActivity(intent);
            } else {
                showToast("您目前不具备服务方权限，无法查看详情。");
            }
        } else {
            IntentUtil.startLoginActivity((BaseActivity) getContext());
        }
    }


}
