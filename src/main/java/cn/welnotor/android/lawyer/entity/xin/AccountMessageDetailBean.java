/*
 * Carries an account's binding state and names, and extends Result. Booleans cover phone, email
 * and WeChat binding plus the isSetUserName flag. Strings hold the user name, the third-party name
 * and the bound email and phone. Every accessor stores or returns its field with no checks or
 * conversion.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 
 * @ClassName: AccountMessageDetailBean
 * @Description: 把接口中返回的data数据封装成一个物体
 */
public class AccountMessageDetailBean extends Result {

	//手机和邮箱类型肯定都有，即手机和邮箱不可为空
	private boolean mobileStatus;// 手机状态:1已绑定,0未绑定
	/**
	 * These flags are booleans, so only two states exist here, and an unset flag reads false.
	 */
	private boolean emailStatus;// 邮箱状态:1已绑定,0未绑定
	private boolean isSetUserName;// isSetUserName: 0新用户不需要设置原密码,1老用户需要设置原密码
	private String userName;// 用户名

	// 以下字段可能会为空
	private String thirdName;// 第三方登录的用户名,当此字段不为空时,那么用户肯定没有密码也没有绑定手机和邮箱,那么要靠第三方绑定微信或者QQ登录
	/**
	 * An unset value reads false, the same as the unbound state.
	 */
	private boolean bindWeChat;// 是否绑定微信:1已绑定,0未绑定
	private String  boundEmail;// 绑定邮箱(此字段可能为空)
	private String  boundMobile;// 绑定手机(此字段可能为空)
	
	public boolean isBindWeChat() {
		return bindWeChat;
	}
	public void setBindWeChat(boolean bindWeChat) {
		this.bindWeChat = bindWeChat;
	}
	public String getThirdName() {
		return thirdName;
	}
	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}	
	public boolean isMobileStatus() {
		return mobileStatus;
	}
	public void setMobileStatus(boolean mobileStatus) {
		this.mobileStatus = mobileStatus;
	}
	public boolean isSetUserName() {
		return isSetUserName;
	}
	/**
	 * Paired with isSetUserName above; the two read and write the same isSetUserName field.
	 */
	public void setSetUserName(boolean isSetUserName) {
		this.isSetUserName = isSetUserName;
	}
	public boolean isEmailStatus() {
		return emailStatus;
	}
	public void setEmailStatus(boolean emailStatus) {
		this.emailStatus = emailStatus;
	}

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getBoundEmail() {
		return boundEmail;
	}
	public void setBoundEmail(String boundEmail) {
		this.boundEmail = boundEmail;
	}
	public String getBoundMobile() {
		return boundMobile;
	}
	public void setBoundMobile(String boundMobile) {
		this.boundMobile = boundMobile;
	}

}
