/*
 * Shows one map of contract-use details per row, writing a key and a value into the two text views
 * of item_layout_contract_use_info.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.R;

import java.util.Iterator;
import java.util.Map;

/**
 * 正版合同使用信息 adapter<br/>
 */
public class ContractUseRecyclerAdapter extends QuickWithPositionAdapter<Map<String, String>> {
    public ContractUseRecyclerAdapter(Context context) {
        super(context, R.layout.item_layout_contract_use_info);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Map<String, String> item, int position) {
        // Each entry overwrites the same two views, so a row ends up showing the last entry the
        // iterator yields; null or empty text becomes "".
        Iterator<Map.Entry<String, String>> iterator = item.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            key = TextUtils.isEmpty(key) ? "" : key;
            helper.setText(R.id.contract_key, key);

            String value = next.getValue();
            value = TextUtils.isEmpty(value) ? "" : value;
            helper.setText(R.id.contract_value, value);

        }
    }
}
