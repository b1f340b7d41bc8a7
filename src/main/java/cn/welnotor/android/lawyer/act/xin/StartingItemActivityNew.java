/*
 * Splash screen that shows a cached start picture, refreshes the start-page and advert data in the
 * background, and after one second opens either the advert screen or the main screen. getStartImg
 * shows the last start picture URL from preferences using Glide's cache only. It then fetches a
 * new URL and prefetches that image so a later launch can show it. updateAD saves the advert
 * config to preferences, where the timer reads it. A background thread preloads each advert image,
 * marks which ones loaded and saves the config again. updateHomeSkin and downloadZipAndParseSkin
 * fetch a skin zip, unpack it, parse lawyer.json into a HomeSkinEntity and announce the change
 * with a local broadcast.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.ad.ADActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.paser.ClassResultParse;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bean.AdBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.BannerHomeByBoss;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.ZipEntity;
import cn.welnotor.android.lawyer.util.DownloadUtil;
import cn.welnotor.android.lawyer.util.FileUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.Unzip;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.loopj.android.http.RequestParams;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class StartingItemActivityNew extends BaseActivity {

    private ImageView iv_start,iv_adpic,iv_adpic2,iv_logo;
    String startPic;
    private RelativeLayout rl_container;
    /**
     * Directory under the app's external files dir, built once when the activity object is
     * created.
     */
    String path = CustomApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/ADPicPath";
    String ADPath =  path + "/ADpic.jpg";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The status-bar colour call needs API 21, hence the Lollipop check. The flags give an
            // edge-to-edge layout with the navigation bar hidden in sticky immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setIsShowNewState(false);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
        setContentView(R.layout.activity_starting_item_2qi);
        iv_start = findViewById(R.id.iv_start);
        iv_adpic = findViewById(R.id.iv_adpic);
        iv_adpic2 = findViewById(R.id.ivC);
        iv_logo = findViewById(R.id.iv_logo);
        rl_container = findViewById(R.id.rl_container);
        getStartImg();
        updateAD();
        // One-shot one-second delay; the empty onTick matters only because the abstract method
        // must exist.
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reads whatever advert config preferences hold when the timer fires. If updateAD
                // has not returned yet, this can be the copy saved on an earlier launch.
                AdBean adBan = SharedPreferenceManager.getInstance().getADBan();
                if(adBan == null||adBan.getAdvertPage() == null||adBan.getAdvertPage().size()<=0){
                    startActivity(new Intent(StartingItemActivityNew.this, MainActivity.class));
                }else {
                    // The pages are copied into an ArrayList, which is the concrete type placed in
                    // the "list" extra for ADActivity.
                    ArrayList<AdBean.AdvertPage> list2 = new ArrayList<>();
                    for (AdBean.AdvertPage ap: adBan.getAdvertPage()) {
                        list2.add(ap);
                    }
                    if(list2.size()>0){
                        Intent intent = new Intent(StartingItemActivityNew.this, ADActivity.class);
                        intent.putExtra("list",list2);
                        startActivity(intent);
                    }else{
                        startActivity(new Intent(StartingItemActivityNew.this, MainActivity.class));
                    }
                }

                // The splash finishes in every branch, so pressing back from the next screen does
                // not return here.
                finish();
            }
        }.start();
    }

    /**
     * Uses two sources in turn: first an immediate display of the previously stored URL, then a
     * network refresh that only updates preferences and the image cache for later launches.
     */
    private void getStartImg() {
        startPic = SharedPreferenceManager.getInstance().getString("startPic");
        LDebug.o(this,"get start pic path = "+startPic);
        if (!TextUtils.isEmpty(startPic)) {
            // onlyRetrieveFromCache keeps this from going to the network. If the image was never
            // prefetched, the white placeholder stays.
            Glide.with(this)
                    .load(startPic)
                    .placeholder(new ColorDrawable(Color.WHITE))
                    .onlyRetrieveFromCache(true)
                    .into(iv_start);
        }
        HttpRetrofitHelper.getInstance()
                .getApiServes()
                .getStartPageFromBoss()
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getStartPageBanner", String.class, CacheStrategy.cacheAndRemote()))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io(), true)//下面在IO线程处理数据
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests an unbounded number of items, so every emission is delivered.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onNext(String response) {
                        LDebug.o(StartingItemActivityNew.this,"getStartImg.onNext = "+response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optBoolean("s")) {
                                if (!obj.isNull("d")) {
                                    BannerHomeByBoss entity = GsonUtil.fromJson(obj.optString("d"), BannerHomeByBoss.class);
                                    // The stored value is the static domain prefix plus the
                                    // returned picUrl. For example, a picUrl of "/a.jpg" becomes
                                    // BASE_DOMAIN_NAME_U_STATIC + "/a.jpg", which is the exact key
                                    // the next launch loads.
                                    SharedPreferenceManager.getInstance().putString("startPic", UrlConstant.BASE_DOMAIN_NAME_U_STATIC + entity.getPicUrl());
                                    // DiskCacheStrategy.ALL with a blocking get downloads the
                                    // image into Glide's disk cache. The bitmap itself is not
                                    // used; the point is that the next cache-only load at start-up
                                    // finds it.
                                    FutureTarget<Bitmap> futureTarget = GlideApp.with(CustomApplication.getAppContext())
                                            .asBitmap()
                                            .load(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + entity.getPicUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .submit();
                                    try {
                                        Bitmap bitmap = futureTarget.get();
                                    } catch (ExecutionException | InterruptedException exception) {
                                        exception.printStackTrace();
                                    }

                                    // Clearing the target releases the bitmap once it has been
                                    // cached.
                                    Glide.with(CustomApplication.getAppContext()).clear(futureTarget);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the user's token as "k" and receives an AdBean. onError does nothing, so the timer
     * falls back on the previously saved config.
     */
    private void updateAD(){
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        RequestParams rp = HttpHelper.getRequestParams(params);
        HttpRequestUtil.classRequest(UrlConstant.URL_AD, new UIHandler<AdBean>() {
            @Override
            public void onSuccess(Result<AdBean> rs) throws Exception {
                if (rs.getData() != null){
                    // Saved straight away so the one-second timer can see the fresh config even
                    // before images load.
                    SharedPreferenceManager.getInstance().saveADBean(rs.getData());
                    setLaunchIcon(rs.getData().getDesktopBanners());
                    if (rs.getData().getAdvertPage() != null) {
                        // A plain thread loads each advert image one by one with a blocking get,
                        // keeping the network work off the callback thread.
                        new Thread() {
                            @Override
                            public void run() {
                                for (AdBean.AdvertPage ap:rs.getData().getAdvertPage()) {
                                    FutureTarget<Bitmap> futureTarget = GlideApp.with(CustomApplication.getAppContext())
                                            .asBitmap()
                                            .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_BOSS_NO_VERSION, ap.getPicUrl()))
                                            .submit();
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = futureTarget.get();
                                    } catch (ExecutionException | InterruptedException exception) {
                                        exception.printStackTrace();
                                    }
                                    // Only pages whose bitmap actually loaded are flagged as
                                    // downloaded; failures leave the flag untouched.
                                    if (bitmap != null) {
                                        ap.setDownload(true);
                                    }
                                    Glide.with(CustomApplication.getAppContext()).clear(futureTarget);
                                }
                                // Second save, so the stored config now carries the download flags
                                // set in the loop.
                                SharedPreferenceManager.getInstance().saveADBean(rs.getData());
                            }
                        }.start();
                    }
                }
            }

            @Override
            public void onError(Result<AdBean> rs) {

            }
        }, rp, AdBean.class);
    }

    /**
     * Receives the desktop banner URL from updateAD; the body is empty, so the value has no effect
     * here.
     */
    public void setLaunchIcon(String url) {
    }

    /**
     * Requests the home-page skin descriptor. Every outcome except a new zip URL ends in an
     * immediate local broadcast, so listeners are told to refresh either way.
     */
    private void updateHomeSkin() {
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HOME_PAGE_BANNER, new UIHandler() {
            @Override
            public void onError(Result rs) {
                MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast();
            }

            @Override
            public void onSuccess(Result rs) throws Exception {
                ZipEntity zipEntity = GsonUtil.fromJson(rs.getData().toString(), ZipEntity.class);
                final String preZipUrl = SharedPreferenceManager.getInstance().getZipUrl();
                //删除原来的zip 更换为默认皮肤

                if (!zipEntity.status) {
                    SharedPreferenceManager.getInstance().putZipUrl("");
                    SharedPreferenceManager.getInstance().setHomeSkinEntity(null);
                    MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast();
                    return;
                }
                if (zipEntity.status) {
                    //判断更新后zip和原zip是否一致，若一致不作操作
                    if (TextUtils.equals(zipEntity.picUrl, preZipUrl) && SharedPreferenceManager.getInstance().getHomeSkinEntity() != null) {
                        MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast();
                        return;
                    }
                    // The new URL is recorded before the download, so it is stored even if the
                    // download later fails.
                    SharedPreferenceManager.getInstance().putZipUrl(zipEntity.picUrl);
                    downloadZipAndParseSkin(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_BOSS_NO_VERSION, zipEntity.picUrl));
                }
            }
        }, null);
    }

    /**
     * The save path is recorded and the download starts. On success the zip is unpacked into the
     * files dir and the skin is rebuilt from lawyer.json.
     */
    private void downloadZipAndParseSkin(String url) {
        String preZipPath = SharedPreferenceManager.getInstance().getZipPath();
        File preZpFile = new File(preZipPath);
        // Removes whatever is at the path recorded by the previous download before a new one is
        // recorded.
        if (preZpFile.exists()) {
            preZpFile.delete();
        }
        // The name is made unique with the current time in milliseconds. For example, "hunlaw_123"
        // gives the file "hunlaw_123.zip" and the recorded path filesDir + "/hunlaw_123".
        final String downloadZipFile = "hunlaw_" + System.currentTimeMillis();
        final String savePath = getFilesDir().getAbsolutePath() + "/" + downloadZipFile;
        SharedPreferenceManager.getInstance().putZipPath(savePath);
        DownloadUtil.get().download(url, getFilesDir().getAbsolutePath(), downloadZipFile + ".zip", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //解压
                try {
                    String folderName = Unzip.upZipFile(file, getFilesDir().getAbsolutePath(), true);
                    // lawyer.json is read from the folder named by Unzip's return value, inside
                    // the directory named after the download.
                    String listPath = getFilesDir().getAbsolutePath() + "/" + downloadZipFile + "/" + folderName;
                    log("downloading folder==" + listPath);
                    String data = FileUtil.getString(new File(listPath, "lawyer.json"));
                    log("" + data);
                    ClassResultParse<HomeSkinEntity> parse = new ClassResultParse<>(HomeSkinEntity.class);
                    Result<HomeSkinEntity> rs = new Result<>();
                    parse.parse(rs, data);
                    HomeSkinEntity homeSkinEntity = rs.getData();
                    homeSkinEntity.setFileRoot("file://" + listPath);
                    SharedPreferenceManager.getInstance().setHomeSkinEntity(homeSkinEntity);
                    // Listeners are notified only after the new skin entity has been stored. If
                    // parsing throws, no broadcast is sent from this path.
                    MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast();
                    log("downloading success==");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloading(int progress) {
                log("downloading ==" + progress);
            }

            // Failures are only logged. The zip URL stored earlier stays, but no new skin entity
            // is set.
            @Override
            public void onDownloadFailed(Exception e) {
                log("downloading err==" + e.getMessage());
            }
        });

    }
}
