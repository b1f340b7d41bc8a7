/*
 * Runs the screen where a user writes and publishes an article: title, body text with emoji, and
 * up to 9 combined images and videos. Media come from a TuSdk picker or a video recorder and build
 * up in the shared `beans` list. The video route goes through a background first-frame grab. The
 * category pop-ups, the source pop-up and the channel picker fill fields that `requestPublish` and
 * `articlePreview` read when they build their parameter maps; both hand the file list to
 * `ImageUtil.compressImgs` and upload from the handler it receives. Drafts of the title and body
 * are written to `SharedPreferenceManager` on a timer and on Save, restored in `onCreate`, and
 * blanked after a successful publish.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.TimerUtil;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * Owns the keyboard/emoji panel state machine, and the draft, media and classification state that
 * `requestPublish` and `articlePreview` send. It overrides `finish` so that leaving with unsaved
 * input asks for confirmation first.
 */
public class PublishArticleActivity extends BaseTitleActivity implements View.OnClickListener {

    private FrameLayout flVideo;
    private PhotoAndVideoShowView pav_view;
    private ImageView ivVid;
    /**
     * Holds the channel list parsed by `parseData` from the channel-list request. It stays null
     * until that request succeeds, and the picker in `showCategory` reads it.
     */
    ArrayList<ChannelEntity> chanelBean;
    private EditText et;
    private EditText etTitle;
    private TextView tvCount;
    private TextView tvSelectC;
    private ImageView ivSmile;
    private ImageView ivImg;
    private LinearLayout llPannel;
    private RelativeLayout rlChannelPan;
    private LinearLayout llPannel1;
    private ImageView ivSmile1;
    private ImageView ivKB;
    private ImageView ivToDown;
    private ImageView ivImg1;
    private EmojiBoard inputEmoji;
    private TextView lawViewpoint;
    private TextView originalArticle;
    private TextView tvPreview;
    private TextView tvSave;
    private TextView tv5, tx_video, tx_video2;
    private TextView tv_back, tv_right;
    private static final int REQUEST_PHOTO = 100;
    /**
     * `id1` is the channel chosen in `showCategory`, and 0 means none, which `requestPublish`
     * rejects. Each of the three ids goes into the request as `level1`..`level3` only when it is
     * nonzero.
     */
    private long id1, id2, id3;
    // 视频和封面
    private String videoFile;
    // 视频和封面的图片
    private String videoPic;
    // 视频地址云端
    private String videourl, imageurl;
    //时间
    private String timespan;
    // 文章类别 1.律师观点 2.项目案例
    private int subordinateColumns = 1;
    // 1.原创文章 2.转载自 3.摘录自
    private int sourcesType = 1;
    /**
     * Sent unchanged as `publishChannel` by both the publish and the preview requests.
     */
    private final int publishChannel = 2;

    /**
     * Shown label of the source. The default matches `sourcesType` 1; for types 2 and 3,
     * `showPopArticleOriginal` replaces it with the text the user typed.
     */
    private String source = "原创文章";

    /**
     * `SharedPreferences` keys for the draft title and body, shared by the autosave timer, the
     * Save button, the restore in `countSaveCon` and the clearing after publish.
     */
    final String key_article_title = "article_title";
    final String key_article_content = "article_content";

    /**
     * Decides whether to send the user to system settings after a permission request fails.
     * `onClickValue` (rationale flag before the request) and `onRequestValue` (after) are
     * compared. For example, before false, after false, not granted: the tip shows. First-time
     * denial goes before false, after true: no tip. Before true, after false: the outer condition
     * is false, so no tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // This must be read after the system dialog closes, because the outer condition
            // compares it with the flag captured at click time.
            onRequestValue =ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            LDebug.o(this," onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale" +
                    "(getActivity(), permissions[0]) = " +  permissions[0] + " = " + onRequestValue);
            boolean mAllPermissionsGranted = PermissionXUtil.checkPermissions(this,permissions);
            if (!(onClickValue && !onRequestValue) && !mAllPermissionsGranted ){
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    //提示 打开权限设置
                    String permissionTips = "";
                    // The request code picks which permission tip resource to show; an unknown
                    // code leaves the tip empty. The media buttons on this screen request with
                    // code 254.
                    if (requestCode == 255) {
                        permissionTips = getResources().getString(R.string.tips_permission_CAMERA);
                    } else if (requestCode == 254) {
                        permissionTips = getResources().getString(R.string.tips_permission_STORAGE);
                    } else if (requestCode == 253) {
                        permissionTips = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                    } else if (requestCode == 256) {
                        permissionTips = getResources().getString(R.string.tips_permission_CAMERA_STORAGE);
                    } else if (requestCode == 257) {
                        permissionTips = getResources().getString(R.string.tips_permission_RECORD_AUDIO);
                    }
                    PermissionXUtil.showRequestPermissionFailedAlter(this, permissionTips);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the views and wires every listener, then sets up the recommendation-standard link. It
     * starts the channel-list request, restores the saved draft and schedules the autosave, and
     * registers the callback that turns a recorded video path into a media entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in `kLayout` so the panel methods can invalidate it, and so its
        // keyboard callbacks drive the bottom panels.
        setContentView(kLayout = (KeyboardListenRelativeLayout) View.inflate(this, R.layout.activity_publish_article, null));
        kLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -3: 键盘弹出，-2: 键盘收起
                if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW) {
                    showKeyboardAboveView();
                } else if (state == KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE) {
                    //键盘退出！
                    if (!initiativeKeyHide) {
                        defaultPan();
                    }
                }
                // Both flags are one-shot and cleared after every keyboard state change, so a
                // later hide the activity did not start is handled as external.
                initiativeKeyHide = false;
                initiativeKeyShow = false;
            }
        });
        et = (EditText) findViewById(R.id.et);
        etTitle = (EditText) findViewById(R.id.etTitle);
        tvCount = (TextView) findViewById(R.id.tvCount);
        ivSmile = (ImageView) findViewById(R.id.ivSmile);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        llPannel = (LinearLayout) findViewById(R.id.llPannel);

        llPannel1 = (LinearLayout) findViewById(R.id.llPannel1);
        rlChannelPan = (RelativeLayout) findViewById(R.id.rlChannelPan);
        ivSmile1 = (ImageView) findViewById(R.id.ivSmile1);
        ivKB = (ImageView) findViewById(R.id.ivKB);
        ivToDown = (ImageView) findViewById(R.id.ivToDown);
        ivImg1 = (ImageView) findViewById(R.id.ivImg1);

        inputEmoji = (EmojiBoard) findViewById(R.id.inputEmoji);
        lawViewpoint = (TextView) findViewById(R.id.lawViewpoint);
        originalArticle = (TextView) findViewById(R.id.originalArticle);
        tvSelectC = (TextView) findViewById(R.id.tvSelectC);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tv5 = (TextView) findViewById(R.id.tv5);
        tx_video = (TextView) findViewById(R.id.tx_video);
        tx_video2 = (TextView) findViewById(R.id.tx_video2);
        flVideo = (FrameLayout) findViewById(R.id.flVideo);
        ivVid = (ImageView) findViewById(R.id.ivVid);
        pav_view = (PhotoAndVideoShowView) findViewById(R.id.pav_view);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tx_video.setOnClickListener(this);
        ivVid.setOnClickListener(this);
        tx_video2.setOnClickListener(this);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublish();
            }
        });
        llPannel1.setVisibility(View.GONE);
        inputEmoji.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        initClick();

        // Makes only the six characters of the recommendation-standard phrase clickable and blue
        // without underline; clicking them opens a dialog that lists the standards.
        SpannableString spannableString1 = new SpannableString(
                "该文章如果符合本平台“文章推荐标准”，将被推荐到“示例网站”--“法律专题”栏目中。请您选择本文所属的“法律专题”栏目分类：");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
                getResources().getColor(R.color.blue_apply));
        // The phrase is six characters long, which is why the span below ends at `index + 6`.
        int index = spannableString1.toString().indexOf("文章推荐标准");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                log("点击了----");
                DialogUtil.showOneBtnConfirm(PublishArticleActivity.this, "文章推荐标准",
                        "1、文章字数应在800字以上。\n2、文章应为原创，经过软件检测原创度须高于70%。\n3、文章内容应与法律直接相关。\n4、文章内容不应违反法律法规及平台规则。\n具体推荐结果以本平台编辑人员的审核为准。", null);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_apply));
                ds.setUnderlineText(false);
            }
        };
        spannableString1.setSpan(clickSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv5.setText(spannableString1);
        tv5.setMovementMethod(LinkMovementMethod.getInstance());//接入事件，不然点击不会有任何反应
        tv5.setHighlightColor(Color.TRANSPARENT); //设置高亮色为透明，要不然点击span的时候自带了背景颜色，会看不清事件反馈

        // Asynchronous; until it succeeds `chanelBean` is null, so the channel picker has nothing
        // to show.
        requestChanelData();


        // Restores any saved draft into the fields before the autosave can overwrite the stored
        // values.
        countSaveCon();
        // The callback records the path in `videoFile` before building the thumbnail, because
        // `setFirstFrameDrawable` reads that field when it creates the media entry.
        setVideopathListener(new getVideoListener() {
            @Override
            public void getvoidepath(String videoPath) {
                videoFile = videoPath;
                setFirstFrameDrawable(videoPath);
            }
        });
    }


    /**
     * Static, so every instance shares it and it holds the callback from the most recently created
     * activity.
     */
    public static getVideoListener listener;

    public void setVideopathListener(getVideoListener listeners) {
        listener = listeners;
    }


    /**
     * Starts the `TimerUtil` singleton that `countSaveCon` registers its autosave tick with.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TimerUtil.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads the saved title and body when present (null means nothing was stored). It then
     * registers a `TimerUtil` callback with an interval argument of 30*1000, i.e. 30 000 ms. Each
     * tick writes both fields to the same keys the Save button uses, overwriting any earlier
     * draft, including with empty text.
     */
    private void countSaveCon() {
        //恢复已保存的标题和内容
        if (SharedPreferenceManager.getInstance().getString(key_article_title) != null) {
            etTitle.setText(SharedPreferenceManager.getInstance().getString(key_article_title));
        }
        if (SharedPreferenceManager.getInstance().getString(key_article_content) != null) {
            et.setText(SharedPreferenceManager.getInstance().getString(key_article_content));
        }
        //定时保存标题和内容
        TimerUtil.getInstance().addTime(30*1000, new TimerUtil.OnCountDownTimer() {
            @Override
            public void onTick() {
                SharedPreferenceManager.getInstance().putString(key_article_title, etTitle.getText().toString());
                SharedPreferenceManager.getInstance().putString(key_article_content, et.getText().toString());
            }
        });
    }

    /**
     * Wires the input widgets. The four emoji and image buttons share three flows: emoji panel,
     * media picker with the 9-item cap, and keyboard. It also wires the live character counter,
     * the emoji insertion, the classification pop-ups, preview, and manual save.
     */
    private void initClick() {
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus on the body re-enables the emoji and image buttons, which
                // `focusTitle` disables.
                if (hasFocus) {
                    focusContent();
                }
            }
        });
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
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images and videos share one cap of 9 items in `beans`; at 9 the picker is not
                // opened at all.
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                } else {
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Captured before any request, for comparison with the value read in
                    // `onRequestPermissionsResult`.
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishArticleActivity.this, permission[0]);
                    LDebug.o(PublishArticleActivity.this," onClick ActivityCompat.shouldShowRequestPermissionRationale" +
                                    "(getActivity(), permissions[0]) = " + permission[0]
                            + " = " + onClickValue);
                    boolean mAllPermissionsGranted = PermissionXUtil.checkPermissions(PublishArticleActivity.this,permission);
                    if (mAllPermissionsGranted) {
                        // Asks only for the remaining room, e.g. 3 items already added gives a
                        // maximum of 6.
                        showTuSdk(9 - beans.size());
                    } else {
                        DialogBoxUtil.showTipsTopside(PublishArticleActivity.this,
                                "存储和访问媒体文件权限说明：发布文章页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使文章页面展现图片、视频。");
                        // Request code 254 selects the storage tip if `onRequestPermissionsResult`
                        // needs to point the user to settings.
                        PermissionXUtil.requestPermissions(PublishArticleActivity.this,
                                permission, 254);
                    }

                }
            }
        });
        ivImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as `ivImg`, but this button lives in the keyboard-time panel, so the
                // panels return to their default layout first.
                defaultPan();
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                } else {
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(PublishArticleActivity.this, permission[0]);
                    LDebug.o(PublishArticleActivity.this," onClick ActivityCompat.shouldShowRequestPermissionRationale" +
                            "(getActivity(), permissions[0]) = " + permission[0]
                            + " = " + onClickValue);
                    boolean mAllPermissionsGranted = PermissionXUtil.checkPermissions(PublishArticleActivity.this,permission);
                    if (mAllPermissionsGranted) {
                        showTuSdk(9 - beans.size());
                    } else {
                        DialogBoxUtil.showTipsTopside(PublishArticleActivity.this,
                                "存储和访问媒体文件权限说明：发布文章页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使文章页面展现图片、视频。");
                        PermissionXUtil.requestPermissions(PublishArticleActivity.this,
                                permission, 254);
                    }
                }
            }
        });
        ivKB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Display only; the shown code does not enforce 50000, while publishing requires
                // at least 200 characters.
                tvCount.setText(s.length() + "/50000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // "/DEL" acts as a backspace by sending a delete key event to the body; any other value is
        // inserted at the cursor.
        inputEmoji.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String cont) {
                if (cont.equals("/DEL")) {
                    et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    et.getText().insert(et.getSelectionStart(), cont);
                }
            }
        });
        tvSelectC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory();
            }
        });
        originalArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopArticleOriginal();
            }
        });
        lawViewpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopArticleCategory();
            }
        });
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articlePreview();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes to the same keys as the autosave timer, so the next tick replaces this
                // with whatever the fields hold then.
                SharedPreferenceManager.getInstance().putString(key_article_title, etTitle.getText().toString());
                SharedPreferenceManager.getInstance().putString(key_article_content, et.getText().toString());
                showToast("保存成功");
            }
        });
    }

    /**
     * Only the video-recorder result changes state: its "file" extra becomes `videoFile` and goes
     * through the first-frame step, which adds it to `beans`. This branch checks the result code,
     * not the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && data != null) {
            ArrayList<String> photos = data
                    .getStringArrayListExtra("intent_selected_picture");
            if (photos != null && photos.size() > 0) {
            }
        }
        if (resultCode == VideoRecoderActivity.RESULT_VIDEO) {
            if (data != null) {
                videoFile = data.getStringExtra("file"); //得到新Activity 关闭后返回的数据
                setFirstFrameDrawable(videoFile);
            }
        }

    }

    @Override
    public void finish() {
        // Closes at once only when title, body and media list are all empty; any content leads to
        // the confirmation dialog.
        if (TextUtils.isEmpty(etTitle.getText().toString()) && TextUtils.isEmpty(et.getText().toString()) && beans.size() <= 0) {
            super.finish();
        } else {
            DialogUtil.showTwoBtnConfirm(PublishArticleActivity.this, "内容尚未发表，是否确定取消？", "关闭", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.cancel();
                    // The dialog reports which button was pressed through the view tag; only "确定"
                    // closes the screen. `super.finish` skips this check, so the dialog cannot
                    // reopen.
                    if ("确定".equals(v.getTag())) {
                        PublishArticleActivity.super.finish();
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        log("onBackPressed");
        // Back first collapses an open emoji board. Otherwise the default handling ends in the
        // overridden `finish`, which may ask for confirmation.
        if (inputEmoji.getVisibility() == View.VISIBLE) {
            defaultPan();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Disables the emoji and image buttons in both panels; `focusContent` enables them again.
     */
    private void focusTitle() {
        ivSmile.setEnabled(false);
        ivSmile1.setEnabled(false);
        ivImg.setEnabled(false);
        ivImg1.setEnabled(false);
    }

    private void focusContent() {
        ivSmile.setEnabled(true);
        ivSmile1.setEnabled(true);
        ivImg.setEnabled(true);
        ivImg1.setEnabled(true);
    }

    /**
     * Resting layout: main toolbar and channel section visible, keyboard-time toolbar and emoji
     * board hidden.
     */
    private void defaultPan() {
        llPannel.setVisibility(View.VISIBLE);
        llPannel1.setVisibility(View.GONE);
        inputEmoji.setVisibility(View.GONE);
        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        rlChannelPan.setVisibility(View.VISIBLE);

        kLayout.invalidate();
    }

    /**
     * Swaps the keyboard for the emoji board. `initiativeKeyHide` is set before the keyboard is
     * hidden, so the resulting HIDE callback does not reset the panels with `defaultPan`.
     */
    private void showEmojiPan() {
        ViewUtils.setVisibilityFromBottom(inputEmoji, View.VISIBLE);
        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);

        ivSmile1.setVisibility(View.GONE);
        ivKB.setVisibility(View.VISIBLE);
        rlChannelPan.setVisibility(View.GONE);

        kLayout.invalidate();
        initiativeKeyHide = true;
        initiativeKeyShow = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Set when the activity itself shows or hides the keyboard, and cleared by the keyboard
     * listener after each state change.
     */
    private boolean initiativeKeyShow;
    private boolean initiativeKeyHide;

    /**
     * Called on the keyboard SHOW callback; shows the compact toolbar above the keyboard and hides
     * the emoji board and the channel section.
     */
    public void showKeyboardAboveView() {
        inputEmoji.setVisibility(View.GONE);
        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);

        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        rlChannelPan.setVisibility(View.GONE);

        kLayout.invalidate();
    }

    /**
     * Opens the keyboard on the body from the emoji board, and lays out the panels directly
     * without waiting for the SHOW callback.
     */
    public void showKeyboard() {
        inputEmoji.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);

        llPannel.setVisibility(View.GONE);
        llPannel1.setVisibility(View.VISIBLE);

        ivSmile1.setVisibility(View.VISIBLE);
        ivKB.setVisibility(View.GONE);
        rlChannelPan.setVisibility(View.GONE);
        initiativeKeyShow = true;
        initiativeKeyHide = false;
    }

    /**
     * Collapse button: hides the keyboard and restores the default panels. The flag keeps the
     * following HIDE callback from redoing the layout.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘

        llPannel.setVisibility(View.VISIBLE);
        rlChannelPan.setVisibility(View.VISIBLE);

        llPannel1.setVisibility(View.GONE);
        inputEmoji.setVisibility(View.GONE);

        initiativeKeyHide = true;
        initiativeKeyShow = false;
    }

    KeyboardListenRelativeLayout kLayout;


    /**
     * Rationale flags read by `onRequestPermissionsResult`; see the trace there.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;


    /**
     * Handles the two record-video buttons (same 9-item cap and storage check as the image
     * buttons) and the remove-video control.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_video:
            case R.id.tx_video2:
//视频录制
                if (beans.size() >= 9) {
                    showToast("您上传的图片和视频总计不得超过9个");
                } else {
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permission[0]);
                    LDebug.o(this," onClick ActivityCompat.shouldShowRequestPermissionRationale" +
                            "(getActivity(), permissions[0]) = " + permission[0] + " = " + onClickValue);
                    boolean mAllPermissionsGranted = PermissionXUtil.checkPermissions(PublishArticleActivity.this, permission);
                    if (mAllPermissionsGranted) {
                        // Reached only when both storage permissions are already granted.
                        VideoRecoderActivity.invoke2(PublishArticleActivity.this);
                    } else {
                        DialogBoxUtil.showTipsTopside(PublishArticleActivity.this,
                                "存储和访问媒体文件权限说明：发布文章页面上传图片、视频功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片、视频上传到服务器从而使文章页面展现图片、视频。");
                        PermissionXUtil.requestPermissions(PublishArticleActivity.this,
                                permission, 254);
                    }
                }
                break;
            case R.id.ivVid:
//取消该视频
                videoFile = null;
                // Clears the recorded path and hides the video frame; entries already added to
                // `beans` are not touched here.
                flVideo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Bottom pop-up for the source. On OK, the checked radio sets the label, `source` and
     * `sourcesType`. "Reposted" and "excerpted" need a non-empty origin; when it is empty the
     * handler returns early and the pop-up stays open. If none is checked, OK just closes it.
     */
    public void showPopArticleOriginal() {
        View view = View.inflate(this, R.layout.pop_publish_article_original, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.showPopupWindowAnimationFronBottom(PublishArticleActivity.this, view, R.id.rlRoot, R.id.llContent);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        final RadioButton cb1 = (RadioButton) view.findViewById(R.id.cb1);
        final RadioButton cb2 = (RadioButton) view.findViewById(R.id.cb2);
        final EditText et2 = (EditText) view.findViewById(R.id.et2);
        final RadioButton cb3 = (RadioButton) view.findViewById(R.id.cb3);
        final EditText et3 = (EditText) view.findViewById(R.id.et3);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
            }
        });
        view.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb1.isChecked()) {
                    originalArticle.setText("原创文章");

                    source = "原创文章";
                    sourcesType = 1;
                } else if (cb2.isChecked()) {
                    if (TextUtils.isEmpty(et2.getText().toString())) {
                        showToast("请您填写文章出处");
                        return;
                    }
                    originalArticle.setText("转载自：" + et2.getText().toString());

                    // The typed origin alone becomes `source`; the prefix is only for the
                    // on-screen label.
                    source = et2.getText().toString() + "";
                    sourcesType = 2;
                } else if (cb3.isChecked()) {
                    if (TextUtils.isEmpty(et3.getText().toString())) {
                        showToast("请您填写文章出处");
                        return;
                    }
                    originalArticle.setText("摘录自：" + et3.getText().toString());

                    source = et3.getText().toString() + "";
                    sourcesType = 3;
                }
                pu.cancel();
            }
        });
    }

    /**
     * Bottom pop-up for the article category. The choice is applied in the cancel listener, so any
     * way of closing it updates the state.
     */
    public void showPopArticleCategory() {
        View view = View.inflate(this, R.layout.pop_publish_article_category, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.showPopupWindowAnimationFronBottom(PublishArticleActivity.this, view, R.id.rlRoot, R.id.llContent);
        final ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        final RadioButton cb1 = (RadioButton) view.findViewById(R.id.cb1);
        final RadioButton cb2 = (RadioButton) view.findViewById(R.id.cb2);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pu.cancel();
            }
        });
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
                // Any state other than cb1 checked maps to category 2, e.g. closing with nothing
                // checked gives label "项目案例" and `subordinateColumns` 2.
                lawViewpoint.setText(cb1.isChecked() ? "律师观点" : "项目案例");

                // 文章类别 1.律师观点 2.项目案例
                subordinateColumns = cb1.isChecked() ? 1 : 2;
            }
        });
    }

    /**
     * Validates the input, builds the form fields, turns `beans` into local file paths, and
     * uploads them. The upload starts only when `ImageUtil.compressImgs` delivers to the handler.
     * On success the draft is wiped and the screen closes with `RESULT_OK`.
     */
    public void requestPublish() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showConfirmDialog("", "请您填写标题", "知道了", null);
            return;
        }
        // Media alone passes this check, but the 200-character check below still applies to the
        // body.
        if (TextUtils.isEmpty(et.getText().toString()) && beans.size() <= 0) {
            showConfirmDialog("", "请您填写内容", "知道了", null);
            return;
        }
        // Checked before the length rule, so a user missing both sees the channel prompt first.
        if (id1 <= 0) {
            showConfirmDialog("", "请您勾选“法律专题”栏目分类", "知道了", null);
            return;
        }
        // Counts UTF-16 chars, so for example a 150-character body is rejected here even if images
        // are attached.
        if (et.getText().toString().length() < 200) {
            showConfirmDialog("", "请您填写正文，不少于200字", "知道了", null);
            return;
        }
        showLoading("发布中...");
        Map<String, String> params = new HashMap<>();
        params.put("userId", LoginManager.getInstance().getUserEntity().getId() + "");
        // 标题
        params.put("title", etTitle.getText().toString());
        // 文章内容
        params.put("content", et.getText().toString());
        params.put("status", "1");
        // 来源
        params.put("sources", source);
        // 1.原创文章 2.转载自 3.摘录自
        params.put("sourcesType", sourcesType + "");
        params.put("publishChannel", publishChannel + "");
        // Zero ids are left out of the form.
        if (id1 != 0) {
            params.put("level1", id1 + "");
        }
        if (id2 != 0) {
            params.put("level2", id2 + "");
        }
        if (id3 != 0) {
            params.put("level3", id3 + "");
        }
        // 文章类别 1.律师观点 2.项目案例
        params.put("subordinateColumns", subordinateColumns + "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        // The three video fields go in together, and only when `videourl` is non-empty.
        if (!TextUtils.isEmpty(videourl)) {
            params.put("videoUrl", videourl);
            params.put("fmImgUrl", imageurl);
            params.put("timespan", timespan);
        }

        // One path per `beans` entry, in order: videos use their video path, images their image
        // path.
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            String url = null;
            //视频文件
            if (beans.get(i).getVideoPath() != null) {
                url = beans.get(i).getVideoPath();
            } else {
                //图片文件
                try {
                    url = beans.get(i).getImgPath();
                    if (url.contains("file")) {
                        url = url.substring(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            files.add(url);
        }
        // Bound to the calling thread's looper. This method runs from a click on the main thread,
        // so `handleMessage` runs there too.
        Handler handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
                // Sends the form fields plus the paths in `files` under the multipart name
                // "files". The callbacks go back to the main thread to close the loading dialog
                // and show the message.
                HttpRequestUtil.upLoadFiles(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/publish", params, "files",
                        files, String.class, new UIHandler() {
                            @Override
                            public void onError(final Result rs) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoading();
                                        showToast(rs.getMsg());
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Result rs) throws Exception {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoading();
                                        // The reset happens only when the success toast is
                                        // dismissed. Clearing the stored draft stops a reopened
                                        // screen from restoring the published text.
                                        showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                etTitle.setText("");
                                                et.setText("");

                                                SharedPreferenceManager.getInstance().putString(key_article_title, "");
                                                SharedPreferenceManager.getInstance().putString(key_article_content, "");

                                                setResult(RESULT_OK);
                                                // Calls `super.finish` to skip the unsaved-content
                                                // confirmation, because `beans` still holds the
                                                // media.
                                                PublishArticleActivity.super.finish();
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        };
        // 压缩图片，完成后在 handler 中上传
        ImageUtil.compressImgs(files, FileUtils.SDPATH, handler);
    }

    /**
     * Builds almost the same form as `requestPublish`, but without the channel and length checks,
     * and adds the author name and avatar URL. It uploads to the preview endpoint and opens
     * `ArticlePreviewActivity` with the returned data.
     */
    public void articlePreview() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showConfirmDialog("", "请您填写标题", "知道了", null);
            return;
        }
        if (TextUtils.isEmpty(et.getText().toString()) && beans.size() <= 0) {
            showConfirmDialog("", "请您填写内容", "知道了", null);
            return;
        }
        showLoading("请求中...");
        Map<String, String> params = new HashMap<>();
        params.put("userId", LoginManager.getInstance().getUserEntity().getId() + "");
        // 标题
        params.put("title", etTitle.getText().toString());
        // 文章内容
        params.put("content", et.getText().toString());
        // Unlike publish, `sources` here is the displayed label, e.g. "转载自：" followed by the
        // origin, not the bare `source` field.
        params.put("status", "1");
        // 来源
        params.put("sources", originalArticle.getText().toString());
        // 1.原创文章 2.转载自 3.摘录自
        params.put("sourcesType", sourcesType + "");
        params.put("userName", LoginManager.getInstance().getUserEntity().getNickName() + "");
        // The avatar path is joined to the static-resource base URL by `UrlConstant.getMergedURL`.
        params.put("headPortrait", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                LoginManager.getInstance().getUserEntity().getHeadPortrait()));
        params.put("publishChannel", publishChannel + "");
        if (id1 != 0) {
            params.put("level1", id1 + "");
        }
        if (id2 != 0) {
            params.put("level2", id2 + "");
        }
        if (id3 != 0) {
            params.put("level3", id3 + "");
        }
        // 文章类别 1.律师观点 2.项目案例
        params.put("subordinateColumns", subordinateColumns + "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            String url = null;
            //视频文件
            if (beans.get(i).getVideoPath() != null) {
                url = beans.get(i).getVideoPath();
            } else {
                //图片文件
                try {
                    url = beans.get(i).getImgPath();
                    if (url.contains("file")) {
                        url = url.substring(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            files.add(url);
        }
        Handler handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
                // Uses the HTML-result upload helper; its success data is passed to the preview
                // screen as a string.
                HttpRequestUtil.upLoadFilesResultHtml(UrlConstant.BASE_DOMAIN_NAME_MAPP + "/apis" + "/api/lawyer/article/articlePreview", params, "files",
                        files, String.class, new UIHandler() {
                            @Override
                            public void onError(final Result rs) {
                                cancelLoading();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(rs.getMsg());
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Result rs) throws Exception {
                                cancelLoading();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Opens the preview without closing this screen, so
                                        // editing can continue after it.
                                        ArticlePreviewActivity.invoke(PublishArticleActivity.this, rs.getData().toString());
                                    }
                                });
                            }
                        });
            }
        };
        // 压缩图片，完成后在 handler 中上传
        ImageUtil.compressImgs(files, FileUtils.SDPATH, handler);
    }

    /**
     * Loads the channel list with an empty parameter map. On failure it shows the message and
     * calls the overridden `finish` when the toast is dismissed, which still asks for confirmation
     * if there is content.
     */
    private void requestChanelData() {
        showLoading();
        Map<String, String> requestParams = new HashMap<>();
        //调用请求
        HttpRequestUtil.stringRequestPost(UrlConstant.BASE_DOMAIN_NAME_NEWS_VERSION + "/article/channelList", new UIHandler<String>() {
            @Override
            public void onError(final Result<String> result) {
                cancelLoading();
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(final Result<String> result) throws Exception {
                // A parse error is swallowed, so loading is always cancelled; `parseData` catches
                // its own errors and returns an empty or partial list.
                try {
                    initJsonData(result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }
        }, HttpHelper.getRequestParams(requestParams));
    }


    /**
     * 解析获取栏目
     *
     * @param result result
     */
    private void initJsonData(String result) {
        chanelBean = parseData(result);
    }

    /**
     * Single-level picker over `chanelBean`; only the first index is used. An empty list yields an
     * empty label and `id1` 0, which publishing rejects.
     */
    private void showCategory() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    String tx = chanelBean.size() > 0 ? chanelBean.get(options1).getPickerViewText() : "";
                    id1 = chanelBean.size() > 0 ? chanelBean.get(options1).getId() : 0;
                    tvSelectC.setText(tx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setDividerColor(Color.GRAY)      // 设置分割线的颜色
                .setTextColorCenter(Color.BLACK)  // 设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Must run after the channel request succeeds; before that `chanelBean` is null.
        pvOptions.setPicker(chanelBean);
        pvOptions.show();
    }

    /**
     * Reads the array under "d" and maps each element to a `ChannelEntity` with Gson. On any
     * failure it returns the entries parsed so far, e.g. a bad third element yields a list of two.
     */
    public ArrayList<ChannelEntity> parseData(String json) {//Gson 解析
        ArrayList<ChannelEntity> detaildata = new ArrayList<ChannelEntity>();
        try {
            JSONObject jso = new JSONObject(json);
            JSONArray data = jso.getJSONArray("d");
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ChannelEntity entity = gson.fromJson(data.optJSONObject(i).toString(),
                        ChannelEntity.class);
                detaildata.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detaildata;
    }

    /**
     * Grabs a frame off the main thread, saves it as a JPEG named from the current millisecond
     * time plus a fixed suffix, then appends a media entry on the UI thread. The entry takes its
     * video path from the `videoFile` field, not `url`, so callers set that field first.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Log.d("", "video_url = " + url);
                    media.setDataSource(url);// 本地视频的路径
                    // With no time argument, `getFrameAtTime` lets the retriever choose a
                    // representative frame near the start.
                    Bitmap bitmap = media.getFrameAtTime();

                    videoPic = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_video_article_tmp.jpg");
                    // 将视频和首帧图片加入列表
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PavBean pavBean = new PavBean();
                            pavBean.setImgPath("file://" + videoPic);
                            pavBean.setVideoPath(videoFile);
                            beans.add(pavBean);
                            pav_view.setData(beans);
                        }
                    });
                } catch (Exception e) {
                    // Any failure reading the video or saving the frame adds no entry; it only
                    // shows an "unsupported video" toast.
                    e.printStackTrace();
                    // 在主线程提示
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
     * Looks up the three item views by id once, at creation.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private RelativeLayout dynamicReportPic;
        private ImageView iv;
        private ImageView topicDeleteIv;

        public Holder(View itemView) {
            super(itemView);
            dynamicReportPic = (RelativeLayout) itemView.findViewById(R.id.dynamic_report_pic);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            topicDeleteIv = (ImageView) itemView.findViewById(R.id.topic_delete_iv);
        }
    }

    /**
     * Ordered media list for the upload and for `pav_view`. Its size enforces the 9-item cap, and
     * a non-empty list makes `finish` ask for confirmation.
     */
    private List<PavBean> beans = new ArrayList<>();

    public  void showTuSdk(final int maxSelection) {
        TuSdkComponent.TuSdkComponentDelegate resultDelegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment) {
                for (ImageSqlInfo imageSqlInfo: result.images) {
                    PavBean pavBean = new PavBean();
                    pavBean.setImgPath("file://" + imageSqlInfo.path);
                    beans.add(pavBean);
                }
                pav_view.setData(beans);
            }
        };
        // 创建外部组件容器 - 传入 Activity
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(this, resultDelegate);
        component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(maxSelection);
        component.componentOption().editMultipleComponentOption().setMaxEditImageCount(maxSelection);
        // Camera shots are saved to the album rather than a temp location, so their paths stay
        // readable when the upload runs later.
        component.componentOption().cameraOption().setSaveToAlbum(true);
        component.componentOption().cameraOption().setSaveToTemp(false);
        // setAutoDismissWhenCompleted(true) - 组件完成后关闭组件
        component.setAutoDismissWhenCompleted(true)
                // showComponent - 显示组件
                .showComponent();

    }
}
