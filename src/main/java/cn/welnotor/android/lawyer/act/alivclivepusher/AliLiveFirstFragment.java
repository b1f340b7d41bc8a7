/*
 * Runs the set-up screen shown before a live push starts: the user picks a cover image, types a
 * title against a 60-character counter, picks a recording mode, and can flip the camera or the
 * orientation before starting. The fragment reads and writes shared state on its host
 * AliLivePushActivity, which it takes in onAttach. Cover selection goes from a gallery pick
 * (request 1) or a camera capture (request 2) into a crop step (request 3), and the crop output
 * becomes the cover. Starting compresses the cover, uploads it, creates the live room with the
 * returned cover URL, joins its chat room, and only then gives the push URL to the activity to
 * start pushing.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.CreateLiveResult;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.image.ImageUtil;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AliLiveFirstFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach; its mCameraId, isMirror, selectRecordType, liveApply,
     * createLiveResult and mPushUrl are the state this fragment shares with it.
     */
    AliLivePushActivity activity;
    private ImageView ivCmeraChange, ivVHChange, ivHead;
    private EditText etTitle;
    private TextView tvDefault, tvFNum;
    private Button btnBeautyFace, btnStartPlay;
    /**
     * cameraPath is the local file of the current cover, and createLive refuses to start while it
     * is empty; cPath is the fixed file the crop step writes to.
     */
    private String cameraPath, cPath;
    private String imgUrl;

    public AliLiveFirstFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static orientation on the activity picks the layout: the portrait layout, or the _h
        // layout for any other value.
        if (AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal())
            return inflater.inflate(R.layout.fragment_ali_live_first, container, false);
        else
            return inflater.inflate(R.layout.fragment_ali_live_first_h, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivCmeraChange = (ImageView) view.findViewById(R.id.ivCmeraChange);
        ivVHChange = (ImageView) view.findViewById(R.id.ivVHChange);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        etTitle = (EditText) view.findViewById(R.id.etTitle);
        tvDefault = (TextView) view.findViewById(R.id.tvDefault);
        btnBeautyFace = (Button) view.findViewById(R.id.btnBeautyFace);
        btnStartPlay = (Button) view.findViewById(R.id.btnStartPlay);
        tvFNum = (TextView) view.findViewById(R.id.tvFNum);

        ivCmeraChange.setOnClickListener(this);
        ivVHChange.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        btnBeautyFace.setOnClickListener(this);
        btnStartPlay.setOnClickListener(this);
        view.findViewById(R.id.ivClose).setOnClickListener(this);

        // Computing the crop path also creates the SDPATH directory if it is missing, so the crop
        // app has somewhere to write.
        cPath = createClipPath();

        // The cover, title and record type are read back from the host intent, where the
        // orientation toggle stores them before the screen is rebuilt.
        cameraPath = activity.getIntent().getStringExtra("img");

        if (!TextUtils.isEmpty(cameraPath)) {
            ImageLoader.getInstance().displayImage("file://" + cameraPath, ivHead);
        }
        String title = activity.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            // The counter shows the characters left out of 60; for a 12-character title it reads
            // "48字".
            tvFNum.setText((60 - title.length()) + "字");
            etTitle.setText(title);
        }
        // The record type is read back from the intent, defaulting to 1, the 30-minute option.
        activity.selectRecordType = activity.getIntent().getIntExtra("recordType", 1);
        // Shows the label for the restored type before the user opens the record popup.
        setRecordType();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounted on every edit from the live text length, using the same 60-based
                // formula as the restore above.
                tvFNum.setText((60 - s.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fetched on each view creation, so the record popup reflects the lawyer's current
        // playback permission.
        getLivePlaybackApply();
    }
    /**
     * Maps 0, 1 and 2 to the labels "no recording (default)", "recording within 30 minutes" and
     * "recording without time limit"; any other value leaves the label as it is.
     */
    private void setRecordType(){
        switch (activity.selectRecordType){
            case 0:
                tvDefault.setText("不进行直播录制（默认）");
                break;
            case 1:
                tvDefault.setText("直播录制（30分钟以内）");
                break;
            case 2:
                tvDefault.setText("直播录制（不限时）");
                break;
        }
    }
    /**
     * Sends the login token as "k" and the user id as lawyerId. On success the status and
     * operation are copied into activity.liveApply; errors are ignored, so liveApply keeps its
     * earlier values.
     */
    private void getLivePlaybackApply() {
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("lawyerId", "" + LoginManager.getInstance().getUserEntity().getId());
        AliLiveDao.getLivePlaybackApply(new UIHandler<LiveApply>() {
            @Override
            public void onError(Result<LiveApply> result) {
            }

            @Override
            public void onSuccess(Result<LiveApply> result) throws Exception {
                LiveApply liveApply = result.getData();
                if (liveApply != null) {
                    activity.liveApply.setPlaybackApplyStatus(liveApply.getStatus());
                    // The server's operation field is kept as the remark.
                    activity.liveApply.setRemark(liveApply.getOperation());
                }
            }
        }, map);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCmeraChange:
                // Toggles between the front and back camera ids. When mirroring is on, preview and
                // push mirroring are turned off for the back camera and back on for the front one.
                if (activity.mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
                    activity.mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
                    if (activity.isMirror) {
                        activity.setPreviewMirror(false);
                        activity.setPushMirror(false);
                    }
                } else {
                    activity.mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
                    if (activity.isMirror) {
                        activity.setPreviewMirror(true);
                        activity.setPushMirror(true);
                    }
                }
                // Called only after mCameraId and the mirror flags are updated, so the switch uses
                // the new settings.
                activity.switchCamera();
                break;
            case R.id.ivVHChange:
                // The form state is written into the host intent before setOrientation, so the
                // rebuilt fragment's onViewCreated can restore the title, cover and record type;
                // cameraId is stored alongside them.
                activity.getIntent().putExtra("title", etTitle.getText().toString());
                activity.getIntent().putExtra("img", cameraPath);
                activity.getIntent().putExtra("recordType",activity.selectRecordType);
                activity.getIntent().putExtra("cameraId",activity.mCameraId);
                activity.setOrientation();
                break;
            case R.id.ivHead:
                showPicPop();
                break;
            case R.id.tvDefault:
                showPopRecord();
                break;
            case R.id.btnBeautyFace:
                activity.gotoBeautyFace();
                break;
            case R.id.btnStartPlay:
                createLive();
                break;
            case R.id.ivClose:
                activity.finish();
                break;
        }
    }
    /**
     * Decodes the picked image, saves it as tmp_file_live_zhaopian.jpg and returns a FileProvider
     * URI for that copy, so the crop app gets a URI from the app's own file. If the save returns
     * an empty path or anything throws, the original URI is returned instead.
     */
    private Uri getFileUriFromUri(Uri data) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data);
            String filePath = FileUtils.saveBitmap(bitmap, "tmp_file_live_zhaopian.jpg");
            if (!TextUtils.isEmpty(filePath)) {
                return FileProviderUtils.uriFromFile(activity, new File(filePath));
            } else {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is a gallery pick, 2 is a camera capture, and 3 is the crop that both
        // of them lead into.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        // Any failure here is caught and logged, including a null data intent, and
                        // the crop is then not started.
                        corp(getActivity(), getFileUriFromUri(uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the fixed IMG_aliLive.jpg file, so rebuilding the same
                    // URI points the crop step at the new photo.
                    corp(getActivity(), getOutputMediaFileUri());
                }
                break;
            case 3:
                // The crop result is detected by its output file existing at cPath, not by the
                // result code.
                File file = new File(cPath);
                if (file.exists()) {
                    cameraPath = cPath;
                    // The crop output always uses the same file name, so both ImageLoader caches
                    // are cleared; without this the cached earlier image for that URI could be
                    // shown again.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage("file://" + cameraPath, ivHead);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AliLivePushActivity, or this cast throws. onViewCreated and the
        // click handlers rely on this field being set here first.
        activity = (AliLivePushActivity) context;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A bottom-sheet popup with three choices: gallery (request 1), camera (via gotoCapture,
     * request 2), and cancel. Each choice closes the popup.
     */
    public void showPicPop() {
        final View contentView = View.inflate(getActivity(), R.layout.fragment_ali_live_first_pop_picture, null);
        final PopupwindowUtil popupWindow = new PopupwindowUtil();
        popupWindow.showPopupWindowAnimationFronBottom(getActivity(), contentView, R.id.rlBackground, R.id.rlContent);
        contentView.findViewById(R.id.tvPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 1);
                popupWindow.cancel();
            }
        });
        contentView.findViewById(R.id.tvPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCapture(getActivity());
                popupWindow.cancel();
            }
        });
        contentView.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.cancel();
            }
        });

    }

    /**
     * Starts the system crop activity on imgUri and has it write a 600x600 JPEG to cPath. The
     * result arrives as request 3.
     */
    private void corp(Activity activity, Uri imgUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // Devices whose brand string contains HUAWEI get their own aspect pair; all other devices
        // ask for a 1:1 crop.
        if(Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }else{
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // With return-data false the crop is written to the EXTRA_OUTPUT URI below, not returned
        // as an extra.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the input may be a FileProvider content URI, so the crop app is
            // granted read and write access to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cPath)));
        // Started on the given activity, not the fragment, with request code 3.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * A centred popup for choosing the recording mode. Its second row means the 30-minute option,
     * or the unlimited option when playback status is 1.
     */
    public void showPopRecord() {

        final View contentView = View.inflate(getActivity(), R.layout.fragment_ali_live_first_pop_record, null);
        final LinearLayout llNoRecord = (LinearLayout) contentView.findViewById(R.id.llNoRecord);
        final ImageView ivNoRecord = (ImageView) contentView.findViewById(R.id.ivNoRecord);
        final LinearLayout llRecord30 = (LinearLayout) contentView.findViewById(R.id.llRecord30);
        final ImageView ivRecord30 = (ImageView) contentView.findViewById(R.id.ivRecord30);
        final TextView tvApplyRecord = (TextView) contentView.findViewById(R.id.tvApplyRecord);
        final TextView tvRecord30 = (TextView) contentView.findViewById(R.id.tvRecord30);
        final TextView tvRecordCon30 = (TextView) contentView.findViewById(R.id.tvRecordCon30);

        // Status 1 relabels the second row as unlimited recording and hides the apply link,
        // because nothing is left to apply for.
        if (activity.liveApply.getPlaybackApplyStatus() == 1) {
            tvRecord30.setText("直播录制（不限时）");
            tvRecordCon30.setText("本次直播时对内容同步保存,直播结束后可进行回放。");
            tvApplyRecord.setVisibility(View.GONE);
        }

        // Types 1 and 2 both tick the second row, because that row stands for both of them.
        switch (activity.selectRecordType) {
            case 0:
                ivNoRecord.setVisibility(View.VISIBLE);
                ivRecord30.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivNoRecord.setVisibility(View.INVISIBLE);
                ivRecord30.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivNoRecord.setVisibility(View.INVISIBLE);
                ivRecord30.setVisibility(View.VISIBLE);
                break;
        }

        final PopupwindowUtil popupWindow = new PopupwindowUtil();
        popupWindow.showPopupWindowAnimationFronCenter(getActivity(), contentView, R.id.rlBackground, R.id.rlContent);

        // Row taps update the tick, selectRecordType and the main label, but leave the popup open.
        llNoRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNoRecord.setVisibility(View.VISIBLE);
                ivRecord30.setVisibility(View.INVISIBLE);
                activity.selectRecordType = 0;
                setRecordType();
            }
        });
        llRecord30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNoRecord.setVisibility(View.INVISIBLE);
                ivRecord30.setVisibility(View.VISIBLE);
                int playbackApplyStatus = activity.liveApply.getPlaybackApplyStatus();
                if (playbackApplyStatus ==1) {
                    // The second row gives type 2 (unlimited) when playback status is 1, and type
                    // 1 (30 minutes) otherwise.
                    activity.selectRecordType = 2;
                }else{
                    activity.selectRecordType = 1;
                }
                setRecordType();
            }
        });
        tvApplyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 opens the second apply screen with false, 2 opens it with true, and -1
                // opens the first apply screen. Any other status only closes the popup.
                switch (activity.liveApply.getPlaybackApplyStatus()){
                    case 0:
                        activity.gotoApplyRecord2(false);
                        break;
                    case 2:
                        activity.gotoApplyRecord2(true);
                        break;
                    case -1:
                        activity.gotoApplyRecord1();
                        break;
                }
                popupWindow.cancel();
            }
        });
    }

    /**
     * The camera writes its photo to the fixed URI from getOutputMediaFileUri, and the result
     * comes back as request 2.
     */
    protected void gotoCapture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri());
        startActivityForResult(intent, 2);
    }


    /**
     * Every call returns a URI for the same IMG_aliLive.jpg file, so each capture overwrites the
     * last one, and the capture and its crop agree on the path.
     */
    protected Uri getOutputMediaFileUri() {
        // 获得存储卡的路径
        File dir = new File(FileUtils.SDPATH);
        // 创建目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File mediaFile = new File(dir.getPath() + File.separator
                + "IMG_aliLive.jpg");
        return FileProviderUtils.uriFromFile(getContext(), mediaFile);
    }

    /**
     * Returns the absolute path of the fixed crop output file IMG_aliLive_Clic.jpg, creating
     * SDPATH if needed.
     */
    protected String createClipPath() {
        File dir = new File(FileUtils.SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getPath() + File.separator
                + "IMG_aliLive_Clic.jpg";
        return new File(path).getAbsolutePath();
    }
        /**
         * Checks that a cover and a title exist, shows the loading indicator, then chains
         * compress, write to file, upload the cover, create the live room and join the chat room.
         * Each failure branch cancels loading and shows a toast.
         */
        private void createLive(){
        if (TextUtils.isEmpty(cameraPath)){
            activity.showToast("请上传封面");
            return;
        }
            if (TextUtils.isEmpty(etTitle.getText().toString())){
                activity.showToast("请按要求输入标题");
                return;
            }
            activity.showLoading();
            // The compression parameters are passed to ImageUtil unchanged; the result arrives as
            // a stream plus a file type through the callback.
            ImageUtil.compressImage(cameraPath, 3000000, 1024, 1024, 10, new ImageUtil.CompressCallback() {
                @Override
                public void success(InputStream inputStream, String type) {
                    File rootFile = new File(FileUtils.SDPATH);
                    if (!rootFile.exists()){
                        rootFile.mkdir();
                    }

                    // This local cPath hides the crop path field. It names a separate temp file,
                    // tmp_c_.<type>, in SDPATH.
                    final String cPath = rootFile.getAbsolutePath() + "/tmp_c_." + type;
                    final File compressFile = new File(cPath);
                    try {
                        // Any earlier temp file is deleted and a fresh empty one is created, so
                        // the copy below never appends to old bytes.
                        if (compressFile.exists()) {
                            compressFile.delete();
                        }
                        compressFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(compressFile);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // Copies the compressed stream in 1024-byte chunks until read returns -1.
                        while (true) {
                            len = inputStream.read(buf);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        inputStream.close();
                        // The network calls and activity UI calls are posted to the UI thread via
                        // runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RequestParams params = new RequestParams();
                                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                try {
                                    params.put("file", new File(cPath));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Uploads the compressed cover with the token. The returned data
                                // is the cover reference that is then passed to crateLive.
                                AliLiveDao.uploadCover(new UIHandler<String>() {
                                    @Override
                                    public void onSuccess(Result<String> result) {
                                        // An empty cover reference is treated as a failed upload,
                                        // and the room is not created.
                                        if (TextUtils.isEmpty(result.getData())){
                                            activity.cancelLoading();
                                            activity.showToast("上传封面失败");
                                            return;
                                        }
                                        RequestParams params = new RequestParams();
                                        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
                                        params.put("cover", result.getData());
                                        params.put("title",etTitle.getText().toString());
                                        // isTranscribe sends the selected record type, 0, 1 or 2.
                                        // isHsScreen is 0 in portrait and 1 otherwise.
                                        params.put("isTranscribe",activity.selectRecordType);
                                        params.put("isHsScreen",AliLivePushActivity.mOrientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()?0:1);
                                        AliLiveDao.crateLive(new UIHandler<CreateLiveResult>() {
                                            @Override
                                            public void onError(Result<CreateLiveResult> result) {
                                                activity.cancelLoading();
                                                activity.showToast(result.getMsg());
                                            }

                                            @Override
                                            public void onSuccess(final Result<CreateLiveResult> result) throws Exception {
                                                if (result.getData()!=null){
                                                    // Joins the room's chat room by its id turned into a
                                                    // string. Pushing starts only in the join success
                                                    // callback, so a failed join leaves the screen in
                                                    // place with a toast.
                                                    RongIMClient.getInstance().joinChatRoom(""+result.getData().getLiveChatroom().getId(), -1, new RongIMClient.OperationCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            activity.createLiveResult = result.getData();
                                                            LDebug.o(AliLiveFirstFragment.this,"create live room ok id = "+(activity.createLiveResult.getLiveChatroom().getId()));
                                                            // The RTMP address is trimmed before use.
                                                            // gotoPushLive runs before startPush.
                                                            activity.mPushUrl = result.getData().getLiveVideo().getRtmp().trim();
                                                            activity.gotoPushLive();
                                                            activity.startPush();
                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                                            activity.showToast("由于网络原因直播间创建失败，请稍后再试。");
                                                        }
                                                    });
                                                }else{
                                                    activity.showToast("创建视频直播间失败！");
                                                }
                                                // Loading is cancelled as soon as the join is
                                                // issued, without waiting for its callback.
                                                activity.cancelLoading();
                                            }
                                        }, params);
                                    }

                                    @Override
                                    public void onError(Result<String> result) {
                                        activity.showToast(result.getMsg());
                                        activity.cancelLoading();
                                    }
                                }, params);
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while writing the temp file reports "upload failed" on the
                        // UI thread.
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.cancelLoading();
                                activity.showToast("上传失败");
                            }
                        });

                    }
                }
                @Override
                public void failed(Exception e) {
                    e.printStackTrace();
                    // A compression failure cancels loading and reports that the live could not be
                    // created.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.cancelLoading();
                            activity.showToast("创建直播失败");
                        }
                    });
                }
            });

    }
}
