/*
 * Downloads an image with a blocking Apache HttpClient GET, decodes the body into a Bitmap, and
 * sends it to the caller's Handler as Message.obj. Because the call blocks on the network, callers
 * run it off the main thread, and the Handler carries the bitmap back to the thread it belongs to.
 * getInstance lazily creates one shared instance, and with it one shared client.
 */
package cn.welnotor.android.lawyer.util.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络图片加载器
 */
public class NetworkImageHelper {

	private final static String TAG = NetworkImageHelper.class.getSimpleName();

	private static NetworkImageHelper mNetworkImageHelper;
	/**
	 * One client per instance; the singleton makes every caller share it.
	 */
	private HttpClient mHttpClient = null;

	public NetworkImageHelper() {
		mHttpClient = new DefaultHttpClient();
	}

	/**
	 * 获得实例（单例模式）
	 * 
	 * @return
	 */
	public static NetworkImageHelper getInstance() {
		if (mNetworkImageHelper == null) {
			mNetworkImageHelper = new NetworkImageHelper();
		}
		return mNetworkImageHelper;
	}

	/**
	 * 加载网络图片
	 * 
	 * @param urlString
	 *            网络url
	 * @param handler
	 */
	synchronized public void loadNetworkImage(String urlString, Handler handler) {
		// The method is synchronized, so downloads on one instance run one at a time.
		HttpGet httpGet = new HttpGet(urlString);
		try {
			HttpResponse response = mHttpClient.execute(httpGet);
			// A non-200 status or a caught exception sends no message, so the handler is never
			// told about the failure.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i(TAG, "" + response.getStatusLine().getStatusCode());

				//转换加载的Bitmap图片
				Bitmap bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
				
				//把图片传到UI线程去显示
				Message message = handler.obtainMessage();
				// obj can be null, because BitmapFactory.decodeStream returns null for content it
				// cannot decode.
				message.obj = bitmap;
				handler.sendMessage(message);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
