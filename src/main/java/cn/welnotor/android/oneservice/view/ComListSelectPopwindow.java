/*
 * Shows a list of strings in a popup and reports which one was tapped. onCreateView inflates the
 * layout, creates the adapter and routes list-item clicks and backdrop clicks to this object. A
 * tap on an item marks it as selected, passes its position and text to the listener and closes the
 * popup. A tap on the backdrop just closes it.
 */
package cn.welnotor.android.oneservice.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.basepopup.CommonPopup;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;

import java.util.List;

public class ComListSelectPopwindow extends CommonPopup implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Created only in onCreateView, so setData, getItem and setSelect need that method to have run
     * first.
     */
    private ComListItemSelectAdapter adapter;
    private SelectItemLestener<String> listener;
    private View bgView;


    public ComListSelectPopwindow(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.popup_list_view,null);
        bgView = contentView.findViewById(R.id.bg_view);//背景
        ListView listview = (ListView) contentView.findViewById(io.rong.recognizer.R.id.listview);

        listview.setOnItemClickListener(this);
        bgView.setOnClickListener(this);

        adapter = new ComListItemSelectAdapter(getContext());
        listview.setAdapter(adapter);

        return contentView;
    }

    public void setData(List<String> data) {
        // Clearing before addAll replaces the old list instead of appending to it. Duplicate
        // strings are kept as separate rows.
        adapter.clear();
        adapter.addAll(data);
    }

    public void setFinishListener(SelectItemLestener<String> listener) {
        this.listener = listener;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With an empty adapter there is no item at position, so the tap is ignored and the popup
        // stays open.
        if (adapter.getCount() == 0) { //没有数据
            return;
        }
        adapter.setSelect(position);
        if (listener != null) {
            listener.onItemClick(position, adapter.getItem(position), parent);
        }
        // Runs whether or not a listener is set, so any item tap closes the popup.
        dismiss();
    }

    public String getItem(int position){
        return adapter.getItem(position);
    }
    public void setSelect(int position) {
        adapter.setSelect(position);
    }


    @Override
    public void onClick(View view) {
        // The only view using this handler is bgView, so a backdrop tap closes the popup without a
        // selection or a listener call.
        dismiss();
    }
}
