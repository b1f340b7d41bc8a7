/*
 * Serializable holder for a code number, an integer status and a user string. status starts at 0
 * and both strings at null until their setters run.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

public class Scan implements Serializable {
	private String qrcodeNo;
	private int status;
	private String user;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getQrcodeNo() {
		return qrcodeNo;
	}
	public void setQrcodeNo(String qrcodeNo) {
		this.qrcodeNo = qrcodeNo;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	
	
}
