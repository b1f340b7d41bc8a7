package cn.welnotor.android.lawyer.entity.xin;

/**
 * 
 * @ClassName:   AllPayInfoResult   
 * @Description: 封装支付相关信息
 */
public class AllPayInfoResult {
	/**
	 * This is null until set, and getD hands out this same array, not a copy.
	 */
	private AllPayInfo[] d;

	public AllPayInfo[] getD() {
		return d;
	}

	public void setD(AllPayInfo[] d) {
		this.d = d;
	}
	
}
