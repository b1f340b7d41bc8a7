/*
 * Shows one lawyer's profile as a six-page ViewPager of fragments under a shared header, with a
 * bottom action bar that changes by page and by whether the signed-in user is that lawyer.
 * onCreate builds the fragments and both tab strips. Each onResume re-reads the lawyer id from the
 * intent, wires the title bar and bottom buttons, and then fetches the detail. A successful fetch
 * attaches the adapter, fills the card and every fragment, and refreshes the bottom bar. The
 * favourite and add-friend buttons post requests and update fields and views in their callbacks,
 * while share builds a one-key share from the loaded profile. The scroll listener sits only on the
 * selected page's list, and the row and offset it records let the header and the other lists line
 * up during swipes.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerDetailItem0;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.price.PriceManageListActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.response.FriendInvitationResponse;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own page-change listener, registered in onCreate, so selecting a page drives
 * both the bottom bar and the handoff of the scroll listener.
 */
public class LawyerDetailActivity3 extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set from the "id" extra in initBaseInfo on every resume. A missing or 0 extra falls back to
     * the signed-in user's own id, so opening with no id shows the user's own profile.
     */
    public long lawyerId;
    /**
     * Read from the "type" extra with default 0, and handed only to the card's setData.
     */
    public int type;
    /**
     * Read from the "servicelawyer" extra and may be null; it goes to the card's setData together
     * with type.
     */
    public String servicelawyer;
    private String phone;
    /**
     * Null until the first successful getInfo. setBottom returns early without it, and the message
     * button and share read from it.
     */
    LawyerDetail lawyerDetail;
    /**
     * Profile part of lawyerDetail, replaced on each successful fetch; onTitleShare does nothing
     * while it is null.
     */
    public LawyerDetail.LawyerInfoVo info;

    /**
     * Starts this page for a lawyer with request code 0 and without the isHome extra, so it opens
     * on the first page.
     */
    public static void invoke(Activity activity, long lawyerId) {
        Intent i = new Intent(activity, LawyerDetailActivity3.class);
        i.putExtra("id", lawyerId);
        activity.startActivityForResult(i, 0);
    }


    /**
     * Like the two-argument invoke, but adds FLAG_ACTIVITY_NEW_TASK and the isHome extra; with
     * isHome true the third page is selected after the first load.
     */
    public static void invoke(Activity activity, long lawyerId, boolean isHome) {
        Intent i = new Intent(activity, LawyerDetailActivity3.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("id", lawyerId);
        i.putExtra("isHome", isHome);
        activity.startActivityForResult(i, 0);
    }


    private ImageView ivFavorite;
    private TextView tvTitle;
    private ImageView ivShare;
    /**
     * Mirrors the server's favourite state. It is set from each fetched detail and changed by the
     * add and delete callbacks, and the favourite button reads it to choose between adding and
     * deleting.
     */
    private boolean isFavorite;

    private View mRootView;
    /**
     * Shared header above the pager. It is visible only while a swipe is under way, and it is then
     * scrolled to match the list being left.
     */
    LawyerDetailItem0 llBaseInfo;

    private ViewPager viewPager;

    /**
     * llB1 is the group shown to visitors, and llB2 to llB4 are shown to the lawyer on their own
     * profile; setBottom picks one control per page.
     */
    private LinearLayout llB1 ;
    private LinearLayout llB2;
    private LinearLayout llB3;
    private LinearLayout llB4;

    /**
     * Created in onCreate but attached to the pager only in the first successful fetch.
     */
    private MPageAdapter adapter;

    private TextView tvService;
    private TextView tvSetPrice;
    private TextView tvSendHeart;
    private TextView tvMsg;
    private TextView tvAddFriend;
    private TextView tvSetInfo;
    private TextView tvPublishD;
    private TextView tvLive;
    private TextView tvRecord;
    private TextView tvPublishA;


    private DisplayImageOptions optionsHead = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Read in onCreate and consulted only once, on the first successful fetch.
     */
    private boolean isHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.activity_lawyer_detail4);


        // The order fixes each page's index: 0 info, 1 service, 2 dynamic, 3 video, 4 viewpoint, 5
        // case. getPageTitle, setBottom, onPageSelected, setListTop and initHeaderView all cast or
        // branch by these positions, so reordering here means changing all of them.
        fragments.add(new LawyerInfoFragment());
        fragments.add(new LawyerServiceFragment());
        fragments.add(new LawyerDynamicFragment());
        fragments.add(new LawyerVideoFragment());
        fragments.add(new LawyerViewpointFragment());
        fragments.add(new LawyerCaseFragment());

        llB1 = findViewById(R.id.llB1);
        tvService = findViewById(R.id.tvService);
        tvSetPrice = findViewById(R.id.tvSetPrice);
        tvSendHeart = findViewById(R.id.tvSendHeart);
        tvMsg = findViewById(R.id.tvMsg);
        tvAddFriend = findViewById(R.id.tvAddFriend);

        tvSetInfo = findViewById(R.id.tvSetInfo);
        llB2 = findViewById(R.id.llB2);

        tvPublishD = findViewById(R.id.tvPublishD);

        llB3 = findViewById(R.id.llB3);
        tvLive = findViewById(R.id.tvLive);
        tvRecord = findViewById(R.id.tvRecord);

        llB4 = findViewById(R.id.llB4);
        tvPublishA = findViewById(R.id.tvPublishA);

        rlContent = findViewById(R.id.rlContent);

        viewPager = findViewById(R.id.viewPager);
        llBaseInfo = findViewById(R.id.llBaseInfo);
        // The header's tab strip is bound to the pager here, although the pager has no adapter
        // until the first fetch succeeds.
        llBaseInfo.tbLayout.setupWithViewPager(viewPager);

        tbLayoutTop_line = findViewById(R.id.tbLayoutTop_line);
        tbLayoutT = findViewById(R.id.tbLayoutTop);
        adapter = new MPageAdapter(getSupportFragmentManager());

        // A limit of 6 keeps every other page alive beside the current one, so the list views that
        // onPageSelected and setListTop reach into are not torn down by the state adapter.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);

        tbLayoutT.mTabStrip.setIndecatorMargin(15, 15);


        // tbLayoutT is the strip pinned at the top; onScroll shows it once the current list's
        // header has scrolled past headerHeightT.
        tbLayoutT.setupWithViewPager(viewPager);

        isHome = getIntent().getBooleanExtra("isHome", false);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the page, so the detail is fetched again and all listeners are
        // set again, for instance after coming back from a publishing screen. initBaseInfo has to
        // run before getInfo because it sets the lawyerId that getInfo sends.
        super.onResume();
        initBaseInfo();
        getInfo();
        setBottomClick();
    }



    /**
     * Fetches the detail for lawyerId with the user's token and page 1. The loading indicator
     * stays up until one of the two callbacks cancels it.
     */
    public void getInfo() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("lawyerId", lawyerId);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("pageNo", 1);
        LawyerDao.getLawyerDetail(new UIHandler<LawyerDetail>() {
            @Override
            public void onSuccess(Result<LawyerDetail> data) {
                cancelLoading();
                // True only before the first success, because the adapter is attached here and
                // never removed. It gates both the attach and the isHome jump, so later resumes
                // keep the page the user is on.
                boolean firstLoad = viewPager.getAdapter() == null;
                if (firstLoad) {
                    viewPager.setAdapter(adapter);
                }
                lawyerDetail = data.getData();
                // Both fields are replaced, not merged, on every fetch.
                info = lawyerDetail.getLawyerInfoVo();


                llBaseInfo.lawyerCard.setData(lawyerDetail, servicelawyer, type);

                isFavorite = lawyerDetail.isFavorite();
                ivFavorite.setImageResource(isFavorite ? R.drawable.icon_yellow_page_shoucang2 : R.drawable.icon_yellow_page_shoucang);
                // The friend check uses the local IM friend list with the id as a string; when
                // they are friends, the add button is disabled and relabelled.
                if (SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId + "")) {
                    tvAddFriend.setEnabled(false);
                    tvAddFriend.setText("已加好友");
                }




                 // setBottom returns early while lawyerDetail is null, so it must follow the
                 // assignment above. The bar matches the page currently shown.
                 initHeaderView();
                 setBottom(viewPager.getCurrentItem());

                 // When opened with isHome, the third page (index 2) is selected once data is
                 // first loaded.
                 if(isHome && firstLoad){
                     viewPager.setCurrentItem(2);
                 }

            }

            @Override
            public void onError(Result<LawyerDetail> result) {
                // The toast's cancel listener finishes the activity, so a failed fetch closes the
                // page once the toast is dismissed.
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                cancelLoading();
            }
        }, params);
    }

    /**
     * Sets a handler on each bottom button. It is called on every resume, and each call replaces
     * the listeners set before. Each handler that acts sends a signed-out user to login first.
     * Most owner actions also require the lawyer info's getState() to equal 1, and otherwise call
     * showServeLimit with a note naming the blocked action.
     */
    public void setBottomClick() {

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        tvSetPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    // Price management is open only to a lawyer whose state is 1.
                    if(LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1){
                        showServeLimit("无法管理价格。");
                    }else {
                        Intent intent=new Intent(LawyerDetailActivity3.this, PriceManageListActivity.class);
                        startActivity(intent);
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvSendHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if (lawyerId == LoginManager.getInstance().getUserEntity().getId()) {
                        showToast("很抱歉，您不能向自己发布订单。");
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        // Opens a private IM chat with the lawyer's id as a string and the lawyer's name; a tap
        // does nothing before the detail has loaded.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if (lawyerDetail != null && lawyerDetail.getLawyerInfoVo() != null) {
                        RongIM.getInstance().startPrivateChat(LawyerDetailActivity3.this, lawyerId + "", lawyerDetail.getLawyerInfoVo().getName());
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    // A lawyerId of 0 skips the request; otherwise the signed-in user's id is
                    // paired with this lawyer.
                    if (lawyerId != 0) {
                        addFriend(LawyerDetailActivity3.this, LoginManager.getInstance().getUserEntity().getId(), lawyerId);
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });



        // Passes the signed-in user's state and isOrg flag as the "status" and "isOrg" extras, and
        // has no state check, unlike the publishing buttons.
        tvSetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    Intent intent=new Intent(LawyerDetailActivity3.this, FuWuFangMsgActivity.class);
                    int status = LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState();
                    boolean isOrg = LoginManager.getInstance().getUserEntity().getmLawyerInfo().isOrg();
                    intent.putExtra("status",status);
                    intent.putExtra("isOrg",isOrg);
                    startActivity(intent);
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvPublishD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if(LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1){
                        showServeLimit("无法发布动态。");
                    }else {
                        Intent intent = new Intent(LawyerDetailActivity3.this, PublishDynamicActivity.class);
                        // Request code 0; onActivityResult passes the result on to every fragment.
                        startActivityForResult(intent, 0);
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if(LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1){
                        showServeLimit("无法进行直播。");
                    }else {
                        AliLiveApplyActivity1.invoke(LawyerDetailActivity3.this);
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                        // Recording needs only a login, with no state check.
                        RecordUtil.gotoAliyunVideoRecorde(LawyerDetailActivity3.this);
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

        tvPublishA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    if(LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1){
                        showServeLimit("无法发布文章。");
                    }else {
                        Intent intent1 = new Intent(LawyerDetailActivity3.this, PublishArticleActivity.class);
                        startActivityForResult(intent1, 0);
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });

    }

    /**
     * Hides every bottom control, then shows one for the page index: the owner's control when the
     * detail's lawyer id equals the signed-in user's id, otherwise llB1. Owner controls by page
     * are 0 tvSetInfo, 1 tvSetPrice, 2 llB2, 3 llB3, and 4 and 5 both llB4. For example, a visitor
     * on page 3 sees only llB1, while an index outside 0 to 5 leaves everything hidden. It returns
     * unchanged while lawyerDetail is null.
     */
    public void setBottom(int index){
        if(lawyerDetail == null)return;
        tvSetInfo.setVisibility(View.GONE);
        tvSetPrice.setVisibility(View.GONE);

        llB1.setVisibility(View.GONE);
        llB2.setVisibility(View.GONE);
        llB3.setVisibility(View.GONE);
        llB4.setVisibility(View.GONE);

        switch (index) {
            case 0:
                // Ownership here compares the fetched detail's lawyer id, not lawyerId, with the
                // user's id.
                if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                    tvSetInfo.setVisibility(View.VISIBLE);
                }else{
                    llB1.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                    tvSetPrice.setVisibility(View.VISIBLE);
                }else{
                    llB1.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                    llB2.setVisibility(View.VISIBLE);
                }else{
                    llB1.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                    llB3.setVisibility(View.VISIBLE);
                }else{
                    llB1.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                    llB4.setVisibility(View.VISIBLE);
                }else{
                    llB1.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                    if(lawyerDetail.getLawyerInfoVo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()){
                        llB4.setVisibility(View.VISIBLE);
                    }else{
                        llB1.setVisibility(View.VISIBLE);
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Compares lawyerId with the signed-in user's id. It is also true when no id was passed, since
     * initBaseInfo then falls back to the user's own id.
     */
    public boolean isSelf() {
        if (lawyerId == LoginManager.getInstance().getUserEntity().getId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers the header's layout callback, finds the title-bar views, and wires the back, share
     * and favourite buttons before the extras are read. The view lookups here come before any
     * fetch callback, which touches ivFavorite.
     */
    public void initBaseInfo() {
        llBaseInfo.setOnLayout(new LawyerDetailItem0.LayoutListener() {
            @Override
            public void onLayout(int height) {
                // Records heights once the header is laid out: cHeight is the content area,
                // headerHeight the header, and headerHeightT the header minus its tab strip. For
                // example, a 600-pixel header with a 100-pixel strip gives headerHeightT 500, the
                // distance a list scrolls before its tabs reach the top.
                cHeight = rlContent.getHeight();
                headerHeight = height;
                headerHeightT = headerHeight - llBaseInfo.tbLayout.getHeight();
            }
        });

        mRootView = findViewById(R.id.rootView);
        final Intent intent = getIntent();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = findViewById(R.id.tvTitle);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivShare = findViewById(R.id.ivShare);

        // getInfo's success callback repeats this check once the fetched lawyerId is in use.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId + "")) {
            tvAddFriend.setEnabled(false);
            tvAddFriend.setText("已加好友");
        }
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleShare();
            }
        });
        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getInstance().isLogin()){
                    // The request is chosen from the cached isFavorite, which the callbacks keep
                    // in step with the server reply.
                    if (isFavorite) {
                        deleteFavorite();
                    } else {
                        addFavorite();
                    }
                }else{
                    IntentUtil.startLoginActivity(LawyerDetailActivity3.this);
                }
            }
        });
        servicelawyer = intent.getStringExtra("servicelawyer");
        setTitleIs(false);
        // A missing extra reads as 0 and falls back to the signed-in user's id just below.
        lawyerId = intent.getLongExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        phone = intent.getStringExtra("phone");

        if (lawyerId == 0) {
            lawyerId = LoginManager.getInstance().getUserEntity().getId();
        }
    }

    /**
     * Only a true argument with info loaded sets the title, from the name and the profile image
     * merged with the static domain.
     */
    public void setTitleIs(boolean isGetInfo) {
        if (isGetInfo) {
            if (info != null) {
                setTitle(info.getName() + "", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, info.getProfileImage()));
            }
        }
    }

    public void setTitle(String text, String url) {
        tvTitle.setText(text);
        if (TextUtils.isEmpty(url)) {
            return;
        }
    }

    //分享
    public void onTitleShare() {

        // Nothing is shown until a fetch has set info.
        if (info == null) {
            return;
        }

        final View item = View.inflate(this, R.layout.layout_share_pop, null);

        // INVISIBLE keeps the copy-link entry's space in the popup layout while hiding it.
        item.findViewById(R.id.tv_wx_shoucang).setVisibility(View.INVISIBLE);

        PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        pu.showPopupWindowAnimationFronBottom(this, item, R.id.rlBackground, R.id.ll_content);
        final PopupwindowUtil finalPu = pu;
        // One listener serves every popup button and dispatches by view id. The trailing cancel
        // after the switch closes the popup after every tap, including the share ones.
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancel:
                        finalPu.cancel();
                        break;
                    case R.id.tv_wx:
                        share(Wechat.NAME);
                        break;
                    case R.id.tv_qq:
                        share(QQ.NAME);
                        break;
                    case R.id.tv_wb:
                        share(SinaWeibo.NAME);
                        break;
                    case R.id.tv_qzone:
                        share(QZone.NAME);
                        break;
                    case R.id.tv_pengyouquan:
                        share(WechatMoments.NAME);
                        break;
                    case R.id.tv_wx_shoucang:
                        copy(UrlConstant.urlPrefix + lawyerDetail.getPinyin() + ".lawyer-pages.example", LawyerDetailActivity3.this);
                        finalPu.cancel();
                        break;
                    default:
                        finalPu.cancel();
                        break;
                }
                finalPu.cancel();
            }
        };

        // Every button shares the same listener, which closes this popup instance through finalPu.
        item.findViewById(R.id.tv_qq).setOnClickListener(onclick);
        item.findViewById(R.id.tv_qzone).setOnClickListener(onclick);
        item.findViewById(R.id.tv_wx).setOnClickListener(onclick);
        item.findViewById(R.id.tv_wx_shoucang).setOnClickListener(onclick);
        item.findViewById(R.id.tv_pengyouquan).setOnClickListener(onclick);
        item.findViewById(R.id.tv_wb).setOnClickListener(onclick);
        item.findViewById(R.id.bt_cancel).setOnClickListener(onclick);

    }

    /**
     * Builds a one-key share for a single platform. The title is the lawyer's name, and the URL is
     * built from urlPrefix, the pinyin and a fixed host suffix; it serves as title URL, page URL
     * and site URL. The text joins the non-empty profile fields, each ending in ';', and then adds
     * the specialities. Any exception is caught and only printed, so a failure shows nothing to
     * the user.
     */
    private void share(String platform) {
        try {
            String url = UrlConstant.urlPrefix + lawyerDetail.getPinyin() + ".lawyer-pages.example";
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(true);
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();

            oks.setTitle(info.getName());

            oks.setTitleUrl(url);
            String content = "";
            // Empty fields are skipped. For example, description "A" and company "B" with the rest
            // empty give "A;", then the company label, "B" and ";".
            content += TextUtils.isEmpty(info.getDescription()) ? "" : info.getDescription() + ";";
            content += TextUtils.isEmpty(info.getCompany()) ? "" : "从业机构:" + info.getCompany() + ";";
            content += TextUtils.isEmpty(info.getStartOccupation()) ? "" : info.getStartOccupation() + ";";
            content += TextUtils.isEmpty(info.getEmail()) ? "" : "个人邮箱:" + info.getEmail() + ";";
            if (info.getUserServiceType() != null && info.getUserServiceType().size() > 0) {
                String s = "";
                // Empty names are skipped, and the trailing comma is cut below, so names X and Y
                // become "X,Y".
                for (int i = 0; i < info.getUserServiceType().size(); i++) {
                    s += TextUtils.isEmpty(info.getUserServiceType().get(i).getName()) ? "" : info.getUserServiceType().get(i).getName() + ",";
                }
                // s stays empty when every name is empty, and then no speciality label is added.
                if (!s.isEmpty()) {
                    s = s.substring(0, s.length() - 1);
                    content += "专长领域:" + s;
                }
            }

            oks.setText(content);
            // Weibo is given no image URL, while the other platforms get the profile image URL
            // merged with the static domain.
            if (!platform.equals(SinaWeibo.NAME)) {
                oks.setImageUrl(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(info.getProfileImage()) ? "" : info.getProfileImage()));
            }
            oks.setUrl(url);
            oks.setComment("示例法务平台");
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(url);
            oks.setPlatform(platform);
            oks.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文本点击复制
     *
     * @param content 复制的文本内容
     * @param context 上下文
     */
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with a plain-text clip labelled "copy".
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all six fragments, whatever the request code, so each fragment
        // decides whether it concerns it.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback with the same shape as onActivityResult, held by Item.
     */
    public interface AR {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Plain holder with public fields and an optional AR callback set through setOnActivityResult.
     */
    public static class Item {

        public AR ar;
        public Object data;
        public long id;
        public int type;
        public String title;

        public void setOnActivityResult(AR listener) {
            ar = listener;
        }
    }

    ArrayList<Item> listItem = new ArrayList<>();

    /**
     * Filled once in onCreate. The adapter hands out these same instances, and the casts elsewhere
     * rely on their order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Serves the six prebuilt fragments. getCount is fixed at 6 to match the list built in
     * onCreate, so adding a page means changing both.
     */
    public class MPageAdapter extends FragmentStatePagerAdapter {
        public MPageAdapter(FragmentManager fm) {

            super(fm);

        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Titles are padded with spaces on both sides, which widens each tab.
            switch (i) {
                case 0:
                    return "   简介   ";
                case 1:
                    return "   服务   ";
                case 2:
                    return "   动态   ";
                case 3:
                    return "   视频   ";
                case 4:
                    return "   观点   ";
                case 5:
                    return "   案例   ";
                default:
                    return super.getPageTitle(i);
            }
        }

        @Override
        public int getCount() {
            return 6;
        }
    }

    /**
     * Measured in the header layout callback as cHeight.
     */
    private RelativeLayout rlContent;
    /**
     * Divider under the top strip, shown only once the list is past row 1.
     */
    View tbLayoutTop_line;
    MTabLayout tbLayoutT;
    int listConHeight;
    public int cHeight = 0;
    public int headerHeight;
    /**
     * Scroll distance after which the list header's tabs leave the screen. onScroll compares row
     * 1's negated top against it, and past row 1 stores its negative as headTop.
     */
    public int headerHeightT;

    private float mLastScroll = 0;
    /**
     * Vertical offset of the current list's first visible row: 0 at row 0, row 1's top while row 1
     * is first, and -headerHeightT beyond that. onPageScrollStateChanged and setListTop read it.
     */
    int headTop;
    /**
     * Index of the first visible row in the selected page's list, as last reported by onScroll.
     */
    int firstItem;




    /**
     * A single listener that onPageSelected moves between the pages' lists, so firstItem and
     * headTop always describe the selected page.
     */
    public AbsListView.OnScrollListener onScrollListenerFragment = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // When the current list comes to rest, the other pages'
            // lists are moved to the same position, so a swipe does not land on a page scrolled
            // differently. This only happens on API 21 and above.
            if (i == SCROLL_STATE_IDLE) {


                log("get item Top --- = " + headTop);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setListTop(pageNum);
                }
            }

            if (firstItem == 0) {
                log("get item Top -11-- = " + headTop);
            } else {
                int tmpTop = firstItem;
            }

        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            log("list firstVisibleItem = " + firstVisibleItem + " ;visibleItemCount = " + visibleItemCount + " ; totalItemCount = " + totalItemCount);
                firstItem = firstVisibleItem;
                tbLayoutT.setVisibility(View.GONE);
                tbLayoutTop_line.setVisibility(View.GONE);
                log("list height ========= " + listView.getHeight());
                if (firstVisibleItem == 0) {
                    headTop = 0;
                } else if (firstVisibleItem == 1) {
                    View v = listView.getChildAt(0);
                    if (v != null) {
                        if (headerHeightT < -v.getTop()) {
                            isTop(true);
                            tbLayoutT.setVisibility(View.VISIBLE);
                        } else {
                            isTop(false);
                        }
                        headTop = v.getTop();
                    } else {
                        headTop = 0;
                    }

                } else if (firstVisibleItem > 1) {
                    headTop = -headerHeightT;
                    tbLayoutT.setVisibility(View.VISIBLE);
                    tbLayoutTop_line.setVisibility(View.VISIBLE);
                }

        }
    };


    boolean isClickTab;

    /**
     * Index of the selected page. It starts at 0, is updated in onPageSelected, and is passed to
     * setListTop when a list comes to rest.
     */
    public int pageNum = 0;

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        log("p  ----  position ===   " + v + " ---- " + i1);
    }

    @Override
    public void onPageSelected(int i) {

        pageNum = i;
        setBottom(i);
        LawyerInfoFragment fragmentInfo = (LawyerInfoFragment) fragments.get(0);
        LawyerServiceFragment fragmentFW = (LawyerServiceFragment) fragments.get(1);
        LawyerDynamicFragment fragmentDT = (LawyerDynamicFragment) fragments.get(2);
        LawyerVideoFragment fragmentSP = (LawyerVideoFragment) fragments.get(3);
        LawyerViewpointFragment fragmentGD = (LawyerViewpointFragment) fragments.get(4);
        LawyerCaseFragment fragmentAL = (LawyerCaseFragment) fragments.get(5);


        fragmentInfo.listView.getListView().setOnScrollListener(null);
        fragmentFW.listView.getListView().setOnScrollListener(null);
        fragmentDT.pullToRefresh.getListView().setOnScrollListener(null);
        fragmentSP.pullToRefresh.getListView().setOnScrollListener(null);
        fragmentGD.pullToRefresh.getListView().setOnScrollListener(null);
        fragmentAL.pullToRefresh.getListView().setOnScrollListener(null);


        switch (pageNum) {
            case 0:
                fragmentInfo.listView.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            case 1:
                fragmentFW.listView.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            case 2:
                fragmentDT.pullToRefresh.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            case 3:
                fragmentSP.pullToRefresh.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            case 4:
                fragmentGD.pullToRefresh.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            case 5:
                fragmentAL.pullToRefresh.getListView().setOnScrollListener(onScrollListenerFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        log("state === " + i + "----headTop =" + headTop);
        // the shared header is shown only while pages are being swiped
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            // Idle hides the shared header. When a drag or settle begins, it is shown
            // and scrolled by -headTop so it lines up with the header in the list being left. For
            // example, headTop -200 gives setScrollY(200).
            llBaseInfo.setVisibility(View.GONE);
        } else {
            llBaseInfo.setVisibility(View.VISIBLE);
            llBaseInfo.setScrollY(-headTop);
        }
    }

    // align the lists of the other pages with the scroll position of the current one
    public void setListTop(int pageNum) {

        LawyerInfoFragment fragmentInfo = (LawyerInfoFragment) fragments.get(0);
        LawyerServiceFragment fragmentFW = (LawyerServiceFragment) fragments.get(1);
        LawyerDynamicFragment fragmentDT = (LawyerDynamicFragment) fragments.get(2);
        LawyerVideoFragment fragmentSP = (LawyerVideoFragment) fragments.get(3);
        LawyerViewpointFragment fragmentGD = (LawyerViewpointFragment) fragments.get(4);
        LawyerCaseFragment fragmentAL = (LawyerCaseFragment) fragments.get(5);
        switch (pageNum) {
            case 0:
                fragmentFW.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentDT.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentSP.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentGD.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentAL.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            case 1:
                fragmentInfo.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentDT.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentSP.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentGD.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentAL.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            case 2:
                fragmentInfo.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentFW.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentSP.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentGD.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentAL.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            case 3:
                fragmentInfo.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentFW.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentDT.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentGD.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentAL.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            case 4:
                fragmentInfo.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentFW.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentDT.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentSP.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentAL.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            case 5:
                fragmentInfo.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentFW.listView.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentDT.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentSP.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                fragmentGD.pullToRefresh.getListView().setSelectionFromTop(firstItem, headTop);
                break;
            default:
                break;
        }
    }

    private void getLimitHeight() {

    }

    /**
     * Binds each fragment's header tab strip to the pager and hands it the detail. It reaches into
     * every fragment's lawyerDetailItem0, and is called only from the fetch's success callback
     * after the adapter is attached.
     */
    private void initHeaderView() {


        LawyerInfoFragment fragmentInfo = (LawyerInfoFragment) fragments.get(0);

        fragmentInfo.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentInfo.setDate(lawyerDetail);

        LawyerServiceFragment fragmentFW = (LawyerServiceFragment) fragments.get(1);
        fragmentFW.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentFW.setDate(lawyerDetail);

        LawyerDynamicFragment fragmentDT = (LawyerDynamicFragment) fragments.get(2);
        fragmentDT.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentDT.setDate(lawyerDetail);

        LawyerVideoFragment fragmentSP = (LawyerVideoFragment) fragments.get(3);
        fragmentSP.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentSP.setDate(lawyerDetail);

        LawyerViewpointFragment fragmentGD = (LawyerViewpointFragment) fragments.get(4);
        fragmentGD.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentGD.setDate(lawyerDetail);

        LawyerCaseFragment fragmentAL = (LawyerCaseFragment) fragments.get(5);
        fragmentAL.lawyerDetailItem0.tbLayout.setupWithViewPager(viewPager);
        fragmentAL.setDate(lawyerDetail);
    }

    public void setListViewHeightBasedOnChildren(AbsListView listView, View head_view) {
    }


    /**
     * Posts the token and the lawyer id. The reply's "s" flag decides success and "m" carries the
     * server's message. Only success changes the icon, and a failure sets isFavorite back to true,
     * the state it had when delete was chosen. A reply that is not JSON is only printed, and the
     * loading indicator is cancelled after the catch either way.
     */
    private void deleteFavorite() {

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userLawId", lawyerId + "");

        MyDao.deleteFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    boolean isS = jsonObject.optBoolean("s");
                    String msg = jsonObject.optString("m");
                    if (isS) {
                        showToast("您已取消收藏。");
                        ivFavorite.setImageResource(R.drawable.icon_yellow_page_shoucang);
                        isFavorite = false;
                    } else {
                        showToast(msg);
                        isFavorite = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }

    /**
     * Mirror of deleteFavorite. Success switches to the filled icon and sets isFavorite, and a
     * failure shows "m" and leaves isFavorite false.
     */
    private void addFavorite() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userLawId", lawyerId + "");

        MyDao.addFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String msg = jsonObject.optString("m");
                    boolean s = jsonObject.optBoolean("s");
                    if (s) {
                        showToast("您已成功收藏。");
                        ivFavorite.setImageResource(R.drawable.icon_yellow_page_shoucang2);
                        isFavorite = true;
                    } else {
                        showToast(msg);
                        isFavorite = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }

    /**
     * Sends a friend request from userId to friendId. On an "s" reply it shows the request toast,
     * notifies the first entry of the reply's list through AddFriend, and disables and relabels
     * the button. Otherwise it shows the reply's message. context is cast to BaseActivity, so
     * callers pass an activity of that type, as setBottomClick does with this one.
     */
    public void addFriend(final Context context, long userId, long friendId) {

        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        requestParams.put("userId", userId);
        requestParams.put("friendId", friendId);
        ImDao.addUserFriend(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) context).cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                ((BaseActivity) context).cancelLoading();
                String s = data.getData();
                Gson gson = new Gson();
                FriendInvitationResponse response = gson.fromJson(s, FriendInvitationResponse.class);
                if (response.isS()) {
                    ((BaseActivity) context).showToast(((BaseActivity) context).getString(R.string.request_add));
                    AddFriend.notityFriend(response.getD().get(0), context);
                    tvAddFriend.setEnabled(false);
                    tvAddFriend.setText("已加好友");
                } else {
                    ((BaseActivity) context).showToast(response.getM());
                }

            }
        }, requestParams);
    }

    /**
     * Stores whether row 1 has scrolled past headerHeightT, as decided in onScroll.
     */
    public void isTop(boolean isTop) {
        if (isTop) {
            mListTop = true;

        } else {
            mListTop = false;

        }

    }

    private boolean mListTop = true;

    private Timer mTimer;

    private int tbLayoutIndex;


    private int mLimit;

    @Override
    protected void onDestroy() {
        // The timer is cancelled and cleared before the base teardown, so no scheduled task
        // outlives the activity.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
