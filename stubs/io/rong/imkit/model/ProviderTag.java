// Stand-in for the RongCloud IMKit's io.rong.imkit.model.ProviderTag (a small in-process replacement of the
// IM kit, written from the app's callers): put on a message template, it names the message body it draws
// and how the conversation list places it.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
	Class<? extends MessageContent> messageContent();

	boolean showReadState() default false;

	boolean showProgress() default true;

	/** 居中显示（通知类消息） */
	boolean centerInHorizontal() default false;

	boolean showPortrait() default true;

	boolean showSummaryWithName() default true;
}
