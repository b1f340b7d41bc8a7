/*
 * Holds one account-info reply in four plain fields: a success flag, a text field m, a result code
 * and the nested account detail. Each field is read and written through a getter and setter that
 * does no checks.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 
 * @ClassName: AccountMessageBean
 * @Description: 账号信息实体类
 */
public class AccountMessageBean {

	private boolean success;// true放回成功，false返回失败
	private String m;// 结果返回
	private AccountMessageDetailBean userExtData;// 封装data数据
	/**
	 * The code is kept as a String, so callers compare text such as "-2" rather than numbers.
	 */
	private String resultCode;//0：成功，-1服务器出错，-2会话超时，-3系统升级，-4参数错误，-5文件存在，-7请求太过频繁
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getM() {
		return m;
	}
	public void setM(String m) {
		this.m = m;
	}
	
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}



	public AccountMessageDetailBean getUserExtData() {
		return userExtData;
	}
	public void setUserExtData(AccountMessageDetailBean userExtData) {
		this.userExtData = userExtData;
	}
	
}
