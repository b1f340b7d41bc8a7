/*
 * Groups one comment with a list of its replies and a separate reply count. All three are set
 * independently.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 回复、回复回复评论结果
 */
public class ResultItem {
	private BigDataComment comment;
	private List<BigDataReply> reply;
	/**
	 * Nothing ties this to reply.size(), so the two can differ, and toString omits it.
	 */
	private int replyCount;

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public BigDataComment getComment() {
		return comment;
	}

	public void setComment(BigDataComment comment) {
		this.comment = comment;
	}

	public List<BigDataReply> getReply() {
		return reply;
	}

	public void setReply(List<BigDataReply> reply) {
		this.reply = reply;
	}

	@Override
	public String toString() {
		return "ResultItem [comment=" + comment + ", reply=" + reply + "]";
	}

}
