/*
 * Wraps one package-private list d of ConfirmOrder entries, null until setD is called.
 */
package cn.welnotor.android.lawyer.entity.xin;

import cn.welnotor.android.lawyer.entity.ConfirmOrder;

import java.util.List;

/**
 * 
 * @ClassName:   ConfirmD   
 * @Description: 订单那的确认封装类   
 */
public class ConfirmD {

	List<ConfirmOrder> d;

	public List<ConfirmOrder> getD() {
		return d;
	}

	public void setD(List<ConfirmOrder> d) {
		this.d = d;
	}
	
}
