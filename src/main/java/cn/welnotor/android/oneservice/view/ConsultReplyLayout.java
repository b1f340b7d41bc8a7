/*
 * Builds a reply form for a consultation from text, up to nine images, one video with a
 * first-frame thumbnail, and a recorded audio clip, then uploads it all in one multipart request.
 * The host must call setData before the form works, because it wires the submit, voice and media
 * buttons and the image adapter. The host must also pass activity results to onResult. Images
 * gather in publishImg from the picker, the camera and the TuSdk component, and InnerAdapter draws
 * them. Video paths come from onResult or the video listener, and a background thread saves a
 * first frame into videoPic. reply() sends text, audio key, images and video together, and on
 * success it clears the form and calls the refresh listener.
 */
package cn.welnotor.android.oneservice.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.imgpicker.ChooseImageActivity;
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
import cn.welnotor.android.xxutils.UiThreadUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

public class ConsultReplyLayout extends LinearLayout {
    private ArrayList<String> publishImg;
    /**
     * Request code given to ChooseImageActivity and checked again in onResult to tell picker
     * results apart from camera results.
     */
    private final static int REQUEST_PHOTO = 100;
    private LayoutInflater inflater;
    private Context mcontext;
    private View view;
    private EditText etTv;
    private TextView tvPic, tvVid;
    private RecyclerView rvImg;
    private FrameLayout flVideo;
    private ImageView ivVid;
    /**
     * Path of the chosen video. It is cleared when the thumbnail is tapped, when frame extraction
     * fails and after a reply succeeds.
     */
    private String videoFile;
    /**
     * Path of the JPEG first frame saved by setFirstFrameDrawable. reply() uploads the video only
     * when both this and videoFile are set.
     */
    private String videoPic;
    private ImageView topicDeleteIv;
    private InnerAdapter ia;
    private TextView neirongLength;
    private LinearLayout llVoiceToText;
    private Activity mActivity;
    private LinearLayout llRoot;
    String consultId;
    private RecordView rvRv;
    private TextView rvSubmit;
    /**
     * A value above zero makes reply() send it as "id" with replyType "1". Zero or below sends
     * replyType "0" with no id.
     */
    long replyId;

    public ConsultReplyLayout(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    public ConsultReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init();
    }

    public ConsultReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init();
    }

    /**
     * Every constructor runs this. Inflating with this as root makes the layout's views children
     * of this LinearLayout, so findViewById resolves them here.
     */
    private void init() {
        publishImg = new ArrayList<>();
        inflater = LayoutInflater.from(mcontext);
        view = inflater.inflate(R.layout.activity_consult_reply, this);
        this.llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
        this.etTv = (EditText) view.findViewById(R.id.crv_tv);
        this.tvPic = (TextView) view.findViewById(R.id.tvPic);
        this.tvVid = (TextView) view.findViewById(R.id.tvVid);
        this.neirongLength = (TextView) view.findViewById(R.id.neirong_length);

        this.rvImg = (RecyclerView) view.findViewById(R.id.rvImg);
        this.flVideo = (FrameLayout) view.findViewById(R.id.flVideo);
        this.ivVid = (ImageView) view.findViewById(R.id.ivVid);

        this.topicDeleteIv = (ImageView) view.findViewById(R.id.topic_delete_iv);
        this.llVoiceToText = (LinearLayout) view.findViewById(R.id.llVoiceToText);
        rvRv = (RecordView) view.findViewById(R.id.rv_rv);
        rvSubmit = (TextView) view.findViewById(R.id.rv_submit);
        // A second way to receive a video: the path is stored and a first-frame thumbnail is
        // built, without going through onResult.
        setVideopathListener(new getVideoListener() {
            @Override
            public void getvoidepath(String path) {
                videoFile = path;
                setFirstFrameDrawable(path);
            }
        });

    }

    private RefreshListener listener;

    /**
     * Stores the callback that onSuccess calls directly after a reply is accepted, so it should be
     * set before the user can submit.
     */
    public void refresh(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reply target and wires every interactive part. The record view gets its upload
     * and delete URLs, a duration limit of 180 and the submit button and text field it works with.
     * The activity is kept for the popup, permission checks and TuSdk.
     */
    public void setData(final Activity activity, String consultId, long replyId) {
        this.consultId = consultId;
        this.replyId = replyId;
        rvRv.setUpLoadAndRemoveUrl(UrlConstant.URL_CONSULT_SUBMIT_PHONE_AUDIO, UrlConstant.URL_CONSULT_DETEL_PHONE_AUDIO);
        rvRv.setTimeDuration(180);
        rvRv.setSubmitBac(rvSubmit, etTv);
        mActivity = activity;
        llVoiceToText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // initPopWindow must run first, since toWord shows popView and it is only created
                // there.
                initPopWindow(activity, etTv);
                toWord(activity, rvRv);
            }
        });
        rvSubmit.setOnClickListener(new OnClickListener() {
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
                // Shows the length against the same 5000 cap used when appending voice text, e.g.
                // 12 characters gives "12/5000".
                neirongLength.setText(s.length() + "/5000");
                // The submit button is highlighted when there is text or a recording. This is only
                // re-checked when the text changes.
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

    /**
     * Hides the video and image previews until content exists. It sets up a horizontal strip with
     * 5dp on each side of every tile, so neighbouring tiles sit 10dp apart.
     */
    private void initImgVideo() {
        flVideo.setVisibility(GONE);
        rvImg.setVisibility(GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ia = new InnerAdapter();
        rvImg.setLayoutManager(linearLayoutManager);
        rvImg.setAdapter(ia);
        rvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DensityUtil.dp2px(mcontext, 5);
                outRect.right = DensityUtil.dp2px(mcontext, 5);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        tvPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks only for the slots left, e.g. with 3 images already picked the component
                // allows 9 - 3 = 6.
                showTuSdk(9 - publishImg.size());
            }
        });
        tvVid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCacheSize = FileUtils.SDPATH;
                // Casts mcontext to Activity, so this layout has to be inflated with an Activity
                // context.
                ImageGridFragment.invoke((Activity) mcontext);
            }
        });

        ivVid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the video enables the video button again and hides the preview.
                // videoPic is kept, but because videoFile is null, reply() will not attach the
                // video.
                tvVid.setEnabled(true);
                flVideo.setVisibility(GONE);
                videoFile = null;
            }
        });

    }

    /**
     * Static, so each new ConsultReplyLayout's init replaces the listener stored by the one
     * before.
     */
    public static getVideoListener videolistener;

    public void setVideopathListener(getVideoListener videolistener) {
        this.videolistener = videolistener;
    }

    /**
     * The host forwards its activity results here. A picker result with RESULT_OK and data returns
     * after any paths are added. Any other result, including a cancelled picker, falls through to
     * the camera result-code checks.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO) {
            BaseActivity activity = (BaseActivity) mcontext;
            if (resultCode == activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("intent_selected_picture");
                if (paths != null && paths.size() > 0) {
                    publishImg.addAll(paths);
                    rvImg.setVisibility(VISIBLE);
                    ia.notifyDataSetChanged();
                }
                return;
            }
        }
        if (resultCode == VideoRecoderActivity.RESULT_PICTURE && data != null) {
            String mCurrentPhotoPath = data.getStringExtra("file");
            publishImg.add("file://" + mCurrentPhotoPath);
            rvImg.setVisibility(VISIBLE);
            ia.notifyDataSetChanged();
        } else if (resultCode == VideoRecoderActivity.RESULT_VIDEO && data != null) {
            videoFile = data.getStringExtra("file");
            setFirstFrameDrawable(videoFile);
            tvVid.setEnabled(false);
        }
    }

    /**
     * Shows the voice-to-text popup over view and dims the window to 0.7 alpha. If the audio
     * permission check returns false it returns with no popup and no dimming. The dismiss listener
     * sets the alpha back to 1.
     */
    public void toWord(Activity activity, View view) {
        //权限判断
        if (!PermissionCheckUtil.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO})) {
            return;
        }

        popView.showUp(view);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    VoiceToWordPopView popView;

    /**
     * Builds the popup lazily, once per layout. Later calls reuse it, so the activity and EditText
     * captured on the first call stay in its callbacks.
     */
    private void initPopWindow(final Activity activity, final EditText et) {
        if (popView == null) {
            popView = new VoiceToWordPopView(activity);
            popView.getVoiceToWord().setResultCallBack(new IRecognizedResult() {
                @Override
                public void onResult(String result) {
                    try {
                        String content = et.getText().toString();
                        content = content + result;
                        // Recognized text is appended only if the total stays within 5000. E.g.
                        // 4990 existing plus 20 recognized gives 5010, and that result is dropped
                        // whole.
                        if (content.length() <= 5000) {
                            et.setText(content);
                            // Moves the cursor to the end so further typing follows the appended
                            // text.
                            et.setSelection(content.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClearClick() {
                }
            });
            this.popView.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Resets the voice view and sets the window alpha back to 1 when the popup
                    // closes.
                    popView.reSetVoice();
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * The user must be logged in; otherwise a toast is shown and closing it opens LoginActivity.
     * Next it needs either an uploaded audio key or text. It then builds form params plus file
     * lists and uploads them with a loading indicator.
     */
    private void reply() {
        if (!LoginManager.getInstance().isLogin()) {
            ((BaseActivity) mcontext).showToast("请登录", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mcontext.startActivity(new Intent(mcontext, LoginActivity.class));
                }
            });
            return;
        }
        String content = etTv.getText().toString();
        if (TextUtils.isEmpty(rvRv.getfilesKey()) && TextUtils.isEmpty(content)) {
            ((BaseActivity) mcontext).showToast("请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("consultId", consultId);
        // clientId, anonym and ipDisable are always sent as these fixed strings.
        params.put("clientId", "1");
        if (replyId > 0) {
            params.put("id", replyId);
            params.put("replyType", "1");
        } else {
            params.put("replyType", "0");
        }
        params.put("anonym", "1");
        params.put("ipDisable", "0");
        // Audio fields, and csType "2", are added only when the record view has an uploaded file
        // key.
        if (!TextUtils.isEmpty(rvRv.getfilesKey())) {
            params.put("csType", "2");
            params.put("audioPath", rvRv.getfilesKey());
            params.put("audioLength", rvRv.getRecordTime());
        }

        if (!TextUtils.isEmpty(rvRv.getaudiotocontent())) {
            params.put("audiotocontent", rvRv.getaudiotocontent());
        }
        // Content is always sent, and may be empty when only audio is present.
        params.put("content", content);
        ((BaseActivity) mcontext).showLoading();

        ArrayList<String> paths = new ArrayList<String>();
        Iterator<String> it = publishImg.iterator();
        while (it.hasNext()) {
            String path = it.next();
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            paths.add(path);
        }

        Map<String, List<String>> mapFile = new HashMap<>();
        if (paths.size() > 0) {
            mapFile.put("photos", paths);
        }
        ArrayList<String> froup = new ArrayList<>();
        // The thumbnail goes first and the video second under "files", and only when both paths
        // are set.
        if (videoFile != null && videoPic != null) {
            froup.add(videoPic);
            froup.add(videoFile);
            mapFile.put("files", froup);
        }
        // Both callbacks post their work through UiThreadUtil, so toasts, loading state and view
        // changes run on the main thread.
        HttpRequestUtil.upLoadFiles(UrlConstant.URL_DELETE_COUSULT_REPLY, params, mapFile, String.class, new UIHandler() {

            @Override
            public void onError(final Result rs) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) mcontext).showToast(rs.getMsg());
                        ((BaseActivity) mcontext).cancelLoading();
                    }
                });
            }

            @Override
            public void onSuccess(final Result rs) throws Exception {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) mcontext).cancelLoading();
                        //-2 未认证
                        if (rs.getData().equals("-2")) {
                            // Data "-2" sends the user to mobile authentication and "noLimit"
                            // shows a qualification notice. Any other data counts as success: the
                            // form text, images, video and recording are cleared and the listener
                            // refreshes.
                            IntentUtil.startMobileAuthActivity((BaseActivity) mcontext);
                        } else if (rs.getData().equals("noLimit")) {
                            ((BaseActivity) mcontext).showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
                        } else {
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

    /**
     * Caches the tile views of item_dynamic_img so binding does not look them up each time.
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
     * Lists the picked images, plus one trailing add tile while fewer than nine are picked.
     */
    public class InnerAdapter extends RecyclerView.Adapter<Holder> {

        /**
         * Disk and memory caching are both off, so each bind loads the image from its URI again.
         */
        DisplayImageOptions dio = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false).build();

        @Override
        public int getItemCount() {
            // E.g. 4 images give 5 items, the last being the add tile. 9 images give 9 items and
            // no add tile.
            if (publishImg.size() >= 9) {
                return publishImg.size();
            } else {
                return publishImg.size() + 1;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(mcontext, R.layout.item_dynamic_img, null);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.topicDeleteIv.setVisibility(View.VISIBLE);
            String uri;

            // At exactly nine every position is an image, and the photo button is disabled.
            // Binding any tile below nine enables it again.
            if (publishImg.size() == 9) {
                uri = publishImg.get(position);
                holder.iv.setTag("删除");
                tvPic.setEnabled(false);
            } else {
                tvPic.setEnabled(true);
                if (position == publishImg.size()) {
                    // The add tile loads a drawable resource URI and hides its delete icon. Its
                    // tag tells the click handler to open the picker.
                    uri = "drawable://2131234133";
                    holder.iv.setTag("添加");
                    holder.topicDeleteIv.setVisibility(View.GONE);
                } else {
                    uri = publishImg.get(position);
                    holder.iv.setTag("删除");
                }
            }
            ImageLoader.getInstance().displayImage(uri, holder.iv, dio);
            holder.iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("添加".equals(v.getTag())) {
                        // Opens the picker for the remaining slots using REQUEST_PHOTO, so the
                        // result comes back through onResult.
                        ChooseImageActivity.invoke((Activity) mcontext, false, REQUEST_PHOTO, mcontext.getFilesDir().getPath(), false, 9 - publishImg.size());
                    } else {
                        // Removes the image at the position captured when the tile was bound, then
                        // refreshes. The strip is hidden once no images are left.
                        publishImg.remove(position);
                        ia.notifyDataSetChanged();
                        if (publishImg.size() <= 0) {
                            rvImg.setVisibility(GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Runs MediaMetadataRetriever on a worker thread, since reading the file and decoding a frame
     * can take time. getFrameAtTime() with no argument returns a representative frame, which is
     * saved as a timestamp-named JPEG into videoPic. The preview is then shown on the UI thread.
     * Any exception shows a toast, clears videoFile and enables the video button again.
     */
    private void setFirstFrameDrawable(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    Log.d("", "video_url = " + url);
                    mmr.setDataSource(url);
                    Bitmap bitmap = mmr.getFrameAtTime();//获得视频第一帧的Bitmap对象
                    long date = System.currentTimeMillis();
                    videoPic = FileUtils.saveBitmap(bitmap, date + "_video_article_tmp.jpg");
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            flVideo.setVisibility(VISIBLE);
                            ImageLoader.getInstance().displayImage("file://" + videoPic, ivVid);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) mcontext).showToast("无法支持该视频");
                            videoFile = null;
                            tvVid.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * type is used both as the most images the album may select and the most the editor may edit
     * at once. Camera shots are saved to the album, not to temp, and the component closes itself
     * when finished.
     */
    public void showTuSdk(int type) {
        // 使用富文本编辑组件
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(mActivity,
                new TuSdkComponent.TuSdkComponentDelegate() {
                    @Override
                    public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                        for (ImageSqlInfo info : result.images) {
                            LDebug.o(mActivity, "Tusdk" + " path =" + info.path);
                            publishImg.add("file://" + info.path);
                        }
                        rvImg.setVisibility(VISIBLE);
                        ia.notifyDataSetChanged();
                    }
                });
        // 默认配置项，可以进行设置
        // 设置最多可选图片数量
        component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(type);
        // 设置最多裁剪数量
        // 注意：这里设置是一次编辑最多选择多个图片数量。
        component.componentOption().editMultipleComponentOption().setMaxEditImageCount(type);
        // 设置是否要保存到相册
        component.componentOption().cameraOption().setSaveToAlbum(true);
        component.componentOption().cameraOption().setSaveToTemp(false);

        // 在完成所有回调之后自动关闭组件
        component.setAutoDismissWhenCompleted(true)
                // 打开组件
                .showComponent();
    }
}
