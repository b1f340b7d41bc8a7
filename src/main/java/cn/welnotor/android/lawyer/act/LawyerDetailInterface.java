/*
 * Lets a detail item view receive one LawyerDetailActivity3.Item.
 */
package cn.welnotor.android.lawyer.act;

import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;

public interface LawyerDetailInterface {

    void setData(LawyerDetailActivity3.Item data);

}
