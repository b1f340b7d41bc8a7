/*
 * Extends Result with a consultation's head record, its lawyer and user reply lists, and a list of
 * UserPursue entries.
 */
package cn.welnotor.android.lawyer.entity.xin;

import cn.welnotor.android.lawyer.entity.LawyerReply;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条咨询的实体类
 */
public class ConsultDetailBean extends  Result{

	private List<LawyerReply> lawyerReply;	// 律师回复信息list
	private List<LawyerReply> userReply;	// 用户回复信息list
	/**
	 * Both this initializer and the constructor create a list, and the constructor runs later, so
	 * its list replaces this one.
	 */
	private List<UserPursue> userPursue = new ArrayList<UserPursue>();		// 详情标题list
	private OwnConsultReplyHead consult;		// 详情标题
	
	/**
	 * Fills every field with an empty list or a new OwnConsultReplyHead, so the getters return
	 * non-null until a setter passes null.
	 */
	public ConsultDetailBean(){
		lawyerReply = new ArrayList<LawyerReply>();
		userReply = new ArrayList<LawyerReply>();
		userPursue = new ArrayList<UserPursue>();
		consult = new OwnConsultReplyHead();
	}
	
	public List<LawyerReply> getLawyerReply() {
		return lawyerReply;
	}
	public void setLawyerReply(List<LawyerReply> lawyerReply) {
		this.lawyerReply = lawyerReply;
	}
	public List<LawyerReply> getUserReply() {
		return userReply;
	}
	public void setUserReply(List<LawyerReply> userReply) {
		this.userReply = userReply;
	}
	public OwnConsultReplyHead getConsult() {
		return consult;
	}
	public void setConsult(OwnConsultReplyHead consult) {
		this.consult = consult;
	}

	public List<UserPursue> getUserPursue() {
		return userPursue;
	}

	public void setUserPursue(List<UserPursue> userPursue) {
		this.userPursue = userPursue;
	}
}
