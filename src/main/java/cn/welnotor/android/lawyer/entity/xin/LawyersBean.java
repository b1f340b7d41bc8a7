/*
 * Holds one lawyer's entry on an order: a sort value, a selection flag and time, the quoted cost,
 * and the id, name, opinion, picture and order number. The accessors store and return fields
 * without checks. toString prints every field in declaration order.
 */
package cn.welnotor.android.lawyer.entity.xin;

public class LawyersBean {
	private int entrustType;//排序
	private boolean isSelected;//是否选中

	/**
	 * An int, so a quote has no fractional part.
	 */
	private int lawyerCost;//律师报价
	private long lawyerId;//律师id
	private String lawyerName;//律师姓名
	private String lawyerOpinion;//律师意见
	private String lawyerPic;//律师头像
	private String orderNo;//订单编号
	private long selectedTime;//选中时间

	public int getEntrustType() {
		return entrustType;
	}

	public void setEntrustType(int entrustType) {
		this.entrustType = entrustType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The setter is named setSelected while the field is isSelected; this setter and isSelected()
	 * share that one field.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getLawyerCost() {
		return lawyerCost;
	}

	public void setLawyerCost(int lawyerCost) {
		this.lawyerCost = lawyerCost;
	}

	public long getLawyerId()
	{
		return lawyerId;
	}

	public void setLawyerId(long lawyerId)
	{
		this.lawyerId = lawyerId;
	}

	public String getLawyerName()
	{
		return lawyerName;
	}

	public void setLawyerName(String lawyerName)
	{
		this.lawyerName = lawyerName;
	}

	public String getLawyerOpinion()
	{
		return lawyerOpinion;
	}

	public void setLawyerOpinion(String lawyerOpinion)
	{
		this.lawyerOpinion = lawyerOpinion;
	}

	public String getLawyerPic()
	{
		return lawyerPic;
	}

	public void setLawyerPic(String lawyerPic)
	{
		this.lawyerPic = lawyerPic;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

	public long getSelectedTime()
	{
		return selectedTime;
	}

	public void setSelectedTime(long selectedTime)
	{
		this.selectedTime = selectedTime;
	}

	/**
	 * String fields print as null when unset. A fresh object prints its numbers as 0 and
	 * isSelected=false, for example "LawyersBean [entrustType=0, isSelected=false, lawyerCost=0,
	 * ...".
	 */
	@Override
	public String toString() {
		return "LawyersBean [entrustType=" + entrustType + ", isSelected="
				+ isSelected + ", lawyerCost=" + lawyerCost + ", lawyerId="
				+ lawyerId + ", lawyerName=" + lawyerName + ", lawyerOpinion="
				+ lawyerOpinion + ", lawyerPic=" + lawyerPic + ", orderNo="
				+ orderNo + ", selectedTime=" + selectedTime
				+ "]";
	}

}
