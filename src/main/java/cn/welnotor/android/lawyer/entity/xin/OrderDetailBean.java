/*
 * Holds the full detail of one order: description texts, amounts, lawyer lists, time ranges,
 * dynamics, files, appraisal, status codes and user data. From refundTime on, each field is
 * declared beside its own getter and setter, and these store and return values as given, with no
 * checks. List setters keep the caller's list itself, and getters hand out that same list. Every
 * list except notServiceLawyers starts null. toString builds a one-line dump of most fields; for
 * the lawyers list, each entry prints through LawyersBean's own toString.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

	/**
	 * The text fields from here to description are null until set and are not part of toString.
	 */
	private String instructions;
	private boolean phoneShow;
	private String situation;
	private String reason;
	private String communication;
	private String description; //问题描述情况
	private int money;
	/**
	 * A float, so it can carry fractional values that the int amounts in this class cannot.
	 */
	private float prop;
	/**
	 * Null until set, and left out of toString.
	 */
	private List<OrderServiceItem> orderServiceItemses;

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public boolean isPhoneShow() {
		return phoneShow;
	}

	public void setPhoneShow(boolean phoneShow) {
		this.phoneShow = phoneShow;
	}

	public String getSituation() {
		return situation;
	}

	public void setSituation(String situation) {
		this.situation = situation;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCommunication() {
		return communication;
	}

	public void setCommunication(String communication) {
		this.communication = communication;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public float getProp() {
		return prop;
	}

	public void setProp(float prop) {
		this.prop = prop;
	}

	public List<OrderServiceItem> getOrderServiceItemses() {
		return orderServiceItemses;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getOrderServiceItemses.
	 */
	public void setOrderServiceItemses(List<OrderServiceItem> orderServiceItemses) {
		this.orderServiceItemses = orderServiceItemses;
	}

	/**
	 * refundTime is the last field that toString leaves out; every field declared after it is
	 * printed.
	 */
	private long refundTime;
	public long getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(long refundTime) {
		this.refundTime = refundTime;
	}

	/**
	 * Null until set; toString prints it as null or as the list's bracketed element strings.
	 */
	private List<OrderDetailFileBean> files;
	
	public List<OrderDetailFileBean> getFiles() {
		return files;
	}

	public void setFiles(List<OrderDetailFileBean> files) {
		this.files = files;
	}

	private int pageNum;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	private long payTime;

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	private boolean nameShow;

	public boolean isNameShow() {
		return nameShow;
	}

	public void setNameShow(boolean nameShow) {
		this.nameShow = nameShow;
	}

	private int currLawyerPrice;

	public int getCurrLawyerPrice() {
		return currLawyerPrice;
	}

	public void setCurrLawyerPrice(int currLawyerPrice) {
		this.currLawyerPrice = currLawyerPrice;
	}

	private String currLawyerOpinion ;

	public String getCurrLawyerOpinion() {
		return currLawyerOpinion;
	}

	public void setCurrLawyerOpinion(String currLawyerOpinion) {
		this.currLawyerOpinion = currLawyerOpinion;
	}

	private long affirmTime;
	public long getAffirmTime() {
		return affirmTime;
	}

	public void setAffirmTime(long affirmTime) {
		this.affirmTime = affirmTime;
	}

	/**
	 * The only list given a starting value: an empty ArrayList, so getNotServiceLawyers is
	 * non-null until a null is set, while serviceLawyers below starts null.
	 */
	private List<ServiceLawyers> notServiceLawyers = new ArrayList<>();

	public List<ServiceLawyers> getNotServiceLawyers() {
		return notServiceLawyers;
	}

	public void setNotServiceLawyers(List<ServiceLawyers> notServiceLawyers) {
		this.notServiceLawyers = notServiceLawyers;
	}

	/**
	 * Null until set; toString relies on OrderAppraise's own toString for its text.
	 */
	private OrderAppraise orderAppraise;
	public OrderAppraise getOrderAppraise() {
		return orderAppraise;
	}

	public void setOrderAppraise(OrderAppraise orderAppraise) {
		this.orderAppraise = orderAppraise;
	}

	private List<ServiceLawyers> serviceLawyers;//服务律师
	public List<ServiceLawyers> getServiceLawyers() {
		return serviceLawyers;
	}

	public void setServiceLawyers(List<ServiceLawyers> serviceLawyers) {
		this.serviceLawyers = serviceLawyers;
	}

	private long createTime;//创建时间
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Like isCdvShow and isFaceService below, the field keeps its "is" prefix while the accessors
	 * drop it, here as isDirect and setDirect.
	 */
	private boolean isDirect;
	public boolean isDirect() {
		return isDirect;
	}

	public void setDirect(boolean isDirect) {
		this.isDirect = isDirect;
	}

	private boolean isCdvShow;//是否显示详细律所
	public boolean isCdvShow() {
		return isCdvShow;
	}

	public void setCdvShow(boolean isCdvShow) {
		this.isCdvShow = isCdvShow;
	}

	private boolean isFaceService;//是否面谈

	public boolean isFaceService() {
		return isFaceService;
	}

	public void setFaceService(boolean isFaceService) {
		this.isFaceService = isFaceService;
	}

	/**
	 * Stored on its own, not computed from the size of lawyers, so the two values can differ.
	 */
	private int lawyerCount;//律师数量
	public int getLawyerCount()
	{
		return lawyerCount;
	}

	public void setLawyerCount(int lawyerCount)
	{
		this.lawyerCount = lawyerCount;
	}

	/**
	 * Each LawyersBean here prints through its own toString, giving entries like "LawyersBean
	 * [entrustType=0, ...]" inside the list's brackets.
	 */
	private List<LawyersBean> lawyers;
	public List<LawyersBean> getLawyers()
	{
		return lawyers;
	}

	public void setLawyers(List<LawyersBean> lawyers)
	{
		this.lawyers = lawyers;
	}

	/**
	 * Null until set, like every list here except notServiceLawyers.
	 */
	private List<OrdTimeRanges> ordTimeRanges;

	public List<OrdTimeRanges> getOrdTimeRanges() {
		return ordTimeRanges;
	}

	public void setOrdTimeRanges(List<OrdTimeRanges> ordTimeRanges) {
		this.ordTimeRanges = ordTimeRanges;
	}

	private String orderContent;//目的
	public String getOrderContent() {
		return orderContent;
	}

	public void setOrderContent(String orderContent) {
		this.orderContent = orderContent;
	}

	private List<OrderDynamics> orderDynamics;//（动态的事物）

	public List<OrderDynamics> getOrderDynamics() {
		return orderDynamics;
	}

	public void setOrderDynamics(List<OrderDynamics> orderDynamics) {
		this.orderDynamics = orderDynamics;
	}

	/**
	 * Independent of the orderNo kept on each LawyersBean; nothing in this class keeps them in
	 * step.
	 */
	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	private String orderTitle;
	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	private String orderType;
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	private String releasePerson;
	public String getReleasePerson() {
		return releasePerson;
	}

	public void setReleasePerson(String releasePerson) {
		this.releasePerson = releasePerson;
	}

	private long responseTime;
	public long getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	private String serverAreaName;
	public String getServerAreaName() {
		return serverAreaName;
	}

	public void setServerAreaName(String serverAreaName) {
		this.serverAreaName = serverAreaName;
	}

	/**
	 * Status and urgency are plain int codes; this class gives them no meaning and no range check.
	 */
	private int stateId;
	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	private int urgentTypeId;
	public int getUrgentTypeId() {
		return urgentTypeId;
	}

	public void setUrgentTypeId(int urgentTypeId) {
		this.urgentTypeId = urgentTypeId;
	}

	private String userName;
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String userPhone;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Joins the fields in a fixed order that differs from declaration order, starting at
	 * createTime and ending at payTime. Null references print as null, booleans as true or false,
	 * and unset numbers as 0. A fresh object, for example, begins "OrderDetailBean [createTime=0,
	 * isDirect=false, isCdvShow=false, ...".
	 */
	@Override
	public String toString() {
		return "OrderDetailBean [createTime=" + createTime + ", isDirect="
				+ isDirect + ", isCdvShow=" + isCdvShow + ", isFaceService="
				+ isFaceService + ", affirmTime=" + affirmTime
				+ ", lawyerCount=" + lawyerCount + ", currLawyerOpinion="
				+ currLawyerOpinion + ", orderAppraise=" + orderAppraise
				+ ", files=" + files + ", pageNum=" + pageNum + ", lawyers="
				+ lawyers + ", ordTimeRanges=" + ordTimeRanges
				+ ", serviceLawyers=" + serviceLawyers + ", notServiceLawyers="
				+ notServiceLawyers + ", orderContent=" + orderContent
				+ ", orderDynamics=" + orderDynamics + ", orderNo=" + orderNo
				+ ", orderTitle=" + orderTitle + ", orderType=" + orderType
				+ ", releasePerson=" + releasePerson + ", responseTime="
				+ responseTime + ", serverAreaName=" + serverAreaName
				+ ", stateId=" + stateId + ", urgentTypeId=" + urgentTypeId
				+ ", userName=" + userName + ", userPhone=" + userPhone
				+ ", nameShow=" + nameShow + ", userId=" + userId
				+ ", currLawyerPrice=" + currLawyerPrice + ", payTime="
				+ payTime + "]";
	}

}
