package cn.welnotor.android.lawyer.util.net;

/**
 * 主界面线程接口 包含成功和错误处理方法
 */
public interface UIHandler<T> {

	/**
	 * 解析请求结果（成功）
	 * 
	 * @param result
	 * @throws Exception
	 */
	public abstract void onSuccess(Result<T> result) throws Exception;

	/**
	 * 解析请求结果（失败）
	 * 
	 * @param result
	 */
	public abstract void onError(Result<T> result);

}
