/*
 * Receives filter choices: an area as IDs plus a name, a specialty in two overloads told apart by
 * argument count, and a sort index.
 */
package cn.welnotor.android.lawyer.iInterface;

public interface OnFilterSelectCallback {
    void onAreaSelect(String provinceId, String cityId, String districtId, String name);

    void onSpecialSelect(String lvId, String lvName);

    void onSpecialSelect(String specialId, String categoryId, String specialName);

    void onSortSelect(int sortIndex);
}
