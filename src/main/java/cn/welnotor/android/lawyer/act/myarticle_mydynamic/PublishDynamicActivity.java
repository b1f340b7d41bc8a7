/*
 * Lets a user write a new post, edit an existing one, or reply with a comment. The intent extras
 * read in onCreate pick the mode, and the right-hand title button sends the text through
 * comment(), requestPublish() or requestUpdate(). Attachments gather in the shared beans list from
 * two sources: the TuSdk image picker, and recorded videos whose frame is saved as a thumbnail on
 * a background thread. Both sources count toward a limit of nine. The bottom area switches between
 * default, keyboard and emoji states. The initiativeKeyHide flag lets the keyboard listener tell
 * hides started by code from hides started by the user. finish() is overridden so unsent posts ask
 * for confirmation, which is why the success paths call super.finish() directly.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ResultEntity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.KeyboardListenRelativeLayout;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.live.customview.EmojiBoard;
import cn.welnotor.android.oneservice.utils.getVideoListener;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * @show 发布动态
 */
public class PublishDynamicActivity extends BaseTitleActivity {
    /**
     * Emoji board kept hidden except in the emoji state. Its item taps edit et at the cursor.
     */
    private EmojiBoard inputEmoji;
    private EditText et;
    private TextView tvCount;

    // title
    private ImageView ivSmile, ivImg, ivVideo, ivToDown;
    /**
     * llPannel shows in the default state and llPannel1 shows while the keyboard or emoji board is
     * up. Every panel method sets the two to opposite visibilities.
     */
    private LinearLayout llPannel, llPannel1;

    //input
    private ImageView ivSmile1, ivKB, ivImg1, ivVideo1;
    private PhotoAndVideoShowView pav_view;
    private TextView tv_right;
    private LinearLayout common_title_back_img;
    /**
     * Static, so one listener is shared by all instances. Each onCreate overwrites it with a
     * listener that writes into that instance's videoFile and beans.
     */
    public static getVideoListener videolistener;

    /**
     * onActivityResult compares against this only for the multi-picture result branch.
     */
    private static final int REQUEST_PHOTO = 100;

    /**
     * Filled from intent extras in onCreate. They stay 0 or false when the activity is started by
     * the invoke variants that set no such extras. isReply switches the whole screen into comment
     * mode.
     */
    long dynamicId = 0;
    int commentId = 0;
    long toUid = 0;
    boolean isReply = false;
    private TextView title;
    ScrollView scroll_view;

    /**
     * Opens the new-post screen only for a logged-in user whose entity reports lawyer status.
     * Logged-out users are sent to login, and non-lawyers get the permission dialog instead.
     * Request code 0 lets the caller see the RESULT_OK set on success.
     */
    public static void invoke(BaseActivity act) {
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                Intent intent = new Intent(act, PublishDynamicActivity.class);
                act.startActivityForResult(intent, 0);
            } else {
                showServeLimit(act, "您目前不具备服务方权限。");
            }
        } else {
            IntentUtil.startLoginActivity(act);
        }
    }

    /**
     * Starts comment mode with the four extras onCreate reads back. No login or lawyer check is
     * made here; comment() later reads the user id and token from LoginManager.
     */
    public static void invoke(Activity act, long dynamicId, int commentId, long toUid, boolean isReply) {
        Intent intent = new Intent(act, PublishDynamicActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isReply", isReply);
        act.startActivityForResult(intent, 0);
    }

    /**
     * Starts edit mode. The entity travels as a Serializable under "data", and resetData reads it
     * back; a non-null value makes the send button call requestUpdate.
     */
    public static void invoke(Activity act, DynamicDetailEntity dynamicDetail) {
        Intent intent = new Intent(act, PublishDynamicActivity.class);
        intent.putExtra("data", dynamicDetail);
        act.startActivityForResult(intent, 0);
    }

    /**
     * The dialog listener tells its buttons apart by view tag, compared against the button label
     * text. The string "申请服务方权限" must therefore match the label exactly, or tapping it only closes
     * the dialog. The dialog is cancelled on either button.
     */
    private static void showServeLimit(final Activity act, String tips) {
        String titStr = "您目前未取得服务方权限，" + tips;
        DialogUtil.showTwoBtnConfirm(act, titStr, "取消", "申请服务方权限", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) view.getTag();
                if ("申请服务方权限".equals(tag)) {
                    Intent intent = new Intent(act, FuWuFangMsgActivity.class);
                    intent.putExtra("status", LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState());
                    intent.putExtra("isOrg", LoginManager.getInstance().getUserEntity().getmLawyerInfo().isOrg());
                    act.startActivity(intent);
                }
                DialogUtil.cancel();
            }
        });
    }

    /**
     * Records whether the system would still show a rationale after this result, then decides
     * whether to show the settings-style failure alert. onRequestValue comes from the same call as
     * the third condition, so the middle test reduces to requiring onClickValue to be false as
     * well. The alert appears only when the permissions are still not granted and the rationale
     * flag was false both at click time and now. The try block also covers an empty permissions
     * array, where permissions[0] would throw.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0]);
            LDebug.o(PublishDynamicActivity.this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + (permissions[0]) + " = " + onRequestValue);

            boolean checkPermissionsCanFix = PermissionXUtil.checkPermissions(PublishDynamicActivity.this, permissions);
            if (!checkPermissionsCanFix &&
                    (!onClickValue || onRequestValue) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0])
            ) {
                String permissionTips = "";
                // Maps request codes to hint strings. The click handlers in this class request
                // only with 254, which is storage.
                if (requestCode == 255) { // 相机
                    permissionTips = getResources().getString(R.string.tips_permission_CAMERA);
                } else if (requestCode == 254) { // 存储
                    permissionTips = getResources().getString(R.string.tips_permission_STORAGE);
                } else if (requestCode == 253) { // 通讯录
                    permissionTips = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                } else if (requestCode == 256) { // 相机、存储
                    permissionTips = getResources().getString(R.string.tips_permission_CAMERA_STORAGE);
                } else if (requestCode == 257) { // 麦克风
                    permissionTips = getResources().getString(R.string.tips_permission_RECORD_AUDIO);
                }
                PermissionXUtil.showRequestPermissionFailedAlter(PublishDynamicActivity.this, permissionTips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: views are looked up before initClick, resetData runs after the
     * TextWatcher is attached so loaded text updates the counter, and the mode-specific UI is
     * applied last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStateBar(false);
        // The inflated root is kept in kLayout because the keyboard callback and every panel
        // method call invalidate or requestLayout on it.
        setContentView(kLayout = (KeyboardListenRelativeLayout) View.inflate(this, R.layout.activity_publish_dynamic, null));

        dynamicId = getIntent().getLongExtra("dynamicId", 0);
        toUid = getIntent().getLongExtra("toUid", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        isReply = getIntent().getBooleanExtra("isReply", false);
        title = (TextView) findViewById(R.id.common_title_txt);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        tv_right = (TextView) findViewById(R.id.tv_right);
        // Send dispatch. Reply mode always comments. Otherwise da decides between publishing a new
        // post and updating the existing one, and da is already set by resetData before any click
        // can arrive.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReply) {
                    comment();
                } else {
                    if (da == null) {
                        requestPublish();
                    } else {
                        requestUpdate();
                    }
                }

            }
        });
        findViewById(R.id.common_title_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On a keyboard-hidden event, the default panel is restored only if the hide was not
        // started by showEmojiPan or hideKeyboard. This stops opening the emoji board, which hides
        // the keyboard, from snapping straight back to default. Both flags are cleared after every
        // event, so each one covers a single transition.
        kLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "onKeyboardStateChanged state = " + state);
                // -2 隐藏键盘，  -3键盘显示
                if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE) { // hide
                    if (!initiativeKeyHide) {
                        defaultPan();
                    }
                } else if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW) { // show
                    showKeyboardAboveView();
                }
                initiativeKeyHide = false;
                initiativeKeyShow = false;
            }
        });

        et = (EditText) findViewById(R.id.et);
        tvCount = (TextView) findViewById(R.id.tvCount);
        ivSmile = (ImageView) findViewById(R.id.ivSmile);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        llPannel = (LinearLayout) findViewById(R.id.llPannel);
        llPannel1 = (LinearLayout) findViewById(R.id.llPannel1);
        ivSmile1 = (ImageView) findViewById(R.id.ivSmile1);
        ivKB = (ImageView) findViewById(R.id.ivKB);
        ivToDown = (ImageView) findViewById(R.id.ivToDown);
        ivImg1 = (ImageView) findViewById(R.id.ivImg1);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        ivVideo1 = (ImageView) findViewById(R.id.ivVideo1);
        inputEmoji = (EmojiBoard) findViewById(R.id.inputEmoji);
        pav_view = (PhotoAndVideoShowView) findViewById(R.id.pav_view);
        common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);

        // Starting state is the default panel: input bar and emoji board hidden.
        llPannel1.setVisibility(View.GONE);
        inputEmoji.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        common_title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initClick needs every view above to be assigned. resetData then needs et and the watcher
        // in place.
        initClick();
        resetData();
        // Same handling as the video branch of onActivityResult: store the path, then build the
        // thumbnail bean from it.
        setVideopathListener(new getVideoListener() {
            @Override
            public void getvoidepath(String videoPath) {
                videoFile = videoPath;
                setFirstFrameDrawable(videoFile);
            }
        });
        // Comment mode removes all four image and video buttons. Each panel method below repeats
        // this block because it resets those buttons' visibility.
        if (isReply) {
            this.title.setText("评论");
            et.setHint("我来说两句");
            tv_right.setText("发送");
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            this.title.setText("写动态");
            et.setHint("分享您的新鲜事...");
            tv_right.setText("发表");
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the static field through an instance reference, replacing any listener a previous
     * instance installed.
     */
    public void setVideopathListener(getVideoListener videolistener) {
        this.videolistener = videolistener;
    }

    /**
     * Post being edited. It is null for a new post and in comment mode.
     */
    DynamicDetailEntity da;

    /**
     * Prefills et with the edited post's content. Attachments of the existing post are not loaded
     * into beans here.
     */
    private void resetData() {
        da = (DynamicDetailEntity) getIntent().getSerializableExtra("data");
        if (da == null) return;
        et.setText(da.getContent());
    }

    /**
     * Wires the emoji, keyboard, image and video buttons of both panels, plus the text counter and
     * emoji input.
     */
    private void initClick() {
        ivSmile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPan();
            }
        });
        ivSmile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPan();
            }
        });
        ivToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                defaultPan();
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nine-item limit counts images and videos together. With 7 beans, for
                // example, the picker is opened with a maximum of 9 - 7 = 2.
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                    return;
                }
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // The rationale flag is captured before any request, so onRequestPermissionsResult
                // can compare it with the state after the user answers.
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0]);
                LDebug.o(PublishDynamicActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + (permissions[0]) + " = " + onClickValue);

                boolean checkPermissionsCanFix = PermissionXUtil.checkPermissions(PublishDynamicActivity.this, permissions);
                // If permissions are already held, the picker opens at once. Otherwise an
                // explanation banner is shown and the request goes out with code 254, and the user
                // must tap again after granting.
                if (checkPermissionsCanFix) {
                    showTuSdk(9 - beans.size());
                } else {
                    String content = "存储和访问媒体文件权限说明：发布动态页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使动态页面展现图片、视频。";
                    DialogBoxUtil.showTipsTopside(PublishDynamicActivity.this, content);
                    PermissionXUtil.requestPermissions(PublishDynamicActivity.this, permissions, 254);
                }
            }
        });
        ivImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ivImg, this button first collapses the keyboard or emoji panel back to
                // the default state.
                defaultPan();
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                    return;
                }
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0]);
                LDebug.o(PublishDynamicActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + (permissions[0]) + " = " + onClickValue);

                boolean checkPermissionsCanFix = PermissionXUtil.checkPermissions(PublishDynamicActivity.this, permissions);
                if (checkPermissionsCanFix) {
                    showTuSdk(9 - beans.size());
                } else {
                    String content = "存储和访问媒体文件权限说明：发布动态页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使动态页面展现图片、视频。";
                    DialogBoxUtil.showTipsTopside(PublishDynamicActivity.this, content);
                    PermissionXUtil.requestPermissions(PublishDynamicActivity.this, permissions, 254);
                }
            }
        });
        ivKB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // Shows the current length against 500 after every change, including the programmatic
        // setText in resetData.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCount.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEmoji.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emojiName) {
                // "/DEL" is a sentinel from the board. It sends a DEL key press so et removes one
                // character before the cursor. Any other name is inserted as text at the selection
                // start.
                if (emojiName.equals("/DEL")) {
                    // "/DEL"只是个约定的标识符而已，你也可以用其它的。
                    et.dispatchKeyEvent(new KeyEvent(
                            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    et.getText().insert(et.getSelectionStart(), emojiName);
                }
            }
        });

        // Output directory handed to VideoRecoderActivity. The recorded file comes back either
        // through onActivityResult with RESULT_VIDEO or through the static listener.
        final String videoPath = FileUtils.SDPATH + "video_recoder/";

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same nine-item check as the image buttons. A video also becomes one bean.
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                    return;
                }
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0]);
                LDebug.o(PublishDynamicActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + (permissions[0]) + " = " + onClickValue);

                boolean checkPermissionsCanFix = PermissionXUtil.checkPermissions(PublishDynamicActivity.this, permissions);
                if (checkPermissionsCanFix) {
                    VideoRecoderActivity.invoke(PublishDynamicActivity.this, videoPath, false);
                } else {
                    String content = "存储和访问媒体文件权限说明：发布动态页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使动态页面展现图片、视频。";
                    DialogBoxUtil.showTipsTopside(PublishDynamicActivity.this, content);
                    PermissionXUtil.requestPermissions(PublishDynamicActivity.this, permissions, 254);
                }
            }
        });
        ivVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                    return;
                }
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishDynamicActivity.this, permissions[0]);
                LDebug.o(PublishDynamicActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + (permissions[0]) + " = " + onClickValue);

                boolean checkPermissionsCanFix = PermissionXUtil.checkPermissions(PublishDynamicActivity.this, permissions);
                if (checkPermissionsCanFix) {
                    VideoRecoderActivity.invoke(PublishDynamicActivity.this, videoPath, false);
                } else {
                    String content = "存储和访问媒体文件权限说明：发布动态页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使动态页面展现图片、视频。";
                    DialogBoxUtil.showTipsTopside(PublishDynamicActivity.this, content);
                    PermissionXUtil.requestPermissions(PublishDynamicActivity.this, permissions, 254);
                }
            }
        });
    }

    /**
     * Comment mode needs non-empty text, and attachments play no part here. The post id, target
     * comment id, sender, recipient and token "k" are sent as form parameters. Success sets
     * RESULT_OK and finishes; because isReply is true, the overridden finish() closes without a
     * confirmation dialog.
     */
    public void comment() {
        if (TextUtils.isEmpty(et.getText().toString())) {
            showToast("请您填写内容");
            return;
        }
        showLoading("评论中...");
        Map<String, Object> params = new HashMap<>();

        params.put("dynamicId", dynamicId);
        params.put("commentId", commentId);
        params.put("content", et.getText().toString());
        params.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        params.put("toUid", toUid);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        RequestParams body = HttpHelper.getParams(params);

        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/commentsCount", new UIHandler<String>() {
            @Override
            public void onError(Result result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> t) throws Exception {
                cancelLoading();
                showToast(t.getMsg());
                setResult(RESULT_OK);
                finish();
            }
        }, body, String.class);
    }

    /**
     * A post passes validation with text, attachments, or both. Only when both are empty does the
     * toast stop it.
     */
    public void requestPublish() {
        if (TextUtils.isEmpty(et.getText().toString()) && beans.size() <= 0) {
            showToast("请您填写内容");
            return;
        }

        showLoading("发布中...");
        final Map params = new HashMap<>();
        String uid = LoginManager.getInstance().getUserEntity().getId() + "";
        params.put("userId", uid);
        params.put("content", et.getText().toString());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        final ArrayList files = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            String path = null;
            if (beans.get(i).getVideoPath() != null) {
                path = beans.get(i).getVideoPath();
            } else {
                try {
                    path = beans.get(i).getImgPath();
                    if (path.startsWith("file://")) {
                        path = path.substring(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            files.add(path);
        }
        // The upload is started from handleMessage, so it waits for compressImgs to post its
        // completion message on this thread's looper. params and files are final because the
        // handler captures them.
        ImageUtil.compressImgs(files, new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every path is sent under the multipart field name "files". The reply is parsed
                // as ResultEntity.
                HttpRequestUtil.upLoadFiles(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/publish", params, "files", files, ResultEntity.class, new UIHandler() {
                    @Override
                    public void onError(final Result result) {
                        // Callback work is posted with runOnUiThread so that the dialog and toast
                        // calls run on the main thread whichever thread delivers the result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                                showToast(result.getMsg());

                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Result result) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                cancelLoading();
                                // The screen closes only when the success toast is dismissed. It
                                // uses super.finish because the text and beans are still present
                                // and the override would otherwise ask to discard them.
                                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        setResult(RESULT_OK);
                                        PublishDynamicActivity.super.finish();
                                    }
                                });
                            }
                        });


                    }
                });
            }
        });
    }

    /**
     * Same validation and parameter building as requestPublish. Here a null image path is checked
     * explicitly, and the files go to the update endpoint without the compression step.
     */
    public void requestUpdate() {
        if (TextUtils.isEmpty(et.getText().toString()) && beans.size() <= 0) {
            showToast("请您填写内容");
            return;
        }

        showLoading("发布中...");
        Map params = new HashMap<>();
        String uid = LoginManager.getInstance().getUserEntity().getId() + "";
        params.put("userId", uid);
        params.put("content", et.getText().toString());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        ArrayList files = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getVideoPath() != null) {
                files.add(beans.get(i).getVideoPath());
            } else {
                String path = beans.get(i).getImgPath();
                if (path != null && path.startsWith("file://")) {
                    path = path.substring(7);
                }
                files.add(path);
            }
        }

        // This is only reached with da non-null, and its id selects the entry in the URL. Image
        // paths are sent without their scheme prefix, with no compression step.
        HttpRequestUtil.upLoadFiles(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/update/" + da.getId(), params, "files", files, Result.class, new UIHandler() {
            @Override
            public void onError(final Result result) {
                // Posted to the main thread so the toast and loading dialog are handled there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(result.getMsg());
                        cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(final Result result) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here the loading indicator is cancelled together with closing, once the
                        // toast is dismissed. requestPublish instead cancels it before the toast
                        // is shown.
                        showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelLoading();
                                setResult(RESULT_OK);
                                PublishDynamicActivity.super.finish();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * The picture branch needs REQUEST_PHOTO. The video branch keys only on the result code
     * RESULT_VIDEO and does not check which request produced it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            //多图选择返回路径
            ArrayList<String> picPaths = data.getStringArrayListExtra("intent_selected_picture");
            if (picPaths != null) {
                picPaths.size();
            }

        } else if (resultCode == VideoRecoderActivity.RESULT_VIDEO && data != null) {
            // setFirstFrameDrawable reads the videoFile field again when it builds the bean, so
            // the field must be set before the call.
            videoFile = data.getStringExtra("file");
            setFirstFrameDrawable(videoFile);
        }
    }

    /**
     * Last video path received. setFirstFrameDrawable stores it in the bean as that bean's
     * videoPath.
     */
    private String videoFile; // 记录拍摄的视频文件地址

    /**
     * Decoding a frame and writing the JPEG happen off the main thread. The bean is added on the
     * UI thread, so beans is only changed there. If the source cannot be read or the frame cannot
     * be saved, the exception leads to a toast and no bean is added. The file name uses the
     * current time in milliseconds, so repeated videos do not overwrite each other's thumbnails.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Log.d("", "video_url = " + url);
                    retriever.setDataSource(url);
                    // With no argument, the retriever chooses which frame to return, so the
                    // thumbnail is not guaranteed to be frame zero.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    final String savedPath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_video_article_tmp.jpg");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PavBean bean = new PavBean();
                            bean.setImgPath("file://" + savedPath);
                            bean.setVideoPath(videoFile);

                            beans.add(bean);
                            pav_view.setData(beans);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("无法支持该视频");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Ordered attachments shared by the picker, the video callback, the nine-item checks and the
     * upload loops. A bean with a non-null videoPath is a video; otherwise it is an image.
     */
    private List<PavBean> beans = new ArrayList<PavBean>();

    /**
     * If the emoji board is open, back collapses it to the default panel instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        log("onBackPressed");
        if (inputEmoji.getVisibility() == View.VISIBLE) {
            defaultPan();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In post or edit mode, a screen with text or attachments asks before closing. Only the button
     * tagged "确定" proceeds, through super.finish. The back button, title back arrow and system
     * back all route through here.
     */
    @Override
    public void finish() {
        if (isReply) {
            super.finish();
        } else {
            if (!TextUtils.isEmpty(et.getText().toString()) || beans.size() > 0) {
                DialogUtil.showTwoBtnConfirm(this, "内容尚未发表，是否确定取消？", "关闭", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancel();
                        if ("确定".equals(v.getTag())) {
                            PublishDynamicActivity.super.finish();
                        }
                    }
                });
            } else {
                super.finish();
            }
        }
    }

    //bottom layout show/hide
    private void defaultPan() {
        // Default state: main panel visible, input bar and emoji board hidden, and the smile icon
        // shown instead of the keyboard icon. It does not dismiss the soft keyboard itself;
        // ivToDown calls hideKeyboard first for that.
        cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "defaultPan");
        llPannel.setVisibility(View.VISIBLE);
        llPannel1.setVisibility(View.GONE);

        inputEmoji.setVisibility(View.GONE);
        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        kLayout.invalidate();
        if (isReply) {
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);

        }
    }

    private void showEmojiPan() {
        // The board is made visible before the keyboard is dismissed at the end.
        ViewUtils.setVisibilityFromBottom(inputEmoji, View.VISIBLE);
        cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "showEmojiPan");
        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);
        ivSmile1.setVisibility(View.GONE);
        ivKB.setVisibility(View.VISIBLE);
        kLayout.invalidate();
        // Set before hiding the soft keyboard, so that the hide event it triggers does not run
        // defaultPan and close the board just opened.
        initiativeKeyHide = true;
        initiativeKeyShow = false;
        if (isReply) {
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Runs on each keyboard-shown event. It moves to the input-bar layout with the emoji board
     * closed, and requestLayout lets the root measure again around the keyboard.
     */
    public void showKeyboardAboveView() {
        kLayout.requestLayout();
        cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "showKeyboardAboveView");
        inputEmoji.setVisibility(View.GONE);
        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);
        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        if (isReply) {
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);
        }
        kLayout.invalidate();
    }

    /**
     * Called from the keyboard icon in the emoji state. It closes the board and asks for the soft
     * keyboard on et; the resulting shown event then also runs showKeyboardAboveView.
     */
    public void showKeyboard() {
        cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "showKeyboard");
        inputEmoji.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);

        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);
        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        // Clearing initiativeKeyHide here stops a stale value left by showEmojiPan from
        // suppressing the next user-driven hide.
        initiativeKeyShow = true;
        initiativeKeyHide = false;

        if (isReply) {
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dismisses the soft keyboard and returns to the main panel. initiativeKeyHide makes the
     * listener skip defaultPan for the hide this causes.
     */
    public void hideKeyboard() {
        cn.welnotor.android.lawyer.util.LDebug.o(PublishDynamicActivity.this, "hideKeyboard");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏软键盘
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        llPannel.setVisibility(View.VISIBLE);
        llPannel1.setVisibility(View.GONE);
        inputEmoji.setVisibility(View.GONE);
        initiativeKeyHide = true;
        initiativeKeyShow = false;

        if (isReply) {
            ivImg.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivVideo1.setVisibility(View.GONE);
            ivImg1.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo1.setVisibility(View.VISIBLE);
            ivImg1.setVisibility(View.VISIBLE);
        }

    }

    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

    /**
     * Looks up the image, delete icon and container views by id from an item layout.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private ImageView topicDeleteIv;
        private RelativeLayout dynamicReportPic;

        public Holder(View itemView) {
            super(itemView);
            dynamicReportPic = (RelativeLayout) itemView.findViewById(R.id.dynamic_report_pic);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            topicDeleteIv = (ImageView) itemView.findViewById(R.id.topic_delete_iv);
        }
    }

    public void showTuSdk(int maxSelection) {
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(this, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // 处理结果数据
                for (ImageSqlInfo info : result.images) {
                    final PavBean bean = new PavBean();
                    bean.setImgPath("file://" + info.path);
                    beans.add(bean);
                }
                pav_view.setData(beans);
            }
        });
        component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(maxSelection);
        component.componentOption().editMultipleComponentOption().setMaxEditImageCount(maxSelection);

        component.componentOption().cameraOption().setSaveToAlbum(true);
        component.componentOption().cameraOption().setSaveToTemp(false);

        component.setAutoDismissWhenCompleted(true).showComponent();
    }

    /**
     * Only initiativeKeyHide is read, in the keyboard listener. Both flags are cleared after every
     * keyboard event.
     */
    private boolean initiativeKeyHide;
    private boolean initiativeKeyShow;
    KeyboardListenRelativeLayout kLayout;
    /**
     * Rationale flags for the permission flow. onClickValue is captured on button tap and
     * onRequestValue after the system answer. Both start true, so the failure alert cannot show
     * until a tap has recorded a real value.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;
}
