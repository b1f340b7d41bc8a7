package cn.welnotor.android.lawyer.entity.xin;

import java.io.Serializable;

/**
 * Result is not Serializable. Java serialization therefore writes only the four fields declared
 * here, and the inherited mcode and msg come back at their defaults after deserialization.
 */
public class PushMsgExtraMap extends Result implements Serializable {
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7971773008062462653L;
	private String ccid;
	private String type;
	private String value;
	private String articleId;

	/**
	 * @return the articleId
	 */
	public String getArticleId() {
		return articleId;
	}

	/**
	 * @param articleId
	 *            the articleId to set
	 */
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	/**
	 * @return the ccid
	 */
	public String getCcid() {
		return ccid;
	}

	/**
	 * @param ccid
	 *            the ccid to set
	 */
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Reads mcode and msg directly, which works only because Result keeps them
		// package-private.
		return "PushMsgExtraMap{ccid='" + ccid + "', type='" + type
				+ "', value='" + value + "', articleId='" + articleId
				+ "', mcode=" + mcode + ", msg='" + msg + "'}";
	}

}
