/*
 * In-process, key-based notification hub kept as a singleton bound to the application context.
 * sendBroadcast queues the key on a main-thread Handler, which marks the key as sent and calls
 * onReceive with a null Intent on every receiver listed under it. The sent mark persists, so a
 * receiver registered for a key that was already delivered is called at once and late listeners
 * still see the event.
 */
package cn.welnotor.android.oneservice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MLocalBroadcastManager {

	private final Handler mHandler;
    private final Context mAppContext;

    private Map<String, ArrayList<BroadcastReceiver>> map = new HashMap<String, ArrayList<BroadcastReceiver>>();
    /**
     * Set to true for a key only when its message is handled on the main thread, not when
     * sendBroadcast is called; entries are never removed.
     */
    private Map<String, Boolean> mapIsSent = new HashMap<String, Boolean>();

    /**
     * Internal singleton constructor.
     */
    private MLocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(mAppContext.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                if (msg == null || msg.obj == null)
                    return;

                String key = msg.obj.toString();

                mapIsSent.put(key, true);

                ArrayList<BroadcastReceiver> list = map.get(key);

                if (list != null) {
                    for (BroadcastReceiver receiver : list) {
                        receiver.onReceive(mAppContext, null);
                    }
                }
            }
        };
    }

    private static MLocalBroadcastManager mInstance;

    /**
     * Get the singleton instance of MLocalBroadcastManager.
     *
     * @param context The context whose application context is used
     * @return The singleton instance of MLocalBroadcastManager
     */
    public static MLocalBroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MLocalBroadcastManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Empties each receiver list but keeps the sent marks, so a receiver registered afterwards for
     * an already sent key is still called at once.
     */
    public void removeAllKey() {

        for (String key : map.keySet()) {
            ArrayList<BroadcastReceiver> list = map.get(key);
            list.clear();
        }
    }

    public void registerReceiver(BroadcastReceiver broadcastReceiver) {
        registerReceiver("default", broadcastReceiver);
    }

    public void registerReceiver(String key, BroadcastReceiver broadcastReceiver) {

        ArrayList<BroadcastReceiver> mlist = map.get(key);

        if (mlist == null)
            mlist = new ArrayList<BroadcastReceiver>();

        // Adding the same receiver twice under one key makes it be called twice per broadcast.
        mlist.add(broadcastReceiver);
        map.put(key, mlist);

        if (mapIsSent.get(key) != null)
            broadcastReceiver.onReceive(mAppContext, null);
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        for (ArrayList<BroadcastReceiver> list : map.values()) {
            list.remove(broadcastReceiver);
        }
    }

    public void sendBroadcast() {
        sendBroadcast("default");
    }

    public void sendBroadcast(String key) {
        Message msg = Message.obtain();
        msg.obj = key;
        mHandler.sendMessage(msg);
    }
}
