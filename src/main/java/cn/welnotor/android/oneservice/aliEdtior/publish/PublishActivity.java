/*
 * Composes an edited video project into a local mp4, then lets the user add a title (limited to 60
 * weighted characters), pick a cover, and either publish it (state 1) or save it as a draft (state
 * 0). onCreate starts composing unless type is 3, mCallback reports progress, and on completion it
 * builds a thumbnail and enables the buttons. A button press then runs startUpload, which fetches
 * STS credentials and hands the upload to mCompose. mUploadCallback reports back, and on success
 * handlerOrderPlugin registers the video with the server and opens the next screen. Type 3 edits
 * an existing video identified by vid: it skips composing and uploading and only sends title and
 * status through submit. Consult mode skips the server entirely and passes the composed file path
 * to the static listeners of other screens.
 */
package cn.welnotor.android.oneservice.aliEdtior.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.aliEdtior.editor.EditorActivity;
import cn.welnotor.android.oneservice.aliMedia.MediaActivity;
import cn.welnotor.android.oneservice.aliVideo.AliyunVideoRecorder;
import cn.welnotor.android.oneservice.aliVideo.MyVideoActivity;
import cn.welnotor.android.oneservice.aliVideo.ShareActivity;
import cn.welnotor.android.oneservice.aliVideo.bean.SubmitSuccessBean;
import cn.welnotor.android.oneservice.aliVideo.bean.getStsToken;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.util.BitmapUtils;
import cn.welnotor.android.oneservice.view.ConsultReplyLayout;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupaiokhttp.HttpRequest;
import com.aliyun.qupaiokhttp.StringHttpRequestCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 发布视频
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the cover image path; it is read in onCreate and replaced by
     * onActivityResult after cover editing.
     */
    public static final String KEY_PARAM_THUMBNAIL = "svideo_thumbnail";
    /**
     * Intent extra holding the project config path that mCompose.compose turns into the output
     * video.
     */
    public static final String KEY_PARAM_CONFIG = "project_json_path";

    private ImageView mCoverBlur;
    private ImageView mCoverImage;
    private EditText mVideoDesc;
    private ProgressBar mProgress;
    private View mCoverSelect;
    private TextView baocun_bt,fabu_bt;
    private AliyunICompose mCompose;
    private String mConfig;
    private String mThumbnailPath;
    private View mComposeProgressView;
    private TextView mComposeProgress;
    private TextView mComposeStatusText;
    private TextView mComposeStatusTip;
    private View mComposeIndiate;
    private View mActionBar;
    /**
     * Becomes true only when uploadWithVideoAndImg returns a non-negative code; onStart and onStop
     * use it to decide whether to resume or pause the upload.
     */
    private boolean mIsUpload;
    /**
     * Set on the compose callback thread when composing finishes; it gates the publish, save and
     * cover buttons and the back-press dialog.
     */
    private boolean mComposeCompleted;
    /**
     * Fixed file name in the app's external files directory, so every compose writes the same
     * file; the path is passed to the cover editor, the consult listeners and ShareActivity.
     */
    private String mOutputPath = CustomApplication.getAppContext().getExternalFilesDir(null) + File.separator + "output_compose_video.mp4";
    private TextView txt_length;
    private RelativeLayout txt_title;
    /**
     * img, vid and title are filled only for type 3, from the extras "img", "videoid" and "title".
     */
    private String img;
    private long vid;
    //视频类型，默认0    3：来自修改视频
    private int type=0;
    private ImageView img_back;
    /**
     * 1 means publish and 0 means save as draft. It is sent as "status" and picks the screen shown
     * after success. The save button sets it to 0 and the publish button sets it back to 1.
     */
    private int state =1;
    private String title;
    private TextView text;
    /**
     * One loading dialog shared by save and publish; showDialog puts the inflated loading view
     * into it and each network callback dismisses it.
     */
    private Dialog dialog;
    private AliyunICrop crop;
    /**
     * Percentage or result text inside the loading view, so it is visible only while the dialog is
     * shown.
     */
    private TextView mProgressText;
    /**
     * Server response detail from the last successful save or publish, forwarded to ShareActivity.
     */
    private SubmitSuccessBean.DBean dBean;
    private View view;
    /**
     * Consult mode: the screen only composes and returns the file path, with no upload.
     */
    private boolean isConsult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliyun_svideo_activity_publish);
        // Passing the current field as the default keeps type 0 when the extra is absent.
        type=getIntent().getIntExtra("type",type);
        isConsult = getIntent().getBooleanExtra("isConsult",false);
        // type and isConsult must be read before initView, because initView hides controls and
        // prefills fields based on both.
        initView();
        mConfig = getIntent().getStringExtra(KEY_PARAM_CONFIG);
        mThumbnailPath = getIntent().getStringExtra(KEY_PARAM_THUMBNAIL);
        // The compose engine comes from a shared factory and must be initialised before compose,
        // upload or release are called on it.
        mCompose = ComposeFactory.INSTANCE.getInstance();
        mCompose.init(this);
        // Type 3 never composes, so mOutputPath is not written and the buttons are enabled
        // directly in initView instead of by mCallback.
        if(type!=3){
            mCompose.compose(mConfig, mOutputPath, mCallback);
        }
        // The dialog is only created here; showDialog sets the loading view as its window content
        // after show().
        dialog=new AlertDialog.Builder(this).create();
        view = getLayoutInflater().inflate(R.layout.loading_layout,null);
        text = (TextView) view.findViewById(R.id.text);
        mProgressText = (TextView) view.findViewById(R.id.progresstext);
        ((View) mActionBar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) PublishActivity.this.getApplication().getSystemService(PublishActivity.this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mVideoDesc.getWindowToken(), 0);   //强制隐藏键盘
                }
            }
        });

        crop = AliyunCropCreator.getCropInstance(this);
        // Decodes the thumbnail passed in the intent off the main thread; an empty or missing path
        // simply leaves the cover blank until composing finishes.
        new MyAsyncTask(this).execute(mThumbnailPath);
        mVideoDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This counter shows 60 minus the raw char length, not the weighted count() used
                // by the limiting watcher; for example "abcd" shows 56 here while count() gives 2.
                int length = mVideoDesc.getText().length();
                txt_length.setText(60-length+"字");//动态刷新字数
            }
        });
    }

    /**
     * The first bitmap fills the blurred background and the second the foreground cover;
     * MyAsyncTask passes the same bitmap to both.
     */
    private void initThumbnail(Bitmap scale, Bitmap square) {
        mCoverBlur.setImageBitmap(scale);
        mCoverImage.setImageBitmap(square);
    }

    /**
     * The dialog is made non-cancelable so the back key cannot close it while a save or upload is
     * running; the content view is applied after show().
     */
    private void showDialog(View view) {
        dialog.setCancelable(false);
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(view);
    }

    /**
     * Decodes a thumbnail file in the background and scales it so its longest side is 240dp; the
     * weak reference keeps the task from holding a finished activity, and the result is dropped if
     * the activity is gone.
     */
    static class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

        private WeakReference<PublishActivity> ref;
        private float maxWidth;

        MyAsyncTask(PublishActivity activity) {
            this.ref = new WeakReference<PublishActivity>(activity);
            // 240dp converted to pixels and truncated, e.g. 720 on a density-3 screen.
            this.maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60 * 4, activity.getResources().getDisplayMetrics());
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String thumbnail = params[0];
            // Both the empty-path and missing-file cases return null, which onPostExecute ignores.
            if (TextUtils.isEmpty(thumbnail)) {
                return null;
            }
            File file = new File(thumbnail);
            if (!file.exists()) {
                return null;
            }
            boolean isScale = false;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbnail, options);
            float scale;
            // Scale is the longest side divided by maxWidth, e.g. 1080x1920 against 720 gives
            // 2.667, so scaleBitmap multiplies by 0.375 to reach 405x720; sources smaller than
            // maxWidth give a scale below 1 and are enlarged.
            if (options.outWidth > options.outHeight) {
                scale = options.outWidth / maxWidth;
            } else {
                scale = (options.outHeight) / maxWidth;
            }
            if (scale != 1) {
                isScale = true;
            }
            options.inJustDecodeBounds = false;
            // The second decode loads the full-size bitmap, because no sample size is set, before
            // scaleBitmap shrinks it.
            Bitmap bitmap = BitmapFactory.decodeFile(thumbnail, options);
            if (isScale) {
                bitmap = scaleBitmap(bitmap, scale);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // get() turns null once the activity has been collected, so the UI is touched only
            // while it still exists.
            if (bitmap != null && ref != null && ref.get() != null) {
                ref.get().initThumbnail(bitmap, bitmap);
            }
        }
    }

    //回调
    private final AliyunICompose.AliyunIUploadCallBack mUploadCallback = new AliyunICompose.AliyunIUploadCallBack() {

        // Upload callbacks can arrive off the main thread, so each one posts its UI work with
        // runOnUiThread; on success the new video id and cover URL are registered with the server.
        @Override
        public void onUploadSucceed(final String videoId, final String imageUrl) {
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //上传成功后，网络请求
                    handlerOrderPlugin(videoId,imageUrl);
                }
            });
        }

        @Override
        public void onUploadFailed(String code, String msg) {
            Log.e("AliYunLog", "onUploadFailed, errorCode:" + code + ", msg:" + msg);
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the bar is reset and the dialog closed; the user can press
                    // publish or save again to retry.
                    mProgress.setProgress(0);
                    mProgressText.setText(R.string.upload_failed);
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void onUploadProgress(final long uploadedSize, final long totalSize) {
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Multiplying as long before dividing keeps large file sizes from overflowing,
                    // e.g. 3,000,000 of 12,000,000 bytes gives 25.
                    int percentage = (int)(uploadedSize * 100 / totalSize);
                    mProgressText.setText(percentage+"%");
                }
            });
        }

        @Override
        public void onUploadRetry(String code, String message) {

        }

        @Override
        public void onUploadRetryResume() {
        }

        @Override
        public void onSTSTokenExpired() {
            // Fetches fresh credentials when the upload's token expires; this endpoint's reply is
            // parsed by getTokenInfo from a top-level "SecurityTokenInfo" object, unlike the "d"
            // object read in startUpload.
            HttpRequest.get(UrlConstant.urlPrefix+"api.videoservice.example/1/shortVideo/getAliSTS?"+"userid="+ LoginManager.getInstance().getUserEntity().getId()+"&"+"K="+ LoginManager.getInstance().getUserEntity().getToken(), new StringHttpRequestCallback() {
                @Override
                protected void onSuccess(String tokenInfo) {
                    super.onSuccess(tokenInfo);
                    // 从业务服务器获取STS token
                    SecurityTokenInfo info = getTokenInfo(tokenInfo);
                    // A null result means the reply could not be parsed; the user gets a toast and
                    // the dialog closes instead of the token being refreshed.
                    if (info != null) {
                        mCompose.refreshSTSToken(info.getAccessKeyId(),
                                info.getAccessKeySecret(), info.getSecurityToken(),
                                info.getExpiration());
                    } else {
                        PublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PublishActivity.this, "Refresh STS token failed");
                                dialog.dismiss();
                            }
                        });

                        Log.e("AliYunLog", "Get token info failed");
                    }
                }
            });
        }
    };

    /**
     * Compose callbacks drive the progress overlay and, on completion, unlock the publish, save
     * and cover actions.
     */
    private final AliyunICompose.AliyunIComposeCallBack mCallback = new AliyunICompose.AliyunIComposeCallBack() {
        @Override
        public void onComposeError(int errorCode) {
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mComposeProgress.setVisibility(View.GONE);
                    mComposeIndiate.setVisibility(View.VISIBLE);
                    mComposeIndiate.setActivated(false);
                    mComposeStatusTip.setText(R.string.backtoeditorandtryagain);
                    mComposeStatusText.setText(R.string.compose_failed);
                }
            });
        }

        @Override
        public void onComposeProgress(final int progress) {
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress is a percentage and drives both the text and the bar.
                    mComposeProgress.setText(progress + "%");
                    mProgress.setProgress(progress);
                }
            });
        }

        @Override
        public void onComposeCompleted() {
            // The flag is set before the UI work is posted, so a back press from now on leaves
            // without the cancel dialog.
            mComposeCompleted = true;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(mOutputPath);
            // Takes the frame at time 0 of the finished file as the initial cover and scales it
            // with the same 240dp longest-side rule as MyAsyncTask.
            Bitmap srcBitmap = retriever.getFrameAtTime(0);
            float srcWidth = srcBitmap.getWidth();
            float srcHeight = srcBitmap.getHeight();
            int destSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60 * 4, PublishActivity.this.getResources().getDisplayMetrics());  // 缩略图最长边
            float scale;
            if (srcWidth > srcHeight) {
                scale = srcWidth / destSize;
            } else {
                scale = srcHeight / destSize;
            }
            // scaleBitmap recycles srcBitmap when it returns a new bitmap, so only thumbnail is
            // used after this.
            final Bitmap thumbnail = scaleBitmap(srcBitmap, scale);
            PublishActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCoverImage.setVisibility(View.VISIBLE);
                    // The foreground cover is a 250px center square cut from the thumbnail, while
                    // the blurred background keeps the full aspect ratio.
                    Bitmap scale = BitmapUtils.centerSquareScaleBitmap(thumbnail, 250);
                    initThumbnail(thumbnail, scale);
                    fabu_bt.setEnabled(mComposeCompleted);
                    baocun_bt.setEnabled(mComposeCompleted);
                    mProgress.setVisibility(View.GONE);
                    mComposeProgress.setVisibility(View.GONE);
                    mComposeIndiate.setVisibility(View.VISIBLE);
                    mComposeIndiate.setActivated(true);
                    mComposeStatusTip.setVisibility(View.GONE);
                    mComposeStatusText.setText(R.string.compose_success);
                    // The success state stays visible for two seconds before the overlay hides;
                    // cover selection is offered only outside consult mode.
                    mComposeProgressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mComposeProgressView.setVisibility(View.GONE);
                            if(!isConsult){
                                mCoverSelect.setVisibility(View.VISIBLE);
                                mCoverSelect.setEnabled(mComposeCompleted);
                            }
                        }
                    }, 2000);
                }
            });
        }
    };

    /**
     * Multiplies both dimensions by 1/scale, e.g. scale 2 turns 1000x500 into 500x250, with no
     * filtering because the last argument is false.
     */
    private static Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        float realScale = 1 / scale;
        matrix.setScale(realScale, realScale);
        int imageWidth = src.getWidth();
        int imageHeight = src.getHeight();
        Bitmap bitmapRet = Bitmap.createBitmap(src, 0, 0,
                imageWidth, imageHeight, matrix, false);
        // createBitmap may hand back the source itself, which must stay usable
        if (bitmapRet != src) {
            src.recycle();
        }
        return bitmapRet;
    }

    /**
     * Binds the views and starts the publish, save and cover controls disabled, because
     * mComposeCompleted is still false at this point.
     */
    private void initView() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setBackgroundColor(getResources().getColor(R.color.action_bar_bg_50pct));
        fabu_bt = (TextView) findViewById(R.id.fabu_bt);
        baocun_bt = (TextView) findViewById(R.id.baocun_bt);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        mProgress = (ProgressBar) findViewById(R.id.publish_progress);
        mComposeProgressView = findViewById(R.id.compose_progress_view);
        mCoverBlur = (ImageView) findViewById(R.id.publish_cover_blur);
        mCoverImage = (ImageView) findViewById(R.id.publish_cover_image);
        mVideoDesc = (EditText) findViewById(R.id.publish_desc);
        mComposeIndiate = findViewById(R.id.image_compose_indicator);
        txt_length = (TextView) findViewById(R.id.txt_length);
        txt_title = (RelativeLayout) findViewById(R.id.txt_title);
        fabu_bt.setEnabled(mComposeCompleted);
        baocun_bt.setEnabled(mComposeCompleted);
        fabu_bt.setOnClickListener(this);
        baocun_bt.setOnClickListener(this);
        mCoverSelect = findViewById(R.id.publish_cover_select);
        mCoverSelect.setEnabled(mComposeCompleted);
        mCoverSelect.setOnClickListener(this);
        mComposeProgress = (TextView) findViewById(R.id.compose_progress_text);
        mComposeStatusText = (TextView) findViewById(R.id.compose_status_text);
        mComposeStatusTip = (TextView) findViewById(R.id.compose_status_tip);
       // In consult mode the title area and draft button are hidden and the publish button is
       // relabelled as save, since it only returns the file.
       if(isConsult){
           txt_title.setVisibility(View.GONE);
           baocun_bt.setVisibility(View.GONE);
           fabu_bt.setText("保存");
       }
        // Type 3 loads the existing cover from its URL into both image views, prefills the title
        // and enables the buttons at once, since no compose runs.
        if(type==3){
            img=getIntent().getStringExtra("img");
            vid=getIntent().getLongExtra("videoid",0);
            title=getIntent().getStringExtra("title");
            mComposeProgressView.setVisibility(View.GONE);
            mCoverSelect.setEnabled(mComposeCompleted);
            ImageLoader.getInstance().displayImage(img,mCoverBlur,ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            ImageLoader.getInstance().displayImage(img,mCoverImage,ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            mCoverImage.setVisibility(View.VISIBLE);
            mVideoDesc.setText(title);
            int length = mVideoDesc.getText().length();
            // Set by hand because onCreate adds the counting watcher after initView, so the
            // setText above does not update the counter.
            txt_length.setText(60-length+"字");//动态刷新字数
            fabu_bt.setEnabled(true);
            baocun_bt.setEnabled(true);
        }
        //超过60个字后不能再输入
        mVideoDesc.addTextChangedListener(new TextWatcher() {
            private int end;
            private int start;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the weighted count() rather than raw length; past 60 it removes the range
                // from one char before the selection start to the selection end, which is the
                // character just typed when nothing is selected.
                start = mVideoDesc.getSelectionStart();
                end = mVideoDesc.getSelectionEnd();
                if (count(s.toString()) > 60) {
                    if (start > 0) {
                        Log.d("AliYunLog", "超过10个以后的数字");
                        s.delete(start - 1, end);
                        // Setting the edited text again resets the field, and the cursor is then
                        // moved to the end.
                        mVideoDesc.setText(s);
                        mVideoDesc.setSelection(s.length());
                    }
                }
            }
        });
    }

    /**
     * 计算字符个数的方法
     */
    private int count(String text) {
        // Walks by code point so a surrogate pair is one unit; code point 10 (newline) is not
        // counted at all.
        int len = text.length();
        int ascii= 0;
        int unascii = 0;
        for(int i=0;i<len;){
            int codePoint = text.codePointAt(i);
            int charCount = Character.charCount(codePoint);
            if(codePoint != 10){
                if(isChinese(text.substring(i,i+charCount))){
                    unascii++;
                }else{
                    ascii++;
                }
            }
            i+=charCount;
        }
        // CJK and full-width characters count 1, other characters count one half each with the
        // total rounded up, e.g. "ab中c" has ascii 3 and unascii 1, giving 1 + 2 = 3.
        return ascii%2==0 ? unascii+ascii/2 : unascii+ ((ascii/2)+1);
    }

    /**
     * Receives one code point as a String of one or two chars and returns true if any of its chars
     * falls in the blocks checked below.
     */
    private boolean isChinese(String supString) {
        char[] oldchar = supString.toCharArray();
        for(int i=0;i<oldchar.length;i++){
            if(isChinese(oldchar[i])){
                return true;
            }
        }
        return false;
    }

    private boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        // The blocks include CJK punctuation, general punctuation and half-width/full-width forms,
        // so symbols such as full-width commas also count as a whole character.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    @Override
    public void onClick(View v) {
        // In consult mode no title is needed: the editor and recorder screens are closed through
        // their static instances, the output path is given to every registered listener, and this
        // screen finishes.
        if (v == fabu_bt) {
            if(isConsult){
                if(EditorActivity.instance!=null){
                    EditorActivity.instance.finish();
                }
                if(AliyunVideoRecorder.instance!=null){
                    AliyunVideoRecorder.instance.finish();
                }
                if(ConsultDetailsNewActivity.listener!=null){
                    ConsultDetailsNewActivity.listener.getvoidepath(mOutputPath);
                }
                if(ConsultReplyLayout.videolistener!=null){
                    ConsultReplyLayout.videolistener.getvoidepath(mOutputPath);
                }
                if(PublishDynamicActivity.videolistener!=null){
                    PublishDynamicActivity.videolistener.getvoidepath(mOutputPath);
                }
                if(PublishArticleActivity.listener!=null){
                    PublishArticleActivity.listener.getvoidepath(mOutputPath);
                }
                finish();
            }else if(mVideoDesc.getText().toString().equals("")){
                showToast("请按要求输入标题");
            } else {
                // state is set before the request starts because handlerOrderPlugin and submit
                // send it as "status" and use it to choose the next screen.
                state =1;//发布
                showDialog(view);
                // Type 3 has no upload progress to show, so the percentage text is hidden and only
                // the metadata update is sent.
                if(type==3){
                    mProgressText.setVisibility(View.INVISIBLE);
                    submit();//网络请求
                }else {
                    startUpload();
                }
            }
        } else if (v == baocun_bt) {
            if(mVideoDesc.getText().toString().equals("")){
                showToast("请按要求输入标题");
            }else {
                // Draft saving changes the dialog message; the publish branch does not set this
                // text.
                text.setText("正在保存，请勿退出");
                state =0;//保存草稿
                showDialog(view);
                if(type==3){
                    mProgressText.setVisibility(View.INVISIBLE);
                    submit();//网络请求
                }else {
                    startUpload();
                }
            }
        } else if (v == mCoverSelect) {
            // The cover editor gets the composed video under the extra "vidseo_path", and request
            // code 0 is matched in onActivityResult.
            Intent intent = new Intent(this, CoverEditActivity.class);
            intent.putExtra("vidseo_path", mOutputPath);
            startActivityForResult(intent, 0);

        }else if(v==img_back){
            onBackPressed();
        }
    }

    /**
     * Fetches upload credentials for the logged-in user and then starts the upload through
     * mCompose; progress, success and failure are reported to mUploadCallback, not returned here.
     */
    private void startUpload() {
        RequestParams params=new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        videoDao.getstsToken(new UIHandler<String>() {

            @Override
            public void onError(Result<String> result) {
                PublishActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(PublishActivity.this, "Get STS token failed");
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                    // The credentials sit in the "d" object of the reply and are mapped onto
                    // getStsToken.DBean.
                    JSONObject data = new JSONObject(response.getData());
                    org.json.JSONObject jsd= data.getJSONObject("d");
                    getStsToken.DBean stsToken=GsonUtil.fromJson(jsd.toString(),getStsToken.DBean.class);
                    if (stsToken != null) {
                        SvideoInfo svideoInfo = new SvideoInfo();
                        // The upload metadata always uses the title "video" and category 1; the
                        // user's title goes to the server later in handlerOrderPlugin.
                        svideoInfo.setTitle("video");
                        svideoInfo.setDesc(mVideoDesc.getText().toString());
                        svideoInfo.setCateId(1);
                        int ret = mCompose.uploadWithVideoAndImg(mThumbnailPath, stsToken.getAccessKeyId(),
                                stsToken.getAccessKeySecret(), stsToken.getSecurityToken(),
                                stsToken.getExpiration(), svideoInfo,false,
                                mUploadCallback);
                        // A negative return means the upload did not start, so the dialog closes
                        // and mIsUpload stays false.
                        if (ret < 0) {
                            Log.d("AliYunLog", "上传参数错误 video path : "+mOutputPath+
                                    " thumbnailk : "+mThumbnailPath);
                            PublishActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(PublishActivity.this, "上传参数错误");
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            mIsUpload = true;
                        }
                    } else {
                        PublishActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(PublishActivity.this, "Get STS token failed");
                                dialog.dismiss();
                            }
                        });

                        Log.e("AliYunLog", "Get token info failed");
                    }
            }
        }, params);
    }

    /**
     * Runs after a successful upload: it sends the video id, cover URL, title, status and nickname
     * to the server, then opens the share screen for a publish or the draft list for a draft.
     */
    private void handlerOrderPlugin(String videoId,String imageUrl) {
        RequestParams params=new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("videoId", videoId);
        params.put("title", mVideoDesc.getText().toString());
        params.put("picUrl", imageUrl);
        params.put("status", state);
        params.put("name", LoginManager.getInstance().getUserEntity().getNickName());
        videoDao.getUploadToken(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) throws Exception {
                JSONObject data =new JSONObject(response.getData());
                // The reply carries a boolean "s" for success and a "d" payload, and the payload
                // is parsed before "s" is checked.
                boolean s=data.optBoolean("s");
                String d = data.optString("d");
                dBean= GsonUtil.fromJson(d,SubmitSuccessBean.DBean.class);
                if(s){
                    mProgressText.setText(R.string.upload_success);
                    dialog.dismiss();
                    //网络请求成功，跳转到跳转页面
                    if(state ==1){//发布
                        Intent intent = new Intent(PublishActivity.this, ShareActivity.class);
                        intent.putExtra("video_path", mOutputPath);
                        intent.putExtra("bean",dBean);
                        startActivity(intent);
                    }else {
                        // For a draft this screen and the editor, recorder and media screens are
                        // closed, and the video list opens with "draft" set to 1; CLEAR_TOP reuses
                        // an existing instance of it in the back stack.
                        PublishActivity.this.finish();
                        Intent intent = new Intent(PublishActivity.this, MyVideoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("draft",1);
                        startActivity(intent);
                        if(EditorActivity.instance!=null){
                            EditorActivity.instance.finish();
                        }
                        if(AliyunVideoRecorder.instance!=null){
                            AliyunVideoRecorder.instance.finish();
                        }
                        if(MediaActivity.instance!=null){
                            MediaActivity.instance.finish();
                        }
                    }
                }else{
                    mProgressText.setText(R.string.upload_failed);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Result<String> result) {
                dialog.dismiss();
            }
        },params);
    }

    /**
     * Type 3 counterpart of handlerOrderPlugin: it sends vid instead of an upload id and no
     * picUrl, since nothing was uploaded.
     */
    private void submit() {
        RequestParams params=new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("vid", vid);
        params.put("title", mVideoDesc.getText().toString());
        params.put("status", state);

        videoDao.getUpdateVideo(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) throws Exception {
                JSONObject data =new JSONObject(response.getData());
                boolean s=data.optBoolean("s");
                String d = data.optString("d");
                dBean= GsonUtil.fromJson(d,SubmitSuccessBean.DBean.class);
                if(s){
                    dialog.dismiss();
                    //网络请求成功，跳转到跳转页面
                    if(state ==1){//发布
                        Intent intent = new Intent(PublishActivity.this, ShareActivity.class);
                        intent.putExtra("type",type);
                        // For an edited video the cover URL img is passed as "video_path",
                        // together with type, because no local file exists.
                        intent.putExtra("video_path", img);
                        intent.putExtra("bean",dBean);
                        startActivity(intent);
                    }else {
                        PublishActivity.this.finish();
                        // Unlike the draft path in handlerOrderPlugin, this intent sets no
                        // CLEAR_TOP flag.
                        Intent intent = new Intent(PublishActivity.this, MyVideoActivity.class);
                        intent.putExtra("draft",1);
                        startActivity(intent);
                        if(EditorActivity.instance!=null){
                            EditorActivity.instance.finish();
                        }
                        if(AliyunVideoRecorder.instance!=null){
                            AliyunVideoRecorder.instance.finish();
                        }
                        if(MediaActivity.instance!=null){
                            MediaActivity.instance.finish();
                        }
                    }
                }else{
                    showToast("上传失败");
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Result<String> result) {
                dialog.dismiss();
            }
        },params);
    }

    /**
     * Pairs with onStop so a running upload continues only while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mIsUpload) {
            mCompose.resumeUpload();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mIsUpload) {
            mCompose.pauseUpload();
        }
    }

    /**
     * Type 3 leaves at once, and so does a finished compose; while composing, a dialog asks
     * whether to go back to the editor, which cancels composing, or to keep waiting, which only
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if(type==3){
            PublishActivity.this.finish();
        }else {
            if (mComposeCompleted) {
                super.onBackPressed();
            } else {
                new AlertDialog.Builder(this).setTitle(R.string.video_composeing_cancel_or_go)
                        .setNegativeButton(R.string.goback_to_editor, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is checked again because composing may have finished
                                // while the dialog was open, in which case there is nothing to
                                // cancel.
                                if (mComposeCompleted) {
                                    PublishActivity.this.finish();
                                } else {
                                    mCompose.cancelCompose();
                                    PublishActivity.this.finish();
                                }
                            }
                        })
                        .setPositiveButton(R.string.go_ahead_compose, null)
                        .create().
                        show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the cover editor replaces mThumbnailPath, so a later upload sends the
        // chosen cover, and the image is decoded again for display.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mThumbnailPath = data.getStringExtra("thumbnail");
            new MyAsyncTask(this).execute(mThumbnailPath);
        }
    }

    /**
     * Reads the "SecurityTokenInfo" object from the reply; malformed JSON or a non-object root is
     * caught and logged and returns null, and a missing key also yields null, which the caller
     * treats as failure.
     */
    private SecurityTokenInfo getTokenInfo(String json) {
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        try {
            JsonElement root = jsonParser.parse(json);
            JsonObject rootObj = root.getAsJsonObject();
            JsonElement info = rootObj.get("SecurityTokenInfo");
            return gson.fromJson(info, SecurityTokenInfo.class);

        } catch (Exception e) {
            Log.e("AliYunLog", "Get token info failed", e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the compose engine only in the flows that started a compose.
        if(type!=3){
            mCompose.release();
        }
    }
}
