/*
 * Serializable wrapper that pairs an id with a nested card of lawyer details. The card is created
 * eagerly, so getLawyerCardInfo returns a non-null object until a caller sets null. The card
 * carries the search-result fields with empty-string and zero defaults, adds identityType, and has
 * only a no-argument constructor, so every value arrives through its setters.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

public class SearchLawyerResult1 implements Serializable {
	private long id = 0l;
	/**
	 * LawyerCardInfo is a non-static inner class, so each card made here keeps a hidden reference
	 * to the SearchLawyerResult1 that created it.
	 */
	private LawyerCardInfo lawyerCardInfo = new LawyerCardInfo();
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	
	public LawyerCardInfo getLawyerCardInfo() {
		return lawyerCardInfo;
	}
	public void setLawyerCardInfo(LawyerCardInfo lawyerCardInfo) {
		this.lawyerCardInfo = lawyerCardInfo;
	}


	/**
	 * Because this class is non-static, creating a card outside the outer class needs an outer
	 * instance, as in outer.new LawyerCardInfo(). Serializing a card also serializes its enclosing
	 * object.
	 */
	public class LawyerCardInfo implements Serializable {
		private int viewsNumbers;
		private Long lawyerId = 0l;
		private String headPortrait = "";// 头像
		private String lawyerName = "";// 律师姓名
		private String organization = "";// 所在事务所
		private String online = "";// 是否在线
		/**
		 * identityType and authIdentity are stored separately with no link between them.
		 */
		private String identityType = "";
		private String province = "";// 省
		private String city = "";// 市
		private String district = "";// 县
		private Double criticism = 0.0;// 好评
		private Integer praise = 0;// 赞
		private Boolean safeguard = false;// 维权保障
		private String professionalLife = "";// 从业年限
		/**
		 * Unlike SearchLawyerResult, this is a Boolean wrapper, so setIsFavorite(null) stores null
		 * and getIsFavorite can then return null.
		 */
		private Boolean isFavorite = false;// 是否收藏
		private String lawExpertise = "";// 擅长法律
		private String authIdentity = "";
		
		
		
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



		public String getIdentityType() {
			return identityType;
		}



		public void setIdentityType(String identityType) {
			this.identityType = identityType;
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



		public void setIsFavorite(Boolean isFavorite) {
			this.isFavorite = isFavorite;
		}



		public String getLawExpertise() {
			return lawExpertise;
		}



		public void setLawExpertise(String lawExpertise) {
			this.lawExpertise = lawExpertise;
		}



		public String getAuthIdentity() {
			return authIdentity;
		}



		public void setAuthIdentity(String authIdentity) {
			this.authIdentity = authIdentity;
		}



		public LawyerCardInfo() {
		}
	}
	
}
