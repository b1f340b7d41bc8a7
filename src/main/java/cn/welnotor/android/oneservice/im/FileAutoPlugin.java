/*
 * Lets the user pick local files in the chat input bar and send them as file messages, with the
 * upload done by the app's own server instead of the chat SDK. onClick records the conversation,
 * then either opens the file picker or asks for storage permissions, and the permission callback
 * opens the picker once access is granted. onActivityResult turns each selected file into a
 * FileMessage and sends it with an uploader callback. That callback uploads the file with the
 * login token, reads the server reply and reports progress, the final URL or failure back to the
 * SDK. The conversation fields set in onClick are read later in onActivityResult, so a click must
 * come before any result.
 */
package cn.welnotor.android.oneservice.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.utils.UpLoadFileUtil;

import io.rong.callkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.model.FileInfo;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAutoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code used when launching the picker; onActivityResult handles only results that
     * carry this code.
     */
    private static final int REQUEST_FILE = 100;
    private static final String TAG = "FileAutoInputProvider";
    private Conversation.ConversationType conversationType;
    private String targetId;
    private UpLoadFileUtil upLoadFileUtil;

    public FileAutoPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_files_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_files);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Stored because onActivityResult gets no extension, and every message it builds is
        // addressed with these two values.
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();

        // Both storage permissions must be held to go straight to the picker; otherwise a tip is
        // shown and the request is made with code 255, answered in onRequestPermissionResult.
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {

            Intent intent = new Intent(currentFragment.getActivity(), FileManagerActivity.class);
            extension.startActivityForPluginResult(intent, REQUEST_FILE, this);
        } else {
            // The tip explains that storage access is used to pick files from the album or other
            // folders to send to the customer.
            DialogBoxUtil.showTipsTopside(currentFragment.getContext(),
                    "存储和访问媒体文件权限说明：聊天发送文件功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录的文件发送给客户。");
            extension.requestPermissionForPluginResult(permissions, 255, this);

        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permissions again instead of reading grantResults, and opens the picker only
        // if all of them are held now.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Intent intent = new Intent(fragment.getActivity(), FileManagerActivity.class);
            rongExtension.startActivityForPluginResult(intent, REQUEST_FILE, this);
        } else {
            // The names of the denied permissions are passed to the extension's failure alert.
            String[] permissisonName = PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults);
            rongExtension.showRequestPermissionFailedAlter(permissisonName);
        }

        // Returning true reports the permission result as handled by this plugin.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that closes without returning an intent is ignored here.
        if (requestCode == REQUEST_FILE && data != null) {
            // The picker returns its selection as a serialized HashSet under "sendSelectedFiles",
            // and each entry becomes its own message.
            HashSet<FileInfo> selectedFiles = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
            for (final FileInfo fileInfo : selectedFiles) {
                Uri fileUri = Uri.parse("file://" + fileInfo.getFilePath());
                FileMessage fileMessage = FileMessage.obtain(fileUri);
                // Files for which no FileMessage can be built are skipped without notice.
                if (fileMessage != null) {
                    fileMessage.setType(fileInfo.getSuffix());

                    Message savedMessage = Message.obtain(targetId, conversationType, fileMessage);
                    // Sending with an uploader callback hands the upload to onAttached, and the
                    // message completes only when uploader.success or uploader.error is called.
                    RongIM.getInstance().sendMediaMessage(savedMessage, null, null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                        @Override
                        public void onAttached(Message message, final IRongCallback.MediaMessageUploader uploader) {
                            Map<String, String> params = new HashMap<>();
                            // The server identifies the sender by the login token in parameter
                            // "k", so this relies on a logged-in user entity.
                            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                            File file = new File(fileInfo.getFilePath());
                            UpLoadFileUtil uploadFileUtil = new UpLoadFileUtil();
                            uploadFileUtil.beginUplod(null, file, UrlConstant.URL_UPLOAD_FILES_IM, params, new UpLoadFileUtil.FileLoadListener() {
                                @Override
                                public void OnSucess(String backInfo) {
                                    // Strip HTML tags and keep the JSON part of the response
                                    Pattern p = Pattern.compile("<[^>]*>");
                                    Matcher m = p.matcher(backInfo);
                                    String dest = m.replaceAll("");
                                    // Everything from the first brace onward is parsed as JSON, so
                                    // "<p>{"d":"a/b/x.dat"}</p>" becomes {"d":"a/b/x.dat"}, and a
                                    // reply with no brace fails the upload.
                                    int jsonStart = dest.indexOf("{");
                                    if (jsonStart < 0) {
                                        uploader.error();
                                        return;
                                    }
                                    String backJson = dest.substring(jsonStart);
                                    try {
                                        JSONObject object = new JSONObject(backJson);
                                        String url = object.optString("d");
                                        if (!TextUtils.isEmpty(url)) {
                                            // Keeps the server path up to and including its last
                                            // slash and appends the original file name, so
                                            // "a/b/x.dat" with report.pdf gives "a/b/report.pdf".
                                            // With no slash, lastIndexOf returns -1 and only the
                                            // file name remains.
                                            String backUrl = url.substring(0, url.lastIndexOf('/') + 1) + fileInfo.getFileName();
                                            Log.e(TAG, message.getContent().toString());
                                            // The URL prefix joined with that path is handed to
                                            // the SDK, which then finishes sending the message.
                                            uploader.success(Uri.parse(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + backUrl));
                                        } else {
                                            //后台返回出错
                                            uploader.error();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                                @Override
                                public void OnError() {
                                    // A failed upload marks the pending message as failed in the
                                    // SDK.
                                    uploader.error();
                                }

                                @Override
                                public void onProgress(float progress) {
                                    // Fractional progress is cut toward zero before it is passed
                                    // on, so 42.7 becomes 42.
                                    uploader.update((int) progress);
                                }
                            });
                        }

                        @Override
                        public void onProgress(Message message, int progress) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // Send failures reported by the SDK are only logged, with no message
                            // shown to the user.
                            Log.e(TAG, errorCode.toString());
                        }
                    });
                }
            }
        }
    }
}
