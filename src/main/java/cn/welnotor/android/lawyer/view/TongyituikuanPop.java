/*
 * Full-screen confirmation popup for agreeing to a refund on one order. The cancel button only
 * dismisses. The agree button sends the user token as "k" and the order number as "orderNo"
 * through OrderDao.AgreePayBack and dismisses on any reply. When the reply's JSON "s" is true, it
 * shows a toast and sends a local broadcast whose action is this class's full name, with extra
 * "tongyituikuan" set to "3", for listening screens. Otherwise it shows the server's "m" message,
 * or a fixed failure text if that is empty.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TongyituikuanPop extends PopupWindow {
    private View rootview;
    private Button quxiaotuikuan;
    private Button tongyituikuan;
    private Context context;
    private String order;

    /**
     * context must be a BaseActivity, because the reply handler casts it to show toasts.
     */
    public TongyituikuanPop(Context context, String order) {
        this.context = context;
        this.order = order;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.tongyituiuan, null);
        setContentView(rootview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions makes the popup cover the whole screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key and outside-touch events while shown.
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        // ARGB colour with alpha 0xb0 (176 of 255, about 69%) over black, giving a dimmed
        // backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        init();
    }

    private void init() {
        quxiaotuikuan = (Button) rootview.findViewById(R.id.quxiaotuikuan);
        tongyituikuan = (Button) rootview.findViewById(R.id.tongyituikuan);
        quxiaotuikuan.setOnClickListener(click);
        tongyituikuan.setOnClickListener(click);
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quxiaotuikuan:
                    dismiss();
                    break;
                case R.id.tongyituikuan:
                    Map<String, Object> map = new HashMap<>();
                    // The token is read at click time from the current login state.
                    map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    // With a null or empty order no request is sent and the popup stays open.
                    if (!TextUtils.isEmpty(order)) {
                        map.put("orderNo", order);
                        OrderDao.AgreePayBack(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) throws Exception {
                                // Dismissing before parsing means the popup closes even if the
                                // JSON handling throws.
                                dismiss();
                                // An empty data string closes the popup without any toast or
                                // broadcast.
                                if (!TextUtils.isEmpty(result.getData())) {
                                    JSONObject jobj = new JSONObject(result.getData());
                                    if (jobj.getBoolean("s")) {
                                        ((BaseActivity) context).showToast("同意退款成功");
                                        Intent intent = new Intent();
                                        // Only receivers registered with LocalBroadcastManager for
                                        // this exact action get the notice.
                                        intent.setAction("cn.welnotor.android.lawyer.view.TongyituikuanPop");
                                        intent.putExtra("tongyituikuan", "3");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    } else {
                                        String message = jobj.getString("m");
                                        if (!TextUtils.isEmpty(message)) {
                                            ((BaseActivity) context).showToast(message);
                                        } else {
                                            ((BaseActivity) context).showToast("同意退款失败");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {
                                // Errors only close the popup; no message is shown here.
                                dismiss();
                            }
                        }, map);
                    }
                    break;
            }
        }
    };
}
