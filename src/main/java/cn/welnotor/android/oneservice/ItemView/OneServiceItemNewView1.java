/*
 * Binds a OneServiceSquareItemBean to a list row inflated from its own layout. Each constructor
 * calls init, which inflates the layout into this view and caches the children. setData then
 * writes the title, price, time, avatar, a state badge and a service label with its unit.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import com.nostra13.universalimageloader.core.ImageLoader;

public class OneServiceItemNewView1 extends LinearLayout {

    /**
     * inflate with a non-null root and no attach flag attaches the children and returns that root,
     * so rootView is this view itself.
     */
    public View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    public TextView item_tv_message;//消息内容
    public TextView tv_type_oneservice;
    public TextView iv_price_oneservice;
    public TextView item_tv_state1, item_tv_state2;
    public TextView item_tv_time;//订单时间
    public TextView tv_danwei;
    public ImageView iv_type_oneservice;
    private CircleImageView item_cl_head2;

    public OneServiceItemNewView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OneServiceItemNewView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneServiceItemNewView1(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.item_one_service_square_list, this);
        item_tv_message = (TextView) rootView.findViewById(R.id.item_tv_message);//消息内容
        tv_type_oneservice = (TextView) rootView.findViewById(R.id.tv_type_oneservice);//服务类型
        item_cl_head2 = (CircleImageView) rootView.findViewById(R.id.item_cl_head2);
        iv_type_oneservice = (ImageView) rootView.findViewById(R.id.iv_type_oneservice);//图片
        item_tv_time = (TextView) rootView.findViewById(R.id.item_tv_time);//订单时间
        tv_danwei = (TextView) rootView.findViewById(R.id.tv_danwei);//单位
        iv_price_oneservice = (TextView) rootView.findViewById(R.id.iv_price_oneservice);//价格
        item_tv_state1 = (TextView) rootView.findViewById(R.id.item_tv_state1);
        item_tv_state2 = (TextView) rootView.findViewById(R.id.item_tv_state2);
    }


    public void setData(OneServiceSquareItemBean bean) {
        item_tv_message.setText(bean.getOrderTitle());
        // Total cost is divided by 100.0 and shown without decimals when whole: 5000 gives ¥50,
        // while 5025 gives ¥50.25.
        double price = bean.getTotalCost() / 100.0;
        int wholePrice = (int) price;
        if (wholePrice == price) {
            iv_price_oneservice.setText("¥" + wholePrice);
        } else {
            iv_price_oneservice.setText("¥" + price);
        }
        String time = "";
        // A create time of 0 leaves the time text empty.
        if (bean.getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(bean.getCreateTime());
        }
        item_tv_time.setText(time);
        String photo = bean.getUserPhoto();
        // An empty photo skips loading, so the avatar keeps whatever it last showed.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN + photo,
                    item_cl_head2,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        // State 44 shows item_tv_state2 and every other state shows item_tv_state1, so exactly one
        // badge is visible after each call.
        if (bean.getStateId() == 44) {
            item_tv_state1.setVisibility(GONE);
            item_tv_state2.setVisibility(VISIBLE);
        } else {
            item_tv_state1.setVisibility(VISIBLE);
            item_tv_state2.setVisibility(GONE);
        }
        // getServeType must not be null, since equals is called on it. "1" selects the first
        // label, icon and unit suffix; any other value selects the second label, icon and its own
        // suffix.
        if (bean.getServeType().equals("1")) {
            tv_type_oneservice.setText("合同起草");
            iv_type_oneservice.setImageResource(R.drawable.b_03_wsqc);
            tv_danwei.setText("/份");
        } else {
            tv_type_oneservice.setText("出具咨询意见");
            iv_type_oneservice.setImageResource(R.drawable.b_04_cjzxyj);
            tv_danwei.setText("/次");
        }
    }
}
