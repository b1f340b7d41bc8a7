/*
 * Singleton list of open BaseActivity instances in creation order, newest last. Lookups and the
 * go-back methods scan from the end, so they act on the most recent screen of a class and finish
 * everything above it. The list is accurate only if each BaseActivity registers on create and
 * removes itself on destroy.
 */
package cn.welnotor.android.lawyer.app;

import android.content.Intent;

import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：BaseActivity 在创建时登记、销毁时移除，用于按类查找界面和返回首页
 */
public class ActivityManager {
    private static ActivityManager mInstance;
    private final List<BaseActivity> activities = new ArrayList<BaseActivity>();

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void onActivityCreate(BaseActivity activity) {
        // Duplicate registration is ignored, so an activity appears at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void onActivityDestroy(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * 最近打开的该类界面，没有时为null
     */
    public BaseActivity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // The class must match exactly, so an instance of a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * 关闭该类界面之上的所有界面；栈中没有该类界面时不关闭任何界面
     */
    public void goBackTo(Class<?> cls) {
        if (getActivity(cls) == null) {
            return;
        }
        // finish only requests closing. The activities stay in the list until their destroy
        // callback removes them, so the indexes stay valid while this loop runs.
        for (int i = activities.size() - 1; i >= 0; i--) {
            BaseActivity activity = activities.get(i);
            if (activity.getClass() == cls) {
                break;
            }
            activity.finish();
        }
    }

    /**
     * 关闭首页之上的所有界面
     */
    public void goBackToHome() {
        goBackTo(MainActivity.class);
    }

    /**
     * 从推送打开的界面返回：首页还在时回到首页，否则打开首页
     */
    public void goBackToHomeTuisong() {
        if (getActivity(MainActivity.class) != null) {
            goBackToHome();
            return;
        }
        Intent intent = new Intent(CustomApplication.getAppContext(), MainActivity.class);
        // NEW_TASK is needed to start an activity from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CustomApplication.getAppContext().startActivity(intent);
        // The home screen is not registered at this point, so every screen in the list is
        // finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
