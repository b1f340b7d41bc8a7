// Stand-in for the RongCloud IM SDK's io.rong.imlib.MessageTag (a small in-process replacement of the IM
// kit, written from the app's callers): names a message body type ("RC:TxtMsg") and how it is stored.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
	int NONE = 0;
	int ISPERSISTED = 1;
	int ISCOUNTED = 3;
	int STATUS = 16;

	String value();

	int flag() default ISCOUNTED;
}
