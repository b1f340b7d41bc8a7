/*
 * Inflates a phone-consultation layout into this LinearLayout and fills it when getcalltime is
 * called with the request text and a list of time ranges. The text goes into an EditText, and the
 * ranges feed an OrderCallAdapter on a HomeListView. The child views are looked up only in init,
 * so getcalltime must be called after construction.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.OrderCallAdapter;
import cn.welnotor.android.lawyer.entity.xin.OrdTimeRanges;

import java.util.List;

public class OrderPhoneAsk extends LinearLayout {

	private LayoutInflater inflater;
	
	private View rootview;
	private Context mcontext;
	private HomeListView call_oktime;
	private EditText medittext;
	
	private List<OrdTimeRanges> ordTimeRanges;
	private String content;
	
	private OrderCallAdapter adapter;
	
	public OrderPhoneAsk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderPhoneAsk(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderPhoneAsk(Context context) {
		super(context);
		init(context);
	}

	
	public void init(Context context){
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		// Inflating with this view as root attaches the layout to it, so rootview is this view,
		// and the lookups below search its new children.
		rootview = inflater.inflate(R.layout.activity_orderdetails_callzixun, this);
		
		call_oktime = (HomeListView)rootview.findViewById(R.id.call_oktime);
		medittext = (EditText)rootview.findViewById(R.id.medittext);
	}
	
	public void getcalltime(String content,List<OrdTimeRanges> ordTimeRanges){
		this.content = content;
		this.ordTimeRanges = ordTimeRanges;

		// Null or empty content keeps whatever text the field already holds.
		if (!TextUtils.isEmpty(content)) {
			medittext.setText(content);
		}
		// A null list leaves any adapter set by an earlier call in place.
		if (ordTimeRanges != null) {
			adapter = new OrderCallAdapter(getContext(), ordTimeRanges);
			call_oktime.setAdapter(adapter);
		}
	}
}
