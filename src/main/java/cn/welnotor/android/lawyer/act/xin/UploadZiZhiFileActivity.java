/*
 * Lets a user build and edit a set of qualification images. Existing server images arrive as a
 * comma-separated extra. New images come from the gallery or the camera; each one is decoded to a
 * bitmap, saved under PHOTO_DIR and uploaded into a server batch identified by filesKey. The grid
 * shows the URLs in mlist followed by an add cell that opens a picker popup, and each image's
 * delete button calls deletePic or deletePicNew depending on isCore. Back asks the server to
 * discard the batch, while save either returns filesKey and the URL list to the caller (isOnlyKey)
 * or submits them through saveOrUpdateLawyer.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.util.BitmapUtil;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AvatarChangePopw;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.MediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Receives both the back and save button clicks and the grid taps; initView registers it for all
 * three.
 */
public class UploadZiZhiFileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridview;//照片列表
    private GridAdapter adapter;//列表适配器
    /**
     * Holds the last bitmap file saved for upload; each save reassigns it, so it only refers to
     * the most recent image.
     */
    private File file;// 系统获取的照片
    /**
     * Camera shots and re-encoded picks are written here; both picker branches create the
     * directory on demand before launching.
     */
    private File PHOTO_DIR = new File(FileUtils.SDPATH + "LawyerWelnotor_ZiZhi_File");//照片存放路径
    /**
     * Full image URLs in grid order: server images from defaultText come first, then each
     * successful upload is appended. deletePic relies on this order to split positions at
     * oldPicNum.
     */
    private ArrayList<String> mlist;//path
    private AvatarChangePopw picPopw; //选择拍照 还是照片 的view

    private LinearLayout ll_back;//后退按钮

    private Button btn_save;//保存按钮

    private String name = "";
    private boolean isOrg, isCore;//是 个人 还是机构
    private String[] imageUrl;//网络照片

    /**
     * tempFile is the camera target path and tempuri the URI returned by MediaUtil.takePhoto; both
     * are read back when request 13 returns, so they must still hold the values from that launch.
     */
    private File tempFile;

    public Uri getTempuri() {
        return tempuri;
    }

    private Uri tempuri;

    /**
     * Dismisses the popup, then launches the gallery (request 11) or the camera (request 13) when
     * permission is already held. Otherwise it shows an explanation and requests permission with
     * code 254 or 255; onRequestPermissionsResult launches nothing, so the user has to tap again
     * after granting.
     */
    View.OnClickListener itemsClick_pic = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            picPopw.dismiss();

            switch (v.getId()) {
                case R.id.activity_picture:
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();
                    }
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Records the rationale flag before the request; onRequestPermissionsResult
                    // compares it with the flag after the request to decide whether to send the
                    // user to settings.
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(UploadZiZhiFileActivity.this, permission[0]);
                    LDebug.o(UploadZiZhiFileActivity.this, " onClick " + "ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permission[0] + " = " + onClickValue);
                    if (PermissionXUtil.checkPermissions(UploadZiZhiFileActivity.this, permission)) {
                        // ACTION_GET_CONTENT with an openable image type returns a content URI,
                        // which case 11 of onActivityResult decodes through startPhotoZoom.
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        startActivityForResult(Intent.createChooser(i, "选择图片"), 11);
                    } else {
                        // 显示权限用途说明并申请权限
                        DialogBoxUtil.showTipsTopside(UploadZiZhiFileActivity.this, "存储和访问媒体文件权限说明：上传资质文件使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的资质文件照片上传到后台供审核人员审查是否具有服务方资质。");
                        PermissionXUtil.requestPermissions(UploadZiZhiFileActivity.this, permission, 254);
                    }

                    break;
                case R.id.activity_take_photo:
                    try {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (!PHOTO_DIR.exists()) {
                            PHOTO_DIR.mkdirs();
                        }
                        // The time part is separated by hyphens, so the generated name contains no
                        // colons.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");//以时间为图片名称
                        name = sdf.format(new Date()) + ".jpg";
                        tempFile = new File(PHOTO_DIR, name);
                        permission = new String[]{Manifest.permission.CAMERA};
                        onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(UploadZiZhiFileActivity.this, permission[0]);
                        LDebug.o(UploadZiZhiFileActivity.this, " onClick " + "ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permission[0] + " = " + onClickValue);
                        if (PermissionXUtil.checkPermissions(UploadZiZhiFileActivity.this, permission)) {
                            // tempuri is only assigned on this branch, so a request 13 result
                            // follows a launch made with the permission already held.
                            tempuri = MediaUtil.takePhoto(UploadZiZhiFileActivity.this,tempFile.getAbsolutePath(),13);
                        }else {
                            // 显示权限用途说明并申请权限
                            DialogBoxUtil.showTipsTopside(UploadZiZhiFileActivity.this, "相机权限说明：上传资质文件拍照使用相机可以调用摄像头拍摄资质文件照片上传到后台供审核人员审查是否具有服务方资质。");
                            PermissionXUtil.requestPermissions(UploadZiZhiFileActivity.this, permission, 255);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_zizhi_file);
        // Decides at save time whether the result is handed back locally instead of being
        // submitted; it defaults to false.
        isOnlyKey = getIntent().getBooleanExtra("isOnlyKey",false);
        // initView has to run first because it creates mlist and the adapter and reads defaultText
        // into image_url, all of which initData uses.
        initView();
        initData();
    }

    private void initData() {
        // TextUtils.isEmpty also covers a missing extra. For example, "a.jpg,b.jpg" yields two
        // merged URLs and oldPicNum = 2, so grid positions 0 and 1 count as server images in
        // deletePic.
        if (!TextUtils.isEmpty(image_url)) {
            imageUrl = image_url.split(",");
            oldPicNum = imageUrl.length;
            for (String url : imageUrl) {
                mlist.add(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_API_STATIC, url));
            }
            adapter.setList(mlist);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        isOrg = getIntent().getBooleanExtra("isOrg", false);
        isCore = getIntent().getBooleanExtra("isCore", false);
        image_url = getIntent().getStringExtra("defaultText");
        // When the extra is absent, directoryId is 0, and that value is still sent to
        // updateAttachment and removeFileCore.
        directoryId = getIntent().getLongExtra("directoryId", 0L);
        ll_back = findViewById(R.id.ll_back);
        btn_save = findViewById(R.id.btn_save);
        gridview = findViewById(R.id.gridview);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new GridAdapter(this);
        // The adapter keeps a reference to this same list object, so later mlist.add and remove
        // calls are visible to it; the repeated setList calls pass it the same object again.
        adapter.setList(mlist = new ArrayList<>());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);

        ll_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the trailing add cell; taps on image cells do
        // nothing. With five images getCount drops the add cell, so no position matches and the
        // picker cannot open.
        if (position == mlist.size()) {

            picPopw = new AvatarChangePopw(UploadZiZhiFileActivity.this, itemsClick_pic, 0);
            picPopw.showAtLocation((View) UploadZiZhiFileActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // A non-empty filesKey means an upload response returned a batch key. Back asks
                // the server to drop that batch and finishes with RESULT_OK whether the call fails
                // or succeeds; with no key it finishes without a result, so the caller receives
                // RESULT_CANCELED.
                if (!TextUtils.isEmpty(filesKey)) {
                    RequestParams params = new RequestParams();
                    params.put("filesKey", filesKey);

                    LawyerDao.removeCacheFiles(new UIHandler<String>() {
                        @Override
                        public void onError(Result<String> r) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onSuccess(Result<String> r) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, params);
                } else {
                    finish();
                }
                break;
            case R.id.btn_save:
                // Returns filesKey and the full URL list (server images plus uploads) to the
                // caller without any network request.
                if (isOnlyKey){
                    //不做修改
                    Intent intent = new Intent();
                    intent.putExtra("filesKey",filesKey);
                    intent.putStringArrayListExtra("imgs",mlist);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // Submits the current batch with isCommit false; filesKey is sent under the
                    // parameter name fileKey.
                    RequestParams params = new RequestParams();
                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    params.put("isCommit", false);
                    params.put("isLawyer", true);
                    params.put("fileKey", filesKey);
                    params.put("isOrg", isOrg);
                    showLoading();
                    LawyerDao.saveOrUpdateLawyer(new UIHandler<String>() {
                        @Override
                        public void onError(Result<String> r) {
                            cancelLoading();
                            showToast("获取认证信息失败");
                        }

                        @Override
                        public void onSuccess(Result<String> result) {
                            cancelLoading();
                            try {
                                JSONObject json = new JSONObject(result.getData());
                                String msg = json.optString("m");
                                boolean success = json.optBoolean("s");

                                // Both outcomes set RESULT_OK and finish only once the toast is
                                // cancelled. If the response is not valid JSON, the catch only
                                // prints and the activity stays open.
                                if (success) {
                                    setResult(RESULT_OK);
                                    showToast("上传成功", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                } else {
                                    setResult(RESULT_OK);
                                    showToast("上传失败", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, params);
                }
                break;
        }

    }

    /**
     * Counts the server images still present at the front of mlist; it is decremented on each
     * confirmed delete of one of them.
     */
    private int oldPicNum;//老的文件的图片数目
    /**
     * delete_OldPicNum and addPicNum only count confirmed server-image deletes and successful
     * uploads.
     */
    private int delete_OldPicNum = 0;//删除老文件中图片的数量
    private int addPicNum = 0;//添加的图片数量
    /**
     * Identifies the server image group addressed by updateAttachment and removeFileCore.
     */
    private long directoryId; //文件目录 id

    /**
     * Maps a grid position to either a server image or a batch upload. Example: with oldPicNum 2
     * and mlist [s0, s1, u0, u1], position 3 sends batch index 1. Deleting position 1 sends
     * directory index 1; on success mlist becomes [s0, u0, u1] and oldPicNum becomes 1, so u0 at
     * position 1 still maps to batch index 0.
     */
    public void deletePic(final int position) {
        // With no server images, every entry belongs to the upload batch, so the position is the
        // batch index directly.
        if (oldPicNum == 0) {
            RequestParams params = new RequestParams();
            params.put("index", position);
            params.put("filesKey", filesKey);
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            showLoading();
            LawyerDao.removeFile(new UIHandler<String>() {
                @Override
                public void onError(Result<String> r) {
                    cancelLoading();
                    showToast("获取认证信息失败");
                }

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        boolean success = json.optBoolean("s");
                        if (success) {
                            // The list only changes after the server confirms, so a failed delete
                            // leaves the grid as it was; notifyDataSetChanged rebinds the cells so
                            // delete buttons capture fresh positions.
                            mlist.remove(position);
                            adapter.setList(mlist);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("删除失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);

        } else {
            //小于原来图片数目认为是对 老的文件删除
            if (position < oldPicNum) {
                RequestParams params = new RequestParams();
                params.put("index", position);
                params.put("directoryId", directoryId);
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                showLoading();
                LawyerDao.updateAttachment(new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> r) {
                        cancelLoading();
                        showToast("获取认证信息失败");
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        try {
                            JSONObject json = new JSONObject(result.getData());
                            boolean success = json.optBoolean("s");
                            String msg = json.optString("m");

                            if (success) {
                                delete_OldPicNum++;
                                // Decrementing together with the removal keeps position -
                                // oldPicNum aligned with batch indices for later deletes.
                                oldPicNum--;
                                mlist.remove(position);
                                adapter.setList(mlist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("删除图片失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
            } else {
                //删除刚刚上传的图片
                RequestParams params = new RequestParams();
                // Server images occupy the first oldPicNum positions, so the offset turns the grid
                // position into the index within the upload batch.
                params.put("index", position - oldPicNum);
                params.put("filesKey", filesKey);
                showLoading();
                LawyerDao.removeFile(new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> r) {
                        cancelLoading();
                        showToast("获取认证信息失败");
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        try {
                            JSONObject json = new JSONObject(result.getData());
                            boolean success = json.optBoolean("s");

                            if (success) {
                                mlist.remove(position);
                                adapter.setList(mlist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("删除失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
            }
        }
    }

    /**
     * Used when isCore is set: it names the image by the last path segment of its URL, so no index
     * arithmetic or oldPicNum is involved. For example, ".../dir/x.jpg" sends "x.jpg".
     */
    public void deletePicNew(final int position) {
        RequestParams params = new RequestParams();
        params.put("directoryId", directoryId);
        // A URL without any slash splits into itself, so the whole string is sent.
        String[] parts = mlist.get(position).split("/");
        params.put("picture", parts[parts.length - 1]);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        LawyerDao.removeFileCore(new UIHandler<String>() {
            @Override
            public void onError(Result<String> r) {
                cancelLoading();
                showToast("获取认证信息失败");
            }

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(result.getData());
                    boolean success = json.optBoolean("s");

                    if (success) {
                        // The removed entry is dropped from the list; filesKey keeps the batch key
                        // that back and save send.
                        mlist.remove(position);
                        adapter.setList(mlist);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so every case below only handles RESULT_OK.
        if (resultCode != RESULT_OK) {//结果码不是成功时直接返回
            return;
        }
        switch (requestCode) {
            case 11:
                // Gallery result: the returned URI is decoded and uploaded, and a result without a
                // URI is ignored.
                if(data != null && data.getData()!=null){
                    startPhotoZoom(data.getData());
                }
                break;
            case 12:
                // Request 12 reads the bitmap from the "data" extra through setPicToView(Intent).
                if (data != null) {
                    setPicToView(data);
                }

                break;
            case 13:
                if (resultCode == RESULT_CANCELED) return;
                // Camera result: the file at tempFile goes through ImageUtil.rotatoImgBySenser
                // before being decoded through tempuri, so the upload sees the processed file.
                ImageUtil.rotatoImgBySenser(tempFile.getAbsolutePath());
                startPhotoZoom(getTempuri());
                break;
        }
    }

    /**
     * Decodes the whole image at the URI into a bitmap and passes it to setPicToView(Bitmap) to be
     * saved and uploaded; no cropping or scaling happens here. If the URI cannot be opened, the
     * exception is printed and nothing is uploaded.
     */
    public void startPhotoZoom(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Bitmap photo  = null;
        try {
            photo = BitmapFactory.decodeStream(resolver.openInputStream(uri));
            setPicToView(photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用系统当前日期作为照片的名称
     */
    private String getPhotoFileName() {
        // The file name is the DateUtil timestamp plus ".jpg", placed under PHOTO_DIR by both
        // setPicToView overloads.
        return DateUtil.getDateNowSecond() + ".jpg";
    }

    /**
     * Starts empty and is replaced by the value in every upload response, success or not;
     * optString returns "" when the key is missing, which clears it.
     */
    private String filesKey = "";
    private String image_url;

    /**
     * 保存照片并上传到服务器
     */
    private void setPicToView(Bitmap picdata) {
        // The bitmap is written to disk first because the upload sends the file rather than the
        // bitmap, along with the current filesKey so the image joins the existing batch.
        BitmapUtil.saveImg2(picdata, file = new File(PHOTO_DIR, getPhotoFileName()));//保存的照片

        //上传服务器code
        try {
            RequestParams params = new RequestParams();
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
            params.put("file", file);
            params.put("filesKey", filesKey);
            showLoading();
            LawyerDao.uploadImage(new UIHandler<String>() {
                @Override
                public void onError(Result<String> r) {
                    cancelLoading();
                    showToast("获取认证信息失败");
                }

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    try {
                        // The response may wrap its JSON in markup, so tags are stripped and
                        // everything before the first "{" is dropped; "<pre>{"s":true}</pre>"
                        // becomes "{"s":true}". Without any "{", indexOf returns -1, substring
                        // throws, and the catch only prints it.
                        Pattern pat = Pattern.compile("<[^>]*>");
                        Matcher m = pat.matcher(result.getData());
                        String json = m.replaceAll("");
                        json = json.substring(json.indexOf("{"));

                        JSONObject j = new JSONObject(json);
                        String msg = j.optString("m");
                        filesKey = j.optString("filesKey");
                        // On success "d" holds the stored image's relative path; it is merged with
                        // the static domain and appended, which grows the grid by one cell.
                        if (j.optBoolean("s")) {
                            addPicNum++;
                            String urlTemp = j.optString("d");
                            mlist.add(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_API_STATIC, urlTemp));

                            adapter.setList(mlist);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("图片上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * result中保存图片
     */
    private void setPicToView(Intent picdata) {
        // Follows the same save-and-upload path as the bitmap overload, with the bitmap taken from
        // the "data" extra; when there are no extras, nothing is saved or sent.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            BitmapUtil.saveImg2(photo, file = new File(PHOTO_DIR, getPhotoFileName()));//保存的照片
            //上传服务器code
            try {
                RequestParams params = new RequestParams();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("file", file);
                params.put("filesKey", filesKey);
                showLoading();
                LawyerDao.uploadImage(new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> r) {
                        cancelLoading();
                        showToast("获取认证信息失败");
                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        try {
                            Pattern pat = Pattern.compile("<[^>]*>");
                            Matcher m = pat.matcher(result.getData());
                            String json = m.replaceAll("");
                            json = json.substring(json.indexOf("{"));

                            JSONObject j = new JSONObject(json);
                            String msg = j.optString("m");
                            filesKey = j.optString("filesKey");
                            if (j.optBoolean("s")) {
                                addPicNum++;
                                String urlTemp = j.optString("d");

                                mlist.add(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_API_STATIC, urlTemp));

                                adapter.setList(mlist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("图片上传失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取得相册相片的bitmap
     */
    private Bitmap fromDataToBitmap(Intent data) {
        // Resolves the content URI to a file path through the MediaStore DATA column and decodes
        // that file; it requires the query to return a cursor with at least one row.
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return BitmapFactory.decodeFile(picturePath);
    }

    /**
     * 适配器类
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<String> list;

        /**
         * Rebuilds the grid whenever it receives a message whose what is 1.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    adapter.notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }
        };

        public void setList(List<String> list) {
            this.list = list;
        }

        public GridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 3 images give 4 cells with the add cell at position 3, while 5 images keep
            // the count at 5 with no add cell, which caps the set at five.
            if (list.size() == 5) {
                return 5;
            }
            return (list.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 网格项设置
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.iv_pic);
                holder.image_delete = convertView.findViewById(R.id.delete_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is reset on every bind because a recycled view may come from the add
            // cell, where the delete icon was hidden.
            holder.image.setVisibility(View.VISIBLE);
            holder.image_delete.setVisibility(View.VISIBLE);
            // The trailing add cell shows a fixed icon at its own size, without a delete button.
            if (position == list.size()) {
                holder.image.setScaleType(ScaleType.CENTER_INSIDE);//原样显示
                holder.image_delete.setVisibility(View.GONE);

                GlideApp.with(UploadZiZhiFileActivity.this)
                        .load(R.drawable.icon_img_tianjiatu)
                        .into(holder.image);
                if (position == 5) {//最后一张添加图片的位置
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Image cells crop to fill and show a placeholder until Glide loads the URL.
                holder.image.setScaleType(ScaleType.CENTER_CROP);
                GlideApp.with(UploadZiZhiFileActivity.this).load(list.get(position))
                        .placeholder(R.drawable.moren_touxiang)
                        .into(holder.image);
            }
            try {
                // The listener captures the position from this bind. The cast of context holds
                // because initView builds the adapter with the activity itself. isCore chooses
                // delete by file name (deletePicNew) or by index (deletePic).
                holder.image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isCore) {
                            ((UploadZiZhiFileActivity) context).deletePicNew(position);
                        } else {
                            ((UploadZiZhiFileActivity) context).deletePic(position);
                        }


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

    boolean isOnlyKey;

    /**
     * Rationale flags recorded before (onClickValue) and after (onRequestValue) a permission
     * request; both start as true.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // onRequestValue equals the current rationale, so the check below reduces to: not
            // granted, with the rationale false both before and after the request. That is the
            // case where the system refused without asking, so the alert points to settings; a
            // first denial normally turns the rationale true and shows nothing.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            LDebug.o(this, " onRequestPermissionsResult " + "ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (!PermissionXUtil.checkPermissions(this, permissions)) {
                if ((!onClickValue || onRequestValue) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // The message depends on the request code: 255 camera, 254 storage, 253
                    // contacts, and any other code gets a generic prompt to enable the permission
                    // in settings.
                    PermissionXUtil.showRequestPermissionFailedAlter(this, requestCode == 255 ?
                            getResources().getString(R.string.tips_permission_CAMERA): (requestCode == 254 ?
                            getResources().getString(R.string.tips_permission_STORAGE): (requestCode == 253 ?
                            getResources().getString(R.string.tips_permission_READ_CONTACTS):"您需要在设置中打开权限才能使用该功能")));
                }
            }
        } catch (Exception e) {
            // An interrupted request delivers an empty permissions array, so permissions[0]
            // throws; it is caught here and only printed.
            e.printStackTrace();
        }
    }

}
