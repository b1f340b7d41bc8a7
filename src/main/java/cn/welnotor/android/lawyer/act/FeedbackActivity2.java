/*
 * Screen for writing a text message with optional file attachments and submitting it, in one of
 * three modes chosen from launch extras: supplementary remarks, general feedback, or a report when
 * a target id is given. Picked files are resolved to paths from the system document picker and
 * kept in the shared files list. The inner GridAdapter displays that list, and binding its rows
 * also sets the isToLarge size flag. On submit with no attachments, the text goes out through
 * FeedBackDao. With attachments, the files are first uploaded as one multipart request, and the
 * returned filesKey is passed to a second Retrofit call. Storage permission is checked before the
 * picker opens, and the permission-result handler either reopens the picker or shows a settings
 * alert.
 */
package cn.welnotor.android.lawyer.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.ImageItem;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.dao.FeedBackDao;
import cn.welnotor.android.lawyer.util.FilePathUtil2;
import cn.welnotor.android.lawyer.util.getFileSizeUtils;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeListView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.MediaUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Activity holding the form state; files is the single list that the adapter, the upload and the
 * size checks all read.
 */
public class FeedbackActivity2 extends BaseActivity {
  /**
   * Request code used for camera capture and the in-app photo selector, distinct from 666
   * (document picker) and 254 (storage permission request).
   */
  private static final int TAKE_PICTURE = 1;
  private GridAdapter adapter;
  private PopupWindow pop = null;
  private ImageView backImg;
  private Button btn_ok;
  private LinearLayout ll_popup;
  private HomeListView noScrollgridview;
  private EditText etcontent;
  private TextView tv_title, tv_et_length, tv_clean, tv_clean_dialog, tv_edit_title,
      tv_tips, tv_top_right;
  private String targetId;
  /**
   * Form params that are consumed only on the no-attachment path in savaFeedBack.
   */
  private RequestParams rp = null;
  /**
   * Target path of the most recent camera capture, set by photo().
   */
  private String tempPath = null;
  private LinearLayout add_file_btn;
  private RelativeLayout feed_back_layout_tips;
  /**
   * Parent id forwarded with every submission; 0 when the launch intent carries none.
   */
  private long pid = 0;
  /**
   * True when opened to add remarks; the attachment submit path then closes the screen after
   * success.
   */
  private boolean isAddRemarks = false;

  private ScrollView scrollView;

  /**
   * Absolute paths of chosen attachments in pick order; choosing the same file twice lists it
   * twice.
   */
  private List<String> files = new ArrayList<String>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate and setContentView so the window flags are set before the content
    // view is built.
    setupStatusBar();
    super.onCreate(savedInstanceState);
    Res.init(this);
    // Adds this activity to PublicWay's shared activity list.
    PublicWay.activityList.add(this);
    setContentView(R.layout.activity_feedback2);
    // Extras are read before init() because init picks the title and visible controls from
    // isAddRemarks and targetId.
    isAddRemarks = getIntent().getBooleanExtra("isAddRemarks", false);
    pid = getIntent().getLongExtra("pid", 0);
    cn.welnotor.android.lawyer.util.LDebug.o(this, "onCreate pid = " + pid);
    targetId = getIntent().getStringExtra("targetId");
    init();
    // initPop must follow init, since it attaches the adapter to noScrollgridview, which init
    // looks up.
    initPop();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      // Only pid and the remarks flag are refreshed here; targetId and the titles set by init keep
      // their values from the first launch.
      pid = intent.getLongExtra("pid", 0);
      isAddRemarks = intent.getBooleanExtra("isAddRemarks", false);
    }
    cn.welnotor.android.lawyer.util.LDebug.o(this, "onNewIntent pid = " + pid);
  }

  private void init() {
    backImg = (ImageView) findViewById(R.id.feed_back_img_back);
    backImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tv_title = (TextView) findViewById(R.id.feed_back_title);
    tv_top_right = (TextView) findViewById(R.id.feed_back_tv_right);
    feed_back_layout_tips = (RelativeLayout) findViewById(R.id.feed_back_layout_tips);
    tv_edit_title = (TextView) findViewById(R.id.feed_back_layout_edit_title);
    add_file_btn = (LinearLayout) findViewById(R.id.add_file_btn_layout);
    btn_ok = (Button) findViewById(R.id.feed_back_ok);
    btn_ok.setOnClickListener(click);
    add_file_btn.setOnClickListener(click);
    tv_top_right.setOnClickListener(click);

    // Remarks mode takes priority. Otherwise an empty targetId means general feedback, with the
    // tips block and the link to past feedback shown; a non-empty one means a report, with both
    // hidden. The titles read "Supplementary notes", "Submit feedback" and "Submit report".
    if (isAddRemarks) {
      tv_top_right.setVisibility(View.GONE);
      tv_title.setText("补充说明");
    } else if (TextUtils.isEmpty(targetId)) {
      feed_back_layout_tips.setVisibility(View.VISIBLE);
      tv_top_right.setVisibility(View.VISIBLE);
      tv_title.setText("提交反馈");
      tv_edit_title.setText("反馈内容");
    } else {
      feed_back_layout_tips.setVisibility(View.GONE);
      tv_top_right.setVisibility(View.GONE);
      tv_title.setText("提交举报");
      tv_edit_title.setText("举报内容");
    }
    noScrollgridview = (HomeListView) findViewById(R.id.noScrollgridview);
    scrollView = (ScrollView) findViewById(R.id.scrollview);
    tv_et_length = (TextView) findViewById(R.id.feed_back_edit_length);
    etcontent = (EditText) findViewById(R.id.feed_back_et_content);
    // Input is hard-capped at 10000 characters, while the counter measures against 2000 and only
    // warns past it, so text of 2001 to 10000 characters is still accepted and submitted.
    etcontent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10000) });
    etcontent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        int length = etcontent.getText().length();
        // The counter is only rewritten while text is non-empty; for example, 2150 characters
        // shows "2150/2000" and raises a toast after each further edit.
        if (length > 0) {
          tv_et_length.setText(length + "/2000");
          if (length > 2000) {
            showToast("您已输入超过2000字");
          }
        }
      }
    });
  }

  /**
   * Shared click handler for the add-attachment row, the submit button and the top-right link to
   * the user's feedback list.
   */
  private View.OnClickListener click = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.add_file_btn_layout) {
        // The picker is refused only once 11 or more attachments are listed; savaFeedBack applies
        // the same bound when sending.
        if (files.size() > 10) {
          showToast("最多上传10个附件", new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
            }
          });
          return;
        }
        String[] permissions =
            { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Rationale state before the request is kept in onClickValue so onRequestPermissionsResult
        // can tell a first denial from a permanent one.
        onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(FeedbackActivity2.this,
            permissions[0]);
        LDebug.o(FeedbackActivity2.this,
            " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "
                + permissions[0] + " = " + onClickValue);
        if (PermissionXUtil.checkPermissions(FeedbackActivity2.this, permissions)) {
          // Each new pick resets the size flag; rows redrawn after the selection set it again if
          // any file is over its limit.
          isToLarge = false;
          Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
          intent2.addCategory(Intent.CATEGORY_OPENABLE);
          // Accepts any MIME type with multiple selection allowed; results return to
          // onActivityResult under code 666.
          intent2.setType("*/*");
          intent2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
          startActivityForResult(intent2, 666);
        } else {
          // Shows the storage-permission explanation at the top of the screen alongside the system
          // prompt for request 254.
          DialogBoxUtil.showTipsTopside(FeedbackActivity2.this,
              "存储和访问媒体文件权限说明：上传附件功能使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的文件上传到后台，用于辅助说明用户意见反馈的详细情况。");
          PermissionXUtil.requestPermissions(FeedbackActivity2.this, permissions, 254);
        }
      } else if (id == R.id.feed_back_ok) {
        savaFeedBack();
      } else if (id == R.id.feed_back_tv_right) {
        Intent intent = new Intent(FeedbackActivity2.this, FeedbackListOfMyAct.class);
        startActivity(intent);
      }
    }
  };
  boolean onClickValue = true;
  boolean onRequestValue = true;

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    try {
      // An empty permissions array, as delivered for a cancelled request, makes permissions[0]
      // throw, and the catch below absorbs it.
      onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
      LDebug.o(this,
          " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = "
              + permissions[0] + " = " + onRequestValue);

      if (PermissionXUtil.checkPermissions(this, permissions)) {
        // Only request 254 reopens the document picker, set up the same way as in the click
        // handler.
        if (requestCode == 254) {
          isToLarge = false;
          Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
          intent2.addCategory(Intent.CATEGORY_OPENABLE);
          intent2.setType("*/*");
          intent2.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
          startActivityForResult(intent2, 666);
        }
      } else {
        // Alert decision, traced: a first denial has rationale false before and true after, so
        // nothing is shown. A denial with "don't ask again" has true before and false after, so
        // the first clause holds and nothing is shown. A later click while permanently denied has
        // false both times, so the settings alert appears.
        if (onClickValue && !onRequestValue
            || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
        } else {
          // The message is picked by request code; this screen requests only 254, which maps to
          // the storage tip, and an unlisted code gives an empty message.
          PermissionXUtil.showRequestPermissionFailedAlter(this, requestCode
              == 255 ? getResources().getString(R.string.tips_permission_CAMERA)
              : requestCode == 254 ? getResources().getString(
                  R.string.tips_permission_STORAGE) : requestCode
                  == 253 ? getResources().getString(
                  R.string.tips_permission_READ_CONTACTS) : requestCode
                  == 256 ? getResources().getString(
                  R.string.tips_permission_CAMERA_STORAGE)
                  : requestCode == 257 ? getResources().getString(
                      R.string.tips_permission_RECORD_AUDIO) : "");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On API 21 and later, lays content under a transparent status bar with the light-bar icon flag;
   * exceptions are printed and ignored.
   */
  private void setupStatusBar() {
    //适配状态栏
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Submits the form. Empty text shows a one-button dialog and nothing is sent; otherwise the
   * attachment count decides between the direct FeedBackDao post and the two-step
   * upload-then-create flow.
   */
  private void savaFeedBack() {
    if (TextUtils.isEmpty(etcontent.getText())) {
      DialogUtil.showOneBtnConfirm(FeedbackActivity2.this, "请填写内容");
    } else {
      if (isNetworkAvailable()) {
        // These params are built on every submit but are only consumed when no attachments are
        // listed.
        rp = new RequestParams();
        rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
        rp.put("userid", LoginManager.getInstance().getUserEntity().getId());
        rp.put("nickname", LoginManager.getInstance().getUserEntity().getNickName());
        rp.put("title", "000000sfsdfdsfs");
        rp.put("content", etcontent.getText().toString());
        rp.put("pid", pid);
        cn.welnotor.android.lawyer.util.LDebug.o(this, "savaFeedBack pid = " + pid);
        if (files.size() > 0) {
          // Checked in order: a count over 10, then the size flag; either one stops the submit
          // before anything is uploaded.
          if (files.size() > 10) {
            showToast("您上传的附件总计不得超过10个");
            return;
          }
          // isToLarge reflects only rows the adapter has bound since the last reset.
          if (isToLarge) {
            showToast("您选择的文件过大(视频应在200M以内，其他文件应在20M以内)");
            return;
          }
        } else {
          sendFeedBack(rp);
          return;
        }
        // The loading indicator stays up across both requests; this subscriber clears it on
        // failure, and sendFeedBack(String) clears it once the second call answers.
        showLoading();
        // observeOn with delayError true delivers an already received response before any error,
        // and the upload runs on the io scheduler.
        HttpRetrofitHelper.getInstance()
            .getApiServes()
            .uploadArchives(LoginManager.getInstance().getUserEntity().getToken(), "",
                filesToMultipartBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(new Subscriber<String>() {
              @Override public void onSubscribe(Subscription s) {
                // Requests an unbounded count so the single response is delivered without
                // backpressure limits.
                s.request(Long.MAX_VALUE);
              }

              @Override public void onNext(String s) {
                cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, "uploadArchives.onNext = " + s);
                try {
                  JSONObject res = new JSONObject(s.trim());
                  // A true "s" field carries the key for the uploaded batch, which is stored and
                  // passed on to create the record; otherwise the "m" text is shown and loading is
                  // cleared.
                  if (res.optBoolean("s")) {
                    filesKey = res.optString("filesKey");
                    sendFeedBack(filesKey);
                  } else {
                    showToast(res.optString("m"));
                    cancelLoading();
                  }
                } catch (JSONException e) {
                  showToast("文件上传失败");
                  cancelLoading();
                  e.printStackTrace();
                }
              }

              // Network or HTTP failures only clear the loading indicator; no message is shown.
              @Override public void onError(Throwable t) {
                t.printStackTrace();
                cancelLoading();
              }

              @Override public void onComplete() {
              }
            });
      } else {
        showToast("网络不稳定，请检查您的手机网络");
      }
    }
  }

  /**
   * Builds one form-data part per listed path, all under the field name "file", and skips any path
   * whose part throws while being created.
   */
  public MultipartBody filesToMultipartBody() {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    for (int i = 0; i < files.size(); i++) {
      try {
        File file = new File(files.get(i));
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name is "upload_files_" followed by the current millis, a random 0–999 with no
        // separator, and the extension from HttpRequestUtil.extensionOf; for example, millis
        // 123456 and random 7 give "upload_files_1234567" plus the extension.
        builder.addFormDataPart("file",
            "upload_files_" + System.currentTimeMillis() + new Random().nextInt(1000)
                + HttpRequestUtil.extensionOf(file.getName()), fileBody);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    builder.setType(MultipartBody.FORM);
    return builder.build();
  }

  /**
   * Second step of the attachment flow: creates the record from the user's token, id and nickname,
   * a fixed "Android user" label, the text, the upload key and pid.
   */
  private void sendFeedBack(String filesName) {
    HttpRetrofitHelper.getInstance()
        .getApiServes()
        .createFeedBack(LoginManager.getInstance().getUserEntity().getToken(),
            LoginManager.getInstance().getUserEntity().getId() + "",
            LoginManager.getInstance().getUserEntity().getNickName(), "Android用户",
            etcontent.getText().toString(), filesName, pid + "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread(), true)
        .subscribe(new Subscriber<String>() {
          @Override public void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
          }

          @Override public void onNext(String s) {
            // Clears the indicator left up by savaFeedBack before any parsing.
            cancelLoading();
            cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, "sendFeedBack.onNext = " + s);
            try {
              JSONObject res = new JSONObject(s.trim());
              if (res.optBoolean("s")) {
                DialogUtil.showOneBtnConfirm(FeedbackActivity2.this,
                    "提交成功，平台将在第一时间进行处理。感谢您的宝贵意见！", new View.OnClickListener() {
                      @Override public void onClick(View v) {
                        // After success, remarks and report modes close the screen; general
                        // feedback clears the text and attachments and opens the user's feedback
                        // list on top of this screen.
                        if (isAddRemarks) {
                          finish();
                        } else if (!TextUtils.isEmpty(targetId)) {
                          finish();
                        } else {
                          etcontent.setText("");
                          files.clear();
                          adapter.notifyDataSetChanged();
                          Intent intent = new Intent(FeedbackActivity2.this, FeedbackListOfMyAct.class);
                          startActivity(intent);
                        }
                      }
                    });
              } else {
                // Uses the server's "m" message when present, otherwise a generic "submit failed"
                // toast.
                if (!res.isNull("m")) {
                  String msg = res.optString("m");
                  showToast(msg);
                } else {
                  showToast("提交失败");
                }
              }
            } catch (Exception e) {
              showToast("数据解析失败");
              e.printStackTrace();
            }
          }

          @Override public void onError(Throwable t) {
            // Shows the error's own message as the toast before clearing the indicator.
            showToast(t.getMessage());
            t.printStackTrace();
            cancelLoading();
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * No-attachment path: posts the RequestParams built in savaFeedBack through FeedBackDao, with
   * the handler below receiving the response on this screen.
   */
  private void sendFeedBack(RequestParams rp) {
    FeedBackDao.feedback(new UIHandler<String>() {
      @Override public void onSuccess(Result<String> result) {
        try {
          JSONObject json = new JSONObject(result.getData());
          if (json.optBoolean("s")) {
            DialogUtil.showOneBtnConfirm(FeedbackActivity2.this, "提交成功，平台将在第一时间进行处理。感谢您的宝贵意见！",
                new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // This handler decides only on targetId, so in remarks mode with no targetId
                    // it resets the form and opens the feedback list instead of closing.
                    if (!TextUtils.isEmpty(targetId)) {
                      finish();
                    } else {
                      etcontent.setText("");
                      files.clear();
                      adapter.notifyDataSetChanged();
                      Intent intent = new Intent(FeedbackActivity2.this, FeedbackListOfMyAct.class);
                      startActivity(intent);
                    }
                  }
                });
            cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, result.toString());
          } else {
            showToast(json.optString("m"));
          }
        } catch (Exception e) {
          showToast("数据解析失败");
          cancelLoading();
          e.printStackTrace();
        }
        // Runs after both success and parse failure; onError clears the indicator separately.
        cancelLoading();
      }

      @Override public void onError(Result<String> result) {
        showToast(result.getMsg());
        cancelLoading();
        cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, result.toString());
      }
    }, rp);
  }

  /**
   * 初始化图片选择弹窗
   */
  @SuppressLint("InflateParams") private void initPop() {
    // Sets PublicWay.num to 10 before the popup and adapter are created.
    PublicWay.num = 10;
    pop = new PopupWindow(FeedbackActivity2.this);
    View inflate = getLayoutInflater().inflate(R.layout.pop_layoutitem, null);
    ll_popup = (LinearLayout) inflate.findViewById(R.id.ll_popup);
    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // A background drawable is set so that the focusable, outside-touchable popup can be dismissed
    // by touches outside its content.
    pop.setBackgroundDrawable(new BitmapDrawable());
    pop.setFocusable(true);
    pop.setOutsideTouchable(true);
    pop.setContentView(inflate);
    RelativeLayout parent = (RelativeLayout) inflate.findViewById(R.id.parent);
    Button bt1 = (Button) inflate.findViewById(R.id.item_popupwindows_camera);
    Button bt2 = (Button) inflate.findViewById(R.id.item_popupwindows_Photo);
    Button bt3 = (Button) inflate.findViewById(R.id.item_popupwindows_cancel);
    // Tapping the full-screen parent or any of the three buttons dismisses the popup and clears
    // its animation.
    parent.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop.dismiss();
        ll_popup.clearAnimation();
      }
    });
    // The camera button captures into a new file via photo().
    bt1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        photo();
        pop.dismiss();
        ll_popup.clearAnimation();
      }
    });
    bt2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 选择图片
        Intent intent = new Intent(FeedbackActivity2.this, PhotoSelectActivity.class);
        // The photo button opens the in-app selector under TAKE_PICTURE.
        startActivityForResult(intent, TAKE_PICTURE);
        pop.dismiss();
        ll_popup.clearAnimation();
      }
    });
    bt3.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop.dismiss();
        ll_popup.clearAnimation();
      }
    });
    // The adapter reads the activity's files list directly, so each change to files needs a
    // following notifyDataSetChanged.
    adapter = new GridAdapter(this);
    noScrollgridview.setAdapter(adapter);
  }

  public String getString(String s) {
    String path = null;
    if (s == null) return "";
    for (int i = s.length() - 1; i > 0; i++) {
      s.charAt(i);
    }
    return path;
  }

  @Override protected void onRestart() {
    super.onRestart();
    if (adapter != null) {
      // When the user returns with attachments listed, refreshes the rows and recomputes the list
      // height.
      if (adapter.getCount() > 0) {
        adapter.update();
      }
    }
  }

  public void photo() {
    // Each capture gets its own file, named by the current millis under FileUtils.SDPATH; the
    // folder is created first so the capture target's directory exists.
    tempPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
    File dir = new File(FileUtils.SDPATH);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    MediaUtil.takePhoto(this, tempPath, TAKE_PICTURE);
  }

  /**
   * Handles only document-picker results (666); any other request code, a non-OK result, or null
   * data is ignored.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data == null) return;
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 666 && null != data) {
        try {
          // Multiple selection arrives as ClipData; a single pick arrives only through getData.
          if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); ++i) {
              Uri uri = data.getClipData().getItemAt(i).getUri();
              log("uri 多选 = " + uri.toString());
              cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, "uri 多选 = " + uri.toString());
              // Each URI is resolved to a file path. An empty path or a size reported as "0B" is
              // rejected with a "file format parse error" toast. No count limit applies here, so
              // choosing 15 files lists all 15; the limit is enforced at the add button and at
              // submit.
              String chooseFilePath2 = FilePathUtil2.getPath(FeedbackActivity2.this, uri);
              log("chooseFilePath2 0 多选 = " + chooseFilePath2);
              if (!TextUtils.isEmpty(chooseFilePath2)) {
                String autoFileOrFilesSize = getFileSizeUtils.getAutoFileOrFilesSize(chooseFilePath2);
                try {
                  if (!"0B".equals(autoFileOrFilesSize)) {
                    files.add(chooseFilePath2);
                  } else {
                    showToast("文件格式解析出现错误");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else {
                showToast("文件格式解析出现错误");
              }
            }
          } else {
            Uri uri = data.getData();
            log("uri 单选 = " + uri.toString());
            cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, "uri 单选 = " + uri.toString());
            String chooseFilePath2 = FilePathUtil2.getPath(FeedbackActivity2.this, uri);
            log("chooseFilePath2 1 单选 = " + chooseFilePath2);
            if (!TextUtils.isEmpty(chooseFilePath2)) {
              String autoFileOrFilesSize = getFileSizeUtils.getAutoFileOrFilesSize(chooseFilePath2);
              try {
                if (!"0B".equals(autoFileOrFilesSize)) {
                  files.add(chooseFilePath2);
                } else {
                  showToast("文件格式解析出现错误");
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              showToast("文件格式解析出现错误");
            }
          }
          // Redraws once after all picks so rows rebind and isToLarge is recomputed.
          adapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override protected void onDestroy() {
    // Empties the attachment list as the activity is destroyed.
    files.clear();
    super.onDestroy();
  }

  /**
   * Sizes the list from the first row, assuming every row is that tall: a 120 px row with 3 items
   * gives 120 × 3 + 40 = 400 px.
   */
  private void updateListViewHeight() {
    int listViewItems = adapter.getCount();
    if (listViewItems > 0) {
      // 以第一项的高度估算整个列表的高度
      View listItem = adapter.getView(0, null, null);
      // measure(0, 0) passes UNSPECIFIED specs so the row reports its natural height.
      listItem.measure(0, 0);
      int totalHeight = listItem.getMeasuredHeight() * listViewItems + 40;
      noScrollgridview.getLayoutParams().height = totalHeight;
    }
  }

  /**
   * Adapter over the activity's files list, showing one row per path with a preview or generic
   * icon, the name, the size and a delete button; binding a row also updates isToLarge.
   */
  public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int selectedPosition = 1;
    private boolean shape;

    public boolean isShape() {
      return shape;
    }

    public void setShape(boolean shape) {
      this.shape = shape;
    }

    public void update() {
      loading();
    }

    public GridAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
      return files.size();
    }

    @Override public Object getItem(int arg0) {
      return null;
    }

    @Override public long getItemId(int arg0) {
      return 0;
    }

    public void setSelectedPosition(int position) {
      selectedPosition = position;
    }

    public int getSelectedPosition() {
      return selectedPosition;
    }

    /**
     * ListView Item设置
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // View-holder reuse: child views are inflated and cached once, then fetched from the tag on
      // recycled rows.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.one_service_lv_item1, parent, false);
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
      if (files != null && files.size() > 0 && !TextUtils.isEmpty(files.get(position))) {
        try {
          // A preview is chosen when the path contains one of the listed extensions in
          // all-lowercase or all-uppercase; mixed case such as ".Jpg", or any other type, shows
          // the generic icon in image2.
          if (files.get(position).contains(".jpg") || files.get(position).contains(".png")
              || files.get(position).contains(".gif") || files.get(position).contains(".jpeg")
              || files.get(position).contains(".bmp") || files.get(position).contains(".JPG")
              || files.get(position).contains(".PNG") || files.get(position).contains(".GIF")
              || files.get(position).contains(".JPEG") || files.get(position).contains(".BMP")) {
            GlideApp.with(convertView).load("file://" + files.get(position)).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.GONE);
          } else {
            holder.image.setVisibility(View.GONE);
            holder.image2.setVisibility(View.VISIBLE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The listener captures this row's position, and an out-of-range removal is swallowed.
        // Removal resets isToLarge so the redraw recomputes it from the remaining files.
        holder.baocundeleteimg.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            try {
              files.remove(position);
            } catch (Exception e) {
            }
            isToLarge = false;
            GridAdapter.this.notifyDataSetChanged();
          }
        });
        holder.baocundeleteimg.setImageResource(R.drawable.b_10_sc);
        // The size comes back as text with a unit suffix; only MB and GB values can set the flag.
        String autoFileOrFilesSize = getFileSizeUtils.getAutoFileOrFilesSize(files.get(position));
        try {
          if (autoFileOrFilesSize.contains("MB")) {
            // Example: "25.3MB" parses to 25.3, which is over the 20 limit for a PDF but within
            // the 200 limit for a path containing ".mp4". Any "GB" size is over, and KB or B sizes
            // never set the flag.
            double d = Double.valueOf((autoFileOrFilesSize.replace("MB", "")));
            String absolutePath = files.get(position);
            if (absolutePath.contains(".mp4")) {
              // 视频应该在200M以内
              if (d > 200) {
                isToLarge = true;
              }
            } else {
              if (d > 20) {
                // 其他文件应该在20M以内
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
        // Shows the part of the path after the last slash as the file name.
        holder.filename.setText(files.get(position).substring(files.get(position).lastIndexOf("/") + 1));
      }
      return convertView;
    }

    /**
     * Cached child views of one attachment row.
     */
    public class ViewHolder {
      public ImageView image;
      public ImageView image2;
      public ImageView baocundeleteimg;
      private TextView filesize;
      private TextView filename;
    }

    /**
     * Refreshes the rows, then resizes the list to fit the new count.
     */
    public void loading() {
      FeedbackActivity2.this.adapter.notifyDataSetChanged();
      updateListViewHeight();
    }
  }

  /**
   * Encodes the bitmap as JPEG at quality 100. While the result exceeds 2000 KB, it re-encodes at
   * quality j and lowers j by one; the first pass in the loop still uses 100, so 99 is first tried
   * on the second pass.
   */
  private InputStream compressImage(Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    int j = 100;
    while (baos.toByteArray().length / 1024 > 2000) {
      // 循环判断压缩后图片是否大于2000kb
      baos.reset();// 重置baos即清空baos
      image.compress(Bitmap.CompressFormat.JPEG, j, baos);
      j--;
    }
    return new ByteArrayInputStream(baos.toByteArray());
  }

  /**
   * Set by row binding when a listed file exceeds its size limit; savaFeedBack refuses to send
   * while it is true.
   */
  private boolean isToLarge = false;

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Key from the most recent successful upload response.
   */
  private String filesKey = "";

  /**
   * Opens the rich photo-edit component with album selection and multi-edit both capped at
   * maxCount, camera shots saved to the album rather than a temp folder, and auto-dismiss when
   * done; the callback logs each returned image path.
   */
  public void showTuSdk(int maxCount) {

    TuRichEditComponent component = TuSdkGeeV2.richEditCommponent(FeedbackActivity2.this,
        new TuSdkComponent.TuSdkComponentDelegate() {
          @Override
          public void onComponentFinished(TuSdkResult result, Error error,
              TuFragment lastFragment) {
            for (ImageSqlInfo item : result.images) {
              cn.welnotor.android.lawyer.util.LDebug.o(FeedbackActivity2.this, "Tusdk path =" + item.path);
              ImageItem takePhoto = new ImageItem();
              takePhoto.setImagePath(item.path);
            }
          }
        });
    component.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(maxCount);
    component.componentOption().editMultipleComponentOption().setMaxEditImageCount(maxCount);
    component.componentOption().cameraOption().setSaveToAlbum(true);
    component.componentOption().cameraOption().setSaveToTemp(false);
    component.setAutoDismissWhenCompleted(true).showComponent();
  }

  /**
   * Checks only the write-storage permission. Without it, a toast is shown and false is returned;
   * any exception also yields false.
   */
  public boolean verifyStoragePermissions(Activity activity) {
    try {
      // 检查是否有写的权限
      int permission = ActivityCompat.checkSelfPermission(activity,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (permission != PackageManager.PERMISSION_GRANTED) {
        showToast("您还没有获取读写存储卡权限");
        return false;
      } else {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
