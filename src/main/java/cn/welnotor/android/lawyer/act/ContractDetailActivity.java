/*
 * Shows one contract's details, fetched by the "id" intent extra, and lets a logged-in user
 * bookmark the contract and download or open its document. Loading runs as a chain:
 * gainContractDetail fills the views and stores the parsed ContractDetail in data. getFilePath
 * then fetches the document path, builds welnotorPath under dowloadDir, and labels the button "下载"
 * or "查看" depending on whether that file already exists. The click listener reads state set by
 * that chain (data, isCollect, dataMoney, welnotorPath and the image URLs). Downloading goes
 * through getContractType, which either starts a DownloadTask or opens a payment screen whose
 * result re-runs the check.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractDetailActivity extends BaseTitleActivity {

    private TextView contractName;
    private TextView contractCollect;
    private TextView contractCollectNum;
    private TextView contractDowloadNum;
    private Button contractDowloadBut;
    private ImageView contractShow1;
    private ImageView contractShow2;
    private RelativeLayout expalin;
    private ImageView explainImg;
    private TextView contractContent;
    /**
     * True means the next tap on the explain row expands the overview text; each tap flips it
     * along with the arrow image and the text visibility.
     */
    private boolean isShow = true;
    /**
     * Contract id from the launching intent, sent as "id" in the detail request.
     */
    private String id;
    private TextView contractMoney;
    /**
     * Price digits without the label prefix or unit, passed to the payment screen as "money".
     */
    private String dataMoney;
    /**
     * Parsed detail, null until the detail request succeeds; the path, favourite and download
     * requests read its id, name and folder id.
     */
    private ContractDetail data = null;
    /**
     * Server path of the document; only its extension is used here, to name the local file.
     */
    private String dataPath;
    /**
     * Preview image URLs, built from the detail's image folder and opened in ImageViewPreview when
     * a preview is tapped.
     */
    private String imgPath1;
    private String imgPath2;
    /**
     * Whether the contract is currently bookmarked; a tap on the collect view sends the delete
     * request when true and the add request when false.
     */
    private boolean isCollect;
    /**
     * Local folder for downloaded documents; getFilePath, download and isInDownloadDir all resolve
     * names against it.
     */
    private String dowloadDir;
    /**
     * Full local path of this contract's document, left null unless getFilePath accepts the file
     * name.
     */
    private String welnotorPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_contract_detail);
        // If the extra is absent, id stays null and is sent that way in the detail request.
        id = getIntent().getStringExtra("id");
        // initView must come first so that the views and dowloadDir exist before the request
        // callbacks started by initData write to them.
        initView();
        initData();
    }

    private void initView() {
        // Set here rather than in a field initializer, so it is ready before any request callback
        // builds a path from it.
        dowloadDir = FileUtils.SDPATH + "/dowload/";
        contractName = (TextView) findViewById(R.id.contractdetail_title);
        contractCollect = (TextView) findViewById(R.id.contractdetail_collect);
        contractCollectNum = (TextView) findViewById(R.id.contractdetail_reading_number);
        contractDowloadNum = (TextView) findViewById(R.id.contractdetail_dowload_number);
        contractMoney = (TextView) findViewById(R.id.contractdetail_download_price);
        contractDowloadBut = (Button) findViewById(R.id.contractdetail_contract_download_but);
        contractShow1 = (ImageView) findViewById(R.id.contractdetail_contract_show_1);
        contractShow2 = (ImageView) findViewById(R.id.contractdetail_contract_show_2);
        expalin = (RelativeLayout) findViewById(R.id.contractdetail_explain_rl);
        explainImg = (ImageView) findViewById(R.id.contractdetail_explain);
        contractContent = (TextView) findViewById(R.id.contractdetail_content_txt);

        setTitleText("合同详情");

        contractDowloadBut.setOnClickListener(clickListener);
        expalin.setOnClickListener(clickListener);
        contractShow1.setOnClickListener(clickListener);
        contractShow2.setOnClickListener(clickListener);
        contractCollect.setOnClickListener(clickListener);
    }

    /**
     * Single listener shared by every clickable view, dispatched on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.contractdetail_collect:
                    // Collect and download taps stop here when offline; a logged-out user is sent
                    // to login instead of making a request.
                    if (!isNetworkAvailableNoToast()) {
                        showToast("请检查您的网络连接");
                        return;
                    }
                    if (LoginManager.getInstance().isLogin()) {
                        // The current bookmark state picks the opposite request, so each tap
                        // toggles the bookmark.
                        if (isCollect) {
                            deleteFavorite();
                        } else {
                            addFavorite();
                        }
                    } else {
                        IntentUtil.startLoginActivity(ContractDetailActivity.this);
                    }
                    break;
                case R.id.contractdetail_explain_rl:
                    // Swaps the arrow image and shows or hides the overview text in step with
                    // isShow.
                    if (isShow) {
                        explainImg.setImageResource(R.drawable.app_contract_explain_up);
                        contractContent.setVisibility(View.VISIBLE);
                        isShow = false;
                    } else {
                        explainImg.setImageResource(R.drawable.app_contract_explain_down);
                        contractContent.setVisibility(View.GONE);
                        isShow = true;
                    }
                    break;
                case R.id.contractdetail_contract_download_but:
                    if (!isNetworkAvailableNoToast()) {
                        showToast("请检查您的网络连接");
                        return;
                    }
                    if (LoginManager.getInstance().isLogin()) {
                        // The button label is the state: "下载" starts the entitlement check, and
                        // any other label opens the file at welnotorPath.
                        if (TextUtils.equals(contractDowloadBut.getText().toString(), "下载")) {
                            getContractType();
                        } else {
                            try {
                                // welnotorPath is set only once getFilePath has accepted the file
                                // name; it is the same folder and name that DownloadTask writes
                                // to.
                                Intent intent1 = FileOpenUtil.openFile(welnotorPath);
                                startActivity(intent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("您没有适合的软件打开，请下载doc阅读器");
                            }
                        }
                    } else {
                        IntentUtil.startLoginActivity(ContractDetailActivity.this);
                    }
                    break;
                case R.id.contractdetail_contract_show_1:
                    // Before the detail has loaded, imgPath1 is still null and the preview
                    // receives a null extra.
                    intent = new Intent(ContractDetailActivity.this, ImageViewPreview.class);
                    intent.putExtra("imgPath", imgPath1);
                    startActivity(intent);
                    break;
                case R.id.contractdetail_contract_show_2:
                    intent = new Intent(ContractDetailActivity.this, ImageViewPreview.class);
                    intent.putExtra("imgPath", imgPath2);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void initData() {
        gainContractDetail();
    }

    /**
     * The loading indicator shown here is dismissed by getFilePath's callbacks on the success
     * path, or by the failure branches below.
     */
    private void gainContractDetail() {
        showLoading();
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("k", LoginManager.getInstance().getUserEntity().getToken());
        HomeDao.getContractDetail(m, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> msg) {
                try {
                    // The response is JSON whose boolean "s" marks success and whose string "d"
                    // holds the contract detail JSON.
                    JSONObject jb = new JSONObject(msg.getData());
                    boolean s = jb.optBoolean("s");
                    // This local data shadows the field, so the field is reached as
                    // ContractDetailActivity.this.data below.
                    String data = jb.optString("d");
                    if (s) {
                        ContractDetailActivity.this.data = GsonUtil.fromJson(data, ContractDetail.class);
                        // An empty name or overview is shown as an empty string.
                        contractName.setText(TextUtils.isEmpty(ContractDetailActivity.this.data.getName()) ? "" : ContractDetailActivity.this.data.getName());
                        contractContent.setText(TextUtils.isEmpty(ContractDetailActivity.this.data.getOverview()) ? "" : ContractDetailActivity.this.data.getOverview());
                        contractCollectNum.setText("已阅读" + ContractDetailActivity.this.data.getOpenRate()
                                + "次");
                        contractDowloadNum.setText("已下载" + ContractDetailActivity.this.data.getDownloadRate()
                                + "次");
                        // The pattern keeps at least one integer digit and exactly two decimals,
                        // so a cost of 12.5 becomes " 价格：12.50元" and 0 becomes " 价格：0.00元".
                        contractMoney.setText(" 价格：" + new DecimalFormat("######0.00").format(ContractDetailActivity.this.data.getCost()) + "元");
                        // 去掉前缀“ 价格：”和后缀“元”，只保留金额
                        dataMoney = contractMoney.getText().subSequence(4, contractMoney.getText().length() - 1).toString();
                        // Each preview is the numbered gif inside the detail's image folder; for
                        // example, an imgUri of "x/y" gives ".../x/y/1.gif" and ".../x/y/2.gif" on
                        // the static domain.
                        imgPath1 = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, ContractDetailActivity.this.data.getImgUri() + "/1.gif");
                        Log.i("test", imgPath1);
                        imgPath2 = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, ContractDetailActivity.this.data.getImgUri() + "/2.gif");
                        Log.d("imageloader", imgPath1);
                        Log.d("imageloader", imgPath2);
                        // A GET request probes the URL first: on failure the view is made
                        // INVISIBLE, which keeps its layout space, and only on success does Glide
                        // load the same URL into the view.
                        new HttpUtils().send(HttpRequest.HttpMethod.GET, imgPath1,
                                new RequestCallBack<String>() {

                                    @Override
                                    public void onFailure(HttpException error,
                                                          String errorMsg) {
                                        contractShow1.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        GlideApp.with(ContractDetailActivity.this).load(imgPath1).placeholder(R.drawable.jiazaishibai_xh).into(contractShow1);
                                    }
                                });
                        new HttpUtils().send(HttpRequest.HttpMethod.GET, imgPath2,
                                new RequestCallBack<String>() {

                                    @Override
                                    public void onFailure(HttpException error,
                                                          String errorMsg) {
                                        contractShow2.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<String> info) {
                                        GlideApp.with(ContractDetailActivity.this).load(imgPath2).placeholder(R.drawable.jiazaishibai_xh).into(contractShow2);
                                    }
                                });

                        // Bookmark state comes from the detail only when logged in; otherwise
                        // isCollect keeps its default false and the label keeps its layout
                        // default.
                        if (LoginManager.getInstance().isLogin()) {
                            isCollect = ContractDetailActivity.this.data.isFavorites();
                            if (!ContractDetailActivity.this.data.isFavorites()) {
                                Drawable d = getResources().
                                        getDrawable(R.drawable.app_contract_detail_collect_select);
                                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                contractCollect.setText("收藏");
                                contractCollect.setTextColor(getResources().getColor(R.color.collect_gray));
                                contractCollect.setCompoundDrawables(d, null, null, null);
                                isCollect = false;
                            } else {
                                Drawable d = getResources().
                                        getDrawable(R.drawable.app_contract_detail_collect_selected);
                                // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                contractCollect.setText("已收藏");
                                contractCollect.setTextColor(getResources().getColor(R.color.common_font_org));
                                contractCollect.setCompoundDrawables(d, null, null, null);
                                isCollect = true;
                            }
                        }
                        // The path request is chained here because it needs the folder id and name
                        // from the parsed detail.
                        getFilePath();
                    } else {
                        showToast(msg.getMsg());
                        cancelLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("合同文件错误");
                    contractDowloadBut.setClickable(false);
                    contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                    contractCollect.setClickable(false);
                }
            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast("合同文件错误");
                contractDowloadBut.setClickable(false);
                contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                contractCollect.setClickable(false);
            }
        });
    }

    /**
     * Resolves where the document lives and whether it is already downloaded, and sets the button
     * label to "查看" or "下载" accordingly.
     */
    private void getFilePath() {
        Map map = new HashMap();
        // The numeric folder id is sent as a string.
        map.put("id", data.getDocDirId() + "");
        HomeDao.getPath(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> msg) {
                cancelLoading();
                try {
                    JSONObject jb = new JSONObject(msg.getData());
                    boolean s = jb.optBoolean("s");
                    if (s) {
                        String d = jb.optString("d");
                        // The "d" field is itself a JSON string that holds the "path" value.
                        JSONObject jsonObject = new JSONObject(d);
                        dataPath = jsonObject.optString("path");
                        Log.i("test", "dataPath:" + dataPath);
                        // The extension is taken from the last dot onward, so "a/b/c.docx" gives
                        // ".docx"; a path with no dot makes substring(-1) throw, which lands in
                        // the catch below.
                        String type = dataPath.toString().substring(dataPath.toString().lastIndexOf("."));
                        // The local name is the contract name plus that extension, for example
                        // "合同" with ".docx" gives "合同.docx".
                        String fileName = data.getName() + type;
                        // A rejected name leaves welnotorPath unset and disables the button, so
                        // neither opening nor downloading can use it.
                        if (!isInDownloadDir(fileName)) {
                            showToast("文件错误，无法下载");
                            contractDowloadBut.setClickable(false);
                            contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                            return;
                        }
                        welnotorPath = dowloadDir + fileName;
                        Log.i("test", "welnotorPath:" + welnotorPath);
                        File file = new File(welnotorPath);
                        // Only the label changes here; the click handler reads it to decide
                        // between downloading and opening.
                        if (file.exists()) {
                            contractDowloadBut.setText("查看");
                        } else {
                            contractDowloadBut.setText("下载");
                        }
                    } else {
                        // A response with "s" false disables and greys out only the download
                        // button; the collect view stays active.
                        showToast("文件不存在，无法下载");
                        contractDowloadBut.setClickable(false);
                        contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("文件错误，无法下载");
                    contractDowloadBut.setClickable(false);
                    contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                    contractCollect.setClickable(false);
                }
            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast("文件错误，无法下载");
                contractDowloadBut.setClickable(false);
                contractDowloadBut.setBackgroundResource(R.drawable.bg_btn_gray);
                contractCollect.setClickable(false);
            }
        }, map);
    }

    /**
     * Removes the bookmark on the server and, on success, switches the collect view back to the
     * gray "收藏" look.
     */
    private void deleteFavorite() {
        showLoading();
        Map map = new HashMap();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("contractId", data.getId() + "");
        MyDao.deleteFavoriteContract(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> msg) {
                try {
                    JSONObject jb = new JSONObject(msg.getData());
                    String data = jb.optString("d");
                    boolean s = jb.optBoolean("s");
                    String m = "";
                    // The "m" message is optional; when it is absent or empty, nothing is shown
                    // for a refusal.
                    if (jb.has("m")) {
                        m = jb.optString("m");
                    }
                    if (s) {
                        showToast("您已取消收藏。");
                        Drawable d = getResources().
                                getDrawable(R.drawable.app_contract_detail_collect_select);
                        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        contractCollect.setText("收藏");
                        contractCollect.setTextColor(getResources().getColor(R.color.collect_gray));
                        contractCollect.setCompoundDrawables(d, null, null, null);
                        isCollect = false;
                    } else {
                        // A refused delete leaves the contract marked as bookmarked, so the next
                        // tap tries to delete again.
                        isCollect = true;
                        if (!TextUtils.isEmpty(m)) {
                            showToast(m);
                        }
                    }
                    cancelLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also runs after a JSONException, so the loading indicator is dismissed on
                // every parse outcome.
                cancelLoading();
            }

            @Override
            public void onError(Result<String> data) {
                showToast(data.getMsg());
                cancelLoading();
            }
        }, map);
    }

    /**
     * Adds the bookmark on the server and, on success, switches the collect view to the "已收藏"
     * look; it mirrors deleteFavorite.
     */
    private void addFavorite() {
        showLoading();
        Map map = new HashMap();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("contractId", data.getId() + "");
        MyDao.addFavoriteContract(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> msg) {
                try {
                    JSONObject jb = new JSONObject(msg.getData());
                    String data = jb.optString("d");
                    boolean s = jb.optBoolean("s");
                    String m = "";
                    if (jb.has("m")) {
                        m = jb.optString("m");
                    }
                    if (s) {
                        showToast("您已成功收藏。");
                        Drawable d = getResources().
                                getDrawable(R.drawable.app_contract_detail_collect_selected);
                        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        contractCollect.setText("已收藏");
                        contractCollect.setTextColor(getResources().getColor(R.color.common_font_org));
                        contractCollect.setCompoundDrawables(d, null, null, null);
                        isCollect = true;
                    } else {
                        // A refused add leaves the contract unbookmarked and shows the server
                        // message if there is one.
                        isCollect = false;
                        if (!TextUtils.isEmpty(m)) {
                            showToast(m);
                        }
                    }
                    cancelLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> data) {
                showToast(data.getMsg());
                cancelLoading();
            }
        }, map);
    }

    /**
     * Asks the server whether this user may download the contract; the pair of "s" and the code
     * "c" decides between downloading, paying or showing "m".
     */
    private void getContractType() {
        RequestParams p = new RequestParams();
        p.put("id", data.getId() + "");
        p.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        HomeDao.contractFreeDownload(p, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> msg) {
                cancelLoading();
                try {
                    JSONObject jb = new JSONObject(msg.getData());
                    boolean s = jb.optBoolean("s");
                    String type = jb.optString("c");
                    String info = jb.optString("m");
                    // optLong returns 0 when "d" is absent; the value is used only in the code "2"
                    // URL.
                    Long downLoadId = jb.optLong("d");
                    if (s) {
                        // Code "1" supplies a ready relative path in "value", which is joined to
                        // the contract domain.
                        if (TextUtils.equals(type, "1")) {
                            String value = jb.optString("value");
                            String path = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, value);
                            download(path);
                        } else if (TextUtils.equals(type, "2")) {
                            // Code "2" builds a download URL from the download id and the user's
                            // token.
                            String value = "/contract/downloadFile?downId=" + downLoadId + "&k=" + LoginManager.getInstance().getUserEntity().getToken();
                            String path = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, value);
                            download(path);
                        } else if (TextUtils.equals(type, "4")) {
                            showToast(info);
                        }
                    } else {
                        // Codes "3", "5" and "6" all open the same payment screen with the price
                        // and contract id under request code 1; any other refusal code shows "m".
                        if (TextUtils.equals(type, "3")) {
                            Intent intent = new Intent(ContractDetailActivity.this, PaymentContractActivity2.class);
                            intent.putExtra("money", dataMoney);
                            intent.putExtra("contractId", data.getId() + "");
                            startActivityForResult(intent, 1);
                        } else if (TextUtils.equals(type, "5")) {
                            Intent intent = new Intent(ContractDetailActivity.this, PaymentContractActivity2.class);
                            intent.putExtra("money", dataMoney);
                            intent.putExtra("contractId", data.getId() + "");
                            startActivityForResult(intent, 1);
                        } else if (TextUtils.equals(type, "6")) {
                            Intent intent = new Intent(ContractDetailActivity.this, PaymentContractActivity2.class);
                            intent.putExtra("money", dataMoney);
                            intent.putExtra("contractId", data.getId() + "");
                            startActivityForResult(intent, 1);
                        } else {
                            showToast(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> data) {
                // A failed entitlement request only dismisses the loading indicator, with no
                // message.
                cancelLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the payment screen under request code 1 is handled.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The "code" extra defaults to 0, so only an explicit 1 re-runs the entitlement check,
            // which can then start the download.
            int code = data.getIntExtra("code", 0);
            if (code == 1) {
                getContractType();
            }
        }
    }

    /**
     * Recomputes the extension and file name the same way as getFilePath, so the saved file
     * matches welnotorPath and the "查看" branch opens it.
     */
    private void download(final String path) {
        String type = dataPath.toString().substring(dataPath.toString().lastIndexOf("."));
        Log.i("test", "type:" + type);
        String fileName = data.getName() + type;
        Log.i("test", "fileName:" + fileName);
        // The same directory check as in getFilePath, so a rejected name never reaches
        // DownloadTask.
        if (!isInDownloadDir(fileName)) {
            showToast("下载失败");
            return;
        }

        // DownloadTask saves into dowloadDir under fileName, the same path as welnotorPath, and
        // reports back through the callback below.
        new DownloadTask(ContractDetailActivity.this, path, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                cancelLoading();
                showToast("下载成功");
                // Relabelling the button sends the next tap to the open branch instead of
                // downloading again.
                contractDowloadBut.setText("查看");
            }

            @Override
            public void onProgreeChanage(int progree) {
                // A progress of 0 or below shows a generic message, and each positive value
                // updates the percentage, for example "已下载：40%".
                if (progree > 0) {
                    showLoading("已下载：" + progree + "%");
                } else {
                    showLoading("下载中。。。");
                }
            }

            @Override
            public void onError(String error) {
                cancelLoading();
                showToast("下载失败，请检查设置权限是否开启");
            }
        }).start();
    }

    /**
     * Reports whether fileName, resolved against dowloadDir, stays inside that folder.
     */
    private boolean isInDownloadDir(String fileName) {
        try {
            // The trailing separator makes a sibling folder whose name merely starts with the same
            // text fail the prefix test.
            String base = new File(dowloadDir).getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." parts, so a name such as "../x.doc" resolves outside
            // the folder and returns false, while "a.doc" passes.
            return new File(dowloadDir, fileName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either canonical path cannot be resolved, the name is treated as outside the
            // folder.
            e.printStackTrace();
            return false;
        }
    }
}
