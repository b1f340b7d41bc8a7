/*
 * Action bar for an order that a lawyer can still take, with report, favourite and bid buttons in
 * one inflated layout. isDirect picks the mode during init: direct orders hide the favourite
 * button and use a plain quote label, and other orders keep it and use a bidding-quote label.
 * After construction the owner must call setorderno. It stores the order number and publisher id,
 * then queries the server, and the reply sets isFavourite and recolours the favourite button. Both
 * server calls send the user's token as k and the order number as orderNo. All messages go through
 * BaseActivity toasts.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 接单模块 */
public class Order_NullOrder extends LinearLayout {

    private Context mcontext;
    private LayoutInflater inflater;
    private View rootview;// 总view
    private Button jubaoorder, selectionorder;// 举报订单,收藏
    private Button Jingbiaoorder;// 竞标
    private String orderno;
    private boolean isFavourite; // 是否收藏该订单 true为收藏过，反之，未收藏该订单
    private Destorysharepopw destorypop;
    /**
     * Publisher of the order. The bid button compares it with the logged-in user's id before
     * opening the quote popup.
     */
    private long userId;
    /**
     * Read only inside init, so later changes do not alter the buttons.
     */
    private boolean isDirect;

    /**
     * The layout-inflation constructors leave isDirect false, so the favourite button shows and
     * the bidding label is used.
     */
    public Order_NullOrder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Order_NullOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Order_NullOrder(Context context, boolean isDirect) {
        super(context);
        // Assigned before init because init reads it to choose the button mode.
        this.isDirect = isDirect;
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_order_chexiaodingdan, this);// 初始化总view
        jubaoorder = (Button) rootview.findViewById(R.id.jubaoorder);// 举報
        selectionorder = (Button) rootview.findViewById(R.id.selectionorder);// 收藏
        Jingbiaoorder = (Button) rootview.findViewById(R.id.Jingbiaoorder);// 竞标
        if (isDirect) {
            selectionorder.setVisibility(View.GONE);
            Jingbiaoorder.setText("报价");
        } else {
            selectionorder.setVisibility(View.VISIBLE);
            Jingbiaoorder.setText("竞标报价");
        }
        jubaoorder.setOnClickListener(new OnClickListener() {// 举报

                    @Override
                    public void onClick(View v) {
                        // Each click builds a new report popup with the current orderno, which
                        // stays null if setorderno has not yet been called.
                        destorypop = new Destorysharepopw(mcontext, orderno);
                        destorypop.showAtLocation(inflate(mcontext, R.layout.destorymarch, null),
                                Gravity.CENTER, 0, 0);
                    }
                });
        selectionorder.setOnClickListener(new OnClickListener() {// 收藏

                    @Override
                    public void onClick(View v) {
                        // isFavourite is set by initFavourite or a successful add, so a repeat tap
                        // only shows a toast and never calls the server.
                        if (isFavourite) {
                            showMsg("您已添加过该订单，请勿重复收藏！");
                        } else {
                            addFavouriteOrder();
                        }
                    }
                });
        Jingbiaoorder.setOnClickListener(new OnClickListener() {// 竞标

                    @Override
                    public void onClick(View v) {
                        // Bidding on one's own order is refused. userId is 0 until setorderno
                        // runs, so before then any logged-in user id other than 0 passes this
                        // check.
                        if (userId != LoginManager.getInstance().getUserEntity().getId()) {
                            JingbiaobaojiaPop popw = new JingbiaobaojiaPop(mcontext, orderno);
                            popw.showAtLocation(inflate(mcontext, R.layout.popmarcher, null),
                                    Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ((BaseActivity)mcontext).showToast("很抱歉，您不能对自己发布的订单进行竞标报价。");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the current user has favourited orderno. In the reply, s means the
     * query succeeded and d means the order is a favourite. For example, {s:true,d:true} marks the
     * button as favourited, {s:true,d:false} sets the unfavourited colour, and s false shows a
     * failure toast. A null body is ignored, and parse errors are only printed.
     */
    public void initFavourite() {
        Map<String, Object> map = new HashMap<String, Object>();
        String token = LoginManager.getInstance().getUserEntity().getToken();
        map.put("k", token);
        map.put("orderNo", orderno);
        OrderDao.IsFavorite(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                try {
                    if (response.getData() != null) {
                        JSONObject js = new JSONObject(response.getData());
                        // optBoolean returns false for a missing key, so a body without s is
                        // treated as a failed query.
                        boolean s = js.optBoolean("s");
                        boolean d = js.optBoolean("d");
                        if (s) {
                            if (d) {
                                selectionorder.setBackgroundColor(Color.parseColor("#FF9600"));
                                selectionorder.setText("已收藏");
                                isFavourite = true;
                            } else {
                                selectionorder.setBackgroundColor(Color.parseColor("#3DBB2B"));
                                isFavourite = false;
                            }
                        } else {
                            showMsg("查询收藏状态失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> response) {
                // The server's own message is shown here, unlike addFavouriteOrder, which shows a
                // fixed network text.
                showMsg(response.getMsg());

            }
        }, map);
    }

    /**
     * Casts the context on every call, so a context that is not a BaseActivity throws
     * ClassCastException when any message is shown.
     */
    private void showMsg(String msg) {
        ((BaseActivity)mcontext).showToast(msg);
    }

    /**
     * Adds orderno to the user's favourites. When s is true it applies the same favourited look as
     * initFavourite and sets isFavourite, so later taps are rejected locally.
     */
    private void addFavouriteOrder() {
        Map<String, Object> map = new HashMap<String, Object>();
        String token = LoginManager.getInstance().getUserEntity().getToken();
        map.put("k", token);
        map.put("orderNo", orderno);
        OrderDao.Favorite(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                try {
                    // A null or malformed body is not skipped here. It throws and lands in the
                    // catch, which shows the parse-error toast.
                    JSONObject j = new JSONObject(response.getData());
                    boolean success = j.optBoolean("s");
                    if (success) {
                        isFavourite = true;
                        selectionorder.setBackgroundColor(Color.parseColor("#FF9600"));
                        selectionorder.setText("已收藏");
                        showMsg("收藏成功！");
                    } else {
                        showMsg("收藏失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsg("数据解析异常");
                }
            }

            @Override
            public void onError(Result<String> response) {
                showMsg("网络异常，请稍后重试。。。");
            }
        }, map);
    }

    /**
     * Sets the order number and publisher id that all three buttons use, then starts the
     * favourite-state query. Call it once the order is known.
     */
    public void setorderno(String orderno, long userId) {
        this.orderno = orderno;
        this.userId = userId;
        initFavourite();
    }
}
