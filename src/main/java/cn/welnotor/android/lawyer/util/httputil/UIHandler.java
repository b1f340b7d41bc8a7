package cn.welnotor.android.lawyer.util.httputil;

public interface UIHandler<T> {
	/**
	 * May throw. HttpResponseHandler catches and prints whatever is thrown.
	 */
	public abstract void onSuccess(Result<T> result) throws Exception;

	public abstract void onError(Result<T> result);

}
