/*
 * Renders one selectable entry of a contract tools list: a single text view showing the entry name
 * over a background that marks whether it is selected. Callers pass the selection state into
 * setDate on each bind, and both branches set the background and the text color, so a reused
 * instance never keeps an earlier state.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractDownload;

public class ContractToolsView extends LinearLayout {
    private View view = null;
    private Context mContext;
    private TextView txtName;

    public ContractToolsView(Context context) {
        super(context);
        init(context);
    }

    public ContractToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContractToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_contract_tools_left_item, this);
        txtName = (TextView) view.findViewById(R.id.contract_tools_left_txt);
    }

    public void setDate(ContractDownload data, boolean isSelected) {
        txtName.setText(data.getName());
        if (isSelected) {
            view.setBackgroundResource(R.drawable.baidihuangbian);
            // Colors are resolved through the resources of the context kept at construction, on
            // every call.
            txtName.setTextColor(mContext.getResources().getColor(R.color.common_font_org));
        } else {
            view.setBackgroundResource(R.drawable.baidi);
            txtName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
