/*
 * Collects a free-text service result and a list of attached files for one order, then submits
 * them in up to two network stages. Files picked through the system content picker are resolved to
 * local paths in onActivityResult and kept in the shared file list. GridAdapter shows one row per
 * path and also sets isToLarge when a file is too big. On submit, submitService checks the file
 * count, file sizes and whether anything was entered, builds a multipart request on a worker
 * thread and hands it through handler to uoloadImg, whose returned filesKey feeds changenextquest.
 * With no files, changenextquest runs at once with an empty key, and leaving with unsent text or
 * files asks for confirmation first.
 */
package cn.welnotor.android.oneservice.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.NoScrollGridView;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.util.FilePathUtil2;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.optimize.customview.LimitEditText;
import cn.welnotor.android.oneservice.utils.ClickUtils;
import cn.welnotor.android.lawyer.util.getFileSizeUtils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.util.MediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared between the outer class and the inner adapter: file holds absolute paths in
 * display and upload order. isToLarge is set only by the adapter while binding rows, and is
 * cleared only when a row is removed or a new pick starts.
 */
public class DeliverServiceResultsActivity extends BaseTitleActivity implements View.OnClickListener {
    private View parentView;
    private EditText mEtDeResults;
    private TextView mBaocuntupianimg;
    private LinearLayout mAddfilelinear;
    private LinearLayout mXuqiuLl;
    private LinearLayout mZhidianLl;
    private LinearLayout common_title_back_img;
    private Button mBtnNext;
    private NoScrollGridView noScrollgridview;
    /**
     * Request code passed both to the camera capture in photo and to PhotoSelectActivity; the
     * onActivityResult shown here acts only on code 666.
     */
    private static final int TAKE_PICTURE = 1;
    private GridAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Messages posted from the submit worker thread therefore start uoloadImg back on the
     * main thread, with the prepared RequestParams carried in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestParams request = (RequestParams) msg.obj;
            uoloadImg(request);
        }
    };
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private String tempPath = null;
    /**
     * Static, so the value is shared by every instance of this screen; the grid click listener
     * sets it to 1.
     */
    public static int flag;
    /**
     * Read from the intent with a default of true; here it only changes the submit button label,
     * since both branches of the emptiness check in submitService do the same thing.
     */
    private boolean oneSubmit;
    private String orderNo;
    private String orderType;
    private EditText mDeResultsEt;
    private List<String> file = new ArrayList<>();
    private boolean isToLarge = false;
    private View clean_dialog;
    private TextView tv_cancel;
    private TextView tv_clean;
    private TextView tv_clean_dialog;
    private Dialog dialog;
    private String content;
    /**
     * Holds the storage rationale flag as it was before the permission request;
     * onRequestPermissionsResult compares it with onRequestValue to tell a fresh "don't ask again"
     * from an earlier one.
     */
    boolean onClickValue = true;
    boolean onRequestValue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Res.init(this);
        // Registers this screen in the shared PublicWay activity list.
        PublicWay.activityList.add(this);
        // parentView is a separate inflation of the layout, not the hierarchy that setContentView
        // displays, so all widget lookups below use findViewById on the activity.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_deliver_service_results, null);
        setContentView(R.layout.activity_deliver_service_results);
        Intent intent = getIntent();
        // Extras must be read before initView, which uses oneSubmit for the button label; a
        // missing orderNo stays null and is later sent as such.
        orderNo = intent.getStringExtra("orderNo");
        orderType = intent.getStringExtra("orderType");
        oneSubmit = intent.getBooleanExtra("oneSubmit", true);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baocuntupianimg://加号
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The rationale flag is captured before any request so the post-request value can
                // be compared with it.
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(DeliverServiceResultsActivity.this, permissions[0]);
                LDebug.o(DeliverServiceResultsActivity.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                // With storage access already granted, the picker opens at once; isToLarge is
                // reset so the adapter can work out the size flag again when it rebinds rows.
                if (PermissionXUtil.checkPermissions(DeliverServiceResultsActivity.this, permissions)) {
                    isToLarge = false;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // Allowing multiple selection makes the picker return several items in
                    // ClipData, which onActivityResult handles separately from a single data URI.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 666);
                } else {
                    // Without permission, an explanatory banner is shown and the request goes out
                    // with code 254, the code onRequestPermissionsResult checks before reopening
                    // the picker.
                    DialogBoxUtil.showTipsTopside(DeliverServiceResultsActivity.this, "存储和访问媒体文件权限说明：提交服务成果上传图片功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录照片上传到服务器供客户直观看到本次律师服务的成果。");
                    PermissionXUtil.requestPermissions(DeliverServiceResultsActivity.this, permissions, 254);
                }
                break;
            case R.id.common_title_back_img:
                // The title back arrow runs the same unsent-changes check as the hardware back
                // key.
                isEdit();
                break;
        }
    }

    private void isEdit() {
        content = mEtDeResults.getText().toString();
        // Any non-empty text or at least one attached file counts as unsent work and brings up the
        // confirmation dialog; otherwise the screen closes.
        if (!TextUtils.isEmpty(content) || file.size() > 0) {
            showDialog(clean_dialog);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        file.clear();
        super.onDestroy();
    }

    /**
     * Sends the prepared multipart request. On success the body is turned into JSON by stripping
     * every HTML-like tag and cutting everything before the first "{". For example
     * "<pre>{"s":true,"filesKey":"ab"}</pre>" becomes {"s":true,"filesKey":"ab"}, and "ab" then
     * goes to changenextquest.
     */
    private void uoloadImg(RequestParams request1) {
        OneServiceDao.uploadFiles(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                Log.i("A", result.getData() + "上传图片成功");
                try {
                    Pattern tagPattern = Pattern.compile("<[^>]*>");
                    Matcher tagMatcher = tagPattern.matcher(result.getData());
                    String withoutTags = tagMatcher.replaceAll("");
                    String
                            finalText =
                            withoutTags.substring(withoutTags.indexOf("{"));
                    JSONObject obj = new JSONObject(finalText);
                    // optString returns an empty string rather than null when filesKey is absent,
                    // so a successful upload without a key still goes on to changenextquest.
                    if (obj.optBoolean("s")) {
                        String filesKey = obj.optString("filesKey");
                        if (filesKey != null) {
                            changenextquest(filesKey);
                        }
                    } else {
                        // When s is false, the server message in m is shown and the user stays on
                        // the screen with inputs intact.
                        showToast(obj.optString("m"));
                        isFileAndEtEmp(adapter);
                    }
                    cancelLoading();
                } catch (JSONException e) {
                    showToast("图片上传失败");
                    cancelLoading();
                    e.printStackTrace();
                    isFileAndEtEmp(adapter);
                }

            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
                isFileAndEtEmp(adapter);
            }
        }, request1);
    }

    /**
     * Checks run in a fixed order before any loading indicator appears: more than 10 files (for
     * example 11 picked) is refused, then any oversize file is refused. Only after that is loading
     * shown and the empty-input case checked.
     */
    private void submitService() {
        if (file.size() > 10) {
            showToast("您上传的附件总计不得超过10个");
            return;
        }
        if (isToLarge) {
            showToast("您选择的文件过大(视频应在200M以内，其他文件应在20M以内)");
            return;
        }
        // Loading is shown before the emptiness check, which is why each early return below calls
        // cancelLoading.
        showLoading();
        // content is captured here and read later by changenextquest, so edits made while the
        // upload runs are not sent.
        content = mEtDeResults.getText().toString();
        if (oneSubmit) {
            if (file.size() == 0 && TextUtils.isEmpty(content)) {
                cancelLoading();
                showToast("您尚未提交服务成果");
                isFileAndEtEmp(adapter);
                return;
            }
        } else {
            if (file.size() == 0 && TextUtils.isEmpty(content)) {
                cancelLoading();
                showToast("您尚未提交服务成果");
                isFileAndEtEmp(adapter);
                return;
            }
        }
        if (noScrollgridview != null) {
            if (file.size() > 0) {
                // Files are wrapped and attached on a worker thread. A path whose file no longer
                // exists throws FileNotFoundException and is skipped without shifting the
                // numbering: with three paths and the second missing, the parts sent are file1 and
                // file3.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RequestParams request = new RequestParams();
                        request.put("k", LoginManager.getInstance().getUserEntity().getToken());
                        for (int i = 0; i < file.size(); i++) {
                            try {
                                File file1 = new File(file.get(i));
                                // Part names are 1-based, file1 through fileN, in list order.
                                request.put("file" + (i + 1), file1);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        request.put("filesKey", "");
                        Message message1 = Message.obtain();
                        message1.obj = request;
                        // The finished request goes back to the main thread through handler rather
                        // than calling uoloadImg from this thread.
                        handler.sendMessage(message1);
                    }
                }).start();
            } else {
                // With no attachments, only the text is submitted, with an empty filesKey.
                changenextquest("");
            }
        }
    }

    /**
     * Posts the order number, the login token, the upload key and the cached content. On success
     * with s true the screen finishes; otherwise the server message is shown and inputs stay as
     * they were.
     */
    public void changenextquest(String filesKey) {
        showLoading();
        Map<String, String> pamars = new HashMap<String, String>();
        pamars.put("orderNo", orderNo);
        pamars.put("k", LoginManager.getInstance().getUserEntity().getToken());
        pamars.put("filesKey", filesKey);
        pamars.put("content", content);
        OneServiceDao.submitService(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // getBoolean throws if s is missing; onSuccess is declared to throw, so what
                // happens to that exception is left to the caller of this handler.
                JSONObject object = new JSONObject(result.getData());
                boolean s = object.getBoolean("s");
                if (s) {
                    cancelLoading();
                    finish();
                } else {
                    String m = object.optString("m");
                    showToast(m);
                    cancelLoading();
                }
                isFileAndEtEmp(adapter);
            }

            @Override
            public void onError(Result<String> result) {
                showToast("提交失败");
                cancelLoading();
                isFileAndEtEmp(adapter);
            }
        }, pamars);
    }

    /**
     * Builds a full-screen popup with camera, album and cancel buttons, then creates the grid
     * adapter. Tapping the backdrop or any button dismisses the popup and clears its panel
     * animation. Because adapter is created here, initPop must run before the text watcher,
     * onRestart or onActivityResult touch adapter.
     */
    private void initPop() {
        PublicWay.num = 10;
        pop = new PopupWindow(DeliverServiceResultsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable background lets the popup receive outside touches and the back
        // key so they dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(DeliverServiceResultsActivity.this,
                        PhotoSelectActivity.class);
                // The album screen reports back with TAKE_PICTURE, not 666.
                startActivityForResult(intent, TAKE_PICTURE);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int
                    position, long id) {
                flag = 1;
                // Whichever cell is tapped, the same multi-select picker opens, so tapping an
                // existing file adds more files instead of replacing that one.
                if (position == file.size()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 666);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 666);
                }
            }
        });
    }

    /**
     * 拍照
     */
    public void photo() {
        // Builds a unique jpg path from the current time in milliseconds under FileUtils.SDPATH
        // and keeps it in tempPath for the capture.
        tempPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        // 调用系统照相机
        MediaUtil.takePhoto(this, tempPath, TAKE_PICTURE);
    }


    /**
     * Finds the views and wires listeners. The grid must be found before initPop, which sets its
     * adapter, and the text field is the inner EditText of the LimitEditText wrapper.
     */
    private void initView() {
        mBaocuntupianimg = (TextView) findViewById(R.id.baocuntupianimg);
        mBaocuntupianimg.setOnClickListener(this);
        mAddfilelinear = (LinearLayout) findViewById(R.id.addfilelinear);
        mXuqiuLl = (LinearLayout) findViewById(R.id.xuqiu_ll);
        common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils debounces by view id, so a rapid second tap on the submit button does
                // not start a second submission.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    submitService();
                }
            }
        });
        common_title_back_img.setOnClickListener(this);
        mZhidianLl = (LinearLayout) findViewById(R.id.zhidian_ll);
        LimitEditText view = findViewById(R.id.et_de_results);
        mEtDeResults = view.getEdit();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Setting the column width to the full display width makes each file row span the screen.
        noScrollgridview.setColumnWidth(width);
        initPop();
        if (!oneSubmit) {
            mBtnNext.setText("提交");
        }
        // 清空确认dialog
        clean_dialog = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tv_clean = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_clean_dialog.setText(R.string.isedit);
        tv_cancel.setText("放弃");
        tv_clean.setText("继续编辑");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created empty; showDialog puts clean_dialog into its window each time it
        // is shown.
        dialog = new AlertDialog.Builder(this).create();
        mEtDeResults.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change calls isFileAndEtEmp with the current adapter.
                isFileAndEtEmp(adapter);
            }
        });
    }

    private void isFileAndEtEmp(GridAdapter adapter) {
    }

    /**
     * The content view is set after show because an AlertDialog fills its window during show,
     * which would replace content set earlier. Making it non-cancelable leaves the two buttons as
     * the only way to close it.
     */
    private void showDialog(View view) {
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    /**
     * Shows one row per path in the outer file list; getItem and getItemId carry no data, so the
     * position is the only link between a row and its path.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Starts at 1 and is only changed through setSelectedPosition; nothing in getView reads
         * it.
         */
        private int selectedPosition = 1;
        private boolean shape;

        public GridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Refreshes the rows and then resizes the grid through loading.
         */
        public void update() {
            loading();
        }

        public int getCount() {
            return file.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused; the ViewHolder in the tag saves repeated
            // findViewById calls on recycled rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.one_service_lv_item1,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.file_iv);
                holder.image2 = (ImageView) convertView.findViewById(R.id.file_iv2);
                holder.baocundeleteimg = (ImageView) convertView.findViewById(R.id.file_set);
                holder.filename = (TextView) convertView.findViewById(R.id.file_name);
                holder.filesize = (TextView) convertView.findViewById(R.id.file_size);
                holder.baocundeleteimg.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are bound only for a non-empty path; otherwise a recycled row keeps what it
            // showed before.
            if (file != null && file.size() > 0 && !TextUtils.isEmpty(file.get(position))) {
                try {
                    // The extension test uses contains, not endsWith, so a match anywhere in the
                    // path counts: photo.png.pdf is shown as a thumbnail.
                    if (file.get(position).contains(".jpg") ||
                            file.get(position).contains(".png") ||
                            file.get(position).contains(".gif") ||
                            file.get(position).contains(".jpeg") ||
                            file.get(position).contains(".bmp") ||
                            file.get(position).contains(".JPG") ||
                            file.get(position).contains(".PNG") ||
                            file.get(position).contains(".GIF") ||
                            file.get(position).contains(".JPEG") ||
                            file.get(position).contains(".BMP")) {
                        ImageLoader.getInstance().displayImage
                                ("file://" + file.get(position), holder.image);
                        holder.image.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.GONE);
                    } else {
                        holder.image.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener captures the row's position at bind time; notifyDataSetChanged
                // rebinds every row, so the remaining rows get listeners with their new positions.
                // isToLarge is reset and then set again by any remaining oversize file during that
                // rebind.
                holder.baocundeleteimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            file.remove(position);
                        } catch (Exception ignored) {
                        }
                        isToLarge = false;
                        notifyDataSetChanged();
                    }
                });
                holder.baocundeleteimg.setImageResource(R.drawable.b_10_sc);
                // The helper returns a size text with a unit suffix, such as "25.3MB". Stripping
                // "MB" gives 25.3, which is over the 20 limit for non-mp4 files and raises
                // isToLarge, while a 150MB .mp4 is under its 200 limit. GB sizes are always
                // flagged, and KB or byte sizes never are.
                String autoFileOrFilesSize = getFileSizeUtils.getAutoFileOrFilesSize(file.get(position));
                try {
                    // isToLarge is only ever set to true here, so one oversize file keeps it
                    // raised until a removal or a new pick resets it.
                    if (autoFileOrFilesSize.contains("MB")) {
                        double sizeInMb = Double.valueOf(autoFileOrFilesSize.replace("MB", ""));
                        if (file.get(position).contains(".mp4")) {
                            if (sizeInMb > 200) {
                                isToLarge = true;
                            }
                        } else {
                            if (sizeInMb > 20) {
                                isToLarge = true;
                            }
                        }

                    } else if (autoFileOrFilesSize.contains("GB")) {
                        isToLarge = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.filesize.setText(autoFileOrFilesSize);
                // The shown name is the part of the path after its last slash.
                holder.filename.setText(file.get(position).substring(file.get(position).lastIndexOf("/") + 1));
            }
            return convertView;
        }

        /**
         * Goes through the outer adapter field, which refers to this same instance, and then
         * updates the grid height.
         */
        public void loading() {
            adapter.notifyDataSetChanged();
            updateListViewHeight();
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView image2;
            public ImageView baocundeleteimg;
            private TextView filename;
            private TextView filesize;
        }

    }

    /**
     * Measures the first row with unspecified limits, multiplies by the row count and adds 40
     * pixels: three rows of 120 px give 400. onRestart calls this only when the count is above
     * zero, so position 0 exists. The new height applies on the grid's next layout pass.
     */
    private void updateListViewHeight() {
        int totalHeight = 0;

        int itemCount = adapter.getCount();

        View itemView = adapter.getView(0, null, null);

        itemView.measure(0, 0);

        totalHeight = itemView.getMeasuredHeight() * itemCount + 40;

        ViewGroup.LayoutParams params = noScrollgridview.getLayoutParams();

        params.height = totalHeight;
    }


    /**
     * When the user comes back from another screen, rows are refreshed and resized only if files
     * are attached.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isFileAndEtEmp(adapter);
        if (adapter.getCount() > 0) {
            adapter.update();
        }
    }

    /**
     * Handles only picker results (code 666) that carry data; a cancelled pick normally returns
     * null data and is ignored. Several selections arrive in ClipData and a single one in getData.
     * Each URI is resolved to a path by FilePathUtil2, and a URI that gives no path is reported
     * and skipped. Duplicates are not filtered, so picking the same file twice adds two rows that
     * both count toward the 10-file limit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && data != null) {
            try {
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        log("uri 多选 = " + uri.toString());
                        String path = FilePathUtil2.getPath(DeliverServiceResultsActivity.this, uri);
                        log("chooseFilePath2 0 多选 = " + path);
                        if (!TextUtils.isEmpty(path)) {
                            file.add(path);
                        } else {
                            showToast("文件格式解析出现错误");
                        }
                    }
                } else {
                    Uri uri = data.getData();
                    log("uri 单选 = " + uri.toString());
                    String path = FilePathUtil2.getPath(DeliverServiceResultsActivity.this, uri);
                    log("chooseFilePath2 1 单选 = " + path);
                    if (!TextUtils.isEmpty(path)) {
                        file.add(path);
                    } else {
                        showToast("文件格式解析出现错误");
                    }
                }
                // If any step above throws, the paths already added stay in the list but this
                // refresh is skipped until the next rebind.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // content is refreshed on every key press. Because && binds tighter than ||, the condition
        // reads as back with text, or back with files.
        content = mEtDeResults.getText().toString();
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(content) || keyCode == KeyEvent.KEYCODE_BACK && file.size() > 0) {
            showDialog(clean_dialog);
        }
        // The event is passed to super in every case, including after the dialog has been shown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reopens the picker once storage is granted for request 254. On denial, the rationale flags
     * taken before and after the request decide whether to stay silent or show an alert that leads
     * the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An interrupted request can arrive with empty arrays; indexing permissions[0] then
            // throws, the catch below takes it, and nothing else happens.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(DeliverServiceResultsActivity.this, permissions[0]);
            LDebug.o(DeliverServiceResultsActivity.this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (PermissionXUtil.checkPermissions(DeliverServiceResultsActivity.this, permissions)) {
                if (requestCode == 254) {
                    isToLarge = false;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 666);
                }
            } else {
                // Worked traces: first plain denial gives before false and after true, so the
                // shouldShowStorage check below returns quietly. A denial with "don't ask again"
                // gives before true and after false, which returns here. Any later tap gives
                // before false and after false, so the failure alert is shown.
                if (onClickValue && !onRequestValue) {
                    return;
                } else {
                    boolean shouldShowStorage = ActivityCompat.shouldShowRequestPermissionRationale(DeliverServiceResultsActivity.this, permissions[0]);
                    if (shouldShowStorage) {
                        return;
                    }
                }
                // The alert text is chosen by request code; this screen only issues 254, the
                // storage message, and an unlisted code falls through to an empty string.
                PermissionXUtil.showRequestPermissionFailedAlter(DeliverServiceResultsActivity.this,
                        requestCode == 255 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_CAMERA) :
                                requestCode == 254 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_STORAGE) :
                                        requestCode == 253 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_READ_CONTACTS) :
                                                requestCode == 256 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_CAMERA_STORAGE) :
                                                        requestCode == 257 ? getResources().getString(io.rong.recognizer.R.string.tips_permission_RECORD_AUDIO) :
                                                                "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
