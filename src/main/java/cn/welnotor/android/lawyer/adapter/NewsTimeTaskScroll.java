/*
 * Installs a HotNewsAdapter over the given items, then scrolls the list view by 1 dp each time a
 * Timer runs this task. run executes on the timer thread and only posts a message, and the handler
 * performs the scroll on the thread it is bound to.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.util.CommonUtil;

import java.util.List;
import java.util.TimerTask;

public class NewsTimeTaskScroll extends TimerTask {

	private ListView listView;
	private Context mContext;

	public NewsTimeTaskScroll(Context context,ListView listView,List<CollectorMobi> mobis) {
		this.listView = listView;
		mContext = context;
		listView.setAdapter(new HotNewsAdapter(context,mobis));
	}
	
	@Override
	public void run() {
		//通过发送消息到主线程   来更新view
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}

	/**
	 * Created during construction with no explicit Looper, so it binds to the constructing
	 * thread's looper. Constructing this task on the main thread is what makes the scroll run on
	 * the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			listView.smoothScrollBy(CommonUtil.dip2px(mContext, 1), 0);
		};
	};
}
