/*
 * Uploads one local file to a URL as a multipart/form-data POST on an AsyncTask, reporting
 * progress and outcome through an UploadFileListener. Callers set the file path, URL, optional
 * timeout and listener, then call start(), which cancels any task still marked running and passes
 * the URL into the background step. doInBackground writes the form header, the file bytes and the
 * closing boundary, then reads the server response. It hands its result to the UI-thread callbacks
 * through the shared errorCode and returnValue fields.
 */
package com.rennevan.applib.asynctask;

import android.os.AsyncTask;

import com.rennevan.applib.common.Common;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.UUID;

/**
 * 上传
 *
 * @className UploadFileTask
 */
public class UploadFileTask {
    /**
     * Codes passed to onError; a failed run reports one of them, and a timeout is reported apart
     * from other I/O errors.
     */
    public final static int ERROR_TIMEOUT = 0;
    public final static int ERROR_FILENOTFOUND = 1;
    public final static int ERROR_IO = 2;
    private final static String TAG = "UploadFileTask";
    /**
     * Chosen at random once per class load, so every upload in the process uses the same boundary,
     * both in the Content-Type header and around the file part.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); //数据分隔线
    private static final String PREFIX = "--"; //前缀
    private static final String LINE_END = "\r\n"; //换行
    /**
     * Used as both the connect and the read timeout, which HttpURLConnection takes in
     * milliseconds.
     */
    private int timeout = HttpConfig.TIMEOUT_UPLOADFILE;
    private String filepath;
    private String uploadUrl;
    private AsyncTask<String, Integer, Boolean> mTask;
    /**
     * Written on the background thread and read in onPostExecute; these two fields carry the
     * outcome from doInBackground to the listener.
     */
    private int errorCode;
    private String returnValue;
    private UploadFileListener mUploadFileListener;

    public void setFilePath(String path) {
        this.filepath = path;
    }

    public void setUploadFileListener(UploadFileListener l) {
        this.mUploadFileListener = l;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isRunning() {
        return mTask != null && !mTask.isCancelled();
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    /**
     * A new AsyncTask is created on each call because an AsyncTask instance can execute only once.
     */
    public void start() {
        if (isRunning()) {
            cancel();
        }
        mTask = new AsyncTask<String, Integer, Boolean>() {

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                //in UI
                if (mUploadFileListener != null) {
                    mUploadFileListener.onUpdate(values[0]);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //in UI
                if (mUploadFileListener != null) {
                    mUploadFileListener.onPrepare();
                }
            }

            @Override
            protected Boolean doInBackground(String... params) {
                // The path is read from the field when the background work begins, whereas the URL
                // was fixed as a parameter when start() ran.
                File file = new File(filepath);
                if (!file.exists()) {
                    errorCode = ERROR_FILENOTFOUND;
                    return false;
                }
                // Total size, used as the denominator for progress.
                int filesize = (int) file.length();
                HttpURLConnection con = null;
                DataOutputStream dos = null;
                InputStream is = null;
                InputStream fin = null;
                try {
                    con = (HttpURLConnection) new URL(params[0]).openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST");
                    con.setReadTimeout(timeout);
                    con.setConnectTimeout(timeout);
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                    dos = new DataOutputStream(con.getOutputStream());
                    StringBuffer sb = new StringBuffer();
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    //key
                    sb.append("Content-Disposition: form-data; name=\"up_file\";"); //key
                    sb.append("filename=\"");
                    sb.append(file.getName());
                    sb.append("\"");
                    sb.append(LINE_END);
                    //value
                    sb.append("Content-Type: application/octet-stream; charset=UTF-8");
                    sb.append(LINE_END);
                    sb.append(LINE_END);
                    dos.writeBytes(sb.toString());
                    fin = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int uploadbyte = 0;
                    // the file is read to the end; bytes are only sent while the task runs
                    while ((len = fin.read(buffer)) != -1) {
                        uploadbyte += len;
                        if (!isCancelled()) {
                            dos.write(buffer, 0, len);
                            publishProgress(Common.getPercent(uploadbyte, filesize));
                        }
                    }
                    // The closing delimiter is the boundary followed by two dashes; it is not
                    // written once the task is cancelled.
                    if (!isCancelled()) {
                        dos.writeBytes(LINE_END);
                        dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
                        dos.flush();
                    }
                    // Opening the input stream waits for the server's reply; the whole body is
                    // collected into returnValue for onFinished.
                    if (!isCancelled()) {
                        is = con.getInputStream();
                        StringBuffer returnValueSB = new StringBuffer();
                        int ch;
                        while ((ch = is.read()) != -1) {
                            returnValueSB.append((char) ch);
                        }
                        returnValue = returnValueSB.toString();
                    }
                } catch (SocketTimeoutException e) {
                    LogUtil.log(TAG + "-doInBackground-SocketTimeoutException-e>" + e.getMessage());
                    errorCode = ERROR_TIMEOUT;
                    return false;
                } catch (IOException e) {
                    LogUtil.log(TAG + "-doInBackground-IOException-e>" + e.getMessage());
                    errorCode = ERROR_IO;
                    return false;
                } finally {
                    // A return inside finally overrides the earlier return, so a failure while
                    // closing reports ERROR_IO even after a successful upload.
                    try {
                        if (fin != null) {
                            fin.close();
                        }
                        if (dos != null) {
                            dos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        if (con != null) {
                            con.disconnect();
                        }
                    } catch (IOException e) {
                        LogUtil.log(TAG + "-doInBackground-IOException-e>" + e.getMessage());
                        errorCode = ERROR_IO;
                        return false;
                    }
                }
                return true;
            }

            // Runs only when the task was not cancelled; AsyncTask calls onCancelled instead once
            // cancel() has taken effect.
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                //in UI and called after doInBackground()
                if (result) {
                    if (mUploadFileListener != null) {
                        mUploadFileListener.onFinished(returnValue);
                    }
                } else {
                    if (mUploadFileListener != null) {
                        mUploadFileListener.onError(errorCode);
                    }
                }
            }

            // After cancellation doInBackground still returns, but its result is dropped and only
            // onCancel reaches the listener.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                //in UI
                if (mUploadFileListener != null) {
                    mUploadFileListener.onCancel();
                }
            }

        };
        // The URL becomes params[0] in doInBackground.
        mTask.execute(uploadUrl);
    }

    /**
     * Callbacks run on the UI thread: onPrepare first, then onUpdate with percentages, then one of
     * onFinished, onError or onCancel.
     */
    public interface UploadFileListener {
        void onPrepare();

        void onCancel();

        void onUpdate(int percent);

        void onFinished(String returnValue);

        void onError(int errorCode);
    }

}
