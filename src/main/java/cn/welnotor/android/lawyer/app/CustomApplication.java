/*
 * Sets up the process-wide application object and the third-party SDKs it depends on. onCreate
 * stores the static instance and context, fixes the channel tag, then initializes the push factory
 * and pre-initializes analytics. Initialization of the remaining SDKs is left to initThirdSdk,
 * which callers invoke later; it relies on the static context from onCreate and on the push
 * factory already being initialized before registerPush asks it for the push service. initOthers
 * also probes device memory into isSmallMem and builds the shared RxCache and ImageLoader used
 * elsewhere through getInstance.
 */
package cn.welnotor.android.lawyer.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.oneservice.aliDown.DownloaderManager;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.utils.SharedPreferencesContext;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tusdk.pulse.filter.TuSDKFilter;
import com.umeng.commonsdk.UMConfigure;
import com.rennevan.applib.MainApp;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.diskconverter.GsonDiskConverter;

import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.lasque.tusdkpulse.core.TuSdk;

/**
 * Extends MultiDexApplication so multidex support is set up before onCreate runs.
 */
public class CustomApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application is
     * created.
     */
    private static CustomApplication mCustomApplication;
    /**
     * Heap limit in bytes; with a 256 MiB limit this is 268435456, and the cache size below
     * becomes a tenth of that, 26843545.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime()
            .maxMemory();
    private static int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 10;

    /**
     * Stays null until initOthers runs initRxCache.
     */
    public RxCache rxCache;
    /**
     * 是否是小内存手机
     */
    public boolean isSmallMem = true;
    /**
     * Static application context, set once in onCreate and read by most initializers here.
     */
    private static Context context;
    /**
     * Channel names; only CHANNEL_LLW is assigned to channelTag, which is then passed to the
     * analytics SDK.
     */
    public static String CHANNEL_HUAWEI = "huawei";//华为
    public static String CHANNEL_360 = "360market";//360
    public static String CHANNEL_LLW = "llw";//官网
    public static String CHANNEL_WDJ = "wdj";//豌豆荚
    public static String CHANNEL_QQ = "tencent";//应用宝
    public static String CHANNEL_XIAOMI = "xiaomi";//小米
    public String channelTag;
    public PushMsgExtraMap pushMsgExtraMap;

    private static MainActivity mainActivity;

    /**
     * Returns null until onCreate has run.
     */
    public static CustomApplication getInstance() {
        return mCustomApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before preInitThirdSdk, which passes this static context to the push and
        // analytics SDKs.
        context = getApplicationContext();
        mCustomApplication = CustomApplication.this;
        // Fixed to the official-site channel; changing it changes the channel reported to
        // analytics in both preInit and init.
        channelTag = CHANNEL_LLW;
        preInitThirdSdk();
    }

    public static String getCurProcessName(Context context) {
        return null;
    }

    /**
     * 预初始化第三方SDK
     */
    private void preInitThirdSdk() {
        // The push factory has to be initialized here, before registerPush later calls
        // getCloudPushService.
        initCloudChannel(context);
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channelTag);
    }

    /**
     * 初始化第三方SDK
     */
    public void initThirdSdk() {
        // The steps run in order; an Exception from any one skips every later step and is only
        // printed, so the remaining SDKs stay uninitialized.
        try {
            initOthers();
            registerPush(getApplicationContext());
            IMManager.getInstance().init(context);
            //在使用SDK各组件之前初始化context信息，传入ApplicationContext
            SDKInitializer.initialize(context);
            // Selects BD09LL coordinates for the Baidu map SDK; this must follow
            // SDKInitializer.initialize.
            SDKInitializer.setCoordType(CoordType.BD09LL);
            initLocationService(context);
            MobSDK.submitPolicyGrantResult(true, null);
            initQuPai();
            //友盟初始化
            UMConfigure.submitPolicyGrantResult(context, true);
            // Analytics init runs on a separate thread and is not awaited, so initThirdSdk may
            // return before it has finished.
            new Thread() {
                @Override
                public void run() {
                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channelTag, UMConfigure.DEVICE_TYPE_PHONE, null);
                }
            }.start();

            //初始化美颜
            TuSDKFilter.register();
            // Gives the beauty SDK this app's R class to look up its resources.
            TuSdk.setResourcePackageClazz(R.class);
            TuSdk.enableDebugLog(false);
            TuSdk.init(this.getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initOthers() {
        cn.welnotor.android.oneservice.utils.CrashHandler.getInstance().init(context);
        // Replaces RxJava's default handler for undeliverable errors with an empty consumer, so
        // those errors are dropped instead of reaching the default handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        // Sets isSmallMem before anything later in this method that might read it.
        getMem();
        initRxCache();
        // Called only for its side effect of creating the login singleton.
        LoginManager.getInstance();
        MainApp.init(context);
        initImageLoader();
        SharedPreferencesContext.init(context);
        DownloaderManager.getInstance().init(context);
    }

    public void initQuPai() {
        // Libraries load in this order; a missing library throws UnsatisfiedLinkError, which is an
        // Error, so the catch (Exception) in initThirdSdk does not stop it.
        System.loadLibrary("live-openh264");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
        // Two QupaiHttpFinal classes from different packages are each initialized separately.
        QupaiHttpFinal.getInstance()
                .initOkHttpFinal();
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance()
                .initOkHttpFinal();
    }

    /**
     * 初始化RxCache
     */
    private void initRxCache() {
//初始化
        rxCache = new RxCache.Builder()
                .appVersion(1)
                .diskDir(new File(getCacheDir().getPath() + File.separator + "data-cache"))
                .diskConverter(new GsonDiskConverter())
                .memoryMax(10 * 1024 * 1024)
                .setDebug(false)
                .build();
    }

    /**
     * 获取应用程序上下文
     * @return
     */
    public static Context getAppContext() {
        // Null until onCreate runs.
        return context;
    }


    /**
     * The context parameter is used only for the toasts; the API itself is created from the
     * application.
     */
    public boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isPaySupported = true;
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, "\u76ee\u524d\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u9700\u8981\u5b89\u88c5\u5fae\u4fe1\u624d\u80fd\u4f7f\u7528", Toast.LENGTH_SHORT).show();
            isPaySupported = false;
            return isPaySupported;
        } else if (msgApi.getWXAppSupportAPI() < 570425345) {
            Toast.makeText(context, "\u60a8\u5b89\u88c5\u7684\u5fae\u4fe1\u7248\u672c\u592a\u4f4e\uff0c\u4e0d\u652f\u6301\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u5b89\u88c5\u6216\u5347\u7ea7\u5fae\u4fe1\u7248\u672c", Toast.LENGTH_SHORT).show();
            isPaySupported = false;
            return isPaySupported;
        }
        return isPaySupported;
    }

    private void initImageLoader() {
        // Disk cache location for the image loader; the builder below caps memory at 10 MB, limits
        // disk to 20 MB and 200 files, and uses 30 s connect and read timeouts.
        File cacheDir = StorageUtils.getCacheDirectory(context);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3)
                // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY
                        - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10 * 1024 * 1024)
                // 10 Mb 内存缓存
                .diskCacheSize(20 * 1024 * 1024)
                // 20 Mb sd卡(本地)缓存
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                // 将保存的时候的URI名称用MD5加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(200)
                // 缓存的文件数量
                .diskCache(
                        new UnlimitedDiskCache(cacheDir))
                // 自定义缓存路径
                .defaultDisplayImageOptions(ImageUtil.getDefaultImageOptions()).imageDownloader(new BaseImageDownloader(this, 30000, 30000)).writeDebugLogs() // debug
                .build();
        // Must run before any ImageLoader display call, which is why initOthers calls it at
        // startup.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 根据手机内存做检测
     */
    public void getMem() {
        // Reads the first line of /proc/meminfo, normally "MemTotal: N kB", and keeps only the
        // digits, dots and commas. For example, "MemTotal: 3946128 kB" becomes "3946128", which is
        // above 3000000 kB, so isSmallMem becomes false. Any exception leaves isSmallMem at its
        // prior value, initially true.
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader);
            String str = localBufferedReader.readLine();
            // Dots and commas survive this filter, and a string containing either makes parseLong
            // throw; that exception is caught below and isSmallMem is left unchanged.
            str = str.replaceAll("[^0-9.,]+", "");
            if (!TextUtils.isEmpty(str)) {
                long initial_memory = Long.parseLong(str);
                if (initial_memory > 3000000) {
                    isSmallMem = false;
                    return;
                } else {
                    isSmallMem = true;
                    return;
                }
            }
            // Reached only when nothing numeric was left after filtering; the device is then
            // treated as small-memory.
            isSmallMem = true;
            return;
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
            return;
        } catch (IOException localIOException1) {
            localIOException1.printStackTrace();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        } finally {
            // Both readers are closed here on every path, including the early returns.
            if (localFileReader != null) {
                try {
                    localFileReader.close();
                } catch (IOException localIOException6) {
                    localIOException6.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException localIOException5) {
                    localIOException5.printStackTrace();
                }
            }
        }
    }

    public void initLocationService(Context context) {
    }

    //注册推送
    public void registerPush(Context context) {
        // The notification channel is created before push registration, so it exists before any
        // push can post to it.
        initNotificationChannel();
        try {
            final CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(context.getApplicationContext(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    // Both callbacks only log; registration failure is not retried or otherwise
                    // acted on.
                    LDebug.o(CustomApplication.this, "init ali push cloud channel success ; deviceId = " + pushService.getDeviceId());
                }

                @Override
                public void onFailed(String s, String s1) {
                    LDebug.o(CustomApplication.this, "init ali push cloud channel failed -- error code:" + s + " -- error Message:" + s1);

                }
            });
            pushService.setDebug(false);
            pushService.setLogLevel(0);
        } catch (Exception e) {
            // The vendor registrations below sit outside this try, so they still run when cloud
            // push registration throws.
            e.printStackTrace();
        }


        //小米厂商推送配置
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        //华为推送注册
        HuaWeiRegister.register(this);

        //oppo相关接入
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        //vivo相关接入
        VivoRegister.register(context);
    }

    /**
     * 推送初始化函数
     * @param applicationContext 应用程序上下文
     */
    private void initCloudChannel(Context applicationContext) {
        try {
            // Failure is only printed; registerPush then gets the push service from an
            // uninitialized factory.
            PushServiceFactory.init(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNotificationChannel() {
        try {
            //通知渠道在API 26及以上才可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Channel id "1" with high importance; notifications must use this id to land in
                // this channel, and the channel exists only on API 26 and above.
                NotificationChannel mNotificationChannel = new NotificationChannel("1", "\u597d\u5f8b\u5e08", NotificationManager.IMPORTANCE_HIGH);
                //用户可以看到的通知渠道的描述
                mNotificationChannel.setDescription("\u597d\u5f8b\u5e08");
                mNotificationManager.createNotificationChannel(mNotificationChannel);
                // Result is discarded, so disabled notifications are not detected or reported
                // here.
                mNotificationManager.areNotificationsEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
