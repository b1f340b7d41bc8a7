/*
 * Displays incoming gift notices as stacked GiftShowView children, with at most two shown at once.
 * The handler is registered with LiveKit when the view is built and removed on detach. Each
 * GIFT_ARRIVED message carries a GiftShowBean, and a gift that arrives while two are already
 * showing is dropped.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.customview.GiftShowView;
import cn.welnotor.android.oneservice.live.utils.LiveKit;

public class LiveGiftShowLayout extends LinearLayout implements Handler.Callback{

	private Context context;
	private View root;
	private LinearLayout live_root;

	/**
	 * Created with this class as its callback on the constructing thread's looper, so
	 * handleMessage runs on that thread.
	 */
	private Handler handler =new Handler(this);

	public LiveGiftShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		initView(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		LiveKit.removeEventHandler(handler);
		super.onDetachedFromWindow();
	}
	
	private void initView(Context context) {
		root =LayoutInflater.from(context).inflate(R.layout.live_gift_show_layout, this);
		live_root =(LinearLayout) root.findViewById(R.id.live_root);
		LiveKit.addEventHandler(handler);
	}
	
	private void setGiftShow(final GiftShowBean bean){
		// A finished view removes itself in onFinish, which frees a slot for the next gift.
		if(live_root.getChildCount() < 2){
			final GiftShowView view =new GiftShowView(context);
			live_root.addView(view);
			view.setGiftShow(bean.getGift(),bean.getUserInfo());
			view.setOnViewFinish(new GiftShowView.OnViewFinish() {
				@Override
				public void onFinish() {
					live_root.removeView(view);
				}
			});
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 2: gift event
		if(msg.what == LiveKit.GIFT_ARRIVED){
			// For this message type, msg.obj must be a GiftShowBean.
			setGiftShow((GiftShowBean)msg.obj);
		}
		return false;
	}

}
