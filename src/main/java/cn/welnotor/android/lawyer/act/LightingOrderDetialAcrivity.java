/*
 * Shows one order's details and lets the signed-in account act on it. On create the order number
 * comes from the launching intent, and requestdata fetches the details through LightOrderDao. The
 * JSON "d" object is parsed into detaild, and orderstate fills the views, choosing panels and
 * buttons by the state id. Every later action reads detaild: taking the order and dialing,
 * confirming service, replying to an appraisal, deleting, chatting or adding a friend. Each server
 * call sends the login token under key "k" and reads a boolean "s" as success. Confirm, reply and
 * delete finish the screen when they succeed.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailBean1;
import cn.welnotor.android.lawyer.util.AudioUtils;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.RatingBarView;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LightingOrderDetialAcrivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView tv_order_state;
    private TextView tv_order_time;
    private TextView tv_layer_name;
    private TextView kehuwen_tv_state;
    private EditText serviceeditext;
    private ImageView iv_layer_photo;
    private TextView tv_no_layer;

    //实际退款
    private TextView tv_back_money;
    private TextView tv_evaluate;
    private TextView tv_layer_xuqiu;
    private TextView tv_order_number;
    private TextView tv_tuikuan;
    private TextView tv_order_price;
    private TextView tv_layer_phone;
    private TextView kehuwen_tv;
    private ImageView iv_send_mail;
    private ImageView ivAddFriend;
    private ImageView iv_yuyin;
    private LinearLayout ll_layer;
    private LinearLayout youhuifu_ll;
    private RelativeLayout kehuwen_rl;
    private LinearLayout ll_back;
    private LinearLayout tuikuanC_ll;
    private LinearLayout lvshi_ll;
    private Button btn_next;
    private Button btn_delect;
    private Button btn_zhidian;
    private TextView tv_change_evaluate;
    private RatingBarView rb_attitude;
    private TextView tv_back_why;
    private RatingBarView rb_efficiency;
    private RatingBarView rb_quality;
    private TextView tv_layer_evaluate;
    private LinearLayout ll_evaluate;
    private View viewVis;
    /**
     * Built once in onCreate; showDialog later puts clean_dialog into its window, so it serves
     * only as the delete confirmation.
     */
    private Dialog dialog;
    /**
     * Inflated once and reused each time delete is tapped. Its cancel text only dismisses; its
     * clean text runs deleteOrder and then dismisses.
     */
    private View clean_dialog;
    private TextView tv_cancel;
    private TextView tv_clean;
    /**
     * Starts as the intent extra "orderNo". orderstate overwrites it with the server's
     * detaild.getOrderNo().
     */
    private String orderNo;
    /**
     * Null until the first fetch whose response has "s" true. onRestart checks for that null, and
     * most actions read it directly.
     */
    private OrderDetailBean1 detaild;
    /**
     * Set only after grabOrder succeeds. From then on callTo dials directly whatever the state id
     * says.
     */
    private boolean isCall;
    /**
     * Set by orderstate when the audio length is non-zero, before the state switch runs, so
     * waitCall sees the right value.
     */
    private boolean isAudio;
    /**
     * False until the first tap on tv_change_evaluate, which only reveals the editor. Every tap
     * after that submits.
     */
    private boolean isReply;
    /**
     * Created lazily by playAudio; onPause and onDestroy stop it if it is playing.
     */
    private AudioUtils mPlayerUtil;
    /**
     * iv_yuyin's drawable, cast in initView, so the layout must give that view an
     * AnimationDrawable or the cast throws. Started when playback starts; stopped and rewound to
     * frame 0 when it stops.
     */
    private AnimationDrawable drawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lighting_order_detial_acrivity);
        initView();
        init();
        // The listeners below read the dialog field only when clicked, so creating dialog
        // afterwards at the end of onCreate is enough.
        clean_dialog = View.inflate(this, R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(R.id.tv_clean);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrder();
                dialog.dismiss();
            }
        });
        // Created empty here; showDialog supplies its content.
        dialog = new AlertDialog.Builder(this).create();
    }
    private void initView(){
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        viewVis = findViewById(R.id.viewVis);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_layer_name = (TextView) findViewById(R.id.tv_layer_name);
        kehuwen_tv_state = (TextView) findViewById(R.id.kehuwen_tv_state);
        serviceeditext = (EditText) findViewById(R.id.serviceeditext);
        iv_layer_photo = (ImageView) findViewById(R.id.iv_layer_photo);
        tv_no_layer = (TextView) findViewById(R.id.tv_no_layer);
        tv_back_money = (TextView) findViewById(R.id.tv_back_money);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        tv_layer_xuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_tuikuan = (TextView) findViewById(R.id.tv_tuikuan);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_layer_phone = (TextView) findViewById(R.id.tv_layer_phone);
        kehuwen_tv = (TextView) findViewById(R.id.kehuwen_tv);
        iv_send_mail = (ImageView) findViewById(R.id.iv_send_mail);
        ivAddFriend = (ImageView) findViewById(R.id.ivAddFriend);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
        ll_layer = (LinearLayout) findViewById(R.id.ll_layer);
        youhuifu_ll = (LinearLayout) findViewById(R.id.youhuifu_ll);
        kehuwen_rl = (RelativeLayout) findViewById(R.id.kehuwen_rl);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tuikuanC_ll = (LinearLayout) findViewById(R.id.tuikuanC_ll);
        lvshi_ll = (LinearLayout) findViewById(R.id.lvshi_ll);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_delect = (Button) findViewById(R.id.btn_delect);
        btn_zhidian = (Button) findViewById(R.id.btn_zhidian);
        tv_change_evaluate = (TextView) findViewById(R.id.tv_change_evaluate);
        rb_attitude = (RatingBarView) findViewById(R.id.rb_attitude);
        tv_back_why = (TextView) findViewById(R.id.tv_back_why);
        rb_efficiency = (RatingBarView) findViewById(R.id.rb_efficiency);
        rb_quality = (RatingBarView) findViewById(R.id.rb_quality);
        tv_layer_evaluate = (TextView) findViewById(R.id.tv_layer_evaluate);
        ll_evaluate = (LinearLayout) findViewById(R.id.ll_evaluate);

        // All these views send clicks to onClick, which switches on the view id. kehuwen_rl, not
        // iv_yuyin, is what starts audio.
        btn_delect.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_send_mail.setOnClickListener(this);
        ivAddFriend.setOnClickListener(this);
        tv_change_evaluate.setOnClickListener(this);
        btn_zhidian.setOnClickListener(this);
        kehuwen_rl.setOnClickListener(this);

        drawable = (AnimationDrawable) iv_yuyin.getDrawable();
    }
    private void init() {
        setTitleText("订单详情");
        Intent it = getIntent();
        // May be null if the extra is absent; requestdata handles that case.
        orderNo = it.getStringExtra("orderNo");
        requestdata();
    }
    private void requestdata() {
        // TextUtils.equals returns true here only when orderNo is null. An empty string passes
        // this check and then skips the map entry below.
        if (TextUtils.equals(null, orderNo)) {
            showToast("订单号为空");
        } else {
            if (isNetworkAvailable()) {
                Map<String, Object> ht = new HashMap<>();
                // With orderNo "" no "orderNo" key is added, but orderNo is still passed to the
                // DAO as its own argument.
                if (!TextUtils.isEmpty(orderNo)) {
                    ht.put("orderNo", orderNo);
                }
                // The token sent with every request in this activity under the same "k" key.
                ht.put("k", LoginManager.getInstance().getUserEntity().getToken());
                showLoading();
                LightOrderDao.OrderDetail(new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if (!TextUtils.isEmpty(result.getData())) {
                            cancelLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData());
                                // getBoolean throws if "s" is missing; the catch below swallows
                                // it. A false "s" leaves detaild and the views unchanged.
                                Boolean success = jsonObject.getBoolean("s");
                                if (success) {//true
                                    JSONObject d = jsonObject.getJSONObject("d");
                                    // Gson maps the "d" object onto OrderDetailBean1. Any
                                    // exception thrown inside orderstate is also caught by the
                                    // catch below, leaving the views partly filled.
                                    detaild = GsonUtil.fromJson(d.toString(), OrderDetailBean1.class);
                                    orderstate();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {
                        showToast("服务器繁忙，请稍后重试。。。");
                        cancelLoading();
                    }
                }, ht, orderNo);
            } else {
                // Offline gets the same toast as a server error.
                cancelLoading();
                showToast("服务器繁忙，请稍后重试。。。");
            }
        }
    }

    private void setPlace(OrderDetailBean1 dtl){
        // A non-empty trading place shows the in-person service text and the place line. Otherwise
        // the place line is hidden.
        if(!TextUtils.isEmpty(dtl.getTradingPlace())){
            TextView tv_fs_va = (TextView)findViewById(R.id.tv_fs_va);
            tv_fs_va.setText("需要律师当面服务");
            TextView tv_fs_place = (TextView)findViewById(R.id.tv_fs_place);
            tv_fs_place.setText("服务地点："+dtl.getTradingPlace());
        } else {
            TextView tv_fs_va = (TextView)findViewById(R.id.tv_fs_va);
            tv_fs_va.setText("无需律师当面服务");
            TextView tv_fs_place = (TextView)findViewById(R.id.tv_fs_place);
            tv_fs_place.setVisibility(View.GONE);
        }
    }

    private void orderstate() {
        String createTime = "";
        // A create time of 0 counts as absent and shows an empty string.
        if (detaild.getCreateTime() != 0) {
            createTime = DateUtil.parserTimeLongToString1(detaild.getCreateTime());
        }
        orderNo = detaild.getOrderNo();
        tv_order_time.setText(createTime);
        // The shown number comes from the nested order, while orderNo comes from the top-level
        // detail.
        tv_order_number.setText(detaild.getOrder().getOrderNo());
        // The total is in the smallest currency unit, divided by 100. For example, 1500 gives
        // 15.0, which equals its int, so "¥15" is shown; 1550 gives 15.5, shown as "¥15.5".
        double price = (double) detaild.getOrder().getTotalCost() / 100;
        if ((int) price == price) {
            tv_order_price.setText("¥" + (int) price);
        } else {
            tv_order_price.setText("¥" + price);
        }
        // The int length turned into text, e.g. 12 becomes "12" and is shown as 12″.
        String auLen = "" + detaild.getAudioLength();
        // Runs before the state switch, so the name, photo and requirement text appear for every
        // state.
        requirementDescription();
        
        if (!TextUtils.isEmpty(auLen)) {
            // A non-zero length shows the audio row and sets isAudio. A zero length hides it and
            // enables btn_zhidian straight away.
            if (detaild.getAudioLength() != 0) {
                kehuwen_rl.setVisibility(View.VISIBLE);
                kehuwen_tv.setText(auLen + "″");
                isAudio = true;
            } else {
                kehuwen_rl.setVisibility(View.GONE);
                btn_zhidian.setEnabled(true);
                btn_zhidian.setClickable(true);
            }
        } else {
            kehuwen_rl.setVisibility(View.GONE);
            btn_zhidian.setEnabled(true);
            btn_zhidian.setClickable(true);
        }

        // Each branch below decides what phone text to show. An empty value becomes null, and
        // setText(null) leaves the field blank.
        String userPhone = detaild.getUserPhone();
        if (detaild.getStateId() != 0) {
            switch (detaild.getStateId()) {
                case 38:
                    tv_order_state.setText("退款处理中");
                    tv_order_state.setTextColor(Color.parseColor("#fb190e"));
                    // Reads getOrderMediate() without a check, so state 38 relies on that record
                    // being present.
                    aRefundProcessing();
                    if (TextUtils.isEmpty(userPhone)) {
                        userPhone = null;
                    }
                    break;
                case 36:
                    tv_order_state.setText("等待接单");
                    tv_order_state.setTextColor(Color.parseColor("#0191da"));
                    waitCall();
                    if (!TextUtils.isEmpty(userPhone)) {
                        // Masks the middle four of the first run of 3+4+4 digits, e.g. 12345678901
                        // becomes 123****8901. The full number appears only after callPhone.
                        userPhone = userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    } else {
                        userPhone = null;
                    }
                    break;
                case 37:
                    tv_order_state.setText("服务完成尚待确认");
                    tv_order_state.setTextColor(Color.parseColor("#f59701"));
                    if (TextUtils.isEmpty(userPhone)) {
                        userPhone = null;
                    }
                    break;
                case 39:
                    tv_order_state.setText("订单结束");
                    tv_order_state.setTextColor(Color.parseColor("#f59701"));
                    orderStop();
                    if (TextUtils.isEmpty(userPhone)) {
                        userPhone = null;
                    }
                    break;
                case 42:
                    tv_order_state.setText("订单流标");
                    tv_order_state.setTextColor(Color.parseColor("#0191da"));
                    // State 42 never shows a phone.
                    userPhone = null;
                    break;
                case 50:
                    tv_order_state.setText("等待接单");
                    tv_order_state.setTextColor(Color.parseColor("#0191da"));
                    // Same label and color as 36, but the button setup differs and the phone is
                    // shown unmasked.
                    waitCall1();
                    if (TextUtils.isEmpty(userPhone)) {
                        userPhone = null;
                    }
                    break;
                default:
                    // Unlisted states and a state id of 0 both blank the phone.
                    userPhone = null;
                    break;
            }
        } else {
            userPhone = null;
        }
        tv_layer_phone.setText(userPhone);
        setPlace(detaild);
        //是否已添加好友
        if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }

    }

    private void waitCall1() {//只能点击 点直点
        // Unlike waitCall, enables btn_zhidian whether or not there is audio, and also shows
        // btn_next.
        btn_zhidian.setVisibility(View.VISIBLE);

        btn_next.setVisibility(View.VISIBLE);
        btn_zhidian.setBackgroundColor(Color.parseColor("#1cbd11"));
        btn_zhidian.setEnabled(true);
        btn_zhidian.setClickable(true);

        kehuwen_tv_state.setText("点击重听");
        // Edits the existing params in place to 150dp by 38dp, the same size the audio stop
        // callback sets.
        ViewGroup.LayoutParams layoutParams = kehuwen_rl.getLayoutParams();
        layoutParams.height = diptopx(LightingOrderDetialAcrivity.this, 38.f);
        layoutParams.width = diptopx(LightingOrderDetialAcrivity.this, 150.f);
    }

    private void waitCall() {
        btn_zhidian.setVisibility(View.VISIBLE);
        // With audio, btn_zhidian is grey and disabled until a playback stop with code 0 turns it
        // green. Without audio it stays as orderstate left it, which is enabled.
        if (isAudio) {//不为空听完之后可点直点  为空可以直接点击
            btn_zhidian.setBackgroundColor(Color.parseColor("#b5b5b5"));
            btn_zhidian.setEnabled(false);
            btn_zhidian.setClickable(false);

            kehuwen_tv_state.setText("听完需求后方可致电");
            ViewGroup.LayoutParams layoutParams = kehuwen_rl.getLayoutParams();
            layoutParams.height = diptopx(LightingOrderDetialAcrivity.this, 38.f);
            // 220dp here versus 150dp after listening.
            layoutParams.width = diptopx(LightingOrderDetialAcrivity.this, 220.f);
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds half up. For example, 150dp at
     * density 2.0 gives 300.5, truncated to 300.
     */
    public static int diptopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void requirementDescription() {
        lvshi_ll.setVisibility(View.VISIBLE);
        SpannableString spanString = new SpannableString("需求描述：" + detaild.getOrderTitle());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Colors the first 5 characters, the label prefix, #333333; the title after it keeps the
        // view's own color. A null title is concatenated as "null".
        spanString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_layer_xuqiu.setText(spanString);
        String userName = detaild.getUserName();
        tv_layer_name.setText(userName);

        String userPhotoUri = detaild.getUserPhoto();
        // Loads the photo only when a path exists, joining it to the static domain, with the
        // default avatar as the image option.
        if (!TextUtils.isEmpty(userPhotoUri)) {
            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(
                            UrlConstant.BASE_DOMAIN_NAME_U_STATIC, userPhotoUri),
                    iv_layer_photo,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
    }

    @Override
    protected void onPause() {
        // Stops audio whenever the screen leaves the foreground.
        if (mPlayerUtil!=null && mPlayerUtil.isPlaying()){
            mPlayerUtil.stopPlay();
        }
        super.onPause();
    }

    private void aRefundProcessing() {
        tuikuanC_ll.setVisibility(View.VISIBLE);
        viewVis.setVisibility(View.VISIBLE);
        // Needs a non-null mediate record; a null one throws inside orderstate and is swallowed by
        // the fetch's catch.
        SpannableString spanString = new SpannableString("申请退款原因：" + detaild.getOrderMediate().getBsNote());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        // 7 characters is exactly the refund-reason label prefix.
        spanString.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tuikuan.setText(spanString);
    }

    private void orderStop() {
        btn_delect.setVisibility(View.VISIBLE);
        // With a mediate record the refund panel is shown; without one the appraisal panel is
        // shown, and that branch requires getOrderAppraise() to be non-null.
        if (detaild.getOrderMediate() != null) {
            ll_back.setVisibility(View.VISIBLE);
            // An empty note falls back to a fixed text saying the order timed out and was refunded
            // automatically.
            if (TextUtils.isEmpty(detaild.getOrderMediate().getBsNote())) {
                SpannableString spanString = new SpannableString("申请退款原因：因服务方未及时响应，订单超时自动退款。");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                spanString.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_back_why.setText(spanString);
            } else {
                SpannableString spanString = new SpannableString("申请退款原因：" + detaild.getOrderMediate().getBsNote());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
                spanString.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_back_why.setText(spanString);
            }
            // The refund is in units of 1/100, like the price. For example, 2000 gives "20元" and
            // 1999 gives "19.99元".
            float refund = (float) detaild.getOrderMediate().getRefundMoney() / 100;//退款金额
            if ((int) refund == refund) {
                tv_back_money.setText((int) refund + "元");
            } else {
                tv_back_money.setText(refund + "元");
            }
        } else {
            ll_evaluate.setVisibility(View.VISIBLE);
            // Ratings are shown read-only.
            rb_efficiency.setClickable(false);
            rb_attitude.setClickable(false);
            rb_quality.setClickable(false);
            rb_efficiency.setStar(detaild.getOrderAppraise().getServiceEfficiency(), true);
            rb_attitude.setStar(detaild.getOrderAppraise().getServiceAttitude(), true);
            rb_quality.setStar(detaild.getOrderAppraise().getServiceQuality(), true);
            // Appraisal text shows the edit/reply link. An existing lawyer reply, checked
            // afterwards, hides the link again and shows the reply block.
            if (!TextUtils.isEmpty(detaild.getOrderAppraise().getContent())) {
                tv_evaluate.setText(detaild.getOrderAppraise().getContent());
                tv_change_evaluate.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(detaild.getOrderAppraise().getLawyerReply())) {
                tv_layer_evaluate.setText(detaild.getOrderAppraise().getLawyerReply());
                tv_change_evaluate.setVisibility(View.GONE);
                youhuifu_ll.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // callTo decides between dialing and taking the order first.
            case R.id.btn_zhidian:
                callTo();//点直点
                break;
            case R.id.btn_next:
                affirmService();//确认服务
                break;
            case R.id.ivAddFriend:
                // Logged-out users are sent to login. Logged-in users need loaded details with a
                // non-zero user id, or the tap does nothing.
                if (LoginManager.getInstance().isLogin()) {
                    if (detaild != null && detaild.getUserId() != 0) {
                        showLoading();
                        AddFriend.addFriend(this, LoginManager.getInstance().getUserEntity().getId(), detaild.getUserId(), ivAddFriend);
                    }
                } else {
                    IntentUtil.startLoginActivity(this);
                }

                break;
            case R.id.iv_send_mail:
                if (LoginManager.getInstance().isLogin()) {
                    if (detaild != null && detaild.getUserId() != 0) {
                        // Opens a private chat keyed by the user id as a string, titled with the
                        // name plus a customer suffix.
                        RongIM.getInstance().startPrivateChat(this, detaild.getUserId() + "", detaild.getUserName() + "（客户）");
                    }
                } else {
                    IntentUtil.startLoginActivity(this);
                }
                break;
            case R.id.btn_delect:
                // Only shows the confirmation; deletion runs from the dialog's clean button.
                showDialog(clean_dialog);//删除弹框
                break;
            case R.id.kehuwen_rl:
                playAudio();
                break;
            case R.id.tv_change_evaluate:
                // First tap reveals the editor and relabels the link as submit. Any later tap
                // sends the editor's current text through replyOrder.
                tv_change_evaluate.setText("提交");
                serviceeditext.setVisibility(View.VISIBLE);
                String str = serviceeditext.getText().toString();
                if (isReply == false) {//修改回复
                    isReply = true;
                } else {//提交数据
                    replyOrder(str);
                    isReply = true;
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 详情尚未加载成功时无法判断好友关系
        if (detaild == null) {
            return;
        }
        // Runs each time the stopped activity returns, so a friendship made on another screen
        // updates the icon.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }
    }

    private void affirmService() {
        // Loading is shown before the network check; each branch below hides it.
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> ht = new HashMap<>();
            // Uses the top-level order number and always sends an empty "context".
            ht.put("orderNo", detaild.getOrderNo());
            ht.put("context", "");
            ht.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.affirmOrder(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        boolean isok = json.getBoolean("s");
                        // A true "s" closes the screen; false keeps it open with a toast.
                        if (isok) {
                            cancelLoading();
                            finish();
                        } else {
                            cancelLoading();
                            showToast("确认失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, ht);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }

    }


    private void callTo() {
        // States 37, 38, 39 and 50, or an earlier successful grab, dial at once. State 36 must
        // grab first. Any other state does nothing. For example, at state 36 the first tap grabs;
        // after success the next tap dials, because isCall is set.
        if (detaild.getStateId() == 37 || detaild.getStateId() == 38
                || detaild.getStateId() == 39 || detaild.getStateId() == 50 || isCall) {
            callPhone();
        } else if (detaild.getStateId() == 36) {
            lawpergrabASingle();
        }
    }
    //接单/开启订单  点直点
    private void lawpergrabASingle() {
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> ht = new HashMap<>();
            // Sends the nested order's number, like deleteOrder.
            ht.put("orderNo", detaild.getOrder().getOrderNo());
            ht.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.grabOrder(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        boolean isok = json.getBoolean("s");
                        if (isok) {//接单
                            // Lets later taps skip the grab even though detaild still reports
                            // state 36.
                            isCall = true;//能够接单可以拨打电话
                            cancelLoading();
                            callPhone();
                        } else {
                            String str = getResources().getString(R.string.justcall);
                            cancelLoading();
                            // On refusal, shows the justcall string resource; the cancel listener
                            // passed here finishes the activity.
                            showConfirmDialog(0, "", str, "知道了", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                    LightingOrderDetialAcrivity.this.finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, ht);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }

    }

    //拨打客户电话
    @SuppressLint("MissingPermission")
    private void callPhone() {
        String phoneNum = "tel:" + detaild.getUserPhone();
        if (phoneNum.startsWith("tel:")) {
            try {
                // ACTION_CALL dials without showing the dialer and needs the phone-call
                // permission. Both a missing handler and a refused permission end in the catch.
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum));
                startActivity(phone);
                // After the call starts, btn_next appears and the unmasked number replaces any
                // masked one.
                btn_next.setVisibility(View.VISIBLE);
                String phone1 = detaild.getUserPhone();
                if(!TextUtils.isEmpty(phone1)){
                    tv_layer_phone.setText(phone1);
                }
            } catch (ActivityNotFoundException | SecurityException e) {
                showToast("对不起，您的手机暂未给该功能权限！");
            }
        }
    }

    /** 回复 **/
    private void replyOrder(String replyContent) {
        // Whitespace-only text is rejected before the length check.
        if (TextUtils.isEmpty(serviceeditext.getText().toString().trim())){
            showToast("请您按要求填写（2至250个字）", 2500);
            return;
        }
        // Length is checked on the untrimmed text and must be 2 to 250 inclusive. For example, "
        // a" passes: trimmed it is non-empty and untrimmed it is 2 long.
        if (serviceeditext.getText().toString().length() >= 2 && serviceeditext.getText().toString().length() <= 250) {
            showLoading();
            if (isNetworkAvailable()) {
                Map<String, Object> ht = new HashMap<>();
                // Needs the appraisal record loaded, since its id identifies what is being replied
                // to.
                ht.put("appraiseId", detaild.getOrderAppraise().getId());
                ht.put("replyContent", replyContent);
                ht.put("k", LoginManager.getInstance().getUserEntity().getToken());
                LightOrderDao.replyOrder(new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        try {
                            JSONObject json = new JSONObject(result.getData());
                            boolean isok = json.getBoolean("s");
                            if (isok) {
                                cancelLoading();
                                finish();
                            } else {
                                cancelLoading();
                                showToast("回复失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {
                        cancelLoading();
                        showToast("服务器繁忙，请稍后重试。。。");
                    }
                }, ht);
            } else {
                cancelLoading();
                showToast("服务器繁忙，请稍后重试。。。");
            }
        } else {
            showToast("请您按要求填写（2至250个字）", 2500);
        }

    }

    private void playAudio() {
        // No audio URI means the tap does nothing.
        if (!TextUtils.isEmpty(detaild.getAudioUri())) {
            if (mPlayerUtil == null) {
                initPlayer();
            }
            // The stored value is relative and is appended to a fixed host prefix.
            String audioUri = "http://media.sample.example/" + detaild.getAudioUri();
            // A tap during playback stops it, so the row toggles between play and stop.
            if (mPlayerUtil.isPlaying()) {
                mPlayerUtil.stopPlay();
            } else {
                if (!TextUtils.isEmpty(audioUri) && !mPlayerUtil.isPlaying()) {
                    showToast("正在播放");
                    mPlayerUtil.startPlay(audioUri);
                    mPlayerUtil.setMediaPlayerListener(mPlayerUtil.new OnPlayEventListener() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The waveform animation runs only while the player reports playback.
                            drawable.start();
                        }

                        @Override
                        public void onStop(int stopCode) {
                            drawable.stop();
                            drawable.selectDrawable(0);
                            // Only stop code 0 unlocks btn_zhidian. Any other code just resets the
                            // prompt and size, leaving the button disabled if waitCall disabled
                            // it.
                            if (stopCode == 0) {
                                btn_zhidian.setBackgroundColor(Color.parseColor("#1cbd11"));
                                btn_zhidian.setEnabled(true);
                                btn_zhidian.setClickable(true);

                                kehuwen_tv_state.setText("点击重听");
                                ViewGroup.LayoutParams layoutParams = kehuwen_rl.getLayoutParams();
                                layoutParams.height = diptopx(LightingOrderDetialAcrivity.this, 38.f);
                                layoutParams.width = diptopx(LightingOrderDetialAcrivity.this, 150.f);
                            } else {
                                kehuwen_tv_state.setText("点击重听");
                                ViewGroup.LayoutParams layoutParams = kehuwen_rl.getLayoutParams();
                                layoutParams.height = diptopx(LightingOrderDetialAcrivity.this, 38.f);
                                layoutParams.width = diptopx(LightingOrderDetialAcrivity.this, 150.f);
                            }
                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onPrepared(int duration) {
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Also stops playback here in case it is still running when the activity is destroyed.
        if (mPlayerUtil!=null && mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
        }
        super.onDestroy();
    }

    private void initPlayer() {
        mPlayerUtil = AudioUtils.getMediaPlayUtil();
    }

    private void showDialog(View v) {
        // Not cancelable, so back or outside taps cannot close it; only the view's own buttons
        // can.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Set after show(), so it replaces the layout AlertDialog installs when first shown.
        window.setContentView(v);
    }

    private void deleteOrder() {
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> ht = new HashMap<>();
            // Uses the nested order's number; success closes the screen.
            ht.put("orderNo", detaild.getOrder().getOrderNo());
            ht.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.deletePay(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        boolean isok = json.getBoolean("s");
                        if (isok) {
                            cancelLoading();
                            finish();
                        } else {
                            cancelLoading();
                            showToast("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, ht);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }
    }
}
