/*
 * Adds a report entry to the chat extension panel. On click it opens the feedback screen and
 * passes it the conversation's target id. It requests no permissions and ignores activity results.
 */
package cn.welnotor.android.oneservice.im.message.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.FeedbackActivity2;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class MyReport implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "MyReport";
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayList<String> allMembers;

    public MyReport() {
    }

    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_my_report6);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // Saves the application context along with the conversation type and target id; only the
        // target id is sent on to the feedback screen.
        this.context = fragment.getActivity().getApplicationContext();
        this.conversationType = rongExtension.getConversationType();
        this.targetId = rongExtension.getTargetId();

        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
        Intent intent = new Intent(context, FeedbackActivity2.class);
        intent.putExtra("targetId", targetId);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launch goes through the application context, which is why the new-task flag is
        // added.
        context.getApplicationContext().startActivity(intent);
    }

    public String obtainTitle(Context context) {
        // The title is a fixed string rather than a resource, so it is not localized.
        return "举报";
    }

    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, String[] strings, int[] ints) {

        // Returns false, since this plugin never requests any permissions.
        return false;
    }
}
