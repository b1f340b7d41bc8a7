/*
 * Popup that lists contract categories as checkboxes, with an added first row labelled "全部" that
 * stands for all of them. setData fills the inner adapter, which keeps one checked flag per row. A
 * tap toggles a flag, keeps the first row in step with the others, and then reports the checked
 * entities to the listener set by setFinishListener. The adapter is assigned only in onCreateView,
 * so setData, getItem and setSelect depend on the view having been created first.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.entity.ContractCategoreEntity;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.iInterface.SelectedCallBack;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContractMenuPopwindow extends CommonPopup implements AdapterView.OnItemClickListener {

    private ListSelectAdapter adapter;
    private SelectItemLestener<List<ContractCategoreEntity>> listener;

    public ContractMenuPopwindow(Activity activity) {
        // The width comes from the contract_dialog_width dimension in pixels and is truncated from
        // float to int.
        super(activity, (int) activity.getResources().getDimension(R.dimen.contract_dialog_width));
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_contract_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter = new ListSelectAdapter(getContext()));
        return view;
    }

    public void setData(List<ContractCategoreEntity> list) {
        adapter.clear();
        // The caller's list is changed in place. The new entry with id 0 is inserted at index 0,
        // which pushes the former first element to index 1, and remove(1) then drops that element.
        // For example, [X, A, B] becomes [全部, A, B]. The list must hold at least one element,
        // otherwise remove(1) throws.
        ContractCategoreEntity entity = new ContractCategoreEntity();
        entity.setClassificationName("全部");
        entity.setId(0l);
        list.add(0, entity);
        list.remove(1);
        adapter.addAll(list);
    }

    public void setFinishListener(SelectItemLestener<List<ContractCategoreEntity>> listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Nothing is toggled when the list is empty, because the flag array would have no slot for
        // the position.
        if (adapter.getCount() == 0) {
            return;
        }
        // The listener gets the tapped position and every checked entity, including the "全部" row
        // when it is checked.
        adapter.setSelect(position, new SelectedCallBack<ContractCategoreEntity>() {
            @Override
            public void getSelected(List<ContractCategoreEntity> items) {
                if (listener != null) {
                    listener.onItemClick(position, items, parent);
                }
            }
        });
    }

    public ContractCategoreEntity getItem(int position) {
        return adapter.getItem(position);
    }

    public void setSelect(int position) {
        adapter.setSelect(position);
    }

    private static class ListSelectAdapter extends JavaBeanBaseAdapter<ContractCategoreEntity> {
        /**
         * Holds one flag per row. It is replaced with an all-false array of the new size on every
         * addAll, so earlier selections are lost when the data is reset.
         */
        private boolean select[];

        public ListSelectAdapter(Context context) {
            super(context, R.layout.item_check_text_select);
        }

        public List<ContractCategoreEntity> getSelectData() {
            List<ContractCategoreEntity> list = new ArrayList<>();
            // Starts from 1 so that the "全部" row is never part of the result.
            for (int i = 1; i < getCount(); i++) {
                if (select[i]) {
                    list.add(getItem(i));
                }
            }
            return list;
        }

        @Override
        public void addAll(Collection<? extends ContractCategoreEntity> collection) {
            select = new boolean[collection.size()];
            super.addAll(collection);
        }

        public void setSelect(int position) {
            // Toggles the tapped row, then keeps row 0 checked exactly when every other row is
            // checked. Example with rows [全部, A, B], all unchecked: tapping A checks A, the loop
            // meets unchecked B, and 全部 stays off. Tapping B then finds A and B both checked and
            // turns 全部 on. Tapping A again unchecks A and 全部.
            select[position] = !select[position];
            if (position == 0) {
                // Tapping 全部 copies its new state to every row, so all rows become checked or all
                // become cleared.
                for (int i = 0; i < select.length; i++) {
                    select[i] = select[0];
                }
            } else {

                if (select[position]) {
                    boolean isAllTrue = false;
                    for (int i = 1; i < select.length; i++) {
                        isAllTrue = select[i];
                        if (!isAllTrue) {
                            break;
                        }
                    }
                    select[0] = isAllTrue;
                } else {
                    select[0] = false;
                }
            }
            notifyDataSetChanged();
        }


        /**
         * Applies the same toggling rule as setSelect(int). It then collects checked rows from
         * index 0 upward, so the list starts with 全部 when everything is checked, and passes that
         * list to the callback before redrawing.
         */
        public void setSelect(int position, SelectedCallBack<ContractCategoreEntity> callBack) {
            select[position] = !select[position];
            if (position == 0) {

                for (int i = 0; i < select.length; i++) {
                    select[i] = select[0];
                }

            } else {

                if (select[position]) {
                    boolean isAllTrue = false;
                    for (int i = 1; i < select.length; i++) {
                        isAllTrue = select[i];
                        if (!isAllTrue) {
                            break;
                        }
                    }
                    select[0] = isAllTrue;
                } else {
                    select[0] = false;
                }
            }

            List<ContractCategoreEntity> list = new ArrayList<>();
            for (int i = 0; i < select.length; i++) {
                if (select[i]) {
                    list.add(getItem(i));
                }
            }

            callBack.getSelected(list);

            notifyDataSetChanged();
        }

        @Override
        protected void bindView(int position, ViewHolder holder, ContractCategoreEntity entity) {
            CheckBox view = (CheckBox) holder.getView(R.id.textview);
            view.setText(entity.getClassificationName() == null ? "" : entity.getClassificationName());
            // Positions beyond the flag array leave the checkbox in the state it had before.
            if (select.length > position) {
                view.setChecked(select[position]);
            }
        }
    }
}
