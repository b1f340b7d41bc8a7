/*
 * Describes one lawyer offered for an order: entrust type, cost, id, name, opinion text, picture,
 * order number, and whether and when the lawyer was selected. There are only plain accessors, and
 * no code links isSelected to selectedTime, so a selected entry may still carry a time of 0.
 */
package cn.welnotor.android.lawyer.entity.xin;

public class ServiceLawyers {
	private int entrustType;// 委托方式:(Integer)
	/**
	 * The accessors are isSelected() and setSelected(), so the bean-style property name is
	 * selected.
	 */
	private boolean isSelected;// 是否被选中:0,1(Boolean)
	private int lawyerCost;// 律师费用:(Integer)
	private long lawyerId;// 律师ID:(Long)
	private String lawyerName;// 律师名称:(String)
	private String lawyerOpinion;// 律师意见描述:(String)
	private String lawyerPic;// 律师头像:(String)
	private String orderNo;// 订单编号:(String)
	private long selectedTime;// 选中时间:(Long)

	public int getEntrustType() {
		return entrustType;
	}

	public void setEntrustType(int entrustType) {
		this.entrustType = entrustType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getLawyerCost() {
		return lawyerCost;
	}

	public long getLawyerId() {
		return lawyerId;
	}

	public void setLawyerId(long lawyerId) {
		this.lawyerId = lawyerId;
	}

	public void setLawyerCost(int lawyerCost) {
		this.lawyerCost = lawyerCost;
	}

	/**
	 * Widens the int into the same long field as the long overload. setLawyerId(7) with an int
	 * literal binds here and stores 7L.
	 */
	public void setLawyerId(int lawyerId) {
		this.lawyerId = lawyerId;
	}

	public String getLawyerName() {
		return lawyerName;
	}

	public void setLawyerName(String lawyerName) {
		this.lawyerName = lawyerName;
	}

	public String getLawyerOpinion() {
		return lawyerOpinion;
	}

	public void setLawyerOpinion(String lawyerOpinion) {
		this.lawyerOpinion = lawyerOpinion;
	}

	public String getLawyerPic() {
		return lawyerPic;
	}

	public void setLawyerPic(String lawyerPic) {
		this.lawyerPic = lawyerPic;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getSelectedTime() {
		return selectedTime;
	}

	public void setSelectedTime(long selectedTime) {
		this.selectedTime = selectedTime;
	}

	@Override
	public String toString() {
		// Prints all nine fields, and null strings appear as the text null.
		return "ServiceLawyers [entrustType=" + entrustType + ", isSelected="
				+ isSelected + ", lawyerCost=" + lawyerCost + ", lawyerId="
				+ lawyerId + ", lawyerName=" + lawyerName + ", lawyerOpinion="
				+ lawyerOpinion + ", lawyerPic=" + lawyerPic + ", orderNo="
				+ orderNo + ", selectedTime=" + selectedTime + "]";
	}

}
