/*
 * Runs a live-broadcast screen. It asks for camera, audio, phone-state and storage permissions,
 * builds an AlivcLivePusher from a fixed push config, and starts the camera preview once the
 * SurfaceView's surface exists. Fragments in R.id.foreground drive pushing, beauty settings and
 * background music through the public methods here. Pusher and music callbacks are handed to the
 * main looper before they touch fragment views, show a loading state or open a one-button dialog
 * that ends the activity. The static mOrientation outlives a self-restart that switches between
 * portrait and landscape. finish() confirms closing a live session, stops music, feeder threads
 * and the push, then destroys the pusher.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.CreateLiveResult;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveMusic;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.view.DialogUtil;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcAudioAACProfileEnum;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Fragments reach this activity through its public fields and methods. Most SDK calls go through
 * mAlivcLivePusher, which is null until initCamera runs after permissions are granted.
 */
public class AliLivePushActivity extends BaseActivity {

    /**
     * Static so it outlives this instance: setOrientation() flips it and restarts the activity,
     * and the new instance reads it in onCreate and configLivePush. It holds an
     * AlivcPreviewOrientationEnum ordinal, not an ActivityInfo constant. finish() resets it to
     * portrait on an ordinary close, so the next launch starts in portrait.
     */
    public static int mOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal();

    /**
     * Not assigned in this class. onReconnectSucceed reads its chat room id, and the close
     * confirmation in finish() reads its cover and chat room id, so both paths expect it to be set
     * once a stream is live.
     */
    public CreateLiveResult createLiveResult;
    public LiveApply liveApply;
    /**
     * Forwarded unchanged to AliLiveFinishedActivity as the "time" and "strTime" extras when the
     * user confirms closing the live stream.
     */
    public int liveTime;
    public String strLiveTime = "";

    AliLiveFirstFragment firstFragment = new AliLiveFirstFragment();
    AliLivePlugFlowFragment plugFlowFragment = new AliLivePlugFlowFragment();
    AliLiveMusicListFragment aliMusicListFragment = new AliLiveMusicListFragment();
    AliLiveMusicDetailFragment aMusicDetailFragment = new AliLiveMusicDetailFragment();

    public String mPushUrl = "";
    private String mTempUrl = "";
    /*参数*/
    public int mCameraId = 1;
    public boolean isFlash = false;
    public boolean mFlash;
    /**
     * startPush signs the URL only when both strings are non-empty. mAuthTimeStr is a millisecond
     * offset added to the current time and parsed with Integer.valueOf, so it must be a decimal
     * value that fits in an int.
     */
    public String mAuthTimeStr = "";
    public String mPrivacyKeyStr = "";
    /**
     * When true, startPush and restartPush also start the PCM feeder thread alongside the push.
     */
    private boolean mMixMain;//外部混流
    public boolean mMixStream = false;
    /**
     * Selects the asynchronous SDK variants for starting the preview, starting and restarting the
     * push, and resuming. onPause calls the synchronous pause either way.
     */
    public boolean mAsync = true;//是否异步推流
    public boolean mAsyncValue = true;
    public boolean isMirror;
    /**
     * 是否只推音频
     */
    public boolean mAudioOnlyPush = false;
    /**
     * 是否只推视频
     */
    public boolean mVideoOnlyPush = false;
    /*内部函数参数*/
    public AlivcPreviewOrientationEnum mOrientationEnum
            = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    public AlivcQualityModeEnum mQualityModeEnum = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    /**
     * Loop flags for the YUV and PCM feeder threads. Each worker checks its flag once per chunk,
     * so clearing a flag ends that loop at its next check and closes the file.
     */
    public boolean videoThreadOn = false;
    public boolean audioThreadOn = false;
    public AlivcLivePusher mAlivcLivePusher;
    /**
     * Tracks the preview surface lifecycle. Only the first transition out of UNINITED starts the
     * preview; a surface that is destroyed and created again moves to RECREATED without restarting
     * it here.
     */
    public SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    public AlivcLivePushConfig mAlivcLivePushConfig;
    /**
     * Positional templates filled by getAuthString: the first becomes the query suffix, the second
     * is the text that is hashed. Both take the expiry time in seconds and two zeros, then the
     * hash or the private key.
     */
    private String mAuthString = "?auth_key=%1$d-%2$d-%3$d-%4$s";
    private String mMd5String = "%1$s-%2$d-%3$d-%4$d-%5$s";
    private String mAuthTime = "";
    /**
     * Decides what onCompleted does next: 1 replays the current track, 2 moves to the next one and
     * wraps around, and any other value leaves music stopped.
     */
    public int musicPlayType = 0;
    /**
     * Music state as set by this class: 0 stopped, finished or failed; 1 playing; 2 paused; 3
     * start requested in startBGMAsync and waiting for onStarted.
     */
    public int musicPlayStatus = 0;
    /**
     * Index into the music list held by aliMusicListFragment. At -1, or any index out of range,
     * getCurrentMusic returns null.
     */
    public int musicIndex = -1;
    public int selectRecordType = 1;
    /**
     * Once true, finish() skips the close confirmation and goes straight to teardown. The logout
     * receiver, the error dialogs and the confirm button set it.
     */
    public boolean isPushFinish;
    /**
     * Set when music was paused on purpose, so onPause and onResume leave the music alone instead
     * of pausing and resuming it with the activity.
     */
    public boolean isMusicPause;
    public boolean isMute;
    /**
     * Set only by setOrientation(). It makes finish() skip the confirmation and keep mOrientation,
     * so the restarted instance opens in the new orientation.
     */
    private boolean isChangeOrientation;
    private boolean isPause;
    /**
     * Registered for the "applogout" action only after permissions are granted. It marks the push
     * as finished first, so finish() tears down without asking.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isPushFinish = true;
            finish();
        }
    };
    /**
     * Values of shouldShowRequestPermissionRationale for the first permission, taken before the
     * request in onCreate (onClickValue) and after the answer (onRequestValue). Together they tell
     * a plain denial from "don't ask again".
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;
    /**
     * True until the first onStarted, which turns off looping once and applies the saved music
     * volume; later tracks keep whatever was set then.
     */
    boolean isBGMLoog = true;

    /**
     * Handles the answer to the permission request made in onCreate. If the permissions are
     * granted, it does the same setup as a grant at launch: it initialises the camera and
     * registers the logout receiver. A denial that is worth explaining gets a dialog keyed by
     * request code; other denials return without a dialog. The whole body sits in a try block, so
     * an empty permissions array, which Android passes when a request is interrupted, just logs an
     * exception.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only permissions[0], the camera permission from permissionManifest, is used to read
            // the rationale state.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (PermissionXUtil.checkPermissions(this, permissions)) {
                initCamera();
                registerReceiver(logoutReceiver, new IntentFilter("applogout"));
            } else {
                // Case by case: a first denial (false before, true after) returns through the
                // second test; a denial that ticks "don't ask again" now (true before, false
                // after) returns through the first. Only false before and false after, meaning the
                // system already refused without showing its prompt, goes on to the settings
                // dialog.
                if (onClickValue && !onRequestValue || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {//点了禁止不再提示
                    return;
                }
                String tips = "";
                // Each request code picks its own tips resource. onCreate uses 259, which maps to
                // tips_permission_LIVE; an unknown code leaves tips empty and no dialog is shown.
                if (requestCode == 255) {
                    tips = getResources().getString(R.string.tips_permission_CAMERA);
                } else if (requestCode == 254) {
                    tips = getResources().getString(R.string.tips_permission_STORAGE);
                } else if (requestCode == 253) {
                    tips = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                } else if (requestCode == 256) {
                    tips = getResources().getString(R.string.tips_permission_CAMERA_STORAGE);
                } else if (requestCode == 257) {
                    tips = getResources().getString(R.string.tips_permission_RECORD_AUDIO);
                } else if (requestCode == 259) {
                    tips = getResources().getString(R.string.tips_permission_LIVE);
                }
                if (!TextUtils.isEmpty(tips)) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // The positive case has no break, so after opening this app's
                                // system settings page it also runs finish(); the negative button
                                // only runs finish().
                                case Dialog.BUTTON_POSITIVE:
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                case Dialog.BUTTON_NEGATIVE:
                                    finish();
                                default:
                                    break;
                            }
                        }
                    };
                    new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setMessage(tips)
                            .setPositiveButton(R.string.rc_confirm, listener)
                            .setNegativeButton(R.string.rc_cancel, listener)
                            .setCancelable(false)
                            .create()
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permissions are checked before any pusher exists. initCamera runs either right here or later
     * from onRequestPermissionsResult, and in both paths the logout receiver is registered at the
     * same time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requestWindowFeature throws once content has
        // been set. It also keeps the screen on and goes fullscreen.
        hideBottomUIMenu();

        // Applies the static orientation, which may have been flipped just before a self-restart.
        setOrientation(mOrientation);
        setContentView(R.layout.activity_ali_puhser);
        // The launching intent must carry a serialized LiveApply under "data"; the next log line
        // dereferences it.
        liveApply = (LiveApply) getIntent().getSerializableExtra("data");
        LDebug.o(this, "data = " + liveApply.toString());

        String[] permissions = permissionManifest;
        // Rationale state captured before asking, for comparison in onRequestPermissionsResult.
        onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
        LDebug.o(this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
        if (PermissionXUtil.checkPermissions(this, permissions)) {
            initCamera();
            registerReceiver(logoutReceiver, new IntentFilter("applogout"));
        } else {
            String tips = "视频直播权限说明：视频直播需要使用存储和访问媒体文件权限用于保存录制的临时文件、需要使用摄像头录制视频、麦克风(蓝牙麦克风)录制音频、手机通话状态(来电时暂停)和移动网络信息(使用流量)权限才能正常录制视频。";
            DialogBoxUtil.showTipsTopside(this, tips);
            // Shows an explanatory banner, then requests the permissions with code 259; the result
            // comes back in onRequestPermissionsResult.
            PermissionXUtil.requestPermissions(this, permissions, 259);
        }
    }

    /**
     * Creates and wires the pusher. The pusher is built and inited with the config before initView
     * adds the surface callback, because surfaceCreated starts the preview only when
     * mAlivcLivePusher is set. Any exception thrown during setup leads to a one-button dialog
     * whose button ends the activity.
     */
    public void initCamera() {
        try {
            mAlivcLivePusher = new AlivcLivePusher();
            configLivePush();
            mAlivcLivePusher.init(this, mAlivcLivePushConfig);
            initView();
            //初始化背景音乐播放监听
            mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);
            // Wraps TaoBeautyFilter in the SDK's custom filter hooks. The SDK calls create to
            // build the filter; until then, and after destroy, the update, switch and process
            // calls do nothing, and process returns its input texture.
            mAlivcLivePusher.setCustomFilter(new AlivcLivePushCustomFilter() {
                @Override
                public void customFilterCreate() {
                    taoBeautyFilter = new com.alivc.live.filter.TaoBeautyFilter();
                    taoBeautyFilter.customFilterCreate();
                }

                @Override
                public void customFilterUpdateParam(float TaoBeautyIntensity, float TaoBeautySkinBuffing, float TaoBeautySkinWhitening, float TaoBeautyShave, float TaoBeautyEye, float TaoBeautyLip, float TaoBeautyFaceBig) {
                    if (taoBeautyFilter != null) {
                        taoBeautyFilter.customFilterUpdateParam(TaoBeautyIntensity, TaoBeautySkinBuffing,
                                TaoBeautySkinWhitening, TaoBeautyShave, TaoBeautyEye, TaoBeautyLip, TaoBeautyFaceBig);
                    }
                }

                @Override
                public void customFilterSwitch(boolean on) {
                    if (taoBeautyFilter != null) {
                        taoBeautyFilter.customFilterSwitch(on);
                    }
                }

                @Override
                public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
                    // The one-element array only carries inputTexture; the result is the filter's
                    // output texture, or the input texture unchanged when no filter exists.
                    final int[] texture = new int[1];
                    texture[0] = inputTexture;
                    return taoBeautyFilter != null
                            ? taoBeautyFilter.customFilterProcess(texture[0], textureWidth, textureHeight, extra)
                            : texture[0];
                }

                @Override
                public void customFilterDestroy() {
                    if (taoBeautyFilter != null) {
                        taoBeautyFilter.customFilterDestroy();
                    }
                    taoBeautyFilter = null;
                }

            });

            // Same pattern for face detection: the detector is built in create, and process
            // returns 0 while no detector exists.
            mAlivcLivePusher.setCustomDetect(new AlivcLivePushCustomDetect() {
                @Override
                public void customDetectCreate() {
                    taoFaceFilter = new TaoFaceFilter(getApplicationContext());
                    taoFaceFilter.customDetectCreate();
                }

                @Override
                public long customDetectProcess(long data, int width, int height, int rotation, int degree, long extra) {
                    if (taoFaceFilter != null) {
                        return taoFaceFilter.customDetectProcess(data, width, height, rotation, degree, extra);
                    }
                    return 0;
                }

                @Override
                public void customDetectDestroy() {
                    if (taoFaceFilter != null) {
                        taoFaceFilter.customDetectDestroy();
                    }
                }
            });

            // System and SDK errors are handled the same way: a network-interruption dialog that
            // ends the activity when confirmed, plus a toast with the SDK's error message.
            mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
                @Override
                public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
                    showDialogPost("因网络故障，您的直播已中断。请您在直播中保持网络畅通。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPushFinish = true;
                            finish();
                        }
                    });
                    // The toast is posted to the main looper so it is shown on the UI thread
                    // whatever thread reports the error.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.showToast(alivcLivePushError.getMsg());
                            }
                        }
                    });
                }

                @Override
                public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
                    showDialogPost("因网络故障，您的直播已中断。请您在直播中保持网络畅通。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPushFinish = true;
                            finish();
                        }
                    });
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.showToast(alivcLivePushError.getMsg());
                            }
                        }
                    });
                }
            });
            // Network callbacks update the live screen's unstable-network label, the loading
            // indicator and the dialogs. View changes are all posted to the main looper.
            mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
                @Override
                public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
                    Log.e("AliLivePushActivity", "onNetworkPoor = " + alivcLivePusher.getCurrentStatus().toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // tvNetInstability exists only once the live-stream fragment has built
                            // its view; before that the label change is skipped.
                            if (plugFlowFragment != null && plugFlowFragment.tvNetInstability != null) {
                                plugFlowFragment.tvNetInstability.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                @Override
                public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
                    Log.e("AliLivePushActivity", "onNetworkRecovery = " + alivcLivePusher.getCurrentStatus().toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (plugFlowFragment != null && plugFlowFragment.tvNetInstability != null) {
                                plugFlowFragment.tvNetInstability.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
                    // Shows a blocking loading state while the SDK retries; onReconnectSucceed and
                    // onReconnectFail both cancel it.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.showLoading("网络掉线正在重连");
                            }
                        }
                    });
                }

                // After the SDK gives up reconnecting (configLivePush allows 30 retries), the
                // loading state is dropped and a dialog ends the session.
                @Override
                public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
                    Log.e("AliLivePushActivity", "recnnectFail = " + alivcLivePusher.getCurrentStatus().toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.cancelLoading();
                            }
                        }
                    });
                    showDialogPost("因网络故障，您的直播已中断。请您在直播中保持网络畅通。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPushFinish = true;
                            finish();
                        }
                    });
                }

                // After a successful reconnect, it clears the loading state and rejoins the chat
                // room whose id comes from createLiveResult. The success and error callbacks do
                // nothing more.
                @Override
                public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.cancelLoading();
                                RongIMClient.getInstance().joinChatRoom("" + createLiveResult.getLiveChatroom().getId(), -1, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        //参数设置不正确时，报错，加入房间失败。
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onSendMessage(AlivcLivePusher alivcLivePusher) {
                }

                // Handled like a failed reconnect: it cancels loading and shows a dialog whose
                // button ends the session.
                @Override
                public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
                    Log.e("AliLivePushActivity", "onSendDataTimeout = " + alivcLivePusher.getCurrentStatus().toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AliLivePushActivity.this != null) {
                                AliLivePushActivity.this.cancelLoading();
                            }
                        }
                    });
                    showDialogPost("因网络故障，您的直播已中断。请您在直播中保持网络畅通。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPushFinish = true;
                            finish();
                        }
                    });
                }

                // Unlike the other failures, this dialog keeps the activity open: its button shows
                // loading and asks the pusher to restart the push asynchronously.
                @Override
                public void onConnectFail(AlivcLivePusher alivcLivePusher) {
                    Log.e("AliLivePushActivity", "onConnectFail = " + alivcLivePusher.getCurrentStatus().toString());
                    showDialogPost("网络连接失败，请稍后再试。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            mAlivcLivePusher.restartPushAync();
                        }
                    });
                }

                // Shows a dialog that ends the session when confirmed. It also hands the SDK a URL
                // rebuilt by getAuthString from mAuthTime, which the SDK uses as the new push URL.
                @Override
                public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
                    showDialogPost("流即将过期,请稍后再试。", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPushFinish = true;
                            finish();
                        }
                    });
                    return getAuthString(mAuthTime);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            showDialogPost("直播出现异常，请稍后再试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPushFinish = true;
                    finish();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showDialogPost("直播出现异常，请稍后再试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPushFinish = true;
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showDialogPost("直播出现异常，请稍后再试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPushFinish = true;
                    finish();
                }
            });
        }
        // Runs even when setup failed, so the first fragment is placed behind the error dialog.
        // replace is used without adding to the back stack, so Back cannot remove it.
        getSupportFragmentManager().beginTransaction().replace(R.id.foreground, firstFragment).commitAllowingStateLoss();
    }

    /**
     * Posts a one-button dialog to the main looper, so callers on any thread can use it; the
     * listener runs when the button is tapped.
     */
    private void showDialogPost(String msg, View.OnClickListener onClickListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AliLivePushActivity.this != null) {
                    DialogUtil.showOneBtnConfirm(AliLivePushActivity.this, msg, onClickListener);
                }
            }
        });
    }

    private void showToastPost() {
    }

    /**
     * Forwards every activity result to firstFragment, the fragment that handles these results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (firstFragment != null) {
            firstFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Switches between portrait and landscape-home-left by restarting the activity. The static
     * mOrientation is flipped first, and isChangeOrientation makes finish() skip the confirmation
     * and keep the new value. The pusher is destroyed and the preview hidden before the restart.
     */
    public void setOrientation() {
        mOrientation = (mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) ? AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal() : AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal();
        isChangeOrientation = true;
        videoThreadOn = false;
        audioThreadOn = false;
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
                mAlivcLivePusher = null;
                mPreviewView.setVisibility(View.GONE);
                mPreviewView = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The same intent, extras included, is restarted, so onCreate reads "data" and "cameraId"
        // again and applies the new orientation.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Turns off the title bar, keeps the screen on and sets fullscreen. onCreate calls it before
     * setContentView.
     */
    protected void hideBottomUIMenu() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * UI
     */
    public SurfaceView mPreviewView;

    /**
     * Attaches mCallback to the preview surface; the preview itself starts in surfaceCreated.
     */
    public void initView() {
        mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
        mPreviewView.getHolder().addCallback(mCallback);
    }

    /**
     * Unregistering is wrapped because the receiver is registered only after permissions are
     * granted; unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed push config: 540p at 20 fps, adaptive bitrate, AAC-LC audio, beauty on,
     * aspect-fill preview. The preview orientation follows the static mOrientation: portrait if it
     * holds the portrait ordinal, otherwise landscape-home-left.
     */
    private void configLivePush() {
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_540P);//分辨率
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
        mAlivcLivePushConfig.setEnableBitrateControl(true);
        mAlivcLivePushConfig.setPreviewOrientation(mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal() ? AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT : AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT);//设置预览的方向是横屏还是竖屏
        mAlivcLivePushConfig.setAudioProfile(AlivcAudioAACProfileEnum.AAC_LC);
        mAlivcLivePushConfig.setEnableBitrateControl(true);
        mAlivcLivePushConfig.setBeautyOn(true);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        // The number of reconnect attempts the SDK makes before onReconnectFail is reported.
        mAlivcLivePushConfig.setConnectRetryCount(30);
        isMirror = false;
        // An optional "cameraId" extra overrides the default. Only the back camera's id changes
        // the config; any other value leaves the config's camera type as it was.
        int cameraId = getIntent().getIntExtra("cameraId", mCameraId);
        if (cameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()) {
            mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
            mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        }
    }

    private final int PERMISSION_REQUEST_CODE = 1;
    private int mNoPermissionIndex = 0;
    /**
     * Requested together in onCreate. The first entry, CAMERA, is the one used for the rationale
     * checks.
     */
    private final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private final int[] noPermissionTip = {
            R.string.no_camera_permission,
            R.string.no_record_bluetooth_permission,
            R.string.no_record_audio_permission,
            R.string.no_read_phone_state_permission,
            R.string.no_write_external_storage_permission,
            R.string.no_read_external_storage_permission,
    };

    /**
     * 判断权限
     *
     * @return true：有, false：没有
     */
    private boolean permissionCheck() {
        int result = 0;
        for (int i = 0; i < permissionManifest.length; i++) {
            mNoPermissionIndex = i;
            if (PermissionChecker.checkSelfPermission(this, permissionManifest[i]) != PermissionChecker.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        return result == 0;
    }

    /**
     * 如果没有权限提示
     *
     * @param tip 提示字符串
     */
    private void showNoPermissionTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    /**
     * Maps an AlivcPreviewOrientationEnum ordinal to a screen orientation: portrait to portrait,
     * home-right to landscape, home-left to reverse landscape. Any other value leaves the
     * requested orientation unchanged.
     */
    public void setOrientation(int mOrientation) {
        if (mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    /**
     * 预览Surface回调
     */
    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        // Starts the preview only on the first creation and only once the pusher exists. The SDK's
        // state exceptions are caught and dropped, so a failed start leaves the status CREATED
        // without a preview.
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        if (mAsync) {
                            mAlivcLivePusher.startPreviewAysnc(mPreviewView);
                        } else {
                            mAlivcLivePusher.startPreview(mPreviewView);
                        }
                        // When the config marks the main stream as external, video frames come
                        // from startYUV instead of the camera.
                        if (mAlivcLivePushConfig.isExternMainStream()) {
                            startYUV(getApplicationContext());
                        }
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                // A recreated surface only records the new state; the preview is not started again
                // here.
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            mSurfaceStatus = SurfaceStatus.CHANGED;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Resumes the pusher, and the music too unless it was paused on purpose. Nothing happens when
     * initCamera never ran.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAlivcLivePusher != null) {
            try {
                if (!isMusicPause) {
                    resumeBGM();
                }
                if (mAsync) {
                    mAlivcLivePusher.resumeAsync();
                } else {
                    mAlivcLivePusher.resume();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of onResume: pauses music unless already paused on purpose, then pauses the pusher
     * synchronously.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAlivcLivePusher != null) {
            if (mAlivcLivePusher != null) {
                try {
                    if (!isMusicPause) {
                        pauseBGM();
                    }
                    mAlivcLivePusher.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both stop methods only clear a loop flag; the feeder thread notices it at its next chunk and
     * closes its file.
     */
    private void stopYUV() {
        videoThreadOn = false;
    }

    private void stopPcm() {
        audioThreadOn = false;
    }

    /**
     * 异步调用
     */
    public void startYUV(Context context) {
        // Each call builds its own single-thread executor with named threads, so calling startYUV
        // twice runs two feeders that share the same videoThreadOn flag.
        ThreadFactory namedThreadFactory = new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readYUV-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        };
        ScheduledThreadPoolExecutor singleThreadScheduledExecutor = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
        singleThreadScheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first frame is delayed by one second after the feeder starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoThreadOn = true;
                InputStream is;
                try {
                    File file = new File(CustomApplication.getAppContext().getExternalFilesDir(null).getPath() + File.separator + "alivc_resource/capture0.yuv");
                    is = new FileInputStream(file);
                    // One 4:2:0 YUV frame: 1280 × 720 × 3 / 2 = 1,382,400 bytes, passed on as a
                    // 720 by 1280 frame with a microsecond timestamp.
                    byte[] buffer = new byte[1280 * 720 * 3 / 2];
                    int len = is.read(buffer);//len是读取到的字节数
                    while (len > 0 && videoThreadOn) {
                        long timestamp = System.nanoTime() / 1000;
                        mAlivcLivePusher.inputStreamVideoData(buffer, 720, 1280, 1280 * 720 * 3 / 2, timestamp, 0);
                        try {
                            // A 40 ms pause between frames gives about 25 frames per second.
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        len = is.read(buffer);
                        // At end of file the stream is reopened and reading starts again from the
                        // first frame, so the clip loops until videoThreadOn is cleared.
                        if (len <= 0) {
                            is.close();
                            is = new FileInputStream(file);
                            len = is.read(buffer);
                        }
                    }
                    is.close();
                    videoThreadOn = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 如果开启外部混流 需要推送外部PCM数据
     */
    private void startPCM(Context context) {
        // Feeds PCM audio from a file into the pusher in 2048-byte chunks on its own thread. After
        // a one-second delay it loops over the file until audioThreadOn is cleared.
        ThreadFactory namedThreadFactory = new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePushActivity-readPCM-Thread" + atoInteger.getAndIncrement());
                return thread;
            }
        };
        ScheduledThreadPoolExecutor singleThreadScheduledExecutor = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
        singleThreadScheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                audioThreadOn = true;

                InputStream is = null;
                int read = 0;
                long currCount = 0;
                long startTime = System.nanoTime() / 1000;
                try {
                    // Reads from a fixed path on shared storage, unlike startYUV, which uses the
                    // app's external files directory.
                    File file = new File("/sdcard/alivc_resource/441.pcm");
                    is = new FileInputStream(file);
                    byte[] buffer = new byte[1024 * 2];
                    read = is.read(buffer, 0, buffer.length);

                    while (read > 0 && audioThreadOn) {
                        long timestamp = System.nanoTime() / 1000;
                        mAlivcLivePusher.inputStreamAudioData(buffer, read, timestamp);
                        currCount += read;
                        // Treats 88,200 bytes as one second of audio and sleeps when the data sent
                        // is more than 50 ms ahead of wall time. Example: after ten chunks, 20,480
                        // bytes × 1,000,000 / 88,200 is about 232,199 µs; minus 50,000 gives
                        // 182,199, so if less than about 182 ms have passed since start the thread
                        // sleeps 45 ms.
                        if (currCount * 1000000 / 88200 - 50000 > timestamp - startTime) {
                            try {
                                Thread.sleep(45);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        read = is.read(buffer);
                        // Any short read, including a final partial chunk, reopens the file and
                        // starts over, so only full 2048-byte chunks are sent after the first
                        // read.
                        if (read < 1024 * 2) {
                            is.close();
                            is = new FileInputStream(file);
                            read = is.read(buffer);
                        }
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    is.close();
                    audioThreadOn = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 启动推流
     */
    public void startPush() {
        // Signs the push URL with mAuthTimeStr before starting. Any exception leads to a dialog
        // whose button runs finish(); because isPushFinish stays unchanged, finish() may still ask
        // for confirmation.
        try {
            if (mAsync) {
                mAlivcLivePusher.startPushAysnc(getAuthString(mAuthTimeStr));
            } else {
                mAlivcLivePusher.startPush(getAuthString(mAuthTimeStr));
            }
            if (mMixMain) {
                startPCM(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialogPost("直播出现异常，请稍后再试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 重新推流 当push处于断开数据，又不想从预览重新开始等待，只要重推就可以复用之前倒底层和实例对象和一些参数设置
     */
    public void restartPush() {
        // Reuses the existing pusher and its settings instead of going back through preview.
        // Failures are handled as in startPush.
        try {
            if (mAsync) {
                mAlivcLivePusher.restartPushAync();
            } else {
                mAlivcLivePusher.restartPush();
            }
            if (mMixMain) {
                startPCM(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialogPost("直播出现异常，请稍后再试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 停止推流
     */
    public void stopPush() {
        // A failed stop is only logged, so the PCM flag is cleared either way.
        try {
            mAlivcLivePusher.stopPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopPcm();
    }

    private String getAuthString(String timestamp) {
        if (!timestamp.isEmpty() && !mPrivacyKeyStr.isEmpty()) {
            long time = (System.currentTimeMillis() + Integer.valueOf(timestamp)) / 1000;
            String md5String = String.format(mMd5String, getUri(mPushUrl), time, 0, 0, mPrivacyKeyStr);
            String md5Value = getMD5(md5String);
            String authString = String.format(mAuthString, time, 0, 0, md5Value);
            mTempUrl = mPushUrl + authString;
        } else {
            mTempUrl = mPushUrl;
        }
        return mTempUrl;
    }

    private String getUri(String pushURL) {
        String temp = pushURL.substring(7);
        if (temp != null && !temp.isEmpty()) {
            return temp.substring(temp.indexOf("/"));
        }
        return "";
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if the algorithm or
     * charset is unavailable.
     */
    private String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Pads single-digit bytes so each byte takes two characters; for example, 0x0A
                // becomes "0a" rather than "a".
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The superclass pops the top back-stack entry first. The code then looks at the fragment now
     * last in the manager's list and, for the first or live-stream fragment, makes its view
     * visible again, re-requests reverse landscape when not portrait, and restores fullscreen.
     * With an empty back stack the superclass finishes the activity instead, which goes through
     * finish() below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment.getView() != null) {
                // gotoBeautyFace hides the first fragment's view, so popping the beauty panel
                // needs to show it again here.
                if (fragment instanceof AliLiveFirstFragment) {
                    fragment.getView().setVisibility(View.VISIBLE);
                    if (mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else if (fragment instanceof AliLivePlugFlowFragment) {
                    fragment.getView().setVisibility(View.VISIBLE);
                    if (mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    /**
     * Closing first needs confirmation while the live-stream fragment has a view and the push is
     * not marked finished. Confirming sets isPushFinish, opens the finished screen, and calls
     * finish() again, which then passes the checks. After the checks, the feeders, music and push
     * are stopped and the pusher destroyed before the activity closes.
     */
    @Override
    public void finish() {
        if (!isChangeOrientation) {
            if (!isPushFinish) {
                if (plugFlowFragment.getView() != null) {
                    DialogUtil.showTwoBtnConfirm(AliLivePushActivity.this, "确定关闭直播么？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a button whose view tag equals "确定" counts as confirmation; any
                            // tap dismisses the dialog.
                            String btnTag = (String) v.getTag();
                            if ("确定".equals(btnTag)) {
                                isPushFinish = true;
                                // The summary screen opens only when a live session was created;
                                // otherwise the activity just closes.
                                if (createLiveResult != null) {
                                    Intent intent = new Intent(AliLivePushActivity.this, AliLiveFinishedActivity.class);
                                    intent.putExtra("img", createLiveResult.getLiveVideo().getCover());
                                    intent.putExtra("time", liveTime);
                                    intent.putExtra("strTime", strLiveTime);
                                    intent.putExtra("chatroomId", createLiveResult.getLiveChatroom().getId());
                                    startActivity(intent);
                                }
                                finish();
                            }
                            DialogUtil.cancel();
                        }
                    });
                    return;
                }
            }
            // Reached on every close that is not an orientation restart, so the next launch starts
            // in portrait.
            mOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal();
        }
        videoThreadOn = false;
        audioThreadOn = false;
        if (mAlivcLivePusher != null) {
            try {
                // Music, feeder threads and the push are stopped before destroy; each step is in
                // one try block, so a failure skips the remaining steps but super.finish() still
                // runs.
                stopBGMAsync();
                stopPcm();
                stopYUV();
                stopPush();
                mAlivcLivePusher.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * Pops back to the base fragment by calling onBackPressed once for each fragment above the
     * first. For example, with three fragments in the manager's list it calls onBackPressed twice.
     */
    public void backHome() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 1) {
            for (int i = 0; i < fragments.size() - 1; i++) {
                onBackPressed();
            }
        }
    }

    /**
     * Hides the first fragment's view and adds the beauty panel on top on the back stack, so Back
     * removes the panel and onBackPressed shows the first fragment again.
     */
    public void gotoBeautyFace() {
        if (firstFragment != null && firstFragment.getView() != null) {
            firstFragment.getView().setVisibility(View.GONE);
        }
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.foreground, new AliLiveBeautyFaceFragment()).addToBackStack("face").commitAllowingStateLoss();
    }

    /**
     * Replaces the first screen with the live-stream fragment without a back-stack entry; this
     * fragment's view is what finish() checks before asking for confirmation.
     */
    public void gotoPushLive() {
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.foreground, plugFlowFragment).commitAllowingStateLoss();
    }

    /**
     * The three apply-record steps are all added on top on the back stack under the name
     * "record1", so each Back press removes one step.
     */
    public void gotoApplyRecord1() {
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.foreground, new AliLiveApplyRecordFragment1()).addToBackStack("record1").commitAllowingStateLoss();
    }

    public void gotoApplyRecord2(boolean isFailed) {
        AliLiveApplyRecordFragment2 f = new AliLiveApplyRecordFragment2();
        Bundle args = new Bundle();
        // The "isFailed" key is put into the arguments only when the flag is true.
        if (isFailed) {
            args.putBoolean("isFailed", isFailed);
        }
        f.setArguments(args);
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.foreground, f).addToBackStack("record1").commitAllowingStateLoss();
    }

    public void gotoApplyRecord3() {
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(R.id.foreground, new AliLiveApplyRecordFragment3()).addToBackStack("record1").commitAllowingStateLoss();
    }

    /**
     * Adds the held music list instance on the back stack under "ml", the name gotoMusicDetail
     * uses too.
     */
    public void gotoMusicList() {
        getSupportFragmentManager().beginTransaction().add(R.id.foreground, aliMusicListFragment).addToBackStack("ml").commitAllowingStateLoss();
    }

    public void gotoMusicDetail(String musicUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("path", musicUrl);
        // The same detail fragment instance is reused, and its arguments are replaced on each
        // call. The music URL is stored under "path".
        aMusicDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.foreground, aMusicDetailFragment).addToBackStack("ml").commitAllowingStateLoss();
    }

    /**
     * 异步播放背景音乐
     *
     * @param musicUrl
     */
    public void startBGMAsync(String musicUrl) {
        // Does nothing while no pusher exists. The status is set to 3 before the call so the UI
        // can show that a start is pending until onStarted sets 1.
        if (mAlivcLivePusher != null) {
            try {
                musicPlayStatus = 3;
                mAlivcLivePusher.startBGMAsync(musicUrl);
            } catch (Exception e) {
                try {
                    // A synchronous failure goes through the same listener path as an SDK open
                    // failure, so the music fragments are notified the same way.
                    mPushBGMListener.onOpenFailed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                musicPlayStatus = 0;
            }
        }
    }

    /**
     * 美白
     */
    public void setBeautyWhite(int value) {
        // These pass-through setters catch every exception, including the NullPointerException
        // raised when initCamera never created the pusher, and only log it.
        try {
            mAlivcLivePusher.setBeautyWhite(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 磨皮
     */
    public void setBeautyBuffing(int value) {
        try {
            mAlivcLivePusher.setBeautyBuffing(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 瘦脸
     */
    public void setBeautySlimFace(int value) {
        try {
            mAlivcLivePusher.setBeautySlimFace(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 大眼
     */
    public void setBeautyBigEye(int value) {
        try {
            mAlivcLivePusher.setBeautyBigEye(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 镜像推流
     */
    public void setPushMirror(boolean value) {
        try {
            mAlivcLivePusher.setPushMirror(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换相机
     */
    public void switchCamera() {
        try {
            mAlivcLivePusher.switchCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止背景音乐推流
     */
    public void stopBGMAsync() {
        try {
            mAlivcLivePusher.stopBGMAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 背景音乐音量
     */
    public void setBGMVolume(int value) {
        try {
            mAlivcLivePusher.setBGMVolume(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音音量
     */
    public void setCaptureVolume(int value) {
        try {
            mAlivcLivePusher.setCaptureVolume(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启BGM耳返
     */
    public void setBGMEarsBack(boolean enble) {
        try {
            mAlivcLivePusher.setBGMEarsBack(enble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 降噪
     */
    public void setAudioDenoise(boolean enble) {
        try {
            mAlivcLivePusher.setAudioDenoise(enble);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停BGM
     */
    public void pauseBGM() {
        try {
            mAlivcLivePusher.pauseBGM();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复BGM
     */
    public void resumeBGM() {
        try {
            mAlivcLivePusher.resumeBGM();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BGM监听器
     */
    private AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {
        // The music callbacks post to the UI thread and update musicPlayStatus before telling all
        // three music-aware fragments.
        @Override
        public void onStarted() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicPlayStatus = 1;
                        aliMusicListFragment.onStarted();
                        aMusicDetailFragment.onStarted();
                        plugFlowFragment.onStarted();
                        // Runs once per activity: turns off looping and sets the volume saved in
                        // preferences, then clears the flag.
                        if (isBGMLoog) {
                            mAlivcLivePusher.setBGMLoop(false);
                            mAlivcLivePusher.setBGMVolume(SharedPreferenceUtils.getMusicValue(AliLivePushActivity.this));
                            isBGMLoog = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // Stopping resets the status to 0 and tells the three fragments.
        @Override
        public void onStoped() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicPlayStatus = 0;
                        aliMusicListFragment.onStoped();
                        aMusicDetailFragment.onStoped();
                        plugFlowFragment.onStoped();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Pausing sets status 2; isMusicPause is not changed here.
        @Override
        public void onPaused() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicPlayStatus = 2;
                        aliMusicListFragment.onPaused();
                        aMusicDetailFragment.onPaused();
                        plugFlowFragment.onPaused();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onResumed() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicPlayStatus = 1;
                        aliMusicListFragment.onResumed();
                        aMusicDetailFragment.onResumed();
                        plugFlowFragment.onResumed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Progress values are passed straight to the three fragments; nothing is stored here.
        @Override
        public void onProgress(long progress, long max) {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        aliMusicListFragment.onProgress(progress, max);
                        aMusicDetailFragment.onProgress(progress, max);
                        plugFlowFragment.onProgress(progress, max);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Picks the next track according to musicPlayType before notifying the fragments.
        // musicIndex is not changed when the type is 1, so the same track plays again.
        @Override
        public void onCompleted() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        musicPlayStatus = 0;
                        if (musicPlayType == 1 || musicPlayType == 2) {
                            if (musicPlayType == 2) {
                                // Wraps at the end. Example: with five tracks, index 4 meets 4 >=
                                // 4 and becomes 0; index 2 becomes 3. An empty list gives size 0,
                                // so the index becomes 0 and getCurrentMusic returns null.
                                if (musicIndex >= getMusicListSize() - 1) {
                                    musicIndex = 0;
                                } else {
                                    musicIndex = musicIndex + 1;
                                }
                            }
                            LiveMusic currentMusic = getCurrentMusic();
                            if (currentMusic != null) {
                                startBGMAsync(getMusicUrl(currentMusic.getUrl()));
                            }
                        }
                        aliMusicListFragment.onCompleted();
                        aMusicDetailFragment.onCompleted();
                        plugFlowFragment.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // A download timeout also stops the music in the pusher before the fragments are told.
        @Override
        public void onDownloadTimeout() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    musicPlayStatus = 0;
                    try {
                        mAlivcLivePusher.stopBGMAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    aliMusicListFragment.onDownloadTimeout();
                    aMusicDetailFragment.onDownloadTimeout();
                    plugFlowFragment.onDownloadTimeout();
                }
            });
        }

        // Resets the status to 0 and notifies the fragments. startBGMAsync calls this directly
        // when starting throws.
        @Override
        public void onOpenFailed() {
            AliLivePushActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    musicPlayStatus = 0;
                    try {
                        mAlivcLivePusher.getLivePushStatsInfo();
                        Log.e("", "--------------");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    aliMusicListFragment.onOpenFailed();
                    aMusicDetailFragment.onOpenFailed();
                    plugFlowFragment.onOpenFailed();
                }
            });
        }


    };

    public void setFlash(boolean b) {
        try {
            mAlivcLivePusher.setFlash(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMute(boolean b) {
        try {
            mAlivcLivePusher.setMute(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, such as a missing list or an index out of range (including -1), is swallowed
     * and gives null.
     */
    public LiveMusic getCurrentMusic() {
        try {
            return (LiveMusic) aliMusicListFragment.refreshDefault.getData().get(musicIndex);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns 0 when the list or its data is not available.
     */
    public int getMusicListSize() {
        try {
            return aliMusicListFragment.refreshDefault.getData().size();
        } catch (Exception e) {
        }
        return 0;
    }

    private static String getChannelFromApk(Context context, String channelPrefix) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // 默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelPrefix;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }

    /**
     * Absolute http or https URLs are used as they are; anything else is treated as a path and
     * prefixed with the base domain from UrlConstant.
     */
    public String getMusicUrl(String url) {
        String musicUrl = "";
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            musicUrl = url;
        } else {
            musicUrl = UrlConstant.BASE_DOMAIN_NAME_BOSS_NO_VERSION + url;
        }
        return musicUrl;
    }

    public void setPreviewMirror(boolean isMirror) {
    }

    // ======================TT美颜===============================////
    private TaoBeautyFilter taoBeautyFilter;
    /**
     * Both filters are created by the SDK through the create callbacks set up in initCamera; the
     * wrappers check them for null before using them.
     */
    private TaoFaceFilter taoFaceFilter;
}
