/*
 * Fills a grid on a contract detail screen with one image cell for each string in the list,
 * followed by one footer cell that shows the page count and a download button. The caller passes
 * the document's details through getdoc. It asks HomeDao for the file's server path, builds the
 * local file name from that path, and sets the button label to 查看 if the file is already on disk
 * or to 立即下载 if it is not. A click on the button, or a call to downDoc, acts on that label. It
 * requests download rights through getContractType, which starts download, shows the server's
 * message or opens the payment screen; download saves the file with DownloadTask and switches the
 * label to 查看. Every click path casts the context to ActivityDataDetail, so the adapter must be
 * built with that activity.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.act.ImageViewPreview;
import cn.welnotor.android.lawyer.act.PaymentContractActivity2;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料库下方的gridview的adpter
 */
public class LawDataGridViewAdapter extends BaseAdapter {
    /**
     * Cast to ActivityDataDetail for toasts, loading messages and the login and payment screens,
     * so it must be that activity whenever those paths run.
     */
    private Context mcontext;
    /**
     * Relative image paths, each merged with the contract static domain; an empty list means the
     * grid shows nothing, not even the footer.
     */
    private List<String> list;
    private LayoutInflater inflater;

    /**
     * View types: A_TYPE for image cells at positions below list.size(), B_TYPE for the single
     * footer that follows them.
     */
    private final int A_TYPE = 0;
    private final int B_TYPE = 1;

    /**
     * Button label and the state the click handlers switch on: 查看 when the local file exists, 立即下载
     * when it does not, null when the lookup failed or has not answered yet.
     */
    private String strDownbutton;
    /**
     * Server path returned by the lookup; only its extension is used, to name the local file.
     */
    private String dataPath = null;
    /**
     * Full local path, dowloadDir + name + extension of dataPath, opened when the label is 查看.
     */
    private String welnotorPath = null;
    private String name;//名字
    /**
     * Sent as the id of the path lookup.
     */
    private long docdirId = 0;//docDirId files里面的
    /**
     * Sent as the id of the download-rights request and passed to the payment screen as
     * contractId.
     */
    private long id = 0;//契约库的id
    private int pageNum;//页数
    private double cost = 0;//消耗金币

    private String text;//标题
    private String image;//图片
    /**
     * Per-user folder, fixed when the adapter is built, from the name logged in at that moment.
     */
    private String dowloadDir = FileUtils.SDPATH + "dowload/" + LoginManager.getInstance().getCurrentName() + "/contract/";


    public LawDataGridViewAdapter(List<String> list, Context context) {
        this.mcontext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Runs before getdoc, so this first lookup uses docdirId 0 while name is still null.
        getFilePath();
    }

    /**
     * 界面给我的数据
     *
     * @param Name     名字
     * @param docdirId docDirId files里面的
     * @param id       契约库的id
     * @param Cost     消耗金币
     * @param PageNum  页数
     * @param Text     标题
     * @param Image    图片地址
     */
    public void getdoc(String Name, long docdirId, long id, double Cost, int PageNum, String Text, String Image) {
        this.name = Name;
        this.docdirId = docdirId;
        this.id = id;
        this.cost = Cost;
        this.pageNum = PageNum;
        this.text = Text;
        this.image = Image;
        // Looks up the path for the new docdirId; until it answers, strDownbutton keeps whatever
        // value it had before.
        getDownloadType();//在点击后获取一下
    }

    /**
     * 在点击后获取一下,有的话就显示设置按钮,应该是查看状态
     */
    private void getDownloadType() {


        Map<String, String> params = new HashMap<>();
        params.put("id", docdirId + "");//docdirId files里面的
        // Same request as getFilePath. Both write dataPath, welnotorPath and strDownbutton;
        // getFilePath ignores its response once docdirId has changed, so this one sets the state.
        HomeDao.getPath(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {

                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean isSuccess = obj.optBoolean("s");
                    if (isSuccess) {
                        String data = obj.optString("d");
                        JSONObject dataobj = new JSONObject(data);//data 里面套了data
                        dataPath = dataobj.optString("path");
                        Log.i("test", "dataPath:" + dataPath);

                        // Example: a path ending in /contract.docx gives type .docx. A path with
                        // no dot makes lastIndexOf return -1, so substring throws and the catch
                        // below sets the label to null.
                        String type = dataPath.toString().substring(dataPath.toString().lastIndexOf("."));
                        welnotorPath = dowloadDir + name + type;
                        Log.i("test", "welnotorPath:" + welnotorPath);

                        if (welnotorPath != null) {

                            File file_download = new File(welnotorPath);
                            if (file_download.exists()) {
                                strDownbutton = "查看";
                            } else {
                                strDownbutton = "立即下载";
                            }
                        } else
                            strDownbutton = null;
                    } else {
                        strDownbutton = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    strDownbutton = null;
                }
                // Redraws so the footer picks up the new label, which is read only in getView and
                // in the click handlers.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Result<String> result) {
                strDownbutton = null;
                notifyDataSetChanged();
            }
        }, params);
    }

    @Override
    public int getCount() {
        // One extra slot for the footer: for example, 3 images give 4 cells at positions 0 to 3,
        // with 3 as the footer; no images give 0 cells.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < list.size()) {
            return A_TYPE;
        } else {
            return B_TYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;

        // Two types when the footer exists, otherwise one; with an empty list getCount is 0, so no
        // view is requested.
        count = list.size() > 0 ? 2 : 1;

        return count;
    }

    @Override
    public String getItem(int position) {
        // Valid only for image positions; the footer index equals list.size() and has no entry.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mholder = new ViewHolder();
        int type = getItemViewType(position);


        switch (type) {
            case A_TYPE:

                // Position 0 is always inflated fresh instead of reusing convertView; other image
                // cells reuse it and take the holder from its tag.
                if (convertView == null || position == 0) {
                    convertView = inflater.inflate(R.layout.lawdataimageitem, null);
                    mholder.imageView = (ImageView) convertView.findViewById(R.id.lawdataimageview);
                    convertView.setTag(mholder);
                } else {
                    mholder = (ViewHolder) convertView.getTag();

                }
                // Loads the merged URL into the holder's ImageView, showing the placeholder
                // drawable until the image arrives.
                GlideApp.
                        with(mcontext).
                        // 图片
                        				load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, getItem(position))).
                        // 加载中图片
                        				placeholder(R.drawable.jiazaishibai_xh).
                        // 把图片加载到
                        				into(mholder.imageView);

                // Opens the preview screen with the same full URL under the imgPath extra.
                mholder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, ImageViewPreview.class);
                        String imagePath = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, getItem(position));
                        intent.putExtra("imgPath", imagePath);
                        mcontext.startActivity(intent);
                    }
                });
                break;
            case B_TYPE:
                // The footer is inflated anew on every call, so no holder is kept for it.
                convertView = inflater.inflate(R.layout.lawdatagridviewitem, null);

                final Button downbutton = (Button) convertView.findViewById(R.id.btn_download_now);

                TextView pageCount = (TextView) convertView.findViewById(R.id.tvPageCount);
                pageCount.setText("共" + pageNum + "页");
                // With a null label, the button keeps the text from the layout.
                if (strDownbutton != null) {
                    downbutton.setText(strDownbutton);
                }
                downbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            // TextUtils.equals accepts a null label, which falls through to the
                            // last branch.
                            if (TextUtils.equals(strDownbutton, "立即下载")) {
                                getContractType(text, image);
                            } else if (TextUtils.equals(strDownbutton, "查看")) {
                                try {
                                    IntentUtil.startFileUtil(((ActivityDataDetail) mcontext), welnotorPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ((ActivityDataDetail) mcontext).showToast("您没有适合的软件打开，请下载doc阅读器");
                                }
                            } else {
                                // Unknown state: the button turns grey and unclickable until a
                                // later redraw inflates a new one.
                                downbutton.setClickable(false);
                                downbutton.setBackgroundResource(R.drawable.bg_btn_gray);
                            }

                        } else {
                            // When the user is not logged in, any click goes to the login screen
                            // first, whatever the label.
                            IntentUtil.startLoginActivity((ActivityDataDetail) mcontext);
                        }

                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Same dispatch as the footer button, for callers outside the grid; it stores text and image
     * first and does nothing when the label is null.
     */
    public void downDoc(String text, String image) {
        this.text = text;
        this.image = image;

        if (LoginManager.getInstance().isLogin()) {
            if (TextUtils.equals(strDownbutton, "立即下载")) {
                getContractType(text, image);
            } else if (TextUtils.equals(strDownbutton, "查看")) {
                try {
                    IntentUtil.startFileUtil(((ActivityDataDetail) mcontext), welnotorPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ActivityDataDetail) mcontext).showToast("您没有适合的软件打开，请下载doc阅读器");
                }
            }

        } else {
            IntentUtil.startLoginActivity((ActivityDataDetail) mcontext);
        }


    }


    /**
     * 获取路径
     */
    private void getFilePath() {

        Map<String, String> params = new HashMap<>();
        params.put("id", docdirId + "");//docdirId files里面的
        // Captured at call time, so the handlers can compare it with the field and drop an answer
        // for an older id.
        final long requestDocdirId = docdirId;
        HomeDao.getPath(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                if (requestDocdirId != docdirId) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean isSuccess = obj.optBoolean("s");
                    if (isSuccess) {
                        String data = obj.optString("d");
                        JSONObject dataobj = new JSONObject(data);//data 里面套了data
                        dataPath = dataobj.optString("path");
                        Log.i("test", "dataPath:" + dataPath);

                        String type = dataPath.toString().substring(dataPath.toString().lastIndexOf("."));
                        welnotorPath = dowloadDir + name + type;
                        Log.i("test", "welnotorPath:" + welnotorPath);

                        File file_download = new File(welnotorPath);
                        if (file_download.exists()) {
                            strDownbutton = "查看";
                        } else {
                            strDownbutton = "立即下载";
                        }
                    } else {
                        strDownbutton = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    strDownbutton = null;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onError(Result<String> result) {
                if (requestDocdirId != docdirId) {
                    return;
                }
                strDownbutton = null;
                notifyDataSetChanged();
            }
        }, params);
    }

    /**
     * Asks the server whether the user may download contract id. The reply field c selects the
     * action and m holds the text shown to the user; Text and Image are only forwarded to the
     * payment screen.
     */
    public void getContractType(final String Text, final String Image) {


        RequestParams params = new RequestParams();
        params.put("id", id + "");
        // k carries the login token, so this needs a logged-in user; both callers in this file
        // check isLogin first.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());

        HomeDao.contractFreeDownload(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean isSuccess = obj.optBoolean("s");
                    String c = obj.optString("c");
                    String m = obj.optString("m");
                    // optLong yields 0 when d is missing.
                    Long downId = obj.optLong("d");
                    if (isSuccess) {
                        // c of 1: the reply's value is a relative download URL.
                        if (TextUtils.equals(c, "1")) {
                            String urlData = obj.optString("value");

                            String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, urlData);

                            download(url);

                        } else if (TextUtils.equals(c, "2")) {

                            // c of 2: the file is fetched by download id; for example, d of 42
                            // gives /contract/downloadFile?downId=42&k= followed by the token,
                            // joined to the contract domain.
                            String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, "/contract/downloadFile?downId=" + downId + "&k=" + LoginManager.getInstance().getUserEntity().getToken());
                            download(url);

                        } else if (TextUtils.equals(c, "4")) {
                            ((ActivityDataDetail) mcontext).showToast(m);
                        }

                    } else {
                        // A refusal with c of 3, 5 or 6 opens the payment screen with cost as
                        // money and request code 1; any other refusal only shows m.
                        if (TextUtils.equals(c, "3")) {
                            Intent intent2 = new Intent(mcontext, PaymentContractActivity2.class);
                            intent2.putExtra("money", cost + "");
                            intent2.putExtra("contractId", id + "");
                            intent2.putExtra("text", Text);
                            intent2.putExtra("image", Image);
                            ((ActivityDataDetail) mcontext).startActivityForResult(intent2, 1);
                        } else if (TextUtils.equals(c, "5")) {
                            Intent intent2 = new Intent(mcontext, PaymentContractActivity2.class);
                            intent2.putExtra("money", cost + "");
                            intent2.putExtra("contractId", id + "");
                            intent2.putExtra("text", Text);
                            intent2.putExtra("image", Image);
                            ((ActivityDataDetail) mcontext).startActivityForResult(intent2, 1);

                        } else if (TextUtils.equals(c, "6")) {
                            Intent intent2 = new Intent(mcontext, PaymentContractActivity2.class);
                            intent2.putExtra("money", cost + "");
                            intent2.putExtra("contractId", id + "");
                            intent2.putExtra("text", Text);
                            intent2.putExtra("image", Image);
                            ((ActivityDataDetail) mcontext).startActivityForResult(intent2, 1);
                        } else {
                            ((ActivityDataDetail) mcontext).showToast(m);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Only hides the loading message; no text is shown and the label stays as it was.
            @Override
            public void onError(Result<String> result) {
                ((ActivityDataDetail) mcontext).cancelLoading();
            }
        });
    }

    /**
     * 真正下载
     *
     * @param url
     */
    private void download(String url) {
        // the query string carries the user token, so it is left out of the log
        Log.i("test", "path:" + (url != null && url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url));
        // Taken from dataPath as in the lookups, so download needs a lookup that has already
        // succeeded.
        String type = dataPath.toString().substring(dataPath.toString().lastIndexOf("."));
        Log.i("test", "type:" + type);
        // Built the same way as welnotorPath in the lookups; keep the two in step or 查看 will open a
        // path that was never written.
        String fileName = name + type;
        Log.i("test", "fileName:" + fileName);
        // DownloadTask writes into dowloadDir under fileName and reports back through these
        // callbacks.
        DownloadTask dTask = new DownloadTask(mcontext, url, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                ((ActivityDataDetail) mcontext).cancelLoading();
                ((ActivityDataDetail) mcontext).showToast("下载成功");
                // Switching to 查看 makes the next click open welnotorPath instead of downloading
                // again.
                strDownbutton = "查看";
                notifyDataSetChanged();
            }

            @Override
            public void onProgreeChanage(int progress) {
                // Progress of 0 or less shows a generic message; anything above 0 shows the
                // percentage.
                if (progress > 0)
                    ((ActivityDataDetail) mcontext).showLoading("已下载：" + progress + "%");
                else
                    ((ActivityDataDetail) mcontext).showLoading("下载中。。。");
            }

            @Override
            public void onError(String errorStr) {
                ((ActivityDataDetail) mcontext).cancelLoading();
                ((ActivityDataDetail) mcontext).showToast("下载失败，请检查设置权限是否开启");
            }
        });
        dTask.start();


    }

    /**
     * Holds an image cell's ImageView and is stored as the cell's tag so it can be reused.
     */
    class ViewHolder {
        ImageView imageView;

    }
}
