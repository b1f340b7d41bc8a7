/*
 * Shows and edits an organisation service provider's certification profile. The view is built and
 * bound once, and every resume then fetches the profile through LawyerDao.getLawyerInfo, fills the
 * labels, the qualification thumbnails and the style-photo grid, and finally calls
 * changeStateView, which attaches row listeners according to the certification state. The practice
 * year and the special guarantee are saved immediately through saveLawyerInfo, which refetches on
 * success. Every other row starts an editor through the host activity's startActivityForResult, so
 * those results arrive at the host. Several paths cast getActivity() to FuWuFangMsgActivity, so
 * the host must be of that type.
 */
package cn.welnotor.android.lawyer.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.xin.AccountMessageBangDingNewMsgActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangAddressActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgLongActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgShortActivity;
import cn.welnotor.android.lawyer.act.xin.FuwufangSelectAddressActivity;
import cn.welnotor.android.lawyer.act.xin.UploadZiZhiFileActivity;
import cn.welnotor.android.lawyer.app.Constants;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dialog.FuwuFangDatePicker;
import cn.welnotor.android.lawyer.dialog.ZhiyeYearDatePicker;
import cn.welnotor.android.lawyer.entity.EventBusMessage;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.iInterface.ISelectCallback;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AvatarChangePopw;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.lawyer.view.PracticeAuthImg;
import cn.welnotor.android.lawyer.view.ProvideBaozhangPopw;
import cn.welnotor.android.lawyer.view.ZhiYeDatePop;
import cn.welnotor.android.oneservice.optimize.utils.AsyncTaskUtis;
import cn.welnotor.android.oneservice.utils.SystemProgramUtils;
import cn.welnotor.android.xworkbench.SpecializedSkillAct;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;

/**
 * Implements View.OnClickListener so that rows can register the fragment itself. Which rows get
 * it, and which get confirmation or progress dialogs instead, is decided in changeStateView after
 * each fetch.
 */
public class JiGouFuWuFangFragment extends WelnotorBaseFragment implements
        View.OnClickListener {

    private View view;
    private RelativeLayout rl_jigou_quancheng;
    private RelativeLayout rl_zizhi_file;
    private RelativeLayout rl_zhengjian_num;
    private RelativeLayout rl_jiogou_zhaopian;
    private RelativeLayout rl_zhiyeshijian;
    private RelativeLayout rl_yewuzhuanchang;
    private RelativeLayout rl_main_work_space;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_email;
    private RelativeLayout rl_tebiebaozhang;
    private RelativeLayout rl_jigoujianjie;
    private RelativeLayout rl_xiangmu_jingyan;
    private RelativeLayout rl_zizhi_jiangli;
    private LinearLayout auth_data;
    private TextView tv_jigou_quancheng;
    private TextView tv_zhengjian_num;
    private TextView tv_zhiyeshijian;
    private TextView tv_yewuzhuanchang;
    private TextView tv_main_work_space;
    private TextView tv_phone;
    private TextView tv_email;
    private TextView tv_tebiebaozhang;
    private TextView tv_jigoujianjie;
    private TextView tv_xiangmu_jingyan;
    private TextView tv_zizhi_jiangli;
    private ImageView iv_jiogou_zhaopian;
    /**
     * Service-type ids in the same order as the names in tv_yewuzhuanchang. They are rebuilt on
     * every successful fetch and passed to the specialty picker.
     */
    private ArrayList<Integer> ids;

    // gridview照片
    public ArrayList<String> mlist = new ArrayList<String>();
    private HomeGridView gridview;
    private GridAdapter adapter;
    /**
     * Set to true by the grid's delete button and never reset in this class.
     */
    public boolean hasDelete = false;
    // 认证状态
    private int state = 3;

    /**
     * Set just before the style-photo picker opens and cleared again in onResume.
     */
    public boolean toPickPIc = false;
    /**
     * Both storage requests use code 254, so this flag tells the result handler which one was
     * made: true for the organisation photo, false for style photos.
     */
    private boolean pickJigouPhoto = false;
    /**
     * Elegant-photo string split on commas. Empty pieces are filtered out before they reach mlist.
     */
    private String[] imageUrl; // 风采照片地址

    /**
     * Comma-separated qualification image paths taken from identifyPicture. checkInfo requires
     * this to be non-empty, and it is passed to the upload screen as its default.
     */
    private String zizhiwenjian = "";
    /**
     * Directory id from the last fetch, handed to the qualification upload screen.
     */
    private long directoryId = 0L;
    /**
     * Specialty names joined with commas, with the trailing comma removed by initData.
     */
    private String names = "";
    private String xiangmu_jingyan = ""; // 项目经验
    private String zizhi_jiangli = ""; // 资质奖励
    private String jiaoyu_beijing = ""; // 教育背景
    /**
     * Target directory for camera captures. It is created on demand in both branches of
     * itemsClick_avatar.
     */
    private File PHOTO_DIR = new File(FileUtils.SDPATH); // 上传照片保存的目录

    /**
     * This and the following accessors return the bound views. They return null until
     * getContentView has run initView.
     */
    public TextView getTv_zhengjian_num() {
        return tv_zhengjian_num;
    }

    public TextView getTv_jigou_quancheng() {
        return tv_jigou_quancheng;
    }

    public ImageView getIv_jiogou_zhaopian() {
        return iv_jiogou_zhaopian;
    }


    public TextView getTv_yewuzhuanchang() {
        return tv_yewuzhuanchang;
    }

    public TextView getTv_main_work_space() {
        return tv_main_work_space;
    }


    public TextView getTv_email() {
        return tv_email;
    }

    public TextView getTv_jigoujianjie() {
        return tv_jigoujianjie;
    }

    public TextView getTv_xiangmu_jingyan() {
        return tv_xiangmu_jingyan;
    }

    public TextView getTv_zizhi_jiangli() {
        return tv_zizhi_jiangli;
    }


    public TextView getTv_phone() {
        return tv_phone;
    }

    public Uri getTempuri() {
        return tempuri;
    }

    private String name = "";
    private File tempFile;
    /**
     * Organisation photo path taken from profileImage. checkInfo treats an empty value as a
     * missing photo.
     */
    private String jigouzhao = "";

    /**
     * Last LawyerInfo returned by the server. It starts as a fresh instance rather than null, and
     * it is replaced only when a fetch yields a non-null record.
     */
    public LawyerInfo li = new LawyerInfo();

    /**
     * Clears mlist before binding so a re-created view starts with no photos. No data is loaded
     * here; the first fetch comes from onResume.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.activity_account_message_jigou_fuwufang, null);
        mlist.clear();
        initView();
        return view;
    }

    /**
     * Binds every view and sets up the grid. No row gets a click listener here, so rows stay inert
     * until changeStateView runs after a fetch.
     */
    private void initView() {
        ids = new ArrayList<>();
        rl_jigou_quancheng = (RelativeLayout) view
                .findViewById(R.id.rl_jigou_quancheng);
        rl_zizhi_file = (RelativeLayout) view
                .findViewById(R.id.rl_zizhi_file);
        rl_zhengjian_num = (RelativeLayout) view
                .findViewById(R.id.rl_zhengjian_num);
        rl_jiogou_zhaopian = (RelativeLayout) view
                .findViewById(R.id.rl_jiogou_zhaopian);
        rl_zhiyeshijian = (RelativeLayout) view
                .findViewById(R.id.rl_zhiyeshijian);
        rl_yewuzhuanchang = (RelativeLayout) view
                .findViewById(R.id.rl_yewuzhuanchang);
        rl_main_work_space = (RelativeLayout) view
                .findViewById(R.id.rl_main_work_space);

        rl_phone = (RelativeLayout) view
                .findViewById(R.id.rl_phone);

        rl_email = (RelativeLayout) view
                .findViewById(R.id.rl_email);
        rl_tebiebaozhang = (RelativeLayout) view
                .findViewById(R.id.rl_tebiebaozhang);

        rl_jigoujianjie = (RelativeLayout) view
                .findViewById(R.id.rl_jigoujianjie);

        rl_xiangmu_jingyan = (RelativeLayout) view
                .findViewById(R.id.rl_xiangmu_jingyan);

        rl_zizhi_jiangli = (RelativeLayout) view
                .findViewById(R.id.rl_zizhi_jiangli);

        tv_jigou_quancheng = (TextView) view
                .findViewById(R.id.tv_jigou_quancheng);

        auth_data = view.findViewById(R.id.lawyer_auth_data);
        tv_zhengjian_num = (TextView) view
                .findViewById(R.id.tv_zhengjian_num);
        iv_jiogou_zhaopian = (ImageView) view
                .findViewById(R.id.iv_jiogou_zhaopian);
        tv_zhiyeshijian = (TextView) view
                .findViewById(R.id.tv_zhiyeshijian);
        tv_yewuzhuanchang = (TextView) view
                .findViewById(R.id.tv_yewuzhuanchang);
        tv_main_work_space = (TextView) view
                .findViewById(R.id.tv_main_work_space);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_tebiebaozhang = (TextView) view
                .findViewById(R.id.tv_tebiebaozhang);
        tv_jigoujianjie = (TextView) view
                .findViewById(R.id.tv_jigoujianjie);
        tv_xiangmu_jingyan = (TextView) view
                .findViewById(R.id.tv_xiangmu_jingyan);
        tv_zizhi_jiangli = (TextView) view
                .findViewById(R.id.tv_zizhi_jiangli);

        rl_xiangmu_fengcai = (RelativeLayout) view.findViewById(R.id.rl_xiangmu_fengcai);
        iv_fengcai = (ImageView) view.findViewById(R.id.iv_fengcai);
        rl_gexingqianming = (RelativeLayout) view.findViewById(R.id.rl_gexingqianming);
        tv_gexingqianming = (TextView) view.findViewById(R.id.tv_gexingqianming);
        rl_detail_work_space = (RelativeLayout) view.findViewById(R.id.rl_detail_work_space);
        tv_detail_work_space = (TextView) view.findViewById(R.id.tv_detail_work_space);
        tvFCMust = (TextView) view.findViewById(R.id.tvFCMust);
        tv_auth_apply_modify = (TextView) view.findViewById(R.id.tv_auth_apply_modify);
        tv_auth_tips = (TextView) view.findViewById(R.id.tv_auth_tips);
        tv_work_tips = (TextView) view.findViewById(R.id.tv_work_tips);


        gridview = (HomeGridView) view.findViewById(R.id.gridview);
        // A transparent selector hides the default press highlight on grid cells.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(getActivity());
        gridview.setAdapter(adapter);
        // 点击最后一格添加风采照片
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // While the profile is under review (state 2), taps on the grid are ignored
                // completely.
                if (state != 2) {

                    // The add cell sits at index mlist.size(). For example, with 4 photos cells 0
                    // to 3 show images, and tapping cell 4 opens the picker for 9 - 4 = 5 more.
                    // With 9 photos getCount returns 9, so no add cell exists and the toast branch
                    // is what remains.
                    if (mlist.size() <= 9 && position == mlist.size()) {

                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The rationale flag is captured before requesting, so
                        // onRequestPermissionsResult can compare it with the value after the
                        // request to detect "don't ask again".
                        onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                        cn.welnotor.android.lawyer.util.LDebug.o(JiGouFuWuFangFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                        if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                            toPickPIc = true;
                            ((FuWuFangMsgActivity) getActivity()).showTuSdk(9 - mlist.size(), 10001);
                        } else {
                            DialogBoxUtil.showTipsTopside(getContext(),
                                    "存储和访问媒体文件权限说明：风采照片功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片上传到后台供审核人员审查是否符合要求，符合要求的可以对外展示。");
                            pickJigouPhoto = false;
                            // pickJigouPhoto is false here, so when code 254 is granted the
                            // handler takes the style-photo path instead of the album picker.
                            PermissionXUtil.requestPermissions(JiGouFuWuFangFragment.this, permissions, 254);
                        }

                    } else {
                        showToast("您上传的图片总计不得超过9个");
                    }

                }
            }
        });
    }

    /**
     * Created afresh on each tap of the organisation-photo row. itemsClick_avatar dismisses it
     * before acting on the chosen option.
     */
    private AvatarChangePopw avatarPopw;
    // 机构照片：相册或拍照
    View.OnClickListener itemsClick_avatar = new View.OnClickListener() {
        public void onClick(View v) {
            avatarPopw.dismiss();
            // For the album option with permission already held, the album opens at once. Without
            // it, code 254 is requested with pickJigouPhoto set to true so the result handler
            // opens the album after the grant.
            switch (v.getId()) {
                case R.id.activity_picture:
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();
                    }
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                    cn.welnotor.android.lawyer.util.LDebug.o(JiGouFuWuFangFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                    if (PermissionXUtil.checkPermissions(getActivity().getApplicationContext(), permissions)) {
                        SystemProgramUtils.zhaopian(getActivity());

                    } else {
                        DialogBoxUtil.showTipsTopside(getContext(),
                                "存储和访问媒体文件权限说明：上传机构照片功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的照片上传到后台供审核人员审查是否符合法规。");
                        pickJigouPhoto = true;
                        PermissionXUtil.requestPermissions(JiGouFuWuFangFragment.this, permissions, 254);
                    }
                    break;

                case R.id.activity_take_photo:
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();
                    }

                    // The capture target is always PHOTO_DIR/lawyer_user.jpg. The Uri that paizhao
                    // returns is stored on the host activity's mCameraUri field.
                    if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        ((FuWuFangMsgActivity) getActivity()).mCameraUri = SystemProgramUtils.paizhao(getActivity(), new File(
                                PHOTO_DIR + File.separator
                                        + "lawyer_user.jpg"));

                        LDebug.o(JiGouFuWuFangFragment.this, "mCameraUri uri = " + ((FuWuFangMsgActivity) getActivity()).mCameraUri);
                    } else {
                        DialogBoxUtil.showTipsTopside(getContext(),
                                "相机权限说明：拍照上传机构照片功能使用相机权限可以使用手机摄像头拍摄照片上传到服务器当做机构照片使用。");
                        // This request is made through the activity with code 100222, not through
                        // the fragment. This fragment's onRequestPermissionsResult therefore has
                        // no branch for it.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100222);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private Uri tempuri;

    /**
     * Set before the save request is sent, so the success handler can show the option that was
     * chosen.
     */
    private boolean tigong_baozhang = false;
    /**
     * Mirrors mobilePublic from the last fetch. The phone row shows this flag rather than the
     * number, and the flag is passed on to the phone editor.
     */
    private boolean is_public;

    /**
     * Reloads the profile from scratch, clearing the grid list first so photos from the previous
     * load don't linger.
     */
    public void update() {
        mlist.clear();
        initData();
    }

    /**
     * Returns the message for the first missing required field, or "" when all are present. Checks
     * run in a fixed order, so with the name filled but zizhiwenjian empty the result is "请上传资质文件"
     * whatever the later fields hold. Email, project experience and awards are not required.
     */
    public String checkInfo() {
        if (TextUtils.isEmpty(tv_jigou_quancheng.getText())) {
            return "请输入机构全称";
        }
        if (TextUtils.isEmpty(zizhiwenjian)) {
            return "请上传资质文件";
        }
        if (TextUtils.isEmpty(tv_zhengjian_num.getText())) {
            return "请输入证件号码";
        }
        if (TextUtils.isEmpty(jigouzhao)) {
            return "请上传证件照片";
        }
        if (TextUtils.isEmpty(tv_zhiyeshijian.getText())) {
            return "请选择执业时间";
        }
        if (TextUtils.isEmpty(tv_yewuzhuanchang.getText())) {
            return "请选择业务专长";
        }
        if (TextUtils.isEmpty(tv_main_work_space.getText())) {
            return "请选择机构所在区域";
        }
        if (TextUtils.isEmpty(tv_detail_work_space.getText())) {
            return "请选择具体工作地点";
        }
        if (TextUtils.isEmpty(tv_phone.getText())) {
            return "请输入联系电话";
        }
        if (TextUtils.isEmpty(tv_jigoujianjie.getText())) {
            return "请输入机构简介";
        }
        if (TextUtils.isEmpty(tv_tebiebaozhang.getText())) {
            return "请选择特别保障";
        }
        if (TextUtils.isEmpty(tv_gexingqianming.getText())) {
            return "请输入个性签名";
        }
        return "";
    }

    /**
     * Returns true only when all 11 listed values are empty. After any successful fetch tv_phone
     * holds one of two publicity labels and is never empty, so the result is then false. An
     * exception leaves the result false.
     */
    public boolean checkAllNull() {
        boolean allNull = false;
        try {
            if (TextUtils.isEmpty(tv_jigou_quancheng.getText()) &&
                    TextUtils.isEmpty(zizhiwenjian) &&
                    TextUtils.isEmpty(tv_zhengjian_num.getText()) &&

                    TextUtils.isEmpty(jigouzhao) &&
                    TextUtils.isEmpty(tv_zhiyeshijian.getText()) &&
                    TextUtils.isEmpty(tv_yewuzhuanchang.getText()) &&

                    TextUtils.isEmpty(tv_main_work_space.getText()) &&
                    TextUtils.isEmpty(tv_phone.getText()) &&
                    TextUtils.isEmpty(tv_jigoujianjie.getText()) &&

                    TextUtils.isEmpty(tv_xiangmu_jingyan.getText()) &&
                    TextUtils.isEmpty(tv_zizhi_jiangli.getText())) {
                allNull = true;
            } else {
                allNull = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allNull;
    }

    /**
     * Fetches the profile using the login token as "k". The error path and the s=false path both
     * still call changeStateView, so rows become clickable based on the previous state. A null
     * record returns early without doing so.
     */
    private void initData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        LawyerDao.getLawyerInfo(new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                changeStateView();
                showToast("获取认证信息失败");

            }

            @Override
            public void onSuccess(Result<String> data) {
                try {
                    // The response is an envelope: "s" is the success flag, "m" a message, and "d"
                    // the profile as a JSON string that Gson turns into LawyerInfo.
                    JSONObject json = new JSONObject(data.getData());
                    boolean success = json.optBoolean("s");
                    String msg = json.optString("m");
                    if (success) {
                        LawyerInfo info = GsonUtil.fromJson(json.optString("d"),
                                LawyerInfo.class);
                        if (info == null) {
                            return;
                        }
                        li = info;
                        // state is updated here, but it is only acted on by changeStateView at the
                        // end of this block.
                        state = info.getState();
                        tv_jigou_quancheng.setText(TextUtils.isEmpty(info
                                .getName()) ? "" : info.getName());

                        zizhiwenjian = TextUtils.isEmpty(info.getIdentifyPicture()) ? "" : info.getIdentifyPicture();

                        // Old thumbnails are removed first so a refetch doesn't duplicate them.
                        // Each comma-separated path gets one PracticeAuthImg with weight 1, so
                        // "a.jpg,b.jpg" yields two views that each take half the row width.
                        auth_data.removeAllViews();
                        if (!TextUtils.isEmpty(zizhiwenjian)) {
                            String[] split = info.getIdentifyPicture().split(",");
                            for (int i = 0; i < split.length; i++) {
                                PracticeAuthImg img = new PracticeAuthImg(getBaseActivity());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                img.setLayoutParams(layoutParams);
                                img.setData(split[i]);
                                auth_data.addView(img);
                            }
                        }

                        tv_zhengjian_num.setText(TextUtils.isEmpty(info.getNo()) ? "" : info.getNo());

                        directoryId = info.getDirectoryId();
                        jigouzhao = TextUtils.isEmpty(info.getProfileImage()) ? "" : info.getProfileImage();

                        // The image is loaded only for a non-default avatar with a non-empty path.
                        // Otherwise the ImageView keeps whatever it already shows.
                        if (!info.isDefaultAvatar() && !TextUtils.isEmpty(jigouzhao)) {
                            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, jigouzhao),
                                    iv_jiogou_zhaopian, ImageUtil.getDisplayImageOptions(
                                            R.drawable.moren_touxiang));
                        }

                        // Empty pieces are dropped, so "a,,b" becomes [a, b]. When elegantPhotos
                        // is empty, mlist is neither cleared nor refreshed here.
                        if (!TextUtils.isEmpty(li.getElegantPhotos())) {
                            try {
                                imageUrl = li.getElegantPhotos().split(",");
                                mlist.clear();
                                if (imageUrl != null && imageUrl.length > 0) {
                                    for (String item : imageUrl) {
                                        if (!TextUtils.isEmpty(item)) {
                                            mlist.add(item);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                        }

                        if (li.getPersonalSignature() != null) {
                            tv_gexingqianming.setText(li.getPersonalSignature());
                        }

                        if (li.getAddress() != null) {
                            tv_detail_work_space.setText(li.getAddress());
                        }

                        // "2010-05-01" splits on "-" and shows as "2010年至今". A null value throws
                        // inside the try and leaves the label unchanged.
                        String startOccupation = info.getStartOccupation();

                        try {
                            String[] s = startOccupation.split("\\-");
                            if (s != null) {
                                tv_zhiyeshijian.setText(s[0] + "年至今");
                            }
                        } catch (Exception e) {
                        }

                        // Only the exact string "1900" clears the label. A value such as
                        // "1900-01-01" still shows as "1900年至今".
                        if ("1900".equals(li.getStartOccupation())) {
                            tv_zhiyeshijian.setText("");
                        }


                        // ids and names are rebuilt from scratch. The list is reversed in place on
                        // li, so it appears in reverse server order. An entry with an empty name
                        // still adds its id but adds nothing to names. For example, [A(1), B(2)]
                        // gives ids [2, 1] and names "B,A,".
                        names = "";
                        ids.clear();
                        if (li.getServiceTypeIds().size() > 0) {
                            Collections.reverse(li.getServiceTypeIds());
                            for (int i = 0; i < li.getServiceTypeIds().size(); i++) {
                                ids.add(li.getServiceTypeIds().get(i).getId());
                                names += (TextUtils.isEmpty(li.getServiceTypeIds().get(i).getName()) ? "" : li.getServiceTypeIds().get(i).getName() + ",");
                            }
                        }

                        if (!TextUtils.isEmpty(names)) {
                            // Strips the trailing comma, so "B,A," becomes "B,A".
                            names = names.substring(0, names.length() - 1);
                        }
                        tv_yewuzhuanchang.setText(names);
                        // Each part keeps the text after its first "|". With no "|", indexOf gives
                        // -1 and substring(0) keeps the whole string. Because the ternary binds
                        // looser than +, an empty province makes the whole result "" even when a
                        // city is present. For example, "x|P", "y|C" and an empty district give
                        // "P-C".
                        String workSp = TextUtils.isEmpty(li.getAreaVo().getProvince()) ? "" : li.getAreaVo().getProvince().substring(li.getAreaVo().getProvince().indexOf("|") + 1) +
                                (TextUtils.isEmpty(li.getAreaVo().getCity()) ? "" : "-" + li.getAreaVo().getCity().substring(li.getAreaVo().getCity().indexOf("|") + 1)) +
                                (TextUtils.isEmpty(li.getAreaVo().getDistrict()) ? "" : "-" + li.getAreaVo().getDistrict().substring(li.getAreaVo().getDistrict().indexOf("|") + 1));
                        tv_main_work_space.setText(workSp);

                        is_public = li.isMobilePublic();
                        if (is_public) {
                            tv_phone.setText("对外公开展示");
                        } else {
                            tv_phone.setText("不对外展示");
                        }
                        tv_email.setText(TextUtils.isEmpty(info.getEmail()) ? "" : info.getEmail());

                        if (li.getSafeguard()) {
                            tv_tebiebaozhang.setText("提供");
                        } else {
                            tv_tebiebaozhang.setText("暂不提供");
                        }
                        // Kept in a field only; no view in this fragment shows it.
                        jiaoyu_beijing = TextUtils.isEmpty(info.getEducationBackground()) ? "" : info.getEducationBackground();

                        tv_jigoujianjie.setText(TextUtils.isEmpty(info.getDescription()) ? "" : info.getDescription());

                        // Kept separately because the experience editor takes its default text
                        // from this field rather than from the TextView.
                        xiangmu_jingyan = TextUtils.isEmpty(info.getWorkExperience()) ? "" : info.getWorkExperience();

                        tv_xiangmu_jingyan.setText(TextUtils.isEmpty(info.getWorkExperience()) ? "" : info.getWorkExperience());

                        zizhi_jiangli = TextUtils.isEmpty(info.getOtherCertificate()) ? "" : info.getOtherCertificate();

                        tv_zizhi_jiangli.setText(TextUtils.isEmpty(info.getOtherCertificate()) ? "" : info.getOtherCertificate());
                        changeStateView();
                    } else {
                        changeStateView();
                        showToast("获取认证信息失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    data.setMsg("数据解析失败");
                }

            }
        }, params);
    }

    /**
     * Wires row listeners from state. For -1 or 0 all 15 rows call onClick. For 1 the display rows
     * call onClick, and the four certified rows (name, qualification, number, photo) open either a
     * progress notice or a modification-request dialog. For other states no row listener is set
     * here. Listeners set earlier are never removed.
     */
    private void changeStateView() {

        if (state == -1 || state == 0) {
            rl_jigou_quancheng.setOnClickListener(this);
            rl_zizhi_file.setOnClickListener(this);
            rl_zhengjian_num.setOnClickListener(this);
            rl_jiogou_zhaopian.setOnClickListener(this);
            rl_zhiyeshijian.setOnClickListener(this);
            rl_yewuzhuanchang.setOnClickListener(this);
            rl_main_work_space.setOnClickListener(this);
            rl_phone.setOnClickListener(this);
            rl_email.setOnClickListener(this);
            rl_tebiebaozhang.setOnClickListener(this);
            rl_jigoujianjie.setOnClickListener(this);
            rl_xiangmu_jingyan.setOnClickListener(this);
            rl_zizhi_jiangli.setOnClickListener(this);
            rl_detail_work_space.setOnClickListener(this);
            rl_gexingqianming.setOnClickListener(this);
        }

        if (state == 1) {
            rl_zhiyeshijian.setOnClickListener(this);
            rl_yewuzhuanchang.setOnClickListener(this);
            rl_main_work_space.setOnClickListener(this);
            rl_phone.setOnClickListener(this);
            rl_email.setOnClickListener(this);
            rl_tebiebaozhang.setOnClickListener(this);
            rl_jigoujianjie.setOnClickListener(this);
            rl_xiangmu_jingyan.setOnClickListener(this);
            rl_zizhi_jiangli.setOnClickListener(this);
            rl_detail_work_space.setOnClickListener(this);
            rl_gexingqianming.setOnClickListener(this);

            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showTwoBtnConfirm(getActivity(), "是否继续申请修改", "修改带“核”标识的资料须经平台审核。审核时间一般为2个工作日。审核期间您的服务权限不会受到影响，您的名片及黄页仍按此前资料对外展示。审核通过后，您的名片及黄页将自动更新。是否继续申请修改？", "取消", "申请修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a view tagged with the label "申请修改" opens the modification
                            // screen. This screen is started from the fragment itself, unlike the
                            // row editors. The dialog closes in every case.
                            if ("申请修改".equals(v.getTag())) {
                                startActivityForResult(new Intent(getActivity(), JiGouFuWuFangXiuGaiActivity.class), 0);
                            }
                            DialogUtil.cancel();

                        }
                    });
                }
            };
            View.OnClickListener clickProgress = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", "1、您对认证信息的修改申请正在审核中，请您耐心等待。审核通过后，该等信息将自动更新.\n" +
                            "2、审核期间，暂时无法修改该等信息。 ", null);
                }
            };

            // modifyState 0 means a request is already pending, so the certified rows only explain
            // this and the apply button is hidden. Any other value lets the user start a new
            // request.
            if (li.getModifyState() == 0) {
                rl_jigou_quancheng.setOnClickListener(clickProgress);
                rl_zizhi_file.setOnClickListener(clickProgress);
                rl_zhengjian_num.setOnClickListener(clickProgress);
                rl_jiogou_zhaopian.setOnClickListener(clickProgress);
                tv_auth_apply_modify.setOnClickListener(clickProgress);
                tv_auth_apply_modify.setVisibility(View.GONE);
            } else {
                rl_jigou_quancheng.setOnClickListener(click);
                rl_zizhi_file.setOnClickListener(click);
                rl_zhengjian_num.setOnClickListener(click);
                rl_jiogou_zhaopian.setOnClickListener(click);
                tv_auth_apply_modify.setOnClickListener(click);
                tv_auth_apply_modify.setVisibility(View.VISIBLE);
            }
        } else {
            tv_auth_apply_modify.setVisibility(View.GONE);
        }

        // The text is chosen from state and modifyState when the tip is tapped, so it reflects the
        // latest fetch. Combinations not listed leave content null.
        tv_auth_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = null;
                if (state == 1) {
                    if (li.getModifyState() == -1) {
                        content = "对认证信息的修改需要提交审核，审核期间，您的服务方权限不会受到影响，您可以点击下方按钮进行提交。";
                    } else if (li.getModifyState() == 0) {
                        content = "1、您对认证信息的修改申请正在审核中，请您耐心等待。审核通过后，该等信息将自动更新.\n" +
                                "2、审核期间，暂时无法修改该等信息。 ";
                    } else if (li.getModifyState() == 1) {
                        content = "1、您对认证信息的修改申请已通过。\n2、如需再次修改，您可以点击下方按钮提交申请。";
                    } else if (li.getModifyState() == 2) {
                        content = "1、您对认证信息的修改申请未通过，将继续以之前资料为准。具体原因请您查看平台通知或咨询客服。\n2、如需再次修改，您可以点击下方按钮提交申请。";
                    }
                } else if (state == 2) {
                    content = "您的身份正在审核中，暂时无法修改该等信息。";
                } else if (state == 0 || state == -1) {
                    content = "1、该等信息将影响您的服务方身份审核，请您请确保信息的真实准确性。\n2、完成后，请点击底部提交按钮，进行提交。";
                } else if (state == 3) {
                    content = "您的服务方身份审核数据获取异常，请您联系客服。";
                }

                DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", content, null);
            }
        });

        tv_work_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = null;
                if (state == 1) {
                    content = "1、以下信息，将对外展示，请您请确保信息的真实准确性。\n2、您可以随时修改以下信息，该等修改将立即生效。";
                } else if (state == 2) {
                    content = "您的身份正在审核中，暂时无法修改该等信息。";
                } else if (state == 0 || state == -1) {
                    content = "1、当您具备服务方权限时，以下信息，将对外展示，请您请确保信息的真实准确性。\n2、完成后，请点击底部提交按钮，进行提交。";
                } else if (state == 3) {
                    content = "您的服务方身份审核数据获取异常，请您联系客服。";
                }
                DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", content, null);
            }
        });
    }

    /**
     * Each row opens an editor through the host activity with its own request code: 1 name, 3
     * qualification, 4 number, 10 specialty, 11 area, 12 phone, 13 email, 15 intro, 16 experience,
     * 19 awards, 30 address, 31 signature. Results go to the host's onActivityResult. The
     * practice-year and guarantee rows save from this fragment instead.
     */
    @Override
    public void onClick(View v) {
        String[] permissions;
        switch (v.getId()) {
            case R.id.rl_jigou_quancheng:
                //机构全称
                Intent intent = new Intent(getActivity(),
                        FuWuFangMsgShortActivity.class);
                intent.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_NAME_JIGOU);
                intent.putExtra("defaultText", tv_jigou_quancheng.getText().toString());
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.rl_zizhi_file:
                //资质文件
                Intent intent1 = new Intent(getActivity(),
                        UploadZiZhiFileActivity.class);
                intent1.putExtra("defaultText", zizhiwenjian);
                // isOrg true tells the upload screen this is the organisation variant, and the
                // current paths and directory id are passed along.
                intent1.putExtra("directoryId", directoryId);
                intent1.putExtra("isOrg", true);
                getActivity().startActivityForResult(intent1, 3);
                break;
            case R.id.rl_zhengjian_num:
                //证件号码
                Intent intent4 = new Intent(getActivity(),
                        FuWuFangMsgShortActivity.class);
                intent4.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_ZHENGJIAN_NUM);
                intent4.putExtra("defaultText", tv_zhengjian_num.getText().toString());
                getActivity().startActivityForResult(intent4, 4);
                break;
            case R.id.rl_jiogou_zhaopian:
                //机构照片
                avatarPopw = new AvatarChangePopw(getActivity(), itemsClick_avatar, 0);
                // 显示窗口

                avatarPopw.showAtLocation(
                        (View) getBaseActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.rl_zhiyeshijian:
                //执业时间
                zhiyeData();
                break;
            case R.id.rl_yewuzhuanchang:
                //业务专长
                Intent itSpecialized = new Intent(getActivity(), SpecializedSkillAct.class);
                // The current ids and the joined names are passed so the picker starts from the
                // saved selection.
                itSpecialized.putIntegerArrayListExtra("id", ids);
                itSpecialized.putExtra("names", names);
                getActivity().startActivityForResult(itSpecialized, 10);
                break;
            case R.id.rl_main_work_space:
                //主要工作区域
                address();
                break;
            case R.id.rl_phone:
                //联系电话
                Intent intent5 = new Intent(getActivity(),
                        FuWuFangMsgShortActivity.class);
                intent5.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_PHONE_NUM);
                intent5.putExtra("ispublic", is_public);
                intent5.putExtra("defaultText", tv_phone.getText().toString());
                getActivity().startActivityForResult(intent5, 12);
                break;
            case R.id.rl_detail_work_space:
                // Unlike the storage paths, no explanation tip is shown before requesting. A grant
                // here or in onRequestPermissionsResult reaches the same address screen with code
                // 30.
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0]);
                cn.welnotor.android.lawyer.util.LDebug.o(this, " onClickValue ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                    Intent intent6 = new Intent(getActivity(), FuWuFangAddressActivity.class);
                    getActivity().startActivityForResult(intent6, 30);
                } else {
                    PermissionXUtil.requestPermissions(this, permissions, 261);
                }
                break;

            case R.id.rl_email:
                //电子邮箱
                Intent intent8 = new Intent(getActivity(),
                        AccountMessageBangDingNewMsgActivity.class);
                intent8.putExtra("xinbangdingType", 4);
                getActivity().startActivityForResult(intent8, 13);
                break;
            case R.id.rl_tebiebaozhang:
                //特别保障
                providePopw = new ProvideBaozhangPopw(getActivity(), itemsClick_provide);
                // 显示窗口

                providePopw.showAtLocation(
                        (View) getBaseActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.rl_jigoujianjie:
                //机构简介
                Intent intentJG = new Intent(getActivity(),
                        FuWuFangMsgLongActivity.class);
                intentJG.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_JIGOU_JIANJIE);
                intentJG.putExtra("defaultText", tv_jigoujianjie.getText().toString());
                getActivity().startActivityForResult(intentJG, 15);
                break;
            case R.id.rl_gexingqianming:
                //个性签名
                Intent intent7 = new Intent(getActivity(),
                        FuWuFangMsgLongActivity.class);
                intent7.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_GEREN_SIGN);
                intent7.putExtra("defaultText", tv_gexingqianming.getText().toString());
                // Only the signature editor receives a length limit.
                intent7.putExtra("maxLength", 30);
                getActivity().startActivityForResult(intent7, 31);
                break;
            case R.id.rl_xiangmu_jingyan:
                //项目经验
                Intent intentXM = new Intent(getActivity(),
                        FuWuFangMsgLongActivity.class);
                intentXM.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_XIANGMU_JINGYAN);
                intentXM.putExtra("defaultText", xiangmu_jingyan);
                getActivity().startActivityForResult(intentXM, 16);
                break;
            case R.id.rl_zizhi_jiangli:
                //资质奖励
                Intent intentZZ = new Intent(getActivity(),
                        FuWuFangMsgLongActivity.class);
                intentZZ.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_ZIHI_JIANGLI);
                intentZZ.putExtra("defaultText", zizhi_jiangli);
                getActivity().startActivityForResult(intentZZ, 19);
                break;
        }
    }

    /**
     * The positive button opens this app's system details page so the user can enable a permission
     * that can no longer be requested. The negative button only dismisses.
     */
    DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                intent.setData(uri);
                requireActivity().startActivity(intent);
            }
        }
    };

    /**
     * Rationale flags captured before and after a permission request. onClickValue starts true and
     * is updated only on the click paths that check storage or location.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // When a request is interrupted, Android delivers empty arrays, and permissions[0]
            // then throws into the outer catch.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
            cn.welnotor.android.lawyer.util.LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                // 有权限
                switch (requestCode) {
                    // Code 254 for the organisation photo opens the album picker. Otherwise codes
                    // 254 and 255 fall through into default and stop there. Code 253 does
                    // nothing. Code 261 continues to the address screen with the same request code
                    // 30 used when permission was already held.
                    case 254:
                        if (pickJigouPhoto) {
                            SystemProgramUtils.zhaopian(getActivity());
                            break;
                        }
                    case 255:
                        toPickPIc = true;
                        ((FuWuFangMsgActivity) getActivity()).showTuSdk(9 - mlist.size(), 10001);
                    default:
                        break;
                    case 253:
                        break;
                    case 261:
                        Intent intent6 = new Intent(getActivity(), FuWuFangAddressActivity.class);
                        getActivity().startActivityForResult(intent6, 30);
                        break;
                }
            } else {
                if (onClickValue && !onRequestValue) {
//                    如果之前已经授权过了 但又被用户手动拒绝了权限，并且勾选了不再提醒的情况下，应该调用此段代码
                    switch (requestCode) {
                        // Only code 261 gets the settings dialog in this branch. Other codes that
                        // reach it show nothing.
                        case 261:
                            new AlertDialog.Builder(requireActivity(), android.R.style.Theme_Material_Light_Dialog_Alert)
                                    .setMessage(R.string.tips_permission_LOCATIONS)
                                    .setPositiveButton(R.string.rc_confirm, listener2)
                                    .setNegativeButton(R.string.rc_cancel, listener2)
                                    .setCancelable(false)
                                    .create()
                                    .show();
                            break;
                    }

                } else {
//                    系统相册权限获取也拒绝，用户又勾选了 不再授予权限状态，点击后应该手动跳转到权限设置界面
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        // This generic hint is used for any code without a specific string.
                        String permissionHint = "您需要在设置中打开权限才能使用该功能";
                        switch (requestCode) {
                            case 255:
                                permissionHint = getResources().getString(R.string.tips_permission_CAMERA);
                                break;
                            case 254:
                                permissionHint = getResources().getString(R.string.tips_permission_STORAGE);
                                break;
                            case 253:
                                permissionHint = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                                break;
                            case 261:
                                permissionHint = getResources().getString(R.string.tips_permission_LOCATIONS);
                                break;
                            default:
                                break;
                        }
                        // The alert is shown only when the rationale is still false after the
                        // denial, meaning the system will not prompt again.
                        PermissionXUtil.showRequestPermissionFailedAlter(
                                getContext(),
                                permissionHint);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Shows a year-only picker. Its selection is formatted and saved the same way as in zhiyeData.
     */
    private void setyearRange() {

        ZhiyeYearDatePicker zhiyeyeardatePicker = new ZhiyeYearDatePicker(getActivity(), view.findViewById(R.id.main));
        zhiyeyeardatePicker.setData(new ISelectCallback() {
            @Override
            public void onSelect(int result1, int result2, Object dt) {
                RequestParams params = new RequestParams();
                params.put("startOccupation", CommonUtil.getFormatDateYear(((Calendar) dt).getTime()));
                saveLawyerInfo(params, "startOccupation", dt);

            }
        });
        zhiyeyeardatePicker.show();

    }

    private ProvideBaozhangPopw providePopw;
    // 为律师提供特别保障
    View.OnClickListener itemsClick_provide = new View.OnClickListener() {
        // The popup is dismissed first. Provide and not-provide store the choice in
        // tigong_baozhang before saving, so the success handler can label the row. The third
        // option opens the guarantee page, setting WebViewActivity.isOne before the start.
        public void onClick(View v) {
            providePopw.dismiss();
            RequestParams params = new RequestParams();
            switch (v.getId()) {
                case R.id.btn_provide://提供
                    tigong_baozhang = true;
                    params.put("safeguard", tigong_baozhang);
                    saveLawyerInfo(params, "safeguard", null);
                    break;
                case R.id.btn_not_provide://不提供
                    tigong_baozhang = false;
                    params.put("safeguard", tigong_baozhang);
                    saveLawyerInfo(params, "safeguard", null);
                    break;
                case R.id.btn_know://了解
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    WebViewActivity.isOne = true;
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/safeguard/index.html"));
                    intent.putExtra("title", "  ");
                    intent.putExtra("titleType", "使用网页title");
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private ZhiYeDatePop zhiyedatePop;
    // 执业年份选择弹窗的确定/取消
    View.OnClickListener orderTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirmpicker:
                    RequestParams params = new RequestParams();
                    // startOccupation is added only when a year was chosen, but the save request
                    // is sent either way.
                    if (!TextUtils.isEmpty(zhiyedatePop.getChooseYear())) {
                        params.put("startOccupation", zhiyedatePop.getChooseYear());
                    }
                    saveLawyerInfo(params, "startOccupation", zhiyedatePop.getChooseYear());
                    zhiyedatePop.dismiss();
                    break;
                case R.id.quxiaopicker:
                    zhiyedatePop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 执业数据
     */
    private void zhiyeData() {
        // The picker passes a Calendar as dt. Only its year is formatted for the request, and the
        // same Calendar is passed on as the value so the success handler can build the label from
        // it.
        FuwuFangDatePicker fuwufangDatePicker = new FuwuFangDatePicker(getActivity(), view.findViewById(R.id.main));
        fuwufangDatePicker.setShowType(1);
        fuwufangDatePicker.setData(new ISelectCallback() {
            @Override
            public void onSelect(int result1, int result2, Object dt) {
                RequestParams params = new RequestParams();
                params.put("startOccupation", CommonUtil.getFormatDateYear(((Calendar) dt).getTime()));
                saveLawyerInfo(params, "startOccupation", dt);
            }
        });
        fuwufangDatePicker.show();


    }

    /**
     * Parses area.json in the background. The resulting list is handed to the selection screen
     * through its static data field rather than the Intent, so that field is set before the
     * activity starts.
     */
    private void address() {
        AsyncTaskUtis<PPSType> task = new AsyncTaskUtis<PPSType>(getActivity(), PPSType.class);
        task.execute("area.json");
        task.setPostData(new AsyncTaskUtis.PostData<PPSType>() {
            @Override
            public void postData(List<PPSType> rps) {
                //将结果带给选择城市界面显示数据
                FuwufangSelectAddressActivity.data = rps;
                Intent intent = new Intent(getActivity(), FuwufangSelectAddressActivity.class);
                intent.putExtra("type", 2);
                getActivity().startActivityForResult(intent, 11);
                cancelLoading();
            }
        });

    }


    /**
     * Adds fixed fields to each save: the token, isLawyer true, isCommit false, isOrg true and
     * certificateTypeId 3. On success it updates the single label named by type and then
     * refetches, and the refetch overwrites every label from the server. On s=false it shows the
     * server message.
     */
    private void saveLawyerInfo(RequestParams params, final String type, final Object value) {
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("isLawyer", true);
        params.put("isCommit", false);
        params.put("isOrg", true);
        params.put("certificateTypeId", 3);
        showLoading();
        LawyerDao.saveOrUpdateLawyer(new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                cancelLoading();
                showToast("获取认证信息失败");

            }

            @Override
            public void onSuccess(Result<String> data) {
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(data.getData());
                    String msg = json.optString("m");
                    boolean success = json.optBoolean("s");
                    if (success) {
                        if ("safeguard".equals(type)) {
                            if (tigong_baozhang) {
                                tv_tebiebaozhang.setText("提供");
                            } else {
                                tv_tebiebaozhang.setText("暂不提供");
                            }
                        } else if ("startOccupation".equals(type)) {
                            // value must be a Calendar here, as passed by zhiyeData and
                            // setyearRange.
                            tv_zhiyeshijian.setText(CommonUtil.getFormatDateYear(((Calendar) value).getTime()) + "至今");
                        }
                        // The refetch also reruns changeStateView, so row listeners follow any
                        // change in state.
                        initData();
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, params);
    }

    public TextView getTv_gexingqianming() {
        return tv_gexingqianming;
    }

    public ImageView getIv_fengcai() {
        return iv_fengcai;
    }

    /**
     * These views are declared here but bound in initView along with the others.
     */
    private RelativeLayout rl_xiangmu_fengcai;
    private ImageView iv_fengcai;
    private RelativeLayout rl_gexingqianming;
    private TextView tv_gexingqianming;
    private RelativeLayout rl_detail_work_space;
    public TextView tv_detail_work_space;
    private TextView tvFCMust;

    /**
     * gridview适配器
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (mlist.size() >= 9) {
                return 9;

            }
            return (mlist.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. Click and delete handlers index mlist by position
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through ViewHolder, so visibility and scale type are reset on every
         * bind. Otherwise a reused add cell would keep the hidden delete icon or CENTER_INSIDE
         * scaling.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item, parent,
                        false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.iv_pic);
                holder.image_delete = (ImageView) convertView
                        .findViewById(R.id.delete_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.image.setVisibility(View.VISIBLE);
            holder.image_delete.setVisibility(View.VISIBLE);

            // The cell at index mlist.size() is the add cell. It shows a fixed drawable URI and
            // hides the delete icon because it has no photo to remove.
            if (position == (mlist.size())) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image_delete.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131231876", holder.image, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }

            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (mlist.get(position).startsWith("file://")) {
                    ImageLoader.getInstance().displayImage(mlist.get(position), holder.image, ImageUtil.getDisplayImageOptions(
                            R.drawable.moren_touxiang));
                } else {
                    ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, mlist.get(position)),
                            holder.image, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
                }

            }
            try {

                // The listener is rebound on each bind so it captures the current position. It
                // removes that index, refreshes the grid and asks the host to push the updated
                // list.
                holder.image_delete
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((FuWuFangMsgActivity) getActivity()).isToLarge = false;
                                hasDelete = true;
                                mlist.remove(position);

                                adapter.notifyDataSetChanged();
                                ((FuWuFangMsgActivity) getActivity()).updateFengcaiNow();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView image_delete;
        }

        /**
         * Message what 1 refreshes the grid. The Handler is bound to the looper of the thread that
         * built the adapter, which is the one running initView.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:

                        adapter.notifyDataSetChanged();
                        break;

                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Refetches the profile on every resume, including the return from any editor or picker, and
     * clears toPickPIc.
     */
    @Override
    public void onResume() {
        super.onResume();
        LDebug.o(this, "mlist size = " + mlist.size());
        initData();
        if (toPickPIc) {
            toPickPIc = false;
        }
    }


    private TextView tv_auth_apply_modify;
    private TextView tv_auth_tips;
    private TextView tv_work_tips;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registration follows the view lifecycle and is paired with the unregister in
        // onDestroyView. As the subscriber is sticky, the most recent sticky event of its type is
        // delivered on registering.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {//在onDestroyView()中注销
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        LDebug.o(this, "onDestroyView");
    }


    /**
     * Handles only PICK_PIC_FENGCAI_JIGOU events and logs each image path, leaving mlist
     * unchanged. The sticky event is not removed here, so each new registration delivers it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage<TuSdkResult> tuEvnet) {


        int type = tuEvnet.getType();
        if (type == Constants.PICK_PIC_FENGCAI_JIGOU) {
            TuSdkResult tuSdkResult = tuEvnet.getObj();
            if (tuSdkResult != null) {
                List<ImageSqlInfo> images = tuSdkResult.images;
                for (ImageSqlInfo item : images) {
                    LDebug.o(this, "Tusdk path =" + item.path);
                }
            } else {
                LDebug.o(this, "tuSdkResult == null");
            }

        }

    }

}
