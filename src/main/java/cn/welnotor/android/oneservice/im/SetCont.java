/*
 * Holds two global flags, both false until other code sets them.
 */
package cn.welnotor.android.oneservice.im;

public class SetCont {

    public static boolean ISORDERVEDIO;
    public static boolean ISORDERAUDIO;
}
