/*
 * Shows one order's details, loaded by the order number from the launching Intent, and lets the
 * user call or claim the order, confirm service, play the customer's voice note, chat, or add the
 * customer as a friend. requestdata posts the order number and login token, and on success parses
 * the JSON "d" object into detaild. orderstate then fills the views and uses the state id to
 * choose which buttons show. The call, confirm and audio actions read detaild, so they depend on
 * that first request having succeeded. callTo either dials directly or first claims the order
 * through lawpergrabASingle, whose success sets isCall so later taps dial straight away.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.annotation.SuppressLint;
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
import android.widget.Button;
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
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class LightingCallDetialAcrivity extends BaseTitleActivity implements
        View.OnClickListener {
    private Button mBtnDelect, mBtnZhidian, mBtnNext;
    private TextView mTextView, mTvOrderState, mTvOrderTime, mTvOrderNumber,
            mTvOrderPrice, mTvOrderPhone, mTvLayerXuqiu, mKehuwenTvState, mKehuwenTv;
    /**
     * Shows the customer's photo, loaded by orderstate when the order has a photo path.
     */
    private CircleImageView mIvLayerPhoto;
    private LinearLayout mZhidianLl, mLlLayer, mLvshiLl;
    private LinearLayout tv_no_layer2;
    private RelativeLayout mKehuwenRl;
    private ImageView mIvSendMail, ivAddFriend, iv_yuyin;
    /**
     * Created lazily on the first playAudio call and null until then, which is why onPause and
     * onDestroy check it before stopping.
     */
    private AudioUtils mPlayerUtil;
    /**
     * Order parsed from the detail response. It stays null until requestdata succeeds, and the
     * chat, add-friend, playAudio and onRestart paths check for that.
     */
    private OrderDetailBean1 detaild;
    /**
     * Frame animation taken from iv_yuyin's drawable in initView, then started and reset by the
     * playback listener. The image set in the layout must be an AnimationDrawable, or the cast in
     * initView throws.
     */
    private AnimationDrawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lighting_call_detial_acrivity);
        // initView must run before requestdata, because the request's callback writes into the
        // views it binds.
        initView();
        setTitleText("订单详情");
        // When the "orderNo" extra is missing, requestdata shows a toast and nothing loads.
        orderNo = getIntent().getStringExtra("orderNo");
        requestdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //确认服务
                affirmService();
                break;

            case R.id.kehuwen_rl:
                //客户语音
                playAudio();
                break;

            case R.id.iv_send_mail:
                //发消息
                if (LoginManager.getInstance().isLogin()) {
                    // A user id of 0 counts as no customer, so nothing opens. The chat target is
                    // the id as a string, and the title is the name with a customer suffix.
                    if (detaild != null && detaild.getUserId() != 0) {
                        RongIM.getInstance().startPrivateChat(this, detaild.getUserId() + "", detaild.getUserName() + "（客户）");
                    }
                } else {
                    IntentUtil.startLoginActivity(this);
                }
                break;
            case R.id.ivAddFriend:
                // Like the chat action, this needs a loaded order with a non-zero customer id, and
                // opens the login screen instead when nobody is logged in.
                if (LoginManager.getInstance().isLogin()) {
                    if (detaild != null && detaild.getUserId() != 0) {
                        showLoading();
                        AddFriend.addFriend(this, LoginManager.getInstance().getUserEntity().getId(), detaild.getUserId(), ivAddFriend);
                    }
                } else {
                    IntentUtil.startLoginActivity(this);
                }
                break;

            case R.id.btn_delect:
                //删除
                finish();
                break;
            case R.id.btn_zhidian:
                //拨电
                callTo();
                break;
            default:
                break;
        }
    }

    /**
     * Set once a claim in lawpergrabASingle succeeds. callTo then dials directly even though the
     * loaded state id is still 36, because the order is not reloaded.
     */
    private boolean isCall;

    @Override
    protected void onRestart() {
        // Re-reads the friend relationship when the user comes back to this screen, so the
        // add-friend icon follows its current state. The same check ends orderstate.
        super.onRestart();
        // Before the order has loaded there is no user id to check.
        if (detaild == null) {
            return;
        }
        boolean isFriendrelation = SealUserInfoManager.getInstance().isFriendsRelationship("" + detaild.getUserId());

        if (isFriendrelation) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }
    }

    /**
     * Starts as the Intent's order number; orderstate overwrites it with the number from the
     * loaded detail.
     */
    private String orderNo;

    /**
     * Posts the order number, an empty context and the login token. A JSON reply with "s" true
     * closes the screen; false shows a failure toast. Requires detaild to be loaded.
     */
    private void affirmService() {// 确认服务
        showLoading();
        // With no network, the user sees the same busy message as for a server error.
        if (isNetworkAvailable()) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", detaild.getOrderNo());
            params.put("context", "");
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.affirmOrder(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> t) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(t.getData());
                        boolean ret = obj.getBoolean("s");
                        if (ret) {
                            cancelLoading();
                            finish();
                        } else {
                            cancelLoading();
                            showToast("确认失败");
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks "s" is only logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, params);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }
    }

    /**
     * Toggles playback: a tap while audio plays stops it, otherwise the audio path joined to a
     * fixed base URL is streamed.
     */
    private void playAudio() {//播放客户语音
        // Does nothing until the order has loaded and has an audio path.
        if (detaild == null || TextUtils.isEmpty(detaild.getAudioUri())) return;
        if (mPlayerUtil == null) {
            initPlayer();
        }
        String uri = "http://order.example/" + detaild.getAudioUri();
        // A second tap while playing stops the audio instead of restarting it.
        if (mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
            return;
        }
        if (!TextUtils.isEmpty(uri) && !mPlayerUtil.isPlaying()) {
            showToast("正在播放");
            mPlayerUtil.startPlay(uri);
            // The listener is an inner class of the player, so it is created through the player
            // instance. It drives the speaker animation and resets the label.
            mPlayerUtil.setMediaPlayerListener(mPlayerUtil.new OnPlayEventListener() {

                @Override
                public void onStart() {
                    super.onStart();
                    drawable.start();

                }

                @Override
                public void onStop(int progress) {
                    // Both stop paths reset the animation to its first frame and relabel the
                    // bubble to replay. Only progress 0 also enables the call button and colours
                    // it green, the same styling orderstate applies when there is no voice note.
                    drawable.stop();
                    drawable.selectDrawable(0);
                    if (progress == 0) {
                        mBtnZhidian.setBackgroundColor(Color.parseColor("#1cbd11"));
                        mBtnZhidian.setEnabled(true);
                        mBtnZhidian.setClickable(true);
                        mKehuwenTvState.setText("点击重听");
                        // Sets the bubble to 150 by 38 dp; at density 2 this is 300 by 76 pixels
                        // through diptopx.
                        ViewGroup.LayoutParams layoutParams = mKehuwenRl.getLayoutParams();
                        layoutParams.height = diptopx(LightingCallDetialAcrivity.this, 38);
                        layoutParams.width = diptopx(LightingCallDetialAcrivity.this, 150);
                    } else {
                        mKehuwenTvState.setText("点击重听");
                        ViewGroup.LayoutParams layoutParams = mKehuwenRl.getLayoutParams();
                        layoutParams.height = diptopx(LightingCallDetialAcrivity.this, 38);
                        layoutParams.width = diptopx(LightingCallDetialAcrivity.this, 150);
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onPrepared(int millisecond) {
                }
            });
        }

    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds positive values to the nearest pixel. For example, 25 dp at density 1.5 gives
     * 37.5 + 0.5 = 38.
     */
    public static int diptopx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        // Stops playback so audio does not continue after the screen is destroyed.
        if (mPlayerUtil != null && mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
        }
        super.onDestroy();
    }

    private void initPlayer() {
        // Obtains the player from AudioUtils; playAudio calls this only when mPlayerUtil is still
        // null.
        mPlayerUtil = AudioUtils.getMediaPlayUtil();
    }

    private void callTo() {
        // States 37, 38, 39 and 50, or a claim that already succeeded, dial directly. State 36,
        // which orderstate labels as waiting for acceptance, claims the order first. Any other
        // state, including 42, does nothing.
        if (detaild.getStateId() == 37 || detaild.getStateId() == 38 || detaild.getStateId() == 39 || detaild.getStateId() == 50 || isCall) {
            callPhone();
        } else if (detaild.getStateId() == 36) {
            lawpergrabASingle();
        }
    }

    //普通订单抢单
    private void lawpergrabASingle() {
        // Sends the order number taken from the nested order object, not detaild's top-level one,
        // together with the login token.
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", detaild.getOrder().getOrderNo());
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.grabOrder(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> t) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(t.getData());
                        boolean ret = obj.getBoolean("s");
                        if (ret) {
                            //普通订单抢单成功
                            isCall = true;
                            cancelLoading();
                            callPhone();
                        } else {
                            // On refusal the server's "m" message is shown, and cancelling the
                            // dialog closes the screen.
                            String msg = obj.getString("m");
                            cancelLoading();
                            showConfirmDialog(0, "提示", msg, "知道了", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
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
            }, params, false);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }
    }

    @Override
    protected void onPause() {
        // Stops audio when the screen leaves the foreground. A later tap starts playback again
        // from playAudio.
        if (mPlayerUtil != null && mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
        }

        super.onPause();

    }

    @SuppressLint("MissingPermission")
    private void callPhone() {// 拨打电话
        String phoneNumber = "tel:" + detaild.getUserPhone();

        if (phoneNumber.startsWith("tel:")) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse(phoneNumber));
                startActivity(intent);
                // Once the call starts, the confirm button appears and the full number replaces
                // the masked one set by orderstate.
                mBtnNext.setVisibility(View.VISIBLE);
                String userPhone = detaild.getUserPhone();
                if (!TextUtils.isEmpty(userPhone))
                    mTvOrderPhone.setText(userPhone);
            } catch (ActivityNotFoundException e) {
                showToast("对不起，您的手机暂未给该功能权限！");
            } catch (SecurityException e) {
                showToast("对不起，您的手机暂未给该功能权限！");
            }
        }
    }

    private void requestdata() {//获取服务器数据
        // TextUtils.equals with null is true only when orderNo is null. An empty string passes
        // this check and is then left out of params by the isEmpty test below.
        if (TextUtils.equals(null, orderNo)) {
            showToast("订单号为空");
            return;
        }
        if (isNetworkAvailable()) {
            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(orderNo)) {
                params.put("orderNo", orderNo);
            }
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            showLoading();
            LightOrderDao.OrderDetail(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> t) {
                    // An empty reply body is ignored entirely.
                    if (!TextUtils.isEmpty(t.getData())) {
                        cancelLoading();
                        try {
                            JSONObject obj = new JSONObject(t.getData());
                            boolean ret = obj.getBoolean("s");
                            if (ret) {
                                JSONObject data = obj.getJSONObject("d");
                                // The "d" object is turned back into a string and parsed by Gson
                                // into the order bean before the views are filled.
                                detaild = GsonUtil.fromJson(data.toString(), OrderDetailBean1.class);
                                orderstate();//数据填充
                            } else {//无权限查看
                                String m = obj.optString("m");
                                // Only this exact refusal text gets a dialog that closes the
                                // screen on cancel; any other refusal shows nothing.
                                if (m.equals("很抱歉，您没有权限查看该订单")) {
                                    showConfirmDialog(0, "提示", obj.optString("m"), "知道了", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any JSON or Gson failure is only logged, and the views stay
                            // unfilled.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, params, orderNo);
        } else {
            showToast("服务器繁忙，请稍后重试。。。");
            cancelLoading();
        }
    }

    /**
     * Fills the views from detaild, so it may run only after detaild is set.
     */
    private void orderstate() {//获取服务器数据后数据填充
        mTextView.setText(detaild.getUserName());
        String str = "需求描述：";

        SpannableString spannableString = new SpannableString(
                str + detaild.getOrderTitle());
        // Colours only the label prefix, its first five characters, dark grey, and leaves the
        // order title in the view's own colour.
        spannableString.setSpan(new ForegroundColorSpan(Color
                        .parseColor("#333333")), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLayerXuqiu.setText(spannableString);
        String userPhoto = detaild.getUserPhoto();
        if (!TextUtils.isEmpty(userPhoto)) {
            // The photo path is joined to the static domain before ImageLoader loads it.
            String mergedURL = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, userPhoto);
            ImageLoader.getInstance().displayImage(mergedURL, mIvLayerPhoto,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        String payTime = "";
        if (detaild.getCreateTime() != 0) {
            payTime = DateUtil.parserTimeLongToString1(detaild.getPayTime());
        }
        // From here on, orderNo holds the number from the response instead of the Intent's.
        orderNo = detaild.getOrderNo();
        mTvOrderTime.setText(payTime);
        mTvOrderNumber.setText(detaild.getOrder().getOrderNo());
        // totalCost is divided by 100 before display, and a whole result drops its decimals: 5000
        // shows as ¥50, while 5050 shows as ¥50.5.
        double cost = detaild.getOrder().getTotalCost() / 100.0;
        int i = (int) cost;
        if (i == cost) {
            mTvOrderPrice.setText("¥" + i);
        } else {
            mTvOrderPrice.setText("¥" + cost);
        }
        String lenth = detaild.getAudioLength() + "";
        String phone = detaild.getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            //隐藏手机号中间四位
            String phoneStr = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvOrderPhone.setText(phoneStr);
        }
        if (!TextUtils.isEmpty(lenth)) {
            //语音
            if (detaild.getAudioLength() != 0) {

                // With a voice note, the bubble shows its length followed by a double-prime mark.
                // Without one, the call button is enabled and coloured green at once instead of
                // after playback stops.
                mKehuwenRl.setVisibility(View.VISIBLE);
                mKehuwenTv.setText(lenth + "″");
            } else {
                //无语音
                mKehuwenRl.setVisibility(View.GONE);
                mBtnZhidian.setBackgroundColor(Color.parseColor("#1cbd11"));
                mBtnZhidian.setEnabled(true);
                mBtnZhidian.setClickable(true);
            }
        } else {
            //无语音
            mKehuwenRl.setVisibility(View.GONE);
            mBtnZhidian.setBackgroundColor(Color.parseColor("#1cbd11"));
            mBtnZhidian.setEnabled(true);
            mBtnZhidian.setClickable(true);
        }

        // The state id picks the label, its colour and the buttons. 36 shows the tv_no_layer2
        // block; 37, 38, 39 and 50 switch to the delete button and hide that block; 42 only
        // changes the label. Unknown ids leave the layout as inflated.
        if (detaild.getStateId() != 0) {
            switch (detaild.getStateId()) {
                case 36://待接单显示  等待接单
                    mTvOrderState.setText("等待接单");
                    mTvOrderState.setTextColor(Color.parseColor("#0191da"));

                    tv_no_layer2.setVisibility(View.VISIBLE);
                    break;
                case 50://待接单显示  等待接单
                    mTvOrderState.setText("等待接单");
                    mTvOrderState.setTextColor(Color.parseColor("#0191da"));
                    visibleDelete();
                    tv_no_layer2.setVisibility(View.GONE);
                    break;

                case 37://服务完成尚待确认

                    mTvOrderState.setText("服务完成尚待确认");
                    mTvOrderState.setTextColor(Color.parseColor("#f59701"));
                    visibleDelete();
                    tv_no_layer2.setVisibility(View.GONE);
                    break;
                case 39://订单结束

                    mTvOrderState.setText("订单结束");
                    mTvOrderState.setTextColor(Color.parseColor("#f59701"));
                    visibleDelete();
                    tv_no_layer2.setVisibility(View.GONE);
                    break;

                case 38://退款处理中，隐藏操作按钮
                    mTvOrderState.setText("退款处理中");
                    mTvOrderState.setTextColor(Color.parseColor("#fb190e"));
                    visibleDelete();
                    tv_no_layer2.setVisibility(View.GONE);
                    break;

                case 42:
                    mTvOrderState.setText("订单流标");
                    mTvOrderState.setTextColor(Color.parseColor("#0191da"));
                    break;
                default:
                    break;
            }
        }
        setPlace(detaild);
        // The add-friend icon is disabled once the customer is already a friend, and enabled
        // otherwise.
        boolean isFriendrelation = SealUserInfoManager.getInstance().isFriendsRelationship("" + detaild.getUserId());
        if (isFriendrelation) {
            ivAddFriend.setImageResource(R.drawable.zx_yijiahaoyou);
            ivAddFriend.setEnabled(false);
        } else {
            ivAddFriend.setImageResource(R.drawable.zls_xq_jiahaoyou);
            ivAddFriend.setEnabled(true);
        }
    }

    /**
     * A non-empty trading place shows the in-person service text and the address. Otherwise the
     * no-in-person text shows and the address line is hidden. Both views are looked up on each
     * call.
     */
    private void setPlace(OrderDetailBean1 orderDetailBean) {
        if (!TextUtils.isEmpty(orderDetailBean.getTradingPlace())) {
            TextView tv_fs_va = (TextView) findViewById(R.id.tv_fs_va);
            tv_fs_va.setText("需要律师当面服务");
            TextView tv_fs_place = (TextView) findViewById(R.id.tv_fs_place);
            tv_fs_place.setText("服务地点：" + orderDetailBean.getTradingPlace());
        } else {
            TextView tv_fs_va = (TextView) findViewById(R.id.tv_fs_va);
            tv_fs_va.setText("无需律师当面服务");
            TextView tv_fs_place = (TextView) findViewById(R.id.tv_fs_place);
            tv_fs_place.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the delete button as the only action, hiding the call and confirm buttons.
     */
    private void visibleDelete() {//删除按钮
        mBtnDelect.setVisibility(View.VISIBLE);
        mBtnZhidian.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);
    }

    /**
     * Binds the views and registers this activity as the click listener for the three buttons, the
     * voice bubble, the message icon and the add-friend icon, all handled in onClick.
     */
    private void initView() {
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderPhone = (TextView) findViewById(R.id.tv_layer_phone);
        mTvLayerXuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);//需求描述
        mLvshiLl = (LinearLayout) findViewById(R.id.lvshi_ll);
        tv_no_layer2 = (LinearLayout) findViewById(R.id.tv_no_layer2);//客户信息无律师

        mIvLayerPhoto = (CircleImageView) findViewById(R.id.iv_layer_photo);
        mKehuwenTvState = (TextView) findViewById(R.id.kehuwen_tv_state);
        mKehuwenTv = (TextView) findViewById(R.id.kehuwen_tv);
        mKehuwenRl = (RelativeLayout) findViewById(R.id.kehuwen_rl);
        mTextView = (TextView) findViewById(R.id.textView);
        mIvSendMail = (ImageView) findViewById(R.id.iv_send_mail);
        ivAddFriend = (ImageView) findViewById(R.id.ivAddFriend);

        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
        mLlLayer = (LinearLayout) findViewById(R.id.ll_layer);

        mBtnDelect = (Button) findViewById(R.id.btn_delect);
        mBtnDelect.setOnClickListener(this);
        mBtnZhidian = (Button) findViewById(R.id.btn_zhidian);
        mBtnZhidian.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mZhidianLl = (LinearLayout) findViewById(R.id.zhidian_ll);


        mKehuwenRl.setOnClickListener(this);
        mIvSendMail.setOnClickListener(this);
        ivAddFriend.setOnClickListener(this);

        // The animation is taken once here, and the playback listener in playAudio starts and
        // stops it.
        drawable = (AnimationDrawable) iv_yuyin.getDrawable();
    }
}
