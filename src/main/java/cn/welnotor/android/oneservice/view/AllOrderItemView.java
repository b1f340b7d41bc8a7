/*
 * Fills one inflated order-list row from an AllOrderBean: a status label from the state id, a type
 * label and icon from the type id, then the creation time, category, title, red dot and an
 * optional audio clip. The type step runs after the state step, so types 42, 43 and 44 can replace
 * the status text it wrote. Ended orders (states 39, 54, 55) get a delete link that opens a
 * confirmation dialog; one choice tells the SetNotityCollect listener with false, the other sends
 * a delete request whose success tells it true. Loading and toasts cast the context to
 * BaseActivity, so the view must be created with such an activity.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.AllOrderBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:自定义的view-----显示每个item
 */

public class AllOrderItemView extends LinearLayout {

    private TextView all_order_time;
    private TextView all_order_state;
    private TextView all_order_type;
    private TextView item_tv_choose;
    private TextView all_order_content;
    /**
     * Audio player row; init gives it a base URI once, and setData passes each order's clip length
     * and URI.
     */
    private RecordArticleView yywls_rv;
    private ImageView all_order_img;
    private ImageView img_red_round;
    private Context mContext;
    private View rootView;
    private TextView onclick_delete;
    private LayoutInflater inflater;
    /**
     * One dialog per view, built in init and reused on every click; its listener is replaced on
     * each tap, so it always acts on the order from the latest setData.
     */
    private CommAlertDialog dialog;

    /**
     * Each of the three constructors runs init, so the view inflates its children whether it comes
     * from XML or from code.
     */
    public AllOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AllOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllOrderItemView(Context context) {
        super(context);
        init(context);
    }
    private TextView btn_del;

    private void init(Context context) {
        mContext = context;
        dialog = new CommAlertDialog(mContext);
        // Dialog has no title, a single confirm label and its message from a string resource;
        // these never change after construction.
        dialog.setDialog(null, "确认", getResources().getString(R.string.order_dialog), null);
        inflater = LayoutInflater.from(context);
        // With this as the root, inflate attaches the layout's children to this LinearLayout and
        // returns this view, so rootView and this are the same object.
        rootView = inflater.inflate(R.layout.layout_all_order_list_item, this);
        all_order_time = rootView.findViewById(R.id.all_order_time);
        btn_del = rootView.findViewById(R.id.btn_del);
        item_tv_choose = rootView.findViewById(R.id.item_tv_choose);
        all_order_state = rootView.findViewById(R.id.all_order_state);
        all_order_type = rootView.findViewById(R.id.all_order_type);
        all_order_content = rootView.findViewById(R.id.all_order_content);
        all_order_img = rootView.findViewById(R.id.all_order_img);
        yywls_rv = rootView.findViewById(R.id.yywls_rv);
        img_red_round = rootView.findViewById(R.id.img_red_round);
        yywls_rv.setAudioUri(UrlConstant.URL_AUDIO_OUT);
        onclick_delete = rootView.findViewById(R.id.onclick_delete);

    }

    public void setData(final AllOrderBean data) {
        // Hidden first on every call so that a view refilled with another order does not keep the
        // link from earlier; only the ended-state cases below show it again.
        onclick_delete.setVisibility(GONE);
        int typeId = data.getTypeId();
        int stateId = data.getStateId();
        // Unlisted states reach default and leave whatever status text the view already had. State
        // 36 depends on type and version: typeId 6 with orderVersion 1 shows the waiting text,
        // while typeId 6 with orderVersion 2, or any other type, shows the in-service text.
        switch (stateId) {
            case 31:
                all_order_state.setText("尚待律师竞标");
                break;
            case 32:
                all_order_state.setText("尚待选定付款");
                break;
            case 33:
                all_order_state.setText("客户已撤销该订单");
                break;
            case 35:
                all_order_state.setText("客户已选择其他律师");
                break;
            case 36:
                if (data.getTypeId() == 6 && data.getOrderVersion()!=2) {
                    all_order_state.setText("等待接单");
                } else {
                    all_order_state.setText("服务中");
                }
                break;
            case 37:
                all_order_state.setText("服务完成尚待确认");
                break;
            case 38:
                all_order_state.setText("平台调处中");
                break;
            case 39:
            case 54:
            case 55:
                all_order_state.setText("订单结束");
                onclick_delete.setVisibility(VISIBLE);
                break;
            case 200:
            case 50:
            case 44:
                all_order_state.setText("等待接单");
                break;
            case 40:
                all_order_state.setText("退款申请中");
                break;
            case 41:
                all_order_state.setText("退款协商中");
                break;
            case 42:
                all_order_state.setText("订单流标");
                break;
            case 43:
                all_order_state.setText("尚未发布");
                break;
            case 100:
            case 53:
                all_order_state.setText("退款处理中");
                break;
            default:
                break;
        }
        // A zero creation time gives an empty string, so a view refilled with an undated order
        // clears the old date instead of keeping it.
        String time = "";
        if (data.getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(data.getCreateTime());
        }
        all_order_time.setText(time);
        if (data.isLawyerChange()) {
            img_red_round.setVisibility(VISIBLE);
        } else {
            img_red_round.setVisibility(GONE);
        }
        // Null and empty categories both hide the line, since TextUtils.isEmpty treats them the
        // same.
        if (TextUtils.isEmpty(data.getClassify())) {
            all_order_content.setVisibility(GONE);
        } else {
            all_order_content.setVisibility(VISIBLE);
            all_order_content.setText(data.getClassify());
        }

        String title = data.getOrderTitle();
        if (!TextUtils.isEmpty(title)) {
            item_tv_choose.setVisibility(VISIBLE);
            item_tv_choose.setText(title);
        } else {
            item_tv_choose.setVisibility(GONE);
        }
        // No final else, so an unmatched type such as 30 leaves the previous label and icon in
        // place. Types 42, 43 and 44 set a label but no icon. Because this chain runs after the
        // state switch, its state changes win: typeId 44 with stateId 44 first gets the waiting
        // text, then it is replaced here by the in-service text.
        if (typeId == 5) {
            all_order_type.setText("委托律师");
            all_order_img.setImageResource(R.drawable.a_07weituolvshi);
        } else if (typeId == 1) {
            all_order_type.setText("企业全年服务");
            all_order_img.setImageResource(R.drawable.a_08qiyequannianfuwu);
        } else if (typeId == 2) {
            all_order_type.setText("合同文书定制");
            all_order_img.setImageResource(R.drawable.a_07weituolvshi);
        } else if (typeId == 3) {
            all_order_type.setText("律师有偿电话咨询");
            all_order_img.setImageResource(R.drawable.a_07weituolvshi);
        } else if (typeId == 4) {
            all_order_type.setText("合同文书审核");
            all_order_img.setImageResource(R.drawable.a_07weituolvshi);
        } else if (typeId == 6) {
            all_order_type.setText("电话咨询律师");
            all_order_img.setImageResource(R.drawable.a_03hujiaolvshi);
        } else if (typeId == 7) {
            all_order_type.setText("一站式服务");
            all_order_img.setImageResource(R.drawable.a_05wenshuqicao);
        } else if (typeId == 8) {
            all_order_type.setText("合同起草");
            all_order_img.setImageResource(R.drawable.a_05wenshuqicao);
        } else if (typeId == 9) {
            all_order_type.setText("合同审核");
            all_order_img.setImageResource(R.drawable.a_06wenshushenhe);
        } else if (typeId == 10) {
            all_order_type.setText("咨询意见书");
            all_order_img.setImageResource(R.drawable.a_02yiduiyizixun);
        }else if (typeId == 11) {
            all_order_type.setText("自己打官司");
            all_order_img.setImageResource(R.drawable.a06_zizhudaguansi);
        }else if (typeId == 12) {
            all_order_type.setText("律师查档");
            all_order_img.setImageResource(R.drawable.a07_lvshichadang);
        }else if (typeId == 13) {
            all_order_type.setText("律师函");
            all_order_img.setImageResource(R.drawable.a05_lvshihan);
        }else if (typeId == 14) {
            all_order_type.setText("劳动仲裁/诉讼服务");
            all_order_img.setImageResource(R.drawable.a08_laodng);
        }else if (typeId == 15) {
            all_order_type.setText("股权架构专项服务");
            all_order_img.setImageResource(R.drawable.a09_guquanjiagou);
        }else if (typeId == 16) {
            all_order_type.setText("股权激励专项服务");
            all_order_img.setImageResource(R.drawable.a10_guquanjili);
        }else if (typeId == 17) {
            all_order_type.setText("股权融资专项服务");
            all_order_img.setImageResource(R.drawable.a11_guquanrongzi);
        }else if (typeId == 18) {
            all_order_type.setText("尽职调查专项服务");
            all_order_img.setImageResource(R.drawable.a12_jinzhidiaocha);
        }else if (typeId == 19) {
            all_order_type.setText("企业全年劳动人事咨询");
            all_order_img.setImageResource(R.drawable.a13_qiyequannian);
        }else if (typeId == 20) {
            all_order_type.setText("企业全年法律顾问（咨询版）");
            all_order_img.setImageResource(R.drawable.a14_qiyequannian);
        }else if (typeId == 21) {
            all_order_type.setText("企业全年法律顾问（强化版）");
            all_order_img.setImageResource(R.drawable.a15_qiyequannian);
        }else if (typeId == 22) {
            all_order_type.setText("私募基金法律意见书");
            all_order_img.setImageResource(R.drawable.a20_simujijin);
        }else if (typeId == 23) {
            all_order_type.setText("面对面咨询");
            all_order_img.setImageResource(R.drawable.a17_mianduimianzixun);
        }else if (typeId == 24) {
            all_order_type.setText("协商谈判");
            all_order_img.setImageResource(R.drawable.a18_xieshangtanpan);
        }else if (typeId == 25) {
            all_order_type.setText("律师见证");
            all_order_img.setImageResource(R.drawable.a19_lvshijianzheng);
        }else if (typeId == 26) {
            all_order_type.setText("找律师打官司");
            all_order_img.setImageResource(R.drawable.a_07weituolvshi);
        } else if (typeId == 27) {
            all_order_type.setText("语音图文1对1咨询");
            all_order_img.setImageResource(R.drawable.ddgc_yuyin1dui1);
        } else if (typeId == 28) {
            all_order_type.setText("语音连线律师");
            all_order_img.setImageResource(R.drawable.guangchang_yuyinlianxianlvshi);
        } else if (typeId == 29) {
            all_order_type.setText("视频连线律师");
            all_order_img.setImageResource(R.drawable.guangchang_shipinlianxianlvshi);
        }else if (typeId == 33) {
            all_order_type.setText("私人律师");
            all_order_img.setImageResource(R.drawable.sirenlvshi);
        }
        else if (typeId == 34) {
            all_order_type.setText("快速立案");
            all_order_img.setImageResource(R.drawable.kuaisulian);
        }else if (typeId == 35) {
            all_order_type.setText("刑事犯罪会见");
            all_order_img.setImageResource(R.drawable.xingshifanzui);
        }else if (typeId == 36) {
            all_order_type.setText("快速劳动官司");
            all_order_img.setImageResource(R.drawable.a08_laodng);
        }else if (typeId == 37) {
            all_order_type.setText("离婚诉讼");
            all_order_img.setImageResource(R.drawable.lihunsusong);
        }else if (typeId == 38) {
            all_order_type.setText("家庭继承官司");
            all_order_img.setImageResource(R.drawable.jiatingjicheng);
        }else if (typeId == 39) {
            all_order_type.setText("快速交通事故诉讼");
            all_order_img.setImageResource(R.drawable.sirenlvshi);
        }else if (typeId == 40) {
            all_order_type.setText("房屋租赁官司");
            all_order_img.setImageResource(R.drawable.kuaisujiaotong);
        }else if (typeId == 41) {
            all_order_type.setText("P2P理财纠纷诉讼");
            all_order_img.setImageResource(R.drawable.p2plicai);
        } else if (typeId == 43) {
            all_order_type.setText("案件委托");
            // Cooperation-type orders use their own state table on top of the text the main switch
            // already set.
            setHeZuoState(stateId);
        } else if (typeId == 42) {
            all_order_type.setText("律师合作");
            setHeZuoState(stateId);
        }else if (typeId == 44) {
            all_order_type.setText("超级电话咨询");
            if(stateId==44){
                all_order_state.setText("服务中");
            }
        }


        // Audio row is shown only for a nonzero length. The view is hidden rather than cleared, so
        // a row without audio keeps the old clip data but does not show it.
        if (data.getAudioLength() != 0) {
            yywls_rv.setVisibility(VISIBLE);
            yywls_rv.setRecordArt(data.getAudioLength(), data.getAudioUri(), "    ", true, false);
        } else {
            yywls_rv.setVisibility(GONE);
        }

        // A new listener is attached on every setData; it captures this call's data, so the order
        // number sent to deleteOrder belongs to the order now shown.
        onclick_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showDialog();
                // Position 0 cancels and only notifies the listener with false. Every other
                // position starts the server delete. The dialog is dismissed in both cases, before
                // the network call returns.
                dialog.setListner(new CommAlertDialog.CommAlertListner() {
                    @Override
                    public void itemPosition(int itemposition) {
                        if (itemposition == 0) {
                            if (setNotityCollect != null)
                                setNotityCollect.notityCollect(false);
                        } else {
                            deleteOrder(data.getOrderNo());
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * States 52 to 55 do nothing here, so the main switch's text stays: 53 keeps the refund text,
     * and 54 and 55 keep the ended text with the delete link. State 52 and any state not listed
     * leave the earlier text unchanged; 51 and 56 to 62 are set only here.
     */
    private void setHeZuoState(int stateId) {
        switch (stateId) {
            case 51:
                all_order_state.setText("待付款");
                break;
            case 52:
                break;
            case 53:
                break;
            case 54:
                break;
            case 55:
                break;
            case 56:
                all_order_state.setText("等待律师报价");
                break;
            case 57:
                all_order_state.setText("尚待选定付款");
                break;
            case 58:
                all_order_state.setText("待支付诚意金");
                break;
            case 59:
                all_order_state.setText("客户取消订单");
                break;
            case 60:
                all_order_state.setText("超时未选定付款自动取消");
                break;
            case 61:
                all_order_state.setText("超时无律师报价自动取消");
                break;
            case 62:
                all_order_state.setText("已落选");
                break;

        }

    }

    /**
     * Register before the user can tap; until then the field is null and both callback sites skip
     * the call.
     */
    public void setNotityCollect(SetNotityCollect setNotityCollect) {
        this.setNotityCollect = setNotityCollect;
    }

    private SetNotityCollect setNotityCollect;

    /**
     * isDelete is true only after the server confirms a deletion, and false when the dialog's
     * first choice is picked.
     */
    public interface SetNotityCollect {
        void notityCollect(boolean isDelete);
    }

    /**
     * Shows loading, then posts the order number and the logged-in user's token under key k. Both
     * the success and the error callbacks cancel loading, so the indicator is cleared whichever
     * way the request ends.
     */
    private void deleteOrder(String orderNo) {
        ((BaseActivity) mContext).showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        OrderDao.deleteAllOrder(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                ((BaseActivity) (AllOrderItemView.this.mContext)).cancelLoading();
                try {
                    // Response data is parsed as JSON. Field s is the success flag, and m carries
                    // the server's message on failure, shown before the generic failure toast.
                    JSONObject object = new JSONObject(stringResult.getData());
                    boolean s = object.getBoolean("s");
                    if (s) {
                        ((BaseActivity) (AllOrderItemView.this.mContext)).showToast("删除成功");
                        if (setNotityCollect != null)
                            setNotityCollect.notityCollect(true);
                    } else {
                        ((BaseActivity) (AllOrderItemView.this.mContext)).showToast(object.optString("m"));
                        ((BaseActivity) (AllOrderItemView.this.mContext)).showToast("删除失败");
                    }


                } catch (JSONException e) {
                    // Missing s or unparsable data lands here: loading is already cancelled, but
                    // there is no toast and the listener is not called.
                    e.printStackTrace();
                }


            }

            // Request errors only cancel loading, with no message and no listener call, so the
            // list stays as it was.
            @Override
            public void onError(Result<String> result) {
                ((BaseActivity) (AllOrderItemView.this.mContext)).cancelLoading();
            }
        }, params);

    }


}
