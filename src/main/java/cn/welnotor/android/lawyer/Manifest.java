/*
 * Permission name constants, each built from the app package and a permission suffix.
 */
package cn.welnotor.android.lawyer;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "cn.welnotor.android.lawyer.permission.C2D_MESSAGE";

        public static final String MIPUSH_RECEIVE = "cn.welnotor.android.lawyer.permission.MIPUSH_RECEIVE";
    }
}
