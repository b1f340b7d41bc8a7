/*
 * Process-wide handler for uncaught exceptions: init installs the single shared instance as the
 * default handler. Each crash is written to a timestamped log file in the app's external files
 * directory, that file is uploaded, and the process is killed. The file field links the two steps,
 * since the upload only runs when a log file was created. PATH is computed when the class loads,
 * so the application context must already be available before getInstance is first called.
 */
package cn.welnotor.android.oneservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.OneServiceDao;

import com.loopj.android.http.RequestParams;

import io.rong.imlib.ipc.RongExceptionHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捕获全局异常
 * 如果希望捕获系统异常，实现Thread.UncaughtExceptionHandler,并且调用Thread.setDefaultUncaughtExceptionHandler()
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler sInstance = new CrashHandler();

    //程序的Context对象
    private Context mContext;

    private static final String PATH = CustomApplication.getAppContext().getExternalFilesDir(null)
            .getPath() + "/crash_log/";
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFFIX = ".log";

    private File file = null;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    /**
     * Must run before any crash is handled: it installs this instance as the default handler and
     * stores the application context that the log dump needs for package info.
     */
    public void init(Context ctx) {
        Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(ctx));
        //将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = ctx.getApplicationContext();
    }

    /**
     * 当UncaughtException发生时会转让给该函数处理
     *
     * @param thread
     * @param ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first so the upload has a file to send. The crashing thread then
        // sleeps 2000 ms before killing the process, so other running threads get at most that
        // long.
        dumpExceptionToSDCard(ex);      //导出异常信息到SD卡中
        uploadExceptionToServer(ex);    //上传到服务器
        //延时杀死
        SystemClock.sleep(2000);
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void dumpExceptionToSDCard(Throwable ex) {
        //判断内存卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When external storage is not mounted nothing is written and file stays unset, which
            // makes the upload step return at once.
            return;
        }
        File dir = new File(PATH);
        //创建文件目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The name swaps spaces for underscores and colons for hyphens in the formatted time,
        // giving crash + yyyy-MM-dd_HH-mm-ss + .log, a name with no colons.
        String time = format.format(new Date(currentTime));
        //以当前时间创建log文件
        file = new File(PATH + FILE_NAME + time.replace(' ', '_').replace(':', '-') + FILE_NAME_SUFFIX);
        // Any failure here, including a missing package entry, is swallowed so the crash path
        // still reaches the upload and the kill; the file may then be empty or partial.
        try {
            //输出文件
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName()
                    , PackageManager.GET_ACTIVITIES);
            //导出发生异常的时间
            pw.println("发生异常时间：" + time);
            pw.println("应用名称：律师版");
            //应用的版本名称和版本号
            pw.println("应用版本：" + pi.versionName);
            pw.println("应用版本号：" + pi.versionCode);
            //android版本号
            pw.println("android版本号：" + Build.VERSION.RELEASE);
            pw.println("android版本号API：" + Build.VERSION.SDK_INT);
            //手机的厂商
            pw.println("手机制造商:" + Build.MANUFACTURER);
            //手机型号
            pw.println("手机型号：" + Build.MODEL);
            //导出异常的调用栈信息
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
        }
    }

    /**
     * 上传错误日志
     * @param ex
     */
    private void uploadExceptionToServer(Throwable ex) {
        // Only a file created by the dump step is sent.
        if (file == null) {
            return;
        }

        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        OneServiceDao.uploadFilesLog(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    //去掉返回内容中的html标签，取出json部分
                    String regEx_html = "<[^>]*>";
                    Pattern p_html = Pattern.compile(regEx_html);
                    Matcher m_html = p_html.matcher(result.getData());
                    String htmlContent = m_html.replaceAll("");
                    // Strips every tag and keeps the text from the first brace, e.g.
                    // <pre>{"s":true}</pre> becomes {"s":true}. The local log is deleted only when
                    // field s is true; otherwise it stays on disk.
                    htmlContent = htmlContent.substring(htmlContent.indexOf("{"));
                    JSONObject jsonObject = new JSONObject(htmlContent);
                    boolean isSuccess = jsonObject.optBoolean("s");
                    if (isSuccess) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, params);
    }

}
