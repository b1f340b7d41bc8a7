/*
 * Process-wide repeating timer. One background thread counts in 10 ms steps, and for each interval
 * registered with addTime it posts that interval's listeners to the handler whenever the count is
 * a multiple of the interval. onTick runs on the thread whose Looper the handler was bound to,
 * which is the thread that first called getInstance. The count restarts from 0 once it reaches the
 * largest registered interval.
 */
package cn.welnotor.android.lawyer.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TimerUtil {

    private static TimerUtil timerUtil = null;
    public interface OnCountDownTimer {
        void onTick();
    }
    private boolean isClose, isStop;
    private long maxTimeSpacing = 0;
    private HashMap<Long, ArrayList<OnCountDownTimer>> hmTime = new HashMap<>();

    public static TimerUtil getInstance() {
        if (timerUtil == null) {
            timerUtil = new TimerUtil();
        }

        return timerUtil;
    }

    /**
     * Only drops the reference; the old thread keeps running until close() is called on that
     * instance.
     */
    public static void destroy() {
        timerUtil = null;
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            OnCountDownTimer timer = (OnCountDownTimer) msg.obj;
            if(timer != null){
                timer.onTick();
            }
        }
    };

    private TimerUtil(){

        new Thread() {
            @Override
            public void run() {
                while (true) {
                    // restart the count after the longest interval has passed
                    long i = 0;
                    while (true) {
                        if (isClose) return;
                        try {
                            sleep(10);
                            i+=10;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // continue also skips the restart check, so the count keeps rising while
                        // stopped and restarts after the first step once started again.
                        if (isStop) continue;

                        synchronized (hmTime) {
                        for(Map.Entry<Long,ArrayList<OnCountDownTimer>> t : hmTime.entrySet()){

                            // Because of the restart, an interval that does not divide the largest
                            // one fires unevenly. With 300 and 1000 registered, 300 fires at 300,
                            // 600 and 900, then at 300 of the next cycle, a 400 ms gap.
                            if(i % t.getKey() == 0 && i >= t.getKey()){

                                ArrayList<OnCountDownTimer> onCountDownTimers = t.getValue();
                                for(OnCountDownTimer a : onCountDownTimers){
                                    handler.sendMessage(handler.obtainMessage(1, a));
                                }
                            }
                        }
                        }

                        if (maxTimeSpacing <= i) {
                            break;
                        }
                    }
                }
            }
        }.start();
    }

    public void addTime(long timeSpacing,OnCountDownTimer onCountDownTimer){

        synchronized (hmTime) {
        ArrayList<OnCountDownTimer> onCountDownTimers;
        onCountDownTimers = hmTime.get(timeSpacing);
        if(onCountDownTimers == null) onCountDownTimers = new ArrayList<>();
        onCountDownTimers.add(onCountDownTimer);
        hmTime.put(timeSpacing,onCountDownTimers);

        // Raising the maximum lengthens every later cycle of the counting thread.
        if(maxTimeSpacing<timeSpacing) maxTimeSpacing = timeSpacing;
        }
    }

    public void stop() {
        isStop = true;
    }

    public void start() {
        isStop = false;
    }

    public void close() {
        isClose = true;
    }
}
