/*
 * Gates video recording behind a chain of checks, each finishing asynchronously before the next
 * one starts. gotoAliyunVideoRecorde checks login and runtime permissions. initData then fetches
 * the user's service-provider state, and getVideoReales asks the server whether recording is
 * restricted. Only when every step passes does setvideo open the recorder with a fixed set of
 * parameters. Both server replies share one shape: a boolean "s", a payload in "d" and a message
 * in "m". A failure at any stage shows a toast, opens another screen or stops silently.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.oneservice.aliVideo.AliVideoApplyActivity;
import cn.welnotor.android.oneservice.aliVideo.AliyunVideoRecorder;
import cn.welnotor.android.oneservice.aliVideo.bean.VideoRealseBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.encoder.VideoCodecs;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.permissionx.guolindev.PermissionX;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordUtil {
    /**
     * Entry point for recording. A logged-out user is only sent to the login screen; the
     * permission and server checks run just for a logged-in user.
     */
    public static void gotoAliyunVideoRecorde(BaseActivity context) {
        if (LoginManager.getInstance().isLogin()) {
            //video record
            PermissionX.init(context)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE, Manifest.permission
                                    .CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .setDialogTintColor(Color.parseColor("#008577"),
                            Color.parseColor("#83e8dd"))
                    .onForwardToSettings((scope, deniedList) ->
                            scope.showForwardToSettingsDialog(deniedList, "权限说明：使用视频录制功能需要相机、录音、读写存储权限才能正常使用", "确定", "取消"))
                    .request((allGranted, grantedList, deniedList) ->
                            {
                                // If any of the four permissions is denied, this callback does
                                // nothing and the flow ends with no message. Permissions the
                                // system will no longer prompt for go to the settings dialog set
                                // up above.
                                if (allGranted) {
                                    initData(context);
                                }
                            }

                    );
        } else {
            IntentUtil.startLoginActivity(context);
        }

    }

    /**
     * Fetches the current user's profile, sending the session token under key "k", and branches on
     * its state. The callbacks use the passed activity for toasts, dialogs and new screens.
     */
    private static void initData(BaseActivity context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getLawyerInfo(new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> res) {
                try {
                    JSONObject jObj = new JSONObject(res.getData());
                    // "s" marks success; when it is false, the server's "m" text is shown as a
                    // toast instead.
                    boolean s = jObj.optBoolean("s");
                    String m = jObj.optString("m");
                    if (s) {
                        final LawyerInfo lawyerInfo = GsonUtil.fromJson(jObj.optString("d"), LawyerInfo.class);
                        // Only state 1 moves on to the restriction check. Any other state, for
                        // example 0, gets the dialog below, which offers to apply for the role.
                        if (lawyerInfo.getState() == 1) {
                            //普通服务方权限

                            getVideoReales(context);

                        } else {
                            DialogUtil.showTwoBtnConfirm(context, "您目前未取得服务方权限，无法录制视频。", "取消", "申请服务方权限", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // One listener serves both buttons, so the clicked view's tag
                                    // is compared with the second button's label. The apply screen
                                    // opens only on a match and carries the current state and the
                                    // org flag.
                                    if ("申请服务方权限".equals(v.getTag())) {
                                        Intent intent = new Intent(context, FuWuFangMsgActivity.class);
                                        intent.putExtra("status", lawyerInfo.getState());
                                        intent.putExtra("isOrg", lawyerInfo.isOrg());
                                        context.startActivity(intent);
                                    }
                                    // Runs for either button, so the dialog closes whether the
                                    // user cancels or applies.
                                    DialogUtil.cancel();
                                }
                            });
                        }
                    } else {
                        context.showToast(jObj.optString("m"));
                    }
                } catch (JSONException e) {
                    // Parse failures, and any other exception raised while handling the reply,
                    // only print a stack trace; the user sees no toast.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(final Result<String> res) {
                // Request errors show the result's message, and the chain stops here.
                context.showToast(res.getMsg());
            }
        }, map);

    }

    /**
     * Takes no options, so every caller gets the same fixed recorder settings. Calling it directly
     * skips the checks made by gotoAliyunVideoRecorde.
     */
    public static void setvideo(BaseActivity context) {

        AliyunVideoRecorder.startRecord(context, new AliyunSnapVideoParam.Builder()
                .setResolutionMode(2)//视频分辨率
                .setRatioMode(2)//视频比例
                .setRecordMode(2)
                .setBeautyLevel(80)//美颜
                .setBeautyStatus(true)//美颜默认开关
                .setCameraType(CameraType.FRONT)//摄像头 前置
                .setFlashType(FlashType.ON)//闪光灯 开
                .setNeedClip(true)//是否需要编辑视频
                .setMaxDuration(60000)//最长录制时间 毫秒 60s
                .setMinDuration(10000)//最短录制时间 毫秒 10s
                .setVideoQuality(VideoQuality.HD)
                .setGop(5)//gop每5帧取一个关键帧
                .setVideoBitrate(0)//视频码率 此处是默认 0
                .setVideoCodec(VideoCodecs.H264_HARDWARE)//编码类型  硬编
                .setMinVideoDuration(4000)//最短视频长度
                .setMaxVideoDuration(29000)//最长视频长度
                .setMinCropDuration(3000)//最短裁剪时间
                .setFrameRate(25)//帧率
                .setCropMode(ScaleMode.PS)//比例填充
                .build());
    }

    /**
     * Second server check, sent with the user's id rather than the token that initData uses.
     */
    private static void getVideoReales(BaseActivity context) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", LoginManager.getInstance().getUserEntity().getId());
        videoDao.getVideoRelease(new UIHandler<String>() {
            @Override
            public void onSuccess(final Result<String> res) throws Exception {
                try {
                    // An empty reply body is ignored, so nothing happens and no toast appears.
                    if (!TextUtils.isEmpty(res.getData())) {
                        JSONObject jObj = new JSONObject(res.getData());
                        boolean s = jObj.optBoolean("s");
                        // The local variable i holds field "i", not the message. optString returns
                        // "" when "i" is missing.
                        String i = jObj.optString("i");
                        if (s) {
                            VideoRealseBean.DBean videoRealseBean = GsonUtil.fromJson(jObj.optString("d"), VideoRealseBean.DBean.class);
                            // "1" sends the user to the apply screen with the server's reason
                            // under extra "xianzhi". Any other value, including the empty string,
                            // starts recording.
                            if (i.equals("1")){
                                //不允许录制，跳转申请页
                                Intent intent = new Intent(context, AliVideoApplyActivity.class);
                                intent.putExtra("xianzhi",videoRealseBean.getReason());
                                context.startActivity(intent);
                            }else {
                                setvideo(context);
                            }

                        } else {
                            // When "s" is false, the "m" text is shown and neither screen opens.
                            context.showToast(jObj.optString("m"));
                        }
                    }
                } catch (Exception e) {
                    // As in initData, exceptions are only logged, so a malformed reply ends the
                    // flow without feedback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(final Result<String> res) {
                context.showToast(res.getMsg());
            }
        }, map);
    }


}
