/*
 * Replaces the panel's image entry with one that first obtains the media-read permissions matching
 * the platform version and then opens a gallery selector. onClick records the conversation, gets a
 * plugin request code from the extension and keeps the extension through a weak reference. If the
 * permissions are already held it opens the selector at once; otherwise it shows a rationale and
 * requests them. After a grant, onRequestPermissionResult opens the same selector.
 * onActivityResult in this class leaves the returned selection untouched.
 */
package cn.welnotor.android.oneservice.im.message.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;

import io.rong.callkit.R;
import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.PictureSelectorActivity;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.engine.GlideKitImageEngine;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.ref.WeakReference;

public class MyImagePlugin extends ImagePlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = "MyImagePlugin";
    /**
     * Weak reference set in onClick, so the plugin does not keep the extension alive after its
     * screen is gone.
     */
    WeakReference<RongExtension> mExtension;
    /**
     * Stays -1 until onClick obtains a code; openPictureSelector hands this value to forResult, so
     * onClick must run before it.
     */
    private int mRequestCode = -1;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        if (extension == null) {
            RLog.e(TAG, "onClick extension null");
            return;
        }
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        // Code that the extension assigns to this plugin from the base value 188; it is used as
        // the selector's request code.
        this.mRequestCode = extension.getPluginRequestCode(188, this);
        FragmentActivity activity = currentFragment.getActivity();
        // Stops before any permission check if the activity is missing, destroyed or finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            RLog.e(TAG, "onClick activity null");
            return;
        }
        mExtension = new WeakReference<>(extension);
        String[] permissions;

        /**
         * 根据系统版本选择需要动态申请的媒体/存储读写权限。
         */
        if (RongUtils.checkSDKVersionAndTargetIsUDC(extension.getContext())) {
            // On the newest version branch, partial media access is requested along with the image
            // and video permissions.
            permissions = new String[] {
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            };
        } else if (RongUtils.checkSDKVersionAndTargetIsTIRAMISU(extension.getContext())) {
            permissions = new String[] {
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
            };
        } else {
            // Older versions fall back to the legacy storage read/write pair.
            permissions =
                    new String[] {
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                    };
        }
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            openPictureSelector(currentFragment);
        } else {
            DialogBoxUtil.showTipsTopside(currentFragment.getContext(),"存储和访问媒体文件权限说明：聊天发送图片功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录的图片发送给客户。");
            // 0xff is the permission request code; onRequestPermissionResult does not check it.
            extension.requestPermissionForPluginResult(permissions, 0xff, this);
        }
    }

    private void openPictureSelector(Fragment currentFragment) {
        if (currentFragment != null && currentFragment.getContext() != null) {
            Context context = currentFragment.getContext();
            // A resource flag picks the media filter: true lists images and videos, false lists
            // images only.
            boolean isContainVideo = context.getResources().getBoolean(R.bool.rc_media_selector_contain_video);
            PictureSelector.create(currentFragment)
                    .openGallery(isContainVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                    .loadImageEngine(GlideKitImageEngine.getInstance())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .isGif(true)
                    .forResult(mRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, String[] strings, int[] ints) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            // After a grant the selector is opened with the same options and request code as onClick.
            openPictureSelector(fragment);
        } else {
            PermissionXUtil.showRequestPermissionFailedAlter(fragment.getContext(),PermissionXUtil.getNotGrantedPermissionMsg(fragment.getContext(),strings,ints));
        }
        // Returns true whether or not the permissions were granted.
        return true;
    }
}
