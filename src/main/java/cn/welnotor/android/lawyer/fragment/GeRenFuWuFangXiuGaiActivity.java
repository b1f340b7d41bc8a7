/*
 * Lets a signed-in lawyer edit and resubmit their core certification record: name, identity type,
 * qualification files, ID number and ID photo. onCreate builds the views, and initData loads the
 * current record into the labels and into the shared request parameters `rp`. Row clicks open
 * editor screens or popups, and onActivityResult writes each returned value into both the label
 * and `rp`. An ID photo goes through a permission check, a first upload, a download of the
 * server-processed image, a crop, and a final upload that stores the image id in `rp`. The submit
 * button sends everything gathered in `rp` through modifyCertificateAudit.
 */
package cn.welnotor.android.lawyer.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgShortActivity;
import cn.welnotor.android.lawyer.act.xin.UploadZiZhiFileActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.FilePathUtil2;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AvatarChangePopw;
import cn.welnotor.android.lawyer.view.LawyerTypePopw;
import cn.welnotor.android.lawyer.view.PracticeAuthImg;
import cn.welnotor.android.lawyer.view.ProvideBaozhangPopw;
import cn.welnotor.android.lawyer.view.SexPopw;
import cn.welnotor.android.lawyer.view.ZhiYeDatePop;
import cn.welnotor.android.oneservice.utils.ImageDownloadUtils;
import cn.welnotor.android.oneservice.utils.SystemProgramUtils;

import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 核心信息修改
 * 姓名
 * 身份类型
 * 资质文件
 * 证件号码
 * 证件照片
 */
public class GeRenFuWuFangXiuGaiActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Each editable row container is paired with the view that shows its value; the containers get
     * their click listener only in changeStateView, so the rows do nothing until the first fetch
     * has answered.
     */
    private RelativeLayout rl_real_name;
    private TextView tv_real_name;

    private RelativeLayout rl_shenfen_type;
    private TextView tv_shenfen_type;

    private RelativeLayout rl_zizhi_file;
    private LinearLayout auth_data;

    private RelativeLayout rl_zhengjian_num;
    private TextView tv_zhengjian_num;

    private RelativeLayout rl_zhengjianzhao;
    private ImageView iv_zhengjianzhao;

    /**
     * A new popup is built on every click of the identity-type row, and itemsClick_lawyertype
     * dismisses the current one before acting on the choice.
     */
    private LawyerTypePopw lawyerTypePopw;

    private String xiangmu_jingyan = "";
    private String jiaoyu_beijing = "";
    private String zizhi_jiangli = "";
    private String names = "";
    /**
     * Comma-joined qualification image paths, for example "a.jpg,b.jpg"; checkInfo and
     * checkAllNull treat an empty value as no files uploaded.
     */
    private String zizhiwenjian = "";
    /**
     * Taken from the audit record in initData and passed unchanged to UploadZiZhiFileActivity when
     * the qualification row is opened.
     */
    private long directoryId = 0;
    /**
     * Profile image path from the audit record; it can be a full URL under the static domain or a
     * path relative to it, and initData handles both forms.
     */
    private String zhengjianzhao = "";
    private AvatarChangePopw avatarPopw;
    private File tempFile;
    private Uri tempuri;
    /**
     * Directory that holds the camera output file and the crop output file; it is created in
     * onCreate and again before each photo is taken, in case it was removed in between.
     */
    private File PHOTO_DIR = new File(FileUtils.SDPATH);
    private String name = "";
    /**
     * Overwritten with the audit record's state when a record is loaded; 3 stays only if no record
     * arrives.
     */
    private int state = 3;
    /**
     * Shared parameter set built up over the whole screen: the fetch seeds it, popups and results
     * overwrite single keys, and saveLawyerInfo sends it as it stands. Each put replaces the
     * earlier value for that key, so a field the user never touched is sent with the loaded value.
     */
    RequestParams rp = new RequestParams();
    /**
     * Key returned by the qualification upload screen; saveLawyerInfo sends it as "fileKey" only
     * when it is not empty.
     */
    private String filesKey = "";

    private int lvshi_type = 0; //1 律师 2 法律执业者
    private ZhiYeDatePop zhiyedatePop;

    private SexPopw sexPopw;
    private ProvideBaozhangPopw providePopw;
    private ArrayList<Integer> ids;
    private boolean is_public;

    // 从相册选取的图片uri
    private Uri filtUri;

    public TextView getTv_real_name() {
        return tv_real_name;
    }

    public Uri getTempuri() {
        return tempuri;
    }

    /**
     * Maps the chosen popup row to certificateTypeId 1 or 2 and writes that number to `rp` and its
     * label to the type row. Any other clicked id only closes the popup and leaves both unchanged.
     */
    View.OnClickListener itemsClick_lawyertype = new View.OnClickListener() {
        public void onClick(View v) {
            lawyerTypePopw.dismiss();

            switch (v.getId()) {
                case R.id.rl_lvshi:
                    lvshi_type = 1;
                    rp.put("certificateTypeId", lvshi_type);

                    tv_shenfen_type.setText("律师");
                    break;
                case R.id.rl_falv_zhiyezhe:
                    lvshi_type = 2;
                    rp.put("certificateTypeId", lvshi_type);

                    tv_shenfen_type.setText("法律执业者");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the photo source popup. The camera and gallery choices each check their permissions;
     * if they are granted the action starts at once, and otherwise a rationale tip is shown and
     * the permissions are requested with code 255 or 254, so that onRequestPermissionsResult can
     * start the same action after the grant.
     */
    View.OnClickListener itemsClick_avatar = new View.OnClickListener() {

        public void onClick(View v) {
            avatarPopw.dismiss();
            switch (v.getId()) {
                case R.id.activity_take_photo:
                    // The camera writes into this directory, so it has to exist before the capture
                    // intent starts.
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();
                    }
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    // The rationale flag is recorded before the request so
                    // onRequestPermissionsResult can compare it with the value after the user
                    // answers.
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(GeRenFuWuFangXiuGaiActivity.this, permissions[0]);
                    LDebug.o(GeRenFuWuFangXiuGaiActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);

                    if (PermissionXUtil.checkPermissions(GeRenFuWuFangXiuGaiActivity.this, permissions)) {
                        // The camera writes to lawyer_user.jpg, and the returned uri is kept in
                        // mCameraUri so that request code 7 can find the file on versions before
                        // Q.
                        mCameraUri = SystemProgramUtils.paizhao(GeRenFuWuFangXiuGaiActivity.this, new File(PHOTO_DIR
                                + File.separator + "lawyer_user.jpg"));
                        cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangXiuGaiActivity.this,"mCameraUri uri = " + mCameraUri);
                    } else {

                        DialogBoxUtil.showTipsTopside(GeRenFuWuFangXiuGaiActivity.this,  "相机权限说明：" + "头像照片拍照使用相机可以调用摄像头拍摄照片上传到APP作为个人头像使用。");
                        PermissionXUtil.requestPermissions(GeRenFuWuFangXiuGaiActivity.this, permissions, 255);

                    }
                    break;
                case R.id.activity_picture:

                    // The gallery needs both storage permissions, but only the first one is
                    // checked for a rationale.
                    String[] permissions2 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(GeRenFuWuFangXiuGaiActivity.this, permissions2[0]);
                    LDebug.o(GeRenFuWuFangXiuGaiActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions2[0] + " = " + onClickValue);

                    if (PermissionXUtil.checkPermissions(GeRenFuWuFangXiuGaiActivity.this, permissions2)) {
                        SystemProgramUtils.zhaopian(GeRenFuWuFangXiuGaiActivity.this);
                    } else {
                        DialogBoxUtil.showTipsTopside(GeRenFuWuFangXiuGaiActivity.this,  "存储和访问媒体文件权限说明：" + "头像照片使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录照片上传到APP作为个人头像使用。");
                        PermissionXUtil.requestPermissions(GeRenFuWuFangXiuGaiActivity.this, permissions2, 254);
                    }

                    break;
            }
        }
    };

    /**
     * Holds the last sex choice made in sexPopw.
     */
    private boolean male = false;
    View.OnClickListener itemsClick_sex = new View.OnClickListener() {

        public void onClick(View v) {
            RequestParams rp = new RequestParams();

            sexPopw.dismiss();
            switch (v.getId()) {
                case R.id.btn_geren_kehu_sex_male:
                    male = true;
                    rp.put("male", male);
                    break;
                case R.id.btn_geren_kehu_sex_female:
                    male = false;
                    rp.put("male", male);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the last safeguard choice made in providePopw.
     */
    private boolean tigong_baozhang = false;
    View.OnClickListener itemsClick_provide = new View.OnClickListener() {

        public void onClick(View v) {
            RequestParams rp = new RequestParams();

            providePopw.dismiss();
            switch (v.getId()) {
                case R.id.btn_provide:
                    tigong_baozhang = true;
                    rp.put("safeguard", tigong_baozhang);
                    break;
                case R.id.btn_not_provide:
                    tigong_baozhang = false;
                    rp.put("safeguard", tigong_baozhang);
                    break;
                case R.id.btn_cancle:
                case R.id.btn_know:
                    providePopw.dismiss();

                    break;
                default:
                    break;
            }
        }
    };

    // 裁剪输出的图片文件
    private File outputFile = new File(PHOTO_DIR
            + File.separator + "lawyer_user_out.jpg");

    public Uri mCameraUri; // 拍照的uri
    /**
     * Set on the download thread to the saved copy of the server-processed image; request code 6
     * uploads this file in preference to outputFile whenever it is not null.
     */
    File files = null;

    /**
     * Rationale flags for the first requested permission, taken before the request and after it;
     * onRequestPermissionsResult reads both to decide whether to show the settings tip.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;

    /**
     * initView has to run before initData, because the fetch callbacks write into the views it
     * looks up; the submit action is attached to the title bar's right text view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_ge_ren_fu_wu_fang_xiu_gai);
        setTitleText("修改核心信息");

        tvSRight.setText("提交");
        tvSRight.setVisibility(View.VISIBLE);

        tvSRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveLawyerInfo();
            }
        });

        initView();
        initData();


        // The check here covers the case where the activity starts without a photo ever having
        // been taken, so the crop output path is ready too.
        if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
        }

    }

    /**
     * Only looks up views and creates the ids list; click listeners are attached later in
     * changeStateView, once the fetch has answered.
     */
    private void initView() {
        ids = new ArrayList<>();

        rl_real_name = findViewById(R.id.rl_real_name);
        rl_shenfen_type = findViewById(R.id.rl_shenfen_type);
        rl_zizhi_file = findViewById(R.id.rl_zizhi_file);
        rl_zhengjian_num = findViewById(R.id.rl_zhengjian_num);
        rl_zhengjianzhao = findViewById(R.id.rl_zhengjianzhao);

        tv_real_name = findViewById(R.id.tv_real_name);
        tv_shenfen_type = findViewById(R.id.tv_shenfen_type);
        auth_data = findViewById(R.id.lawyer_auth_data);
        tv_zhengjian_num = findViewById(R.id.tv_zhengjian_num);
        iv_zhengjianzhao = findViewById(R.id.iv_zhengjianzhao);
    }

    /**
     * Loads the record again from the server; the fields and `rp` keys that initData sets are
     * overwritten with the server values.
     */
    public void update() {
        initData();
    }

    /**
     * 检验数据必填一致性
     */
    public String checkInfo() {
        String str = "";
        if (TextUtils.isEmpty(tv_real_name.getText())) {
            str = "请输入姓名";
        } else if (TextUtils.isEmpty(tv_shenfen_type.getText())) {
            str = "请选择身份类型";
        } else if (TextUtils.isEmpty(zizhiwenjian)) {
            str = "请上传资质文件";
        } else if (TextUtils.isEmpty(tv_zhengjian_num.getText())) {
            str = "请输入证件号码";
        } else if (TextUtils.isEmpty(zhengjianzhao)) {
            str = "请上传证件照片";
        }
        return str;
    }

    /**
     * True only when every one of the five fields is empty; a null view counts as empty, so this
     * can be called before initView has run.
     */
    public boolean checkAllNull() {
        return (tv_real_name == null || TextUtils.isEmpty(tv_real_name.getText()))
                && (tv_shenfen_type == null || TextUtils.isEmpty(tv_shenfen_type.getText()))
                && TextUtils.isEmpty(zizhiwenjian)
                && (tv_zhengjian_num == null || TextUtils.isEmpty(tv_zhengjian_num.getText()))
                && TextUtils.isEmpty(zhengjianzhao);
    }

    /**
     * Sends two requests with the user's token and id. The addUserTemp reply is ignored in both
     * callbacks; the getLawyerCoreInfo reply is a JSON envelope with success flag "s", message
     * "m", code "c" and payload "d".
     */
    public void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userId", "" + LoginManager.getInstance().getUserEntity().getId());

        LawyerDao.addUserTemp(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, map);

        LawyerDao.getLawyerCoreInfo(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    // Listeners are attached first on success and also on failure and on error, so
                    // the rows become usable whatever the fetch returns, even when no audit record
                    // is found.
                    changeStateView();

                    JSONObject object = new JSONObject(result.getData());
                    boolean isSuccess = object.optBoolean("s");
                    String msg = object.optString("m");
                    String code = object.optString("c");

                    if (isSuccess) {
                        String data = object.optString("d");

                        // The nested audit log supplies the type, files, directory and photo,
                        // while the top-level payload supplies the displayed name and number.
                        String auditLog = new JSONObject(data).optString("tabCertificateAuditlog");

                        LawyerInfo auditObj = new LawyerInfo();
                        LawyerInfo obj = new LawyerInfo();
                        auditObj = GsonUtil.fromJson(auditLog, LawyerInfo.class);
                        obj = GsonUtil.fromJson(data, LawyerInfo.class);

                        // Without an audit record nothing is filled in, and every field stays as
                        // it was.
                        if (auditObj == null) {
                            return;
                        }

                        state = auditObj.getState();

                        tv_real_name.setText(TextUtils.isEmpty(obj.getName()) ? "" : obj.getName());
                        name = tv_real_name.getText().toString();

                        // Type ids 1 and 2 get a label; any other id leaves the label blank, and
                        // checkInfo then asks the user to choose a type.
                        if(auditObj.getCertificateTypeId() == 1){
                           tv_shenfen_type.setText("律师");
                        }else if(auditObj.getCertificateTypeId() == 2){
                            tv_shenfen_type.setText("法律执业者");
                        }else{
                            tv_shenfen_type.setText("");

                        }

                        // Seeding `rp` from the server values means that a submit with no edits
                        // resends the current record.
                        rp.put("certificateTypeId", auditObj.getCertificateTypeId());

                        zizhiwenjian = TextUtils.isEmpty(auditObj.getIdentifyPicture()) ? "" : auditObj.getIdentifyPicture();
                        zizhiwenjian = "";
                        auth_data.removeAllViews();

                        // Each comma-separated path becomes a PracticeAuthImg with layout weight
                        // 1, so the images share the row's width equally.
                        if (!TextUtils.isEmpty(zizhiwenjian)) {
                            String[] arr = auditObj.getIdentifyPicture().split(",");
                            for (int i = 0; i < arr.length; i++) {
                                PracticeAuthImg authImg = new PracticeAuthImg(GeRenFuWuFangXiuGaiActivity.this);
                                LinearLayout.LayoutParams vlp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                                authImg.setLayoutParams(vlp1);
                                authImg.setData(arr[i]);
                                auth_data.addView(authImg);
                            }
                        }


                        // The displayed number comes from the top-level payload, while the "no"
                        // value put into `rp` below comes from the audit record.
                        tv_zhengjian_num.setText(TextUtils.isEmpty(obj.getNo()) ? "" : obj.getNo());

                        // This userId is the lawyer id from the audit record; saveLawyerInfo later
                        // replaces it with the signed-in user's id.
                        rp.put("userId", auditObj.getLawyerId());
                        rp.put("name", name);
                        rp.put("certificateTypeId", auditObj.getCertificateTypeId());
                        rp.put("no", auditObj.getNo());
                        rp.put("nickname", LoginManager.getInstance().getUserEntity().getNickName());

                        directoryId = auditObj.getDirectoryId();
                        zhengjianzhao = TextUtils.isEmpty(auditObj.getProfileImage()) ? "" : auditObj.getProfileImage();
                        if (!TextUtils.isEmpty(zhengjianzhao)) {
                            // A path that already starts with the static domain is loaded as it
                            // is; any other path gets the domain put in front, so "img/p.jpg"
                            // loads from the domain followed by "img/p.jpg".
                            if (zhengjianzhao.startsWith(UrlConstant.BASE_DOMAIN_NAME_API_STATIC)) {
                                GlideApp.with(GeRenFuWuFangXiuGaiActivity.this).load(zhengjianzhao).into(iv_zhengjianzhao);
                            } else {
                                GlideApp.with(GeRenFuWuFangXiuGaiActivity.this).load(UrlConstant.BASE_DOMAIN_NAME_API_STATIC + zhengjianzhao).into(iv_zhengjianzhao);
                            }
                        }
                    } else {
                        changeStateView();
                        String msgx = "获取认证信息失败";
                        if (!TextUtils.isEmpty(msg)) {
                            msgx = msg;
                        }
                        showToast(msgx);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                changeStateView();
                showToast("获取认证信息失败");
            }
        }, map);
    }

    /**
     * Attaches this activity as the click handler for all five rows; running it more than once
     * just sets the same listener again.
     */
    private void changeStateView() {
        rl_real_name.setOnClickListener(this);
        rl_shenfen_type.setOnClickListener(this);
        rl_zizhi_file.setOnClickListener(this);
        rl_zhengjian_num.setOnClickListener(this);
        rl_zhengjianzhao.setOnClickListener(this);
    }

    /**
     * Adds the upload key if there is one, then the token, the signed-in user id and draft=true,
     * and posts all of `rp`. The server message is toasted whether the save succeeds or fails.
     */
    private void saveLawyerInfo() {
        if (!TextUtils.isEmpty(filesKey)) {
            rp.put("fileKey", filesKey);
        }

        rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
        rp.put("userId", "" + LoginManager.getInstance().getUserEntity().getId());
        rp.put("draft", true);

        showLoading();

        LawyerDao.modifyCertificateAudit(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();

                try {
                    JSONObject object = new JSONObject(result.getData());
                    String msg = object.optString("m");
                    boolean isSuccess = object.optBoolean("s");
                    if (isSuccess) {
                        // The tick interval equals the total time, so only onFinish matters: the
                        // screen closes 1.6 s after a successful save, which leaves the toast
                        // visible in the meantime.
                        new CountDownTimer(1600, 1600) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                finish();
                            }
                        }.start();
                    }
                    showToast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                // Network errors on save show the same text as a failed load.
                showToast("获取认证信息失败");
            }
        }, rp);
    }

    /**
     * The name, files and number rows open editor screens with request codes 1, 3 and 4, which
     * onActivityResult handles; the type and photo rows open popups instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_real_name:
                Intent intent = new Intent(GeRenFuWuFangXiuGaiActivity.this, FuWuFangMsgShortActivity.class);
                intent.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_NAME_GEREN);
                intent.putExtra("defaultText", tv_real_name.getText().toString());
                startActivityForResult(intent, 1);

                break;
            case R.id.rl_shenfen_type:
                lawyerTypePopw = new LawyerTypePopw(this, itemsClick_lawyertype);
                lawyerTypePopw.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_zizhi_file:
                // Cleared before the upload screen opens, so if that screen returns no data the
                // field stays empty and checkInfo will ask for files again.
                zizhiwenjian = "";
                intent = new Intent(GeRenFuWuFangXiuGaiActivity.this, UploadZiZhiFileActivity.class);
                intent.putExtra("defaultText", zizhiwenjian);
                intent.putExtra("directoryId", directoryId);
                intent.putExtra("isOrg", false);
                intent.putExtra("isOnlyKey", true);
                intent.putExtra("isCore", true);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_zhengjian_num:
                intent = new Intent(GeRenFuWuFangXiuGaiActivity.this, FuWuFangMsgShortActivity.class);
                intent.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_ZHENGJIAN_NUM);
                intent.putExtra("defaultText", tv_zhengjian_num.getText().toString());
                startActivityForResult(intent, 4);
                break;
            case R.id.rl_zhengjianzhao:
                avatarPopw = new AvatarChangePopw(GeRenFuWuFangXiuGaiActivity.this, itemsClick_avatar, 1);
                avatarPopw.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    /**
     * Dispatches on request code. Codes 1, 3 and 4 come from this screen's editor screens and
     * check only that data is present, not the result code. Codes 5, 6 and 7 are the gallery, crop
     * and camera steps of the photo flow. The remaining codes copy a returned value into the
     * matching `rp` key.
     */
    @Override
    protected void onActivityResult(int requsetCode, int resultCode, Intent data) {
        super.onActivityResult(requsetCode, resultCode, data);
        cn.welnotor.android.lawyer.util.LDebug.o(this, "onActivityResult requsetCode = " + requsetCode + " ;resultCode = " + resultCode);

        switch (requsetCode) {
            case 1:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("name", str);
                    tv_real_name.setText(str);
                }
                break;
            case 3:
                if (data != null) {
                    // A missing key becomes "" so saveLawyerInfo leaves out "fileKey".
                    filesKey = data.getStringExtra("filesKey");
                    if (filesKey == null) {
                        filesKey = "";
                    }

                    String str = "";
                    // A null list keeps the current files. Otherwise the images are rebuilt and
                    // the paths joined with a leading comma that substring(1) removes: ["a","b"]
                    // becomes ",a,b" and then "a,b". An empty list leaves the field empty.
                    ArrayList<String> arrayList = data.getStringArrayListExtra("imgs");
                    if (arrayList != null) {
                        zizhiwenjian = "";
                        auth_data.removeAllViews();
                        for (int i = 0; i < arrayList.size(); i++) {
                            str += "," + arrayList.get(i);
                            PracticeAuthImg authImg = new PracticeAuthImg(GeRenFuWuFangXiuGaiActivity.this);
                            LinearLayout.LayoutParams vlp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                            authImg.setLayoutParams(vlp1);
                            authImg.setData(arrayList.get(i));
                            auth_data.addView(authImg);
                        }
                        if (arrayList.size() > 0) {
                            zizhiwenjian = str.substring(1);
                        }
                    }
                }

                break;
            case 4:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("no", str);
                    tv_zhengjian_num.setText(str);
                }
                break;
            case 5:
                // Gallery result: the picked uri is stored in filtUri, which the crop step falls
                // back to if downloading the processed image fails, and then uploaded for
                // processing.
                if (data == null || data.getData() == null || resultCode != Activity.RESULT_OK) {
                    break;
                }
                // 从相册选取的图片
                filtUri = data.getData();
                try {
                    uploadUserAvatarNew(filtUri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Crop result: the downloaded processed image is uploaded if there is one, otherwise
            // the crop output file; the decoded bitmap is shown once the upload succeeds.
            case 6:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                File file = null;
                try {
                    if(files != null){
                        Bitmap bitmap = BitmapFactory.decodeFile(files.getAbsolutePath());
                        uploadUserAvatar(files, bitmap);
                    }else{
                        Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                        uploadUserAvatar(outputFile, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Camera result: from Q onward the uri comes from the returned intent, while on older
            // versions the file path is resolved from mCameraUri. If that resolution throws, the
            // file stays null.
            case 7:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        filtUri = data.getData();
                        uploadUserAvatarNew(filtUri, null);
                    }else{
                        file = null;
                        // 拍照得到的文件
                        if (mCameraUri != null) {
                            try {
                                file = new File(FilePathUtil2.getPath(this, mCameraUri));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        uploadUserAvatarNew(null, file);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                if (data != null) {
                    String company = data.getStringExtra("defaultText");
                    rp.put("company", company);
                }
                break;
            case 10:
                if (data != null) {
                    String str = data.getStringExtra("ids");
                    String name = data.getStringExtra("names");
                    rp.put("serviceTypeIds", str);
                }
                break;
            case 12:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    boolean isPublic = data.getBooleanExtra("isGongkai", true);
                    // The parsed number is not kept; parsing succeeds only for digit text, and a
                    // null or non-numeric value throws here before the mobile fields are put.
                    long temp = Long.parseLong(str);
                    rp.put("mobile", str);
                    rp.put("mobilePublic", isPublic);
                }
                break;
            case 13:
            // Codes 13 and 15 both write the returned text to "description".
            case 15:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("description", str);
                }
                break;
            case 16:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("workExperience", str);
                }
                break;
            case 17:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("educationBackground", str);
                }
                break;
            case 18:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("socialOccupation", str);
                }
                break;
            case 19:
                if (data != null) {
                    String str = data.getStringExtra("defaultText");
                    rp.put("otherCertificate", str);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户头像上传
     */
    private void uploadUserAvatar(File f, final Bitmap userpic) {

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        try {
            params.put("file", f);
            showLoading();
            LoginDao.saveUserAvatarCore(params, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangXiuGaiActivity.this, "uploadUserAvatar 使用服务器抠图后的图片，裁切后上传最终图片的返回结果 onSuccess = " + result.getData());
                    cancelLoading();
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        boolean isSuccess = object.optBoolean("s");
                        String data = object.optString("d");
                        if (isSuccess) {
                            String[] arr = data.split(",");

                            iv_zhengjianzhao.setImageBitmap(userpic);

                            if(arr != null && arr.length >= 2){
                                rp.put("userImgId", arr[1]);
                            }
                        } else {
                            showToast("头像修改失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("头像修改失败");
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户头像上传，服务器处理后再进行裁切
     *
     * @param mCameraUri 图片uri，f 为空时使用
     * @param f          图片文件
     */
    private void uploadUserAvatarNew(Uri mCameraUri, File f) {
        if (f == null) {
            String imgUrl = "";
            // managedQuery leaves the cursor to the activity's lifecycle; only the first row is
            // read.
            Cursor cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            imgUrl = cursor.getString(columnIndex);
            f = new File(imgUrl);
        }

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("forJson", true);

        try {
            params.put("file", f);
            showLoading();
            LoginDao.saveUserAvatarNew(params, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        boolean isSuccess = object.optBoolean("s");
                        String imgUrl = object.optString("d");
                        String msg = object.optString("m");

                        if (isSuccess) {
                            cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangXiuGaiActivity.this, "uploadUserAvatarNew 上传服务器处理抠图，返回后需要进一步裁切 onSuccess = " + result.getData());

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The download runs off the main thread because it is a
                                    // network call; the result can be null, and the branch below
                                    // relies on that.
                                    Bitmap bitmap = ImageDownloadUtils.returnBitMap(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + imgUrl);

                                    try {
                                        files = ImageDownloadUtils.saveFile(bitmap, "huantlaw_file.jpg");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // 插入系统相册后再打开裁剪
                                    Uri savedImageURI = bitmap == null ? null : Uri.parse(MediaStore.Images.Media.insertImage(
                                            GeRenFuWuFangXiuGaiActivity.this.getContentResolver(), bitmap, null, null));
                                    if (bitmap == null) {
                                        SystemProgramUtils.Caiqie(GeRenFuWuFangXiuGaiActivity.this, filtUri, outputFile);
                                    } else {
                                        SystemProgramUtils.Caiqie(GeRenFuWuFangXiuGaiActivity.this, savedImageURI, files);
                                    }
                                }
                            }).start();
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast(result.getMsg());
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户头像上传（Retrofit方式）
     */
    private void uploadUserAvatarNew2(Uri mCameraUri, File f) {
        if (f == null) {
            String imgUrl = "";
            Cursor cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();
            imgUrl = cursor.getString(columnIndex);
            f = new File(imgUrl);
        }
        showLoading();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        //Http体系中：提供了multipart/form-data:是用来提交表单中 带有上传内容的方式。

        //这段代码其实是为请求加上了请求体，请求体的类型是"multipart/form-data", 里面放的是文件（boundary分界）
        builder.addFormDataPart("file", "upload_files_" + System.currentTimeMillis() +
                HttpRequestUtil.extensionOf(f.getName()), requestBody);
        builder.addFormDataPart("forJson", "true");
        builder.addFormDataPart("k", LoginManager.getInstance().getUserEntity().getToken());

        HttpRetrofitHelper.getInstance().getApiServes().upLoadLawyerHeader2(
                UrlConstant.URL_UPLOAD_PHOTOFILES_RETROFIT, builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests unbounded demand, so the single response is delivered without
                        // further requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangXiuGaiActivity.this, "upLoadLawyerHeader.onNext = " + s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            boolean isSuccess = object.optBoolean("s");
                            String imgUrl = object.optString("d");
                            if (isSuccess) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = ImageDownloadUtils.returnBitMap(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + imgUrl);

                                        try {
                                            files = ImageDownloadUtils.saveFile(bitmap, "huantlaw_file.jpg");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        // 插入系统相册后再打开裁剪
                                        Uri savedImageURI = bitmap == null ? null : Uri.parse(MediaStore.Images.Media.insertImage(
                                                GeRenFuWuFangXiuGaiActivity.this.getContentResolver(), bitmap, null, null));
                                        if (bitmap == null) {
                                            SystemProgramUtils.Caiqie(GeRenFuWuFangXiuGaiActivity.this, filtUri, outputFile);
                                        } else {
                                            SystemProgramUtils.Caiqie(GeRenFuWuFangXiuGaiActivity.this, savedImageURI, files);
                                        }
                                    }
                                }).start();
                            } else {
                                showToast("头像修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }


    /**
     * If the permissions are now granted, the action that asked for them is started by request
     * code. If not, no tip is shown when the rationale flag was true before the request and false
     * after it, or when a rationale can still be shown. Only in the remaining case is a settings
     * tip shown, chosen by code 255, 254 or 253, with a generic text for any other code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // An empty permissions array makes permissions[0] throw; the outer catch absorbs that,
            // and nothing is shown.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);

            if (PermissionXUtil.checkPermissions(this, permissions)) {
                switch (requestCode) {
                    case 255:
                        mCameraUri = SystemProgramUtils.paizhao(GeRenFuWuFangXiuGaiActivity.this, new File(PHOTO_DIR
                                + File.separator + "lawyer_user.jpg"));
                        cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangXiuGaiActivity.this, "mCameraUri uri = " + mCameraUri);
                        break;
                    case 254:
                        SystemProgramUtils.zhaopian(GeRenFuWuFangXiuGaiActivity.this);
                        break;
                    default:
                        break;
                }
            } else {
                if (onClickValue && !onRequestValue) {

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                } else {
                    String tips = "您需要在设置中打开权限才能使用该功能";
                    if (requestCode == 255) {
                        tips = getResources().getString(R.string.tips_permission_CAMERA);
                    } else if (requestCode == 254) {
                        tips = getResources().getString(R.string.tips_permission_STORAGE);
                    } else if (requestCode == 253) {
                        tips = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                    }
                    PermissionXUtil.showRequestPermissionFailedAlter(this, tips);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
