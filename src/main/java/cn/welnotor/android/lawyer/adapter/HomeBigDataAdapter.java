/*
 * Binds ContractDetail items into purchasable cards through QuickWithPositionAdapter. Each card
 * shows a cover image, an issue label, a name, an overview, the cost to two decimals, and a buy
 * button styled by paid state. Each item layout is registered with this adapter as its click
 * handler. The row position is stored so onClick can look the item up again in getAll and open
 * ActivityDataDetail.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class HomeBigDataAdapter extends QuickWithPositionAdapter<ContractDetail> {

    public HomeBigDataAdapter(Context context) {
        super(context, R.layout.item_layout_law_big_data_layout);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ContractDetail item, int i) {
        // A null cover path is passed on as null, not as "". The ternary returns the value
        // unchanged either way.
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC,
                item.getFaceImgPath() == null ? null : item.getFaceImgPath()), helper.getImageView(R.id.image_view), ImageUtil.getDefaultImageOptions());
        // The sort number becomes the issue label, so 3 shows "第3期".
        helper.setText(R.id.image_tag, "第" + item.getSort() + "期");
        helper.setText(R.id.title, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.progrem_des, item.getOverview() == null ? "" : item.getOverview());
        // Always two decimals with at least one integer digit: 12.5 gives "12.50", and 0 gives
        // "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        helper.setText(R.id.price_money, df.format(item.getCost()));

        // The button's background and text are set in both branches, so a recycled card never
        // keeps the other state.
        if (item.isPaid()) {
            helper.getView(R.id.buy_button).setBackground(getContext().getResources().getDrawable(R.drawable.round_gray_button));
            ((TextView) helper.getView(R.id.buy_button)).setText("已购买");
        } else {
            helper.getView(R.id.buy_button).setBackground(getContext().getResources().getDrawable(R.drawable.round_orange_button));
            ((TextView) helper.getView(R.id.buy_button)).setText("  购买  ");

        }
        // The position i goes with the view, and onClick reads it back from the view's tag as an
        // int.
        ViewUtils.setClick(helper.getView(R.id.item_layout), i, this);
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, and then the item tap is handled here.
        super.onClick(v);
        int pos = (int) v.getTag();
        if (v.getId() == R.id.item_layout) {
            Intent intent = new Intent(getContext(), ActivityDataDetail.class);
            long dataId = getAll().get(pos).getId();
            // An id of 0 is treated as no item, and the tap does nothing.
            if (0 != dataId) {
                intent.putExtra("dataId", dataId);
                intent.putExtra("text", getAll().get(pos).getName());
                // Passes the raw face image path, not the merged URL used for display.
                intent.putExtra("image", getAll().get(pos).getFaceImgPath());
                getContext().startActivity(intent);

            }
        }
    }
}
