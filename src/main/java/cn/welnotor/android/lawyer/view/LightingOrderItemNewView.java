/*
 * A list-row view that inflates its layout into itself; every constructor runs init before setData
 * can be called. setData maps a LightingOrderItem onto the row: it turns the state code into a
 * label and sometimes a colour, formats the creation time and sets the title. It also shows or
 * hides an audio bubble whose width grows with the audio length, fills in the nickname and loads
 * the avatar through ImageLoader.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LightingOrderItem;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LightingOrderItemNewView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private TextView tv_order_state,tv_order_time,tv_order_descript,lvshi_tv_name,kehuwen_tv;


    private RelativeLayout kehuwen_rl;

    private View vivkehu;

    private CircleImageView lvshi_iv_iamge;
    public LightingOrderItemNewView(Context context) {
        super(context);
        init(context);
    }
    public LightingOrderItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightingOrderItemNewView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化UI
     * @param context
     */
    private void init(Context context){
        mContext=context;
        inflater=LayoutInflater.from(context);
        // Inflating with this as the root adds the layout's children to this view, so rootView is
        // the row itself and the lookups below search its children.
        rootView=inflater.inflate(R.layout.layout_lighting_order_list_item, this);

        //初始化控件
        tv_order_state= (TextView) rootView.findViewById(R.id.tv_order_state);
        tv_order_time= (TextView) rootView.findViewById(R.id.tv_order_time);
        vivkehu= (View) rootView.findViewById(R.id.vivkehu);
        tv_order_descript= (TextView) rootView.findViewById(R.id.tv_order_descript);
        lvshi_tv_name= (TextView) rootView.findViewById(R.id.lvshi_tv_name);
        kehuwen_tv= (TextView) rootView.findViewById(R.id.kehuwen_tv);
        lvshi_iv_iamge= (CircleImageView) rootView.findViewById(R.id.lvshi_iv_iamge);
        kehuwen_rl= (RelativeLayout) rootView.findViewById(R.id.kehuwen_rl);

    }

    /**
     * 通过设置对象设置数据源
     * @param entity
     */
    public void setData(final LightingOrderItem entity){
        // Appending "" always gives a non-empty string, so this block runs for every item. A code
        // with no branch, such as 34, keeps the label that was already shown.
        if (!TextUtils.isEmpty(entity.getStateId() + "")){
            if(31 == entity.getStateId()){
                tv_order_state.setText("尚待律师竞标");
            }else if(32 == entity.getStateId()){
                tv_order_state.setText("尚待选定付款");
            }else if(33 == entity.getStateId()){
                tv_order_state.setText("客户已撤销该订单");
            }else if(35 == entity.getStateId()){
                tv_order_state.setText("客户已选择其他律师");
            }else if(36 == entity.getStateId()  ){
                // Only codes 36, 37, 38, 39 and 50 set a colour. If the view is bound again, an
                // item with 36 followed by one with 31 shows the 31 label in the 36 blue.
                tv_order_state.setText("等待接单");
                tv_order_state.setTextColor(Color.parseColor("#0191da"));
            }else if(37 == entity.getStateId()  ){
                tv_order_state.setText("服务完成尚待确认");
                tv_order_state.setTextColor(Color.parseColor("#f59701"));
            }else if(38 == entity.getStateId()  ){
                tv_order_state.setText("退款处理中");
                tv_order_state.setTextColor(Color.parseColor("#fb190e"));
            }else if(39 == entity.getStateId()  ){
                tv_order_state.setText("订单结束");
                tv_order_state.setTextColor(Color.parseColor("#f59701"));
            }else if(40 == entity.getStateId()){
                tv_order_state.setText("退款申请中");
            }else if(41 == entity.getStateId()){
                tv_order_state.setText("退款协商中");
            }else if(42 == entity.getStateId()){
                tv_order_state.setText("订单流标");
            }else if (50 == entity.getStateId()){
                tv_order_state.setText("等待接单");
                tv_order_state.setTextColor(Color.parseColor("#0191da"));
            }
        }
        String time = "";
        // A createTime of 0 counts as missing and clears the time text.
        if(entity.getCreateTime()!=0) {
            time = DateUtil.parserTimeLongToString1(entity.getCreateTime());
        }
        tv_order_time.setText(time);
        tv_order_descript.setText(entity.getOrderTitle());
        if (!TextUtils.isEmpty(entity.getAudioLength() + "")){
            // A non-zero length shows the bubble and the vivkehu view, labels it with a ″ suffix
            // (25 gives "25″") and sizes it with setWidthRl. A length of 0 hides both.
            if (entity.getAudioLength() != 0 ){
                kehuwen_rl.setVisibility(View.VISIBLE);
                vivkehu.setVisibility(View.VISIBLE);
                kehuwen_tv.setText(entity.getAudioLength()+"″");
                setWidthRl(entity.getAudioLength());
            }else {
                kehuwen_rl.setVisibility(View.GONE);
                vivkehu.setVisibility(View.GONE);
            }
        }else {
            kehuwen_rl.setVisibility(View.GONE);
            vivkehu.setVisibility(View.GONE);
        }
        String name = entity.getNickName();
        // An empty name or photo leaves whatever the views showed before.
        if(!TextUtils.isEmpty(name)){
            lvshi_tv_name.setText(name);
        }

        String userPhoto = entity.getUserPhoto();
        if(!TextUtils.isEmpty(userPhoto)) {
            // The image URL is the fixed prefix plus userPhoto. moren_touxiang is handed to the
            // display options.
            ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + userPhoto, lvshi_iv_iamge,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
    }

    /**
     * Lengths fall into 10-second buckets: 120 dp wide for 1–10, plus 10 dp per bucket up to 170
     * dp for 51–60. The height is always 38 dp. For example, 25 gives 140 dp. Values outside 1–60
     * leave the current layout params unchanged.
     */
    private void setWidthRl(int len) {
        if (1 <= len && len <= 10) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 120), diptopx(mContext, 38)));
        } else if (10 < len && len <= 20) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 130), diptopx(mContext, 38)));
        } else if (20 < len && len <= 30) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 140), diptopx(mContext, 38)));
        } else if (30 < len && len <= 40) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 150), diptopx(mContext, 38)));
        } else if (40 < len && len <= 50) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 160), diptopx(mContext, 38)));
        } else if (50 < len && len <= 60) {
            kehuwen_rl.setLayoutParams(new LayoutParams(diptopx(mContext, 170), diptopx(mContext, 38)));
        }
    }

    public static int diptopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel for positive values. For example, 38 dp at density 2.75 gives 104.5 + 0.5,
        // which is 105 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
