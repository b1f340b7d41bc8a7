/*
 * Groups LawyerBean objects into a serializable container with a flat list, lawyers, and a nested
 * list, otherCity, whose elements are ArrayLists of beans.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LawyerBeanHome implements Serializable {
    private static final long serialVersionUID = 512924059205906325L;
    private List<LawyerBean> lawyers;
    private List<ArrayList<LawyerBean>> otherCity;

    public List<LawyerBean> getLawyers() {
        return lawyers;
    }

    public void setLawyers(List<LawyerBean> lawyers) {
        this.lawyers = lawyers;
    }

    public List<ArrayList<LawyerBean>> getOtherCity() {
        return otherCity;
    }

    public void setOtherCity(List<ArrayList<LawyerBean>> otherCity) {
        this.otherCity = otherCity;
    }

    @Override
    public String toString() {
        // otherCity is printed inside single quotes although it is a list, while lawyers is not
        // quoted.
        return "LawyerBeanHome{" +
                "lawyers=" + lawyers +
                ", otherCity='" + otherCity + '\'' +
                '}';
    }
}
