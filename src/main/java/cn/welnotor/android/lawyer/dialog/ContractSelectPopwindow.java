/*
 * Popup that shows contract categories in groups; each group is a RecyclerView row holding its own
 * ListView of child entries. setData loads the groups. The inner adapter remembers one selection
 * as a group index plus a child index, and only the group matching the stored index shows a child
 * as selected. A child tap updates both indices, redraws the affected rows and reports group
 * position, child position and child entity to the listener. Tapping the background view dismisses
 * the popup.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseAdapterHelper;
import cn.welnotor.android.lawyer.adapter.ListItemSelectAdapter;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.iInterface.SelectChildItemListener;
import cn.welnotor.android.lawyer.util.ViewUtils;

import java.util.Comparator;
import java.util.List;

public class ContractSelectPopwindow extends CommonPopup implements View.OnClickListener {

    /**
     * This field belongs to each instance, so setFinishListener applies only to this popup.
     */
    private SelectChildItemListener<ContractCategoreEntity> listener;
    private ListSelectAdapter adapter;
    private View bgView;

    public ContractSelectPopwindow(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_recycle_view, null);
        bgView = view.findViewById(R.id.bg_view);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        bgView.setOnClickListener(this);
        listView.setAdapter(adapter = new ListSelectAdapter(getContext()));
        return view;
    }

    /**
     * Replaces every group, while the stored selection indices are left unchanged.
     */
    public void setData(List<List<ContractCategoreEntity>> list) {
        adapter.clear();
        adapter.addAll(list);
    }

    public void setFinishListener(SelectChildItemListener<ContractCategoreEntity> listener) {
        this.listener = listener;
    }

    public List<ContractCategoreEntity> getItem(int position) {
        return adapter.getItem(position);
    }

    /**
     * Changes only the selected group. The remembered child index stays, so that child position
     * becomes the marked one inside the new group.
     */
    public void setSelect(int position) {
        adapter.setSelect(position);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private static class MComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            int result = 0;
            result = lhs.compareTo(rhs);
            if (result == 0) {
                result = lhs.compareTo(rhs);
            }
            return result;
        }
    }

    /**
     * Declared non-static so that the click handler can reach the popup's listener field.
     */
    private class ListSelectAdapter extends QuickWithPositionAdapter<List<ContractCategoreEntity>> {

        /**
         * Both indices start at 0, so before any tap or setSelect call the first child of the
         * first group is the marked one.
         */
        private int select;
        private int chileSelect;

        public ListSelectAdapter(Context context) {
            super(context, R.layout.item_contract_select);
        }

        public void setSelect(int position) {
            select = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseAdapterHelper helper, List<ContractCategoreEntity> item, final int pPosition) {

            TextView title = (TextView) helper.getView(R.id.title);
            ListView lv_one = (ListView) helper.getView(R.id.child_lv_one);
            // A new child adapter is built on every bind, so the selection lives only in select
            // and chileSelect, not in any child adapter.
            final ListItemSelectAdapter mChileAdapter = new ListItemSelectAdapter(getContext());
            if (select == pPosition) {
                mChileAdapter.setSelect(chileSelect);
            } else {
                mChileAdapter.setSelect(-1);
            }
            mChileAdapter.addAll(item);
            lv_one.setAdapter(mChileAdapter);
            lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both the previous group's row and the tapped group's row are redrawn.
                    // Because binding reads select and chileSelect, only the tapped group keeps a
                    // marked child afterwards.
                    chileSelect = -1;
                    notifyItemChanged(select);
                    chileSelect = position;
                    select = pPosition;
                    notifyItemChanged(pPosition);
                    if (listener != null) {
                        listener.onItemClick(pPosition, position,
                                mChileAdapter.getItem(position), parent);
                    }
                }
            });
            // Group 0 shows no heading, while groups 1 and 2 get fixed headings for classification
            // by contract nature and by industry.
            switch (pPosition) {
                case 0:
                    ViewUtils.visibility(title, View.GONE);
                    break;
                case 1:
                    ViewUtils.visibility(title, View.VISIBLE);
                    title.setText("按合同性质分类");
                    break;
                case 2:
                    ViewUtils.visibility(title, View.VISIBLE);
                    title.setText("按行业属性分类");
                    break;
            }

        }
    }
}
