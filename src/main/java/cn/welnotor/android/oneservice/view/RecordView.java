/*
 * A compound view that records MP3 audio up to a set number of seconds, uploads the file, and
 * keeps the key the server returns for it. Every state change goes through mHandler messages.
 * TIME_BEGIN starts the recorder and a chain of one-second TIME_GOON ticks, and each tick advances
 * the counter until the limit posts TIME_END. TIME_END stops the recording and starts the upload,
 * and TIME_RESTART returns the view to its idle layout. A reply whose "s" is true stores filesKey
 * and passes it to recordArticleView, while an upload failure posts UPDATE_CLOSE, which restarts.
 * A popup mirrors the running timer while recording, and an optional submit view's selected state
 * follows whether a recording exists.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.util.AudioUtils;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.oneservice.utils.ClickUtils;
import cn.welnotor.android.oneservice.utils.FileUtil;
import cn.welnotor.android.oneservice.utils.UpLoadFileUtil;

import com.czt.mp3recorder.MP3Recorder;
import com.rennevan.applib.util.Logger;
import com.rennevan.applib.view.ConfirmDialog;
import com.rennevan.applib.view.MPopuwindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordView extends LinearLayout {

    private View rootView;
    private LinearLayout audio_recoder;
    private TextView audio_time;
    private ImageView audio_reset;
    private TextView tv_audio_descript;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Together with time, this decides what a tap does: time 0 and false starts a recording, and
     * time above 0 and false ends one. It turns true when TIME_END runs and false again on
     * TIME_BEGIN or TIME_RESTART.
     */
    public boolean haseRecord = false;
    /**
     * Message codes for mHandler, each picking one branch of handleMessage.
     */
    private final int TIME_BEGIN = 0;
    private final int TIME_END = 1;
    private final int TIME_GOON = 2;
    private final int TIME_PAUSE = 3;
    private final int TIME_RESTART = 4;
    private final int UPDATE_CLOSE = 5;
    /**
     * Recording limit in seconds, 180 unless setTimeDuration changes it; the TIME_GOON tick that
     * brings time up to this value ends the recording.
     */
    private int TIME_DUR = 60 * 3;
    /**
     * Elapsed whole seconds, raised by one per TIME_GOON tick and set to zero by TIME_BEGIN,
     * TIME_RESTART, reset and detaching while recording.
     */
    private int time = 0;
    private String submitUrl;
    private String deleteUrl;
    private ProgressBarDialog dialog = null;
    private AudioUtils mPlayerUtil;
    /**
     * Server key of the uploaded audio, taken from "d" of a reply whose "s" is true; emptied by a
     * successful delete, a failed upload and reset.
     */
    private String filesKey;
    private boolean isPlaying = false;
    private RecordArticleView1 recordArticleView;
    private AudioUtils.OnPlayEventListener onPlayEventListener;
    private LinearLayout llRecord1;
    private LinearLayout llRecordPre;
    private LinearLayout llRecording;
    private LinearLayout llRecordFinish;
    private UpLoadFileUtil upLoadFileUtil;
    public ConfirmDialog mConfirmDialog;
    /**
     * Optional submit view and text field set through setSubmitBac; TIME_END selects viewSub, and
     * TIME_RESTART deselects it only when et is set and empty.
     */
    View viewSub = null;
    EditText et = null;
    /**
     * Timer text inside the recording popup; it stays null until showPopupRecord first runs, which
     * is why each use checks it.
     */
    private TextView tvTime;
    MPopuwindow mp;

    /**
     * Only the limit and the hint change; the dialog text at the limit is derived from it later,
     * e.g. 120 gives 120 / 60 = 2 and "两" minutes.
     */
    public void setTimeDuration(int duration) {
        TIME_DUR = duration;
        tv_audio_descript.setText("点击开始录音，最多录制" + TIME_DUR + "秒");
    }

    public RecordView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private MP3Recorder mRecorder;
    /**
     * Created when the instance's fields are initialised, before the constructor body calls init,
     * and named by the creation time in milliseconds; the single MP3Recorder is built on this
     * file, and each upload sends it.
     */
    private File mp3file = new File(FileUtil.newFile(), System.currentTimeMillis() + ".mp3");

    /**
     * Inflates layout_record with this view as the parent, then wires both buttons. The final
     * TIME_RESTART sets the idle layout and hint once the message loop handles it.
     */
    private void init() {
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_record, this);
        audio_recoder = (LinearLayout) rootView.findViewById(R.id.audio_recoder);
        audio_reset = (ImageView) rootView.findViewById(R.id.audio_reset);
        audio_time = (TextView) rootView.findViewById(R.id.audio_time);
        tv_audio_descript = (TextView) rootView.findViewById(R.id.tv_audio_descript);
        llRecord1 = (LinearLayout) findViewById(R.id.llRecord1);//录音中布局和录音完成布局
        llRecordPre = (LinearLayout) findViewById(R.id.llRecordPre);//录音前布局
        llRecording = (LinearLayout) findViewById(R.id.llRecording);//录音中布局
        llRecordFinish = (LinearLayout) findViewById(R.id.llRecordFinish);//录音完成布局
        recordArticleView = (RecordArticleView1) findViewById(R.id.recordArticleView);
        mRecorder = new MP3Recorder(mp3file);
        // The progress dialog is obtained once here and passed to each upload.
        if (dialog == null) {
            dialog = ProgressBarDialog.getInstance(mContext, false, null);
        }

        audio_recoder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too close together are dropped, so a quick double tap cannot
                // start and then at once end a recording.
                if (ClickUtils.isFastDoubleClick(audio_recoder.getId())) {
                    return;
                }
                // Idle starts recording and opens the timer popup, and recording ends it. Once a
                // recording is finished (haseRecord true), taps on this button change nothing.
                if (time == 0 && haseRecord == false) {//点击开始录音
                    mHandler.sendEmptyMessage(TIME_BEGIN);
                    showPopupRecord();
                } else if (time > 0 && haseRecord == false) {//点击结束,按钮及文字改变
                    mHandler.sendEmptyMessage(TIME_END);
                } else if (haseRecord == false || (haseRecord && isPlaying)) {
                } else if (haseRecord && isPlaying == false) {
                }
            }
        });
        audio_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteFile does nothing until something has been recorded (time above 0).
                deleteFile();
            }
        });
        mHandler.sendEmptyMessage(TIME_RESTART);
    }

    public void setSubmitBac(View viewSub1, EditText et1) {
        viewSub = viewSub1;
        et = et1;
    }

    private void resetRecord() {
        if (time > 0) {
            mHandler.sendEmptyMessage(TIME_RESTART);
        }
    }


    /**
     * Sends the delete request for the current key and restarts the view at once; filesKey is
     * cleared later, and only if the server reply reports success.
     */
    public void deleteFile() {
        if (time > 0) {
            deleteRecordMp3(filesKey);
            mHandler.sendEmptyMessage(TIME_RESTART);
        }
    }

    private void initPlayer() {
        mPlayerUtil = AudioUtils.getMediaPlayUtil();
        onPlayEventListener = Objects.requireNonNull(mPlayerUtil).new OnPlayEventListener() {
            @Override
            public void onPrepared(int duration) {
                if (duration > 0) {
                    isPlaying = true;
                    tv_audio_descript.setText("点击结束播放");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
                isPlaying = false;
                tv_audio_descript.setText("点击试听");
            }

            @Override
            public void onStop(int duration) {
                isPlaying = false;
                tv_audio_descript.setText("点击试听");
            }

            @Override
            public void onError() {
                isPlaying = false;
                tv_audio_descript.setText("点击试听");
            }
        };
        mPlayerUtil.setMediaPlayerListener(onPlayEventListener);
    }


    /**
     * Posts the key as "fp" and the user token as "k"; filesKey is emptied only when the reply's
     * "s" is true, and an error reply leaves it as it was.
     */
    private void deleteRecordMp3(String fileKey) {
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("fp", fileKey);
        fileMap.put("k", LoginManager.getInstance().getUserEntity().getToken());
        ConsultDao.deleteAudio(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (new JSONObject(result.getData()).optBoolean("s")) {
                    filesKey = "";
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        }, fileMap);
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Reports the recorder's own state rather than the time or haseRecord flags.
     */
    public boolean isRecord() {
        return mRecorder.isRecording();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_BEGIN:
                    time = 0;
                    mPlayerUtil = AudioUtils.getMediaPlayUtil();
                    mPlayerUtil.stopPlay();
                    haseRecord = false;
                    // Clearing the queue first drops any earlier tick, so only one TIME_GOON chain
                    // runs per recording.
                    mHandler.removeCallbacksAndMessages(null);
                    if (mRecorder.isRecording()) {
                        mRecorder.stop();
                    }
                    if (mPlayerUtil != null && isPlaying) {
                        mPlayerUtil.stopPlay();
                    }
                    // A failed start closes the popup and returns the view to idle.
                    try {
                        mRecorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        canclePopRecord();
                        mHandler.sendEmptyMessage(TIME_RESTART);
                        break;
                    }
                    // The first tick comes a second after the start, so the labels show time + 1,
                    // reading "1秒" from the moment recording begins.
                    mHandler.sendEmptyMessageDelayed(TIME_GOON, 1000);
                    llRecord1.setVisibility(View.VISIBLE);
                    llRecordFinish.setVisibility(GONE);
                    audio_time.setText((time + 1) + "秒");
                    if (tvTime != null) {
                        tvTime.setText((time + 1) + "秒");
                    }
                    break;
                case TIME_END:
                    mRecorder.stop();
                    haseRecord = true;
                    // Cancels the TIME_GOON tick already queued, so the counter freezes at the
                    // value shown.
                    mHandler.removeCallbacksAndMessages(null);
                    Log.d("log_kkz", "mp3file.length:" + mp3file.length());
                    tv_audio_descript.setText("播放试听");
                    audio_recoder.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                    llRecord1.setVisibility(View.GONE);
                    llRecordFinish.setVisibility(View.VISIBLE);
                    audio_time.setText(time + "秒");
                    if (tvTime != null) {
                        tvTime.setText((time + 1) + "秒");
                    }
                    // Upload runs only for a non-zero length; TIME_END from a tap or stopRecord
                    // already requires time above 0.
                    if (time > 0) {
                        saveAudio();
                    }
                    canclePopRecord();
                    if (viewSub != null) {
                        viewSub.setSelected(true);
                    }

                    break;
                case TIME_GOON:
                    // Each tick adds a second and queues the next. When time reaches TIME_DUR, a
                    // dialog is shown and TIME_END is posted, and TIME_END removes the tick queued
                    // just before it. With TIME_DUR 180, the 180th tick, about 180 seconds in,
                    // ends the recording.
                    time++;
                    audio_time.setText(time + "秒");
                    if (tvTime != null) {
                        tvTime.setText((time + 1) + "秒");
                    }
                    mHandler.sendEmptyMessageDelayed(TIME_GOON, 1000);
                    if (time >= TIME_DUR) {
                        showConfirmDialog(0, "提示", "录音时间已超过" + getMaxMinutesText() + "分钟。", "知道了", null);
                        mHandler.sendEmptyMessage(TIME_END);
                    }
                    break;
                case TIME_PAUSE:
                    // Only the recorder is stopped here; time, the pending ticks and the layout
                    // stay as they are.
                    mRecorder.stop();
                    break;
                case UPDATE_CLOSE:
                    // Posted by a failed upload: the key is cleared, the user is told to record
                    // again, and the view restarts.
                    filesKey = "";
                    showConfirmDialog(0, "提示", "录音上传失败，请重新录音。", "知道了", null);
                    mHandler.sendEmptyMessage(TIME_RESTART);
                    break;
                case TIME_RESTART:
                    // Playback is stopped in both the shared player and recordArticleView, then
                    // the counters and any pending messages are cleared before the idle layout and
                    // hint are restored.
                    if (mPlayerUtil != null) {
                        mPlayerUtil.pause();
                        mPlayerUtil.stopPlay();
                    }
                    recordArticleView.stopPlay();
                    time = 0;
                    haseRecord = false;
                    mHandler.removeCallbacksAndMessages(null);
                    llRecord1.setVisibility(View.VISIBLE);
                    llRecordFinish.setVisibility(GONE);
                    audio_recoder.setBackground(getResources().getDrawable(R.drawable.shape_blue_coner));
                    audio_time.setText("1秒");
                    if (tvTime != null) {
                        tvTime.setText((time + 1) + "秒");
                    }
                    tv_audio_descript.setText("点击开始录音，最多录制" + TIME_DUR + "秒");
                    mRecorder.stop();
                    if (et != null && TextUtils.isEmpty(et.getText().toString())) {
                        if (viewSub != null) {
                            viewSub.setSelected(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String getMaxMinutesText() {
        // Integer division keeps whole minutes: 1 to 3 map to Chinese numerals and anything else
        // to digits, e.g. 90 gives "一" and 30 gives "0".
        int i = TIME_DUR / 60;
        if (i == 1) {
            return "一";
        } else if (i == 2) {
            return "两";
        } else if (i == 3) {
            return "三";
        }
        return i + "";
    }


    private void saveAudio() {
        // The uploader is created on first use and reused by later uploads.
        if (upLoadFileUtil == null) {
            upLoadFileUtil = new UpLoadFileUtil();
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
        Logger.e(this, "----------------------=====111");
        // Uploads the shared mp3file with the user's token. On success the reply goes to
        // jsonAudioFile; on failure an UPDATE_CLOSE message is sent, which resets the view.
        upLoadFileUtil.beginUplod(dialog, mp3file, this.submitUrl, requestParams, new UpLoadFileUtil.FileLoadListener() {
            @Override
            public void OnSucess(String result) {
                Logger.e(this, "----------------------===" + result);
                jsonAudioFile(result);
            }

            @Override
            public void OnError() {
                Logger.e(this, "----------------------===errr");
                mHandler.sendEmptyMessage(UPDATE_CLOSE);
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }


    /**
     * A reply with "s" true stores "d" as the key and hands the duration and key to
     * recordArticleView; other replies, and text that fails to parse, leave filesKey unchanged.
     */
    private void jsonAudioFile(String result) {
        if (result != null) {
            try {
                JSONObject jb = new JSONObject(result);
                if (jb.optBoolean("s")) {
                    filesKey = jb.optString("d");
                    recordArticleView.setRecordArt(time, filesKey, "点击播放试听", true, true);
                } else {
                    jb.optString("c");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The dialog is shown only if ConfirmDialog.getInstance returns one that is not already
     * showing; any exception is printed and the dialog skipped.
     */
    public void showConfirmDialog(int type, String title, String msg, String leftMsg, final DialogInterface.OnCancelListener onCancelListener) {
        try {
            mConfirmDialog = ConfirmDialog.getInstance(mContext, msg, false, onCancelListener, type, title,
                    leftMsg);
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder and any playback without touching time, haseRecord, pending messages or
     * the layout.
     */
    public void stopPlay(boolean callFromWhere) {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mPlayerUtil != null && mPlayerUtil.isPlaying()) {
            mPlayerUtil.stopPlay();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Only an active recording is handled: the ticks are cancelled, the recorder stopped, time
     * zeroed and the popup closed, so nothing is uploaded.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRecorder.isRecording()) {
            mHandler.removeCallbacksAndMessages(null);
            mRecorder.stop();
            time = 0;
            canclePopRecord();
        }
    }

    /**
     * Uses the same test as the button, so calls made while idle or after a recording has finished
     * do nothing.
     */
    public void stopRecord() {
        if (time > 0 && haseRecord == false) {
            mHandler.sendEmptyMessage(TIME_END);
        }
    }

    public void setUpLoadAndRemoveUrl(String upLoadUrl, String removeUrl) {
        this.submitUrl = upLoadUrl;
        this.deleteUrl = removeUrl;
    }

    /**
     * Returns null before any upload has succeeded, and an empty string after a delete, a failure
     * or a reset.
     */
    public String getfilesKey() {
        return filesKey;
    }

    /**
     * 录音转写的文字。本控件只录音上传，不做语音识别，所以没有转写文字（null）
     */
    public String getaudiotocontent() {
        return null;
    }

    public long getRecordTime() {
        return time;
    }

    /**
     * resetRecord posts TIME_RESTART only when time is above 0, while filesKey and time are
     * cleared at once, before that message runs.
     */
    public void reset() {
        resetRecord();
        filesKey = "";
        time = 0;
    }


    //录音中显示实时录音时间的popuwindow
    public void showPopupRecord() {
        View view = View.inflate(mContext, R.layout.popup_record, null);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        mp = new MPopuwindow();
        mp.showPopupWindowAnimationFromCenter(mContext, view, R.id.rlRoot, R.id.llCon);
        view.findViewById(R.id.rlRoot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(audio_recoder.getId())) {
                    return;
                }
                // Only a running recording reacts: it is ended and the popup closed right away,
                // without waiting for TIME_END to close it.
                if (time == 0 && haseRecord == false) {

                } else if (time > 0 && haseRecord == false) {//点击结束,按钮及文字改变
                    mHandler.sendEmptyMessage(TIME_END);
                    mp.cancel();
                } else if (haseRecord == false || (haseRecord && isPlaying)) {
                } else if (haseRecord && isPlaying == false) {
                }
            }
        });
    }

    //录音结束隐藏实时录音时间的popuwindow
    public void canclePopRecord() {
        // Does nothing when no popup has been shown yet.
        if (mp != null) {
            mp.cancel();
        }
    }
}
