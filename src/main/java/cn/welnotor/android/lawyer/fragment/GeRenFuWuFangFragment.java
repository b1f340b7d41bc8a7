/*
 * Shows and edits a personal service provider's profile, and must be hosted by FuWuFangMsgActivity
 * because several handlers cast the host to that type. initData fetches the profile with the login
 * token, copies it into the row views and the showcase grid, then calls changeStateView, which
 * attaches click handlers according to the review state. Most rows open an editor through the
 * host's startActivityForResult, so the host receives those results. The sex, type, date and
 * guarantee pickers save one field at once through saveLawyerInfo, which reloads everything on
 * success. checkInfo and checkAllNull let the host validate the form before submitting.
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
import cn.welnotor.android.lawyer.entity.EventBusMessage;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.iInterface.ISelectCallback;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AvatarChangePopw;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.lawyer.view.LawyerTypePopw;
import cn.welnotor.android.lawyer.view.PracticeAuthImg;
import cn.welnotor.android.lawyer.view.ProvideBaozhangPopw;
import cn.welnotor.android.lawyer.view.SexPopw;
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
 * 个人服务方Fragment
 */
public class GeRenFuWuFangFragment extends WelnotorBaseFragment implements View.OnClickListener {

    public ArrayList<String> mlist = new ArrayList<>();
    /**
     * Set to true when the user deletes a showcase image. Nothing in this class resets it, so it
     * stays true for the rest of the fragment's life.
     */
    public boolean hasDelete = false;
    /**
     * Set just before the multi-picker opens for the showcase grid, and cleared again on the next
     * onResume.
     */
    public boolean toPickPIc = false;
    public TextView tv_detail_work_space;
    private View view;
    private TextView tv_real_name;//真实姓名
    private TextView tv_shenfen_type;//服务方类型
    private LinearLayout auth_data;
    private TextView tvFCMust, tvFileData;
    private TextView tv_work_tips;
    private TextView tv_congye_jigou;//从业机构
    private TextView tv_zhiyeshijian;//执业时间
    private TextView tv_yewuzhuanchang;//业务专长
    private TextView tv_zhengjian_num;//证件号码
    private TextView tv_gexingqianming;// 个性签名
    private TextView tv_sex;//性别
    private TextView tv_born_date;//出生日期
    private TextView tv_main_work_space;//主要工作地点
    private TextView tv_phone;//电话
    private TextView tv_email;//邮箱
    private TextView tv_tebiebaozhang;//提供特别保障
    private TextView tv_xiangmu_jingyan;//项目经验
    private TextView tv_jiaoyu_beijing;//法律教育背景
    private TextView tv_shehui_zhiwu;//社会职务
    private TextView tv_zizhi_jiangli;//其他业务资质
    private TextView tv_gerenjianjie;//个人简介
    private TextView tv_auth_apply_modify, tv_auth_tips;

    private LawyerTypePopw lawyerTypePopw;
    private SexPopw sexPopw;
    private ProvideBaozhangPopw providePopw;
    /**
     * Cached copies of the long text fields, refreshed on each successful load next to their text
     * views.
     */
    private String xiangmu_jingyan = "";
    private String jiaoyu_beijing = "";
    private String zizhi_jiangli = "";
    private RelativeLayout rl_real_name;
    private RelativeLayout rl_shenfen_type;
    private RelativeLayout rl_zizhi_file;
    private RelativeLayout rl_xiangmu_fengcai;
    private ImageView iv_fengcai;
    /**
     * Service type ids in the same order as names. Both are rebuilt on every load and handed to
     * SpecializedSkillAct so the editor can preselect the current choices.
     */
    private ArrayList<Integer> ids;
    private String names = "";
    /**
     * Comma-separated qualification file paths from the server, or "" when there are none.
     * checkInfo requires this to be non-empty, and the upload screen receives it as its starting
     * value.
     */
    private String zizhiwenjian = "";
    /**
     * Directory id from the loaded profile, forwarded unchanged to the qualification upload
     * screen.
     */
    private long directoryId = 0L;
    /**
     * Profile image path as loaded from the server, with null turned into "". checkInfo uses it to
     * choose which checks to run.
     */
    private String zhengjianzhao = "";
    /**
     * Newly chosen ID photo. checkInfo reads it only when zhengjianzhao fails its test and then
     * requires it to be non-empty. It is public and is not assigned anywhere in this class.
     */
    public String zhengjianzhaonew = "";
    private File tempFile;
    private String name = "";

    public TextView getTv_real_name() {
        return tv_real_name;
    }

    public TextView getTv_congye_jigou() {
        return tv_congye_jigou;
    }

    public TextView getTv_yewuzhuanchang() {
        return tv_yewuzhuanchang;
    }

    public ImageView getIv_zhengjianzhao() {
        return iv_zhengjianzhao;
    }

    public TextView getTv_main_work_space() {
        return tv_main_work_space;
    }

    public TextView getTv_detail_work_space() {
        return tv_detail_work_space;
    }

    public TextView getTv_gerenjianjie() {
        return tv_gerenjianjie;
    }

    public TextView getTv_xiangmu_jingyan() {
        return tv_xiangmu_jingyan;
    }

    public TextView getTv_zhengjian_num() {
        return tv_zhengjian_num;
    }

    public TextView getTv_email() {
        return tv_email;
    }

    public TextView getTv_jiaoyu_beijing() {
        return tv_jiaoyu_beijing;
    }

    public TextView getTv_shehui_zhiwu() {
        return tv_shehui_zhiwu;
    }

    public TextView getTv_zizhi_jiangli() {
        return tv_zizhi_jiangli;
    }

    public TextView getTv_phone() {
        return tv_phone;
    }

    public TextView getTv_gexingqianming() {
        return tv_gexingqianming;
    }

    public ImageView getIv_fengcai() {
        return iv_fengcai;
    }

    private HomeGridView gridview;
    private RelativeLayout rl_zhengjian_num;
    private RelativeLayout rl_zhengjianzhao;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_born_date;
    private RelativeLayout rl_congye_jigou;
    private RelativeLayout rl_zhiyeshijian;
    private RelativeLayout rl_yewuzhuanchang;
    private RelativeLayout rl_main_work_space;
    private RelativeLayout rl_detail_work_space;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_email;
    private RelativeLayout rl_tebiebaozhang;
    private RelativeLayout rl_xiangmu_jingyan;
    private RelativeLayout rl_jiaoyu_beijing;
    private RelativeLayout rl_shehui_zhiwu;
    private RelativeLayout rl_zizhi_jiangli;
    private RelativeLayout rl_gerenjianjie;
    private RelativeLayout rl_gexingqianming;
    private ZhiYeDatePop zhiyedatePop;
    private AvatarChangePopw avatarPopw;
    private GridAdapter adapter;
    private ImageView iv_zhengjianzhao;

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // The whole handler runs inside a catch-all. An empty permissions array, or a host that is
        // not FuWuFangMsgActivity, ends in a logged stack trace and not a crash.
        try {
            // Rationale state read after the user answered. It is compared with onClickValue,
            // which was read before the request. If the rationale showed before and does not show
            // now, the user has just picked "don't ask again".
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
            cn.welnotor.android.lawyer.util.LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);

            // Granted: carry on with the action that asked. The request code says which action
            // that is.
            if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                switch (permsRequestCode) {
                    // These cases must match the codes passed to
                    // PermissionXUtil.requestPermissions. 255 takes the photo, 261 opens the
                    // address screen, and 254 opens the avatar album or the multi-picker for the
                    // showcase grid, depending on which one asked.
                    case 255:
                        ((FuWuFangMsgActivity) getActivity()).mCameraUri = SystemProgramUtils.paizhao(getActivity(), new File(PHOTO_DIR + File.separator + "lawyer_user.jpg"));
                        LDebug.o(this, "mCameraUri uri = " + ((FuWuFangMsgActivity) getActivity()).mCameraUri);
                        break;
                    case 261:
                        Intent intentAdderss = new Intent(getActivity(), FuWuFangAddressActivity.class);
                        getActivity().startActivityForResult(intentAdderss, 30);
                        break;
                    case 254:
                        if (avatarAlbum) {
                            SystemProgramUtils.zhaopian(getActivity());
                            break;
                        }
                        toPickPIc = true;
                        ((FuWuFangMsgActivity) getActivity()).showTuSdk(9 - mlist.size(), Constants.PICK_PIC_FENGCAI_GEREN);
                        break;
                    default:
                        break;
                }
            } else if (onClickValue && !onRequestValue) {
                if (permsRequestCode == 261) {
                    AlertDialog tipsDialog = new AlertDialog.Builder(requireActivity(), android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setMessage(R.string.tips_permission_LOCATIONS)
                            .setPositiveButton(R.string.rc_confirm, listener2)
                            .setNegativeButton(R.string.rc_cancel,listener2)
                            .setCancelable(false).create();
                    tipsDialog.show();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {

                String tips = permsRequestCode == 255 ? getResources().getString(R.string.tips_permission_CAMERA) :
                        permsRequestCode == 254 ? getResources().getString(R.string.tips_permission_STORAGE) :
                                permsRequestCode == 253 ? getResources().getString(R.string.tips_permission_READ_CONTACTS) :
                                        permsRequestCode == 261 ? getResources().getString(R.string.tips_permission_LOCATIONS) : "您需要在设置中打开权限才能使用该功能";

                PermissionXUtil.showRequestPermissionFailedAlter(getContext(), tips);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by both buttons of the location dialog. Only the positive button acts, opening this
     * app's details page in system settings. The negative button only closes the dialog, which is
     * not cancelable any other way.
     */
    DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // 跳到设置-本应用的详情
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                intent.setData(uri);
                requireActivity().startActivity(intent);
            }
        }
    };

    private Uri tempuri;

    public Uri getTempuri() {
        return tempuri;
    }

    /**
     * The layout is inflated with no parent, and mlist is cleared before initView. A recreated
     * view therefore starts with an empty grid until initData fills it again.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.activity_account_message_geren_fuwufang, null);
        mlist.clear();
        initView();
        return view;
    }

    /**
     * Binds every row and label view and sets up the showcase grid. No row click listeners are
     * attached here. changeStateView attaches them after a load attempt, so the rows do nothing
     * until initData returns.
     */
    private void initView() {
        ids = new ArrayList<Integer>();

        rl_real_name = (RelativeLayout) view.findViewById(R.id.rl_real_name);//服务方真实姓名
        rl_shenfen_type = (RelativeLayout) view.findViewById(R.id.rl_shenfen_type);//服务方类型
        rl_zizhi_file = (RelativeLayout) view.findViewById(R.id.rl_zizhi_file);//资质文件
        tvFileData = (TextView) view.findViewById(R.id.tvFileData);

        rl_xiangmu_fengcai = (RelativeLayout) view.findViewById(R.id.rl_xiangmu_fengcai);//个人风采
        rl_gexingqianming = (RelativeLayout) view.findViewById(R.id.rl_gexingqianming);//个人签名
        iv_fengcai = (ImageView) view.findViewById(R.id.iv_fengcai);//个人风采
        tvFCMust = (TextView)view.findViewById(R.id.tvFCMust);
        tv_auth_apply_modify = (TextView) view.findViewById(R.id.tv_auth_apply_modify);
        tv_auth_tips = (TextView) view.findViewById(R.id.tv_auth_tips);
        tv_work_tips = (TextView) view.findViewById(R.id.tv_work_tips);

        rl_zhengjian_num = (RelativeLayout) view.findViewById(R.id.rl_zhengjian_num);//服务方证件号码
        rl_zhengjianzhao = (RelativeLayout) view.findViewById(R.id.rl_zhengjianzhao);//服务方证件照
        rl_sex = (RelativeLayout) view.findViewById(R.id.rl_sex);//服务方性别
        rl_born_date = (RelativeLayout) view.findViewById(R.id.rl_born_date);//服务方出生日期
        rl_congye_jigou = (RelativeLayout) view.findViewById(R.id.rl_congye_jigou);//服务方从业机构
        rl_zhiyeshijian = (RelativeLayout) view.findViewById(R.id.rl_zhiyeshijian);//服务方执业时间
        rl_yewuzhuanchang = (RelativeLayout) view.findViewById(R.id.rl_yewuzhuanchang);//服务方专长
        rl_main_work_space = (RelativeLayout) view.findViewById(R.id.rl_main_work_space);//【主要】工作地点
        rl_detail_work_space = (RelativeLayout) view.findViewById(R.id.rl_detail_work_space);//【具体】工作地点
        rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);//服务方电话
        rl_email = (RelativeLayout) view.findViewById(R.id.rl_email);//服务方邮箱
        rl_tebiebaozhang = (RelativeLayout) view.findViewById(R.id.rl_tebiebaozhang);//是否提供特别保障
        rl_gerenjianjie = (RelativeLayout) view.findViewById(R.id.rl_gerenjianjie);//个人简介
        rl_xiangmu_jingyan = (RelativeLayout) view.findViewById(R.id.rl_xiangmu_jingyan);//项目经验
        rl_jiaoyu_beijing = (RelativeLayout) view.findViewById(R.id.rl_jiaoyu_beijing);//教育背景
        rl_shehui_zhiwu = (RelativeLayout) view.findViewById(R.id.rl_shehui_zhiwu);//社会职务
        rl_zizhi_jiangli = (RelativeLayout) view.findViewById(R.id.rl_zizhi_jiangli);//其他奖励资质

        tv_real_name = (TextView) view.findViewById(R.id.tv_real_name);//服务方真实姓名
        tv_shenfen_type = (TextView) view.findViewById(R.id.tv_shenfen_type);//服务方类型
        auth_data = (LinearLayout) view.findViewById(R.id.lawyer_auth_data);
        tv_zhengjian_num = (TextView) view.findViewById(R.id.tv_zhengjian_num);//服务方证件号码
        tv_gexingqianming = (TextView) view.findViewById(R.id.tv_gexingqianming);//服务方个性签名
        iv_zhengjianzhao = (ImageView) view.findViewById(R.id.iv_zhengjianzhao);//服务方证件照
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);//服务方性别
        tv_born_date = (TextView) view.findViewById(R.id.tv_born_date);//服务方出生日期
        tv_congye_jigou = (TextView) view.findViewById(R.id.tv_congye_jigou);//服务方从业机构
        tv_zhiyeshijian = (TextView) view.findViewById(R.id.tv_zhiyeshijian);//服务方执业时间
        tv_yewuzhuanchang = (TextView) view.findViewById(R.id.tv_yewuzhuanchang);//服务方专长
        tv_main_work_space = (TextView) view.findViewById(R.id.tv_main_work_space);//【主要】工作地点
        tv_detail_work_space = (TextView) view.findViewById(R.id.tv_detail_work_space);//【具体】工作地点
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);//服务方电话
        tv_email = (TextView) view.findViewById(R.id.tv_email);//服务方邮箱
        tv_tebiebaozhang = (TextView) view.findViewById(R.id.tv_tebiebaozhang);//是否提供特别保障
        tv_gerenjianjie = (TextView) view.findViewById(R.id.tv_gerenjianjie);//个人简介
        tv_xiangmu_jingyan = (TextView) view.findViewById(R.id.tv_xiangmu_jingyan);//项目经验
        tv_jiaoyu_beijing = (TextView) view.findViewById(R.id.tv_jiaoyu_beijing);//教育背景
        tv_shehui_zhiwu = (TextView) view.findViewById(R.id.tv_shehui_zhiwu);//社会职务
        tv_zizhi_jiangli = (TextView) view.findViewById(R.id.tv_zizhi_jiangli);//其他奖励资质
        gridview = (HomeGridView) view.findViewById(R.id.gridview);
        // A transparent selector stops the grid from drawing a press highlight over the image
        // tiles.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(getActivity());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // No grid clicks while state is 2. Delete taps still work because they are set on
                // each tile's own delete icon.
                if (state != 2) {
                    if (mlist.size() <= 9) {
                        // Only the trailing add tile reacts, and its index equals mlist.size().
                        // Example: with 2 images the grid shows 3 tiles, and tapping index 2 opens
                        // the picker for 7 more. With 9 images getCount returns 9, so there is no
                        // add tile.
                        if (position == mlist.size()) {
                            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // Read before the request so onRequestPermissionsResult can tell
                            // whether this denial made the block permanent.
                            onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0]);
                            cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);

                            if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                                toPickPIc = true;
                                ((FuWuFangMsgActivity) getActivity()).showTuSdk(9 - mlist.size(), Constants.PICK_PIC_FENGCAI_GEREN);
                            } else {
                                DialogBoxUtil.showTipsTopside(getContext(), "存储和访问媒体文件权限说明：个人风采上传图片功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的图片上传到后台供审核人员审查是否符合要求，符合要求的可以对外展示。");
                                // Tells the 254 result branch to open the multi-picker, not the
                                // single avatar album.
                                avatarAlbum = false;
                                PermissionXUtil.requestPermissions(GeRenFuWuFangFragment.this, permissions, 254);
                            }

                        }

                    } else {
                        // Reached only when mlist holds more than nine entries, which can happen
                        // only if the server returned more than nine photo paths.
                        showToast("您上传的图片总计不得超过9个");
                    }
                }

            }
        });
    }

    /**
     * Rationale snapshots taken before and after a permission request. Both start true, so the
     * "just blocked" branch cannot fire until they have been set.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;
    /**
     * Set to true by the avatar album path and to false by the grid path, because both use request
     * code 254.
     */
    private boolean avatarAlbum = false;

    private File PHOTO_DIR = new File(FileUtils.SDPATH);
    /**
     * Starts as an empty LawyerInfo and is replaced on each successful load. changeStateView, the
     * tip dialogs and the phone row all read from it, so before the first load they see only
     * defaults.
     */
    public LawyerInfo li = new LawyerInfo();
    /**
     * Starts at 3, which is not one of the server states in the comment. The tip dialogs report 3
     * as a failed fetch, and changeStateView attaches no row listeners for it.
     */
    private int state = 3;//服务方资料状态：-1错误,0未提交,1已通过,2待审核

    /**
     * Clears the grid list before reloading. On a reload without clearing, an empty photo field
     * would leave the old list in place.
     */
    public void update() {
        mlist.clear();
        initData();
    }

    /**
     * Returns the prompt for the first empty field in a fixed order, or "" when all are filled.
     * Name, type, qualification files, ID number, email and the long optional texts are not
     * checked here.
     */
    public String checkInfo2() {
        if (TextUtils.isEmpty(tv_sex.getText())) {
            return "请选择性别";
        }
        if (TextUtils.isEmpty(tv_born_date.getText())) {
            return "请选择出生日期";
        }
        if (TextUtils.isEmpty(tv_congye_jigou.getText())) {
            return "请输入从业机构";
        }
        if (TextUtils.isEmpty(tv_zhiyeshijian.getText())) {
            return "请选择执业时间";
        }
        if (TextUtils.isEmpty(tv_yewuzhuanchang.getText())) {
            return "请选择业务专长";
        }
        if (TextUtils.isEmpty(tv_main_work_space.getText())) {
            return "请选择主要工作地点";
        }
        if (TextUtils.isEmpty(tv_detail_work_space.getText())) {
            return "请选择具体工作地点";
        }
        if (TextUtils.isEmpty(tv_phone.getText())) {
            return "请选择是否公开电话";
        }
        if (TextUtils.isEmpty(tv_tebiebaozhang.getText())) {
            return "请选择特别保障";
        }
        if (TextUtils.isEmpty(tv_gerenjianjie.getText())) {
            return "请输入个人简介";
        }
        if (TextUtils.isEmpty(tv_gexingqianming.getText())) {
            return "请输入个性签名";
        }

        return "";
    }

    /**
     * The host can treat "" as passing and any other value as the message to show. Name, type,
     * qualification files and ID number are checked first every time.
     */
    public String checkInfo() {
        if (TextUtils.isEmpty(tv_real_name.getText())) {
            return "请输入姓名";
        }
        if (TextUtils.isEmpty(tv_shenfen_type.getText())) {
            return "请选择身份类型";
        }
        if (TextUtils.isEmpty(zizhiwenjian)) {
            return "请上传资质文件";
        }
        if (TextUtils.isEmpty(tv_zhengjian_num.getText())) {
            return "请输入证件号码";
        }
        // Since the first test requires zhengjianzhao to be non-empty, the second can only pass on
        // its substring check. The profile checks run inline when a profile image is present and
        // lacks that fixed substring.
        if (!TextUtils.isEmpty(zhengjianzhao) && (TextUtils.isEmpty(zhengjianzhao) || zhengjianzhao.indexOf("file.static-assets.example") == -1)) {
            if (TextUtils.isEmpty(tv_sex.getText())) {
                return "请选择性别";
            }
            if (TextUtils.isEmpty(tv_born_date.getText())) {
                return "请选择出生日期";
            }
            if (TextUtils.isEmpty(tv_congye_jigou.getText())) {
                return "请输入从业机构";
            }
            if (TextUtils.isEmpty(tv_zhiyeshijian.getText())) {
                return "请选择执业时间";
            }
            if (TextUtils.isEmpty(tv_yewuzhuanchang.getText())) {
                return "请选择业务专长";
            }
            if (TextUtils.isEmpty(tv_main_work_space.getText())) {
                return "请选择主要工作地点";
            }
            if (TextUtils.isEmpty(tv_detail_work_space.getText())) {
                return "请选择具体工作地点";
            }
            if (TextUtils.isEmpty(tv_phone.getText())) {
                return "请选择是否公开电话";
            }
            if (TextUtils.isEmpty(tv_tebiebaozhang.getText())) {
                return "请选择特别保障";
            }
            if (TextUtils.isEmpty(tv_gerenjianjie.getText())) {
                return "请输入个人简介";
            }
            if (TextUtils.isEmpty(tv_gexingqianming.getText())) {
                return "请输入个性签名";
            }
        } else {
            LDebug.o(this, "验证是否必填 证件照为空或为默认头像 checkInfo = " + zhengjianzhao + " ;zhengjianzhaonew =" + zhengjianzhaonew);
            if (TextUtils.isEmpty(zhengjianzhaonew)) {
                return "请上传证件照片";
            }
            return checkInfo2();
        }

        return "";
    }

    /**
     * Returns false as soon as any listed field holds text, and true only when all are empty. Null
     * checks let it run before the view exists. Sex is not checked because initData always fills
     * it with one of two labels.
     */
    public boolean checkAllNull() {
        if (tv_real_name != null && !TextUtils.isEmpty(tv_real_name.getText())) {
            return false;
        }
        if (tv_shenfen_type != null && !TextUtils.isEmpty(tv_shenfen_type.getText())) {
            return false;
        }
        if (!TextUtils.isEmpty(zizhiwenjian)) {
            return false;
        }
        if (tv_zhengjian_num != null && !TextUtils.isEmpty(tv_zhengjian_num.getText())) {
            return false;
        }
        if (!TextUtils.isEmpty(zhengjianzhao)) {
            return false;
        }
        if (tv_born_date != null && !TextUtils.isEmpty(tv_born_date.getText())) {
            return false;
        }
        if (tv_congye_jigou != null && !TextUtils.isEmpty(tv_congye_jigou.getText())) {
            return false;
        }
        if (tv_zhiyeshijian != null && !TextUtils.isEmpty(tv_zhiyeshijian.getText())) {
            return false;
        }
        if (tv_yewuzhuanchang != null && !TextUtils.isEmpty(tv_yewuzhuanchang.getText())) {
            return false;
        }
        if (tv_main_work_space != null && !TextUtils.isEmpty(tv_main_work_space.getText())) {
            return false;
        }
        if (tv_detail_work_space != null && !TextUtils.isEmpty(tv_detail_work_space.getText())) {
            return false;
        }
        if (tv_phone != null && !TextUtils.isEmpty(tv_phone.getText())) {
            return false;
        }

        if (tv_gerenjianjie != null && !TextUtils.isEmpty(tv_gerenjianjie.getText())) {
            return false;
        }
        if (tv_xiangmu_jingyan != null && !TextUtils.isEmpty(tv_xiangmu_jingyan.getText())) {
            return false;
        }
        if (tv_jiaoyu_beijing != null && !TextUtils.isEmpty(tv_jiaoyu_beijing.getText())) {
            return false;
        }
        if (tv_shehui_zhiwu != null && !TextUtils.isEmpty(tv_shehui_zhiwu.getText())) {
            return false;
        }
        if (tv_zizhi_jiangli != null && !TextUtils.isEmpty(tv_zizhi_jiangli.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Loads the current profile with the login token. On success each view is filled from the
     * parsed data and changeStateView is called. Parse exceptions only set a message on the result
     * object and skip changeStateView.
     */
    public void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getLawyerInfo(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> r) {
                LDebug.o(GeRenFuWuFangFragment.this, "getLawyerInfo onSuccess = " + r.getData());
                try {
                    JSONObject jo = new JSONObject(r.getData());

                    // The response is a JSON envelope: "s" is the success flag, "m" the message,
                    // and "d" a JSON string holding the profile.
                    boolean result = jo.optBoolean("s");
                    String message = jo.optString("m");

                    if (result) {
                        LawyerInfo lawyer = GsonUtil.fromJson(jo.optString("d"), LawyerInfo.class);
                        // A null profile returns before changeStateView, so the row listeners stay
                        // as they were.
                        if (lawyer == null) {
                            return;
                        }
                        li = lawyer;
                        // The shared user entity gets the same object, so other screens reading it
                        // see this load.
                        LoginManager.getInstance().getUserEntity().setmLawyerInfo(li);
                        state = li.getState();
                        tv_real_name.setText(TextUtils.isEmpty(li.getName()) ? "" : li.getName());
                        // Only type ids 1 and 2 have a label. Any other id clears the type text,
                        // and checkInfo then reports the type as missing.
                        if (li.getCertificateTypeId() == 1) {
                            tv_shenfen_type.setText("律师");
                        } else if (li.getCertificateTypeId() == 2) {
                            tv_shenfen_type.setText("法律执业者");
                        } else {
                            tv_shenfen_type.setText("");
                        }
                        zizhiwenjian = TextUtils.isEmpty(li.getIdentifyPicture()) ? "" : li.getIdentifyPicture();

                        // The container is cleared first because this runs on every onResume and
                        // after every save. Without that, each load would append a second set of
                        // thumbnails.
                        auth_data.removeAllViews();
                        // The "no file" hint is shown and then hidden inside the loop. It stays
                        // visible only when the comma split yields no pictures.
                        tvFileData.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(zizhiwenjian)) {
                            String[] picture = li.getIdentifyPicture().split(",");
                            for (int i = 0; i < picture.length; i++) {
                                PracticeAuthImg peizhao = new PracticeAuthImg(getBaseActivity());
                                LinearLayout.LayoutParams paramsdata = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                                peizhao.setLayoutParams(paramsdata);
                                peizhao.setData(picture[i]);
                                auth_data.addView(peizhao);
                                tvFileData.setVisibility(View.GONE);
                            }
                        }
                        tv_zhengjian_num.setText(TextUtils.isEmpty(li.getNo()) ? "" : li.getNo());
                        directoryId = li.getDirectoryId();
                        zhengjianzhao = TextUtils.isEmpty(li.getProfileImage()) ? "" : li.getProfileImage();
                        // A default avatar is never loaded into the ID photo view, so that view
                        // keeps whatever it showed before.
                        if (!li.isDefaultAvatar()) {
                            if (!TextUtils.isEmpty(zhengjianzhao)) {
                                ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, zhengjianzhao), iv_zhengjianzhao, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
                            }
                        }
                        // Photos are replaced only when the server sends a non-empty list. Empty
                        // items from the comma split are dropped, so "a.jpg,,b.jpg" gives two
                        // tiles.
                        if (!TextUtils.isEmpty(li.getElegantPhotos())) {
                            try {
                                imageUrl = li.getElegantPhotos().split(",");
                                mlist.clear();
                                if (imageUrl != null && imageUrl.length > 0) {
                                    for (String url : imageUrl) {
                                        if (!TextUtils.isEmpty(url))
                                            mlist.add(url);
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
                        if (li.isMale()) {
                            tv_sex.setText("男");
                        } else {
                            tv_sex.setText("女");
                        }
                        // Only the year is shown. "1985-06-01" splits into "1985", "06" and "01",
                        // and the label shows "1985". A null birthday throws inside the try, and
                        // the catch sets "".
                        String birth = li.getBirthDay();
                        try {
                            String[] year = birth.split("\\-");
                            if (year != null) {
                                tv_born_date.setText(year[0]);
                            }
                        } catch (Exception e) {
                            tv_born_date.setText(TextUtils.isEmpty(li.getBirthDay()) ? "" : li.getBirthDay());
                        }
                        // This exact birthday value blanks the field, and checkInfo then reports
                        // the birth date as missing.
                        if ("3000-01-01".equals(li.getBirthDay())) {
                            tv_born_date.setText("");
                        }
                        tv_congye_jigou.setText(TextUtils.isEmpty(li.getCompany()) ? "" : li.getCompany());
                        String zhiye_time = li.getStartOccupation();
                        tv_zhiyeshijian.setText(zhiye_time);
                        names = "";
                        ids.clear();

                        // The reversal changes the freshly parsed list in place. That is harmless
                        // because each load parses a new object.
                        if (li.getServiceTypeIds().size() > 0) {
                            Collections.reverse(li.getServiceTypeIds());
                            for (int i = 0; i < li.getServiceTypeIds().size(); i++) {
                                ids.add(li.getServiceTypeIds().get(i).getId());
                                // The ternary binds as: empty name adds "", otherwise name plus a
                                // comma. Example: names A and B give "A,B,", which the trim below
                                // makes "A,B". An empty name adds nothing, and its id is still
                                // kept.
                                names += TextUtils.isEmpty(li.getServiceTypeIds().get(i).getName()) ? "" : li.getServiceTypeIds().get(i).getName() + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(names)) {
                            names = names.substring(0, names.length() - 1);
                        }
                        tv_yewuzhuanchang.setText(names);
                        try {
                            // Each area part may carry a prefix before "|". The code keeps the
                            // text after the first bar, and a value with no bar is kept whole
                            // because indexOf returns -1. Example: province "11|X" and city
                            // "1101|Y" show as "X-Y". A null area object is caught here.
                            String main_work_place = (TextUtils.isEmpty(li.getAreaVo().getProvince()) ? "" : li.getAreaVo().getProvince().substring(li.getAreaVo().getProvince().indexOf("|") + 1)) +
                                    (TextUtils.isEmpty(li.getAreaVo().getCity()) ? "" : "-" + li.getAreaVo().getCity().substring(li.getAreaVo().getCity().indexOf("|") + 1)) +
                                    (TextUtils.isEmpty(li.getAreaVo().getDistrict()) ? "" : "-" + li.getAreaVo().getDistrict().substring(li.getAreaVo().getDistrict().indexOf("|") + 1));
                            tv_main_work_space.setText(main_work_place);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Kept so the phone editor opens with the current public setting.
                        is_public = li.isMobilePublic();
                        if (is_public) {
                            tv_phone.setText("对外公开展示");
                        } else {
                            tv_phone.setText("不对外展示");
                        }

                        tv_email.setText(TextUtils.isEmpty(li.getEmail()) ? "" : li.getEmail());

                        if (li.getSafeguard()) {
                            tv_tebiebaozhang.setText("提供");
                        } else {
                            tv_tebiebaozhang.setText("暂不提供");
                        }
                        tv_gerenjianjie.setText(TextUtils.isEmpty(li.getDescription()) ? "" : li.getDescription());
                        xiangmu_jingyan = TextUtils.isEmpty(li.getWorkExperience()) ? "" : li.getWorkExperience();
                        tv_xiangmu_jingyan.setText(TextUtils.isEmpty(li.getWorkExperience()) ? "" : li.getWorkExperience());
                        jiaoyu_beijing = TextUtils.isEmpty(li.getEducationBackground()) ? "" : li.getEducationBackground();
                        tv_jiaoyu_beijing.setText(TextUtils.isEmpty(li.getEducationBackground()) ? "" : li.getEducationBackground());
                        tv_shehui_zhiwu.setText(TextUtils.isEmpty(li.getSocialOccupation()) ? "" : li.getSocialOccupation());
                        zizhi_jiangli = TextUtils.isEmpty(li.getOtherCertificate()) ? "" : li.getOtherCertificate();

                        tv_zizhi_jiangli.setText(TextUtils.isEmpty(li.getOtherCertificate()) ? "" : li.getOtherCertificate());
                        // changeStateView runs on success, on a server-reported failure and in
                        // onError, so the rows become clickable after any answered request.
                        changeStateView();
                    } else {
                        changeStateView();
                        if (TextUtils.isEmpty(message)) {
                            message = "获取认证信息失败";
                        }
                        showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    r.setMsg("数据解析失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    r.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                changeStateView();
                showToast("获取认证信息失败");
            }
        }, params);
    }

    private String[] imageUrl;

    /**
     * setOnClickListener replaces the previous handler, so calling this after each load is fine.
     * States -1 and 0 make every row editable. State 1 lets the profile rows edit directly and
     * sends the five identity rows to the review dialogs. State 2 or 3 attaches nothing here, so
     * any handlers set earlier remain.
     */
    private void changeStateView() {
        if (state == -1 || state == 0) {
            rl_real_name.setOnClickListener(this);
            rl_shenfen_type.setOnClickListener(this);
            rl_zizhi_file.setOnClickListener(this);
            rl_zhengjian_num.setOnClickListener(this);
            rl_zhengjianzhao.setOnClickListener(this);
            rl_sex.setOnClickListener(this);
            rl_born_date.setOnClickListener(this);
            rl_congye_jigou.setOnClickListener(this);
            rl_zhiyeshijian.setOnClickListener(this);
            rl_yewuzhuanchang.setOnClickListener(this);
            rl_main_work_space.setOnClickListener(this);
            rl_detail_work_space.setOnClickListener(this);
            rl_phone.setOnClickListener(this);
            rl_email.setOnClickListener(this);
            rl_tebiebaozhang.setOnClickListener(this);
            rl_gerenjianjie.setOnClickListener(this);
            rl_xiangmu_jingyan.setOnClickListener(this);
            rl_jiaoyu_beijing.setOnClickListener(this);
            rl_shehui_zhiwu.setOnClickListener(this);
            rl_zizhi_jiangli.setOnClickListener(this);
            rl_gexingqianming.setOnClickListener(this);
        }

        if (state == 1) {
            rl_sex.setOnClickListener(this);
            rl_born_date.setOnClickListener(this);
            rl_congye_jigou.setOnClickListener(this);
            rl_zhiyeshijian.setOnClickListener(this);
            rl_yewuzhuanchang.setOnClickListener(this);
            rl_main_work_space.setOnClickListener(this);
            rl_detail_work_space.setOnClickListener(this);
            rl_phone.setOnClickListener(this);
            rl_email.setOnClickListener(this);
            rl_tebiebaozhang.setOnClickListener(this);
            rl_gerenjianjie.setOnClickListener(this);
            rl_xiangmu_jingyan.setOnClickListener(this);
            rl_jiaoyu_beijing.setOnClickListener(this);
            rl_shehui_zhiwu.setOnClickListener(this);
            rl_zizhi_jiangli.setOnClickListener(this);
            rl_gexingqianming.setOnClickListener(this);

            // Each load in state 1 marks the user as a lawyer and writes that to local storage.
            UserEntity userEntity = LoginManager.getInstance().getUserEntity();
            userEntity.setIsLawyer(true);
            LocalKeeperNew.writeUserInfo(getActivity(), userEntity);

            View.OnClickListener listenerApplyModify = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Identity fields in state 1 can only change through a separate review
                    // request, so a confirm dialog comes first.
                    DialogUtil.showTwoBtnConfirm(getActivity(), "是否继续申请修改",
                            "修改带“核”标识的资料须经平台审核。审核时间一般为2个工作日。审核期间您的服务权限不会受到影响，您的名片及黄页仍按此前资料对外展示。审核通过后，您的名片及黄页将自动更新。是否继续申请修改？", "取消", "申请修改", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if ("申请修改".equals(v.getTag())) {
                                        // This one is started from the fragment, not the host
                                        // activity, so its result goes to the fragment's
                                        // onActivityResult.
                                        Intent intent = new Intent(getActivity(), GeRenFuWuFangXiuGaiActivity.class);
                                        startActivityForResult(intent, 0);
                                    }
                                    // The dialog closes on either button. Only the tag "申请修改"
                                    // opens the request screen.
                                    DialogUtil.cancel();
                                }
                            });
                }

            };

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", "1、您对认证信息的修改申请正在审核中，请您耐心等待。审核通过后，该等信息将自动更新.\n2、审核期间，暂时无法修改该等信息。 ", null);
                }
            };
            // 修改申请审核中时认证信息不可修改
            if (li.getModifyState() == 0) {
                rl_real_name.setOnClickListener(listener);
                rl_shenfen_type.setOnClickListener(listener);
                rl_zizhi_file.setOnClickListener(listener);
                rl_zhengjian_num.setOnClickListener(listener);
                rl_zhengjianzhao.setOnClickListener(listener);
                tv_auth_apply_modify.setOnClickListener(listener);
                tv_auth_apply_modify.setVisibility(View.GONE);
            } else {
                rl_real_name.setOnClickListener(listenerApplyModify);
                rl_shenfen_type.setOnClickListener(listenerApplyModify);
                rl_zizhi_file.setOnClickListener(listenerApplyModify);
                rl_zhengjian_num.setOnClickListener(listenerApplyModify);
                rl_zhengjianzhao.setOnClickListener(listenerApplyModify);
                tv_auth_apply_modify.setOnClickListener(listenerApplyModify);
                tv_auth_apply_modify.setVisibility(View.VISIBLE);
            }
        } else {
            tv_auth_apply_modify.setVisibility(View.GONE);
        }

        // state and the modify state are read when the user taps, not when this is attached, so
        // the message follows the latest load. A modify state other than -1 to 2 leaves message
        // null.
        tv_auth_tips.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String message = null;
                if (state == 1) {
                    if (li.getModifyState() == -1) {
                        message = "对认证信息的修改需要提交审核，审核期间，您的服务方权限不会受到影响，您可以点击下方按钮进行提交。";
                    } else if (li.getModifyState() == 0) {
                        message = "1、您对认证信息的修改申请正在审核中，请您耐心等待。审核通过后，该等信息将自动更新.\n2、审核期间，暂时无法修改该等信息。 ";
                    } else if (li.getModifyState() == 1) {
                        message = "1、您对认证信息的修改申请已通过。\n2、如需再次修改，您可以点击下方按钮提交申请。";
                    } else if (li.getModifyState() == 2) {
                        message = "1、您对认证信息的修改申请未通过，将继续以之前资料为准。具体原因请您查看平台通知或咨询客服。\n2、如需再次修改，您可以点击下方按钮提交申请。";
                    }
                } else if (state == 2) {
                    message = "您的身份正在审核中，暂时无法修改该等信息。";
                } else if (state == 0 || state == -1) {
                    message = "1、该等信息将影响您的服务方身份审核，请您请确保信息的真实准确性。\n2、完成后，请点击底部提交按钮，进行提交。";
                } else if (state == 3) {
                    message = "您的服务方身份审核数据获取异常，请您联系客服。";
                }

                DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", message, null);
            }
        });

        // Same pattern for the profile section header. The message depends only on state, read at
        // tap time.
        tv_work_tips.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String message = null;
                if (state == 1) {
                    message = "1、以下信息，将对外展示，请您请确保信息的真实准确性。\n2、您可以随时修改以下信息，该等修改将立即生效。";
                } else if (state == 2) {
                    message = "您的身份正在审核中，暂时无法修改该等信息。";
                } else if (state == 0 || state == -1) {
                    message = "1、当您具备服务方权限时，以下信息，将对外展示，请您请确保信息的真实准确性。\n2、完成后，请点击底部提交按钮，进行提交。";
                } else if (state == 3) {
                    message = "您的服务方身份审核数据获取异常，请您联系客服。";
                }

                DialogUtil.showOneBtnDialogNewWithClose(getActivity(), "提示", message, null);
            }
        });
    }

    /**
     * Rows that open a screen use the host's startActivityForResult, so these request codes (1, 3,
     * 4, 8, 10, 12, 13, 15 to 19, 30, 31) must match what the host handles. Each editor gets the
     * current value as "defaultText".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_real_name://服务方名字
                Intent intentRealName = new Intent(getActivity(), FuWuFangMsgShortActivity.class);
                intentRealName.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_NAME_GEREN);
                intentRealName.putExtra("defaultText", tv_real_name.getText().toString());
                getActivity().startActivityForResult(intentRealName, 1);
                break;
            case R.id.rl_shenfen_type: //类型
                lawyerTypePopw = new LawyerTypePopw(getActivity(), itemsClick_lawyertype);
                // The popup is anchored to the host's R.id.main view, which must exist in the host
                // layout.
                lawyerTypePopw.showAtLocation((View) getBaseActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_zizhi_file: //资质文件
                Intent intentZiZhiFile = new Intent(getActivity(), UploadZiZhiFileActivity.class);
                intentZiZhiFile.putExtra("defaultText", zizhiwenjian);
                intentZiZhiFile.putExtra("directoryId", directoryId);
                intentZiZhiFile.putExtra("isOrg", false);
                getActivity().startActivityForResult(intentZiZhiFile, 3);
                break;
            case R.id.rl_gexingqianming:
                Intent gexingqianming = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                gexingqianming.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_GEREN_SIGN);
                gexingqianming.putExtra("defaultText", tv_gexingqianming.getText().toString());
                // Caps the signature editor at 30 characters. The other long-text editors get no
                // maxLength.
                gexingqianming.putExtra("maxLength", 30);
                getActivity().startActivityForResult(gexingqianming, 31);
                break;
            case R.id.rl_zhengjianzhao: //证件照
                avatarPopw = new AvatarChangePopw(getActivity(), itemsClick_avatar, 1);
                avatarPopw.showAtLocation((View) getBaseActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_zhengjian_num: //证件号码
                Intent zhengjianhaoma = new Intent(getActivity(), FuWuFangMsgShortActivity.class);
                zhengjianhaoma.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_ZHENGJIAN_NUM);
                zhengjianhaoma.putExtra("defaultText", tv_zhengjian_num.getText().toString());
                getActivity().startActivityForResult(zhengjianhaoma, 4);
                break;
            case R.id.rl_sex: //性别
                sexPopw = new SexPopw(getBaseActivity(), itemsClick_sex);
                // The current value is drawn in red and the other choice in blue. An empty label
                // highlights the female button.
                if (TextUtils.equals("男", tv_sex.getText().toString())) {
                    sexPopw.getBtn_geren_sex_female().setTextColor(getResources().getColor(R.color.common_font_blue));
                    sexPopw.getBtn_geren_sex_male().setTextColor(getResources().getColor(R.color.red));
                } else {
                    sexPopw.getBtn_geren_sex_female().setTextColor(getResources().getColor(R.color.red));
                    sexPopw.getBtn_geren_sex_male().setTextColor(getResources().getColor(R.color.common_font_blue));
                }
                sexPopw.showAtLocation((View) getBaseActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_born_date: //出生日期
                birth();
                break;
            case R.id.rl_congye_jigou: //从业机构
                Intent congyejigou = new Intent(getActivity(), FuWuFangMsgShortActivity.class);
                congyejigou.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_CONGYE_JIGOU);
                congyejigou.putExtra("defaultText", tv_congye_jigou.getText().toString());
                getActivity().startActivityForResult(congyejigou, 8);

                break;
            case R.id.rl_zhiyeshijian: //执业年限
                zhiyeData();
                break;
            case R.id.rl_yewuzhuanchang: //业务专长
                Intent intent = new Intent(getActivity(), SpecializedSkillAct.class);
                LDebug.o(this, "on click yewu zhuanchang ids size = " + ids.size());
                intent.putExtra("id", ids);
                intent.putExtra("names", names);
                getActivity().startActivityForResult(intent, 10);
                break;
            case R.id.rl_main_work_space: //工作地点
                address();
                break;
            case R.id.rl_detail_work_space:
                // All three location permissions must be granted before the address screen opens.
                // Otherwise they are requested with code 261, which the permission handler maps
                // back to the same screen.
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0]);
                cn.welnotor.android.lawyer.util.LDebug.o(this, " onClickValue ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);

                if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                    Intent intentAddress = new Intent(getActivity(), FuWuFangAddressActivity.class);
                    getActivity().startActivityForResult(intentAddress, 30);
                } else {
                    PermissionXUtil.requestPermissions(this, permissions, 261);
                }

                break;
            case R.id.rl_phone: //是不是公开电话
                Intent dianhua = new Intent(getActivity(), FuWuFangMsgShortActivity.class);
                dianhua.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_PHONE_NUM);
                // The editor gets the real mobile number from the profile, because the row label
                // shows only the public or private text.
                dianhua.putExtra("defaultText", li.getMobile());
                dianhua.putExtra("ispublic", is_public);
                getActivity().startActivityForResult(dianhua, 12);
                break;
            case R.id.rl_email:
                Intent yxgb = new Intent(getActivity(), AccountMessageBangDingNewMsgActivity.class);
                yxgb.putExtra("xinbangdingType", 4);
                getActivity().startActivityForResult(yxgb, 13);
                break;
            case R.id.rl_tebiebaozhang:
                providePopw = new ProvideBaozhangPopw(getActivity(), itemsClick_provide);
                providePopw.showAtLocation((View) getBaseActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_gerenjianjie:
                Intent gerenjianjie = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                gerenjianjie.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_GEREN_JIESHAO);
                gerenjianjie.putExtra("defaultText", tv_gerenjianjie.getText().toString());
                getActivity().startActivityForResult(gerenjianjie, 15);
                break;
            case R.id.rl_xiangmu_jingyan: //项目经验
                Intent xiangmujingyan = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                xiangmujingyan.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_XIANGMU_JINGYAN);
                xiangmujingyan.putExtra("defaultText", tv_xiangmu_jingyan.getText().toString());
                getActivity().startActivityForResult(xiangmujingyan, 16);
                break;
            case R.id.rl_jiaoyu_beijing: //教育背景
                Intent jiaoyubeijing = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                jiaoyubeijing.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_JIAOYUBEIJING);
                jiaoyubeijing.putExtra("defaultText", tv_jiaoyu_beijing.getText().toString());
                getActivity().startActivityForResult(jiaoyubeijing, 17);
                break;
            case R.id.rl_shehui_zhiwu: //社会职务
                Intent shehuizhiwu = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                shehuizhiwu.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_SHEHUI_ZHIWU);
                shehuizhiwu.putExtra("defaultText", tv_shehui_zhiwu.getText().toString());
                getActivity().startActivityForResult(shehuizhiwu, 18);
                break;
            case R.id.rl_zizhi_jiangli: //资质奖励
                Intent zizhijiangli = new Intent(getActivity(), FuWuFangMsgLongActivity.class);
                zizhijiangli.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_ZIHI_JIANGLI);
                zizhijiangli.putExtra("defaultText", tv_zizhi_jiangli.getText().toString());
                getActivity().startActivityForResult(zizhijiangli, 19);
                break;
            default:
                break;
        }
    }

    private int lvshi_type = 0;

    /**
     * Saves the type as soon as it is picked: 1 for the first row, 2 for the second. The label is
     * set in the save callback using lvshi_type.
     */
    View.OnClickListener itemsClick_lawyertype = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            lawyerTypePopw.dismiss();
            RequestParams params = new RequestParams();
            switch (v.getId()) {
                case R.id.rl_lvshi: // 律师
                    lvshi_type = 1;
                    params.put("certificateTypeId", lvshi_type);
                    saveLawyerInfo(params, "certificateTypeId", null);
                    break;
                case R.id.rl_falv_zhiyezhe:// 法律执业者
                    lvshi_type = 2;
                    params.put("certificateTypeId", lvshi_type);
                    saveLawyerInfo(params, "certificateTypeId", null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Album uses request code 66 and camera uses 67. The photo directory is created first so the
     * camera has somewhere to write.
     */
    View.OnClickListener itemsClick_fengcai = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            avatarPopw.dismiss();
            switch (v.getId()) {
                case R.id.activity_picture: // 相册
                    SystemProgramUtils.zhaopian(getActivity(), 66);
                    break;
                case R.id.activity_take_photo: // 拍照
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    }

                    SystemProgramUtils.paizhao(getActivity(), new File(PHOTO_DIR + File.separator + "lawyer_user.jpg"), 67);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Album access needs storage permission, and a denied request uses code 254 with avatarAlbum
     * set so the handler opens the album. The camera path requests its permission through the
     * activity with 100222, so that result goes to the host, not to this fragment's handler.
     */
    View.OnClickListener itemsClick_avatar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            avatarPopw.dismiss();
            switch (v.getId()) {
                case R.id.activity_picture: // 相册

                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                    cn.welnotor.android.lawyer.util.LDebug.o(GeRenFuWuFangFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);

                    if (PermissionXUtil.checkPermissions(getActivity().getApplicationContext(), permissions)) {
                        SystemProgramUtils.zhaopian(getActivity());
                    } else {
                        DialogBoxUtil.showTipsTopside(getContext(), "存储和访问媒体文件权限说明：上传头像功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的照片上传到后台供审核人员审查是否符合法规。");
                        avatarAlbum = true;
                        PermissionXUtil.requestPermissions(GeRenFuWuFangFragment.this, permissions, 254);
                    }
                    break;
                case R.id.activity_take_photo: // 拍照
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    }
                    // Every capture writes the same file name, so a new photo overwrites the last
                    // one.
                    String strPath = PHOTO_DIR + File.separator + "lawyer_user.jpg";

                    if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        ((FuWuFangMsgActivity) getActivity()).mCameraUri = SystemProgramUtils.paizhao(getActivity(), new File(strPath));
                        LDebug.o(GeRenFuWuFangFragment.this, "mCameraUri uri = " + ((FuWuFangMsgActivity) getActivity()).mCameraUri);
                    } else {
                        DialogBoxUtil.showTipsTopside(getContext(), "相机权限说明：拍照上传头像功能使用相机权限可以使用手机摄像头拍摄照片上传到服务器当做头像使用。");
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100222);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {

        super.onResume();
        LDebug.o(this, "mlist size = " + mlist.size());
        // The profile reloads every time the fragment resumes, including after an editor or picker
        // returns.
        initData();
        if (toPickPIc) {
            toPickPIc = false;
        }

    }

    /**
     * Draws the showcase images from the outer mlist, followed by one add tile while fewer than
     * nine images exist.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public GridAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count examples: 0 images give 1 tile (add only), 1 gives 2, 5 give 6, and 9 or more
            // give 9 with no add tile. The size 1 case returns the same value as size + 1.
            if (mlist.size() >= 9) {
                return 9;
            } else {
                if (mlist.size() == 1) {
                    return 2;
                } else {
                    return (mlist.size() + 1);
                }
            }

        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    adapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }
        };

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // The viewholder pattern reuses recycled tiles, so every visibility and scale type
                // is reset below on each bind.
                convertView = inflater.inflate(R.layout.item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.image_delete = (ImageView) convertView.findViewById(R.id.delete_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //初始状态为显示
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image_delete.setVisibility(View.VISIBLE);

            if (position == mlist.size()) {
                viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewHolder.image_delete.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.addpicture, viewHolder.image, ImageUtil.getDefaultImageOptions());
                if (position == 9) {
                    viewHolder.image.setVisibility(View.GONE);
                } else {
                    viewHolder.image.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Local picks load directly. Server paths get the static domain prepended.
                if (mlist.get(position).startsWith("file://")) {
                    ImageLoader.getInstance().displayImage(mlist.get(position), viewHolder.image, ImageUtil.getDefaultImageOptions());
                } else {
                    ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, mlist.get(position)), viewHolder.image, ImageUtil.getDefaultImageOptions());
                }
            }
            try {
                // position is captured at bind time. notifyDataSetChanged rebinds every tile, so
                // the following tiles get their new indexes after a removal.
                viewHolder.image_delete.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * The picker hands back a Calendar. Only its formatted year is sent as "birthday", and the
     * label is set from the same value once the save succeeds.
     */
    private void birth() {
        FuwuFangDatePicker picker = new FuwuFangDatePicker(getActivity(), view.findViewById(R.id.main));
        picker.setShowType(1);
        picker.setData(new ISelectCallback() {

            @Override
            public void onSelect(int select1, int select2, Object data) {
                RequestParams params = new RequestParams();
                params.put("birthday", CommonUtil.getFormatDateYear(((Calendar) data).getTime()));
                saveLawyerInfo(params, "birthDay", data);
            }
        });

        picker.show();
    }

    /**
     * Same flow for the start of practice. The success branch for "startOccupation" does nothing,
     * so the label changes only through the reload.
     */
    private void zhiyeData() {
        FuwuFangDatePicker picker = new FuwuFangDatePicker(getActivity(), view.findViewById(R.id.main));
        picker.setShowType(1);
        picker.setData(new ISelectCallback() {

            @Override
            public void onSelect(int select1, int select2, Object data) {
                RequestParams params = new RequestParams();
                params.put("startOccupation", CommonUtil.getFormatDateYear(((Calendar) data).getTime()));
                saveLawyerInfo(params, "startOccupation", data);
            }
        });

        picker.show();
    }

    /**
     * Parses the bundled area.json off the main thread, then passes the list through a static
     * field on the selection screen before starting it with code 11. The data must be set before
     * the screen starts, because the screen reads that field.
     */
    private void address() {
        AsyncTaskUtis<PPSType> asyncTackUtis = new AsyncTaskUtis<>(getActivity(), PPSType.class);
        asyncTackUtis.execute("area.json");
        asyncTackUtis.setPostData(new AsyncTaskUtis.PostData<PPSType>() {
            @Override
            public void postData(List<PPSType> data) {
                FuwufangSelectAddressActivity.data = data;
                Intent intent = new Intent(getActivity(), FuwufangSelectAddressActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivityForResult(intent, 11);
                cancelLoading();
            }
        });


    }

    /**
     * Sends one changed field plus the token and fixed flags: not an organisation, and isCommit
     * false, so it saves without a formal submit. On success the matching label updates at once
     * and initData reloads the whole profile. Otherwise the server message or a fixed toast is
     * shown.
     */
    private void saveLawyerInfo(RequestParams params, final String type, final Object data) {

        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("isLawyer", true);
        params.put("isCommit", false);
        params.put("isOrg", false);
        showLoading();
        LawyerDao.saveOrUpdateLawyer(new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast("获取认证信息失败");
            }

            @Override
            public void onSuccess(Result<String> r) {
                LDebug.o(GeRenFuWuFangFragment.this, "saveLawyerInfo onSuccess = " + r.getData());
                cancelLoading();
                try {
                    JSONObject jo = new JSONObject(r.getData());

                    String message = jo.optString("m");
                    if (jo.optBoolean("s")) {
                        // The label reads the type last picked in the popup, not anything from the
                        // response.
                        if ("certificateTypeId".equals(type)) {
                            if (lvshi_type == 1) {
                                tv_shenfen_type.setText("律师");
                            } else if (lvshi_type == 6) {
                                tv_shenfen_type.setText("法律执业者");
                            }
                        } else if ("sex".equals(type)) {
                            if (male) {
                                tv_sex.setText("男");

                            } else {
                                tv_sex.setText("女");
                            }
                        } else if ("safeguard".equals(type)) {
                            if (tigong_baozhang) {
                                tv_tebiebaozhang.setText("提供");
                            } else {
                                tv_tebiebaozhang.setText("暂不提供");
                            }
                        } else if ("birthDay".equals(type)) {
                            // data must be the Calendar from the picker. The type "birthDay" is
                            // sent only by birth, which passes one.
                            tv_born_date.setText(CommonUtil.getFormatDateYear(((Calendar) data).getTime()));
                        } else if ("startOccupation".equals(type)) {
                        }
                        initData();
                    } else {
                        showToast(message);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, params);
    }

    private boolean is_public;
    /**
     * Picked values kept in fields so the save callback can set the matching label once the server
     * accepts them.
     */
    private boolean male = false;
    View.OnClickListener itemsClick_sex = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RequestParams params = new RequestParams();
            sexPopw.dismiss();
            switch (v.getId()) {
                // male is set before the request so the success branch shows the value that was
                // actually sent.
                case R.id.btn_geren_kehu_sex_male:
                    male = true;
                    params.put("male", male);
                    saveLawyerInfo(params, "sex", null);
                    break;
                case R.id.btn_geren_kehu_sex_female:
                    male = false;
                    params.put("male", male);
                    saveLawyerInfo(params, "sex", null);
                    break;
            }
        }
    };

    private boolean tigong_baozhang = false;
    View.OnClickListener itemsClick_provide = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RequestParams params = new RequestParams();
            providePopw.dismiss();
            switch (v.getId()) {
                case R.id.btn_provide:
                    tigong_baozhang = true;
                    params.put("safeguard", tigong_baozhang);
                    saveLawyerInfo(params, "safeguard", null);
                    break;
                case R.id.btn_not_provide:
                    tigong_baozhang = false;
                    params.put("safeguard", tigong_baozhang);
                    saveLawyerInfo(params, "safeguard", null);
                    break;
                case R.id.btn_cancle:
                    providePopw.dismiss();
                    break;
                // Opens the guarantee info page. The static WebViewActivity.isOne flag is set
                // before the activity starts, so the new screen reads it.
                case R.id.btn_know:
                    Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
                    WebViewActivity.isOne = true;
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,
                            "/general/about_us/safeguard/index.html"));
                    intent.putExtra("title", "  ");
                    intent.putExtra("titleType",
                            "使用网页title");
                    startActivity(intent);
                default:
                    break;
            }
        }
    };

    /**
     * Saves a start year as the first day of that year. Example: "2010" becomes "2010-01-01". An
     * empty choice sends no date field, but the request still goes out with the common fields.
     */
    View.OnClickListener orderTypeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirmpicker:
                    RequestParams params = new RequestParams();

                    // 需要前台处理一波 把后台拿到的时间 调整到 该年份的 1月1号起始
                    if (!TextUtils.isEmpty(zhiyedatePop.getChooseYear())) {
                        params.put("startOccupation", zhiyedatePop.getChooseYear() + "-01-01");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. EventBus throws on a second register,
        // so the two calls must stay paired across view recreation.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        LDebug.o(this, "onDestroyView");
    }

    /**
     * Sticky delivery also hands over an event posted before registration. The event is never
     * removed, so it is delivered again each time the view is recreated. Only events of the
     * personal showcase type are handled, and their image paths are only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage<TuSdkResult> event) {
        int type = event.getType();
        if (type == Constants.PICK_PIC_FENGCAI_GEREN) {
            TuSdkResult tuSdkResult = event.getObj();
            if (tuSdkResult != null) {
                for (ImageSqlInfo item : tuSdkResult.images) {
                    LDebug.o(this, "Tusdk path =" + item.path);
                }
            } else {
                LDebug.o(this, "tuSdkResult == null");
            }
        }
    }
}
