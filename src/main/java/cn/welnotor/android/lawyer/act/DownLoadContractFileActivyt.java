/*
 * Shows one contract, chosen by the id in the starting intent, and lets the user save it to local
 * storage, open it, share its link or send the saved file to another app. Storage permission is
 * checked first, in onCreate or in onRequestPermissionsResult, and initView runs only once it is
 * granted. initView starts a chain of three requests: contract detail, then the remote file path,
 * which fixes the local target welnotorPath, then getContractType, which sets share_url and
 * download_url and hands off to display. display acts on a type code: it downloads, opens the
 * share window or sends the saved file. isFileHas checks welnotorPath on disk and decides whether
 * buttons use the local copy or start a new lookup.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AlwaysMarqueeTextView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadContractFileActivyt extends BaseActivity implements View.OnClickListener {
    private LinearLayout mCommonTitleBackImg;
    private RelativeLayout mBtnRightImg;
    private AlwaysMarqueeTextView mCommonTitleTxt;
    /**
     * Contract id from the "id" extra, or -1 when absent. It is sent unchanged in every server
     * request.
     */
    private long id;
    private TextView mDownName;
    private TextView mDownSize;
    private TextView mDownLoad;
    private ContractDetail contractDetail;
    /**
     * Local save path, built in getFilePath as dowloadDir plus contract name plus the remote
     * file's extension. It stays null until that lookup succeeds, which keeps isFileHas false.
     */
    private String welnotorPath;
    /**
     * Remote file path returned by getPath. download takes the file extension from it again.
     */
    private String dataPath;
    private OrderdistencePop distencepop;
    /**
     * Target folder. It is set only after storage permission is confirmed, just before initView.
     */
    private String dowloadDir;
    /**
     * Type code from the "type" extra, default 0. getFilePath passes it to getContractType, so it
     * decides what display does automatically on entry. 0 matches no display case, so then nothing
     * more happens.
     */
    private int type;
    /**
     * Rationale flag read in onCreate before the permission request. onRequestPermissionsResult
     * compares it with onRequestValue: true before and false after a denial means the system will
     * no longer show the prompt, so the user is sent to settings.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;

    /**
     * Shared by every permission dialog in this class. The positive button opens this app's system
     * settings page, and the negative button does nothing extra. Any other button returns early,
     * so only in that case does the activity stay open.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",DownLoadContractFileActivyt.this.getPackageName(),null));
                    startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:  break;
                default:return;
            }
            // Reached from both buttons. Without storage access the screen has nothing to show,
            // because initView never ran, so it closes either way.
            finish();
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try{
            // Read after the user has answered, so it reflects the latest choice. Only the first
            // requested permission is checked.
            onRequestValue =  ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            LDebug.o(this," onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "+ permissions[0] + " = " +onRequestValue);

            if(PermissionXUtil.checkPermissions(this, permissions)) {
                switch (requestCode) {
                    // Granted: the same setup as onCreate's granted branch.
                    case PERMISSION_REQUEST_CODE_CONTRACT:
                        // Must be set before initView, because getFilePath builds welnotorPath from
                        // it.
                        dowloadDir = FileUtils.SDPATH + "dowload/";
                        initView();
                        break;
                    default:
                        break;
                }
            } else {
                // Denied, and prompts are now blocked: offer the settings page with a fixed
                // storage message. The return skips the generic dialog below.
                if(onClickValue && !onRequestValue){
                    AlertDialog alertDialog = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert)
                            .setMessage("您需要在设置中打开读写存储权限才能使用该功能")
                            .setPositiveButton(R.string.rc_confirm, listener)
                            .setNegativeButton(R.string.rc_cancel, listener)
                            .setCancelable(false)
                            .create();
                    alertDialog.show();
                    return;
                }
                // Otherwise, if prompts are blocked, pick a message by request code. This class
                // only ever requests PERMISSION_REQUEST_CODE_CONTRACT (254). The other codes 253,
                // 255, 256 and 257 map to their own tips strings.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])){
                    String title = "";
                    switch(requestCode){
                        case 255:
                            title = getResources().getString(R.string.tips_permission_CAMERA);
                            break;
                        case PERMISSION_REQUEST_CODE_CONTRACT:
                            title = getResources().getString(R.string.tips_permission_STORAGE);
                            break;
                        case 253:
                            title = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                            break;
                        case 256:
                            title = getResources().getString(R.string.tips_permission_CAMERA_STORAGE);
                            break;
                        case 257:
                            title = getResources().getString(R.string.tips_permission_RECORD_AUDIO);
                            break;
                        default:
                            break;
                    }
                    // An unmatched code leaves title empty, so no dialog is shown and the activity
                    // stays open without its views wired.
                    if(!TextUtils.isEmpty(title)){
                        AlertDialog alertDialog = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert)
                                .setMessage(title)
                                .setPositiveButton(R.string.rc_confirm, listener)
                                .setNegativeButton(R.string.rc_cancel, listener)
                                .setCancelable(false)
                                .create();
                        alertDialog.show();
                    }
                }
            }
        }catch (Exception e){
            // If the request is cancelled, the arrays are empty and permissions[0] throws. That
            // error, like any other here, is only logged.
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_or_look);
        Intent intent = this.getIntent();
        // With no id passed, this is -1, and the value is still sent to the server later.
        id = intent.getLongExtra("id", -1);
        type = intent.getIntExtra("type", 0);

        // Both read and write storage access are required. Only the first permission sets the
        // rationale flag.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Read before the request so that onRequestPermissionsResult can compare it with the flag
        // after the user's answer.
        onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
        LDebug.o(this," onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "+ permissions[0] + " = " +onClickValue);
        // Already granted: set the folder and build the screen now. The result callback is not
        // involved on this path.
        if(PermissionXUtil.checkPermissions(this, permissions)) {
            dowloadDir = FileUtils.SDPATH + "dowload/";
            initView();
        }else {
            // Shows the purpose notice at the top before the system prompt. Setup then continues
            // in onRequestPermissionsResult.
            DialogBoxUtil.showTipsTopside(this, "存储和访问媒体文件权限说明：合同下载功能使用存储和访问媒体文件权限用于用户下载保存购买的合同文件。");

            PermissionXUtil.requestPermissions(this,permissions, PERMISSION_REQUEST_CODE_CONTRACT);
        }
    }

    /**
     * Finds and wires the views, then starts the request chain. It needs dowloadDir already set,
     * because getFilePath builds welnotorPath from it.
     */
    private void initView() {
        rootview = findViewById(R.id.root_view);
        mCommonTitleBackImg = (LinearLayout) findViewById(R.id.common_title_back_img);
        mCommonTitleBackImg.setOnClickListener(this);
        mCommonTitleTxt = (AlwaysMarqueeTextView) findViewById(R.id.common_title_txt);
        mBtnRightImg = (RelativeLayout) findViewById(R.id.btn_right_img);
        mBtnRightImg.setOnClickListener(this);

        mDownName = (TextView) findViewById(R.id.down_name);
        mDownSize = (TextView) findViewById(R.id.down_size);
        mDownLoad = (TextView) findViewById(R.id.down_load);
        down_title = (TextView) findViewById(R.id.down_title);
        mDownLoad.setOnClickListener(this);
        mCommonTitleTxt.setOnClickListener(this);
        // Popup menu built once here. onClick shows it, and each of its item cases dismisses it.
        distencepop = new OrderdistencePop(this, this, true);
        requestContractDetail();
    }

    /**
     * First request of the chain. On success the loading indicator stays up, because getFilePath
     * closes it after the next request. Each failure path here closes it itself.
     */
    private void requestContractDetail() {
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // Needs a logged-in user, whose token is sent as k.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        HomeDao.getContractDetail(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) {
                try {
                    JSONObject json = new JSONObject(response.getData());
                    // The reply is an envelope: s is the success flag and d is the payload as a
                    // JSON string.
                    boolean s = json.optBoolean("s");
                    String d = json.optString("d");
                    if (s) {
                        contractDetail = GsonUtil.fromJson(d, ContractDetail.class);
                        // Needs contractDetail from the line above, since it reads getDocDirId and
                        // getName.
                        getFilePath();
                        mCommonTitleTxt.setText(contractDetail.getName());
                        mDownName.setText(contractDetail.getName());
                        mDownSize.setText(contractDetail.getFileSize());
                    } else {
                        cancelLoading();
                        showToast(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("合同文件错误");
                    cancelLoading();
                }

            }

            @Override
            public void onError(Result<String> response) {
                cancelLoading();
                showToast("合同文件错误");
            }
        });
    }

    /**
     * Second request: fetches the remote path for the contract's folder id and derives
     * welnotorPath from it. It then sets the button label from whether that file exists and starts
     * getContractType with the entry type.
     */
    private void getFilePath() {
        Map params = new HashMap<>();
        // The folder id is sent as a string.
        params.put("id", contractDetail.getDocDirId() + "");
        HomeDao.getPath(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) {
                // Closes the loading indicator left open by requestContractDetail.
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(response.getData());
                    boolean s = json.optBoolean("s");
                    if (s) {
                        String d = json.optString("d");
                        JSONObject jsonObject = new JSONObject(d);
                        dataPath = jsonObject.optString("path");

                        cn.welnotor.android.lawyer.util.LDebug.o(DownLoadContractFileActivyt.this,"data remote Path : "+dataPath);

                        // lastIndexOf returns -1 when the path has no dot, so substring throws.
                        // The catch below then disables the button. Example: path "x/y/a.docx"
                        // with name "Lease" gives welnotorPath = dowloadDir + "Lease.docx".
                        String fileType = dataPath.toString().substring(dataPath.toString().lastIndexOf(".")); //截取格式
                        welnotorPath = dowloadDir + contractDetail.getName() + fileType;
                        cn.welnotor.android.lawyer.util.LDebug.o(DownLoadContractFileActivyt.this,"local file Path:"+welnotorPath);

                        // Third request. It shows its own loading indicator, and on success
                        // display acts on the entry type.
                        getContractType(id + "",type);

                        // The label depends on whether the local file exists: a view label if it
                        // does, a start-download label if not. onClick's down_load case makes the
                        // same check to choose between opening and downloading.
                        if (isFileHas()) {
                            mDownLoad.setText("查看");
                        } else {
                            mDownLoad.setText("开始下载");
                        }
                    } else {
                        // The server reports no file: the button is disabled and greyed out.
                        showToast("文件不存在，无法下载");
                        mDownLoad.setClickable(false);
                        mDownLoad.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("文件错误，无法下载");
                    mDownLoad.setClickable(false);
                    mDownLoad.setBackgroundResource(R.drawable.bg_btn_gray);

                    mDownLoad.setClickable(false);
                }
            }

            @Override
            public void onError(Result<String> response) {
                cancelLoading();
                showToast("文件错误，无法下载");
                mDownLoad.setClickable(false);
                mDownLoad.setBackgroundResource(R.drawable.bg_btn_gray);

                mDownLoad.setClickable(false);
            }
        }, params);
    }

    /**
     * Returns false until getFilePath has set welnotorPath.
     */
    private boolean isFileHas() {
        boolean result = false;
        if (welnotorPath != null) {
            File file = new File(welnotorPath);
            // Only existence is checked, not size or contents.
            result = file.exists();
        }
        return result;
    }

    /**
     * Saves url into dowloadDir under the contract name, showing progress as loading text. display
     * calls it with download_url.
     */
    private void download(String url) {
        showLoading();
        //更改文件名与格式
        String fileType = dataPath.toString().substring(dataPath.toString().lastIndexOf(".")); //截取格式
        // Must build the same name as welnotorPath in getFilePath. Otherwise isFileHas would not
        // find the finished download and the button would keep offering to download.
        String fileName = contractDetail.getName() + fileType; //修改文件名
        cn.welnotor.android.lawyer.util.LDebug.o(this,"download file type: "+fileType);
        cn.welnotor.android.lawyer.util.LDebug.o(this,"download file Name: "+fileName);

        DownloadTask downloadTask = new DownloadTask(DownLoadContractFileActivyt.this, url, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                // The button label changes to view. If the entry type is TYPE_WECHAT_MEERAGE_FILE
                // (2), the new file is sent on at once. This completes display's send path when
                // there was no local copy yet.
                cancelLoading();
                mDownLoad.setText("查看");
                down_title.setText("下载成功，文件保存位置：\n手机存储/Download/" + fileName+"\n\n请用文件管理器或其他应用打开");

                if(type == TYPE_WECHAT_MEERAGE_FILE){
                    sendEmails(DownLoadContractFileActivyt.this.welnotorPath);
                }
            }

            @Override
            public void onProgreeChanage(int progress) {
                // A progress of 0 or less shows a generic message. For example, 42 shows 已下载：42%.
                if (progress > 0){
                    showLoading("已下载：" + progress +"%");
                }else {
                    showLoading("下载中。。。");
                }

            }

            @Override
            public void onError(String s) {
                // The button label is left unchanged, so the next tap tries the lookup and
                // download again.
                cancelLoading();
                showToast("下载失败，请检查设置权限是否开启");
            }
        });
        downloadTask.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_img:
                finish();
                break;
            case R.id.btn_right_img:
                View menuView = View.inflate(this, R.layout.popmarcher, null);
                // Shows the popup menu from the bottom of the screen.
                distencepop.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.baocun:
                // Save item: always asks for a fresh link and downloads, even when a local copy
                // exists.
                getContractType(id + "", TYPE_DOWLOAD_FILE_TO_PHONE);
                distencepop.dismiss();
                break;

            case R.id.down_load:
                if (isFileHas()) {  // 已下载,则用相应的软件打开
                    Intent intent = null;
                    try {
                        // openFile builds a viewer intent for the local path. startActivity throws
                        // when no installed app can handle it, and the catch reports that.
                        intent = FileOpenUtil.openFile(welnotorPath);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("您没有安装打开这种格式文件的APP！");
                    }
                } else {
                    // Not saved yet: look up the link first. display then runs download.
                    getContractType(id + "",TYPE_DOWLOAD_FILE_TO_PHONE);
                }
                break;
            case R.id.quxiao:
                distencepop.dismiss();
                break;
            case R.id.jindaoyuan:
                // Sharing is allowed only after saving, although share itself sends share_url and
                // not the file.
                if (isFileHas()) {
                    showShare();
                } else {
                    showToast("您需先保存文件，才能分享！");
                }
                distencepop.dismiss();
                break;
            case R.id.yuandaojin:
                // Sends the saved file to another app. This needs the local copy.
                if (isFileHas()) {
                    sendEmails(welnotorPath);
                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * Asks the server how the contract may be fetched, sets share_url and download_url from the
     * answer, then calls display with the given type. Only s true with c equal to "1" or "2"
     * reaches display. c "4" and s false show the message m, and any other c does nothing.
     */
    public void getContractType(final String id, final int type) {
        RequestParams params = new RequestParams();
        params.put("id", id + "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        HomeDao.contractFreeDownload(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) {
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(response.getData());
                    boolean s = json.optBoolean("s");
                    String c = json.optString("c");
                    String m = json.optString("m");
                    // Used as the download id in case "2". optLong gives 0 when d is missing.
                    Long d = json.optLong("d");
                    if (s == true) {
                        if (TextUtils.equals(c, "1")) {
                            // Case "1": value is a path merged onto the contract domain, and the
                            // same link serves both sharing and downloading.
                            String value = json.optString("value");
                            // share_url is reused later by share. It holds the link from the
                            // most recent successful lookup.
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, value);
                            download_url = share_url;
                            display(type);
                        } else if (TextUtils.equals(c, "2")) {
                            // Only the download carries the session token; the shared link does not.
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, "/contract/downloadFile?downId=" + d);
                            // For example, with d equal to 57, download_url ends in
                            // downloadFile?downId=57&k= followed by the token.
                            download_url = share_url + "&k=" + LoginManager.getInstance().getUserEntity().getToken();
                          display(type);
                        } else if (TextUtils.equals(c, "4")) {
                            showToast(m);
                        }
                    } else {
                        showToast(m);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. The loading indicator was already closed at
                    // the top of onSuccess.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> response) {
                // Network failure closes the indicator with no message and leaves both links as
                // they were.
                cancelLoading();

            }
        });
    }

    /**
     * The parameter type hides the field type here. With 3 it downloads from download_url, with 1
     * it opens the share window over rootview, and with 2 it sends the saved file. With 2 and no
     * local copy, it starts a lookup with type 3, and download's success then sends the file when
     * the field type is 2. Other codes do nothing.
     */
    public void display(int type) {
        switch (type) {

            case TYPE_DOWLOAD_FILE_TO_PHONE:
                download(download_url);
                break;
            case TYPE_SHARE_FILE_TO_FRIEND:
                // menuWindow is created only in showShare, so this path relies on showShare having
                // run earlier.
                menuWindow.showWindow(rootview);
                break;
            case TYPE_WECHAT_MEERAGE_FILE:
                if (isFileHas()){
                    sendEmails(welnotorPath);
                }else {
                    getContractType(id + "",TYPE_DOWLOAD_FILE_TO_PHONE);
                }

                break;
        }
    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores content on the clipboard under the label "copy" and confirms with a toast.
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }

    /**
     * Share window, replaced by each showShare call. itemsOnClick and display both use it.
     */
    SharePopView2 menuWindow = null;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The window closes before any item is handled. The platform items then share
            // share_url, and copy-link and cancel only close it.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);
                    break;
                case R.id.tv_qq:
                    share(QQ.NAME);
                    break;
                case R.id.tv_qqzone:
                    share(QZone.NAME);
                    break;
                case R.id.tv_sina:
                    share(SinaWeibo.NAME);
                    break;
                case R.id.tv_copylink:
                    menuWindow.dismiss();
                    break;
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }

        }

    };
    /**
     * Builds a fresh share window on every call, anchored to a newly inflated layout.
     */
    private void showShare() {
        //实例化PopupWindow
        menuWindow = new SharePopView2(this, itemsOnClick);
        View menuView = View.inflate(this, R.layout.popmarcher, null);
        menuWindow.showWindow(menuView);
    }

    /**
     * Title and preview start empty and get fixed default texts on the first share. share_url and
     * download_url are set only by getContractType.
     */
    private String share_title = "", share_url, download_url, share_preview = "";

    /**
     * Fills a one-key share request with the title, preview text and share_url, fixes the target
     * platform, then opens it in this activity.
     */
    private void share(String platform) {
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }

        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);

        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(share_title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(share_url);

        // 新浪微博不设置图片
        if (!platform.equals(SinaWeibo.NAME)) {
            // All platforms except the excluded one get the fixed share image URL.
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }

        // text是分享文本
        oks.setText(share_preview);

        // share_url serves as the title link, the content link and the site link.
        oks.setUrl(share_url);

        // comment是我对这条分享的评论
        oks.setComment("好律师网");


        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));

        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(share_url);

        // 启动分享GUI
        oks.setPlatform(platform);
        oks.show(this);
    }

    /**
     * Attaches exactly one file, the saved file at the given path, to a multi-send intent.
     */
    private void sendEmails(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        //邮件正文信息
        intent.putExtra(Intent.EXTRA_TEXT, "body");

        //邮件的主题信息
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");

        // Holds exactly one entry, since the method attaches only the file at filePath.
        ArrayList<Uri> imageUris = new ArrayList<>();

        //添加附件
        imageUris.add(FileProviderUtils.uriFromFile(this, new File(filePath)));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        // A generic binary type, so the send is not limited to apps that handle one file format.
        intent.setType("application/octet-stream");

        Intent.createChooser(intent, "选择邮件客户端");
        startActivity(intent);
    }

    /**
     * Root layout, used by display as the anchor for the share window.
     */
    private View rootview;
    /**
     * Shows the save location once a download finishes.
     */
    private TextView down_title;
    /**
     * Type codes shared by the "type" extra, getContractType and display: 3 downloads, 1 opens the
     * share window, 2 sends the saved file.
     */
    private static final int TYPE_DOWLOAD_FILE_TO_PHONE = 3;
    private static final int TYPE_SHARE_FILE_TO_FRIEND = 1;
    private static final int TYPE_WECHAT_MEERAGE_FILE = 2;
    /**
     * Request code for the storage request. It also selects the storage message in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTRACT = 254;
    private String s;
}
