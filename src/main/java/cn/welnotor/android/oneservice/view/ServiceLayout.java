/*
 * Shows a list of names and reports which one the user picks. setData supplies parallel arrays of
 * names and ids. A tap stores the name, redraws the list so matching rows are highlighted, and
 * passes the name and its id to the callback. The second list view is hidden and gets no adapter.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.lawyer.view.TextItemLayout;

/**
 * 一元服务专长布局
 */
public class ServiceLayout extends LinearLayout{
	
	private ListView lv_type = null;
	private ListView lv_detail = null;
	private Context mContext = null;
	private TypeAdapter mTypeAdapter = null;
	private OnFilterSelectCallback mCallback = null;
	/**
	 * Name of the last tapped entry; getView highlights each row whose text equals it, so
	 * duplicate names are all highlighted together.
	 */
	private String name = "";

	/**
	 * order and ids are parallel, with ids[i] being the id for order[i], so ids must be at least
	 * as long as order.
	 */
	private String[] order;
	private String[] ids;
	
	
	public ServiceLayout(Context context) {
		super(context);
		init(context);
	}
	
	public ServiceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	
	private void init(Context context){
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_specialty, this);
		lv_type = (ListView) view.findViewById(R.id.lv_type);
		lv_detail = (ListView) view.findViewById(R.id.lv_detail);
		mTypeAdapter = new TypeAdapter();
		lv_detail.setVisibility(View.GONE);
		lv_type.setAdapter(mTypeAdapter);
		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The redraw this requests happens after the handler returns, so rows are drawn
				// against the name set on the next line.
				mTypeAdapter.notifyDataSetChanged();
				name = order[position];
				// setCallback must have been called before the first tap; the third argument is
				// always an empty string.
				mCallback.onSpecialSelect(order[position],ids[position],"");
			}
		});
	}


	public void setData(String[] order, String[] ids) {
		this.order = order;
		this.ids = ids;
		mTypeAdapter.notifyDataSetChanged();
	}
	
	private class TypeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Null data yields an empty list rather than an exception.
			return order != null ? order.length : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if(convertView == null){
				convertView = new TextItemLayout(mContext);
			}
			// Errors while binding are printed, and the view is returned with whatever text it
			// already had.
			try {
				if (order[position].equals(name)) {
					((TextItemLayout) convertView).setData(order[position], true);
				} else {
					((TextItemLayout) convertView).setData(order[position], false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}
	
	public void setCallback(OnFilterSelectCallback callback){
		this.mCallback = callback;
	}
}
