/*
 * Pairs two Home_ZtNav items in a two-slot array filled by the constructor; getItem(position)
 * indexes that array directly.
 */
package cn.welnotor.android.lawyer.entity;

public class Home_ZtNavTow {
    private Home_ZtNav[] item;

    public Home_ZtNavTow(Home_ZtNav item1, Home_ZtNav item2) {
        item = new Home_ZtNav[2];
        item[0] = item1;
        item[1] = item2;
    }

    /**
     * Returns the backing array itself, so writes through it change this object.
     */
    public Home_ZtNav[] getItem() {
        return item;
    }

    public void setItem(Home_ZtNav[] item) {
        this.item = item;
    }

    /**
     * Valid positions are 0 and 1 unless setItem installed an array of a different length; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public Home_ZtNav getItem(int position) {
        return item[position];
    }
}
