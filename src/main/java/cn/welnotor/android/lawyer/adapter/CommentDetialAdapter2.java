/*
 * Binds each ResultItem to a row inflated from layoutId. The row shows the comment's avatar,
 * nickname and text, plus one TextView per reply in a container rebuilt on every bind. The reply
 * button only posts to the handler given by the owner, which does the actual replying. setList
 * swaps the data without notifying, so the caller has to refresh the list itself.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.CommentMsg;
import cn.welnotor.android.lawyer.entity.xin.BigDataComment;
import cn.welnotor.android.lawyer.entity.xin.BigDataReply;
import cn.welnotor.android.lawyer.entity.xin.ResultItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文章评论列表：每条评论显示头像、昵称、内容及其下的回复；点“回复”向 handler 发 10 号消息，
 * obj 为被回复评论的 CommentMsg(id、昵称)。
 */
public class CommentDetialAdapter2 extends BaseAdapter {
	protected Context context;
	private List<ResultItem> list;
	private int layoutId;
	private Handler handler;
	protected Animation animation;

	public CommentDetialAdapter2(Context context, List<ResultItem> list, int layoutId, Handler handler, Animation animation) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.handler = handler;
		this.animation = animation;
	}

	public void setList(List<ResultItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it contains the comment name view. Anything else, such
		// as the header row CommentDetialAdapter1 places at position 0, causes a fresh inflate.
		if (convertView == null || convertView.findViewById(R.id.tv_comment_name) == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		ResultItem item = list.get(position);
		// The comment may be null. In that case the row is blanked below rather than left showing
		// data from the view's previous item.
		final BigDataComment comment = item.getComment();
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_comment_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_comment_name);
		TextView content = (TextView) convertView.findViewById(R.id.tv_comment_content);
		TextView reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
		LinearLayout replies = (LinearLayout) convertView.findViewById(R.id.ll_comment_replies);
		if (comment != null) {
			// A null avatar path is passed to getMergedURL as an empty string instead of null.
			ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
					comment.getHeadImage() == null ? "" : comment.getHeadImage()), head);
			name.setText(comment.getNickname());
			content.setText(comment.getContent());
			// Each bind sets a new listener that captures this bind's comment, so on a recycled
			// row a click reports the row's current comment.
			reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommentMsg msg = new CommentMsg();
					msg.setId(comment.getId());
					msg.setName(comment.getNickname());
					// obtainMessage sets what to 10 and obj to msg. Delivery happens on the
					// handler's own thread.
					Message message = handler.obtainMessage(10, msg);
					handler.sendMessage(message);
				}
			});
		} else {
			// Cancelling the pending load stops an image requested for an earlier item from
			// landing on this row after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(head);
			head.setImageDrawable(null);
			name.setText("");
			content.setText("");
			reply.setOnClickListener(null);
		}
		// Old reply views are removed first, because a recycled row still holds its previous
		// item's replies.
		replies.removeAllViews();
		if (item.getReply() != null) {
			for (BigDataReply r : item.getReply()) {
				TextView tv = new TextView(context);
				tv.setTextColor(0xFF666666);
				tv.setPadding(0, 4, 0, 4);
				// Builds nickname, then an optional ' 回复 ' plus target name, then a full-width
				// colon and the content. Nickname A, target B and content hi give 'A 回复 B：hi';
				// with no target the result is 'A：hi'.
				tv.setText(r.getNickname() + (r.getSname() == null ? "" : " 回复 " + r.getSname()) + "：" + r.getContent());
				replies.addView(tv);
			}
		}
		// The container is hidden when no reply was added, so it takes no space.
		replies.setVisibility(replies.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
