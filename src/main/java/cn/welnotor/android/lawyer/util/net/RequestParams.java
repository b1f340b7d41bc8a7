package cn.welnotor.android.lawyer.util.net;

/**
 * http请求参数对象
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
	/**
	 * Adds no behaviour to the loopj class; the fixed id keeps its serialized form stable.
	 */
	private static final long serialVersionUID = -2467550240380897622L;
}
