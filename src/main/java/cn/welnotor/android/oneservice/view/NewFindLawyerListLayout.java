/*
 * A RelativeLayout that inflates one lawyer card, fills it from a SearchLawyerResult in setData,
 * and handles its chat, QR, favorite and add-friend buttons. setData decides favorite state from a
 * cached favorites response kept in SharedPreferences file "fl" under key "result". After each
 * successful add or delete, getLawyerList refetches that list and rewrites the cache, so later
 * binds see the change. lawyerId, lawyerName and userType are written by setData and read by the
 * click handlers, so clicks act on whichever lawyer was bound last. Several paths cast mContext to
 * BaseActivity, so those need an activity context of that type.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.Lawyer2CodeActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult1;
import cn.welnotor.android.lawyer.entity.xin.ResultCom;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.live.utils.LiveCount;

import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新找律师列表布局
 */

public class NewFindLawyerListLayout extends RelativeLayout {
    private Context mContext;
    private CallBack mCallBack;
    /**
     * The entity from the last non-null setData; deleteFavorite clears its favorite flag after a
     * confirmed removal.
     */
    private SearchLawyerResult searchLawyerResult;
    private SearchLawyerResult1 searchLawyerResult1;




    private TextView tv_lawyer_type = null;
    private TextView tv_lawyer_name = null;
    private TextView tv_occupation = null;
    private TextView tv_area = null;
    private TextView tv_law_type = null;
    private TextView tv_zan = null;
    private TextView tv_vis = null;
    private ImageView iv_profile_img = null;
    private ImageView iv_parter_ship = null;
    private TextView iv_favorite = null;
    private ImageView iv_icon_pc = null;
    private ImageView iv_icon_mobile = null;
    private TextView iv_hair_mail = null;
    private ImageView iv_qr = null;
    private TextView tv_xingji = null;
    private TextView iv_comm = null;
    private RatingBar rb_lawyer_evaluate;//星星
    private TextView is_online;//是否在线
    private RelativeLayout rl_item;
    private TextView search_lawyer_end;

    private LinearLayout tagsLayout;
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tag4;


    /**
     * Mirrors the favorite button's current look and decides whether a click sends a delete or an
     * add request.
     */
    private boolean isFavorite = false;
    /**
     * Stays 0 until a bind with a non-null id; a later bind whose id is null keeps the previous
     * lawyer's id.
     */
    private long lawyerId = 0;
    private String lawyerName = "";
    private String userType = "";
    private String header = "";//头像url
    private SearchLawyerResult selectlawyer;//选中的律师
    private boolean isshoucangjia;
    /**
     * The add-friend button's inflated background, colors and text, captured once in init before
     * anything changes them, so setData can restore the default look when a reused row shows a
     * non-friend.
     */
    private Drawable hairMailBackground;
    private ColorStateList hairMailTextColors;
    private CharSequence hairMailText;

    public NewFindLawyerListLayout(Context context) {
        super(context);
        init(context);
    }

    public NewFindLawyerListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewFindLawyerListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * inflate with this as root attaches the layout and returns this, so lookups on view and on
     * this search the same tree.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_find_lawyer_list_item_new, this);
        tv_xingji = (TextView) view.findViewById(R.id.tv_xingji);
        tv_lawyer_type = (TextView) view.findViewById(R.id.tv_lawyer_type);
        tv_lawyer_name = (TextView) view.findViewById(R.id.tv_lawyer_name);
        tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_law_type = (TextView) view.findViewById(R.id.tv_law_type);
        tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        tv_vis = (TextView) view.findViewById(R.id.tv_vis);
        iv_profile_img = (ImageView) view.findViewById(R.id.iv_profile_img);
        iv_parter_ship = (ImageView) view.findViewById(R.id.iv_parter_ship);
        iv_favorite = (TextView) view.findViewById(R.id.iv_favorite);
        iv_icon_pc = (ImageView) view.findViewById(R.id.iv_icon_pc);
        iv_icon_mobile = (ImageView) view.findViewById(R.id.iv_icon_mobile);
        rb_lawyer_evaluate = (RatingBar) view.findViewById(R.id.rb_lawyer_evaluate);
        iv_hair_mail = (TextView) view.findViewById(R.id.iv_hair_mail);
        // Must be read before any click or bind restyles the button; reading later would capture
        // the "added" look as the default.
        hairMailBackground = iv_hair_mail.getBackground();
        hairMailTextColors = iv_hair_mail.getTextColors();
        hairMailText = iv_hair_mail.getText();
        iv_qr = (ImageView) findViewById(R.id.iv_icon_qr);
        iv_comm = (TextView) view.findViewById(R.id.iv_comm);
        is_online = (TextView) view.findViewById(R.id.is_online);

        tag1 = (TextView) view.findViewById(R.id.local_city_lawyer_item_tag1);
        tag2 = (TextView) view.findViewById(R.id.local_city_lawyer_item_tag2);
        tag3 = (TextView) view.findViewById(R.id.local_city_lawyer_item_tag3);
        tag4 = (TextView) view.findViewById(R.id.local_city_lawyer_item_tag4);
        tagsLayout = (LinearLayout) view.findViewById(R.id.tagsLayout);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        search_lawyer_end = (TextView) findViewById(R.id.search_lawyer_end);
        iv_comm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // The Rong target id is the numeric lawyer id as decimal text, e.g. 1024
                    // becomes "1024"; the title is whatever name the card currently shows.
                    RongIM.getInstance().startPrivateChat(mContext, lawyerId + "", tv_lawyer_name.getText().toString());
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }

            }
        });
        // Opens the QR page for the last bound lawyer; before any bind, id is 0 and name and type
        // are empty strings.
        iv_qr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Lawyer2CodeActivity.class);
                intent.putExtra("id", lawyerId);
                intent.putExtra("lawyername", lawyerName);
                intent.putExtra("userType", userType);
                mContext.startActivity(intent);
            }
        });
        // Requires login; isFavorite picks the request, and each request's callback flips
        // isFavorite again only from the server's answer.
        iv_favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    if (isFavorite) {
                        deleteFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });
        iv_hair_mail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    ((BaseActivity) mContext).showLoading();
                    // After the request call, the button is switched to the added look and
                    // disabled so the same request can't be sent twice from this row.
                    AddFriend.addFriend(mContext, LoginManager.getInstance().getUserEntity().getId(), lawyerId);
                    iv_hair_mail.setBackgroundResource(R.drawable.bg_garyround);
                    iv_hair_mail.setTextColor(Color.parseColor("#666666"));
                    iv_hair_mail.setText("已加好友");
                    iv_hair_mail.setEnabled(false);
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) mContext);
                }
            }
        });
    }

    /**
     * A null item turns the row into the end-of-list marker and returns, leaving every other view
     * and field as the previous bind left them.
     */
    public void setData(SearchLawyerResult data) {//设置数据源
        if (data == null) {
            search_lawyer_end.setVisibility(VISIBLE);
            rl_item.setVisibility(GONE);
            return;
        }else {
            search_lawyer_end.setVisibility(GONE);
            rl_item.setVisibility(VISIBLE);
        }

        searchLawyerResult = data;
        selectlawyer = data;
        if(data!=null&&data.getLawyerId()!=null) {
            lawyerId = data.getLawyerId();
        }
        // A friend gets the added-friend look. A non-friend gets the default look back.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(lawyerId + "")) {
            //已经是好友关系
            iv_hair_mail.setBackgroundResource(R.drawable.bg_garyround);
            iv_hair_mail.setTextColor(Color.parseColor("#666666"));
            iv_hair_mail.setText("已加好友");
            iv_hair_mail.setEnabled(false);
        } else {
            iv_hair_mail.setBackgroundDrawable(hairMailBackground);
            iv_hair_mail.setTextColor(hairMailTextColors);
            iv_hair_mail.setText(hairMailText);
            iv_hair_mail.setEnabled(true);
        }

        // An organization name takes priority over a lawyer name. If both are empty, neither
        // branch runs, so lawyerName, userType and the type label keep the previous bind's values.
        if (!TextUtils.isEmpty(data.getOrganization())) {
            //是机构
            tv_lawyer_type.setVisibility(GONE);
            userType = "";
            lawyerName = data.getOrganization();
        } else if (!TextUtils.isEmpty(data.getLawyerName()) && TextUtils.isEmpty(data.getOrganization())) {
            //是律师
            tv_lawyer_type.setVisibility(VISIBLE);
            tv_lawyer_type.setText(data.getAuthIdentity());
            userType = data.getAuthIdentity();
            lawyerName = data.getLawyerName();
        }

        // A null or zero praise count hides the label instead of showing 0.
        if (data.getPraise() == null || data.getPraise() == 0) {
            tv_zan.setVisibility(GONE);
        } else {
            tv_zan.setVisibility(VISIBLE);
            tv_zan.setText( LiveCount.getUserSize(data.getPraise()));
        }

        // Zero hides the active count; any other value is formatted by LiveCount.
        if (data.getActive() ==0) {
            tv_vis.setVisibility(GONE);
        } else {
            tv_vis.setVisibility(VISIBLE);
            tv_vis.setText( LiveCount.getUserSize(data.getActive()));
        }
        tv_lawyer_name.setText(lawyerName);
        // The name view carries the raw lawyer id as its tag.
        tv_lawyer_name.setTag(data.getLawyerId());

        // An empty practice length falls back to the fixed zero-years text.
        if (TextUtils.isEmpty(data.getProfessionalLife())) {
            tv_occupation.setText("执业0年");
        } else {
            tv_occupation.setText(data.getProfessionalLife());
        }
        // getLinkAdress output is followed by a full-width comma, so an empty address still shows
        // just "，".
        tv_area.setText(String.format(getLinkAdress(data.getProvince(), data.getCity(), data.getDistrict())) + "，");

        String lawExpertise = data.getLawExpertise(); //擅长领域
        if (!TextUtils.isEmpty(lawExpertise)) {
            try {
                // Splitting on "、" fills up to four tags; entries past the fourth are dropped. For
                // "A、B、C", tags 1–3 show and tag4 goes INVISIBLE, keeping its space. A string made
                // only of separators, such as "、", splits to length 0: the tag row is hidden and
                // the tags keep old text.
                String[] eachlaw = lawExpertise.split("、");
                if (eachlaw.length == 0) {
                    tagsLayout.setVisibility(android.view.View.INVISIBLE);
                } else {
                    tagsLayout.setVisibility(android.view.View.VISIBLE);

                }
                if (eachlaw.length >= 4) {
                    tag1.setText(eachlaw[0]);
                    tag2.setText(eachlaw[1]);
                    tag3.setText(eachlaw[2]);
                    tag4.setText(eachlaw[3]);
                    tag1.setVisibility(android.view.View.VISIBLE);
                    tag2.setVisibility(android.view.View.VISIBLE);
                    tag3.setVisibility(android.view.View.VISIBLE);
                    tag4.setVisibility(android.view.View.VISIBLE);
                }
                if (eachlaw.length == 3) {
                    tag1.setText(eachlaw[0]);
                    tag2.setText(eachlaw[1]);
                    tag3.setText(eachlaw[2]);
                    tag1.setVisibility(android.view.View.VISIBLE);
                    tag2.setVisibility(android.view.View.VISIBLE);
                    tag3.setVisibility(android.view.View.VISIBLE);
                    tag4.setVisibility(android.view.View.INVISIBLE);

                }
                if (eachlaw.length == 2) {
                    tag1.setText(eachlaw[0]);
                    tag2.setText(eachlaw[1]);
                    tag1.setVisibility(android.view.View.VISIBLE);
                    tag2.setVisibility(android.view.View.VISIBLE);
                    tag3.setVisibility(android.view.View.INVISIBLE);
                    tag4.setVisibility(android.view.View.INVISIBLE);
                }
                if (eachlaw.length == 1) {
                    tag1.setText(eachlaw[0]);
                    tag1.setVisibility(android.view.View.VISIBLE);
                    tag2.setVisibility(android.view.View.INVISIBLE);
                    tag3.setVisibility(android.view.View.INVISIBLE);
                    tag4.setVisibility(android.view.View.INVISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            tagsLayout.setVisibility(android.view.View.INVISIBLE);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the card layout doesn't shift
        // between rows.
        iv_parter_ship.setVisibility(data.getSafeguard() ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        // The head portrait path is joined to the static domain; Glide shows the default avatar
        // while loading or on failure and crops the image to a circle.
        header = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, data.getHeadPortrait());
        GlideApp.with(mContext).load(header).placeholder(io.rong.recognizer.R.drawable.x_uc_grzx_mrtx).circleCrop().into(iv_profile_img);

        // Favorite matching only runs for a logged-in user; otherwise the flag comes solely from
        // the entity.
        if (LoginManager.getInstance().isLogin()) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("fl", Context.MODE_PRIVATE);
            String result = sharedPreferences.getString("result", "");
            if (result.startsWith("{")) {
                try {
                    // Building a JSONObject first makes malformed cache text throw JSONException
                    // and skip the Gson parse, so ids keeps its previous list.
                    JSONObject object = new JSONObject(result);
                    String d = object.optString("d");
                    ResultCom resultCom = GsonUtil.fromJson(result, ResultCom.class);
                    ids = resultCom.getD();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                LDebug.o(this, "ids = " + ids.get(i));
                // Ids are compared as strings. A match sets the flag on the passed entity itself.
                // Only a confirmed removal in deleteFavorite sets it back to false.
                if (TextUtils.equals(data.getLawyerId() + "", ids.get(i) + "")) {
                    data.setIsFavorite(true);
                }
            }
        }

        // Read back from the entity, so a flag set true by an earlier bind of the same entity
        // persists even if the cache no longer lists the id.
        isFavorite = data.getIsFavorite();
        Log.i("zg", isFavorite + "");
        if (isFavorite) {
            iv_favorite.setBackgroundResource(R.drawable.bg_garyround);
            iv_favorite.setText("取消收藏");
            iv_favorite.setTextColor(Color.parseColor("#666666"));
        } else {
            iv_favorite.setBackgroundResource(R.drawable.bg_07e);
            iv_favorite.setText("收藏");
            iv_favorite.setTextColor(Color.parseColor("#3078ED"));
        }
        // Online state is two comma-separated fields; either being "1" shows "接单中". The -1 limit
        // keeps trailing empty fields, so "1," splits to ["1",""] and split[1] exists; without it
        // the array would have one element and split[1] would throw. "0,1" shows "接单中", "0,0"
        // shows "离开".
        if(data.getOnline()!=null && data.getOnline().contains(",")){
            String[] split = data.getOnline().split(",", -1);
            if(TextUtils.equals("1",split[0])||"1".equals(split[1])){
                is_online.setText("接单中");
                is_online.setTextColor(Color.parseColor("#29C8A7"));
            }else {
                is_online.setText("离开");
                is_online.setTextColor(Color.parseColor("#999999"));
            }
        }else {
            is_online.setText("离开");
            is_online.setTextColor(Color.parseColor("#999999"));
        }

        /**
         *  设置律师评价星级
         */
        rb_lawyer_evaluate.setRating((float) (data.getCriticism()==0? 4.0:data.getCriticism()));
        // The label matches the bar: a zero rating shows as "4.0星" with four stars, any other
        // value with one decimal, e.g. 4.5 gives "4.5星".
        String str_level = (data.getCriticism()==0?"4.0星":String.format("%.1f星",data.getCriticism()));
        tv_xingji.setText(str_level);
    }

    /**
     * Favorite lawyer ids from the cached response; shared across binds of this view and replaced
     * only when the cache parses.
     */
    private List<Long> ids = new ArrayList<>();

    /**
     * 删除收藏
     */
    private void deleteFavorite() {
        ((BaseActivity) mContext).showLoading();
        // "k" carries the login token and "userLawId" the bound lawyer; getUserEntity is called
        // without a null check, so this relies on the login check made before the click.
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userLawId", lawyerId + "");
        MyDao.deleteFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    // The response is JSON with a boolean "s" for success and "m" holding the
                    // server's message.
                    JSONObject object = new JSONObject(result.getData());
                    boolean s = object.optBoolean("s");
                    String m = object.optString("m");
                    if (s) {
                        // Refreshes the cached favorites so the next setData no longer finds this
                        // id and marks it again.
                        getLawyerList();
                        ((BaseActivity) mContext).showToast("您已取消收藏。", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The list callback runs only when the toast is dismissed and
                                // isshoucangjia is true; in that case setCallBack must have been
                                // called, or mCallBack is null.
                                if (isshoucangjia) {
                                    mCallBack.refreshList();
                                }
                            }
                        });


                        iv_favorite.setBackgroundResource(R.drawable.bg_07e);
                        iv_favorite.setText("收藏");
                        iv_favorite.setTextColor(Color.parseColor("#3078ED"));
                        isFavorite = false;
                        // Clears the bound entity's flag, which the cache match in setData can
                        // only set to true.
                        searchLawyerResult.setIsFavorite(false);
                    } else {
                        ((BaseActivity) mContext).showToast(m);
                        // On refusal the state stays "favorited", so the next click retries the
                        // delete.
                        isFavorite = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).showToast(result.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, map);
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        ((BaseActivity) mContext).showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Same parameters as the delete request: the token and the bound lawyer id.
        map.put("userLawId", lawyerId + "");
        MyDao.addFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject object = new JSONObject(result.getData());
                    String m = object.optString("m");
                    boolean s = object.optBoolean("s");
                    if (s) {
                        // Rewrites the favorites cache so later binds of this lawyer find the id
                        // and show it as favorited.
                        getLawyerList();
                        ((BaseActivity) mContext).showToast("您已成功收藏。");
                        iv_favorite.setBackgroundResource(R.drawable.bg_garyround);
                        iv_favorite.setText("取消收藏");
                        iv_favorite.setTextColor(Color.parseColor("#666666"));
                        // Only the view's flag changes here; the entity's flag becomes true at the
                        // next bind that finds the id in the refreshed cache.
                        isFavorite = true;
                    } else {
                        ((BaseActivity) mContext).showToast(m);
                        // On refusal the button stays in the add state, so the next click retries
                        // the add.
                        isFavorite = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) mContext).cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) mContext).showToast(result.getMsg());
                ((BaseActivity) mContext).cancelLoading();
            }
        }, map);
    }


    /**
     * Each part may be "code|name"; the text after the first "|" is kept, and a part without "|"
     * is kept whole because indexOf gives -1 and substring starts at 0. For "a|X", "b|Y", "c|Z"
     * the result is "X-Y-Z"; with an empty area it is "X-Y". Combinations the checks don't cover,
     * such as an empty city with a non-empty area, return the raw province string.
     */
    private String getLinkAdress(String province, String city, String area) {
        String adress = province;
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            adress = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            adress = province.substring(province.indexOf("|") + 1) + "-" + city.substring(city.indexOf("|") + 1) + "-" + area.substring(area.indexOf("|") + 1);
        }
        if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            adress = province.substring(province.indexOf("|") + 1);
        }
        // All three empty gives an empty address, even when province is null.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            adress = "";
        }
        return adress;
    }


    /**
     * Needed before a favorite removal when the row sets isshoucangjia, because the toast's
     * dismiss handler calls back through it.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Fetches the user's favorite lawyers and stores the raw response as the cache setData parses.
     * commit writes synchronously before returning; an error leaves the old cache in place.
     */
    private void getLawyerList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getFavoriteLawyer(requestParams, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                SharedPreferences fl = mContext.getSharedPreferences("fl", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = fl.edit();
                edit.putString("result", result.getData());
                edit.commit();
            }
        });
    }

    /**
     * Lets the hosting list reload itself after a lawyer is removed from favorites.
     */
    public interface CallBack {
        void refreshList();
    }
}
