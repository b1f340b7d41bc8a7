/*
 * Serves cached response strings from the app's default SharedPreferences, keyed by request URL,
 * and hands them to a CacheListener after parsing. saveData writes a string under a key on a new
 * thread. Each request method looks up the URL key, picks a parser and sends a hit through
 * onScucess, which fills a fresh Result and calls the listener only when the code is "0000".
 * Except pageDataRequest, which works synchronously, the request methods read on a new thread and
 * post the string via sendHandler to a Handler created on the caller's thread, so parsing and the
 * callback run there. A missing key produces no callback at all.
 */
package cn.welnotor.android.lawyer.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.parser.CoinPageDataResultParse;
import cn.welnotor.android.lawyer.parser.HomeEntityParser;
import cn.welnotor.android.lawyer.parser.ListParser;
import cn.welnotor.android.lawyer.parser.ListParser2;
import cn.welnotor.android.lawyer.parser.ListResultParser;
import cn.welnotor.android.lawyer.parser.StringJsonResultParser;
import cn.welnotor.android.lawyer.parser.StringOrderResultParser;
import cn.welnotor.android.lawyer.util.net.OrderConfirmResultParse;
import cn.welnotor.android.lawyer.util.net.PageDataResultParse;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;
import cn.welnotor.android.lawyer.util.net.StringParse;

import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.json.JSONException;

public class CacheUtil {

    /**
     * Every method shares this instance. It uses the default preferences of the application
     * context, so separate CacheUtil instances see each other's saved data.
     */
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());

    /**
     * Receives a parsed result only on success; a cache miss or a parse failure calls nothing.
     */
    public interface CacheListener {
        default void onSuccess(Result result) throws Exception {
            // Forwards to the httputil overload, so an implementation that overrides only that
            // overload still receives results passed in as net.Result.
            onSuccess((cn.welnotor.android.lawyer.util.httputil.Result) result);
        }

        /**
         * 以 httputil.Result 声明参数的实现覆盖这一个（与 net.Result 是同一个结果类，见 net.Result）
         */
        default void onSuccess(cn.welnotor.android.lawyer.util.httputil.Result result) throws Exception {
        }
    }

    /**
     * 存数据
     */
    public void saveData(final String key, final String value) {
        // Each call starts its own thread, so commit() blocks only that thread, and two quick
        // saves to the same key are not ordered relative to each other. Reads look the key up by
        // URL, so a later request only hits if the value was saved under the request URL.
        new Thread() {
            public void run() {
                preferences.edit().putString(key, value).commit();
            }

            ;
        }.start();

    }

    /**
     * 获取Page数据
     */
    public void pageDataRequest(final String url, final CacheListener listener,
                                final RequestParams params, final Class c) {
        // Unlike the other request methods, this reads and parses on the calling thread, so the
        // listener has already run, or been skipped, when the method returns.
        final String data = preferences.getString(url, null);
        if (data != null) {
            onScucess(data, new PageDataResultParse(c), listener);
        }


    }

    /**
     * 获取订单确认数据
     */
    public void orderConfirmRequest(final String url, final CacheListener listener,
                                    final RequestParams params, final Class c) {

        // Handler() with no Looper binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, such as the main thread. Parsing and the listener
        // then run on that thread, not on the reader thread.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new OrderConfirmResultParse(c), listener);
            }
        };

        new Thread() {
            public void run() {

                // The preference lookup runs off the caller's thread; on a miss this thread simply
                // exits and the listener is never called.
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;

                sendHandler(handler, data);
            }
        }.start();

    }

    /**
     * 获取金币页面
     */

    public void CoinpageDataRequest(final String url, final CacheListener listener,
                                    final RequestParams params, final Class c) {
        // Same read-then-post flow as orderConfirmRequest; only the parser differs.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new CoinPageDataResultParse(c), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();

    }

    /**
     * 获取ListResult数据
     */
    public void listResultRequest(final String url, final CacheListener listener,
                                  final RequestParams params, final Class c) {

        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new ListResultParser(c), listener);
            }
        };

        new Thread() {
            public void run() {
                // A miss ends here with no message posted, so the caller gets no signal that
                // nothing was cached.
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;

                sendHandler(handler, data);
            }
        }.start();

    }

    /**
     * 获取String数据
     */
    public void stringRequest(final String url, final CacheListener listener,
                              final RequestParams params) {

        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                // StringParse takes no target class, which is why this method has no class
                // parameter.
                onScucess(str, new StringParse(), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();

    }

    /**
     * 获取StringJson数据
     */
    public void stringResultRequest(final String url, final CacheListener listener,
                                    final RequestParams params) {

        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new StringJsonResultParser(), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();

    }

    /**
     * 获取StringOrder数据
     */
    public void stringOrderResultRequest(final String url, final CacheListener listener,
                                         final RequestParams params) {
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new StringOrderResultParser(), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();
    }

    /**
     * 获取ListData数据
     */
    public void listDataRequest(final String url, final CacheListener listener,
                                final RequestParams params, final Class c) {
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, new ListParser(c), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();
    }

    /**
     * 获取ListData数据
     */
    public void listDataRequest(final String url, final CacheListener listener,
                                final RequestParams params, final ResultParse parse) {
        // The caller supplies the parser, so any ResultParse can read a cached string through the
        // same read-then-post flow.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                onScucess(str, parse, listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;
                sendHandler(handler, data);
            }
        }.start();
    }

    /**
     * 获取所有点数数据
     */
    public void AlltheChipsDataRequest(final String url, final CacheListener listener,
                                       final RequestParams params, final Class c) {
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                // ListParser2 is built with the caller's class, mirroring the ListParser variant
                // above.
                onScucess(str, new ListParser2(c), listener);
            }
        };

        new Thread() {
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;

                sendHandler(handler, data);
            }
        }.start();

    }

    public void httpPost(final String url, final CacheListener listener,
                         final RequestParams params, final Class c) {

        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String str = msg.getData().getString("str");
                // Despite the method name, only the cached copy is read here; no request is sent.
                onScucess(str, new HomeEntityParser(c), listener);
            }
        };

        // 从缓存读取数据
        new Thread() {
            @Override
            public void run() {
                final String data = preferences.getString(url, null);
                if (data == null)
                    return;

                sendHandler(handler, data);
            }
        }.start();
    }

    /**
     * 发送数据
     */
    private void sendHandler(Handler handler, String data) {
        // Message.obtain() takes a message from the global pool instead of allocating one. The
        // string travels under the key "str", the same key every handleMessage reads back.
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("str", data);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * 处理返回的数据
     */
    private void onScucess(String str, ResultParse parser, CacheListener listener) {
        // A new Result per call, so results from concurrent cache reads never share state.
        Result result = new Result();
        try {
            // Both passes write into the same result object. If parse throws, parse1 is skipped
            // and the catch blocks below take over.
            parser.parse(result, str);
            parser.parse1(result, str);
        } catch (JSONException e) {
            // Any failure is recorded with code E00002 and the exception. Because that code cannot
            // match "0000" below, the listener is not called.
            result.setCode("E00002");
            result.setMsg("");
            result.setException(e);
            e.printStackTrace();
        } catch (IOException e) {
            result.setCode("E00002");
            result.setMsg("");
            result.setException(e);
            e.printStackTrace();
        } catch (Exception e) {
            result.setCode("E00002");
            result.setMsg("");
            result.setException(e);
            e.printStackTrace();
        }
        // Only the exact code "0000" counts as success. For example, a parse that sets "0000"
        // reaches the listener, while the "E00002" left by a failure does not.
        if (result.getCode().equals("0000"))

            try {
                // Exceptions thrown by the listener are caught and printed here, so they do not
                // escape handleMessage or the caller of pageDataRequest.
                listener.onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
