/*
 * A reply composer for a consultation that collects text of up to 5000 characters, a voice
 * recording, voice-to-text output, up to nine images and one video, then sends them as a multipart
 * upload. The constructors inflate the layout and bind views, and setData must run next because it
 * attaches every input listener and creates the image adapter. The host activity forwards picker
 * and recorder results to onResult, which fills the shared publishImg, videoFile and videoPic
 * fields. reply (or supplement) reads those fields into request params and files, and clears them
 * once the server reports success. The context must be a BaseActivity, and a
 * ConsultDetailsNewActivity for the permission buttons, because it is cast to both.
 */
package cn.welnotor.android.lawyer.consult;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ImageGridFragment;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.VideoRecoderActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.optimize.customview.VoiceToWordPopView;
import cn.welnotor.android.oneservice.utils.RefreshListener;
import cn.welnotor.android.oneservice.utils.getVideoListener;
import cn.welnotor.android.oneservice.view.RecordView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.permissionx.guolindev.PermissionX;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;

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
 * Compound view that inflates its own layout into itself; every action casts mcontext to an
 * activity type, so it must be hosted directly by such an activity and not by a wrapped context.
 */
public class ConsultReplyView2 extends LinearLayout {

    private LayoutInflater inflater;
    private View view;
    private EditText etTv;
    private TextView tvPic;
    private TextView tvVid;
    private RecyclerView rvImg;
    private FrameLayout flVideo;
    private ImageView ivVid;
    private LinearLayout llRoot;
    private TextView neirongLength;
    private ImageView topicDeleteIv;
    /**
     * Host callback run after a successful reply or supplement so the surrounding screen can
     * reload; it is set through refresh().
     */
    private RefreshListener listener;
    private RecordView rvRv;
    private TextView rvSubmit;
    /**选择图片和视频文件*/
    private static final int REQUEST_PHOTO = 100;

    /**
     * Image strip adapter; it is created only in initImgVideo, so onResult and the image editor
     * callback need setData to have run first.
     */
    private InnerAdapter ia;

    private ArrayList<String> publishImg = new ArrayList<>();
    /**
     * Local path of the single attached video; null means no video, and the video button is
     * disabled while one is set.
     */
    private String videoFile;
    /**
     * Saved thumbnail path for videoFile, written from the frame-extraction thread; a video is
     * only uploaded once both this and videoFile are non-null.
     */
    private String videoPic;
    private boolean isanonym;
    private LinearLayout llVoiceToText;
    /**
     * Voice-to-text popup, created lazily by initPopWindow and reused after that; toWord needs it
     * to be non-null.
     */
    VoiceToWordPopView popView;

    public ConsultReplyView2(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    public ConsultReplyView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public ConsultReplyView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init();
    }

    /**
     * Consultation the reply belongs to; it is sent as "consultId" and is set only by setData.
     */
    String consultId;
    /**
     * Positive value marks an answer to an existing reply (replyType "1" with this id); zero or
     * less sends a top-level reply (replyType "0").
     */
    long replyId;
    private Context mcontext;

    /**
     * Binds all child views once and registers the shared video-path callback; no click or text
     * listeners exist until setData runs.
     */
    private void init() {
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.layout_consult_reply_view2, this);
        llRoot = (LinearLayout)view.findViewById(R.id.llRoot);
        etTv = (EditText) view.findViewById(R.id.crv_tv);
        tvPic = (TextView) view.findViewById(R.id.tvPic);
        tvVid = (TextView) view.findViewById(R.id.tvVid);
        neirongLength = (TextView) view.findViewById(R.id.neirong_length);
        rvImg = (RecyclerView) view.findViewById(R.id.rvImg);
        flVideo = (FrameLayout) view.findViewById(R.id.flVideo);
        ivVid = (ImageView) view.findViewById(R.id.ivVid);
        topicDeleteIv = (ImageView) view.findViewById(R.id.topic_delete_iv);
        llVoiceToText = view.findViewById(R.id.llVoiceToText);
        rvRv = (RecordView) view.findViewById(R.id.rv_rv);
        rvSubmit = (TextView) view.findViewById(R.id.rv_submit);
        // Because listener2 is static, each new instance overwrites it, so a returned video path
        // reaches only the most recently initialised view, which then extracts its thumbnail.
        setVideopathListener(new getVideoListener() {//视频录制返回后获取视频路径

            @Override
            public void getvoidepath(String videpath) {
                videoFile = videpath;
                setFirstFrameDrawable(videoFile);
            }
        });
    }

    /**
     * Stores the callback invoked after a successful submit; if it is never set, the success path
     * has no listener to call.
     */
    public void refresh(RefreshListener l) {
        this.listener = l;
    }

    /**
     * Configures the recorder and attaches all input handlers for one consultation; call it once
     * after construction and before the user interacts.
     */
    public void setData(Activity mActivity, String consultId, long replyId) {
        this.consultId = consultId;
        this.replyId = replyId;
        rvRv.setUpLoadAndRemoveUrl(UrlConstant.URL_CONSULT_SUBMIT_PHONE_AUDIO,UrlConstant.URL_CONSULT_DETEL_PHONE_AUDIO);
        // Passes 180 (3*60) as the recording duration limit to RecordView.
        rvRv.setTimeDuration(3*60);
        rvRv.setSubmitBac(rvSubmit,etTv);//语音
        // Voice-to-text needs only the microphone; after the grant, the popup must be built before
        // it is shown, which is why initPopWindow precedes toWord.
        llVoiceToText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //PermissionX开启权限
                PermissionX.init((ConsultDetailsNewActivity)mcontext)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onForwardToSettings((ForwardScope,deniedList) ->{
                            ForwardScope.showForwardToSettingsDialog(deniedList,"您需要在设置中打开录音权限才能使用该功能","确定","取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            // Only a full grant opens the popup; a partial or denied result
                            // silently does nothing beyond PermissionX's own settings dialog.
                            if (allGranted){
                                initPopWindow((BaseActivity) mcontext,etTv);//点击语音转文字按钮
                                toWord((BaseActivity) mcontext,rvRv);//点击语音转文字按钮
                            };
                        });
            }
        });
        rvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reply();
            }
        });
        etTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counter shows current length over the fixed 5000 limit, e.g. typing "abc" shows
                // "3/5000".
                neirongLength.setText(charSequence.length() + "/" + 5000);
                // Submit looks active when there is text or a recording already exists; with an
                // empty box and a zero record time it is deselected.
                if (charSequence.length() > 0 || rvRv.getRecordTime() > 0) {
                    rvSubmit.setSelected(true);
                } else {
                    rvSubmit.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        initImgVideo();
    }

    /**
     * Resets the media area to hidden and wires the horizontal image strip plus the photo, video
     * and remove-video buttons.
     */
    private void initImgVideo() {
        flVideo.setVisibility(GONE);
        rvImg.setVisibility(GONE);
        // Horizontal layout so thumbnails scroll sideways in one row.
        LinearLayoutManager llm = new LinearLayoutManager(mcontext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        ia = new InnerAdapter();
        rvImg.setLayoutManager(llm);
        rvImg.setAdapter(ia);
        // Adds 5dp on the left and right of each thumbnail, converted to pixels for the current
        // screen density.
        rvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dp2px(mcontext, 5);
                outRect.right = DensityUtil.dp2px(mcontext, 5);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // Photo button opens the TuSDK album and editor after camera and storage permissions are
        // granted.
        tvPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init((ConsultDetailsNewActivity)mcontext)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onForwardToSettings((ForwardScope,deniedList) ->{
                            ForwardScope.showForwardToSettingsDialog(deniedList,"权限说明：问律师回复添加图片、视频功能需要在设置中打开相机、读写存储权限权限才能使用该功能","确定","取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            // The editor is opened with the slots left out of 9 as the limit for
                            // both album selection and editing.
                            if (allGranted){
                                //TuSDK 图片上传 需要参数 数量
                                showTuSdk(9 - publishImg.size());
                            }
                        });


            }
        });
        // Video button opens the grid picker after the same three permissions; its result comes
        // back through onResult with RESULT_VIDEO or RESULT_PICTURE.
        tvVid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init((ConsultDetailsNewActivity)mcontext)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onForwardToSettings((ForwardScope,deniedList) ->{
                            ForwardScope.showForwardToSettingsDialog(deniedList,"权限说明：问律师回复添加图片、视频功能需要在设置中打开相机、读写存储权限权限才能使用该功能","确定","取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted){
                                String path = FileUtils.SDPATH;
                                ImageGridFragment.invoke((BaseActivity) mcontext);
                            }
                        });

            }
        });
        // Tapping the video thumbnail removes the attached video: it hides the frame, clears
        // videoFile and re-enables the video button so another can be picked.
        ivVid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionX.init((ConsultDetailsNewActivity)mcontext)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                        .setDialogTintColor(Color.parseColor("#008577"), Color.parseColor("#83e8dd"))
                        .onForwardToSettings((ForwardScope,deniedList) ->{
                            ForwardScope.showForwardToSettingsDialog(deniedList,"权限说明：问律师回复添加图片、视频功能需要在设置中打开相机、读写存储权限权限才能使用该功能","确定","取消");
                        })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted){
                                tvVid.setEnabled(true);
                                flVideo.setVisibility(GONE);
                                videoFile = null;
                            }
                        });

            }
        });
    }


        /**
         * Static shared slot for the video-path callback; it outlives any single view instance.
         */
        public static getVideoListener listener2;

    /**
     * Replaces the static callback; every call affects all instances, not just this one.
     */
    public void setVideopathListener(getVideoListener mlistener) {
        listener2 = mlistener;
    }

        /**
         * Must be called by the host activity's onActivityResult; it handles album results by
         * request code and recorder results by result code alone.
         */
        public void onResult(int requestCode, int resultCode, Intent data) {

        // Album branch: a non-empty "intent_selected_picture" list is appended as is; an empty or
        // missing list leaves the strip unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data!=null) {
            BaseActivity activity = (BaseActivity) mcontext;
            ArrayList<String> pathList = data.getStringArrayListExtra("intent_selected_picture");
            if (pathList != null && pathList.size()>0) {
                publishImg.addAll(pathList);
                rvImg.setVisibility(VISIBLE);
                ia.notifyDataSetChanged();
            }
        }
        /**判断返回码是否被接收回来的图片列表监听*/
        if (resultCode == VideoRecoderActivity.RESULT_PICTURE && data != null) {
            // Recorder branches are checked independently of requestCode, so any result carrying
            // these codes and data is accepted here.
            String file = data.getStringExtra("file");
            publishImg.add("file://" + file);
            rvImg.setVisibility(VISIBLE);
            ia.notifyDataSetChanged();
        } else if (resultCode == VideoRecoderActivity.RESULT_VIDEO && data != null) {
            // A recorded video replaces any previous one; the thumbnail is produced asynchronously
            // and the button is disabled until the video is removed or fails.
            videoFile = data.getStringExtra("file");
            setFirstFrameDrawable(videoFile);
            tvVid.setEnabled(false);
        }
    }

    /**
     * 语音转文字,显示语音转文字弹窗
     * @param mactivity 当前页面的 activity,用于检查录音权限和调整窗体透明度
     * @param viewEm 弹窗显示时所依附的控件
     **/
    public void toWord(Activity mactivity, View viewEm) {
        //检查录音权限,如果为关闭状态就不执行下面的 popView 显示逻辑
        if (!PermissionCheckUtil.requestPermissions(mactivity, new String[] { Manifest.permission.RECORD_AUDIO})){
            // Stops when PermissionCheckUtil.requestPermissions returns false, so the popup is not
            // shown and the window is not dimmed.
            return;
        }
        //如果录音权限打开,就显示 popView
        popView.showUp(viewEm);
        // Dims the whole activity window to 70% opacity while the popup is open; the dismiss
        // listener restores it to 1.
        WindowManager.LayoutParams params = mactivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        mactivity.getWindow().setAttributes(params);
    }


    /**
     * 语音转文字弹窗的 popView 的初始化
     * @param mactivity 用于创建弹窗并调整窗体透明度
     * @param mEt 在当前文本后追加识别出的文字并展示
     * */
    private void initPopWindow(Activity mactivity , EditText mEt) {
        // Builds the popup only once, so the result and dismiss callbacks keep the activity and
        // EditText from the first call.
        if (popView==null){
            popView = new VoiceToWordPopView(mactivity);

            //回调接口中包含返回数据
            popView.getVoiceToWord().setResultCallBack(new IRecognizedResult() {
                //返回语音转换的文字
                @Override
                public void onResult(String result) {
                    try {
                        // Recognised text is appended to what is already typed, never inserted at
                        // the cursor.
                        String inputText = mEt.getText().toString()+result;
                        // The whole result is dropped if it would exceed 5000 characters, e.g.
                        // 4990 typed plus a 20-character result gives 5010 and nothing is added.
                        if( inputText.length() <= 5000 ){
                            mEt.setText(inputText);
                            //调整光标位置始终在内容末尾
                            mEt.setSelection(inputText.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 语音转换清除按钮
                @Override
                public void onClearClick() {

                }
            });
            //弹窗消失时重置语音并恢复窗体透明度
            popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Dismissing by any means resets the recogniser state and restores full window
                // opacity, undoing the dimming done in toWord.
                @Override
                public void onDismiss() {
                    // 重置语音
                    popView.reSetVoice();
                    // 设置窗体透明度
                    WindowManager.LayoutParams params = mactivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mactivity.getWindow().setAttributes(params);
                }
            });
        }

    }


    /**回复*/
    private void reply() {
        // Logged-out users get a toast whose cancel opens the login screen; nothing is sent.
        if (!LoginManager.getInstance().isLogin()) {
            ((BaseActivity) mcontext).showToast("请登录", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    ((BaseActivity) mcontext).startActivityForResult(new Intent(mcontext, LoginActivity.class), 0);

                }
            });
        } else {
            String content = etTv.getText().toString();
            // A reply needs either typed text or an uploaded recording key; images or a video
            // alone are rejected with the same prompt.
            if (TextUtils.isEmpty(rvRv.getfilesKey()) && TextUtils.isEmpty(content)) {
                ((BaseActivity) mcontext).showToast("请输入内容");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("consultId", consultId);
                params.put("clientId", "1");
                // replyId selects between answering a specific reply (id plus replyType "1") and
                // posting a top-level reply (replyType "0").
                if (replyId > 0) {
                    params.put("id", replyId);
                    params.put("replyType", "1");
                } else {
                    params.put("replyType", "0");
                }



                if (isanonym) {
                    //向服务器传输匿名参数
                    params.put("anonym", "1");

                }else {

                    params.put("anonym", "0");
                }

                params.put("ipDisable", "0");
                // The "role" param is added only for lawyer accounts and is omitted otherwise.
                if (LoginManager.getInstance().getUserEntity().getIsLawyer()){
                    params.put("role", "client");
                }

//                传录音内容
                if (!TextUtils.isEmpty(rvRv.getfilesKey())) {
                    // csType "2" and the audio fields are sent only when the recorder holds an
                    // uploaded file key; audioLength comes from its record time.
                    params.put("csType", "2");
                    params.put("audioPath", rvRv.getfilesKey()); // 赋值上传生成的key
                    params.put("audioLength", rvRv.getRecordTime());
                }

                // 传语音转文字内容
                if (!TextUtils.isEmpty(rvRv.getaudiotocontent())) {
                    params.put("audiotocontent", rvRv.getaudiotocontent());
                }
                params.put("content", content);
                ((BaseActivity) mcontext).showLoading();
                List<String> imgPath = new ArrayList<>();
                for (String s : publishImg) {
                    if (s.contains("file")) {
                        imgPath.add(s.substring(7));
                    } else {
                        imgPath.add(s);
                    }
                }
                Map<String, Object> file = new HashMap<>();
                if (imgPath.size() > 0) {
                    file.put("photos", imgPath);
                }
                // The "files" list always puts the thumbnail first and the video second, and is
                // only added when a video path and its thumbnail are set.
                List<String> fLits = new ArrayList<>();
                if (videoFile != null && videoPic != null) {
                    fLits.add(videoPic);
                    fLits.add(videoFile);
                    file.put("files", fLits);
                }
                // Upload callbacks may arrive off the main thread, so both branches post their UI
                // work back through runOnUiThread.
                HttpRequestUtil.upLoadFiles(UrlConstant.URL_DELETE_COUSULT_REPLY, params, file, String.class, new UIHandler() {
                    @Override
                    public void onError(final Result rs) {
                        ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mcontext).showToast(rs.getMsg());
                                ((BaseActivity) mcontext).cancelLoading();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Result rs) throws Exception {
                        ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mcontext).cancelLoading();
                                // Server data "-2" sends the user to mobile verification and
                                // "noLimit" shows a qualification notice; in both cases the draft
                                // is kept for another attempt.
                                if ((rs.getData()).equals("-2")){
                                    IntentUtil.startMobileAuthActivity((BaseActivity)mcontext);
                                } else if ((rs.getData()).equals("noLimit")){
                                    ((BaseActivity) mcontext).showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                                }else{
                                    ((BaseActivity) mcontext).showToast("" + rs.getMsg());
                                    // Any other success clears the text, images, video pair and
                                    // recording, then asks the host to refresh.
                                    publishImg.clear();
                                    etTv.setText("");
                                    videoFile = null;
                                    videoPic = null;
                                    rvRv.reset();
                                    listener.refresh();
                                }

                            }
                        });

                    }
                });
            }

        }
    }

    /**补充*/
    private void supplement() {
        // Same login gate and content check as reply, but it posts to the ask-again endpoint.
        if (!LoginManager.getInstance().isLogin()) {
            ((BaseActivity) mcontext).showToast("请登录", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((BaseActivity) mcontext).startActivityForResult(new Intent(mcontext, LoginActivity.class), 0);
                }
            });
        } else {
            String content = etTv.getText().toString();
            if (TextUtils.isEmpty(rvRv.getfilesKey())&&TextUtils.isEmpty(content)) {
                ((BaseActivity) mcontext).showToast("请输入内容");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("consultId", consultId);
                params.put("clientId", "1");
                // Unlike reply, csType "2" is always sent here, and no replyType, id, anonym or
                // role params are added.
                params.put("csType", "2");
                //传录音内容
                if (!TextUtils.isEmpty(rvRv.getfilesKey())) {
                    params.put("audioPath", rvRv.getfilesKey()); // 赋值上传生成的key
                    params.put("audioLength", rvRv.getRecordTime());
                }
                // 传语音转文字内容
                if (!TextUtils.isEmpty(rvRv.getaudiotocontent())) {
                    params.put("audiotocontent", rvRv.getaudiotocontent());
                }
                params.put("content", content);
                ((BaseActivity) mcontext).showLoading();
                List<String> imgPath = new ArrayList<>();
                for (String s : publishImg) {
                    if (s.contains("file")) {
                        imgPath.add(s.substring(7));
                    } else {
                        imgPath.add(s);
                    }
                }
                Map<String, Object> file = new HashMap<>();
                if (imgPath.size() > 0) {
                    file.put("photos", imgPath);
                }
                List<String> fLits = new ArrayList<>();
                if (videoFile != null && videoPic != null) {
                    fLits.add(videoPic);
                    fLits.add(videoFile);
                    file.put("files", fLits);
                }
                // Uses the same file packing and result handling as reply: "-2" and "noLimit" keep
                // the draft, and any other success clears it and notifies the listener.
                HttpRequestUtil.upLoadFiles(UrlConstant.URL_USER_ASK_AGAIN, params, file, String.class, new UIHandler() {
                    @Override
                    public void onError(final Result rs) {
                        ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mcontext).showToast(rs.getMsg());
                                ((BaseActivity) mcontext).cancelLoading();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final Result rs) throws Exception {
                        ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mcontext).cancelLoading();
                                if ((rs.getData()).equals("-2")){
                                    IntentUtil.startMobileAuthActivity((BaseActivity)mcontext);
                                } else if ((rs.getData()).equals("noLimit")){
                                    ((BaseActivity) mcontext).showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                                }else{
                                    ((BaseActivity) mcontext).showToast("" + rs.getMsg());
                                    publishImg.clear();
                                    etTv.setText("");
                                    videoFile = null;
                                    videoPic = null;
                                    rvRv.reset();
                                    listener.refresh();
                                }
                            }
                        });

                    }
                });
            }

        }
    }

    /**
     * Extracts a still frame from the video on a worker thread, saves it as a jpg thumbnail and
     * shows it in flVideo on the main thread.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decoding runs off the main thread because opening the source and grabbing a
                    // frame read the video file.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Log.d("", "video_url = " + url);
                    retriever.setDataSource(url);
                    // With no time argument the retriever picks a representative frame, not
                    // necessarily the first.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    // The timestamp in the file name keeps each saved thumbnail distinct; videoPic
                    // is written here on the worker thread and read later by reply.
                    videoPic = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_video_article_tmp.jpg");
                    ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            flVideo.setVisibility(VISIBLE);
                            ImageLoader.getInstance().displayImage("file://" + videoPic, ivVid);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) mcontext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) mcontext).showToast("无法支持该视频");
                            // On any failure the video is discarded and the video button
                            // re-enabled, so reply never sends a video without a thumbnail.
                            videoFile = null;
                            tvVid.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens the TuSDK album, camera and editor flow limited to carPicCount images, e.g. 3 already
     * chosen gives a limit of 6.
     */
    public void showTuSdk(final int carPicCount){
        // 初始化组件
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent((BaseActivity) mcontext, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // 获取 SDK 处理完成的图片
                for (ImageSqlInfo imageInfo : result.images) {
                    LDebug.o(mcontext,"Tusdk path ="+imageInfo.path);
                    publishImg.add("file://"+imageInfo.path);
                }
                rvImg.setVisibility(VISIBLE);
                ia.notifyDataSetChanged();
            }
        });
        // 设置相册选取的图片数量
        component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(carPicCount);
        // 设置编辑界面最大可存储的图片数量
        component.componentOption().editMultipleComponentOption().setMaxEditImageCount(carPicCount);
        // 拍摄保存到相册
        component.componentOption().cameraOption().setSaveToAlbum(true);
        // 关闭拍摄保存到临时文件
        component.componentOption().cameraOption().setSaveToTemp(false);
        // 组件完成后关闭界面
        component.setAutoDismissWhenCompleted(true).showComponent();
    }

    /**
     * Renders publishImg plus, below nine images, a trailing "add" tile; the tag on each image
     * view tells the click handler which kind of tile was tapped.
     */
    public class InnerAdapter extends RecyclerView.Adapter<Holder> {

        /**
         * Thumbnails are loaded without memory or disk caching.
         */
        DisplayImageOptions dio = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .build();

        /**
         * Inflates one thumbnail cell with its delete badge; the parent is not attached here.
         */
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate((BaseActivity) mcontext, R.layout.item_dynamic_img, null);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            // The delete badge is shown by default and hidden only for the add tile below.
            holder.topicDeleteIv.setVisibility(View.VISIBLE);
            String url = "";
            // At exactly nine images there is no add tile and the photo button is disabled;
            // otherwise it is re-enabled on every bind.
            if (publishImg.size()==9) {
                url = publishImg.get(position);
                holder.iv.setTag("删除");
                tvPic.setEnabled(false);
            } else {
                tvPic.setEnabled(true);
                // The position one past the last image is the add tile, showing the built-in add
                // icon with no delete badge.
                if (position == publishImg.size()) {
                    url = "drawable://" + R.mipmap.add_img;
                    holder.iv.setTag("添加");
                    holder.topicDeleteIv.setVisibility(View.GONE);
                } else {
                    url = publishImg.get(position);
                    holder.iv.setTag("删除");
                }
            }
            ImageLoader.getInstance().displayImage(url, holder.iv, dio);
            // The add tile opens the editor with the remaining slots; any other tile removes its
            // image and hides the strip once it is empty.
            holder.iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("添加".equals(v.getTag())) {
                        //TuSDK 图片上传 需要参数 数量
                        showTuSdk(9 - publishImg.size());
                    } else {
                        // Removes by the position captured at bind time, then rebinds the whole
                        // list so the remaining positions shift down.
                        publishImg.remove(position);
                        ia.notifyDataSetChanged();
                        if(publishImg.size() <= 0){
                            rvImg.setVisibility(GONE);
                        }
                    }
                }
            });
        }

        /**
         * Count is images plus one add tile below nine, e.g. 4 images gives 5 items; at nine or
         * more only the images are counted.
         */
        @Override
        public int getItemCount() {
            if (publishImg.size() >= 9) {
                return publishImg.size();
            } else {
                return publishImg.size() + 1;
            }
        }


    }

    /**
     * Holds the thumbnail cell's views so onBindViewHolder can set the image, tag and delete badge
     * without repeated lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        private RelativeLayout dynamicReportPic;
        private ImageView iv;
        private ImageView topicDeleteIv;

        /**
         * Looks up the cell's container, image and delete badge once when the holder is created.
         */
        public Holder(View itemView) {
            super(itemView);
            dynamicReportPic = itemView.findViewById(R.id.dynamic_report_pic);
            iv = itemView.findViewById(R.id.iv);
            topicDeleteIv = itemView.findViewById(R.id.topic_delete_iv);
        }
    }

}
