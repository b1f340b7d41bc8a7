/*
 * Serializable search result for one lawyer, built either empty or through the fourteen-argument
 * constructor. The constructor fills every field except organization, viewsNumbers, isFriend and
 * active. String fields default to the empty string rather than null, and the wrappers default to
 * zero or false. A default object therefore needs no null checks unless a setter stores null.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

public class SearchLawyerResult implements Serializable {
	public SearchLawyerResult() {
	}

	/**
	 * Field initializers run before this body, so each assignment overrides the declared default.
	 * lawyerId, criticism, praise and safeguard arrive as primitives and are boxed, so they are
	 * non-null afterwards. String arguments are stored as given, so passing null replaces the
	 * empty-string default.
	 */
	public SearchLawyerResult(long lawyerId, String headPortrait,
			String lawyerName, String online, String authIdentity,
			String province, String city, String district, double criticism,
			int praise, String professionalLife, boolean isFavorite,
			String lawExpertise, boolean safeguard) {
		this.lawyerId = lawyerId;
		this.headPortrait = headPortrait;
		this.lawyerName = lawyerName;
		this.online = online;
		this.authIdentity = authIdentity;
		this.province = province;
		this.city = city;
		this.district = district;
		this.criticism = criticism;
		this.praise = praise;
		this.safeguard = safeguard;
		this.professionalLife = professionalLife;
		this.isFavorite = isFavorite;
		this.lawExpertise = lawExpertise;
	}

	private int viewsNumbers;

	private Long lawyerId = 0l;
	private String headPortrait = "";// 头像
	private String lawyerName = "";// 律师姓名
	private String organization = "";// 所在事务所
	private String online = "";// 是否在线
	private String authIdentity = "";

	private String province = "";// 省
	private String city = "";// 市
	private String district = "";// 县
	private Double criticism = 0.0;// 好评
	private Integer praise = 0;// 赞
	private Boolean safeguard = false;// 维权保障
	private String professionalLife = "";// 从业年限
	private boolean isFavorite = false;// 是否收藏
	private String lawExpertise = "";// 擅长法律

	public int getViewsNumbers() {
		return viewsNumbers;
	}

	public void setViewsNumbers(int viewsNumbers) {
		this.viewsNumbers = viewsNumbers;
	}

	public Long getLawyerId() {
		return lawyerId;
	}

	public void setLawyerId(Long lawyerId) {
		this.lawyerId = lawyerId;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getLawyerName() {
		return lawyerName;
	}

	public void setLawyerName(String lawyerName) {
		this.lawyerName = lawyerName;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getAuthIdentity() {
		return authIdentity;
	}

	public void setAuthIdentity(String authIdentity) {
		this.authIdentity = authIdentity;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public Double getCriticism() {
		return criticism;
	}

	public void setCriticism(Double criticism) {
		this.criticism = criticism;
	}

	public Integer getPraise() {
		return praise;
	}

	public void setPraise(Integer praise) {
		this.praise = praise;
	}

	public Boolean getSafeguard() {
		return safeguard;
	}

	public void setSafeguard(Boolean safeguard) {
		this.safeguard = safeguard;
	}

	public String getProfessionalLife() {
		return professionalLife;
	}

	public void setProfessionalLife(String professionalLife) {
		this.professionalLife = professionalLife;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	/**
	 * Takes a Boolean but stores it into a primitive boolean, so passing null throws
	 * NullPointerException on unboxing, and getIsFavorite never returns null.
	 */
	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getLawExpertise() {
		return lawExpertise;
	}

	public void setLawExpertise(String lawExpertise) {
		this.lawExpertise = lawExpertise;
	}

	private boolean isFriend;

	public boolean isFriend() {
		return isFriend;
	}

	/**
	 * Named setFriend to pair with isFriend(), so bean-style tools see a property called friend.
	 */
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	private int active;

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

}
