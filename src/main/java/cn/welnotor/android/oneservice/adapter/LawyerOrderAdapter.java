/*
 * Lists a lawyer's service products with name, price and image, and decides for each row whether
 * and how it reacts to taps. Rows whose status is true use normal colours and the product image.
 * Of these, type 42 opens ProductsIntroductionAct with the product's name, enum type, id and the
 * lawyer id, and any other type shows a toast asking for the order to be placed from the client
 * app. Rows whose status is false are greyed out, use the unused image and have no click listener.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.oneservice.dao.productBean;
import cn.welnotor.android.xorders.ProductsIntroductionAct;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LawyerOrderAdapter extends BaseAdapter {
    private List<productBean.DBean> products;
    private Context context;
    /**
     * Lawyer whose products are listed; it is only forwarded as an intent extra for type 42
     * products.
     */
    long lawyerId;

    public LawyerOrderAdapter(List<productBean.DBean> products, Context context, long lawyerId) {
        this.products = products;
        this.context = context;
        this.lawyerId = lawyerId;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderG holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lawyer_order_item, null);
            holder = new ViewHolderG();
            holder.item_tv_message = (TextView) convertView.findViewById(R.id.item_tv_message);
            holder.iv_price_oneservice = (TextView) convertView.findViewById(R.id.iv_price_oneservice);
            holder.txt_service = (LinearLayout) convertView.findViewById(R.id.txt_service);
            holder.txt_no_service = (TextView) convertView.findViewById(R.id.txt_no_service);
            holder.buyonclick = (LinearLayout) convertView.findViewById(R.id.buyonclick);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.txt_qi = (TextView) convertView.findViewById(R.id.txt_qi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderG) convertView.getTag();
        }
        holder.item_tv_message.setText(products.get(position).getName());
        // The stored pricing is divided by 100 and shown after a yuan sign.
        holder.iv_price_oneservice.setText("¥" + products.get(position).getPricing() / 100);
        // Only type 0 hides the txt_qi label and every other type shows it; both branches set
        // visibility because a recycled row keeps the previous row's state.
        if (products.get(position).getType() == 0) {
            holder.txt_qi.setVisibility(View.GONE);
        } else {
            holder.txt_qi.setVisibility(View.VISIBLE);
        }
        if (products.get(position).isStatus()) {
            holder.item_tv_message.setTextColor(Color.parseColor("#333333"));
            holder.iv_price_oneservice.setTextColor(Color.parseColor("#FE841D"));
            ImageLoader.getInstance().displayImage(products.get(position).getImg(), holder.image, ImageUtil.getDisplayImageOptions(R.drawable.icon_grwz_dhzxls_19));
            if (products.get(position).getType() == 42) {
                // A new listener is set on every bind because a recycled row view keeps the
                // listener of whatever product it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductsIntroductionAct.class);
                        intent.putExtra("name", products.get(position).getName());
                        intent.putExtra("orderTitle", products.get(position).getName());
                        intent.putExtra("orderType", products.get(position).getProductEnumType());
                        intent.putExtra("lawyerId", lawyerId);
                        intent.putExtra("productId", products.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This cast only succeeds when the adapter was built with a BaseActivity
                        // as its context.
                        BaseActivity ba = (BaseActivity) context;
                        ba.showToast("该产品需要以客户身份下单，请您登录客户版APP。");
                    }
                });
            }
        } else {
            holder.item_tv_message.setTextColor(Color.parseColor("#bbbbbb"));
            holder.iv_price_oneservice.setTextColor(Color.parseColor("#bbbbbb"));
            ImageLoader.getInstance().displayImage(products.get(position).getImgUnused(), holder.image, ImageUtil.getDisplayImageOptions(R.drawable.icon_grwz_dhzxls_19));
            // Clearing the listener stops a recycled row from keeping the tap action of an active
            // product it showed earlier.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    class ViewHolderG {
        private TextView item_tv_message, iv_price_oneservice,txt_qi,txt_no_service;
        private LinearLayout txt_service;
        private LinearLayout buyonclick;
        private ImageView image;
    }
}
