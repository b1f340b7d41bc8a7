/*
 * Renders one order card in a list of orders and opens the matching detail screen when it is
 * tapped. The constructors inflate the card layout and bind its subviews to fields. setData then
 * fills in the price, description text, audio row, service label, place and time, picks one status
 * badge from typeId, stateId and stateEx, and installs a click listener. The listener calls
 * toOrder only when the "already taken" badge is hidden after binding. toOrder checks login and
 * lawyer status, then chooses a detail Activity from the same type and state codes. The host
 * Context must be an Activity, and the toast and login paths also need it to be a BaseActivity.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.common.Constant;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;
import cn.welnotor.android.xorders.ui.TenderDetailAct;

public class OrderSquareItemView2 extends LinearLayout {
    public TextView item_tv_message;
    public TextView item_tv_choose;
    public TextView tv_type_oneservice;
    public TextView iv_price_oneservice;
    public TextView item_tv_time;
    public TextView yuyin_tv;
    public TextView kehuwen_tv;
    /**
     * Hidden by the three-argument setData when home is true, and never shown again by this class,
     * so a reused card stays hidden once hidden.
     */
    private View home_is;
    /**
     * The constructing Context cast to Activity. It is used for dialogs and for starting
     * activities with a result, so building this view from a non-Activity context throws
     * ClassCastException.
     */
    private Activity context;
    /**
     * Audio row. It is shown only for non-bidding orders that have no classify text and have a
     * nonempty audio URI with a nonzero length. setData also enables or disables it according to
     * the order state.
     */
    private RelativeLayout yuyin_rl;
    public TextView tv_type_lewyar;
    public TextView tv_danwei;
    /**
     * After setData, the visibility of this badge alone decides whether a tap navigates to the
     * order.
     */
    public TextView tv_has_been_qiang;
    /**
     * Action badge whose text changes by case: quote, wait, grab or bid.
     */
    public TextView tv_vie_for_qiang;
    /**
     * Shown when the order belongs to the current user (isMe). It is independent of
     * tv_only_for_u_tag, which follows isDirect.
     */
    public TextView tv_only_for_u;
    public TextView tv_only_for_u_tag;

    /**
     * Every constructor casts the context and then calls init, so all views are bound before any
     * setData call.
     */
    public OrderSquareItemView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        init();
    }

    public OrderSquareItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
        init();
    }

    public OrderSquareItemView2(Context context) {
        super(context);
        this.context = (Activity) context;
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * and the findViewById calls below search this card only.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_service_square2, this, true);
        item_tv_message = (TextView) findViewById(R.id.item_tv_message);
        item_tv_choose = (TextView) findViewById(R.id.item_tv_choose);
        home_is = findViewById(R.id.home_is);
        tv_type_oneservice = (TextView) findViewById(R.id.tv_type_oneservice);
        // Field names do not follow the layout ids. The isDirect tag is item_tv_state3, and the
        // three status badges are item_tv_state, item_tv_state2 and item_tv_state1.
        tv_only_for_u_tag = (TextView) findViewById(R.id.item_tv_state3);
        yuyin_tv = (TextView) findViewById(R.id.yuyin_tv);
        kehuwen_tv = (TextView) findViewById(R.id.kehuwen_tv);
        tv_type_lewyar = (TextView) findViewById(R.id.tv_type_lewyar);
        item_tv_time = (TextView) findViewById(R.id.item_tv_time);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        iv_price_oneservice = (TextView) findViewById(R.id.iv_price_oneservice);
        tv_only_for_u = (TextView) findViewById(R.id.item_tv_state);
        tv_vie_for_qiang = (TextView) findViewById(R.id.item_tv_state2);
        tv_has_been_qiang = (TextView) findViewById(R.id.item_tv_state1);
        yuyin_rl = (RelativeLayout) findViewById(R.id.yuyin_rl);
    }

    /**
     * Hides home_is only when home is true; passing false leaves its current visibility unchanged.
     * Binding is then delegated to the two-argument overload.
     */
    public void setData(OneServiceSquareItemBean oneService, int plat, boolean home) {
        if (home) {
            home_is.setVisibility(View.GONE);
        }
        setData(oneService, plat);
    }

    /**
     * Fills the card in three steps: content and price by type, then the service label and place,
     * then the status badge. The click listener comes last because it reads the badge visibility
     * set here.
     */
    public void setData(final OneServiceSquareItemBean data, int i) {
        int typeId = data.getTypeId();
        int stateId = data.getStateId();
        // Cost is stored in hundredths, and dividing by 100.00 keeps the fraction. For example, a
        // cost of 12345 gives 123.45 and price_int 123, while 12300 gives 123.0 and price_int 123.
        double price = data.getCost() / 100.00;
        int price_int = (int) price;
        // The bidding layouts (typeId 43 and 42) are used only when getOrderBidding is non-null. A
        // type 43 or 42 order without bidding data falls through to the generic branch and shows
        // its cost as the price.
        if (typeId == 43 && data.getOrderBidding() != null) {
            iv_price_oneservice.setText("尚待律师报价");
            yuyin_rl.setVisibility(View.GONE);
            item_tv_message.setVisibility(View.VISIBLE);
            item_tv_choose.setVisibility(View.VISIBLE);
            item_tv_message.setText(data.getOrderBidding().getRequirement());
            item_tv_choose.setText(data.getOrderBidding().getMatter());
        } else if (typeId == 42 && data.getOrderBidding() != null) {
            yuyin_rl.setVisibility(View.GONE);
            item_tv_message.setVisibility(View.VISIBLE);
            item_tv_choose.setVisibility(View.VISIBLE);
            item_tv_message.setText(data.getOrderBidding().getRequirement());
            item_tv_choose.setText(data.getOrderBidding().getMatter());
            String Min = "";
            String Max = "";
            // A minimum of zero becomes the unlimited label. Otherwise it is divided by 100, like
            // the cost, before being turned into text.
            if (TextUtils.isEmpty(data.getOrderBidding().getMinPrice() + "")
                    || data.getOrderBidding().getMinPrice() == 0) {
                Min = "不限";
            } else {
                Min = (data.getOrderBidding().getMinPrice() / 100) + "";
            }

            if (TextUtils.isEmpty(data.getOrderBidding().getMaxPrice() + "")
                    || data.getOrderBidding().getMaxPrice() == 0) {
                Max = "不限";
            } else {
                Max = (data.getOrderBidding().getMaxPrice() / 100) + "";
            }

            // When both bounds are zero, only the unlimited label is shown. When just one is zero,
            // the range keeps that label on its side, for example "¥ 不限 - 500".
            if (Min.equals("不限") && Max.equals("不限")) {
                iv_price_oneservice.setText(Min);
            } else {
                iv_price_oneservice.setText("¥ " + Min + " - " + Max);
            }
        } else {
            // In the generic branch, classify text takes priority over audio. The audio row
            // appears only when there is no classify text.
            if (!TextUtils.isEmpty(data.getClassify())) {
                yuyin_rl.setVisibility(View.GONE);
                item_tv_message.setVisibility(View.VISIBLE);
                item_tv_message.setText(data.getClassify());
            } else {
                item_tv_message.setVisibility(View.GONE);
                // The row is first made visible, but the check below decides its final state. A
                // missing URI or a zero length hides it again.
                yuyin_rl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getAudioUri()) || data.getAudioLength() == 0) {
                    yuyin_rl.setVisibility(View.GONE);
                } else {
                    yuyin_rl.setVisibility(View.VISIBLE);
                    // Shows the audio length followed by a double-prime mark, so 15 is shown as
                    // 15″.
                    kehuwen_tv.setText(data.getAudioLength() + "″");
                }
            }
            // An empty order title hides the second text line rather than leaving earlier text in
            // place.
            if (TextUtils.isEmpty(data.getOrderTitle())) {
                item_tv_choose.setVisibility(View.GONE);
            } else {
                item_tv_choose.setText(data.getOrderTitle());
                item_tv_choose.setVisibility(View.VISIBLE);
            }
            //根据金额显示单位
            if (price_int == price) {
                iv_price_oneservice.setText("¥" + price_int);
            } else {
                iv_price_oneservice.setText("¥" + price);
            }
        }
        // Maps typeId to the service label. Types 1 and 5 hide the price, and every other listed
        // type shows it, including 43, whose price text says the quote is still pending. A typeId
        // not listed here keeps the label and price visibility from the card's earlier binding.
        if (typeId == 1) {
            setJingBiao();
            tv_type_oneservice.setText("企业全年服务");
        } else if (typeId == 5) {
            // 委托律师
            setJingBiao();
            tv_type_oneservice.setText("委托律师");
        } else if (typeId == 6) {
            tv_type_oneservice.setText("电话咨询律师");
            setUnJingBiao();
        } else if (typeId == 8) {
            tv_type_oneservice.setText("合同起草");
            setUnJingBiao();
        } else if (typeId == 9) {
            tv_type_oneservice.setText("合同审核");
            setUnJingBiao();
        } else if (typeId == 10) {
            tv_type_oneservice.setText("咨询意见书");
            setUnJingBiao();
        } else if (typeId == 11) {
            tv_type_oneservice.setText("自己打官司");
            setUnJingBiao();
        } else if (typeId == 12) {
            tv_type_oneservice.setText("律师查档");
            setUnJingBiao();
        } else if (typeId == 13) {
            tv_type_oneservice.setText("律师函");
            setUnJingBiao();
        } else if (typeId == 14) {
            tv_type_oneservice.setText("劳动仲裁/诉讼服务");
            setUnJingBiao();
        } else if (typeId == 15) {
            tv_type_oneservice.setText("股权架构专项服务");
            setUnJingBiao();
        } else if (typeId == 16) {
            tv_type_oneservice.setText("股权激励专项服务");
            setUnJingBiao();
        } else if (typeId == 17) {
            tv_type_oneservice.setText("股权融资专项服务");
            setUnJingBiao();
        } else if (typeId == 18) {
            tv_type_oneservice.setText("尽职调查专项服务");
            setUnJingBiao();
        } else if (typeId == 19) {
            tv_type_oneservice.setText("企业全年劳动人事咨询");
            setUnJingBiao();
        } else if (typeId == 20) {
            tv_type_oneservice.setText("企业全年法律顾问（咨询版）");
            setUnJingBiao();
        } else if (typeId == 21) {
            tv_type_oneservice.setText("企业全年法律顾问（强化版）");
            setUnJingBiao();
        } else if (typeId == 22) {
            tv_type_oneservice.setText("私募基金法律意见书");
            setUnJingBiao();
        } else if (typeId == 23) {
            tv_type_oneservice.setText("面对面咨询");
            setUnJingBiao();
        } else if (typeId == 24) {
            tv_type_oneservice.setText("协商谈判");
            setUnJingBiao();
        } else if (typeId == 25) {
            tv_type_oneservice.setText("律师见证");
            setUnJingBiao();
        } else if (typeId == 26) {
            tv_type_oneservice.setText("找律师打官司");
            setUnJingBiao();
        } else if (typeId == 27) {
            tv_type_oneservice.setText("语音图文1对1咨询");
            setUnJingBiao();
        } else if (typeId == 28) {
            tv_type_oneservice.setText("语音连线律师");
            setUnJingBiao();
        } else if (typeId == 29) {
            tv_type_oneservice.setText("视频连线律师");
            setUnJingBiao();
        } else if (typeId == 33) {
            tv_type_oneservice.setText("私人律师");
            setUnJingBiao();
        } else if (typeId == 34) {
            tv_type_oneservice.setText("快速立案");
            setUnJingBiao();
        } else if (typeId == 35) {
            tv_type_oneservice.setText("刑事犯罪会见");
            setUnJingBiao();
        } else if (typeId == 36) {
            tv_type_oneservice.setText("快速劳动官司");
            setUnJingBiao();
        } else if (typeId == 37) {
            tv_type_oneservice.setText("离婚诉讼");
            setUnJingBiao();
        } else if (typeId == 38) {
            tv_type_oneservice.setText("家庭继承官司");
            setUnJingBiao();
        } else if (typeId == 39) {
            tv_type_oneservice.setText("快速交通事故诉讼");
            setUnJingBiao();
        } else if (typeId == 40) {
            tv_type_oneservice.setText("房屋租赁官司");
            setUnJingBiao();
        } else if (typeId == 41) {
            tv_type_oneservice.setText("P2P理财纠纷诉讼");
            setUnJingBiao();
        } else if (typeId == 43) {
            tv_type_oneservice.setText("案件委托");
            setUnJingBiao();
        } else if (typeId == 42) {
            tv_type_oneservice.setText("律师合作");
            setUnJingBiao();
        } else if (typeId == 44) {
            tv_type_oneservice.setText("超级电话咨询");
            setUnJingBiao();
        }
        // Fills the place line after the type checks. setPlace reads typeId itself to pick its
        // fallback text.
        setPlace(data);
        String timeStr ="";
        // A createTime of zero leaves the time empty, which also clears text left from an earlier
        // binding.
        if (data.getCreateTime() != 0) {
            timeStr = DateUtil.parserTimeLongToString1(data.getCreateTime());
        }
        item_tv_time.setText(timeStr);
        // States 39, 54 and 55 show the taken badge for every order type and disable the audio row
        // before any other rule is checked.
        if (stateId == 39 || stateId == 54 || stateId == 55) {
            tv_has_been_qiang.setVisibility(View.VISIBLE);
            tv_vie_for_qiang.setVisibility(View.GONE);
            tv_only_for_u.setVisibility(View.GONE);
            yuyin_rl.setEnabled(false);
        } else {
            yuyin_rl.setEnabled(true);
            // Bidding orders not owned by the user show the quote action only in states 56 or 57.
            // Any other state marks them as taken.
            if ((typeId == 43 || typeId == 42) && !data.isMe()) {
                if (stateId == 56 || stateId == 57) {
                    tv_vie_for_qiang.setText("去报价");
                    tv_vie_for_qiang.setVisibility(View.VISIBLE);
                    tv_has_been_qiang.setVisibility(View.GONE);
                    tv_only_for_u.setVisibility(View.GONE);
                } else {
                    tv_has_been_qiang.setVisibility(View.VISIBLE);
                    tv_vie_for_qiang.setVisibility(View.GONE);
                    tv_only_for_u.setVisibility(View.GONE);
                    yuyin_rl.setEnabled(false);
                }
            } else if (typeId == 44 && stateId == 36) {
                if (data.getStateEx() == 1) {
                    tv_vie_for_qiang.setText("稍后可抢");
                    tv_vie_for_qiang.setVisibility(View.VISIBLE);
                    tv_has_been_qiang.setVisibility(View.GONE);
                    tv_only_for_u.setVisibility(View.GONE);
                } else if (data.getStateEx() == 0) {
                    tv_vie_for_qiang.setText("抢");
                    tv_vie_for_qiang.setVisibility(View.VISIBLE);
                    tv_has_been_qiang.setVisibility(View.GONE);
                    tv_only_for_u.setVisibility(View.GONE);
                } else if (data.getStateEx() == 2) {
                    tv_has_been_qiang.setVisibility(View.VISIBLE);
                    tv_vie_for_qiang.setVisibility(View.GONE);
                    tv_only_for_u.setVisibility(View.GONE);
                    yuyin_rl.setEnabled(false);
                }
            } else if (stateId == 31 && !data.isMe()) {
                tv_vie_for_qiang.setText("竞标");
                tv_vie_for_qiang.setVisibility(View.VISIBLE);
                tv_has_been_qiang.setVisibility(View.GONE);
                tv_only_for_u.setVisibility(View.GONE);
            } else if (data.isMe()) {
                tv_only_for_u.setVisibility(View.VISIBLE);
                tv_has_been_qiang.setVisibility(View.GONE);
                tv_vie_for_qiang.setVisibility(View.GONE);
            } else if ((stateId == 44 || (stateId == 36 && data.getTypeId() == 6 && data.getOrderVersion() != 2)) && !data.isMe()) { //抢单
                tv_vie_for_qiang.setText("抢");
                tv_vie_for_qiang.setVisibility(View.VISIBLE);
                tv_has_been_qiang.setVisibility(View.GONE);
                tv_only_for_u.setVisibility(View.GONE);
            } else {
                tv_has_been_qiang.setVisibility(View.VISIBLE);
                tv_vie_for_qiang.setVisibility(View.GONE);
                tv_only_for_u.setVisibility(View.GONE);
                yuyin_rl.setEnabled(false);
            }
        }
        // The direct tag is set separately from the status badges and can appear alongside any of
        // them.
        if (data.isDirect()) {
            tv_only_for_u_tag.setVisibility(View.VISIBLE);
        } else {
            tv_only_for_u_tag.setVisibility(View.GONE);
        }
        // Setting an empty listener, rather than none, replaces any listener from an earlier
        // binding. A reused card therefore cannot open a previous order once it shows as taken.
        if (tv_has_been_qiang.getVisibility() == View.GONE || tv_has_been_qiang.getVisibility() == View.INVISIBLE) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toOrder(data);
                }
            });
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //空事件
                }
            });
        }


    }

    /**
     * Not logged in leads to the login screen, and a logged-in non-lawyer gets a toast. A lawyer
     * is sent to a detail Activity chosen by typeId, with the order number passed as the "orderNo"
     * extra.
     */
    private void toOrder(OneServiceSquareItemBean data) {
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                // A type 44 order in state 36 with stateEx 1 is still being served by an earlier
                // lawyer. A dialog explains the wait and the method returns without navigating.
                if (data.getTypeId() == 44 && data.getStateId() == 36 && data.getStateEx() == 1) {
                    //弹出弹窗
                    DialogBoxUtil.showOneBtnConfirm(context, "“超级电话咨询”将先后有3位律师提供咨询服务，目前前序律师正在服务，待其通话结束后，该订单将可以继续抢单。详细规则请见《超级电话咨询交易流程及服务规范》。", "《超级电话咨询交易流程及服务规范》", "#3078ED", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The rules page opens only when the clicked view's tag equals the
                            // message text passed to the dialog above, so both strings must be
                            // changed together.
                            if (view.getTag().equals("“超级电话咨询”将先后有3位律师提供咨询服务，目前前序律师正在服务，待其通话结束后，该订单将可以继续抢单。详细规则请见《超级电话咨询交易流程及服务规范》。")) {
                                Intent serverRoleIntent = new Intent(context, WebViewActivity.class);
                                serverRoleIntent.putExtra("url", Constant.URL_SLN_SERVICE_RULE);
                                serverRoleIntent.putExtra("title", "超级电话咨询交易流程及服务规范");
                                context.startActivity(serverRoleIntent);
                            }
                        }
                    });
                    return;
                }
                // Bidding orders open TenderDetailAct with plain startActivity. The other branches
                // use startActivityForResult with request code 0, so the host Activity can react
                // when they return.
                if (data.getTypeId() == 43 || data.getTypeId() == 42) {
                    Intent intent = new Intent(context, TenderDetailAct.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivity(intent);
                } else if (data.getTypeId() == 1) { //（企业全年服务）
                    Intent intent = new Intent(context, NowTimefActivityOrderDetial.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivityForResult(intent, 0);
                } else if (data.getTypeId() == 5) {//（委托律师）
                    Intent intent = new Intent(context, NowTimefActivityOrderDetial.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivityForResult(intent, 0);
                } else if (data.getTypeId() == 6) {//（电话咨询）
                    //版本2的订单使用通用详情页
                    if (data.getOrderVersion() == 2) {
                        Intent intent = new Intent(context, OneServiceDetailActivity.class);
                        intent.putExtra("orderNo", data.getOrderNo());
                        context.startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(context, LightingCallDetialAcrivity.class);
                        intent.putExtra("orderNo", data.getOrderNo());
                        context.startActivityForResult(intent, 0);
                    }
                } else if (data.getTypeId() == 8) { //合同起草
                    Intent intent = new Intent(context, OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivityForResult(intent, 0);
                } else if (data.getTypeId() == 9) {//合同审核
                    Intent intent = new Intent(context, OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivityForResult(intent, 0);
                } else if (data.getTypeId() == 10) {//咨询意见书
                    Intent intent = new Intent(context, OneServiceDetailActivity.class);
                    intent.putExtra("orderNo", data.getOrderNo());
                    context.startActivityForResult(intent, 0);
                } else if (data.getTypeId() > 10) {
                    if (data.getStateId() == 44) {
                        Intent intent = new Intent(context, OneServiceDetailActivity.class);
                        intent.putExtra("orderNo", data.getOrderNo());
                        context.startActivityForResult(intent, 0);
                    } else if (data.getTypeId() == 44 && data.getStateId() == 36 && data.getStateEx() == 0) {//超级电话咨询可抢单
                        Intent intent = new Intent(context, OneServiceDetailActivity.class);
                        intent.putExtra("orderNo", data.getOrderNo());
                        context.startActivityForResult(intent, 0);
                    }
                }
            } else {
                ((BaseActivity) context).showToast("您目前不具备服务方权限，无法查看详情。");
            }
        } else {
            IntentUtil.startLoginActivity((BaseActivity) context);
        }
    }

    /**
     * A nonempty trading place is shown in orange. Otherwise a grey fallback is shown: bidding
     * types 43 and 42 get the unlimited label and all other types get the no-in-person-service
     * text.
     */
    private void setPlace(OneServiceSquareItemBean data) {
        if (!TextUtils.isEmpty(data.getTradingPlace())) {
            tv_type_lewyar.setText(data.getTradingPlace());
            tv_type_lewyar.setTextColor(Color.parseColor("#FE841D"));
        } else {
            if (data.getTypeId() == 43 || data.getTypeId() == 42) {
                tv_type_lewyar.setText("不限");
            } else {
                tv_type_lewyar.setText("无需律师当面服务");
            }
            tv_type_lewyar.setTextColor(Color.parseColor("#999999"));
        }
    }

    //显示价格
    private void setUnJingBiao() {
        // Called from setData for every listed typeId except 1 and 5.
        iv_price_oneservice.setVisibility(View.VISIBLE);
    }

    //隐藏价格
    private void setJingBiao() {
        // Called from setData only for typeId 1 and 5.
        iv_price_oneservice.setVisibility(View.GONE);
    }

    /**
     * 根据语音长度，调整语音部分的长度
     */
    private void setWidthRl27(int audioLength) {
        // A taken marker in yuyin_tv's text forces a fixed 190 by 38 dp row. Otherwise the width
        // grows by 10 dp for each 30-second band, starting at 120 dp, so a 45-second clip gets 130
        // dp and a 170-second clip gets 170 dp.
        if (yuyin_tv.getText().toString().contains("已被抢单")) {
            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    190), diptopx(context, 38)));
        } else {
            // Lengths below 1 or above 180 match no band and leave the current layout params
            // unchanged.
            if (1 <= audioLength && audioLength <= 30) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        120), diptopx(context, 38)));
            } else if (30 < audioLength && audioLength <= 60) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        130), diptopx(context, 38)));
            } else if (60 < audioLength && audioLength <= 90) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        140), diptopx(context, 38)));
            } else if (90 < audioLength && audioLength <= 120) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        150), diptopx(context, 38)));
            } else if (120 < audioLength && audioLength <= 150) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        160), diptopx(context, 38)));
            } else if (150 < audioLength && audioLength <= 180) {

                yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                        170), diptopx(context, 38)));
            }
        }
    }

    /**
     * Same scheme as setWidthRl27 with 10-second bands up to 60 seconds, so 25 seconds gives 140
     * dp. Lengths outside 1 to 60 leave the row unchanged. Each call replaces the row's
     * LayoutParams with fresh LinearLayout params, which drops any margins or weight it had
     * before.
     */
    private void setWidthRl(int audioLength) {
        if (1 <= audioLength && audioLength <= 10) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    120), diptopx(context, 38)));
        } else if (10 < audioLength && audioLength <= 20) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    130), diptopx(context, 38)));
        } else if (20 < audioLength && audioLength <= 30) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    140), diptopx(context, 38)));
        } else if (30 < audioLength && audioLength <= 40) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    150), diptopx(context, 38)));
        } else if (40 < audioLength && audioLength <= 50) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    160), diptopx(context, 38)));
        } else if (50 < audioLength && audioLength <= 60) {

            yuyin_rl.setLayoutParams(new LinearLayout.LayoutParams(diptopx(context,
                    170), diptopx(context, 38)));
        }
    }

    /**
     * dp转px
     */
    public static int diptopx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, density 2.75 and 38 dp give 104.5 + 0.5, which becomes 105.
        return (int) (scale * dpValue + 0.5f);
    }
}
