package cn.welnotor.android.lawyer.entity.xin;

import java.io.Serializable;
import java.util.List;

/**
 * There is no serialVersionUID, so the default one changes whenever the class shape changes.
 * Serializing a non-empty d also needs every Zt element to be Serializable.
 */
public class ZtResult implements Serializable {
	private List<Zt> d;

	public List<Zt> getD() {
		return d;
	}

	public void setD(List<Zt> d) {
		this.d = d;
	}

}
