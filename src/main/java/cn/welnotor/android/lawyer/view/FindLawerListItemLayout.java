/*
 * A list row that inflates a lawyer card and fills it from one of four data types through
 * overloaded setData methods. The overloads store lawyerId, lawyerName and userType in fields, and
 * the click listeners wired in init read those fields at click time, so a row should be bound
 * before its buttons are used. Clicks open the QR-code screen, toggle the favorite through
 * addFavorite or deleteFavorite, send a friend request, or start a private chat; the favorite,
 * friend and chat clicks check login first. A confirmed favorite change calls getLawyerList, which
 * caches the server's favorite list in SharedPreferences for later search-result bindings.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.Lawyer2CodeActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.ConsultLawyer;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult1;
import cn.welnotor.android.lawyer.entity.xin.ResultCom;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.live.utils.LiveCount;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function: 发现律师列表项
 */
public class FindLawerListItemLayout extends RelativeLayout {
    private RatingBar rb_lawyer_evaluate;//律师评价
    private TextView tv_lawyer_type = null;//律师类型
    private TextView tv_lawyer_name = null;//律师名称
    private TextView tv_occupation = null;//执业年限
    private TextView tv_area = null;//所属区域
    private TextView tv_law_type = null;//专业方向
    private ImageView iv_profile_img = null;//头像
    private ImageView iv_is_cert = null;
    private ImageView iv_parter_ship = null;//合作
    private ImageView iv_favorite = null;//收藏
    private ImageView iv_qr;//二维码
    private ImageView iv_comm;//咨询
    private ImageButton iv_hair_mail;//加好友
    private ImageView iv_erweima;//二维码
    private TextView is_online;//在线状态
    private ImageView iv_icon_pc = null;//在线状态
    private ImageView iv_icon_mobile = null;//在线状态

    /**
     * Holds the praise count and is hidden whenever that count is null or zero.
     */
    private TextView tv_zan;
    /**
     * Holds the view count and is hidden when that count is zero.
     */
    private TextView tv_vis;
    /**
     * Rating text with one decimal and the "星" suffix; a score of 0 is shown as "4.0星".
     */
    private TextView tv_xingji;
    /**
     * Set to true only by the favorite-list setData overload and never reset. Once it is true, a
     * confirmed removal calls mCallBack.refreshList when the toast is cancelled, so setCallBack
     * must have been called on rows bound that way.
     */
    private boolean isshoucangjia;
    /**
     * Shown in place of rl_item when the search-result setData receives null.
     */
    private TextView search_lawyer_end;
    private RelativeLayout rl_item;
    /**
     * Cast to BaseActivity for loading, toast and login-screen calls, so the row must be built
     * with a BaseActivity context or those casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * Decides whether a favorite tap removes or adds, and which icon is drawn; the server
     * callbacks update it, not the tap itself.
     */
    private boolean isFavorite = false;
    /**
     * 0 means no lawyer is bound; the friend and chat clicks do nothing while it is 0.
     */
    private long lawyerId = 0;
    private String lawyerName = "";
    private String userType = "";
    private String header = "";
    private CallBack mCallBack;
    private List<Long> ids = new ArrayList<>();
    /**
     * Kept only by the search-result overload so deleteFavorite can clear the model's flag;
     * otherwise rebinding the same item would show it as a favorite again.
     */
    private SearchLawyerResult searchLawyerResult;
    /**
     * Caches in memory and on disk and shows the default avatar while loading, on failure and for
     * an empty URI. Only the search-result overload uses it; the other overloads get options from
     * ImageUtil.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.moren_touxiang)
            .showImageOnFail(R.drawable.moren_touxiang)
            .showImageForEmptyUri(R.drawable.moren_touxiang).build();

    /**
     * Rows of the dialog that entrust builds; each one shares dialogClick.
     */
    private RelativeLayout entrust1, entrust2, entrust3, entrust4, entrust5, entrust6;
    /**
     * Created once per row in entrust during init.
     */
    private Dialog dialog = null;
    private View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent it;
            switch (view.getId()) {
                default:
                    it = null;
                    break;
            }
            // Here lawyerId goes in as a String under "lawyerId", whereas the QR-code clicks pass
            // it as a long under "id".
            it.putExtra("lawyerId", lawyerId + "");
            mContext.startActivity(it);
            // The dialog is checked for null and for being shown before dismiss, so a click
            // reached with no dialog on screen skips the dismiss.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * All three constructors end in init, so a row built in code and one inflated from XML get the
     * same children and listeners.
     */
    public FindLawerListItemLayout(Context context) {
        super(context);
        init(context);
    }

    public FindLawerListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindLawerListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this as root attaches the layout's children to this row, so view here is
        // this row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_find_lawyer_list_item, this);
        tv_xingji = (TextView) view.findViewById(R.id.tv_xingji);
        tv_lawyer_type = (TextView) view.findViewById(R.id.tv_lawyer_type);
        tv_lawyer_name = (TextView) view.findViewById(R.id.tv_lawyer_name);
        tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_law_type = (TextView) view.findViewById(R.id.tv_law_type);
        tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        tv_vis = (TextView) view.findViewById(R.id.tv_vis);
        iv_profile_img = (ImageView) view.findViewById(R.id.iv_profile_img);
        iv_is_cert = (ImageView) view.findViewById(R.id.iv_is_cert);
        iv_parter_ship = (ImageView) view.findViewById(R.id.iv_parter_ship);
        iv_favorite = (ImageView) view.findViewById(R.id.iv_favorite);
        iv_icon_pc = (ImageView) view.findViewById(R.id.iv_icon_pc);
        iv_icon_mobile = (ImageView) view.findViewById(R.id.iv_icon_mobile);
        rb_lawyer_evaluate = (RatingBar) view.findViewById(R.id.rb_lawyer_evaluate);
        iv_hair_mail = (ImageButton) view.findViewById(R.id.iv_hair_mail);
        iv_comm = (ImageView) view.findViewById(R.id.iv_comm);
        iv_erweima = (ImageView) view.findViewById(R.id.iv_erweima);
        // Plain findViewById on this row finds the same children as view.findViewById, because the
        // layout was attached to this.
        iv_qr=(ImageView) findViewById(R.id.iv_icon_qr);
        is_online = (TextView) findViewById(R.id.is_online);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        search_lawyer_end = (TextView) findViewById(R.id.search_lawyer_end);
        // The two QR-code views start the same screen with the same extras and need no login.
        iv_erweima.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(mContext, Lawyer2CodeActivity.class);
                // The id, name and type are read when the tap happens, so they reflect the most
                // recent setData call.
                it.putExtra("id", lawyerId);
                it.putExtra("lawyername", lawyerName);
                it.putExtra("userType", userType);
                mContext.startActivity(it);
            }
        });
        iv_qr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(mContext, Lawyer2CodeActivity.class);
                it.putExtra("id", lawyerId);
                it.putExtra("lawyername", lawyerName);
                it.putExtra("userType", userType);
                mContext.startActivity(it);
            }
        });
        // A logged-out user is sent to the login screen; a logged-in one gets a remove or add
        // request chosen by the current isFavorite.
        iv_favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	//判断是否登录
            	if (LoginManager.getInstance().isLogin()) {
            		if(isFavorite){
            			deleteFavorite();
            			}else{
            			//增加收藏
            			addFavorite();
            			}
				}else{
					IntentUtil.startLoginActivity((BaseActivity) mContext);
				}
            	
               
            }
        });
        // Builds the dialog once for this row; it is not shown here.
        entrust();
        iv_hair_mail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()) {

					// With no bound lawyer nothing happens and no loading indicator appears.
					if (lawyerId != 0) {
						((BaseActivity) mContext).showLoading();
						// The loading indicator goes up before the request; AddFriend gets both
						// user ids and the button.
						AddFriend.addFriend(mContext, LoginManager.getInstance().getUserEntity().getId(), lawyerId, iv_hair_mail);

					}
				} else {
					IntentUtil.startLoginActivity((BaseActivity) mContext);
				}
            }
        });
        iv_comm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()) {

					if (lawyerId!=0)
					  {
						// The chat title is the name plus the type in full-width parentheses when
						// tv_lawyer_type has text, so name N and type T give "N（T）"; with no type
						// it is just N.
						RongIM.getInstance().startPrivateChat(mContext, lawyerId + "", lawyerName + (!TextUtils.isEmpty(tv_lawyer_type.getText()) ? "（" + tv_lawyer_type.getText() + "）" : ""));
					  }
				} else {
					IntentUtil.startLoginActivity((BaseActivity) mContext);
				}
            }
        });

    }

    /**
     * 根据关键字查询用户
     *
     * @param data
     * @param keyword
     */
    public void setData(SearchLawyerResult data, String... keyword) {
        // A null item turns this row into the end-of-results marker and returns before any field
        // changes, so lawyerId and the other fields keep their previous values.
        if(data==null){
            search_lawyer_end.setVisibility(VISIBLE);
            rl_item.setVisibility(GONE);
            return;
        }else{
            search_lawyer_end.setVisibility(GONE);
            rl_item.setVisibility(VISIBLE);
        }

        lawyerId = data.getLawyerId();
        searchLawyerResult = data;
        header = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, data.getHeadPortrait());
        // The organization takes precedence: a non-empty organization becomes the displayed name
        // and hides the type. The lawyer's own name and auth identity are used only when the
        // organization is empty.
        if (!TextUtils.isEmpty(data.getOrganization())) {
            tv_lawyer_type.setVisibility(GONE);
            userType = "";
            //设置律所名称
            lawyerName = data.getOrganization();
        } else if (!TextUtils.isEmpty(data.getLawyerName()) && TextUtils.isEmpty(data.getOrganization())) {
            tv_lawyer_type.setVisibility(VISIBLE);
            tv_lawyer_type.setText(data.getAuthIdentity());
            userType = data.getAuthIdentity();
            //设置律师名称
            lawyerName = data.getLawyerName();
        }
        //赞
        if (data.getPraise() == null || data.getPraise() == 0) {
            tv_zan.setVisibility(GONE);
        } else {
            tv_zan.setVisibility(VISIBLE);
            tv_zan.setText(LiveCount.getUserSize(data.getPraise()));
        }
        if (data.getViewsNumbers() == 0) {
            tv_vis.setVisibility(GONE);
        } else {
            tv_vis.setVisibility(VISIBLE);
            tv_vis.setText(LiveCount.getUserSize(data.getViewsNumbers()));
        }
        // Only the first keyword is used; it is highlighted in #ff9802 inside the name. Without a
        // keyword the plain name is shown.
        if (keyword.length >= 1) {
            tv_lawyer_name.setText(SpannUtil.getCommontTextStype(lawyerName, keyword[0], "#ff9802"));//设置搜索关键字
        } else {
            tv_lawyer_name.setText(lawyerName);
        }
        // The lawyer id is stored as the name view's tag.
        tv_lawyer_name.setTag(data.getLawyerId());
        //设置执业时间和数据

        if (TextUtils.isEmpty(data.getProfessionalLife())) {
            tv_occupation.setText("执业" + 0 + "年");
        } else {
            tv_occupation.setText(data.getProfessionalLife());
        }
        //设置律师所在的城市信息
        tv_area.setText(String.format(getLinkAdress(data.getProvince(), data.getCity(), data.getDistrict())));
        // An empty expertise value shows "--" after the "专长:" label.
        tv_law_type.setText("专长:" + (TextUtils.isEmpty(data.getLawExpertise()) ? "--" : data.getLawExpertise()));
        //查看该律师是否是合作律所
        iv_parter_ship.setVisibility(data.getSafeguard() ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, data.getHeadPortrait()),
                iv_profile_img, displayOptions);
        if (LoginManager.getInstance().isLogin()) {

            // The favorite ids come from the raw response that getLawyerList caches under
            // "fl"/"result" after each successful add or remove. The server's own flag is only
            // ever upgraded to true here; a confirmed removal clears it in deleteFavorite. ids is a
            // field and is not reset, so when nothing is cached, the list from the previous binding
            // of this row is used again.
            SharedPreferences sp = mContext.getSharedPreferences("fl", Context.MODE_PRIVATE);
            String json = sp.getString("result", "");
            if (!TextUtils.isEmpty(json)) {
                // If the cached text is not a JSON object, the JSONObject constructor throws, the
                // catch logs the error, and ids keeps its earlier contents.
                try {
                    //读取缓存的收藏律师id列表
                    JSONObject json1 = new JSONObject(json);
                    String code = json1.optString("d");
                    ResultCom res = GsonUtil.fromJson(json, ResultCom.class);
                    ids = res.getD();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                Log.i("zg", "" + ids.get(i));
                // Both sides are compared as decimal strings, so a cached id 1024 matches lawyer
                // id 1024. A match only ever sets the flag to true.
                if (TextUtils.equals(data.getLawyerId() + "", String.valueOf(ids.get(i)) + "")) {
                    data.setIsFavorite(true);
                }
            }
        }
        //是否收藏
        isFavorite = data.getIsFavorite();
        Log.i("zg", "" + isFavorite);
        iv_favorite.setBackgroundResource(isFavorite ? R.drawable.quxiaoshoucang : R.drawable.shoucang);

        // The online value is two comma-separated fields. Splitting with -1 keeps a trailing empty
        // field, so "1," gives ["1",""] and index 1 exists whenever a comma is present. "0,1" and
        // "1,0" show the green "接单中"; "0,0", null and values without a comma show the grey "离开".
        if (data.getOnline() != null && data.getOnline().contains(",")) {
            String[] onlineStr = data.getOnline().split(",", -1);
            if (TextUtils.equals("1", onlineStr[0]) || "1".equals(onlineStr[1])) {
                is_online.setText("接单中");
                is_online.setTextColor(Color.parseColor("#1cbc10"));
            } else {
                is_online.setText("离开");
                is_online.setTextColor(Color.parseColor("#9f9f9f"));
            }
        } else {
            is_online.setText("离开");
            is_online.setTextColor(Color.parseColor("#9f9f9f"));
        }
        // A score of 0 is drawn as 4 stars with the text "4.0星"; any other score is drawn as is
        // and written with one decimal, so 3.74 becomes "3.7星".
        rb_lawyer_evaluate.setRating((float) (data.getCriticism() == 0 ? 4 : data.getCriticism()));
        tv_xingji.setText(data.getCriticism() == 0 ? "4.0星":String.format("%.1f星", data.getCriticism()));

        //不能加自己
        if (data.getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
            iv_comm.setVisibility(GONE);
        } else {
            iv_comm.setVisibility(VISIBLE);
        }
        // This overload takes the friend state from the search item; the other overloads ask
        // SealUserInfoManager.
        if (data.isFriend()) {
            iv_hair_mail.setBackgroundResource(R.drawable.zx_yijiahaoyou);
            iv_hair_mail.setEnabled(false);
        } else {
            iv_hair_mail.setBackgroundResource(R.drawable.jiahaoyou01);
            iv_hair_mail.setEnabled(true);
        }
    }
    /**
     * Re-reads the friend relationship for the bound lawyerId from SealUserInfoManager and updates
     * the add-friend button without a full rebind; a friend gets a disabled button.
     */
    public void reFreshIsFriend(){
        if(SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId+"")){
            iv_hair_mail.setBackgroundResource(R.drawable.zx_yijiahaoyou);
            iv_hair_mail.setEnabled(false);
        }else{
            iv_hair_mail.setBackgroundResource(R.drawable.jiahaoyou01);
            iv_hair_mail.setEnabled(true);
        }
    }

    /**
     * 获取我收藏的律师数据
     *
     * @param data
     * @param mode 0:我收藏的列表，1：！我收藏的列表
     */
    public void setData(SearchLawyerResult1 data, int mode) {
        // Marks the row as a favorite-list row, so a later confirmed removal triggers
        // mCallBack.refreshList.
        isshoucangjia = true;
        lawyerId = data.getLawyerCardInfo().getLawyerId();
        header = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, data.getLawyerCardInfo().getHeadPortrait());
        //律师名称为空时显示律所名称
        if (TextUtils.isEmpty(data.getLawyerCardInfo().getLawyerName())) {
            tv_lawyer_type.setVisibility(GONE);
            userType = "";
            lawyerName = data.getLawyerCardInfo().getOrganization();

        } else if (!TextUtils.isEmpty(data.getLawyerCardInfo().getLawyerName()) && !TextUtils.isEmpty(data.getLawyerCardInfo().getAuthIdentity())) {


            tv_lawyer_type.setVisibility(VISIBLE);
            tv_lawyer_type.setText(data.getLawyerCardInfo().getIdentityType());
            userType = data.getLawyerCardInfo().getIdentityType();
            lawyerName = data.getLawyerCardInfo().getLawyerName() + "  " + data.getLawyerCardInfo().getAuthIdentity();
        }
        //赞
        if (data.getLawyerCardInfo().getPraise() == null || data.getLawyerCardInfo().getPraise() == 0) {
            tv_zan.setVisibility(GONE);
        } else {
            tv_zan.setVisibility(VISIBLE);
            tv_zan.setText(LiveCount.getUserSize(data.getLawyerCardInfo().getPraise()));
        }
        if (data.getLawyerCardInfo().getViewsNumbers() == 0) {
            tv_vis.setVisibility(GONE);
        } else {
            tv_vis.setVisibility(VISIBLE);
            tv_vis.setText(LiveCount.getUserSize(data.getLawyerCardInfo().getViewsNumbers()));
        }
        // The name is set without keyword highlighting.
        tv_lawyer_name.setText(lawyerName);
        tv_lawyer_name.setTag(data.getLawyerCardInfo().getLawyerId());
        //设置执业时间和数据
        if (TextUtils.isEmpty(data.getLawyerCardInfo().getProfessionalLife())) {
            tv_occupation.setText("执业" + 0 + "年");
        } else {
            tv_occupation.setText(data.getLawyerCardInfo().getProfessionalLife());
        }
        //设置律师所在的城市信息
        tv_area.setText(String.format(getLinkAdress(data.getLawyerCardInfo().getProvince(), data.getLawyerCardInfo().getCity(), data.getLawyerCardInfo().getDistrict())));
        tv_law_type.setText("专长:" + (TextUtils.isEmpty(data.getLawyerCardInfo().getLawExpertise()) ? "--" : data.getLawyerCardInfo().getLawExpertise()));
        //查看该律师是否是合作律所
        iv_parter_ship.setVisibility(data.getLawyerCardInfo().getSafeguard() == true ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, data.getLawyerCardInfo().getHeadPortrait()),
                iv_profile_img, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        // Mode 0 forces the favorite state, since the row comes from the user's own favorites; any
        // other mode uses the server flag. The cached id list is not consulted here.
        isFavorite = mode == 0 ? true : data.getLawyerCardInfo().getIsFavorite();
        iv_favorite.setBackgroundResource(isFavorite ? R.drawable.quxiaoshoucang : R.drawable.shoucang);

        if (data.getLawyerCardInfo().getOnline() != null && data.getLawyerCardInfo().getOnline().contains(",")) {
            String[] onlineStr = data.getLawyerCardInfo().getOnline().split(",", -1);
            if (TextUtils.equals("1", onlineStr[0]) || "1".equals(onlineStr[1])) {
                is_online.setText("接单中");
                is_online.setTextColor(Color.parseColor("#1cbc10"));
            } else {
                is_online.setText("离开");
                is_online.setTextColor(Color.parseColor("#9f9f9f"));
            }
        } else {
            is_online.setText("离开");
            is_online.setTextColor(Color.parseColor("#9f9f9f"));
        }
        rb_lawyer_evaluate.setRating((float) (data.getLawyerCardInfo().getCriticism() == 0 ? 4 : data.getLawyerCardInfo().getCriticism()));
        tv_xingji.setText(data.getLawyerCardInfo().getCriticism() == 0 ? "4.0星":String.format("%.1f星", data.getLawyerCardInfo().getCriticism()));


        //不能加自己
        if (data.getLawyerCardInfo().getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
            iv_comm.setVisibility(GONE);
        } else {
            iv_comm.setVisibility(VISIBLE);
        }
        // The friend state comes from SealUserInfoManager, not from the item.
        if(SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId+"")){
            iv_hair_mail.setBackgroundResource(R.drawable.zx_yijiahaoyou);
            iv_hair_mail.setEnabled(false);
        }else{
            iv_hair_mail.setBackgroundResource(R.drawable.jiahaoyou01);
            iv_hair_mail.setEnabled(true);
        }
    }

    /**
     * 咨询回复中的律师卡片：只有 id、姓名、身份，orgFlag 为 "0" 时不显示身份
     */
    public void setData(ConsultLawyer data) {
        // An empty id becomes 0, which turns off the friend and chat clicks; a non-numeric id
        // makes Long.parseLong throw NumberFormatException.
        lawyerId = TextUtils.isEmpty(data.getLawyerId()) ? 0 : Long.parseLong(data.getLawyerId());
        lawyerName = data.getName();
        userType = data.getVerifyIdEntity();
        // Only the id, name, type and tag are touched; counts, rating, favorite, online state and
        // avatar keep whatever the views already show.
        tv_lawyer_type.setVisibility("0".equals(data.getOrgFlag()) ? GONE : VISIBLE);
        tv_lawyer_type.setText(userType);
        tv_lawyer_name.setText(lawyerName);
        tv_lawyer_name.setTag(lawyerId);
    }

    public void setData(LawyerDetail data) {
        LawyerDetail.LawyerInfoVo lawyerInfoVo = data.getLawyerInfoVo();
        lawyerId = lawyerInfoVo.getLawyerId();
        lawyerName = lawyerInfoVo.getName();
        header = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, lawyerInfoVo.getProfileImage());
        // For a non-organization, certificate type 1 or 2 sets a fixed type label. A null or any
        // other type leaves the label text and userType as they were.
        if (!lawyerInfoVo.getIsOrg()) {
            tv_lawyer_type.setVisibility(VISIBLE);
            if (lawyerInfoVo.getCertificateTypeId() != null) {
                if (lawyerInfoVo.getCertificateTypeId() == 1) {
                    tv_lawyer_type.setText("律师");
                    userType = "律师";
                }

                if (lawyerInfoVo.getCertificateTypeId() == 2) {
                    tv_lawyer_type.setText("法律执业者");
                    userType = "法律执业者";
                }
            }
        } else {
            tv_lawyer_type.setVisibility(GONE);
            userType = "";
        }

        //赞
        if (data.getPraise() == null || data.getPraise() == 0) {
            tv_zan.setVisibility(GONE);
        } else {
            tv_zan.setVisibility(VISIBLE);
            tv_zan.setText(LiveCount.getUserSize(data.getPraise()));
        }
        if (data.getViewsNumbers() == 0) {
            tv_vis.setVisibility(GONE);
        } else {
            tv_vis.setVisibility(VISIBLE);
            tv_vis.setText(LiveCount.getUserSize(data.getViewsNumbers()));
        }
        tv_lawyer_name.setText(lawyerInfoVo.getName());
        tv_lawyer_name.setTag(lawyerInfoVo.getLawyerId());
        // An empty start-of-practice value shows "执业0年"; otherwise the server string is shown
        // unchanged.
        if (TextUtils.isEmpty(lawyerInfoVo.getStartOccupation())) {
            tv_occupation.setText("执业" + 0 + "年");
        } else {
            tv_occupation.setText(lawyerInfoVo.getStartOccupation());
        }

        // Each part keeps the text after its first "|" (the whole string when there is none), and
        // "-" is added only before a non-empty city or district. Province "p|P", an empty city and
        // district "d|D" therefore give "P-D", a case getLinkAdress does not join.
        String address = (TextUtils.isEmpty(lawyerInfoVo.getAreaResponseVo().getProvince()) ? "" : (lawyerInfoVo.getAreaResponseVo().getProvince().substring(lawyerInfoVo.getAreaResponseVo().getProvince().indexOf("|") + 1)))
                + (TextUtils.isEmpty(lawyerInfoVo.getAreaResponseVo().getCity()) ? ("") : ("-" + lawyerInfoVo.getAreaResponseVo().getCity().substring(lawyerInfoVo.getAreaResponseVo().getCity().indexOf("|") + 1)))
                + (TextUtils.isEmpty(lawyerInfoVo.getAreaResponseVo().getDistrict()) ? ("") : ("-" + lawyerInfoVo.getAreaResponseVo().getDistrict().substring(lawyerInfoVo.getAreaResponseVo().getDistrict().indexOf("|") + 1)));
        //设置律师所在的城市信息
        tv_area.setText(address);

        // Non-empty service names are joined with "、" and the trailing separator is dropped, so
        // "A", "" and "B" give "A、B". If every name is empty the result is "--". A non-null empty
        // list leaves tv_law_type unchanged.
        if (lawyerInfoVo.getUserServiceType() != null) {
            if (lawyerInfoVo.getUserServiceType().size() > 0) {
                tv_law_type.setVisibility(VISIBLE);
                String serviceAll = "";
                for (int i = 0; i < lawyerInfoVo.getUserServiceType().size(); i++) {
                    serviceAll += TextUtils.isEmpty(lawyerInfoVo.getUserServiceType().get(i).getName()) ? "" : lawyerInfoVo.getUserServiceType().get(i).getName() + "、";
                }
                serviceAll = serviceAll.isEmpty() ? "--" : serviceAll.substring(0, serviceAll.length() - 1);
                tv_law_type.setText("专长:" + serviceAll);
            }
        } else {
            tv_law_type.setText("专长:" + "--" + (""));
        }


        // The favorite state comes straight from the detail object; the cached id list is not
        // consulted.
        isFavorite = data.isFavorite();

        iv_favorite.setBackgroundResource(isFavorite ? R.drawable.quxiaoshoucang : R.drawable.shoucang);
        //加V
        iv_parter_ship.setVisibility(lawyerInfoVo.getSafeguard() == true ? View.VISIBLE : View.INVISIBLE);
        //头像
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, lawyerInfoVo.getProfileImage()==null?"":lawyerInfoVo.getProfileImage()),
                iv_profile_img, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

        if (data.getOnline() != null && data.getOnline().contains(",")) {
            String[] onlineStr = data.getOnline().split(",", -1);
            if (TextUtils.equals("1", onlineStr[0]) || "1".equals(onlineStr[1])) {
                is_online.setText("接单中");
                is_online.setTextColor(Color.parseColor("#1cbc10"));
            } else {
                is_online.setText("离开");
                is_online.setTextColor(Color.parseColor("#9f9f9f"));
            }
        } else {
            is_online.setText("离开");
            is_online.setTextColor(Color.parseColor("#9f9f9f"));
        }
        // A null score leaves the rating bar and rating text unchanged.
        if(data.getCriticism()!=null){
            rb_lawyer_evaluate.setRating((float) (data.getCriticism() == 0 ? 4 : data.getCriticism()));
            tv_xingji.setText(data.getCriticism() == 0 ? "4.0星":String.format("%.1f星", data.getCriticism()));
        }

        //不能加自己
        if (lawyerInfoVo.getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
            iv_comm.setVisibility(GONE);
        } else {
            iv_comm.setVisibility(VISIBLE);
        }
        // The friend state comes from SealUserInfoManager.
        if(SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId+"")){
            iv_hair_mail.setBackgroundResource(R.drawable.zx_yijiahaoyou);
            iv_hair_mail.setEnabled(false);
        }else{
            iv_hair_mail.setBackgroundResource(R.drawable.jiahaoyou01);
            iv_hair_mail.setEnabled(true);
        }
    }

    /**
     * The dialog layout is inflated without a parent because the Dialog owns it. Outside touches
     * cancel the dialog, and all six rows share dialogClick.
     */
    private void entrust() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_entrust_diaolog, null);
        entrust1 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_1);
        entrust2 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_2);
        entrust3 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_3);
        entrust4 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_4);
        entrust5 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_5);
        entrust6 = (RelativeLayout) view.findViewById(R.id.entrust_list_item_6);

        entrust1.setOnClickListener(dialogClick);
        entrust2.setOnClickListener(dialogClick);
        entrust3.setOnClickListener(dialogClick);
        entrust4.setOnClickListener(dialogClick);
        entrust5.setOnClickListener(dialogClick);
        entrust6.setOnClickListener(dialogClick);

        dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 取消收藏
     */
    private void deleteFavorite() {
        ((BaseActivity) mContext).showLoading();
        // The login token goes under "k" and the lawyer id, as a string, under "userLawId".
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userLawId", lawyerId + "");
        MyDao.deleteFavorite(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    // A missing "s" reads as false and a missing "m" reads as "", so an unexpected
                    // body is treated as a failure with an empty message.
                    boolean isSuccess = jsonObject.optBoolean("s");
                    String msg = jsonObject.optString("m");
                    if (isSuccess) {
                        // getLawyerList runs asynchronously and rewrites the cached favorite list
                        // that the search-result overload reads on later bindings.
                        getLawyerList();
                        ((BaseActivity) mContext).showToast("您已取消收藏。", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                if (isshoucangjia) {
                                    // The refresh runs only when the toast is cancelled and only
                                    // for favorite-list rows; other rows update in place.
                                    mCallBack.refreshList();
                                }

                            }
                        });
                        iv_favorite.setBackgroundResource(R.drawable.shoucang);
                        isFavorite = false;
                        // searchLawyerResult is null unless the search-result overload bound this
                        // row.
                        if (searchLawyerResult != null) searchLawyerResult.setIsFavorite(false);
                       
                    } else {
                        ((BaseActivity) mContext).showToast(msg);
                        // A refused removal keeps the item marked as a favorite, so the next tap
                        // tries removal again.
                        isFavorite = true;
                       
                    }
                } catch (JSONException e) {
                    // cancelLoading comes after the catch, so the indicator is dismissed even when
                    // the body is not JSON.
                    e.printStackTrace();
                }
                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> response) {
                ((BaseActivity) mContext).showToast(response.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, params);

    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        ((BaseActivity) mContext).showLoading();
        // The same token and id parameters as deleteFavorite.
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userLawId", lawyerId + "");
        MyDao.addFavorite(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    String msg = jsonObject.optString("m");
                    boolean isSuccess = jsonObject.optBoolean("s");
                    // On success the cached list is refreshed and the icon switches; unlike
                    // removal, no callback is made and searchLawyerResult is not updated.
                    if (isSuccess) {
                        getLawyerList();
                        ((BaseActivity) mContext).showToast("您已成功收藏。");
                        iv_favorite.setBackgroundResource(R.drawable.quxiaoshoucang);
                        isFavorite = true;
                       
                    } else {
                        ((BaseActivity) mContext).showToast(msg);
                        // A refused add leaves the item not favorited, so the next tap tries to
                        // add again.
                        isFavorite = false;
                      
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> response) {
                ((BaseActivity) mContext).showToast(response.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, params);

    }

    /**
     * 省市县三级联动显示的地址
     *
     * @param province
     * @param city
     * @param district
     * @return
     */
    private String getLinkAdress(String province, String city, String district) {
        // Each case checks city and district, which are never reassigned, so at most one of the
        // three branches runs. "a|A", "b|B" and "" give "A-B"; adding "c|C" gives "A-B-C"; "a|A"
        // alone gives "A". Any other mix, such as province and district without a city, returns
        // province unchanged with its prefix.
        if (TextUtils.isEmpty(province) == false && TextUtils.isEmpty(city) == false && TextUtils.isEmpty(district)) {
            province = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1);
        }
        if (TextUtils.isEmpty(province) == false && TextUtils.isEmpty(city) == false && TextUtils.isEmpty(district) == false) {
            province = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1) + "-" + district.substring(district.indexOf("|") + 1);
        }
        if (TextUtils.isEmpty(province) == false && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            province = province.substring(province.indexOf("|") + 1);
        }
        // When all three parts are empty the result is forced to "".
        province = TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district) ? "" : province;
        return province;
    }

    /**
     * Must be set before a favorite-list row removes a favorite, because deleteFavorite calls the
     * callback without a null check.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * Called after a confirmed removal on favorite-list rows so the host can reload its list.
         */
        void refreshList();
    }

    private void getLawyerList() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Fetches the logged-in user's favorite lawyers with only the token as a parameter.
        LawyerDao.getFavoriteLawyer(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) throws Exception {
                SharedPreferences sp = mContext.getSharedPreferences("fl", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                spe.putString("result", response.getData());
                // commit writes the response synchronously, so the cache is already updated when
                // the next setData reads it.
                spe.commit();
            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }
}
