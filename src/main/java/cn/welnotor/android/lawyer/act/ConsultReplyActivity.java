/*
 * Screen where a lawyer writes a reply to a consultation, using typed text, a recorded voice clip
 * with optional speech-to-text into the same box, up to nine pictures and one video. Input from
 * the picture picker, the video grid screen and the recorder lands in publishImg,
 * videoFile/videoPic and the RecordView. The text watcher and the adapter keep the submit and
 * picture buttons in step with that state. reply() gathers all of it into form parameters plus a
 * file map and uploads them in one request; on success it sets RESULT_OK and closes, so the caller
 * that used invoke() can refresh. The voice popup must be built by initPopWindow before toWord
 * shows it.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ImageGridFragment;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.optimize.customview.VoiceToWordPopView;
import cn.welnotor.android.oneservice.view.RecordView;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

/**
 * 评论回复
 */
public class ConsultReplyActivity extends BaseTitleActivity {
    private LinearLayout llRoot;
    private EditText etTv;
    private TextView neirongLength;
    private RecyclerView rvImg;
    private TextView tvPic;
    private TextView tvVid;
    private FrameLayout flVideo;
    private ImageView ivVid;
    private ArrayList<String> publishImg = new ArrayList<>();
    private ImageView topicDeleteIv;
    /**
     * Path of a JPEG saved from the chosen video's first frame by setFirstFrameDrawable. reply()
     * sends a video only when both this and videoFile are set.
     */
    private String videoPic;
    private String videoFile;
    private InnerAdapter imgAdapter;
    private static final int REQUEST_PHOTO = 100;
    String consultId;
    /**
     * Id of the reply being answered, read from the intent with a default of 0. Any value that is
     * not positive makes reply() post a direct reply to the consultation.
     */
    long replyId;
    private LinearLayout llVoiceToText;
    private RecordView rvRv;
    private TextView rvSubmit;
    VoiceToWordPopView popView;

    /**
     * Uses request code 0. The caller's onActivityResult receives RESULT_OK once a reply has been
     * posted.
     */
    public static void invoke(Activity act, String title, String consultId, long replyId) {
        Intent intent = new Intent(act, ConsultReplyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("consultId", consultId);
        intent.putExtra("replyId", replyId);
        act.startActivityForResult(intent, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_consult_reply);
        setTitleText("" + getIntent().getStringExtra("title"));
        init();
    }

    private void init() {
        consultId = getIntent().getStringExtra("consultId");
        replyId = getIntent().getLongExtra("replyId", 0);
        llRoot = findViewById(R.id.llRoot);
        etTv = findViewById(R.id.crv_tv);
        tvPic = findViewById(R.id.tvPic);
        tvVid = findViewById(R.id.tvVid);
        neirongLength = findViewById(R.id.neirong_length);
        rvImg = findViewById(R.id.rvImg);
        flVideo = findViewById(R.id.flVideo);
        ivVid = findViewById(R.id.ivVid);
        topicDeleteIv = findViewById(R.id.topic_delete_iv);
        llVoiceToText = (LinearLayout) findViewById(R.id.llVoiceToText);
        rvRv = (RecordView) findViewById(R.id.rv_rv);
        rvSubmit = (TextView) findViewById(R.id.rv_submit);
        // The recorder uploads and deletes clips itself through these URLs. reply() later reads
        // only the stored key, the record time and the transcription from it.
        rvRv.setUpLoadAndRemoveUrl(UrlConstant.URL_CONSULT_SUBMIT_PHONE_AUDIO, UrlConstant.URL_CONSULT_DETEL_PHONE_AUDIO);
        rvRv.setTimeDuration(180);
        rvRv.setSubmitBac(rvSubmit, etTv);
        llVoiceToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused afterwards; it has to exist
                // before toWord calls showUp on it.
                initPopWindow(ConsultReplyActivity.this, etTv);
                toWord(ConsultReplyActivity.this, rvRv);
            }
        });
        rvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reply();
            }
        });
        etTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the typed length against 5000, e.g. 12 characters gives
                // "12/5000". The submit button is selected when there is text or a recording with
                // a nonzero time.
                neirongLength.setText(s.length() + "/5000");
                if (s.length() > 0 || rvRv.getRecordTime() > 0) {
                    rvSubmit.setSelected(true);
                } else {
                    rvSubmit.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initImgVideo();
    }

    private void initImgVideo() {
        flVideo.setVisibility(View.GONE);
        rvImg.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        imgAdapter = new InnerAdapter();
        rvImg.setLayoutManager(llm);
        rvImg.setAdapter(imgAdapter);
        rvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5dp on each side of every thumbnail, so neighbouring images sit 10dp apart.
                outRect.left = DensityUtil.dp2px(ConsultReplyActivity.this, 5);
                outRect.right = DensityUtil.dp2px(ConsultReplyActivity.this, 5);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        tvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the picker for the slots left out of 9 images.
                showTuSdk(9 - publishImg.size());
            }
        });
        tvVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SDPATH = FileUtils.SDPATH;
                // The grid screen reports back through onActivityResult with result code 888 for a
                // video or 889 for a single picture.
                ImageGridFragment.invoke(ConsultReplyActivity.this);
            }
        });
        // Tapping the video thumbnail drops the chosen video and re-enables the video button.
        // videoPic keeps its value, but reply() ignores it while videoFile is null.
        ivVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvVid.setEnabled(true);
                flVideo.setVisibility(View.GONE);
                videoFile = null;
            }
        });
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("intent_selected_picture");
            if (photos != null && photos.size() > 0) {
                publishImg.addAll(photos);
                rvImg.setVisibility(View.VISIBLE);
                imgAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 889 && data != null) {
            String filepath = data.getStringExtra("file");
            publishImg.add("file://" + filepath);
            rvImg.setVisibility(View.VISIBLE);
            imgAdapter.notifyDataSetChanged();
        } else if (resultCode == 888 && data != null) {
            videoFile = data.getStringExtra("file");
            setFirstFrameDrawable(videoFile);
            tvVid.setEnabled(false);
        }
    }

    /**
     * Lists the pictures followed by one add tile while fewer than 9 are chosen, and drops the add
     * tile at 9. E.g. 3 pictures give 4 items: positions 0-2 show images and position 3 is the add
     * tile.
     */
    public class InnerAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemCount() {
            if (publishImg.size() >= 9)
                return publishImg.size();
            else
                return publishImg.size() + 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(ConsultReplyActivity.this, R.layout.item_dynamic_img, null);
            return new Holder(inflate);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.topicDeleteIv.setVisibility(View.VISIBLE);
            String url;
            // The view tag records whether a tap adds or deletes. Binding also toggles the picture
            // button, disabling it once 9 pictures fill the list.
            if (publishImg.size() == 9) {
                url = publishImg.get(position);
                holder.iv.setTag("删除");
                tvPic.setEnabled(false);
            } else {
                tvPic.setEnabled(true);
                if (position == publishImg.size()) {
                    // The add tile loads a drawable resource and hides its delete badge.
                    url = "drawable://2131234133";
                    holder.iv.setTag("添加");
                    holder.topicDeleteIv.setVisibility(View.GONE);
                } else {
                    url = publishImg.get(position);
                    holder.iv.setTag("删除");
                }
            }

            GlideApp.with(ConsultReplyActivity.this).load(url).into(holder.iv);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("添加".equals(v.getTag())) {
                        showTuSdk(9 - publishImg.size());
                    } else {
                        // Removes the bound picture and rebinds every item so the add tile can
                        // reappear. The strip is hidden once the list is empty.
                        publishImg.remove(position);
                        imgAdapter.notifyDataSetChanged();
                        if (publishImg.size() <= 0)
                            rvImg.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private RelativeLayout dynamicReportPic;
        private ImageView iv;
        private ImageView topicDeleteIv;

        public Holder(View view) {
            super(view);
            dynamicReportPic = view.findViewById(R.id.dynamic_report_pic);
            iv = view.findViewById(R.id.iv);
            topicDeleteIv = view.findViewById(R.id.topic_delete_iv);
        }
    }

    private void showKeyBorad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //立即显示键盘
        imm.showSoftInput(etTv, InputMethodManager.SHOW_FORCED);
        //强制显示或隐藏键盘
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 语音转文字
     */
    public void toWord(Activity activity, View parent) {
        // If the permission check does not pass, nothing is shown. Otherwise the popup is anchored
        // to the record view and the window is dimmed to 70% opacity, which the popup's dismiss
        // listener restores.
        if (!PermissionCheckUtil.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO})) {
            return;
        }
        popView.showUp(parent);
        //改变透明度
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);

    }

    private void initPopWindow(final Activity activity, final EditText editText) {
        if (popView == null) {
            popView = new VoiceToWordPopView(activity);
            // Each recognised chunk is appended to the current text, and the cursor moves to the
            // end. A chunk that would push the text past 5000 characters is dropped whole, e.g.
            // 4990 existing characters plus a 20-character result leaves the text unchanged.
            popView.getVoiceToWord().setResultCallBack(new IRecognizedResult() {
                @Override
                public void onResult(String result) {
                    try {
                        String oldMsg = editText.getText().toString().toString();
                        String newMsg = oldMsg + result;
                        if (newMsg.length() <= 5000) {
                            editText.setText(newMsg);
                            editText.setSelection(newMsg.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClearClick() {

                }
            });
            popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets the recogniser and restores the full opacity that toWord lowered.
                    popView.reSetVoice();
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.alpha = 1f;
                    activity.getWindow().setAttributes(attributes);
                }
            });
        }
    }

    private void reply() {
        // Without a login, a toast is shown and nothing is sent; when the toast is cancelled, the
        // login screen opens.
        if (!LoginManager.getInstance().isLogin()) {
            showToast("请登录", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(ConsultReplyActivity.this, LoginActivity.class);
                    startActivityForResult(intent,0);
                }
            });
            return;
        }

        String content = etTv.getText().toString();

        // Either an uploaded clip key or typed text is required. Pictures or a video alone are not
        // enough.
        if (TextUtils.isEmpty(rvRv.getfilesKey()) && TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("consultId", consultId);
        params.put("clientId", "1");

        // A positive replyId answers an existing reply, sending its id with replyType "1".
        // Otherwise replyType "0" posts a direct reply to the consultation.
        if (replyId > 0) {
            params.put("id", replyId);
            params.put("replyType", "1");
        } else {
            params.put("replyType", "0");
        }
        params.put("anonym", "1");
        params.put("ipDisable", "0");

        // csType "2" and the audio fields are added only when the recorder holds a clip key. The
        // transcription is sent whenever it is non-empty, on its own check.
        if (!TextUtils.isEmpty(rvRv.getfilesKey())) {
            params.put("csType", "2");
            params.put("audioPath", rvRv.getfilesKey());
            params.put("audioLength", rvRv.getRecordTime());
        }
        if (!TextUtils.isEmpty(rvRv.getaudiotocontent())) {
            params.put("audiotocontent", rvRv.getaudiotocontent());
        }
        params.put("content", content);
        // The loading indicator is cleared in both upload callbacks.
        showLoading();
        ArrayList<String> photos = new ArrayList<String>();
        for (String path : publishImg) {
            if (path.startsWith("file://"))
                path = path.substring(7);
            photos.add(path);
        }

        Map<String, Object> files = new HashMap<>();

        if (photos.size() > 0) {
            files.put("photos", photos);
        }
        ArrayList<String> videos = new ArrayList<String>();


        // The video is sent as a two-item list, cover image first and then the video file, and
        // only after the first-frame extraction has set videoPic.
        if (videoFile != null && videoPic != null) {
            videos.add(videoPic);
            videos.add(videoFile);
            files.put("files", videos);
        }

        // Both callbacks post their UI work through runOnUiThread before they touch any views.
        HttpRequestUtil.upLoadFiles(UrlConstant.URL_DELETE_COUSULT_REPLY, params, files, String.class, new UIHandler() {
            @Override
            public void onError(final Result result) {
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
                        cancelLoading();
                        // The data field selects the outcome. "-2" opens mobile verification,
                        // "noLimit" shows a qualification refusal, and anything else counts as
                        // success: the message is shown, RESULT_OK is set and the screen closes.
                        if (result.getData().equals("-2")) {
                            IntentUtil.startMobileAuthActivity(ConsultReplyActivity.this);
                        } else if (result.getData().equals("noLimit")) {
                            showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                        } else {
                            showToast("" + result.getMsg());
                            setResult(RESULT_OK);
                            finish();

                        }
                    }
                });

            }
        });
    }

    /**
     * Runs on a new thread while MediaMetadataRetriever decodes the file. The first frame is saved
     * as a timestamp-named JPEG into videoPic and then shown in the video box. Any exception shows
     * a toast, clears videoFile and re-enables the video button so that another video can be
     * picked.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Log.d("", "video_url = " + url);
                    media.setDataSource(url);
                    Bitmap bitmap = media.getFrameAtTime();
                    videoPic = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_video_article_tmp.jpg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            flVideo.setVisibility(View.VISIBLE);
                            GlideApp.with(ConsultReplyActivity.this).load("file://" + videoPic).into(ivVid);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("无法支持该视频");
                            videoFile = null;
                            tvVid.setEnabled(true);
                        }
                    });

                }
            }
        }).start();

    }

    public void showTuSdk(int max) {
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(ConsultReplyActivity.this, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment) {
                for (ImageSqlInfo sqlInfo : result.images) {
                    LDebug.o(ConsultReplyActivity.this, "Tusdk path =" + sqlInfo.path);
                    publishImg.add("file://" + sqlInfo.path);
                }
                rvImg.setVisibility(View.VISIBLE);
                imgAdapter.notifyDataSetChanged();
            }
        });
        component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(max);
        component.componentOption().editMultipleComponentOption().setMaxEditImageCount(max);
        component.componentOption().cameraOption().setSaveToAlbum(true);
        component.componentOption().cameraOption().setSaveToTemp(false);
        component.setAutoDismissWhenCompleted(true).showComponent();
    }

    public interface ConsultFinshListener {
        void commentOrAnswer(boolean update);

        void consultListener(boolean imgFile, boolean video, String filePath, long time, String content, String url);
    }
}
