/*
 * Keeps one process-wide call timer. countTime starts an Android CountDownTimer that ticks every
 * second. When its tick counter reaches 60, it plays a local alert sound and sends a notice
 * message to the client. When the timer finishes, it hangs up the current call and closes the call
 * screen. Starting a new count first cancels the previous timer, so this instance runs at most one
 * timer. destroy cancels the timer and drops the singleton, so the next getInstance builds a fresh
 * one.
 */
package cn.welnotor.android.lawyer.util;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.oneservice.live.message.CallTimeFinishNoticeTextMessage;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 通话服务计时：剩余一分钟时响铃并给客户发提示，时间到挂断通话
 */
public class CountDownTimerUtil {
    private static CountDownTimerUtil mInstance;
    /**
     * The running timer, or null after cancelTimer; countTime replaces it each time it starts a
     * new one.
     */
    private CountDownTimer countDownTimer;

    public static synchronized CountDownTimerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownTimerUtil();
        }
        return mInstance;
    }

    /**
     * @param time   服务时长（毫秒），不大于0时不计时
     * @param userId 客户id，剩余一分钟的提示发给他
     */
    public void countTime(final long time, final String userId) {
        // A zero or negative duration returns before cancelTimer, so any earlier timer keeps
        // running.
        if (time <= 0) return;
        cancelTimer();
        countDownTimer = new CountDownTimer(time, 1000) {
            // Counts whole seconds down by one per tick rather than reading millisUntilFinished.
            // For example, 300000 ms starts at 300 and reaches 60 on the 240th tick. Any duration
            // under 61000 ms starts at 60 or below and never triggers the alert; 61000 ms starts
            // at 61 and alerts on the first tick.
            long index = time / 1000;

            @Override
            public void onTick(long millisUntilFinished) {
                index--;
                if (index == 60) {
                    playAlert();
                    sendMsg(userId);
                }
            }

            @Override
            public void onFinish() {
                // The call is hung up only if a session still exists. The call screen is then
                // closed through its static instance, if one is open.
                RongCallSession session = RongCallClient.getInstance().getCallSession();
                if (session != null) {
                    RongCallClient.getInstance().hangUpCall(session.getCallId());
                }
                if (SingleCallActivity.instance != null) {
                    SingleCallActivity.instance.finish();
                }
            }
        }.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void destroy() {
        cancelTimer();
        mInstance = null;
    }

    private void playAlert() {
        MediaPlayer mp = MediaPlayer.create(CustomApplication.getAppContext(), R.raw.alert_time);
        if (mp != null) {
            mp.start();
        }
    }

    private void sendMsg(String userId) {
        CallTimeFinishNoticeTextMessage txtMsg = new CallTimeFinishNoticeTextMessage("剩余一分钟提示铃声");
        Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, txtMsg);
        // The message goes to a private conversation with userId; both outcomes are only logged,
        // so a failed notice does not affect the timer.
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                Log.d("CountDownTimerUtil", "call time notice sent");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("CountDownTimerUtil", "call time notice failed: " + errorCode);
            }
        });
    }
}
