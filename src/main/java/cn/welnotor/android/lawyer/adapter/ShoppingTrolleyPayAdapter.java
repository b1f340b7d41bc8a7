/*
 * Lists the contracts being paid for, each row showing the contract's name and its cost after "￥",
 * formatted to two decimals. Rows follow the holder pattern. When no recycled view is given, a row
 * is inflated and its two TextViews are cached in its tag. A reused row gets its holder back from
 * the tag.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractDetail;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingTrolleyPayAdapter extends BaseAdapter {

	private List<ContractDetail> contractDetails;
	private Context context;

	public ShoppingTrolleyPayAdapter(List<ContractDetail> contractDetails,
			Context context) {
		this.contractDetails = contractDetails;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is held as passed in and must be non-null.
		return contractDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return contractDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderG viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_layout_shopping_paylist, null);
			viewHolder = new ViewHolderG();
			viewHolder.xieyi = (TextView) convertView
					.findViewById(R.id.xieyi);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.money);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderG) convertView.getTag();
		}
		viewHolder.xieyi.setText(contractDetails.get(position)
                .getName());

        // The pattern "######0.00" keeps at least one integer digit and exactly two decimals, e.g.
        // 12.5 becomes "￥12.50" and 0.333 becomes "￥0.33".
        viewHolder.money.setText("￥"+new DecimalFormat("######0.00").format(contractDetails.get(position)
                .getCost()));

		return convertView;
	}

	/**
	 * Caches the row's two TextViews so findViewById runs only when a row is first inflated.
	 */
	class ViewHolderG {
		private TextView xieyi;
		private TextView money;
	}
	
}
