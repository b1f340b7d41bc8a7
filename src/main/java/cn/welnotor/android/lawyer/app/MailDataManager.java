/*
 * Keeps one process-wide mail list and the selected mail so that separate screens read and change
 * the same objects. getInstance creates the instance lazily under the class lock. remove keeps the
 * list and the selection in step.
 */
package cn.welnotor.android.lawyer.app;

import cn.welnotor.android.lawyer.entity.WelnotorMail;

import java.util.List;

/**
 * 站内信列表和当前选中的信在界面间共享
 */
public class MailDataManager {
    private static MailDataManager mInstance;
    private List mData;
    private WelnotorMail mSelData;

    public static synchronized MailDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new MailDataManager();
        }
        return mInstance;
    }

    public void setData(List data) {
        this.mData = data;
    }

    public WelnotorMail getmSelData() {
        return mSelData;
    }

    public void setmSelData(WelnotorMail mSelData) {
        this.mSelData = mSelData;
    }

    /**
     * 从共享列表中删除这封信
     */
    public void remove(WelnotorMail mail) {
        if (mData != null) {
            mData.remove(mail);
        }
        // This is an identity check, so the selection is cleared only when it is the same object
        // that was passed in.
        if (mSelData == mail) {
            mSelData = null;
        }
    }
}
