/*
 * Shows up to eight service rows from a fixed layout. Each row is a clickable header (linearN)
 * with a count label (servicenumN), an arrow image (serviceimgN) and a content text (contentN).
 * The list given to the two-argument constructor is stored before init runs, because init ends by
 * calling constractdata, which reads the list to reveal and label rows by item id. The XML
 * constructors leave list null, so constractdata changes nothing for them. After that, one shared
 * click listener keeps a counter for each row and flips that row's content and arrow on each tap.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderServiceItem;

import java.util.List;

public class OrderServiceLinear extends LinearLayout {

	private LayoutInflater inflater;
	
	private View rootview;
	private Context mcontext;
	
	/**
	 * Row widgets are kept as eight parallel sets of fields, where the suffix N (none for the
	 * first) ties a header, count label, arrow and content to the same row. Adding a row means
	 * adding a field to each set, a lookup in init, a branch in constractdata and a case in the
	 * listener.
	 */
	private TextView servicenum,servicenum2,servicenum3,servicenum4,servicenum5,
						servicenum6,servicenum7,servicenum8;
	private LinearLayout linearlayout,linearlayout2,linearlayout3,linearlayout4,
						linearlayout5,linearlayout6,linearlayout7,linearlayout8;
	private ImageView serviceimg,serviceimg2,serviceimg3,serviceimg4,
						serviceimg5,serviceimg6,serviceimg7,serviceimg8;
	
	private int position=0;
	private int count = 8;
	/**
	 * These counters are used only for their parity. Java starts every int field at 0, although
	 * the =0 binds only clickCount8, so the first tap on a row makes its count 1.
	 */
	int clickCount1,clickCount2,clickCount3,clickCount4,clickCount5,clickCount6,clickCount7,clickCount8=0;
	private TextView content,content2,content3,content4,content5,
						content6,content7,content8;
	
	private List<OrderServiceItem> list;
	
	public OrderServiceLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderServiceLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * list must be assigned before init, because init calls constractdata at its end, and a list
	 * set later would never be read.
	 */
	public OrderServiceLinear(Context context,List<OrderServiceItem> list){
		super(context);
		
		this.list = list;
		init(context);
	}
	
	public void init(Context context){
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		rootview = inflater.inflate(R.layout.orderservice, this);
		
		linearlayout = (LinearLayout)rootview.findViewById(R.id.linear1);
		linearlayout2 = (LinearLayout)rootview.findViewById(R.id.linear2);
		linearlayout3 = (LinearLayout)rootview.findViewById(R.id.linear3);
		linearlayout4 = (LinearLayout)rootview.findViewById(R.id.linear4);
		linearlayout5 = (LinearLayout)rootview.findViewById(R.id.linear5);
		linearlayout6 = (LinearLayout)rootview.findViewById(R.id.linear6);
		linearlayout7 = (LinearLayout)rootview.findViewById(R.id.linear7);
		linearlayout8 = (LinearLayout)rootview.findViewById(R.id.linear8);
		
		// Every header shares one listener, which tells rows apart by view id, so each id here
		// needs a matching case in click.
		linearlayout.setOnClickListener(click);
		linearlayout2.setOnClickListener(click);
		linearlayout3.setOnClickListener(click);
		linearlayout4.setOnClickListener(click);
		linearlayout5.setOnClickListener(click);
		linearlayout6.setOnClickListener(click);
		linearlayout7.setOnClickListener(click);
		linearlayout8.setOnClickListener(click);
		
		content = (TextView)rootview.findViewById(R.id.content1);
		content2 = (TextView)rootview.findViewById(R.id.content2);
		content3 = (TextView)rootview.findViewById(R.id.content3);
		content4 = (TextView)rootview.findViewById(R.id.content4);
		content5 = (TextView)rootview.findViewById(R.id.content5);
		content6 = (TextView)rootview.findViewById(R.id.content6);
		content7 = (TextView)rootview.findViewById(R.id.content7);
		content8 = (TextView)rootview.findViewById(R.id.content8);
		
		servicenum = (TextView)rootview.findViewById(R.id.servicenum);
		servicenum2 = (TextView)rootview.findViewById(R.id.servicenum2);
		servicenum3 = (TextView)rootview.findViewById(R.id.servicenum3);
		servicenum4 = (TextView)rootview.findViewById(R.id.servicenum4);
		servicenum5 = (TextView)rootview.findViewById(R.id.servicenum5);
		servicenum6 = (TextView)rootview.findViewById(R.id.servicenum6);
		servicenum7 = (TextView)rootview.findViewById(R.id.servicenum7);
		servicenum8 = (TextView)rootview.findViewById(R.id.servicenum8);

		serviceimg = (ImageView)rootview.findViewById(R.id.serviceimg);
		serviceimg2 = (ImageView)rootview.findViewById(R.id.serviceimg2);
		serviceimg3 = (ImageView)rootview.findViewById(R.id.serviceimg3);
		serviceimg4 = (ImageView)rootview.findViewById(R.id.serviceimg4);
		serviceimg5 = (ImageView)rootview.findViewById(R.id.serviceimg5);
		serviceimg6 = (ImageView)rootview.findViewById(R.id.serviceimg6);
		serviceimg7 = (ImageView)rootview.findViewById(R.id.serviceimg7);
		serviceimg8 = (ImageView)rootview.findViewById(R.id.serviceimg8);
		
		// This call comes last because it uses every view found above.
		constractdata();
	}

	/**
	 * For each item, itemId picks the row. Ids outside 1 to 8 are skipped, and a repeated id sets
	 * the same row again with the later count. Example: item {itemId 3, itemCount 5} shows linear3
	 * and content3 and sets servicenum3 to "5份以内".
	 */
	private void constractdata(){
		if(list != null){
			// A list with more than eight items is ignored as a whole, not cut to eight, so no row
			// changes.
			if(list.size() <= 8){
				for(int i=0;i<list.size();i++){
					// Row 1 is made visible, but its servicenum label is not set from the item.
					if(1 == list.get(i).getItemId()){
						linearlayout.setVisibility(View.VISIBLE);
						content.setVisibility(View.VISIBLE);
					}else if(2 == list.get(i).getItemId()){
						servicenum2.setText(list.get(i).getItemCount()+"份以内");
						linearlayout2.setVisibility(View.VISIBLE);
						content2.setVisibility(View.VISIBLE);
					}else if(3 == list.get(i).getItemId()){
						servicenum3.setText(list.get(i).getItemCount()+"份以内");
						linearlayout3.setVisibility(View.VISIBLE);
						content3.setVisibility(View.VISIBLE);
					}else if(4 == list.get(i).getItemId()){
						servicenum4.setText(list.get(i).getItemCount()+"份以内");
						linearlayout4.setVisibility(View.VISIBLE);
						content4.setVisibility(View.VISIBLE);
					}else if(5 == list.get(i).getItemId()){
						servicenum5.setText(list.get(i).getItemCount()+"份以内");
						linearlayout5.setVisibility(View.VISIBLE);
						content5.setVisibility(View.VISIBLE);
					}else if(6 == list.get(i).getItemId()){
						servicenum6.setText(list.get(i).getItemCount()+"份以内");
						linearlayout6.setVisibility(View.VISIBLE);
						content6.setVisibility(View.VISIBLE);
					}else if(7 == list.get(i).getItemId()){
						servicenum7.setText(list.get(i).getItemCount()+"份以内");
						linearlayout7.setVisibility(View.VISIBLE);
						content7.setVisibility(View.VISIBLE);
					}else if(8 == list.get(i).getItemId()){
						servicenum8.setText(list.get(i).getItemCount()+"份以内");
						linearlayout8.setVisibility(View.VISIBLE);
						content8.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	// Each row toggles its content: odd click counts collapse, even counts expand
	OnClickListener click = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Every case follows one pattern: add one to that row's counter, show the content with
			// app_baishang when the count is even, and hide it with app_baixia when the count is
			// odd. Example: taps 1, 2 and 3 on linear2 give counts 1, 2 and 3, so content2 goes
			// hidden, then shown, then hidden.
			switch(view.getId()){
			case R.id.linear1:
				clickCount1++;
				if( clickCount1 % 2 == 0){
					content.setVisibility(View.VISIBLE);
					serviceimg.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg.setImageResource(R.drawable.app_baixia);
					content.setVisibility(View.GONE);
				}
				break;
			case R.id.linear2:
				clickCount2++;
				if( clickCount2 % 2 == 0){
					content2.setVisibility(View.VISIBLE);
					serviceimg2.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg2.setImageResource(R.drawable.app_baixia);
					content2.setVisibility(View.GONE);
				}
				break;
			case R.id.linear3:
				clickCount3++;
				if( clickCount3 % 2 == 0){
					content3.setVisibility(View.VISIBLE);
					serviceimg3.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg3.setImageResource(R.drawable.app_baixia);
					content3.setVisibility(View.GONE);
				}
				break;
			case R.id.linear4:
				clickCount4++;
				if( clickCount4 % 2 == 0){
					content4.setVisibility(View.VISIBLE);
					serviceimg4.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg4.setImageResource(R.drawable.app_baixia);
					content4.setVisibility(View.GONE);
				}
				break;
			case R.id.linear5:
				clickCount5++;
				if( clickCount5 % 2 == 0){
					content5.setVisibility(View.VISIBLE);
					serviceimg5.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg5.setImageResource(R.drawable.app_baixia);
					content5.setVisibility(View.GONE);
				}
				break;
			case R.id.linear6:
				clickCount6++;
				if( clickCount6 % 2 == 0){
					content6.setVisibility(View.VISIBLE);
					serviceimg6.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg6.setImageResource(R.drawable.app_baixia);
					content6.setVisibility(View.GONE);
				}
				break;
			case R.id.linear7:
				clickCount7++;
				if( clickCount7 % 2 == 0){
					content7.setVisibility(View.VISIBLE);
					serviceimg7.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg7.setImageResource(R.drawable.app_baixia);
					content7.setVisibility(View.GONE);
				}
				break;
			case R.id.linear8:
				clickCount8++;
				if( clickCount8 % 2 == 0){
					content8.setVisibility(View.VISIBLE);
					serviceimg8.setImageResource(R.drawable.app_baishang);
				}else{
					serviceimg8.setImageResource(R.drawable.app_baixia);
					content8.setVisibility(View.GONE);
				}
				break;
				
			}
		}
	};
}
