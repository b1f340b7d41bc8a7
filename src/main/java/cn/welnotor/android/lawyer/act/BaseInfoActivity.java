/*
 * Loads the signed-in user's profile from the server into a form, lets the user edit sex, birth
 * date, address, resume and avatar, and posts every field back in one request. onCreate inflates
 * the layout and init wires the views to one shared click listener before getUserInfo fills them.
 * Edits are kept in the TextViews, in the sex view's tag and in the province, city, district and
 * file fields, which savaBaseInfo reads when the OK button is pressed. The avatar comes from the
 * gallery (request 1) or the camera (request 3), then goes through a crop (request 2) whose bitmap
 * setPicToView saves under PHOTO_DIR. The address picker (request 10) and resume editor (request
 * 300) also report back through onActivityResult.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.BaseInfoDao;
import cn.welnotor.android.lawyer.dao.RegisterDao;
import cn.welnotor.android.lawyer.dialog.EdittextDialog;
import cn.welnotor.android.lawyer.dialog.WheelDatePicker;
import cn.welnotor.android.lawyer.entity.BaseInfo;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.BitmapUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.LocalKeeper;
import cn.welnotor.android.lawyer.util.httputil.CommonUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.popw;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInfoActivity extends BaseActivity {
    /**
     * Root view inflated in onCreate and passed to setContentView.
     */
    private View mLayout = null;

    private LinearLayout llback, imgright;

    private TextView tvNickName, tvName, tvSex, tvBirthday, tvAddress, tvResume, tv_type;
    private Button btok;
    private RelativeLayout rltouxiang, rlsex, rlbirthday, rladdress, rljianli;
    /**
     * Created each time the avatar row is tapped; itemsOnClick dismisses it, so it must exist
     * before any of its buttons can be pressed.
     */
    private PopupWindow menuWindow;

    /**
     * File name of the most recent camera capture, built from the capture time.
     */
    private String name;// 图片的名称
    /**
     * Photo folder at the root of external storage. It is created on demand before a gallery pick
     * or camera capture and also holds the saved cropped avatar.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/"
                    + "welnotor_lawyer_photo");
    private File tempFile;// 拍照把照片存在本地建立的文件中
    private Uri tempuri;// 照片的地址
    /**
     * Cropped avatar saved by setPicToView; it stays null until a crop result arrives, and the OK
     * handler checks its size only when it is set.
     */
    private File file;
    private LoginManager mLoginManager;
    /**
     * Set only from the address picker result (request 10), not from the loaded profile, and sent
     * as they are by savaBaseInfo.
     */
    private String province, city, district;
    private ImageView imgtouxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = getLayoutInflater().inflate(R.layout.activity_baseinfo, null);
        setContentView(mLayout);
        init();
    }

    private void init() {
        mLoginManager = LoginManager.getInstance();
        llback = (LinearLayout) findViewById(R.id.common_title_back_img);
        imgright = (LinearLayout) findViewById(R.id.img_right);
        tvNickName = (TextView) findViewById(R.id.activity_baseinfo_tv_nickname);
        tvName = (TextView) findViewById(R.id.activity_baseinfo_tv_zhenshi_name);
        tvSex = (TextView) findViewById(R.id.activity_baseinfo_tv_sex);
        tvBirthday = (TextView) findViewById(R.id.activity_baseinfo_tv_birth);
        tvAddress = (TextView) findViewById(R.id.activity_baseinfo_tv_address);
        tvResume = (TextView) findViewById(R.id.activity_baseinfo_tv_my_jianli);
        rltouxiang = (RelativeLayout) findViewById(R.id.activity_baseinfo_rl_touxiang);
        rlsex = (RelativeLayout) findViewById(R.id.activity_baseinfo_rl_sex);
        rlbirthday = (RelativeLayout) findViewById(R.id.activity_baseinfo_rl_birth);
        rladdress = (RelativeLayout) findViewById(R.id.activity_baseinfo_rl_address);
        rljianli = (RelativeLayout) findViewById(R.id.activity_baseinfo_rl_my_jianli);
        btok = (Button) findViewById(R.id.activity_baseinfo_bt_ok);
        imgtouxiang = (ImageView) findViewById(R.id.activity_baseinfo_img_headphoto);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // For an org flag of "0", the name label changes to the full organisation name and the sex
        // and birthday rows are hidden.
        if (LoginManager.getInstance().getCurrentOrgFlag().equals("0")) {
            tv_type.setText("机构全称");
            rlsex.setVisibility(View.GONE);
            rlbirthday.setVisibility(View.GONE);
        }

        // Every clickable row shares one listener, which dispatches on the view id.
        btok.setOnClickListener(click);
        llback.setOnClickListener(click);
        imgright.setOnClickListener(click);
        rladdress.setOnClickListener(click);
        rlbirthday.setOnClickListener(click);
        rljianli.setOnClickListener(click);
        rlsex.setOnClickListener(click);
        rltouxiang.setOnClickListener(click);
        getUserInfo();// 获取用户基本资料
    }

    /**
     * 获取用户基本资料
     */
    @SuppressWarnings("unchecked")
    private void getUserInfo() {
        // Without a network the activity cannot show a profile, so it shows a message and closes
        // when that message is dismissed.
        if (isNetworkAvailableNoToast()) {
            Map<String, String> map = new HashMap<String, String>();
            // Key "k" carries the current user id; savaBaseInfo sends the same key.
            map.put("k", mLoginManager.getCurrentUid());
            showLoading();

            BaseInfoDao.getUserInfo(map, new UIHandler<BaseInfo>() {

                @Override
                public void onSuccess(Result<BaseInfo> rs) {
                    cancelLoading();
                    BaseInfo mBaseInfo = rs.getData();
                    tvNickName.setText(mBaseInfo.getNickname());
                    tvName.setText(mBaseInfo.getName());
                    tvSex.setText(mBaseInfo.getGender());
                    // The gender id goes into the tag, and savaBaseInfo sends the tag rather than
                    // the displayed text.
                    tvSex.setTag(mBaseInfo.getGenderId());
                    // Shown as year-month-day only when a year exists, e.g. year 1980, month 5,
                    // day 3 gives "1980-5-3"; savaBaseInfo splits this text back on "-".
                    tvBirthday.setText(TextUtils.isEmpty(mBaseInfo.getBirthYear()) ? "" : mBaseInfo.getBirthYear() + "-"
                            + mBaseInfo.getBirthMonth() + "-" + mBaseInfo.getBirthDay());
                    // Built as "province-city", with "-district" added only when the district is
                    // non-empty, e.g. "A-B" or "A-B-C".
                    tvAddress.setText(mBaseInfo.getProvince()
                            + "-"
                            + mBaseInfo.getCity()
                            + (mBaseInfo.getDistrict().equals("") ? ""
                                    : ("-" + mBaseInfo.getDistrict())));
                    tvResume.setText(mBaseInfo.getPersonalDescription());
                    // The server returns the image as a path, which is appended to the site base
                    // to form the URL.
                    String url = "http://www.lawportal.example" + mBaseInfo.getProfileImage();
                    // Caches the user id, name, org flag and image path locally so the latest
                    // avatar path is kept.
                    LocalKeeper.writeUserInfo(CustomApplication.getAppContext(), mLoginManager.getCurrentUid(),
                            mLoginManager.getCurrentName(), mLoginManager.getCurrentOrgFlag(),
                            mBaseInfo.getProfileImage());
                    ImageLoader.getInstance().displayImage(url, imgtouxiang,
                            ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
                }

                @Override
                public void onError(Result<BaseInfo> rs) {
                    cancelLoading();
                    // A failed load shows the server message and then closes the activity.
                    showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            });

        } else {
            showToast("无法连接到网络，请您稍后再试。", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    /**
     * 保存基本资料
     */
    @SuppressWarnings("unchecked")
    private void savaBaseInfo() {
        if (isNetworkAvailable()) {
            // Defaults stay empty when no birthday is shown.
            String year = "", month = "", day = "";
            String date = tvBirthday.getText().toString();
            if (!TextUtils.isEmpty(date)) {
                // Year and month need at least two parts and day needs three: "1980-05-03" gives
                // 1980, 05, 03; "1980-05" gives 1980, 05 and an empty day; "1980" gives all three
                // empty.
                year = date.split("-").length < 2 ? "" : date.split("-")[0];
                month = date.split("-").length < 2 ? "" : date.split("-")[1];
                day = date.split("-").length < 3 ? "" : date.split("-")[2];
            }

            RequestParams rp = new RequestParams();
            rp.put("k", mLoginManager.getCurrentUid());
            rp.put("nickname", tvNickName.getText().toString());
            // Sends the tag text, or an empty string when the tag is missing or empty.
            rp.put("gender", TextUtils.isEmpty(tvSex.getTag() == null ? null : tvSex.getTag().toString()) ? "" : tvSex.getTag()
                    .toString());
            rp.put("birthYear", year);
            rp.put("birthMonth", month);
            rp.put("birthDay", day);
            rp.put("province", province);
            // Adding the file can throw FileNotFoundException; it is only logged and the request
            // is still sent.
            try {
                rp.put("file", file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            rp.put("city", city);
            rp.put("district", district);
            rp.put("personalDescription", tvResume.getText().toString());
            showLoading();
            BaseInfoDao.UpdateUserInfo(rp, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> rs) {
                    // The reply is a JSON object whose "result" field selects the message: 0
                    // saved, 1 failed, 2 image over 200KB, 3 wrong image format; any other or
                    // empty value shows nothing.
                    JSONObject jo = JSONObject.parseObject(rs.getData());
                    cancelLoading();
                    if (!TextUtils.isEmpty(jo.getString("result"))) {
                        if (jo.getString("result").equals("0")) {
                            // 保存成功
                            if (!TextUtils.isEmpty(jo.getString("profileImage"))) {
                                LocalKeeper.writeUserInfo(CustomApplication.getAppContext(),
                                        mLoginManager.getCurrentUid(), mLoginManager.getCurrentName(),
                                        mLoginManager.getCurrentOrgFlag(), jo.getString("profileImage"));
                            }
                            // After a successful save, the activity closes once the toast is
                            // dismissed.
                            showToast("保存成功", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else if (jo.getString("result").equals("1")) {// 保存失败
                            showToast("保存失败");
                        } else if (jo.getString("result").equals("2")) {// 图片不得超过200KB
                            showToast("图片不得超过200KB");
                        } else if (jo.getString("result").equals("3")) {// 图片格式不对
                            showToast("图片格式不正确");
                        }
                    }

                }

                @Override
                public void onError(Result<String> rs) {
                    cancelLoading();
                    showToast(rs.getMsg());
                }
            });

        }

    }

    @SuppressWarnings("unchecked")
    private void address() {
        // Fetches the area list first, then hands it to the address picker through its static
        // field before starting it with request 10.
        showLoading();
        RegisterDao.getLawyerAreas(new UIHandler<List<PPSType>>() {

            @Override
            public void onError(Result<List<PPSType>> rs) {
                cancelLoading();
                showToast(rs.getMsg());
            }

            @Override
            public void onSuccess(Result<List<PPSType>> rs) {
                // The picker reads this static list when it starts, so it is set before
                // startActivityForResult.
                PersonInfoSelectAddressActivity.data = rs.getData();
                Intent in = new Intent(BaseInfoActivity.this, PersonInfoSelectAddressActivity.class);
                startActivityForResult(in, 10);
                cancelLoading();

            }
        });
    }

    private void birth() {
        // The selected value is a Calendar, formatted by CommonUtil.getFormatDate into the
        // birthday text that savaBaseInfo later splits.
        final WheelDatePicker wdp = new WheelDatePicker(this, rltouxiang);
        wdp.setData("选择出生年月", new EdittextDialog.ISelectCallback() {
            @Override
            public void onSelect(int id, int position, Object value) {
                tvBirthday.setText(CommonUtil.getFormatDate(((Calendar) value).getTime()));
            }
        });
        wdp.show();
    }

    /**
     * Opens the choice dialog with checkIndex preselected; only type 4 (sex) is handled in the
     * callback, so other types change nothing.
     */
    private void showInputDialog(final int type, final int checkIndex, final String text) {

        final EdittextDialog ed = new EdittextDialog(this, rladdress, type, checkIndex, text);
        ed.setCallBack(new EdittextDialog.ISelectCallback() {

            @Override
            public void onSelect(int id, int position, Object value) {
                String valuestr = value.toString();
                switch (type) {

                case 4: // 选择性别
                    tvSex.setText(valuestr);
                    // The tag becomes "male" for 男 and "female" for any other choice, matching the
                    // ids sent as "gender".
                    tvSex.setTag(valuestr.equals("男") ? "male" : "female");
                    break;

                }
            }

        });
        ed.show();
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.common_title_back_img:
                finish();
                break;
            case R.id.img_right:
                // Builds a dialog of editing notes that closes on an outside touch.
                View view = LayoutInflater.from(BaseInfoActivity.this).inflate(
                        R.layout.layout_baseinfo_prout_dialog, null);
                TextView tvTip = (TextView) view.findViewById(R.id.tv_tishiyu);
                tvTip.setText("注:\n\n1、以下带*的信息项目无法自行修改,如需修改请发送邮件至service@lawportal.example,向本平台提出申请。\n\n2、以上信息将同步展示在您的个人黄页中,供用户查询了解。请您确保信息真实准确,因信息不实导致的风险及责任由您自行承担。\n\n3、 请您第一时间添加头像，未按要求添加头像将影响您的认证审核。");
                Dialog d = new Dialog(BaseInfoActivity.this, R.style.Activity_Dialog_Theme);
                d.setContentView(view);
                d.setCanceledOnTouchOutside(true);
                d.show();
                break;

            case R.id.activity_baseinfo_rl_touxiang:
                // The popup is shown at the bottom centre of the window, and its buttons are
                // handled by itemsOnClick.
                menuWindow = new popw(BaseInfoActivity.this, itemsOnClick);
                menuWindow.showAtLocation(BaseInfoActivity.this.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.activity_baseinfo_rl_sex:
                // Preselects index 0 when the sex is empty or 男 and index 1 otherwise.
                String sex = tvSex.getText().toString().trim();
                if (sex.equals("")) {
                    showInputDialog(4, 0, null);
                } else if (sex.equals("男")) {
                    showInputDialog(4, 0, null);
                } else
                    showInputDialog(4, 1, null);
                break;
            case R.id.activity_baseinfo_rl_birth:
                birth();
                break;
            case R.id.activity_baseinfo_rl_address:
                address();
                break;

            case R.id.activity_baseinfo_rl_my_jianli:
                Intent in = new Intent(BaseInfoActivity.this, PracticeContentActivity.class);
                in.putExtra("title", "简介");
                in.putExtra("content", tvResume.getText().toString());
                startActivityForResult(in, 300);
                break;
            case R.id.activity_baseinfo_bt_ok:
                if (file != null) {
                    // Size is counted in units of 1000 bytes with integer division: 204,800 bytes
                    // gives 204 and is rejected, while 200,999 bytes gives 200 and is accepted.
                    long sizeKb = file.length() / 1000;
                    if (sizeKb > 200) {
                        showToast("图片大小不得超过200KB");
                    } else
                        savaBaseInfo();
                } else
                    savaBaseInfo();
                break;
            }
        }
    };

    /**
     * Handles the avatar popup buttons; the popup is dismissed first in every case.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @SuppressLint("SimpleDateFormat")
        public void onClick(View v) {
            menuWindow.dismiss();// 关闭
            switch (v.getId()) {
            case R.id.btn_pick_photo:
                if (!PHOTO_DIR.exists()) {
                    PHOTO_DIR.mkdirs();
                }
                // Gallery pick of any image type; the result comes back as request 1 and goes to
                // the crop.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 1);
                break;

            // 拍照
            case R.id.btn_take_photo:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!PHOTO_DIR.exists()) {
                    PHOTO_DIR.mkdirs();// 创建照片的存储目录

                }
                // The time part uses dashes instead of colons, giving names such as "yyyy-MM-dd
                // HH-mm-ss.jpg".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                name = sdf.format(new Date()) + ".jpg";
                tempFile = new File(PHOTO_DIR, name);
                // The camera writes to this URI, and onActivityResult reads tempuri again for
                // request 3, so it must be set before the capture starts.
                tempuri = Uri.fromFile(tempFile);
                // 指定图片的输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);
                // 最后一个参数，，判断值 回传值
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_quxiao:// 取消
                menuWindow.dismiss();// 关闭
                break;
            default:
                break;
            }
        }
    };

    // 处理相册、拍照、裁剪及其他页面返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed; a cancelled picker, camera, crop or editor leaves
        // the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:// 相册
                // The gallery URI is passed straight to the crop, which replies with request 2.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData()); // 开始对图片进行裁剪处理
                }
                break;

            case 2:// 裁剪水完成，得到裁剪后的图片
                if (data != null) {
                    // The crop result holds the bitmap in its extras because the crop was started
                    // with return-data set to true.
                    setPicToView(data);
                }
                break;

            case 3:// 拍照
                if (resultCode != RESULT_CANCELED) {
                    startPhotoZoom(tempuri); // 开始对图片进行裁剪处理
                }
                break;
            case 10:
                if (data != null) {
                    // Each missing province, city, district or address value becomes an empty
                    // string, so later string use does not see null.
                    String address = data.getExtras().getString("address");
                    province = data.getExtras().getString("province") == null ? "" : data.getExtras().getString(
                            "province");
                    city = data.getExtras().getString("city") == null ? "" : data.getExtras().getString("city");
                    district = data.getExtras().getString("district") == null ? "" : data.getExtras().getString(
                            "district");
                    tvAddress.setText(address == null ? "" : address);
                }
                break;
            case 300:
                if (data != null) {
                    // The resume editor returns the edited text under "content", which replaces
                    // the shown resume.
                    String content = data.getStringExtra("content");

                    tvResume.setText(content);
                }
            }
        }

    }

    // 剪切
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop with a 220:310 aspect ratio and a 220 by 310 output, and asks for
        // the bitmap to be returned in the result extras under "data" with request 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 220);
        intent.putExtra("aspectY", 310);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 220);
        intent.putExtra("outputY", 310);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    // 以当前时间生成图片文件名
    private String getPhotoFileName() {
        // The name comes from CommonUtil.getFormatDate of the current time plus ".jpg", and is
        // used for the saved cropped avatar.
        Date date = new Date(System.currentTimeMillis());
        return CommonUtil.getFormatDate(date) + ".jpg";
    }

    // 图片保存
    private void setPicToView(Intent picdata) {
        // Saves the cropped bitmap into PHOTO_DIR and shows it. It also points file at the saved
        // image, which the OK handler size-checks and savaBaseInfo uploads.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // 取得裁剪后的图片，保存到本地并显示
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            file = new File(PHOTO_DIR, getPhotoFileName());
            BitmapUtil.saveImg(photo, file);
            imgtouxiang.setImageBitmap(photo);
        }
    }
}
