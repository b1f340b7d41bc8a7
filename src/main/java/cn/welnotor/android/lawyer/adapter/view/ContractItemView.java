/*
 * Inflates a fixed row layout into itself and fills its title, count and summary text views from a
 * contract record. The two setData overloads differ only in where the record comes from: one reads
 * the nested contract info of a collection entry, the other reads a contract detail directly.
 * Every constructor runs init, so setData works on any instance once it exists.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.ContractDetailCollect;

public class ContractItemView extends LinearLayout {
    private Context mContext = null;
    private View view = null;
    private TextView mTitle, mCount, mContent;

    public ContractItemView(Context context) {
        super(context);
        init(context);
    }

    public ContractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContractItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout to this view, and inflate then
        // returns that root, so view refers to this instance and the find calls search inside it.
        view = LayoutInflater.from(context).inflate(R.layout.layout_contract_detail_right, this);
        mTitle = (TextView) view.findViewById(R.id.contrtact_download_title);
        mCount = (TextView) view.findViewById(R.id.contract_download_count);
        mContent = (TextView) view.findViewById(R.id.contract_download_content);
    }

    /**
     * getContractInfo() is dereferenced three times with no check, so data and its contract info
     * must both be non-null.
     */
    public void setData(ContractDetailCollect data) {
        // A null or empty value becomes an empty string, so a reused row is cleared instead of
        // keeping the previous text.
        mTitle.setText(TextUtils.isEmpty(data.getContractInfo().getName()) ? "" : data.getContractInfo().getName());
        // Zero and non-zero counts both come out as the number plus the same suffix; for example
        // 12 becomes "12次".
        mCount.setText(data.getContractInfo().getShowDownloadRate() == 0 ? "0次" : data.getContractInfo().getShowDownloadRate() + "次");
        mContent.setText(TextUtils.isEmpty(data.getContractInfo().getOverview()) ? "" : data.getContractInfo().getOverview());
    }

    public void setData(ContractDetail data) {
        mTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        mCount.setText(data.getShowDownloadRate() == 0 ? "0次" : data.getShowDownloadRate() + "次");
        mContent.setText(TextUtils.isEmpty(data.getOverview()) ? "" : data.getOverview());
    }
}
