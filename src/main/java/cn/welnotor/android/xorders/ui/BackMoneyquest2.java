/*
 * Lets a user apply for a refund on an order, or view an earlier refund request read-only, and
 * handles the attachments that go with it. onCreate runs initview, which first calls initPop;
 * initPop reads the intent extras, sets mmoney and may start the view-mode fetch (lookquest or
 * lookplat). Then backpayreason binds the reason radios and the submit and cancel buttons. Two
 * TextWatchers keep the percentage field and the amount field in step through mmoney. Chosen files
 * collect in the shared `file` list, which GridAdapter renders and which flags oversize files in
 * isToLarge. On submit the files are uploaded first through AttachDao, and the returned filesKey
 * is passed to nextquest, which posts the refund through OrderDao.
 */
package cn.welnotor.android.xorders.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.Bimp;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.ImageItem;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AttachDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.DetailD;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailFileBean;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.FilePathUtil2;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.getFileSizeUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.xxutils.BigDecimalUtils;
import cn.welnotor.android.xxutils.CashierInputFilter;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.util.MediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves both the apply form and the read-only view. The view mode is chosen by the
 * "detaild" extra in initPop, and it hides the inputs once the server data arrives.
 */
public class BackMoneyquest2 extends BaseTitleActivity {
    /**
     * Static, so every instance of this activity shares it. The grid item click handler sets it to
     * 1.
     */
    public static int flag;
    /**
     * 拍照
     */
    private static final int TAKE_PICTURE = 0x000001;
    private RadioGroup leftradiogroup;
    private RadioGroup rightradiogroup;
    private RadioButton tkck1, tkck2, tkck3, tkck4, tkck5, tkck6;
    private Button bt_cancelorder_ok;
    private Button bt_cancelorder_cancel;
    private LinearLayout moneylinear2;//退款比例
    private LinearLayout moneylinear;//退款的金额
    private LinearLayout backmoneybottom;//底部两个按钮
    private LinearLayout backmoneylinear;//选择照片添加附件最底下的横向
    private LinearLayout addfilelinear;//选择照片添加附件
    /**
     * Amount field (R.id.tuikuanresult). textwatcher1 derives the percentage from it, and the
     * inline InputFilter in initview limits it to two decimals.
     */
    private ExtendedEditText tuikuanjine;
    /**
     * Percentage field (R.id.tuikuaneditText). textwatcher derives the amount from it, and
     * nextquest sends its text as "prop".
     */
    private ExtendedEditText tuikuanbili;
    private TextView baocuntupianimg;//保存图片按钮
    private GridView noScrollgridview;
    private EditText jutishuomingedit;//具体说明
    private EditText goutongqingkuang;//沟通情况
    private TextView tv_money, tv_back_money;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    private GridAdapter adapter;
    private LinearLayout tuikuanreason;//退款原因标题
    private LinearLayout tuikuanjinershenqing;

    /**
     * Starts at 1 to match tkck1, which backpayreason checks by default. Only the leftradiogroup
     * listener changes it afterwards, and nextquest sends it as "reason".
     */
    private int reason = 1;//退款原因
    private String stuation;//沟通情况
    private int money;//退款金额
    private String mreason;

    private String orderno;
    private String detail;
    private int linstener = 1;
    private Intent it;
    /**
     * Set by photo() to the path given to the camera. onActivityResult later reads it for
     * TAKE_PICTURE results.
     */
    private String tempPath = null;
    /**
     * Raw "paymoney" intent extra. initPop divides it by 100 into mmoney, so 12345 becomes 123.45.
     */
    private int paymoney;
    /**
     * Stays 1 in apply mode. initPop sets it to 0 for the view modes before initview tests it, so
     * no grid click listener is installed when only viewing.
     */
    private int look = 1;
    /**
     * Upper bound for the amount and the base of both conversions. It must be set before the
     * watchers or tv_money read it, which holds because initPop runs first in initview.
     */
    private double mmoney;//原始金额

    /**
     * Id sent to the view-mode requests. The value 10000000 sends the user home instead of
     * fetching.
     */
    private long refundid;
    private LinearLayout tishi;
    private DetailD detaild;

    /**
     * Percentage-to-amount watcher. It is registered on tuikuanbili and detached or re-added
     * around each cross-field write.
     */
    private TextWatcher textwatcher;
    /**
     * Amount-to-percentage watcher. It is registered on tuikuanjine and handled the same way,
     * mirrored.
     */
    private TextWatcher textwatcher1;
    private TextView tishixinxijingbiao;
    /**
     * Server download URL for the tapped attachment. Each click in MyAdapter rebuilds it from the
     * token and the file id.
     */
    private String welnotorPath;
    private DownloadTask.CallBack downloadCallBack;


    /**
     * Per-user download cache: external files dir, then /welnotor/dowload/, then the current login
     * name, then /order/. It is built once when the activity object is created.
     */
    private String dowloadDir = CustomApplication.getAppContext().getExternalFilesDir(null) + "/welnotor/dowload/" + LoginManager.getInstance().getCurrentName() + "/order/";
    /**
     * Absolute paths of the files picked for upload. It is the data source of GridAdapter, it
     * numbers the multipart parts on submit, and onDestroy empties it.
     */
    private List<String> file = new ArrayList<>();
    private boolean isVip;
    /**
     * Reason id from the intent. lookquest maps it, 1 to 6, onto tkck1 to tkck6.
     */
    private int extRefundReasonId;//查看时选中的退款原因

    /**
     * Set to true by GridAdapter.getView when a rendered file is over its size limit. Only a
     * delete resets it, and while it is true the submit button refuses to upload.
     */
    private boolean isToLarge = false;


    /**
     * The content layout must be set before initview and backpayreason call findViewById. initview
     * must also run first so that mmoney is known when backpayreason writes tv_money.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_xiugai_back_pay2);
        Res.init(this);
        setTitleText("申请退款");
        initview();
        backpayreason();

    }

    /**
     * Binds the reason section and the bottom buttons. It fills in the total price and the hint
     * text, and installs the listeners that set `reason` and start the submit flow.
     */
    private void backpayreason() {
        leftradiogroup = (RadioGroup) findViewById(R.id.leftradiogroup);
        rightradiogroup = (RadioGroup) findViewById(R.id.rightradiogroup);
        tuikuanreason = (LinearLayout) findViewById(R.id.tuikuanreason);
        tuikuanjinershenqing = (LinearLayout) findViewById(R.id.tuikuanjinershenqing);
        tkck1 = (RadioButton) findViewById(R.id.tkck1);
        tkck2 = (RadioButton) findViewById(R.id.tkck2);
        tkck3 = (RadioButton) findViewById(R.id.tkck3);
        tkck4 = (RadioButton) findViewById(R.id.tkck4);
        tkck5 = (RadioButton) findViewById(R.id.tkck5);
        tkck6 = (RadioButton) findViewById(R.id.tkck6);
        bt_cancelorder_ok = (Button) findViewById(R.id.bt_cancelorder_ok);
        moneylinear = (LinearLayout) findViewById(R.id.moneylinear);
        moneylinear2 = (LinearLayout) findViewById(R.id.moneylinear2);
        tv_back_money = (TextView) findViewById(R.id.tv_back_money);
        backmoneybottom = (LinearLayout) findViewById(R.id.backmoneybottom);
        tishixinxijingbiao = (TextView) findViewById(R.id.tishixinxijingbiao);
        bt_cancelorder_cancel = (Button) findViewById(R.id.bt_cancelorder_cancel);
        backmoneylinear = (LinearLayout) findViewById(R.id.backmoneylinear);
        addfilelinear = (LinearLayout) findViewById(R.id.addfilelinear);
        tishi = (LinearLayout) findViewById(R.id.tishi);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // The default check keeps the UI consistent with the initial reason value of 1.
        tkck1.setChecked(true);
        tv_back_money.setVisibility(View.GONE);
        tv_money.setText(mmoney + "元");

        // The hint text shown above the form. Only its leading "提示" label is coloured.
        SpannableString spannableString = new SpannableString(
                "提示：建议您首先与服务方协商。您提交退款申请后，如果服务方点击“同意退款”，则系统会自动将申请金额退至您的余额账户中。如服务方点击“拒绝退款”，本平台客服将及时介入，进行调处。");
        // Span indices 0 to 2 (end exclusive) cover exactly the two characters of "提示", drawn in
        // orange.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tishixinxijingbiao.setText(spannableString);

        // Only leftradiogroup has a listener. The chain tests tkck1, 3, 5, then 2, 4, 6 and takes
        // the first checked button. If none is checked, reason keeps its previous value.
        leftradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (tkck1.isChecked()) {
                    reason = 1;
                } else if (tkck3.isChecked()) {
                    reason = 3;
                } else if (tkck5.isChecked()) {
                    reason = 5;
                } else if (tkck2.isChecked()) {
                    reason = 2;
                } else if (tkck4.isChecked()) {
                    reason = 4;
                } else if (tkck6.isChecked()) {
                    reason = 6;
                }
            }
        });

        // Submit runs three gates in order (file count, file size, then upload or no upload)
        // before nextquest does its own field checks.
        bt_cancelorder_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noScrollgridview != null) {
                    // Up to 10 attachments pass. An 11th triggers the toast and nothing is sent.
                    if (file.size() > 10) {
                        showToast("您上传的附件总计不得超过10个");
                        return;
                    }
                    // isToLarge reflects only the rows GridAdapter has rendered so far, because
                    // getView is where sizes are checked.
                    if (isToLarge) {
                        showToast("您选择的文件过大(视频应在200M以内，其他文件应在20M以内)");
                        return;
                    }
                    if (file.size() > 0) {
                        // The multipart request carries the token as "k" and the files as file1,
                        // file2 and so on, in list order.
                        RequestParams param = new RequestParams();
                        param.put("k", LoginManager.getInstance().getUserEntity().getToken());
                        for (int i = 0; i < file.size(); i++) {
                            // A file that can no longer be opened is skipped with a stack trace.
                            // Its number is not reused, so the part names can have a gap.
                            try {
                                File file1 = new File(file.get(i));
                                param.put("file" + (i + 1), file1);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        param.put("filesKey", "");
                        showLoading();
                        // nextquest only runs from this success path, so the refund is posted only
                        // after the upload is acknowledged.
                        AttachDao.uploadFiles(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) {
                                cancelLoading();
                                try {
                                    // The upload response may be wrapped in HTML. Tags are
                                    // stripped and parsing starts at the first "{". If no "{" is
                                    // present, substring throws StringIndexOutOfBoundsException,
                                    // which is caught below together with JSONException.
                                    Pattern RE_HTML = Pattern.compile("<[^>]*>");
                                    String str = RE_HTML.matcher(result.getData()).replaceAll("");
                                    String content = str.substring(str.indexOf("{"));
                                    JSONObject jsonObject = new JSONObject(content);
                                    // optString returns an empty string when "filesKey" is absent.
                                    // In that case nextquest gets "" and posts without a fileKey.
                                    if (jsonObject.optBoolean("s")) {
                                        String filesKey = jsonObject.optString("filesKey");
                                        if (filesKey != null) {
                                            nextquest(filesKey);
                                        }
                                    } else {
                                        showToast("图片上传失败");
                                    }
                                    cancelLoading();
                                } catch (JSONException | StringIndexOutOfBoundsException e) {
                                    showToast("图片上传失败");
                                    cancelLoading();
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Result<String> result) {
                                // The server's message is shown as is on a transport error.
                                showToast(result.getMsg());
                                cancelLoading();
                            }
                        }, param);
                    } else {
                        // With no attachments the upload step is skipped and the refund is posted
                        // at once.
                        nextquest("");
                    }
                }
            }
        });

        bt_cancelorder_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel just closes the activity. Any attachments already uploaded stay on the
                // server.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picked paths so that a destroyed instance does not keep them.
        file.clear();
    }

    /**
     * 下一步提交申请。
     */
    public void nextquest(String filesKey) {
        // Checks run in a fixed order and stop at the first empty field: description, then
        // communication, then percentage. The amount is not checked separately because the
        // watchers derive it.
        if (TextUtils.isEmpty(jutishuomingedit.getText().toString())) {
            showToast("请填写具体说明");
        } else if (TextUtils.isEmpty(goutongqingkuang.getText().toString())) {
            showToast("请填写沟通情况");
        } else if (TextUtils.isEmpty(tuikuanbili.getText().toString())) {
            showToast("请填写退款金额");
        } else {
            // Values are sent as the raw field texts, so a percentage typed as "25" and one
            // derived as "25.0" both go out unchanged.
            Map<String, Object> paramsmap = new HashMap<>();
            paramsmap.put("orderNo", orderno);
            paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
            paramsmap.put("reason", reason);
            // "prop" takes the percentage text and "money" takes the amount text.
            paramsmap.put("prop", tuikuanbili.getText().toString());
            paramsmap.put("money", tuikuanjine.getText().toString());
            paramsmap.put("description", jutishuomingedit.getText().toString());
            paramsmap.put("communication", goutongqingkuang.getText().toString());
            // fileKey is added only when the upload returned a key. An empty string means no
            // attachments.
            if (!TextUtils.isEmpty(filesKey)) {
                paramsmap.put("fileKey", filesKey);
            }
            showLoading();
            OrderDao.QuestPayBack(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    cancelLoading();
                    // An empty response body shows nothing. The loading indicator has already been
                    // cancelled above.
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject json = new JSONObject(result.getData());
                        // getBoolean throws if "s" is missing, and onSuccess is declared to let
                        // that exception propagate.
                        if (json.getBoolean("s")) {
                            // The activity finishes only when the success toast is dismissed
                            // through its cancel listener.
                            showToast("申请退款成功", new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else {
                            // getString throws when "m" is missing, so the fallback text below
                            // covers only an empty "m".
                            String m = json.getString("m");
                            if (!TextUtils.isEmpty(m)) {
                                showToast(m);
                            } else {
                                showToast("申请退款失败");
                            }
                        }
                    }

                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("申请退款失败");
                }
            }, paramsmap);
        }
    }

    /**
     * initPop must run first. It reads the intent extras that mmoney, look and the view-mode
     * fetches depend on, and it creates the adapter that later code refreshes.
     */
    private void initview() {
        this.initPop();
        tuikuanbili = (ExtendedEditText) findViewById(R.id.tuikuaneditText);
        tuikuanjine = (ExtendedEditText) findViewById(R.id.tuikuanresult);
        baocuntupianimg = (TextView) findViewById(R.id.baocuntupianimg);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        jutishuomingedit = (EditText) findViewById(R.id.jutishuomingedit);
        goutongqingkuang = (EditText) findViewById(R.id.goutongqingkuang);
        CashierInputFilter filter = new CashierInputFilter();
        InputFilter[] filters = {filter};
        tuikuanbili.setFilters(filters);//限制输入格式

        // Both multi-line inputs swap to a highlighted background while focused and back to the
        // normal one on blur.
        goutongqingkuang.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    goutongqingkuang.setBackgroundResource(R.drawable.bd_edittext_redinsertphoneno);
                } else {
                    goutongqingkuang.setBackgroundResource(R.drawable.bd_edittext_insertphoneno);
                }
            }
        });


        jutishuomingedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    jutishuomingedit.setBackgroundResource(R.drawable.bd_edittext_redinsertphoneno);
                } else {
                    jutishuomingedit.setBackgroundResource(R.drawable.bd_edittext_insertphoneno);
                }

            }
        });
        /*
         * 根据输入的百分比换算成退款金额
         */

        textwatcher = new TextWatcher() {

            // Converts the percentage to an amount rounded to two places. For example, mmoney 200
            // and input "25" give 25 * 200 / 100 = 50, written as "50.0".
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                double price = 0;
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Text that is not a number throws NumberFormatException. The catch below
                        // swallows it, and the amount is left unchanged.
                        price = Double.parseDouble(s.toString());
                        if (price >= 0 && price <= 100) {
                            double d = price * mmoney / 100;
                            double format = BigDecimalUtils.format(d, 2);
                            tuikuanjine.setText(format + "");
                        }
                        // Over 100 the field is rewritten to "100". That rewrite fires this
                        // watcher again, and that pass sets the amount to the full mmoney.
                        if (price > 100) {
                            tuikuanbili.setText("100");
                        }
                        LDebug.o(BackMoneyquest2.this, "退款金额 = " + tuikuanjine.getText().toString() + " ;退款比例 = " + price);
                    } else {
                        // Clearing the percentage also clears the amount.
                        tuikuanjine.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // beforeTextChanged called tuikuanjine.clearTextChangedListeners() before the
                // amount was written. textwatcher1 is added back here, so later typing in the
                // amount field updates the percentage again.
                tuikuanjine.addTextChangedListener(textwatcher1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tuikuanjine.clearTextChangedListeners();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        /*
         * 根据输入的退款金额换算成百分比
         */
        textwatcher1 = new TextWatcher() {

            // Converts the amount back to a percentage without rounding. For example, mmoney 200
            // and amount 50 give 50 * 100 / 200 = 25.0, and mmoney 3 with amount 1 gives
            // 33.333333333333336.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                double price = 0;
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        price = Double.parseDouble(s.toString());
                        // The amount is rounded to two places before the range test, so 200.004
                        // counts as 200.0.
                        price = BigDecimalUtils.format(price, 2);
                        if (price >= 0 && price <= mmoney) {
                            double d = price * 100 / mmoney;
                            String format = d + "";
                            tuikuanbili.setText(format);
                        }
                        // Above mmoney, the amount is reset to mmoney and the percentage to "100".
                        // For example, mmoney 200 with input 250 ends as amount "200.0" and
                        // percentage "100".
                        if (price > mmoney) {
                            tuikuanjine.setText(mmoney + "");
                            tuikuanbili.setText("100");
                        }
                        LDebug.o(BackMoneyquest2.this, "退款比例 = " + tuikuanjine.getText().toString() + " ;退款金额 = " + price);
                    } else {
                        // Clearing the amount also clears the percentage.
                        tuikuanbili.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Mirrors textwatcher. beforeTextChanged cleared tuikuanbili's listeners, and
                // textwatcher is put back after the percentage is written.
                tuikuanbili.addTextChangedListener(textwatcher);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tuikuanbili.clearTextChangedListeners();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Initial wiring. After this, each watcher detaches the other in beforeTextChanged and
        // restores it at the end of onTextChanged.
        tuikuanbili.addTextChangedListener(textwatcher);
        tuikuanjine.addTextChangedListener(textwatcher1);
        // Amount input rules: a "." typed into an empty field becomes "0.", and once two digits
        // follow the point (".25" has length 3) every further insertion is dropped. That includes
        // insertions before the point, because only the existing text is checked.
        tuikuanjine.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String string = dest.toString().substring(index);
                    if (string.length() == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});


        // Picks attachments. With storage permissions held, it opens the system picker for any
        // type with multi-select. Otherwise it shows a tip and requests the permissions with code
        // 254, which onRequestPermissionsResult handles.
        baocuntupianimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Recorded before the request so that onRequestPermissionsResult can compare the
                // rationale state before and after the user answers.
                onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(BackMoneyquest2.this, permissions[0]);
                LDebug.o(BackMoneyquest2.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                if (PermissionXUtil.checkPermissions(BackMoneyquest2.this, permissions)) {
                    // 选取任意类型文件，可多选
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    // Request code 666 is the one onActivityResult uses to collect the chosen
                    // files.
                    startActivityForResult(intent, 666);
                } else {
                    // 提示用户授权..........
                    DialogBoxUtil.showTipsTopside(BackMoneyquest2.this, "存储和访问媒体文件权限说明：退款页面上传文件使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录保存的文件照片上传到后台供审核人员审查是否符合退款条件。");
                    PermissionXUtil.requestPermissions(BackMoneyquest2.this, permissions, 254);
                }
            }
        });

        // Runs after initPop, so look is already 0 in view modes and the grid gets no click
        // handler there.
        if (1 == look) {
            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks that the grid was tapped. It is static, so other instances see it too.
                    flag = 1;
                    // A tap on the position equal to file.size() slides in the camera/album popup.
                    // Any other position opens PhotoSelectActivity with action 2.
                    if (position == file.size()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(BackMoneyquest2.this, R.anim.activity_translate_in));
                        pop.showAtLocation(View.inflate(BackMoneyquest2.this, R.layout.popmarcher,
                                null), Gravity.BOTTOM, 0, 0);
                    } else {
                        Intent intent = new Intent(BackMoneyquest2.this,
                                PhotoSelectActivity.class);
                        intent.putExtra("action", 2);
                        startActivity(intent);

                    }
                }
            });
        }
    }


    /**
     * Despite its name, this also reads every intent extra and sets mmoney. It builds the
     * camera/album popup and the grid adapter, and starts the view-mode fetch when "detaild" asks
     * for it.
     */
    private void initPop() {
        PublicWay.num = 5;
        pop = new PopupWindow(BackMoneyquest2.this);
        it = getIntent();
        orderno = it.getStringExtra("orderNo");
        // getInt returns 0 for a missing key, so a missing "paymoney" gives mmoney 0.
        paymoney = it.getExtras().getInt("paymoney");
        refundid = it.getExtras().getLong("refundid");
        detail = it.getStringExtra("detaild");
        isVip = it.getBooleanExtra("isVip", false);
        extRefundReasonId = it.getExtras().getInt("extRefundReasonId");

        // Integer extra to decimal money. For example, 9900 becomes 99.0, and tv_money shows
        // "99.0元".
        mmoney = paymoney / 100.00;
        // The popup fills the screen. Tapping its background (the parent view) or cancel closes
        // it, and both clear the slide-in animation started by the grid click.
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent);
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
        // Camera button: photo() starts the capture with a fresh tempPath before the popup closes.
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Album button: PhotoSelectActivity is started for a TAKE_PICTURE result, which
        // onActivityResult handles.
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(BackMoneyquest2.this,
                        PhotoSelectActivity.class);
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
        // The adapter must be assigned to the field before update(), because loading() refers to
        // the outer adapter field when it notifies and measures.
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);


        // "123" in the "detaild" extra shows a submitted request and "789" shows a platform
        // record. Any other value keeps the editable apply form.
        if (TextUtils.equals("123", detail)) {
            lookquest();
            // Set right after starting the async request, so initview's look check already sees
            // view mode.
            look = 0;
        }
        if (TextUtils.equals("789", detail)) {
            lookplat();
            look = 0;
        }


    }


    /**
     * 查看平台
     */
    private void lookplat() {
        // Fetches a platform record for refundid and, on success, turns the form read-only. The
        // amount, reason and upload sections are hidden.
        Map<String, Object> paramsmap = new HashMap<>();
        if (refundid != 10000000) {
            paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
            paramsmap.put("id", refundid);
            OrderDao.LookPlatForm(new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // rsgetdata requires valid JSON with "s" true. Any other response leaves the
                    // form untouched.
                    if (rsgetdata(result.getData())) {
                        detaild = GsonUtil.fromJson(result.getData(), DetailD.class);


                        // Replaces the upload GridAdapter with MyAdapter over the server's file
                        // list, so the rows become download links.
                        if (detaild.getD().getFiles() != null) {
                            List<OrderDetailFileBean> files = detaild.getD().getFiles();
                            MyAdapter adapter = new MyAdapter(BackMoneyquest2.this, files);
                            noScrollgridview.setAdapter(adapter);
                        }

                        // Inputs are made non-focusable and the sections are hidden. This happens
                        // only on success, so a failed fetch leaves the form editable.
                        tuikuanjine.setFocusable(false);
                        leftradiogroup.setClickable(false);
                        rightradiogroup.setClickable(false);
                        jutishuomingedit.setFocusable(false);
                        goutongqingkuang.setFocusable(false);
                        backmoneybottom.setVisibility(View.GONE);
                        backmoneylinear.setVisibility(View.GONE);
                        addfilelinear.setVisibility(View.GONE);
                        baocuntupianimg.setVisibility(View.GONE);
                        leftradiogroup.setVisibility(View.GONE);
                        rightradiogroup.setVisibility(View.GONE);
                        moneylinear.setVisibility(View.GONE);
                        tuikuanjinershenqing.setVisibility(View.GONE);
                        tuikuanreason.setVisibility(View.GONE);

                        // In this mode the description box shows getReason() turned into text, and
                        // the communication box shows getSituation().
                        if (!TextUtils.isEmpty(detaild.getD().getReason() + "")) {
                            //具体说明
                            jutishuomingedit.setText(detaild.getD().getReason() + "");
                        }
                        if (!TextUtils.isEmpty(detaild.getD().getSituation())) {
                            //沟通情况
                            goutongqingkuang.setText(detaild.getD().getSituation());
                        }

                    }
                }

                // Errors are ignored here. No loading indicator was shown, and the form stays as
                // it was.
                @Override
                public void onError(Result<String> result) {

                }
            }, paramsmap);
        } else {
            // The sentinel refundid skips the fetch and returns to the home screen.
            ActivityManager.getInstance().goBackToHome();
        }
    }

    /**
     * 查看申请
     */

    private void lookquest() {
        // Fetches the submitted request for refundid. On success it fills and locks every field.
        // On a failed "s" it shows the server message.
        Map<String, Object> paramsmap = new HashMap<>();
        if (refundid != 10000000) {
            paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
            paramsmap.put("id", refundid);
            OrderDao.LookBackMoney(new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    if (!TextUtils.isEmpty(result.getData())) {
                        if (rsgetdata(result.getData())) {
                            detaild = GsonUtil.fromJson(result.getData(), DetailD.class);
                            if (detaild.getD().getFiles() != null) {
                                List<OrderDetailFileBean> files = detaild.getD().getFiles();
                                MyAdapter adapter = new MyAdapter(BackMoneyquest2.this, files);
                                noScrollgridview.setAdapter(adapter);
                            }

                            // Server money is divided by 100 as a float. For example, 12345 gives
                            // "123.45".
                            String money = "" + detaild.getD().getMoney() / 100.0F;
                            // The server ratio is scaled to a whole percentage and truncated. For
                            // example, 0.255 gives 25.5, which becomes 25.
                            int prop = (int) (detaild.getD().getProp() * 100.0F);
                            // Setting the amount fires textwatcher1. That computes a percentage
                            // from mmoney and re-adds textwatcher to tuikuanbili, which is why the
                            // next step clears tuikuanbili's listeners before writing the server
                            // percentage.
                            tuikuanjine.setText(money);
                            //根据比例改变金额
                            tuikuanbili.clearTextChangedListeners();
                            LDebug.o(BackMoneyquest2.this, money + " backmoney");
                            // Written with the listeners cleared, so the server's percentage is
                            // shown without recomputing the amount.
                            tuikuanbili.setText(prop + "");
                            tuikuanjine.setFocusable(false);
                            tuikuanbili.setFocusable(false);
                            leftradiogroup.setClickable(false);
                            rightradiogroup.setClickable(false);
                            jutishuomingedit.setFocusable(false);
                            goutongqingkuang.setFocusable(false);
                            backmoneybottom.setVisibility(View.GONE);
                            backmoneylinear.setVisibility(View.GONE);
                            addfilelinear.setVisibility(View.GONE);
                            baocuntupianimg.setVisibility(View.GONE);
                            // The radios are made unclickable one by one in addition to the
                            // groups, so the loaded reason cannot be changed.
                            tkck1.setClickable(false);
                            tkck2.setClickable(false);
                            tkck3.setClickable(false);
                            tkck4.setClickable(false);
                            tkck5.setClickable(false);
                            tkck6.setClickable(false);

                            // Ids 1 to 6 check tkck1 to tkck6. Any other value leaves the default
                            // tkck1 checked.
                            if (1 == extRefundReasonId) {
                                tkck1.setChecked(true);
                            } else if (2 == extRefundReasonId) {
                                tkck2.setChecked(true);
                            } else if (3 == extRefundReasonId) {
                                tkck3.setChecked(true);
                            } else if (4 == extRefundReasonId) {
                                tkck4.setChecked(true);
                            } else if (5 == extRefundReasonId) {
                                tkck5.setChecked(true);
                            } else if (6 == extRefundReasonId) {
                                tkck6.setChecked(true);
                            }

                            if (!TextUtils.isEmpty(detaild.getD().getDescription())) {
                                //具体说明
                                jutishuomingedit.setText(detaild.getD().getDescription());
                            }
                            if (!TextUtils.isEmpty(detaild.getD().getCommunication())) {
                                //沟通情况
                                goutongqingkuang.setText(detaild.getD().getCommunication());
                            }
                        } else {
                            // On a failed response the server message "m" is shown through
                            // showToast. getString throws if "m" is absent, and the exception
                            // propagates out of onSuccess.
                            String data = result.getData();
                            JSONObject json = new JSONObject(data);
                            String m = json.getString("m");
                            if (!TextUtils.isEmpty(m)) {
                                showToast(m);
                            } else {
                                showToast("请检查当前登陆状态");
                            }
                        }
                    }
                }

                // Errors are ignored, and the form stays editable.
                @Override
                public void onError(Result<String> result) {

                }
            }, paramsmap);
        } else {
            ActivityManager.getInstance().goBackToHome();
        }
    }

    /**
     * 动态修改文件列表的高度
     */
    private void updateListViewHeight() {
        noScrollgridview.getNumColumns();
        int rows = 0;
        // Up to five files fit on one row. Any more count as two rows, however many there are.
        if (adapter.getCount() <= 5) {// 五个以内是一行
            rows = 1;
        } else {
            rows = 2;
        }
        // A fresh row is measured without constraints, because no parent is passed.
        View view = adapter.getView(0, null, null);
        view.measure(0, 0);
        int mViewHeight = view.getMeasuredHeight() * rows + 40;// 40用于调整
        noScrollgridview.getLayoutParams().height = mViewHeight;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the grid and its height whenever the activity comes back to the foreground,
        // for example after PhotoSelectActivity closes.
        adapter.update();
    }

    /**
     * Grid adapter over the outer `file` list. Besides drawing the rows, getView checks each
     * file's size and sets isToLarge.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        private int selectedPosition = 1;


        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        /**
         * Same as loading(): notify the grid and recompute its height.
         */
        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // One row per picked path, with no extra add slot.
            int i = file.size();
            return i;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Recycles rows through ViewHolder tags. Every bind redraws the icon, the size, the name
         * and the delete handler for the current path.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder firstHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.one_service_lv_item1, parent, false);
                firstHolder = new ViewHolder();
                firstHolder.image = (ImageView) convertView
                        .findViewById(R.id.file_iv);
                firstHolder.image2 = (ImageView) convertView
                        .findViewById(R.id.file_iv2);
                firstHolder.baocundeleteimg = (ImageView) convertView.findViewById(R.id.file_set);
                firstHolder.filename = (TextView) convertView.findViewById(R.id.file_name);
                firstHolder.filesize = (TextView) convertView.findViewById(R.id.file_size);
                // The delete icon is always visible on upload rows.
                firstHolder.baocundeleteimg.setVisibility(View.VISIBLE);
                convertView.setTag(firstHolder);
            } else {
                firstHolder = (ViewHolder) convertView.getTag();
            }
            // The row is filled only when there is a path for this position. Otherwise the row
            // stays blank, which happens on the empty-list measure call.
            if (file != null && file.size() > 0 && !TextUtils.isEmpty(file.get(position))) {
                try {
                    // The type is guessed by a substring test on the whole path, all-lower or
                    // all-upper only. For example, "a.Png" counts as a non-image, and a path
                    // containing ".jpg" anywhere counts as an image.
                    if (file.get(position).contains(".jpg") || file.get(position).contains(".png") || file.get(position).contains(".gif") || file.get(position).contains(".jpeg") || file.get(position).contains(".bmp") ||
                            file.get(position).contains(".JPG") || file.get(position).contains(".PNG") || file.get(position).contains(".GIF") || file.get(position).contains(".JPEG") || file.get(position).contains(".BMP")) {
                        ImageLoader.getInstance().displayImage("file://" + file.get(position), firstHolder.image);
                        firstHolder.image.setVisibility(View.VISIBLE);
                        firstHolder.image2.setVisibility(View.GONE);
                    } else {
                        firstHolder.image.setVisibility(View.GONE);

                        firstHolder.image2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removes the path at the position captured when the row was bound. isToLarge is
                // reset, so only rows rendered again can set it back. The grid height is not
                // recomputed here.
                firstHolder.baocundeleteimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            file.remove(position);
                        } catch (Exception e) {
                        }
                        isToLarge = false;
                        adapter.notifyDataSetChanged();
                    }
                });
                firstHolder.baocundeleteimg.setImageResource(R.drawable.b_10_sc);
                // The size text decides the limit check. For example, "25.3MB" parses to 25.3,
                // which is over 20 for a non-mp4 file, while an ".mp4" may reach 200 MB. Any "GB"
                // size is too large, and KB or B sizes never are.
                String size = getFileSizeUtils.getAutoFileOrFilesSize(file.get(position));
                try {
                    if (size.contains("MB")) {
                        String numberSize = size.replace("MB", "");
                        double number = Double.valueOf(numberSize);
                        if (file.get(position).contains(".mp4")) {
                            if (number > 200) {
                                isToLarge = true;
                            }
                        } else {
                            if (number > 20) {
                                isToLarge = true;
                            }
                        }
                    } else if (size.contains("GB")) {
                        isToLarge = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                firstHolder.filesize.setText(size);
                // Shows the file name, the part after the last "/".
                firstHolder.filename.setText(file.get(position).substring(file.get(position).lastIndexOf("/") + 1));
            }
            return convertView;
        }

        /**
         * Cached child views for one upload row.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView image2;
            private TextView filename;
            private TextView filesize;
            public ImageView baocundeleteimg;
        }

        /**
         * Refreshes the adapter when a message with what == 1 arrives. Other message codes are
         * passed to the base class only.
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

        /**
         * notifyDataSetChanged comes first and the height is measured from the updated count.
         */
        public void loading() {
            adapter.notifyDataSetChanged();
            updateListViewHeight();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * TAKE_PICTURE results add the captured path to Bimp.tempSelectBitmap. Results for 666 append
     * the picked files to `file` and refresh the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE) {
            // An item is added only while fewer than 10 are held and the result is OK.
            if (Bimp.tempSelectBitmap.size() < 10
                    && resultCode == RESULT_OK) {
                ImageItem item = new ImageItem();
                item.setImagePath(tempPath);
                Bimp.tempSelectBitmap.add(item);
            }
            // The tishi hint is hidden only when the count is exactly 5.
            if (Bimp.tempSelectBitmap.size() == 5) {
                tishi.setVisibility(View.GONE);
            }
        }
        // The result code is not checked, but a cancelled picker returns no data, so it is skipped
        // here.
        if (requestCode == 666 && data != null) {
            try {
                // Multi-select arrives as ClipData and single-select as getData(). Each Uri
                // becomes a file path through FilePathUtil2. A path that cannot be resolved gets a
                // toast and is skipped.
                if (data.getClipData() != null) {//多选
                    ClipData clipData = data.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        log("uri 多选 = " + uri.toString());
                        String chooseFilePath2 = FilePathUtil2.getPath(BackMoneyquest2.this, uri);
                        log("chooseFilePath2 0 多选 = " + chooseFilePath2);
                        if (!TextUtils.isEmpty(chooseFilePath2)) {
                            file.add(chooseFilePath2);
                        } else {
                            showToast("文件格式解析出现错误");
                        }
                    }
                } else {
                    Uri uri = data.getData();
                    log("uri 单选 = " + uri.toString());
                    String chooseFilePath2 = FilePathUtil2.getPath(BackMoneyquest2.this, uri);
                    log("chooseFilePath2 1 单选 = " + chooseFilePath2);
                    if (!TextUtils.isEmpty(chooseFilePath2)) {
                        file.add(chooseFilePath2);
                    } else {
                        showToast("文件格式解析出现错误");
                    }
                }
                // No count limit applies here. The 10-file limit is enforced only on submit.
                adapter.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the text is a JSON object whose "s" is boolean true. Null input or a missing
     * "s" (JSONException) gives false. A non-boolean "s" fails the cast with a ClassCastException
     * that is not caught here.
     */
    public boolean rsgetdata(String data) {
        boolean success = false;
        if (data != null) {
            try {
                JSONObject jo = new JSONObject(data);
                success = (boolean) jo.get("s");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (success) {
                return true;
            }
        }
        return false;
    }

    // 照相获取图片
    public void photo() {
        // A new timestamped .jpg name for every capture. For example, millis 1700000000000 gives
        // SDPATH + "1700000000000.jpg".
        tempPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(FileUtils.SDPATH);
        // The capture directory is created on first use so that the camera has somewhere to write.
        if (!file.exists()) {
            file.mkdirs();
        }
        MediaUtil.takePhoto(this, tempPath, 1);
    }

    /**
     * permission 检查请求权限
     */
    boolean onClickValue = true;
    /**
     * Rationale state read after the permission dialog returns. onClickValue holds the state from
     * before the request.
     */
    boolean onRequestValue = true;

    /**
     * On a grant for code 254 it reopens the same multi-select picker as the attach button. On a
     * denial it may show the "open settings" alert, whose text is picked by request code. Only 254
     * is requested in this activity, and the other codes fall through to their own tips or "".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty permissions array throws here, and the catch at the end swallows it.
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(BackMoneyquest2.this, permissions[0]);
            LDebug.o(BackMoneyquest2.this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            // Permissions are checked again, not read from grantResults, so permissions granted
            // earlier also count.
            if (PermissionXUtil.checkPermissions(BackMoneyquest2.this, permissions)) {
                if (requestCode == 254) {
                    // 选取任意类型文件，可多选
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    startActivityForResult(intent, 666);
                }
            } else if ((!onClickValue || onRequestValue)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(BackMoneyquest2.this, permissions[0])) {
                // 权限被拒绝且不再提示时，提醒用户手动打开权限
                PermissionXUtil.showRequestPermissionFailedAlter(BackMoneyquest2.this, (requestCode == 255 ?
                        getResources().getString(io.rong.recognizer.R.string.tips_permission_CAMERA) :
                        (requestCode == 254 ?
                                getResources().getString(io.rong.recognizer.R.string.tips_permission_STORAGE) :
                                (requestCode == 253 ?
                                        getResources().getString(io.rong.recognizer.R.string.tips_permission_READ_CONTACTS) :
                                        (requestCode == 256 ?
                                                getResources().getString(io.rong.recognizer.R.string.tips_permission_CAMERA_STORAGE) :
                                                (requestCode == 257 ?
                                                        getResources().getString(io.rong.recognizer.R.string.tips_permission_RECORD_AUDIO) :
                                                        ""))))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示退款之后查看信息下面的附件列表.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Kept for the constructor. The row inflater is built from it.
         */
        private Context context;
        private LayoutInflater inflater;
        /**
         * Server attachment list from DetailD. It is shown as numbered download rows.
         */
        private List<OrderDetailFileBean> list;

        /**
         * The list is stored as given, so callers must pass a non-null list, as both view-mode
         * callers do after their null check.
         */
        public MyAdapter(Context context, List<OrderDetailFileBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }


        /**
         * Both branches return list.size(), including 0 for an empty list.
         */
        public int getCount() {
            if (list.size() == 0) {
                return 0;
            } else {
                return list.size();
            }

        }


        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Inflates a fresh row on every call and ignores convertView. Each row is labelled "附件"
         * plus its 1-based position, and tapping the label opens or downloads that file.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.backpaydetail, null);

            VH attachmentViewHolder = new VH();
            attachmentViewHolder.image = (ImageView) convertView.findViewById(R.id.lyfujianimg);
            attachmentViewHolder.fujiantext = (TextView) convertView.findViewById(R.id.lyfujiantext);
            convertView.setTag(attachmentViewHolder);
            TextView fujiantext = attachmentViewHolder.fujiantext;
            attachmentViewHolder.image.setImageResource(R.drawable.ly_fujian);
            attachmentViewHolder.fujiantext.setText("附件" + (position + 1));
            fujiantext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download goes through the order server's downloadFile endpoint with the
                    // user token and the file id, not through getWholeUrl().
                    welnotorPath = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_ORDER, "/attach/downloadFile?k=") + LoginManager.getInstance().getUserEntity().getToken() + "&fileId=" + list.get(position).getId();
                    String path = list.get(position).getWholeUrl();
                    // The extension is taken from getWholeUrl() and includes the dot. A URL
                    // without "." gives "", and a null URL skips the download below.
                    String ext = (path != null && path.lastIndexOf(".") >= 0) ? path.substring(path.lastIndexOf(".")) : "";
                    // Local cache name is the file id plus the extension. For example, id 42 with
                    // a URL ending in "a.pdf" gives dowloadDir + "42.pdf".
                    String dir = dowloadDir + list.get(position).getId() + ext;
                    File file = new File(dir);
                    // A cached copy is opened directly with FileOpenUtil, with no new download.
                    if (file.exists()) {
                        try {
                            //文件存在直接打开
                            Intent intent = FileOpenUtil.openFile(dir);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!TextUtils.isEmpty(path)) {
                            // DownloadTask saves the file under dowloadDir with the same name that
                            // was checked above, so a later tap opens the cached copy.
                            new DownloadTask(BackMoneyquest2.this, welnotorPath, dowloadDir, list.get(position).getId() + ext, downloadCallBack = new DownloadTask.CallBack() {
                                @Override
                                public void onSuccess() {
                                    cancelLoading();
                                    showToast("下载成功!");

                                    // A media-scanner broadcast is sent for a URI built from
                                    // dowloadDir, the fixed name "合同文书" and the row position.
                                    Uri uri = Uri.fromFile(new File(dowloadDir + "合同文书" + position));


                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void onProgreeChanage(int progree) {
                                    // Positive progress shows a percentage, for example "已下载：40%".
                                    // Zero or less shows the generic downloading text.
                                    if (progree > 0) {
                                        showLoading("已下载：" + progree + "%");
                                    } else {
                                        showLoading("下载中。。。");
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    // The loading dialog is closed before the failure toast so
                                    // that it does not stay on screen.
                                    cancelLoading();
                                    showToast("下载失败");
                                }
                            }).start();
                        }
                    }
                }
            });
            return convertView;
        }
    }


    /**
     * Holder for MyAdapter rows: the attachment icon and its clickable label. It is stored as the
     * row tag.
     */
    public class VH {
        public ImageView image;

        public TextView fujiantext;
    }

}
