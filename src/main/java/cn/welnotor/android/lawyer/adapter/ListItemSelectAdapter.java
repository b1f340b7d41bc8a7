/*
 * Binds contract categories into single-choice rows, each showing the category name in a CheckBox.
 * Only the row at the selected position is checked and shows checkImage. setSelect stores a new
 * position and refreshes every row, and bindView is the per-row hook of JavaBeanBaseAdapter for
 * the item_text_select layout.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;

public class ListItemSelectAdapter extends JavaBeanBaseAdapter<ContractCategoreEntity> {

    /**
     * Defaults to 0, so the first row is checked until setSelect is called. A position outside the
     * list checks no row.
     */
    private int select;

    public ListItemSelectAdapter(Context context) {
        super(context, R.layout.item_text_select);
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, ViewHolder holder, ContractCategoreEntity item) {
        CheckBox textView = (CheckBox) holder.getView(R.id.textview);
        textView.setText(item.getClassificationName() == null ? "" : item.getClassificationName());
        textView.setChecked(position == select);
        ViewUtils.visibility(holder.getView(R.id.checkImage), position == select ? View.VISIBLE : View.GONE);
    }
}
