/*
 * Lets implementers write only the two httputil.Result callbacks. The default net.Result methods
 * cast their argument and forward to them, so callbacks from either request path reach the same
 * code.
 */
package cn.welnotor.android.lawyer.util.httputil;

/**
 * 与 util.net.UIHandler 是同一个回调：DAO 传回的 net.Result 就是 httputil.Result，转交给本接口的方法。
 */
public interface UIHandler<T> extends cn.welnotor.android.lawyer.util.net.UIHandler<T> {
	public abstract void onSuccess(Result<T> result) throws Exception;

	public abstract void onError(Result<T> result);

	@Override
	default void onSuccess(cn.welnotor.android.lawyer.util.net.Result<T> result) throws Exception {
		onSuccess((Result<T>) result);
	}

	@Override
	default void onError(cn.welnotor.android.lawyer.util.net.Result<T> result) {
		onError((Result<T>) result);
	}
}
