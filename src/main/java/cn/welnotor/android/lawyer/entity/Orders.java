/*
 * Groups two lists of orders with a flag string, all starting as null. The getters return the held
 * list references directly, so changes made through a returned list show up in this object.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 订单列表实体类
 *
 */
public class Orders {

	/**
	 * 已委托的订单
	 */
	private List<Entrust> deputeOrders = null;
	
	/**
	 * 已确认的订单
	 */
	private List<ConfirmOrder> confirmOrders = null;

	/**
	 * flag has no default beyond null and no checks.
	 */
	private String flag = null;
	
	
	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}


	public List<ConfirmOrder> getConfirmOrders() {
		return confirmOrders;
	}


	public void setConfirmOrders(List<ConfirmOrder> confirmOrders) {
		this.confirmOrders = confirmOrders;
	}


	public List<Entrust> getDeputeOrders() {
		return deputeOrders;
	}


	public void setDeputeOrders(List<Entrust> deputeOrders) {
		this.deputeOrders = deputeOrders;
	}

	
	
}
