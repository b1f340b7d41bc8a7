/*
 * Wraps the app-local broadcast manager as a process-wide singleton and remembers one receiver per
 * action string. Callers register, send and unregister by action alone, without keeping the
 * receiver themselves.
 */
package cn.welnotor.android.oneservice.im.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内广播：按 action 注册接收者，发送时可带一个字符串（extra "String"）
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final LocalBroadcastManager manager;
    private final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();

    private BroadcastManager(Context context) {
        // Uses the application context, so the singleton does not hold on to the first caller's
        // Activity.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Once the instance exists, the Context passed on later calls is ignored.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    /**
     * 同一 action 只保留最后注册的接收者
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        // Unregistering first keeps the map and the registered receivers in step. Without it, the
        // older receiver would stay registered but lose its map entry, and destroy could no longer
        // reach it.
        destroy(action);
        manager.registerReceiver(receiver, new IntentFilter(action));
        receiverMap.put(action, receiver);
    }

    public void sendBroadcast(String action) {
        // Receivers always find the "String" extra present; here it is empty.
        sendBroadcast(action, "");
    }

    public void sendBroadcast(String action, String s) {
        Intent intent = new Intent(action);
        intent.putExtra("String", s);
        manager.sendBroadcast(intent);
    }

    public void destroy(String action) {
        // Calling this for an action with no receiver does nothing.
        BroadcastReceiver receiver = receiverMap.remove(action);
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
