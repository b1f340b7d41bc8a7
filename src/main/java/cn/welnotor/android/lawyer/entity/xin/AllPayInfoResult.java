package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 
 * @ClassName:   AllPayInfoResult   
 * @Description: 封装支付相关信息
 */
public class AllPayInfoResult {
	/**
	 * This is null until set, and getD hands out this same list, not a copy.
	 */
	private List<AllPayInfo> d;

	public List<AllPayInfo> getD() {
		return d;
	}

	public void setD(List<AllPayInfo> d) {
		this.d = d;
	}
	
}
