/*
 * Shows a one-line notice that scrolls horizontally when it is wider than its scroll view, and
 * then hides itself. setData sets the text and width, shows the view and calls setStart. setStart
 * either schedules scrolling after 1.5 s or, when the text fits, schedules the hide after 5 s.
 * When scrolling reaches the right end it stops and the hide follows 5 s later, which calls the
 * optional SetAutoScrollIsBottom listener.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.DensityUtil;

public class LiveNoticeLayout extends LinearLayout{

	private Context context;
	private View root;
	private TextView live_notice_tv;
	private HorizontalScrollView live_notice_sv;
	
	
	private int scrollPos =0;
	
	//--关闭
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 hides the notice, resets it to the left edge and notifies the listener.
			// Message 2 moves 5 px and reposts itself every 50 ms, about 100 px per second, until
			// it is removed. It reposts before moving, so a cancel that the scroll listener runs
			// during the move also removes this repost.
			if(msg.what ==1){
				setVisibility(GONE);
				live_notice_sv.fullScroll(View.FOCUS_LEFT);
				if(setAutoScrollIsBottom !=null){
					setAutoScrollIsBottom.setToBottom();
				}
			}else if(msg.what ==2){
				handler.sendEmptyMessageDelayed(2, 50);
				moveScrollView();
			}
		}
	};
	
	public LiveNoticeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		initView(context);
	}
	
	private void initView(Context context){
		root =LayoutInflater.from(context).inflate(R.layout.live_notice, this);
		live_notice_tv =(TextView) root.findViewById(R.id.live_notice_tv);
		live_notice_sv =(HorizontalScrollView) root.findViewById(R.id.live_notice_sv);
	}
	
	public void setData(final String data){
		// Pending hide and scroll messages are cleared first so a timer left from an earlier
		// notice cannot hide or scroll the new one.
		handler.removeMessages(1);
		handler.removeMessages(2);
		live_notice_tv.setText(data);
		// Posted so that sizes are read after the new text has been laid out.
		post(new Runnable() {
			@Override
			public void run() {
				if(getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE){
					live_notice_tv.post(new Runnable() {
						@Override
						public void run() {
							// In landscape the width is capped at the value
							// DensityUtil.getHeightPixels returns. Narrower text keeps
							// wrap_content.
							if(live_notice_tv.getWidth()>=DensityUtil.getHeightPixels(getContext())){
								ViewGroup.LayoutParams lps =getLayoutParams();
								lps.width =DensityUtil.getHeightPixels(getContext());
								setLayoutParams(lps);
							}else{
								ViewGroup.LayoutParams lps =getLayoutParams();
								lps.width =ViewGroup.LayoutParams.WRAP_CONTENT;
								setLayoutParams(lps);
							}
						}
					});
				}else{
					ViewGroup.LayoutParams lps =getLayoutParams();
					lps.width =ViewGroup.LayoutParams.WRAP_CONTENT;
					setLayoutParams(lps);
				}
				
				setVisibility(View.VISIBLE);
				live_notice_sv.fullScroll(View.FOCUS_LEFT);
				setStart();
			}
		});
	}

	private void setStart(){
		// Posted again so that canScroll compares widths measured after the width change.
		live_notice_sv.post(new Runnable() {
			@Override
			public void run() {
				if(canScroll()){
					handler.sendEmptyMessageDelayed(2, 1500);
					live_notice_sv.setOnScrollChangeListener(new OnScrollChangeListener() {
						@Override
						public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
							// Scrolling ends only when the right edge exactly meets the child's
							// width. With a 300-wide view and an 800-wide child, that happens at
							// scrollX 500.
							if(live_notice_sv.getScrollX() + live_notice_sv.getWidth() == live_notice_sv.getChildAt(0).getMeasuredWidth()){
								cancelAutoScroll();
								handler.sendEmptyMessageDelayed(1, 5000);
							}
						}
					});
				}else{
					handler.sendEmptyMessageDelayed(1, 5000);
				}
			}
		});
	}

	/**
	 * 是否能滚动
	 */
	public boolean canScroll() {
        View childView = live_notice_sv.getChildAt(0);
        // With no child there is nothing to scroll.
        if (childView != null) {
            int childWidth = childView.getWidth();
            return live_notice_sv.getWidth() < childWidth;
        }
        return false;
    }
	
	/**
	 * 移动scrollview
	 */
	private void moveScrollView() {
		scrollPos = 5;
		live_notice_sv.smoothScrollBy(5, 0);
	};
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// All pending messages are dropped so scroll and hide timers do not run after detach.
		handler.removeCallbacksAndMessages(null);
		System.gc();
	}

	//--取消
	private void cancelAutoScroll(){
		handler.removeMessages(2);
	}
	
	//--监听
	private SetAutoScrollIsBottom setAutoScrollIsBottom;
	public void setAutoScrollIsBottom(SetAutoScrollIsBottom setAutoScrollIsBottom) {
		this.setAutoScrollIsBottom = setAutoScrollIsBottom;
	}
	public interface SetAutoScrollIsBottom{
		public void setToBottom();
	}
}
