/*
 * Shows a lawyer's live-stream profile card and wires up its action buttons. The host calls
 * setData with a LawyerDetail. setData fills in the counts, name, certificate label, rating, area,
 * specialties, avatar and favorite label, then calls ininClick, which uses the lawyerId and
 * lawyerName it just stored to set the friend label and attach the click handlers. The favorite
 * button calls addFavorite or deleteFavorite depending on the shared isFavorite flag, which
 * setData, setCollect and both server callbacks keep in step with the button text. The hosting
 * Context must be a BaseActivity, because it is cast to one for loading, toast and login calls.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.live.utils.LiveCount;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorShowLayout extends LinearLayout {
    private View root;
    private TextView anchor_count, anchor_fans, anchor_zan, tv_lawyer_name, tv_lawyer_type, tv_xingji, tv_zan,
            tv_occupation, tv_area, tv_law_type,
            l_anchor_shou, l_anchor_zai, l_anchor_jia, l_anchor_zhao;
    private LinearLayout huali_ll, ll_collect, ll_zhanwei;
    private Context context;
    /**
     * Zero until setData runs. The chat, friend, favorite and profile handlers treat 0 as no
     * lawyer loaded and skip their action.
     */
    private long lawyerId;
    /**
     * Shown as the card name and used as the private-chat title. For certificate type 3 it is the
     * company name when one is set.
     */
    private String lawyerName;
    /**
     * Optional observer told about each press on the chat, friend or favorite button by a
     * logged-in user, before the button acts, with arguments 0, 0 and the pressed view.
     */
    private SelectItemLestener<Integer> listener;
    /**
     * Decides whether the favorite button adds or removes. It matches the button text and is
     * updated by setData, setCollect and the server replies.
     */
    private boolean isFavorite = false;
    private CircleImageView anchor_civ;
    private RatingBar rb_lawyer_evaluate;
    /**
     * Optional callback that receives the new favorite state once the server accepts an add or
     * delete.
     */
    private SetCollectAnchor setCollectAnchor;

    public AnchorShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the lookups below find them.
        root = LayoutInflater.from(context).inflate(R.layout.anchor_show_layout, this);
        anchor_count = (TextView) root.findViewById(R.id.anchor_count);
        anchor_fans = (TextView) root.findViewById(R.id.anchor_fans);
        anchor_zan = (TextView) root.findViewById(R.id.anchor_zan);
        tv_lawyer_name = (TextView) root.findViewById(R.id.tv_lawyer_name);
        tv_lawyer_type = (TextView) root.findViewById(R.id.tv_lawyer_type);
        rb_lawyer_evaluate = (RatingBar) root.findViewById(R.id.rb_lawyer_evaluate);
        tv_lawyer_name = (TextView) root.findViewById(R.id.tv_lawyer_name);
        tv_xingji = (TextView) root.findViewById(R.id.tv_xingji);
        tv_zan = (TextView) root.findViewById(R.id.tv_zan);
        ll_zhanwei = (LinearLayout) root.findViewById(R.id.ll_zhanwei);

        tv_occupation = (TextView) root.findViewById(R.id.tv_occupation);
        tv_area = (TextView) root.findViewById(R.id.tv_area);
        tv_law_type = (TextView) root.findViewById(R.id.tv_law_type);
        l_anchor_zai = (TextView) root.findViewById(R.id.l_anchor_zai);
        l_anchor_zhao = (TextView) root.findViewById(R.id.l_anchor_zhao);
        l_anchor_jia = (TextView) root.findViewById(R.id.l_anchor_jia);//加好友
        l_anchor_shou = (TextView) root.findViewById(R.id.l_anchor_shou);//收藏主播
        anchor_civ = (CircleImageView) root.findViewById(R.id.anchor_civ);
    }

    /**
     * The handlers read the listener field when clicked, so it can be set before or after setData.
     */
    public void setClick(SelectItemLestener listener) {
        this.listener = listener;
    }

    /**
     * Must run after lawyerId and lawyerName are set, because the friend check reads lawyerId
     * immediately and the handlers read both fields when clicked. setData calls it last, and each
     * call replaces the earlier listeners.
     */
    private void ininClick() {
        l_anchor_zai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen instead of opening a chat.
                if (LoginManager.getInstance().isLogin()) {
                    if (listener != null) {
                        listener.onItemClick(0, 0, v);
                    }
                    if (lawyerId != 0) {
                        // The chat title is the name plus the type label in full-width
                        // parentheses: for name "Zhang" and label "X" the title is "Zhang（X）". An
                        // empty label adds nothing.
                        RongIM.getInstance().startPrivateChat(context, "" + lawyerId,
                                lawyerName + (!TextUtils.isEmpty(tv_lawyer_type.getText()) ? "（" + tv_lawyer_type.getText() + "）" : ""));
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
        // The friend state is checked once per setData, using the relationship known at that
        // moment. Existing friends get a disabled button.
        if (SealUserInfoManager.getInstance().isFriendsRelationship("" + lawyerId)) {
            l_anchor_jia.setText("已加好友");
            l_anchor_jia.setEnabled(false);
        } else {
            l_anchor_jia.setText("  加好友  ");
            l_anchor_jia.setEnabled(true);
        }
        l_anchor_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    if (listener != null) {
                        listener.onItemClick(0, 0, v);
                    }
                    if (lawyerId != 0) {
                        ((BaseActivity) context).showLoading();
                        // The add-friend helper receives the current user's id, the lawyer's id
                        // and the button view.
                        AddFriend.addFriend(context, LoginManager.getInstance().getUserEntity().getId(), lawyerId, l_anchor_jia);
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
        l_anchor_shou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {

                    if (listener != null) {
                        listener.onItemClick(0, 0, v);
                    }
                    // The listener has already been notified by this point, even when no lawyer is
                    // loaded.
                    if (lawyerId == 0) return;
                    if (isFavorite) {//取消收藏
                        deleteFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
        // Unlike the other buttons, opening the profile needs no login. The lawyer is passed in
        // the "id" extra.
        anchor_civ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lawyerId != 0) {
                    Intent intent = new Intent(context, LawyerDetailActivity3.class);
                    intent.putExtra("id", lawyerId);
                    context.startActivity(intent);
                }
            }
        });
        l_anchor_zhao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users only see a toast message. No order request is made from here.
                if (LoginManager.getInstance().isLogin()) {
                    ((BaseActivity) context).showToast("请您登录“示例平台”网站或用户版APP进行下单。", 2000);

                } else {
                    IntentUtil.startLoginActivity((BaseActivity) context);
                }
            }
        });
    }

    /**
     * getLawyerInfoVo() and its getAreaResponseVo() are used without null checks, so both must be
     * present.
     */
    public void setData(LawyerDetail mLawyerDetail) {
        this.lawyerId = mLawyerDetail.getLawyerInfoVo().getLawyerId();
        // For certificate type 3 the display name is the company, falling back to the personal
        // name when the company is empty. Other types use the name directly.
        if (mLawyerDetail.getLawyerInfoVo().getCertificateTypeId() == 3) {
            this.lawyerName = TextUtils.isEmpty(mLawyerDetail.getLawyerInfoVo().getCompany()) ? mLawyerDetail.getLawyerInfoVo().getName() : mLawyerDetail.getLawyerInfoVo().getCompany();
        } else {
            this.lawyerName = mLawyerDetail.getLawyerInfoVo().getName();
        }
        anchor_count.setText(LiveCount.getUserSize(mLawyerDetail.getViewsNumbers()));
        anchor_fans.setText(LiveCount.getUserSize(mLawyerDetail.getFavoritesNum()));
        anchor_zan.setText(LiveCount.getUserSize(mLawyerDetail.getSupport()));
        tv_lawyer_name.setText(lawyerName);
        LawyerDetail.LawyerInfoVo lawyerInfo = mLawyerDetail.getLawyerInfoVo();
        // Organisations hide the type label. For individuals, types 1 and 2 set their own labels,
        // and any other or null type leaves the previous text in place.
        if (!lawyerInfo.getIsOrg()) {
            tv_lawyer_type.setVisibility(VISIBLE);
            if (lawyerInfo.getCertificateTypeId() != null) {
                if (lawyerInfo.getCertificateTypeId() == 1) {
                    tv_lawyer_type.setText("律师");
                }
                if (lawyerInfo.getCertificateTypeId() == 2) {
                    tv_lawyer_type.setText("法律执业者");
                }
            }
        } else {
            tv_lawyer_type.setVisibility(GONE);
        }
        // A praise count that is null or 0 hides the counter. Otherwise the value is truncated to
        // int before formatting.
        if (mLawyerDetail.getPraise() != null && mLawyerDetail.getPraise() != 0) {
            tv_zan.setVisibility(VISIBLE);
            tv_zan.setText(LiveCount.getUserSize((int) mLawyerDetail.getPraise()));
        } else {
            tv_zan.setVisibility(GONE);
        }
        // An empty start-of-practice value shows a zero-years text instead of a blank.
        if (TextUtils.isEmpty(lawyerInfo.getStartOccupation())) {
            tv_occupation.setText("执业0年");
        } else {
            tv_occupation.setText(lawyerInfo.getStartOccupation());
        }
        String area = "";

        // Each part keeps only the text after its first '|'; if there is no '|', indexOf gives -1
        // and the whole string is kept. Example: province "x|Guangdong", city "y|Guangzhou" and an
        // empty district give "Guangdong-Guangzhou". An empty province also skips city and
        // district, leaving only the label prefix.
        area = TextUtils.isEmpty(lawyerInfo.getAreaResponseVo().getProvince()
        ) ? area : area + lawyerInfo.getAreaResponseVo().getProvince().substring(
                lawyerInfo.getAreaResponseVo().getProvince().indexOf("|") + 1) + (TextUtils.isEmpty(lawyerInfo.getAreaResponseVo().getCity()
        ) ? "" : ("-" + lawyerInfo.getAreaResponseVo().getCity().substring(
                lawyerInfo.getAreaResponseVo().getCity().indexOf("|") + 1)))
                + (TextUtils.isEmpty(lawyerInfo.getAreaResponseVo().getDistrict()
        ) ? "" : ("-" + lawyerInfo.getAreaResponseVo().getDistrict().substring(
                lawyerInfo.getAreaResponseVo().getDistrict().indexOf("|") + 1)));
        tv_area.setText("地区：" + area);
        // Each non-empty name is appended with '、', and the trailing one is then cut off: names
        // "A", "", "B" give "A、B". All-empty names give "--". An empty list leaves the label
        // untouched, and a null list shows "--".
        if (lawyerInfo.getUserServiceType() != null) {
            if (lawyerInfo.getUserServiceType().size() > 0) {
                tv_law_type.setVisibility(VISIBLE);
                String str = "";
                for (int i = 0; i < lawyerInfo.getUserServiceType().size(); i++) {
                    str = str + (TextUtils.isEmpty(lawyerInfo.getUserServiceType().get(i)
                    .getName()) ? ""
                            : lawyerInfo.getUserServiceType().get(i)
                            .getName() + "、");
                }
                String mListString = str.isEmpty() ? "--" : str.substring(0, str.length() - 1);
                tv_law_type.setText("专长:" + mListString);
            }
        } else {
            tv_law_type.setText("专长:--" + "");
        }
        // The flag is set from the server data so the next press adds or deletes to match the
        // label set below.
        isFavorite = mLawyerDetail.isFavorite();
        if (mLawyerDetail.isFavorite()) {
            l_anchor_shou.setText("取消收藏");
        } else {
            l_anchor_shou.setText("收藏主播");
        }
        // A missing profile path is replaced by "" before merging. The default avatar drawable is
        // supplied through the display options.
        ImageLoader.getInstance().displayImage(
                UrlConstant.getMergedURL(
                        UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                        TextUtils.isEmpty(lawyerInfo.getProfileImage()) ? ""
                                : lawyerInfo.getProfileImage()), anchor_civ, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        // A null score leaves the rating bar and text unchanged. A score of 0 shows as 4.0. Any
        // other score is formatted to one decimal, so 4.56 shows as "4.6星".
        if (mLawyerDetail.getCriticism() != null) {
            rb_lawyer_evaluate.setRating((float) (mLawyerDetail.getCriticism() == 0 ? 4.0 : mLawyerDetail.getCriticism()));
            String star = "";
            if (mLawyerDetail.getCriticism() == 0) {
                star = "4.0星";
            } else {
                star = String.format("%.1f星", mLawyerDetail.getCriticism());
            }
            tv_xingji.setText(star);
        }
        // Click handlers are attached only here, so the buttons do nothing until setData has run.
        ininClick();
    }

    /**
     * Marks the anchor as favorited locally, without a server call. It does nothing if the
     * favorite button was not found.
     */
    public void setCollect() {
        if (l_anchor_shou != null) {
            isFavorite = true;
            l_anchor_shou.setText("取消收藏");
        }
    }

    /**
     * Sends the token as "k" and the lawyer id as "userLawId". The reply data is parsed as JSON:
     * boolean "s" means success and string "m" holds the refusal message.
     */
    private void deleteFavorite() {
        ((BaseActivity) context).showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userLawId", lawyerId + "");
        MyDao.deleteFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject json = new JSONObject(result.getData());
                    boolean s = json.optBoolean("s");
                    String m = json.optString("m");
                    // On success the flag, button text and callback change together. On refusal
                    // isFavorite stays true, so the next press tries to delete again.
                    if (s) {
                        ((BaseActivity) context).showToast("您已取消收藏主播。", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        isFavorite = false;
                        l_anchor_shou.setText("收藏主播");
                        if(setCollectAnchor!=null){
                            setCollectAnchor.collectAnchor( false);
                        }
                    } else {
                        ((BaseActivity) context).showToast(m);
                        isFavorite = true;
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the state unchanged. Loading is still cancelled
                    // below because that call sits outside the try.
                    e.printStackTrace();
                }
                ((BaseActivity) context).cancelLoading();
            }

            // Transport errors leave isFavorite and the button text as they were.
            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) context).showToast(result.getMsg());
                ((BaseActivity) context).cancelLoading();
            }
        }, map);
    }

    /**
     * Uses the same request parameters and reply format as deleteFavorite, with the outcomes
     * reversed.
     */
    private void addFavorite() {
        ((BaseActivity) context).showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userLawId", lawyerId + "");
        MyDao.addFavorite(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject json = new JSONObject(result.getData());
                    String m = json.optString("m");
                    if (json.optBoolean("s")) {
                        ((BaseActivity) context).showToast("您已成功收藏主播。");
                        isFavorite = true;
                        l_anchor_shou.setText("取消收藏");
                        if(setCollectAnchor!=null){
                            setCollectAnchor.collectAnchor( true);
                        }
                    } else {
                        ((BaseActivity) context).showToast(m);
                        // A refused add leaves the button in add mode.
                        isFavorite = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) context).cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) context).showToast(result.getMsg());
                ((BaseActivity) context).cancelLoading();
            }
        }, map);
    }

    public void setCollectAnchor(SetCollectAnchor setCollectAnchor) {
        this.setCollectAnchor = setCollectAnchor;
    }

    /**
     * Implemented by the host to learn the confirmed favorite state. It is called only from the
     * success branches of addFavorite and deleteFavorite.
     */
    public interface SetCollectAnchor {
        void collectAnchor(boolean isCollect);
    }
}
