/*
 * Loads a JSON array from an asset file off the main thread and hands the parsed list to a
 * callback. The asset name is the first argument passed to execute, and the constructor fixes the
 * element type. The callback set through setPostData receives the list, or null when the file
 * could not be read.
 */
package cn.welnotor.android.oneservice.optimize.utils;

import android.content.Context;
import android.os.AsyncTask;

import cn.welnotor.android.lawyer.util.GsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AsyncTaskUtis<T> extends AsyncTask<String, Void, List<T>> {


    private Context context;
    private Class<T> tClass;
    private PostData<T> postData;

    public AsyncTaskUtis(Context context, Class<T> tClass){
        this.context = context;
        this.tClass = tClass;
    }
    @Override
    protected List<T> doInBackground(String... params) {
        List<T> list = null;
        try {
            InputStream inputStream = context.getAssets().open(params[0]);
            int length = inputStream.available();
            byte[] data = new byte[length];
            inputStream.read(data);
            list = GsonUtil.parseArray(new String(data, "utf-8"), tClass);
            inputStream.close();
        } catch (IOException e) {
            // On an IOException the list stays null, and that null is what the callback receives.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<T> list) {
        super.onPostExecute(list);
        if(postData != null){
            postData.postData(list);
        }
    }

    public void setPostData(PostData<T> p){
        this.postData = p;
    }

    public interface PostData<T>{
        void postData(List<T> list);
    }

}
