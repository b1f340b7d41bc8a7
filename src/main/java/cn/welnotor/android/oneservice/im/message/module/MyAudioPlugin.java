/*
 * Adds a voice-call entry to the chat extension panel and starts an audio call for the current
 * conversation. onClick saves the application context, conversation type and target id, then
 * builds a permission list that depends on the platform version. If every permission is already
 * granted it calls startAudioActivity; otherwise it shows a rationale and asks the extension for
 * the permissions, and onRequestPermissionResult resumes the same path. Private chats launch a
 * one-to-one call directly, while discussion and group chats first open a member picker. The
 * picker's result comes back through onActivityResult, which launches a multi-party call. onClick
 * must run first, because the later callbacks read the fields it sets.
 */
package cn.welnotor.android.oneservice.im.message.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;

import io.rong.callkit.CallSelectMemberActivity;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;

public class MyAudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "MyAudioPlugin";
    /**
     * Application context saved in onClick. startAudioActivity does nothing while it is null, and
     * onActivityResult uses it to start the multi-party call screen.
     */
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Set from the discussion's member list in the getDiscussion callback and then passed to the
     * picker as its "allMembers" extra.
     */
    private ArrayList<String> allMembers;
    /**
     * Request code for the permission request made through the extension;
     * onRequestPermissionResult never checks it.
     */
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;

    public MyAudioPlugin() {
    }

    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    public String obtainTitle(Context context) {
        return context.getString(cn.welnotor.android.lawyer.R.string.rc_voip_audio);
    }

    public void onClick(Fragment currentFragment, final RongExtension extension) {
        this.context = currentFragment.getActivity().getApplicationContext();
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();

        // Full list before version filtering; only the filtered copy is checked and requested.
        final String[] declared = {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.INTERNET",
                "android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN",
                "android.permission.READ_PHONE_STATE",
                };
        ArrayList<String> required = new ArrayList<>();
        // Example: on an API 33 device both entries ending in "_EXTERNAL_STORAGE" are dropped,
        // which leaves six permissions; below API 33 all eight are kept.
        for (String p : declared) {
            // Legacy storage permissions are never granted from API 33 (Android 13) on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !p.endsWith("_EXTERNAL_STORAGE")) {
                required.add(p);
            }
        }
        final String[] permissions = required.toArray(new String[0]);

        // Runs only when every permission in the filtered list is already granted; otherwise the
        // extension requests them and the flow continues in onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            Log.i("AudioPlugin", "---- startAudioActivity ----");
            startAudioActivity(currentFragment,extension);
        } else {
            Log.i("AudioPlugin", "---- requestPermissionForPluginResult ----");
            // The tip explaining the storage, microphone, phone-state and network use appears just
            // before the system permission request is made.
            DialogBoxUtil.showTipsTopside(currentFragment.getContext(),"语音通话权限说明：聊天界面语音通话功能需要使用存储和访问媒体文件权限用于保存录制的临时文件、需要使用麦克风(蓝牙麦克风)录制音频、手机通话状态(录制时来电暂停)和移动网络信息(使用流量)权限才能正常进行语音通话。");
            extension.requestPermissionForPluginResult(permissions,REQEUST_CODE_RECORD_AUDIO_PERMISSION,this);
        }
    }

    /**
     * Checks run in this order: a call already under way, then no network, then the conversation
     * type. PRIVATE, DISCUSSION and GROUP each have a branch, and any other type falls through
     * without doing anything.
     */
    private void startAudioActivity(Fragment currentFragment,RongExtension extension){
        if (context != null) {
            RongCallSession profile = RongCallClient.getInstance().getCallSession();
            // A session whose start time is above zero means a call is already running. The toast
            // picks the audio or the video message from that session's media type.
            if (profile != null && profile.getStartTime() > 0) {
                Toast.makeText(context, currentFragment.getString(profile.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? R.string.rc_voip_call_audio_start_fail : R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            } else if (!CallKitUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, currentFragment.getString(cn.welnotor.android.lawyer.R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            } else if (this.conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                intent.putExtra("conversationType", this.conversationType.getName().toLowerCase());
                Log.i("AudioPlugin", "---- conversationType.getName().toLowerCase() =-" + this.conversationType.getName().toLowerCase());
                intent.putExtra("targetId", this.targetId);
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                Log.i("AudioPlugin", "---- callAction=" + RongCallAction.ACTION_OUTGOING_CALL.getName());
                // FLAG_ACTIVITY_NEW_TASK is required because context is the application context,
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.i("AudioPlugin", "getPackageName===" + context.getPackageName());
                intent.setPackage(context.getPackageName());
                context.startActivity(intent);
            } else if (this.conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                // Discussion members are fetched asynchronously, so the picker opens only in
                // onSuccess. On error the code only logs the code value and shows the user
                // nothing.
                RongIM.getInstance().getDiscussion(this.targetId, new RongIMClient.ResultCallback<Discussion>() {
                    public void onSuccess(Discussion discussion) {
                        Intent intent = new Intent(context, CallSelectMemberActivity.class);
                        allMembers = (ArrayList)discussion.getMemberIdList();
                        intent.putStringArrayListExtra("allMembers", allMembers);
                        intent.putExtra("conversationType", conversationType.getValue());
                        String userId = RongIMClient.getInstance().getCurrentUserId();
                        // The invited list starts with just the current user's id before the
                        // picker opens.
                        ArrayList<String> invitedMembers = new ArrayList();
                        invitedMembers.add(userId);
                        intent.putStringArrayListExtra("invitedMembers", invitedMembers);
                        intent.putExtra("mediaType", RongCallCommon.CallMediaType.AUDIO.getValue());
                        // Starting the picker through the extension with code 110 routes its
                        // result back to this plugin's onActivityResult.
                        extension.startActivityForPluginResult(intent, 110, MyAudioPlugin.this);
                    }

                    public void onError(RongIMClient.ErrorCode e) {
                        RLog.d("AudioPlugin", "get discussion errorCode = " + e.getValue());
                    }
                });
            } else if (this.conversationType.equals(Conversation.ConversationType.GROUP)) {
                // Unlike the discussion branch, the group branch passes groupId and no member
                // list.
                Intent intent = new Intent(context, CallSelectMemberActivity.class);
                String userId = RongIMClient.getInstance().getCurrentUserId();
                ArrayList<String> invitedMembers = new ArrayList<>();
                invitedMembers.add(userId);
                intent.putStringArrayListExtra("invitedMembers", invitedMembers);
                intent.putExtra("conversationType", this.conversationType.getValue());
                intent.putExtra("groupId", this.targetId);
                intent.putExtra("mediaType", RongCallCommon.CallMediaType.AUDIO.getValue());
                extension.startActivityForPluginResult(intent, 110, MyAudioPlugin.this);
            }
        }
    }


    /**
     * Any RESULT_OK result starts a multi-party audio call, whatever the
     * requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent("io.rong.intent.action.voip.MULTIAUDIO");
            // Example: if the picker returns invited [a, b], the call receives invitedUsers [a, b,
            // current user]; the observers list is passed on unchanged.
            ArrayList<String> invitedMembers = data.getStringArrayListExtra("invited");
            ArrayList<String> observers = data.getStringArrayListExtra("observers");
            invitedMembers.add(RongIMClient.getInstance().getCurrentUserId());
            intent.putExtra("conversationType", this.conversationType.getName().toLowerCase());
            intent.putExtra("targetId", this.targetId);
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.putStringArrayListExtra("invitedUsers", invitedMembers);
            intent.putStringArrayListExtra("observers", observers);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses the context saved by the preceding onClick, because this callback gets no
            // fragment of its own.
            intent.setPackage(this.context.getPackageName());
            this.context.startActivity(intent);
        }

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, String[] strings, int[] ints) {
        // Success is judged by checking the permissions again rather than by reading the grant
        // array. If any permission is still missing, the alert is built from the names and results
        // that were passed in.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            startAudioActivity(fragment,rongExtension);
        }else {
            PermissionXUtil.showRequestPermissionFailedAlter(fragment.getContext(),PermissionXUtil.getNotGrantedPermissionMsg(fragment.getContext(),strings,ints));
        }
        // Returns true whether or not the permissions were granted.
        return true;
    }
}
