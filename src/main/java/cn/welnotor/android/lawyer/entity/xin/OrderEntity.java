/*
 * An empty serializable type that declares no fields or methods.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.io.Serializable;

public class OrderEntity implements Serializable {
}
