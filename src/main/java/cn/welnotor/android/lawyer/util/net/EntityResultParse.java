/*
 * Makes the httputil parser available under the net package, passing the subject class straight to
 * its constructor.
 */
package cn.welnotor.android.lawyer.util.net;

/**
 * json解析result为具体的实体类（即 httputil.EntityResultParse）
 */
public class EntityResultParse<T> extends cn.welnotor.android.lawyer.util.httputil.EntityResultParse<T> {

	public EntityResultParse(Class subjectClass) {
		super(subjectClass);
	}
}
