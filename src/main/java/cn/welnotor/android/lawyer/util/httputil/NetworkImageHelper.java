/*
 * Downloads an image with a blocking HTTP GET, decodes it into a Bitmap and delivers it to an
 * Android Handler as the obj of a Message. getInstance creates one shared instance on first use.
 * loadNetworkImage is synchronized, so calls on one instance download one at a time. Because the
 * request blocks, it must run off the main thread.
 */
package cn.welnotor.android.lawyer.util.httputil;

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

public class NetworkImageHelper {
    private HttpClient mHttpClient = null;
    private static NetworkImageHelper mNetworkImageHelper;
    private static final String TAG = "NetworkImageHelper";

    public NetworkImageHelper() {
        mHttpClient = new DefaultHttpClient();
    }

    public static NetworkImageHelper getInstance() {
        if (mNetworkImageHelper == null) {
            mNetworkImageHelper = new NetworkImageHelper();
        }
        return mNetworkImageHelper;
    }

    public synchronized void loadNetworkImage(String imageUrl, Handler handler) {
        HttpGet httpGet = new HttpGet(imageUrl);
        try {
            HttpResponse response = mHttpClient.execute(httpGet);
            // Only a 200 response sends a message. Other statuses and caught exceptions send
            // nothing, so the handler gets no signal that a load failed.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Log.i(TAG, response.getStatusLine().getStatusCode() + "");
                Bitmap bitmap = BitmapFactory.decodeStream(response.getEntity()
                        .getContent());
                Message m = handler.obtainMessage();
                m.obj = bitmap;
                handler.sendMessage(m);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
