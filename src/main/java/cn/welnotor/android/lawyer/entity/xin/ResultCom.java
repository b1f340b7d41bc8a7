/*
 * Wraps a single list of Long values in field d, which is null until set.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.ArrayList;

public class ResultCom {

	private ArrayList<Long> d;

	public ArrayList<Long> getD() {
		return d;
	}

	public void setD(ArrayList<Long> d) {
		this.d = d;
	}

}
