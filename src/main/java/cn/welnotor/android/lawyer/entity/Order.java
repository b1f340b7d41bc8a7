/*
 * Plain mutable holder for one order, with every field a String that starts as null. Each getter
 * returns its field unchanged and each setter overwrites it with no checks. A caller must
 * therefore handle null for any field that was never set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 订单列表
 */
public class Order {
	
	/**
	 * 唯一标识
	 */
	private String id = null;
	
	/**
	 * 订单号
	 */
	private String ordNo = null;
	
	/**
	 * 标题
	 */
	private String title = null;
	
	/**
	 * 订单类型
	 */
	private String ordType = null;
	
	/**
	 * 订单类型名称
	 */
	private String ordTypeName = null;
	
	/**
	 * 时间
	 */
	private String ordTime = null;
	
	/**
	 * 费用
	 */
	private String cost = null;
	
	/**
	 * 费用字符串
	 */
	private String costStr = null;
	
	/**
	 * 订单状态ID
	 */
	private String ordStateId = null;
	
	/**
	 * 订单状态名称
	 */
	private String ordStateName = null;
	
	/**
	 * 用户权限按钮
	 */
	private String userButton = null;
	
	/**
	 * 律师权限按钮
	 */
	private String lawButton = null;
	
	/**
	 * 是否支持分期
	 */
	private String isInstalment = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrdNo() {
		return ordNo;
	}

	public void setOrdNo(String ordNo) {
		this.ordNo = ordNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrdType() {
		return ordType;
	}

	public void setOrdType(String ordType) {
		this.ordType = ordType;
	}
	
	public String getOrdTypeName() {
		return ordTypeName;
	}

	public void setOrdTypeName(String ordTypeName) {
		this.ordTypeName = ordTypeName;
	}

	public String getOrdTime() {
		return ordTime;
	}

	public void setOrdTime(String ordTime) {
		this.ordTime = ordTime;
	}

	/**
	 * cost and costStr are separate fields that nothing here keeps in step, so a caller updating
	 * the fee must set both.
	 */
	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCostStr() {
		return costStr;
	}

	public void setCostStr(String costStr) {
		this.costStr = costStr;
	}

	/**
	 * ordStateId and ordStateName are likewise independent; setting the id does not change the
	 * name.
	 */
	public String getOrdStateId() {
		return ordStateId;
	}

	public void setOrdStateId(String ordStateId) {
		this.ordStateId = ordStateId;
	}

	public String getOrdStateName() {
		return ordStateName;
	}

	public void setOrdStateName(String ordStateName) {
		this.ordStateName = ordStateName;
	}

	/**
	 * userButton and lawButton each hold a single raw string, and nothing here parses them into
	 * separate buttons.
	 */
	public String getUserButton() {
		return userButton;
	}

	public void setUserButton(String userButton) {
		this.userButton = userButton;
	}

	public String getLawButton() {
		return lawButton;
	}

	public void setLawButton(String lawButton) {
		this.lawButton = lawButton;
	}

	/**
	 * isInstalment is a String rather than a boolean, so callers compare its text themselves
	 * instead of testing it as true or false.
	 */
	public String getIsInstalment() {
		return isInstalment;
	}

	public void setIsInstalment(String isInstalment) {
		this.isInstalment = isInstalment;
	}

	
}
