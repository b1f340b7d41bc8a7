/*
 * Holds one entry of an order's activity record: the order, its current and previous state, the
 * operator and user ids, type and display level, plus extra fields for money, refund, revoke
 * reasons, lawyer name and user assessment. There are only getters and setters, with no
 * validation, so numeric fields stay 0 and strings null until set. toString prints most fields but
 * leaves out extPlatformId, extRefundId and extRefundReasonId.
 */
package cn.welnotor.android.lawyer.entity.xin;

public class OrderDynamics {
	private long createTime;// 创建时间:(Long)
	private boolean deleted;// 是否删除:0,1 逻辑删除:boolean
	private String extContext;// 扩展属性备注:(String)
	private String extLawyerName;
	private int extMoney;// 金额:(Integer)
	private long extPlatformId;
	private int extPreOrderStateId;// 上一个订单状态:(Integer)
	private int extRevokeReasonId;
	private long extRefundId;
	private int extRefundReasonId;
	private String extUserAssess;
	private long id;// 主键ID:(Long)
	/**
	 * The accessors are isSystem() and setSystem(), so the JavaBeans-style property name derived
	 * from them is system, not isSystem.
	 */
	private boolean isSystem;// 是否系统动态:0,1Boolean
	private long operator;// 操作者ID:用户id(Long)
	private long orderId;// 订单ID:(Long)
	private int orderStateId;// 订单状态:订单状态id(Integer)
	private int showLevel;// 展示级别:(Integer)
	private int typeId;// 订单动态类型:订单动态类型id(Integer)
	/**
	 * Stored as long but settable through two overloads, one taking long and one taking int.
	 */
	private long userId;// 用户ID(Long)

	public int getExtRefundReasonId() {
		return extRefundReasonId;
	}

	public void setExtRefundReasonId(int extRefundReasonId) {
		this.extRefundReasonId = extRefundReasonId;
	}

	public long getExtPlatformId() {
		return extPlatformId;
	}

	public void setExtPlatformId(long extPlatformId) {
		this.extPlatformId = extPlatformId;
	}

	public long getExtRefundId() {
		return extRefundId;
	}

	public void setExtRefundId(long extRefundId) {
		this.extRefundId = extRefundId;
	}

	public String getExtUserAssess() {
		return extUserAssess;
	}

	public void setExtUserAssess(String extUserAssess) {
		this.extUserAssess = extUserAssess;
	}

	public int getExtRevokeReasonId() {
		return extRevokeReasonId;
	}

	public void setExtRevokeReasonId(int extRevokeReasonId) {
		this.extRevokeReasonId = extRevokeReasonId;
	}

	public int getExtMoney() {
		return extMoney;
	}

	public void setExtMoney(int extMoney) {
		this.extMoney = extMoney;
	}

	public String getExtLawyerName() {
		return extLawyerName;
	}

	public void setExtLawyerName(String extLawyerName) {
		this.extLawyerName = extLawyerName;
	}

	/**
	 * The boolean getter uses the is prefix, and the matching setter drops it.
	 */
	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	public String getExtContext() {
		return extContext;
	}

	public void setExtContext(String extContext) {
		this.extContext = extContext;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public int getExtPreOrderStateId() {
		return extPreOrderStateId;
	}

	public void setExtPreOrderStateId(int extPreOrderStateId) {
		this.extPreOrderStateId = extPreOrderStateId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOperator() {
		return operator;
	}

	public void setOperator(long operator) {
		this.operator = operator;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public int getOrderStateId() {
		return orderStateId;
	}

	public void setOrderStateId(int orderStateId) {
		this.orderStateId = orderStateId;
	}

	public int getShowLevel() {
		return showLevel;
	}

	public void setShowLevel(int showLevel) {
		this.showLevel = showLevel;
	}

	/**
	 * The setter for this field sits further down, after the userId accessors.
	 */
	public int getTypeId() {
		return typeId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Widens the int to long into the same field as the long overload. A call with an int
	 * argument, such as setUserId(42), binds here and stores 42L. A call with a long argument
	 * binds to the other overload.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Fields appear in a different order from their declarations, and three ext* fields are
		// absent, so this string cannot show every field.
		return "OrderDynamics [extContext=" + extContext + ", createTime="
				+ createTime + ", extMoney=" + extMoney + ", deleted="
				+ deleted + ", extPreOrderStateId=" + extPreOrderStateId
				+ ", extRevokeReasonId=" + extRevokeReasonId + ", id=" + id
				+ ", isSystem=" + isSystem + ", operator=" + operator
				+ ", orderId=" + orderId + ", orderStateId=" + orderStateId
				+ ", showLevel=" + showLevel + ", typeId=" + typeId
				+ ", userId=" + userId + ", extLawyerName=" + extLawyerName
				+ ", extUserAssess=" + extUserAssess + "]";
	}

}
