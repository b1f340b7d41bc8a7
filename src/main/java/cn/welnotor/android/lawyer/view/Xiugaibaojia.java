/*
 * A full-screen dimmed popup that lets the user enter a new price for the order number given at
 * construction. Cancel, or a release above the input panel, closes it. Confirm first checks
 * locally that the text parses to an int of at least 1, then posts the token, order number and
 * text through OrderDao.ChangeMoney. The server reply decides what happens next: an error reply
 * shows a toast and leaves the popup open, and success shows a toast whose cancel closes the popup
 * and sends a local broadcast. The context must be a BaseActivity, since the callbacks cast it to
 * one for toasts.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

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

public class Xiugaibaojia extends PopupWindow {
    private View rootview;
    private EditText xiugaobaojia;
    private Button xiugaibaojiaquxiao;
    private LinearLayout xiugaibaojialinear;
    private Button xiugaibaojiaqueren;
    private Context mcontext;
    private String orderno;

    public Xiugaibaojia(final Context context, String orderno) {
        this.orderno = orderno;
        this.mcontext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.xiugaibaojia, null);
        /**
         * 设置contentView
         */
        setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        // The ARGB value 0xb0000000 is translucent black, so the screen behind this full-screen
        // popup is dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);//点击区域之外关闭popu
        xiugaobaojia = (EditText)rootview.findViewById(R.id.xiugaobaojia);
        xiugaibaojiaquxiao = (Button)rootview.findViewById(R.id.xiugaibaojiaquxiao);
        xiugaibaojialinear = (LinearLayout)rootview.findViewById(R.id.xiugaibaojialinear);
        xiugaibaojiaqueren = (Button) rootview.findViewById(R.id.xiugaibaojiaqueren);
        rootview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge is measured in rootview's own coordinates, the same space
                // as event.getY().
                int height = rootview.findViewById(R.id.xiugaibaojialinear).getTop();
                int y = (int)event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    // Only an ACTION_UP above the panel dismisses the popup; a release below that
                    // edge is consumed without closing it, because the method returns true.
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        init();
    }

    private void init() {
    	xiugaibaojiaquxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
               dismiss();
		    }
		});

        xiugaibaojiaqueren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                // The parameter map is built before validation, but it is only sent when the price
                // check below passes.
                param.put("k", LoginManager.getInstance().getUserEntity().getToken());
                param.put("orderNo",orderno);
                // The raw text is sent, not the parsed number, so input such as "007" reaches the
                // server as typed.
                param.put("lawyerCost",xiugaobaojia.getText().toString());
                int price;
                try {
                    // Empty text, decimals such as "1.5", and values beyond int range such as
                    // "99999999999" all throw and become 0; negative input parses but is also
                    // below 1.
                    price = Integer.parseInt(xiugaobaojia.getText().toString());
                } catch (NumberFormatException e) {
                    // 空或非数字的输入按无效价格处理
                    price = 0;
                }
                // Rejected input shows a toast and keeps the popup open, so the user can correct
                // the price.
                if (price<1){
                    Toast.makeText(mcontext,"修改价格不能小于1",Toast.LENGTH_SHORT).show();
                }else {
                    OrderDao.ChangeMoney(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> response) throws Exception {
                            // Empty response data does nothing at all, with no toast and no
                            // dismissal.
                            if (!TextUtils.isEmpty(response.getData())) {
                                JSONObject obj = new JSONObject(response.getData());
                                // Field "s" marks success. When it is false, message "m" is shown
                                // if present, and a generic failure text is shown otherwise; in
                                // both cases the popup stays open.
                                if (!obj.getBoolean("s")) {
                                    String message = obj.getString("m");
                                    if (!TextUtils.isEmpty(message)) {
                                        ((BaseActivity) mcontext).showToast(message);
                                    } else {
                                        ((BaseActivity) mcontext).showToast("修改报价失败");
                                    }
                                } else {
                              ((BaseActivity) mcontext).showToast("修改报价成功", new DialogInterface.OnCancelListener() {
                                  @Override
                                  public void onCancel(DialogInterface dialog) {
                                      // This runs only through the listener handed to showToast.
                                      // The popup is closed first, and then receivers registered
                                      // for this class's full name as the action get the extra
                                      // xiugaibaojia = "2".
                                      dismiss();
                                      Intent xiugaibaojiatag = new Intent();
                                      xiugaibaojiatag.setAction("cn.welnotor.android.lawyer.view.Xiugaibaojia");
                                      xiugaibaojiatag.putExtra("xiugaibaojia","2");
                                      LocalBroadcastManager.getInstance(mcontext).sendBroadcast(xiugaibaojiatag);
                                  }
                              });
                                }
                            }
                        }

                        @Override
                        public void onError(Result<String> response) {
                            // A request error closes the popup, unlike a failure reported in the
                            // server reply, which leaves it open.
                            dismiss();
                            ((BaseActivity) mcontext).showToast("修改报价失败");
                        }
                    }, param);
                }
            }
        });
    }
}
