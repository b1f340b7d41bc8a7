/*
 * Generic selection callback that receives a caller-defined result type code, the chosen position
 * and the chosen object.
 */
package cn.welnotor.android.lawyer.iInterface;

public interface ISelectCallback {
    public void onSelect(int selectResType, int position, Object obj);

}
