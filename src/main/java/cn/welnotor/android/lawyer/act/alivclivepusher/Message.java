/*
 * Extends LiveUser with text content, a type code and a count.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveUser;

public class Message extends LiveUser{
    public String con;
    public int type;
    public int count;
}
