/*
 * Binds contract categories into the same single-choice rows, a checked CheckBox plus checkImage
 * at the selected position, but each label also shows the category count. setSelect stores the
 * position and refreshes all rows.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;

public class ListItemSelectAdapter1 extends JavaBeanBaseAdapter<ContractCategoreEntity> {

    /**
     * Starts at 0, so the first row is checked before any call to setSelect.
     */
    private int select;

    public ListItemSelectAdapter1(Context context) {
        super(context, R.layout.item_text_select);
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, ViewHolder holder, ContractCategoreEntity item) {
        CheckBox textView = (CheckBox) holder.getView(R.id.textview);
        // The label format is name(count). A null name leaves only the bracketed count, so a count
        // of 12 shows (12).
        textView.setText(String.format("%s(%s)", item.getClassificationName() == null ? "" : item.getClassificationName(), item.getCount()+""));
        textView.setChecked(position == select);
        ViewUtils.visibility(holder.getView(R.id.checkImage), position == select ? View.VISIBLE : View.GONE);
    }
}
