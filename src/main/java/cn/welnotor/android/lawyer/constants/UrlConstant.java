/*
 * Builds and holds the server endpoint addresses the app calls. Most addresses join urlPrefix, a
 * host, and for versioned services an '/apis' + pathVersion + '/<service>/' + versionNum base,
 * then a request path. Java runs static initializers in textual order, so each group is set in
 * turn: the version and prefix fields, the base domains, the static block's environment-dependent
 * fields, then the long run of fixed constants. All of this happens once when the class loads.
 * Reassigning a base field later changes only what getMergedURL produces, which picks a base by
 * looking for substrings in a relative path.
 */
package cn.welnotor.android.lawyer.constants;

import android.text.TextUtils;

/**
 * Declares only static members and no constructor, so every field is read as UrlConstant.X.
 * Declaration order is part of how it works. A field may build only on fields declared above it.
 * Referring by simple name to one declared below is rejected by the compiler as an illegal forward
 * reference.
 */
public class UrlConstant {

    /**
     * 环境：开发、测试、预上线、上线
     */
    public static final int DEV = 0;
    /**
     * TEST appears among the codes that getMergedURL accepts, but the static block has no case for
     * it. With LINE_TYPE set to TEST, all fifteen fields that block assigns would stay null.
     */
    public static final int TEST = 1;
    /**
     * PRE_ONLINE's branch in the static block differs from DEV and ONLINE in just four
     * assignments. Those four use a '/dyn2' segment where the others use '/dyn'.
     */
    public static final int PRE_ONLINE = 2;
    /**
     * LINE_TYPE is initialized to ONLINE, so ONLINE's branch is the one that runs at class load.
     * These int codes are compile-time constants, so Java copies them into any class that reads
     * them.
     */
    public static final int ONLINE = 3;

    /**
     * These top constants are host-less paths with no leading slash. As static final String
     * literals they are compile-time constants, inlined into reading classes, so changing one
     * means rebuilding its callers. Trace with getMergedURL and an empty prefix:
     * 'lawyerArticle/list' becomes '/lawyerArticle/list'. That matches none of the six probe
     * substrings, so it comes back still relative.
     */
    public static final String URL_ALONE_ARTICLE_LIST = "lawyerArticle/list";
    public static final String URL_AUDIO_OUTS = "";
    /**
     * Passed to getMergedURL with an empty prefix, '/feedback/createFeedbackNew' contains none of
     * the probe substrings. It gets no host. It becomes a full address only when a non-empty
     * prefix is supplied.
     */
    public static final String URL_FEED_BACK_CREATE_NEW2 = "feedback/createFeedbackNew";
    /**
     * Like the line above, '/feedback/getFeedBackDetails' matches no probe in getMergedURL. It
     * needs an explicit prefix to gain a host.
     */
    public static final String URL_FEED_BACK_GET_DETAIL2 = "feedback/getFeedBackDetails";
    /**
     * '/lawyerArticle/indexList' contains no '/u', '/api' or other probe substring. getMergedURL
     * with an empty prefix returns it relative.
     */
    public static final String URL_HOME_PAGE_ARTICLE_LIST = "lawyerArticle/indexList";
    /**
     * '/bannerImg/getLawyerBannerImg' matches no probe either. It resolves only through a
     * caller-supplied prefix.
     */
    public static final String URL_HOME_PAGE_BANNER_FROM_BOSS = "bannerImg/getLawyerBannerImg";
    /**
     * Neither this '/searchLawyer/indexListByCity' path nor the rank-list path below contains a
     * probe substring. getMergedURL leaves both without a host unless given a prefix.
     */
    public static final String URL_HOME_PAGE_LAWYER_LIST = "searchLawyer/indexListByCity";
    public static final String URL_LAWYER_RANK_LIST = "searchLawyer/indexListByRank";
    /**
     * This shows that the '/u' probe matches anywhere. After getMergedURL adds the slash,
     * '/upload/uploadFilesForiOS' contains '/u' at its start, so it is joined to
     * BASE_DOMAIN_NAME_U. The result ends in '/apis/1.2.9/u//upload/uploadFilesForiOS'. The double
     * slash comes from the base's trailing '/' plus the added leading one.
     */
    public static final String URL_UPLOAD_FILES_API_IOS2 = "upload/uploadFilesForiOS";
    /**
     * '/userVIP/getMyVIPInfoNew' contains '/u' through '/userVIP'. getMergedURL with an empty
     * prefix sends it to BASE_DOMAIN_NAME_U rather than to the api base.
     */
    public static final String URL_VIP_PERSONAL_NEW = "userVIP/getMyVIPInfoNew";
    /**
     * Each 'popularize/...' path here and on the following lines contains none of getMergedURL's
     * probe substrings. So each resolves to a host only via an explicit prefix.
     */
    public static final String URL_VIP_PROMOTION_BIND_SHOP_MANAGE_NUM = "popularize/bindShopManageNumber";
    public static final String URL_VIP_PROMOTION_GET_MATERAILS_LIST = "popularize/getPromoterItems";
    public static final String URL_VIP_PROMOTION_GET_REWARD_LIST = "popularize/getRewardList";
    public static final String URL_VIP_PROMOTION_PROMOTERS_INFO = "popularize/getPromoterInfo";
    public static final String URL_VIP_PROMOTION_PROMOTERS_MATERIALS_APPLY = "popularize/promoteItemsRequest";
    /**
     * The one top constant that starts with 'api/'. getMergedURL turns it into
     * '/api/ConductType/list', which misses '/dyn2', '/dyn', '/cms' and '/u' and then matches
     * '/api'. The result is BASE_DOMAIN_NAME_API followed by it:
     * '.../apis/1.2.9/api//api/ConductType/list'.
     */
    public static final String URL_VIP_PROMOTION_PROMOTERS_MATERIALS_TYPE = "api/ConductType/list";
    /**
     * '/popularize/applySeniorPromoter' matches no probe, like the other popularize paths above.
     */
    public static final String URL_VIP_PROMOTION_PROMOTERS_SENIOR_APPLY = "popularize/applySeniorPromoter";

    /**
     * Public and non-final, but read only once, when pathVersion is initialized just below.
     * Assigning a new value at runtime leaves pathVersion, every versioned base and every finished
     * URL unchanged.
     */
    public static String headerVersion = "1.2.9";
    private static String versionCode = "4892";
    /**
     * Appended after the service segment of most versioned bases and after the crf host. With this
     * value, each such base ends in its service name followed by '/'; for example,
     * BASE_DOMAIN_NAME_API ends '/apis/1.2.9/api/'. Paths appended with a leading '/' therefore
     * show '//'.
     */
    private static String versionNum = "";
    /**
     * Evaluates to '/1.2.9' from headerVersion. It must stay below headerVersion: the reverse
     * order would be an illegal forward reference and fail to compile.
     */
    private static String pathVersion = "/" + headerVersion;

    /**
     * The scheme shared by every base and by the few constants that name their host inline. It is
     * copied into each string during class initialization, so reassigning it later alters none of
     * them.
     */
    public static String urlPrefix = "https://";

    /**
     * Private, and assigned only here in the shown code. It chooses the static block's branch and
     * is checked at the top of getMergedURL. Switching environment therefore means editing this
     * initializer before the class loads.
     */
    private static int LINE_TYPE = ONLINE;

    /**
     * Built from the same parts as BASE_DOMAIN_NAME_FIN, so the two strings are equal and end in
     * '/fin/'. A '/dyn' constant such as URL_SAVE_COIN becomes
     * '.../apis/1.2.9/fin//dyn/app/saveOrder/rechargeCoin'. getMergedURL also prepends this base
     * to relative paths containing '/dyn' but not '/dyn2'.
     */
    public static String BASE_DOMAIN_NAME2 = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/fin/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_DYN2: host only, no path, no trailing slash. getMergedURL uses it for
     * relative paths containing '/cms' that matched neither '/dyn2' nor '/dyn' first.
     */
    public static String BASE_DOMAIN_NAME3 = urlPrefix + "6.counsel-net.example";
    /**
     * The static block appends '/dyn/...' or '/dyn2/...' paths to this host-only base.
     * getMergedURL chooses it for any relative path containing '/dyn2', since that probe runs
     * first.
     */
    public static String BASE_DOMAIN_DYN2 = urlPrefix + "6.counsel-net.example";
    public static String BASE_DOMAIN_NAME_DEV = urlPrefix + "www.counsel-app.example/";
    /**
     * Has no trailing slash, which is why URL_BBS and URL_BBS_DETAIL each add their own '/' before
     * 'forum.php'.
     */
    public static String BASE_DOMAIN_NAME_BBS = urlPrefix + "bbs.counsel-app.example";

    /**
     * The versioned '/api/' base behind the search, favorites, mail, IM, video and live constants,
     * and getMergedURL's '/api' case. Its trailing '/' meets paths that start with '/'. So
     * URL_SEARCH_LAWYER reads '.../apis/1.2.9/api//searchLawyer/searchLawyer'.
     */
    public static String BASE_DOMAIN_NAME_API = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/api/" + versionNum;
    /**
     * An unversioned host ending in '/'. It is the same string as IMAGE_URL_API and carries none
     * of the '/apis' path that BASE_DOMAIN_NAME_API has.
     */
    public static String BASE_DOMAIN_NAME_API_STATIC = urlPrefix + "api.counsel-app.example/";
    /**
     * The versioned '/u/' base for login, registration, password, QR-code and avatar constants.
     * getMergedURL sends a relative path here whenever it contains '/u' anywhere and no earlier
     * probe matched, which includes '/user...' and '/upload...' paths.
     */
    public static String BASE_DOMAIN_NAME_U = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/u/" + versionNum;
    /**
     * The same string as URL_WOZHICHI_TUPIAN and URL_LIVE_HEAD. BASE_DOMAIN_NAME_U_STATIC is this
     * host without the trailing slash.
     */
    public static String IMAGE_URL = urlPrefix + "u.counsel-app.example/"; // 图片路径
    /**
     * Identical to BASE_DOMAIN_NAME_API_STATIC: the unversioned api host with a trailing slash.
     */
    public static String IMAGE_URL_API = urlPrefix + "api.counsel-app.example/"; // 图片路径
    public static String BASE_DOMAIN_NAME_U_STATIC = urlPrefix + "u.counsel-app.example";
    /**
     * The versioned '/cmt/' base for the URL_COMMENT_* constants. These read
     * '.../cmt//newsComment/...' because of the trailing slash.
     */
    public static String BASE_DOMAIN_NAME_CMT = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/cmt/" + versionNum;
    /**
     * Host plus '/cms', with no version and no trailing slash. The '_service/...js' constants and
     * URL_GAIN_COLLECT_ARTICLE_DETAIL get a single slash from it. getMergedURL's '/cms' case does
     * not use it; it uses BASE_DOMAIN_NAME3.
     */
    public static String BASE_DOMAIN_NAME_NEWS = urlPrefix + "news.counsel-app.example/cms";
    public static String BASE_DOMAIN_NAME_NEWS_STATIC = urlPrefix + "news.counsel-app.example/";
    /**
     * Built from the same parts as BASE_DOMAIN_ZHUANTI, so the two are equal strings under the
     * '/zt/' service. URL_LLIFE_TOP_SOLF and URL_LLIFE_COM are built on this name.
     */
    public static String BASE_DOMAIN_NAME_NEWS_VERSION = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/zt/" + versionNum;
    /**
     * The crf host, ending in '/' followed directly by versionNum with no service path. Every crf
     * address the static block builds on it therefore contains '//crf...'.
     */
    public static String BASE_DOMAIN_NAME_CRF = urlPrefix + "crf.counsel-app.example/" + versionNum;
    /**
     * The versioned '/notify/' base for the push-setting constants. BASE_DOMAIN_NAME_NOTIFY below
     * reaches the same service but has no trailing slash and no versionNum.
     */
    public static String BASE_DOMAIN_NAME_MSG = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/notify/" + versionNum;
    /**
     * The versioned '/pay/' base. Several constants append the same '/pay/payJson' path to it, so
     * URL_GAIN_ZFB_PAY, URL_UPMP_TN_PAY, URL_ALIPAY_HUNTLAWCOIN, URL_UNION_PAY_HUNTLAWCOIN and
     * URL_GET_NongHang_PAY are equal strings.
     */
    public static String BASE_DOMAIN_NAME_PAY = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/pay/" + versionNum;
    /**
     * The versioned '/consult/' base for the consultation and audio-upload constants. Paths
     * starting with '/' get a double slash after it.
     */
    public static String BASE_DOMAIN_NAME_CONSULT = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/consult/" + versionNum;
    public static String BASE_DOMAIN_NAME_CONSULT_AUDIO = "";
    /**
     * The versioned '/contract/' base. Constants whose paths begin with '/contract' repeat the
     * service name, e.g. '.../contract//contract/get'.
     */
    public static String BASE_DOMAIN_NAME_CONTRACT = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/contract/" + versionNum;
    public static String BASE_DOMAIN_NAME_CONTRACT_STATIC = urlPrefix + "contract.counsel-app.example/";
    /**
     * BASE_DOMAIN_LIGHTING_OEDER, BASE_DOMAIN_ONESERVICE_OEDER and BASE_DOMAIN_MESSAGE_OEDER are
     * built from exactly these parts. So constants on any of the four names point into the same
     * '/order/' service path.
     */
    public static String BASE_DOMAIN_NAME_ORDER = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/order/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_NAME2. The wallet, payment-account and withdrawal constants use this
     * name, while the '/dyn' ones use BASE_DOMAIN_NAME2.
     */
    public static String BASE_DOMAIN_NAME_FIN = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/fin/" + versionNum;
    /**
     * The versioned '/boss/' base. URL_UPLOADFILES_LOG appends '/admin/appVersion/uploadLogFiles'
     * to it.
     */
    public static String BASE_DOMAIN_NAME_BOSS = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/boss/" + versionNum;
    public static String BASE_DOMAIN_NAME_BOSS_NO_VERSION = urlPrefix + "boss.counsel-app.example/";
    /**
     * Ends with '/'. So the '/appWebView/...', '/img/...' and '/user/calculator/...' constants
     * built on it contain a double slash after the host. BASE_DOMAIN_NAME_M below is the same host
     * without the slash.
     */
    public static String BASE_DOMAIN_NAME_MAPP = urlPrefix + "m.counsel-app.example/";
    public static String BASE_DOMAIN_NAME_M = urlPrefix + "m.counsel-app.example";
    /**
     * These three are complete fixed addresses on a separate storage host. They use neither
     * pathVersion nor versionNum, so bumping headerVersion leaves them unchanged.
     */
    public static String URL_APP_VERSION = urlPrefix + "apk.counsel-storage.example/lawyer/version.json";
    public static String URL_APP_RN_VERSION = urlPrefix + "reactnative.counsel-storage.example/rn_version.json";
    public static String URL_APP_RN_BUNDLE = urlPrefix + "reactnative.counsel-storage.example/index.android.bundle";
    /**
     * Equal to BASE_DOMAIN_NAME_NEWS_VERSION. The '/zt/' constants such as URL_GET_FIRST_LIST are
     * built on it. getMergedURL's '/zt' case uses the unversioned BASE_DOMAIN_ZHUANTI_NO_CODE
     * instead.
     */
    public static String BASE_DOMAIN_ZHUANTI = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/zt/" + versionNum;
    /**
     * Unversioned and ending in '/'. getMergedURL first gives a relative path a leading '/', so
     * its '/zt' case yields a double slash: 'zt/a' becomes this host plus '//zt/a'.
     */
    public static String BASE_DOMAIN_ZHUANTI_NO_CODE = urlPrefix + "zt.counsel-app.example/";
    /**
     * Unlike its neighbours it omits versionNum and ends at '/contract' without a slash. So
     * URL_BIG_DATA reads '.../contract/bigData/newData' and URL_HOME_BIG_DATA reads
     * '.../contract/contract/listAllNew', both with single slashes.
     */
    public static String BASE_DOMAIN_BIG_DATA = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/contract/";
    /**
     * The base for the URL_..._LIGHTING_... and audio-upload order constants. Its string equals
     * BASE_DOMAIN_NAME_ORDER.
     */
    public static String BASE_DOMAIN_LIGHTING_OEDER = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/order/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_NAME_API. The duty-status and one-to-one-talk constants are built on
     * this name.
     */
    public static String BASE_DOMAIN_LIGHTING_API = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/api/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_NAME_ORDER. The '/oss', '/talking' and service-order constants are
     * built on this name.
     */
    public static String BASE_DOMAIN_ONESERVICE_OEDER = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/order/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_NAME_API. URL_SET_ONESERVICE_DUTY and URL_SET_ONESERVICE_CHANGE append
     * their '/lawyer/...' paths here.
     */
    public static String BASE_DOMAIN_ONESERVICE_API = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/api/" + versionNum;
    /**
     * Equal to BASE_DOMAIN_NAME_ORDER. URL_NewOrderNotice is built on it.
     */
    public static String BASE_DOMAIN_MESSAGE_OEDER = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/order/" + versionNum;
    public static String BASE_DOMAIN_NAME_FILE = urlPrefix + "file.counsel-app.example/";
    /**
     * Has no trailing slash and no versionNum. So URL_DOCUMENT_BYID reads
     * '.../apis/1.2.9/wenku/wenku/selectCommonDocument' with single slashes and the service name
     * twice.
     */
    public static String BASE_DOMAIN_NAME_WENKU = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/wenku";
    /**
     * Has no trailing slash or versionNum, unlike BASE_DOMAIN_NAME_MSG. So
     * URL_SEND_SMS_FOR_INVITE_CODE gets '/notify/notice/...' with one slash.
     */
    public static String BASE_DOMAIN_NAME_NOTIFY = urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/notify";

    /**
     * 我支持的 图片地址
     */
    public static String URL_WOZHICHI_TUPIAN = urlPrefix + "u.counsel-app.example/";

    /**
     * 直播头像地址
     */
    public static String URL_LIVE_HEAD = urlPrefix + "u.counsel-app.example/";


    /**
     * 大数据
     */
    public static String URL_BIG_DATA;

    /**
     * 文章收藏 补充详情
     */
    public static String URL_GAIN_COLLECT_ARTICLE_DETAIL;

    /**
     * crf项目列表
     */
    public static String URL_GET_ALLTHECHIPS;

    /**
     * crf项目详情
     */
    public static String URL_GET_ALLTHECHIPSDETAIL;

    /**
     * 查询项目评论列表
     */
    public static String URL_GET_COMMENTLIST;

    /**
     * 用户提交评论
     */
    public static String URL_SAVA_COMMENT;

    /**
     * 查询项目进展
     */
    public static String URL_SHOW_PROCESS_OF_PROJECT;

    /**
     * 点赞项目
     */
    public static String URL_UPDATEPRAISEOFCRFPROJECT;

    /**
     * 我发起的众筹项目
     */
    public static String URL_WOFAQI_ZHONGCHOU;

    /**
     * 我支持的众筹项目
     */
    public static String URL_WOZHICHI_ZHONGCHOU;

    /**
     * 查看支持者
     */
    public static String URL_SHOW_CRFSUPPORTERSBYPROID;

    /**
     * 文章点赞数量
     */
    public static String URL_GETARTICLEPRAISES;

    /**
     * 支持项目
     */
    public static String URL_CRF_SUPPORT;

    /**
     * 微信支付
     */
    public static String URL_GET_WX_PAY_INFO_OF_ZHONGCHOU;

    /**
     * 支付宝支付
     */
    public static String URL_GET_ZFB_PAY_ZHONGCHOU;


    static {
        // Runs after every field declared above it, so the base domains it reads are already set.
        // Every constant declared below runs after it. Each branch assigns the same fifteen
        // fields. Only PRE_ONLINE differs, in the four BASE_DOMAIN_DYN2 addresses. There is no
        // TEST case and no default, so any other LINE_TYPE value leaves all fifteen null.
        switch (LINE_TYPE) {
            // The DEV branch; its values are identical, field by field, to the ONLINE branch
            // below.
            case DEV:
                // BASE_DOMAIN_BIG_DATA ends at '/contract' without a slash. So this reads
                // '.../apis/1.2.9/contract/bigData/newData'.
                URL_BIG_DATA = BASE_DOMAIN_BIG_DATA + "/bigData/newData";
                // BASE_DOMAIN_NAME_NEWS ends in '/cms' without a slash, so this joins as
                // '.../cms/_service/collection/news.js'.
                URL_GAIN_COLLECT_ARTICLE_DETAIL = BASE_DOMAIN_NAME_NEWS
                        + "/_service/collection/news.js";
                // BASE_DOMAIN_NAME_CRF ends in '/' plus the empty versionNum. Each crf path here
                // therefore follows a double slash, e.g. host + '//crfPro/list'.
                URL_GET_ALLTHECHIPS = BASE_DOMAIN_NAME_CRF + "/crfPro/list";
                URL_GET_ALLTHECHIPSDETAIL = BASE_DOMAIN_NAME_CRF + "/crfPro/showDetail";
                URL_GET_COMMENTLIST = BASE_DOMAIN_NAME_CRF + "/crfComment/findComment";
                URL_SAVA_COMMENT = BASE_DOMAIN_NAME_CRF + "/crfComment/saveComment";
                URL_SHOW_PROCESS_OF_PROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/showProcess";
                URL_UPDATEPRAISEOFCRFPROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/updatePraise";
                URL_WOFAQI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/myFund";
                URL_WOZHICHI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/mySupport";
                URL_SHOW_CRFSUPPORTERSBYPROID = BASE_DOMAIN_NAME_CRF + "/crfSupporter/showSupporters";
                // BASE_DOMAIN_DYN2 is host only, so these four read host + '/dyn/...' with a
                // single slash.
                URL_GETARTICLEPRAISES = BASE_DOMAIN_DYN2 + "/dyn/articleComment/getArticlePraises";
                URL_CRF_SUPPORT = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/support";
                URL_GET_WX_PAY_INFO_OF_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/getiappwxpayord";
                URL_GET_ZFB_PAY_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/AliApp";
                // Without this break, DEV would fall through into PRE_ONLINE and end up with its
                // '/dyn2' values.
                break;
            // The first eleven assignments match DEV exactly. Only the four on BASE_DOMAIN_DYN2
            // below change segment.
            case PRE_ONLINE:
                URL_BIG_DATA = BASE_DOMAIN_BIG_DATA + "/bigData/newData";
                URL_GAIN_COLLECT_ARTICLE_DETAIL = BASE_DOMAIN_NAME_NEWS
                        + "/_service/collection/news.js";
                URL_GET_ALLTHECHIPS = BASE_DOMAIN_NAME_CRF + "/crfPro/list";
                URL_GET_ALLTHECHIPSDETAIL = BASE_DOMAIN_NAME_CRF + "/crfPro/showDetail";
                URL_GET_COMMENTLIST = BASE_DOMAIN_NAME_CRF + "/crfComment/findComment";
                URL_SAVA_COMMENT = BASE_DOMAIN_NAME_CRF + "/crfComment/saveComment";
                URL_SHOW_PROCESS_OF_PROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/showProcess";
                URL_UPDATEPRAISEOFCRFPROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/updatePraise";
                URL_WOFAQI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/myFund";
                URL_WOZHICHI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/mySupport";
                URL_SHOW_CRFSUPPORTERSBYPROID = BASE_DOMAIN_NAME_CRF + "/crfSupporter/showSupporters";
                // The '/dyn2' segment here is the same one getMergedURL probes for first. A
                // relative '/dyn2/...' path passed there resolves onto this same host.
                URL_GETARTICLEPRAISES = BASE_DOMAIN_DYN2 + "/dyn2/articleComment/getArticlePraises";
                URL_CRF_SUPPORT = BASE_DOMAIN_DYN2 + "/dyn2/crfSupporter/support";
                URL_GET_WX_PAY_INFO_OF_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn2/crfSupporter/getiappwxpayord";
                URL_GET_ZFB_PAY_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn2/crfSupporter/AliApp";
                // Prevents PRE_ONLINE from falling through into ONLINE, whose assignments would
                // overwrite the '/dyn2' addresses with '/dyn' ones.
                break;
            // The branch taken with LINE_TYPE as initialized. It yields the same fifteen values as
            // DEV.
            case ONLINE:
                URL_BIG_DATA = BASE_DOMAIN_BIG_DATA + "/bigData/newData";
                URL_GAIN_COLLECT_ARTICLE_DETAIL = BASE_DOMAIN_NAME_NEWS
                        + "/_service/collection/news.js";
                URL_GET_ALLTHECHIPS = BASE_DOMAIN_NAME_CRF + "/crfPro/list";
                URL_GET_ALLTHECHIPSDETAIL = BASE_DOMAIN_NAME_CRF + "/crfPro/showDetail";
                URL_GET_COMMENTLIST = BASE_DOMAIN_NAME_CRF + "/crfComment/findComment";
                URL_SAVA_COMMENT = BASE_DOMAIN_NAME_CRF + "/crfComment/saveComment";
                URL_SHOW_PROCESS_OF_PROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/showProcess";
                URL_UPDATEPRAISEOFCRFPROJECT = BASE_DOMAIN_NAME_CRF + "/crfPro/updatePraise";
                URL_WOFAQI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/myFund";
                URL_WOZHICHI_ZHONGCHOU = BASE_DOMAIN_NAME_CRF + "/crfPro/mySupport";
                URL_SHOW_CRFSUPPORTERSBYPROID = BASE_DOMAIN_NAME_CRF + "/crfSupporter/showSupporters";
                // The four addresses on BASE_DOMAIN_DYN2 use '/dyn' here, matching DEV. Only
                // PRE_ONLINE uses '/dyn2'.
                URL_GETARTICLEPRAISES = BASE_DOMAIN_DYN2 + "/dyn/articleComment/getArticlePraises";
                URL_CRF_SUPPORT = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/support";
                URL_GET_WX_PAY_INFO_OF_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/getiappwxpayord";
                URL_GET_ZFB_PAY_ZHONGCHOU = BASE_DOMAIN_DYN2 + "/dyn/crfSupporter/AliApp";

                // The final case, so this break only ends the switch. A case added after ONLINE
                // would need its own break.
                break;
        }
    }

    /**
     * 合同详情
     */
    public static final String URL_GAIN_CONTRACT_DETAIL = BASE_DOMAIN_NAME_CONTRACT + "/contract/get";
    /**
     * From here on, each static final concatenation runs once during class initialization, after
     * the static block. It captures the base as it was then. These are not compile-time constants,
     * because their bases are not final.
     */
    public static final String URL_GET_CONTRACT_PK = BASE_DOMAIN_NAME_CONTRACT + "/contract/payContractList";
    /**
     * Both the base and the path start with 'contract', giving '.../contract//contract/listTypes'.
     */
    public static final String URL_LEFT_LIST = BASE_DOMAIN_NAME_CONTRACT + "/contract/listTypes";
    /**
     * 获取猎律卡列表
     */
    public static final String URL_GET_LIELVKA = BASE_DOMAIN_NAME_FIN + "/wallet/query/cardToPay";
    /**
     * 进入论坛
     */
    public static final String URL_BBS = BASE_DOMAIN_NAME_BBS
            + "/forum.php?forumlist=1&mobile=2";
    /**
     * 律师搜索
     */
    public static final String URL_SEARCH_LAWYER = BASE_DOMAIN_NAME_API + "/searchLawyer/searchLawyer";
    /**
     * Appends to the same '/searchLawyer' area as URL_SEARCH_LAWYER. Through BASE_DOMAIN_NAME_API
     * it reads '.../api//searchLawyer/searchLawyerAndRecommend'.
     */
    public static final String URL_SEARCH_LAWYER_NEW = BASE_DOMAIN_NAME_API + "/searchLawyer/searchLawyerAndRecommend";
    /**
     * BASE_DOMAIN_NAME_MAPP ends in '/' and the path starts with '/'. So this script address
     * contains '//appWebView/lawyerServiceType.js'.
     */
    public static final String URL_LAWYER_IDS = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/lawyerServiceType.js";
    /**
     * Another '/searchLawyer' endpoint on BASE_DOMAIN_NAME_API, with the same double slash after
     * '/api/'.
     */
    public static final String URL_SEARCH_RANDOM_LAWYER = BASE_DOMAIN_NAME_API + "/searchLawyer/randomLawyer";
    /**
     * 发帖
     */

    public final static String URL_BBS_DETAIL = BASE_DOMAIN_NAME_BBS
            + "/forum.php?gid=122";

    /**
     * 分享的图标地址
     */
    public static final String URL_SHARE_IMAGE = BASE_DOMAIN_NAME_MAPP
            + "/img/APP_lawyer_logo_news.png";

    /**
     * 律师事务所
     */
    public static final String URL_LAW_OFFICE = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_organization/collector.js";
    /**
     * Sits on BASE_DOMAIN_ZHUANTI's versioned '/zt/' path, giving '/zt//legalAgency/list/get'.
     * URL_LAW_OFFICE above uses the '/cms' news base instead.
     */
    public static final String URL_LAW_OFFICE_NEW = BASE_DOMAIN_ZHUANTI
            + "/legalAgency/list/get";
    /**
     * 退出登录
     */
    public static final String URL_LOGIN_OUT = BASE_DOMAIN_NAME_U
            + "/user/logout";
    /**
     * 删除律师单个合同文本
     */
    public static final String URL_DELETE_C = BASE_DOMAIN_NAME_CONTRACT + "/contract/deleteUserDownloads";
    /**
     * 获取我收藏的律师
     */
    public static final String URL_GET_FAVORITE_LAWYER = BASE_DOMAIN_NAME_API + "/user/favorites/selectLawyerIdByFavorites";
    /**
     * 第三方登录绑定手机
     */
    public final static String URL_BIND_MOBILE = BASE_DOMAIN_NAME_U
            + "/user/bindMobile";
    /**
     * 手机号注册
     */
    public final static String URL_REGIST_MOBILE = BASE_DOMAIN_NAME_U
            + "/user/bindMobile";

    /**
     * 第三方登录
     */
    public final static String URL_THIRD_LOGIN = BASE_DOMAIN_NAME_U
            + "/user/loginByOpenId";
    /**
     * qq登录验证
     */
    public final static String URL_THIRD_LOGIN_QQ = BASE_DOMAIN_NAME_U
            + "/user/QQloginVerify";
    /**
     * 微信登录验证
     */
    public final static String URL_THIRD_LOGIN_WX = BASE_DOMAIN_NAME_U
            + "/user/WXloginVerify";
    /**
     * 新浪登录验证
     */
    public final static String URL_THIRD_LOGIN_SINA = BASE_DOMAIN_NAME_U
            + "/user/SinaloginVerify";
    /**
     * QQ注册
     */
    public final static String URL_THIRD_REGIST_QQ = BASE_DOMAIN_NAME_U
            + "/user/registerByQQ";
    /**
     * WX注册
     */
    public final static String URL_THIRD_REGIST_WX = BASE_DOMAIN_NAME_U
            + "/user/registerByWeChat";

    /**
     * SINA注册
     */
    public final static String URL_THIRD_REGIST_SINA = BASE_DOMAIN_NAME_U
            + "/user/registerByBlogSina";
    /**
     * 下载zip包地址
     */
    public final static String URL_GET_PATH = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/getPath";
    /**
     * QQ验证手机号
     */
    public final static String URL_THIRD_YZ_PHONE_QQ = BASE_DOMAIN_NAME_U
            + "/user/verifyMobileByQQ";
    /**
     * 微信验证手机号
     */
    public final static String URL_THIRD_YZ_PHONE_WX = BASE_DOMAIN_NAME_U
            + "/user/verifyMobileByWeChat";
    /**
     * 微博验证手机号
     */
    public final static String URL_THIRD_YZ_PHONE_SINA = BASE_DOMAIN_NAME_U
            + "/user/verifyMobileByBlogSina";

    /**
     * 收藏律师
     */
    public static final String URL_GAIN_COLLECT_LAWYER = BASE_DOMAIN_NAME_API
            + "/user/favorites/initFavoritesByLawyer";
    /**
     * qq验证验证码
     */
    public final static String URL_THIRD_YZ_NOTECODE_QQ = BASE_DOMAIN_NAME_U
            + "/user/verifyNoteCodeByQQ";
    /**
     * 微信验证验证码
     */
    public final static String URL_THIRD_YZ_NOTECODE_WX = BASE_DOMAIN_NAME_U
            + "/user/verifyNoteCodeByWeChat";
    /**
     * 新浪验证验证码
     */
    public final static String URL_THIRD_YZ_NOTECODE_SINA = BASE_DOMAIN_NAME_U
            + "/user/verifyNoteCodeByBlogSina";
    /**
     * 图形验证码登录
     */
    public final static String URL_VER_LOGIN = BASE_DOMAIN_NAME_U
            + "/user/imgVerifyLogin";

    /**
     * 获取url动态校验码
     */
    public final static String URL_GET_U_CHECK_KEY = BASE_DOMAIN_NAME_U
            + "/token/add";

    /**
     * 获取图形验证码
     */
    public final static String URL_GET_PIC_CODE = BASE_DOMAIN_NAME_U
            + "/code";

    /**
     * 刷新验证码
     */
    public final static String URL_REFLUSH_CODE = BASE_DOMAIN_NAME_U
            + "/reflushCode";


    /**
     * 获取验证码
     */
    public final static String URL_PHONE_CODE = BASE_DOMAIN_NAME_U
            + "/user/sendMobileVerifyCode";
    /**
     * 刷新cookie
     */
    public final static String URL_RANDOM_CODE = BASE_DOMAIN_NAME_U
            + "/user/addCookies";
    /**
     * 通过登录名(邮箱/手机号)获取手机号
     */
    public final static String URL_GET_USER_PHONE = BASE_DOMAIN_NAME_U
            + "/user/getMobile";

    /**
     * 收藏合同
     */
    public static final String URL_GAIN_COLLECT_CONTRACT = BASE_DOMAIN_NAME_API
            + "/user/favorites/initFavoritesByContract";

    /**
     * 重置密码
     */
    public final static String URL_RESET_PWD = BASE_DOMAIN_NAME_U
            + "/user/resetPwd";

    /**
     * 找回密码
     */
    public final static String URL_FIND_PWD = BASE_DOMAIN_NAME_U
            + "/user/findPwd";

    /**
     * 手机号快捷登陆
     */
    public final static String URL_PHONE_LONGIN = BASE_DOMAIN_NAME_U
            + "/user/noteVerifyLogin";

    /**
     * 校验图形验证码
     */
    public final static String URL_VERTIFY_PIC = BASE_DOMAIN_NAME_U
            + "/user/compareImgVerifyCode";

    /**
     * 校验手机验证码
     */
    public final static String URL_PHONE_VERIFY2 = BASE_DOMAIN_NAME_U
            + "/user/compareNoteVerifyCode";

    /**
     * 手机号验证码
     */
    public final static String URL_PHONE_VERIFY = BASE_DOMAIN_NAME_U
            + "/user/sendMobileVerifyCode";

    /**
     * 验证手机号
     */
    public final static String URL_VERIFY_PHONE = BASE_DOMAIN_NAME_U
            + "/user/findByUserName";

    /**
     * 验证邀请码
     */
    public final static String URL_VERIFY_INVITE_CODE = BASE_DOMAIN_NAME_API
            + "/userInviteCode/verifyInviteCodeByCode";

    /**
     * 注册接口地址
     */
    public final static String URL_REGIS = BASE_DOMAIN_NAME_U
            + "/user/saveUser";

    /**
     * 新登陆接口地址
     */
    public final static String URL_LOGIN_NEW = BASE_DOMAIN_NAME_U
            + "/user/login";

    /**
     * 新登陆接口地址（ANDROID登录专用）
     */
    public final static String URL_LOGIN_NEW_WITH_MD5 = BASE_DOMAIN_NAME_U
            + "/user/loginforAndroid";

    /**
     * 律师中心上传用户头像到服务器
     */
    public static final String SAVE_USER_AVATAR = BASE_DOMAIN_NAME_U
            + "/appUploadOriginalImg";

    /**
     * 律师个人资料编辑页点修改保存用户头像到服务器
     */
    public static final String SAVE_USER_AVATAR_CORE = BASE_DOMAIN_NAME_U
            + "/appUploadOriginalHeadPicImg";

    /**
     * 判断用户名是否能用
     */
    public static final String URL_IS_USER_NAME_CHANGED = BASE_DOMAIN_NAME_U
            + "/user/checkName";
    /**
     * 更改用户名
     */
    public static final String URL_CHANGE_USERNAME = BASE_DOMAIN_NAME_U
            + "/user/setName";
    /**
     * 是否有网站登陆密码
     */
    public static final String URL_HAVE_PASSWORD = BASE_DOMAIN_NAME_U
            + "/user/isHasPassword";
    /**
     * 校验密码是否正确
     */
    public static final String URL_VALIDATE_PASSWORD = BASE_DOMAIN_NAME_U
            + "/user/checkPassword";
    /**
     * 获取律师下载的合同列表接口
     */
    public static final String URL_BOOK_DOWNLOAD = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/listUserDownloads";

    /**
     * 修改原始密码
     */
    public static final String URL_CHANGE_PASSWORD = BASE_DOMAIN_NAME_U
            + "/user/changePassword";

    /**
     * 获取首页律师列表
     */
    public static final String URL_USER_YELLOW_PAGE = BASE_DOMAIN_NAME_API
            + "/lawyer/yellowPage";

    /**
     * 自己的在线咨询未读条数
     */
    public static final String URL_OWN_CONSULT_NUM = BASE_DOMAIN_NAME_CONSULT
            + "/consult/getUnReadSum";

    /**
     * 闪电接单，订单状态改变提醒接口
     */
    public static final String URL_OWN_CONSULT_STATE = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderstate/changeState/one";


    /**
     * 问法系统，订单状态改变提醒接口
     */
    public static final String URL_OWN_CONSULT_NEW = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderstate/getChange/one";

    /**
     * 问法普通订单t_consult
     */
    public static final String URL_NEW_ONLINE_CONSULT1 = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultByIdNew";

    /**
     * 问法电话订单t_consult into t_mobile_call
     */
    public static final String URL_NEW_ONLINE_CONSULT2 = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultByIdNew1";

    /**
     * t_consult into t_makeCall
     */
    public static final String URL_NEW_ONLINE_CONSULT3 = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultByIdNew2";

    /**
     * 闪电接单，电话咨询订单详情接口t_makecall
     */
    public static final String URL_NEW_ONLINE_CONSULT4 = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultByIdNew3";

    /**
     * 问法或闪电接单，电话订单律师回馈数据t_mobile_call
     */
    public static final String URL_NEW_ONLINE_CONSULT5 = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultByIdNew1forLawyer";

    /**
     * 在线咨询列表
     */
    public static final String URL_HOME_ONLINE_CONSULT_LIST = BASE_DOMAIN_NAME_CONSULT
            + "/onlineConsult/getConsultList";
    /**
     * 删除在线咨询
     */
    public static final String URL_DELETE_CONSULT = BASE_DOMAIN_NAME_CONSULT
            + "/consult/delConsult";
    /**
     * 投诉律师
     */
    public static final String URL_TOUSU_LAWYER = BASE_DOMAIN_NAME_CONSULT
            + "/consult/report";
    /**
     * 红包优先权撤下
     */
    public static final String URL_HONGBAO_CHEXIAO = BASE_DOMAIN_NAME_CONSULT
            + "/consult/cancelFirst";

    /**
     * 新版律师咨询接口地址
     */
    public static final String URL_NEW_CONSULT = BASE_DOMAIN_NAME_CONSULT
            + "/consult/getConsultById";

    /**
     * 用户追问
     */
    public static final String URL_USER_ASK_AGAIN = BASE_DOMAIN_NAME_CONSULT
            + "/consult/pursue";

    /**
     * 删除可回复咨询
     */
    public static final String URL_DELETE_COUSULT_TWO = BASE_DOMAIN_NAME_CONSULT
            + "/consult/delReply";

    /**
     * 删除可回复咨询
     */
    public static final String URL_DELETE_COUSULT_ONE = BASE_DOMAIN_NAME_CONSULT
            + "/consult/delReply";

    /**
     * 回复咨询
     */
    public static final String URL_DELETE_COUSULT_REPLY = BASE_DOMAIN_NAME_CONSULT
            + "/consult/reply";

    /**
     * 赞回复咨询
     */
    public static final String URL_GOOD_COUSULT_REPLY = BASE_DOMAIN_NAME_CONSULT
            + "/consult/consultPraise";

    /**
     * 采纳
     */
    public static final String URL_CAINA = BASE_DOMAIN_NAME_CONSULT
            + "/consult/accept";

    /**
     * 获取律师权益合同文本 和合同推荐列表接口
     */
    public static final String URL_CONTRACT_DOWNLOAD_RIGHT_LIST = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/listAllByType";

    /**
     * 获取律师点击最多的合同列表接口
     */
    public static final String URL_CONTRACT_DOWNLOAD_HOT_LIST = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/getHotDownloads";

    /**
     * 合同删除
     */
    public static final String URL_GAIN_CONSULT_DELETE_COLLECT_CONTRACT = BASE_DOMAIN_NAME_API
            + "/user/favorites/removeFavoritesByContract";


    /**
     * 合同添加
     */
    public static final String URL_GAIN_CONSULT_ADD_COLLECT_CONTRACT = BASE_DOMAIN_NAME_API
            + "/user/favorites/createFavoritesByContract";

    /**
     * 合同列表 含有搜索条件
     */
    public static final String URL_CONTRACT_DOWNLOAD_SEARCH_LIST = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/listAll";

    /**
     * 普通单获取律师申请订单的列表
     */
    public static final String URL_APPLY_MANAGE_NEXT = BASE_DOMAIN_NAME_ORDER
            + "/order/mediateIsOrder";

    /**
     * 普通单向平台提交订单信息
     */
    public static final String URL_COMMIT_APPLY = BASE_DOMAIN_NAME_ORDER
            + "/order/mediate";

    /**
     * 收藏的订单列表
     */
    public static final String URL_GAIN_COLLECT_ORDER = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/favoriteOrderList";

    /**
     * 创建订单
     */
    public static final String URL_CREAT_ORDERS = BASE_DOMAIN_NAME_ORDER
            + "/order/save";

    /**
     * 普通单律师端下载订单附件
     */
    public static final String URL_DOWN_FILES_ORDER = BASE_DOMAIN_NAME_ORDER
            + "/attach/downloadFile";

    /**
     * 语音视频上传接口
     */
    public static final String URL_UPLOAD_FILES_IM = BASE_DOMAIN_LIGHTING_OEDER
            + "/upload/uploadFile";

    /**
     * 我的订单列表
     */
    public static final String URL_My_ORDERSLIST = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/myOrders/new";
    /**
     * 获取订单详情
     */
    public static final String URL_My_ORDERSDetail = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/orderDetailed";
    /**
     * 删除订单
     */
    public static final String URL_My_DELETEORDER = BASE_DOMAIN_NAME_ORDER
            + "/order/removeOrder";
    /**
     * 普通订单撤消
     */
    public static final String URL_My_CHEXIAOORDER = BASE_DOMAIN_NAME_ORDER
            + "/userOrder/orderRevoked";
    /**
     * 普通订单举报
     */
    public static final String URL_My_REPORTORDER = BASE_DOMAIN_NAME_ORDER
            + "/order/report";
    /**
     * 普通订单查看平台介入律师申请
     */
    public static final String URL_lookplatform = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/selectMediate";
    /**
     * 普通订单收藏
     */
    public static final String URL_My_FAVORRITE = BASE_DOMAIN_NAME_ORDER
            + "/order/favorite";
    /**
     * 普通订单取消收藏
     */
    public static final String URL_DEL_My_FAVORRITE = BASE_DOMAIN_NAME_ORDER
            + "/order/delFavorite";
    /**
     * 普通订单询问该订单是否已经收藏
     */
    public static final String URL_My_ISFAVORRITE = BASE_DOMAIN_NAME_ORDER
            + "/order/isFavorite";
    /**
     * 普通订单律师报价
     */
    public static final String URL_My_URL_My_ORDERBAOJIA = BASE_DOMAIN_NAME_ORDER
            + "/lawyerOrder/rushOrder";
    /**
     * 获取委托订单
     */
    public static final String URL_My_URL_My_WEITUOORDER = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/deputeOrders";
    /**
     * 订单服务完成
     */
    public static final String URL_My_URL_ServerOk = BASE_DOMAIN_NAME_ORDER
            + "/lawyerOrder/afterService";
    /**
     * 订单更改费用
     */
    public static final String URL_My_URL_ChangeMoney = BASE_DOMAIN_NAME_ORDER
            + "/lawyerOrder/updateQuote";
    /**
     * 订单退款被拒绝的原因
     */
    public static final String URL_lookbackquest = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/selectRefuse";
    /**
     * 订单同意退款
     */
    public static final String URL_My_URL_AgreePayBackMoney = BASE_DOMAIN_NAME_ORDER
            + "/lawyerOrder/agreeRefund";
    /**
     * 订单暂不接单
     */
    public static final String URL_My_URL_OtherTalk = BASE_DOMAIN_NAME_ORDER
            + "/lawyerOrder/willNegotiate";
    /**
     * 订单提交平台介入信息
     */
    public static final String URL_RequestPlatform = BASE_DOMAIN_NAME_ORDER
            + "/order/mediate";
    /**
     * 评论
     */
    public static final String URL_COMMENT_SEND = BASE_DOMAIN_NAME_CMT
            + "/newsComment/commentOrReply";
    /**
     * BASE_DOMAIN_NAME_CMT ends in '/', so this reads '.../cmt//newsComment/getCommentCount'.
     */
    public static final String URL_COMMENT_COUNT = BASE_DOMAIN_NAME_CMT
            + "/newsComment/getCommentCount";
    /**
     * Same '/newsComment' area as the count endpoint above, on the same comment base.
     */
    public static final String URL_COMMENT_Detial = BASE_DOMAIN_NAME_CMT
            + "/newsComment/getCommentInfo";
    /**
     * 评论点赞
     */
    public static final String URL_COMMENT_ZAN = BASE_DOMAIN_NAME_CMT
            + "/newsComment/orderPraise";
    /**
     * 行业观点首页
     */
    public static final String URL_IO_COLLECTOR_MOBI = BASE_DOMAIN_NAME_NEWS
            + "/_service/industry_opinion/collector_mobi.js";
    /**
     * 首页律师大数据
     */
    public static final String URL_HOME_BIG_DATA = BASE_DOMAIN_BIG_DATA + "/contract/listAllNew";
    /**
     * 首页专题库专栏获取文章
     */
    public static final String URL_HOME_ZHUANT_ZI = BASE_DOMAIN_ZHUANTI + "/article/serachAll";
    /**
     * 新版首页专题库专栏获取文章
     */
    public static final String URL_HOME_ZHUANT_ZI_NEW = BASE_DOMAIN_ZHUANTI + "/article/serachAllForFS";
    /**
     * 首页搜索
     */
    public static final String URL_HOME_SEARCH = BASE_DOMAIN_NAME_NEWS
            + "/_service/search/search_news_result.js";

    /**
     * 法学院首页列表
     */
    public static final String URL_LI_COLLECTOR_MOBI = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_institute/collector_mobi.js";

    /**
     * 法学院首页滚动
     */
    public static final String URL_LI_COLLECTOR_MOBI_TOP3 = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_institute/collector_mobi_top3.js";
    /**
     * 免费文本下载
     */
    public static final String URL_CONTRACT_FREE_DOWNLOAD = BASE_DOMAIN_NAME_CONTRACT
            + "/contract/getDownload";
    /**
     * 律意生活的列表信息
     */
    public static final String URL_LLIFE_COLLECTOR_MOBI = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_life/collector_mobi.js";
    /**
     * 律意生活的最上面的大图
     */
    public static final String URL_LLIFE_TOP_SOLF = BASE_DOMAIN_NAME_NEWS_VERSION + "/news/top";
    /**
     * 新闻列表
     */
    public static final String URL_LLIFE_COM = BASE_DOMAIN_NAME_NEWS_VERSION + "/news/list";
    /**
     * 律意生活的缩放图
     */
    public static final String URL_LLIFE_COLLECTOR_MOBI_TOP3 = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_life/collector_mobi_top3.js";
    /**
     * 法制热点列表
     */
    public static final String URL_COLLECTOR_MOBI = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_news/collector_mobi.js";

    /**
     * 法制热点滚动
     */
    public static final String URL_COLLECTOR_MOBI_TOP3 = BASE_DOMAIN_NAME_NEWS
            + "/_service/legal_news/collector_mobi_top3.js";
    /**
     * 获取全部猎律卡信息
     */
    public static final String URL_GET_COIN_LIST_TONG = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/cardALLShow";

    /**
     * 获取下载卡的信息
     */
    public static final String URL_GET_COIN_LIST_DOWN = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/cardCDDShow";

    /**
     * 获取律师的现金
     */
    public static final String URL_GET_LAWYER_WEALTH = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/cashBalance";

    /**
     * 现金明细
     */
    public static final String URL_GETWEALTHREPORTLIST = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/cashBalanceDetail";

    /**
     * 猎律币的历史记录
     */
    public static final String URL_COIN_HISTORY = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/coinDetail";

    /**
     * 获取律师的猎律币
     */
    public static final String URL_GAIN_HUNTLAWCOIN = BASE_DOMAIN_NAME_FIN
            + "/wallet/query/huntCoinBalance";
    /**
     * 充值卡激活
     */
    public static final String URL_RECHARGEABLE_CARD_ACTIVATE = BASE_DOMAIN_NAME_FIN
            + "/wallet/cardActivityForApp";
    /**
     * 现金充值
     */
    public static final String URL_GET_YUE_PK = BASE_DOMAIN_NAME_FIN
            + "/wallet/recharge/cash";
    /**
     * 猎律币充值
     */
    public static final String URL_GET_LIELVBI_PK = BASE_DOMAIN_NAME_FIN
            + "/wallet/recharge/coin";
    /**
     * 众筹猎律币充值
     */
    public static final String URL_GET_ZHONGCHOU_LIELVBI_PK = BASE_DOMAIN_NAME_FIN
            + "/wallet/crf/coinRecharge";

    /**
     * 获取首页所需的CMS序列信息
     */
    public static final String URL_CMS_DATA = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/home_app_lawyer_cms.js";

    /**
     * 众筹顶部banner
     */
    public static final String URL_GET_ALLTHECHIPS_BANNER = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/fundingTopBanner.js";

    /**
     * 保存充值信息
     */
    public static final String URL_SAVE_COIN = BASE_DOMAIN_NAME2
            + "/dyn/app/saveOrder/rechargeCoin";
    /**
     * 获取区域信息
     */
    public static final String URL_LAWYER_AREA = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/area.js";
    /**
     * 律师身份、认证证件类型
     */
    public static final String URL_LAWYER_VERIFY_TYPE = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/lawyerVerifyType.js";

    /**
     * 订单列表
     */
    public static final String URL_QUERY_ORDERS = BASE_DOMAIN_NAME2
            + "/dyn/orderquery/queryOrds";

    /**
     * 首页，委托订单
     */
    public static final String URL_HOME_GET_ENTRUSTS = BASE_DOMAIN_NAME2
            + "/dyn/orderquery/deputeorders";

    /**
     * 首页，订单（通过订单编号）
     */
    public static final String URL_HOME_GET_ENTRUST_BY_ID = BASE_DOMAIN_NAME2
            + "/dyn/app/orderquery/findForQuoted";

    /**
     * 订单抢单
     */
    public static final String URL_RUNSH_ORDER = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/rushOrder";

    /**
     * 订单申述提交接口
     */
    public static final String URL_REPORT = BASE_DOMAIN_NAME2
            + "/dyn/app/report/save";
    /**
     * 举报类型列表
     */
    public static final String URL_REPORT_TYPE = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/reportType.js";

    /**
     * 行业首页滚动
     */
    public static final String URL_IO_COLLECTOR_MOBI_TOP3 = BASE_DOMAIN_NAME_NEWS
            + "/_service/industry_opinion/collector_mobi_top3.js";
    /**
     * 分类接口
     */
    public static final String URL_CATAGORY = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/catagory.js";
    /**
     * 获取律师本人的擅长领域数据
     */
    public static final String URL_PPSTYPE = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/ppsType.js";

    /**
     * 用户注册校验该名称是否可用
     */
    public static final String URL_NAME_ISEXIST = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/hasUser";
    /**
     * 验证邮箱唯一性
     */
    public static final String URL_MAIL_ISEXIST = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyer/hasEmail";
    /**
     * 验证手机唯一性
     */
    public static final String URL_PHONE_ISEXIST = BASE_DOMAIN_NAME2
            + "/dyn/lawyer/hasMobile";
    /**
     * 获取图片验证码
     */
    public static final String URL_USER_SAVE_CODE = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileCode/appCode?k=";
    /**
     * 验证图片验证码是否正确
     */
    public static final String URL_YZM_ISRIGHT = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/verifyCode";
    /**
     * 获取手机验证码接口
     */
    public static final String URL_GET_PHONE_NUMBER = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyer/sendMobileVerify";
    /**
     * 验证手机验证码是否正确
     */
    public static final String URL_PYZM_ISRIGHT = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/appVerifyMobile";
    /**
     * 注册提交事件
     */
    public static final String URL_USER_SAVE = BASE_DOMAIN_NAME2
            + "/dyn/app/uploadBis/lawyerSave";

    /**
     * 律师修改密码发送验证码接口
     */
    public static final String URL_SEND_MOBILE_VERIFY_CODE_OF_USER = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/sendMobileVerifyCodeOfUser";
    /**
     * 校验手机验证码
     */
    public static final String URL_MOBILE_REGISTER_VERIFY_CODE = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/appVerifyMobile";
    /**
     * 律师重置密码接口
     */
    public static final String URL_RESET_PASSWORD = BASE_DOMAIN_NAME2
            + "/dyn/app/mobileRegister/resetPw";
    /**
     * 得到律师登录的免费问法
     */
    public static final String URL_GAIN_CONSULT_HREAD = BASE_DOMAIN_NAME2
            + "/dyn/app/freeconsult/getFreeConsult";
    /**
     * 问法的历史回复
     */
    public static final String URL_GAIN_CONSULT_REPLY = BASE_DOMAIN_NAME2
            + "/dyn/app/freeconsult/historyReply";
    /**
     * 免费问法回复
     */
    public static final String URL_GAIN_CONSULT_ASK = BASE_DOMAIN_NAME2
            + "/dyn/app/freeconsult/reply";
    /**
     * 律师修改密码
     */
    public static final String URL_UPDATE_PASSWORD = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/modifyPw";

    /**
     * 未读总数
     */
    public static final String URL_READ_NUMBER = BASE_DOMAIN_NAME_API
            + "/huntMail/totleUnreadCount";

    /**
     * 收件箱未读数
     */
    public static final String URL_OWN_MAIL_INBOX_NUM = BASE_DOMAIN_NAME_API
            + "/huntMail/inboxUnreadCount";

    /**
     * 系统消息未读数
     */
    public static final String URL_OWN_MAIL_SYS_NUM = BASE_DOMAIN_NAME_API
            + "/huntMail/sysUnreadCount";

    /**
     * 律师删除信息的接口
     */
    public static final String URL_DELETE_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/batchDeleteInMails";

    /**
     * 律师删除我的信息的接口
     */
    public static final String URL_DELETE_OUTBOX_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/batchDeleteOutMails";

    /**
     * 标记已读
     */
    public static final String URL_SIGN_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/batchUpdateRead";

    /**
     * 收件箱
     */
    public static final String URL_GAIN_INBOX_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/getInboxMails";

    /**
     * 发件箱
     */
    public static final String URL_GAIN_OUTBOX_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/getOutboxMails";

    /**
     * 邮箱详情
     */
    public static final String URL_MAIL_DETAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/showDetail";

    /**
     * 查看附件的方法
     */
    public static final String URL_SELECT_ATTACH_EMAIL = BASE_DOMAIN_NAME_API
            + "/attach/selectOneAttach";

    /**
     * 多文件上传
     */
    public static final String URL_UPLOAD_FILES = BASE_DOMAIN_NAME_API
            + "/upload/uploadFiles";

    /**
     * 发送邮件
     */
    public static final String URL_SAVE_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/sendHuntMail";

    /**
     * 猎律系统消息
     */
    public static final String URL_GAIN_SYS_MAIL = BASE_DOMAIN_NAME_API
            + "/huntMail/getSysMails";
    /**
     * 文章收藏 初始化首页：我的收藏
     */
    public static final String URL_GAIN_COLLECT_NEWS = BASE_DOMAIN_ZHUANTI
            + "/favorite/initUserFavorites";

    /**
     * 文章收藏 添加
     */
    public static final String URL_GAIN_CONSULT_ADD_ARTICLE = BASE_DOMAIN_NAME_API
            + "/user/favorites/createFavoritesByArticle";

    /**
     * 文章收藏 删除
     */
    public static final String URL_GAIN_CONSULT_DELETE_ARTICLE = BASE_DOMAIN_NAME_API
            + "/user/favorites/removeFavoritesByArticle";

    /**
     * 获取意见反馈类型
     */
    public static final String URL_GAIN_FEED_BACK = BASE_DOMAIN_NAME_API
            + "/feedbackType/listType";

    /**
     * 提交意见反馈
     */
    public static final String URL_GAIN_FEED_BACK_COMMIT = BASE_DOMAIN_NAME_API
            + "/feedback/createFeedback";

    /**
     * 得到反馈的历史记录
     */
    public static final String URL_GAIN_FEED_BACK_LIST = BASE_DOMAIN_NAME_API
            + "/feedback/feedbackList";

    /**
     * 删除历史记录的某一条
     */
    public static final String URL_GAIN_FEED_BACK_DET = BASE_DOMAIN_NAME_API
            + "/feedback/removeOne";

    /**
     * 得到历史记录的某一条详情
     */
    public static final String URL_GAIN_FEED_BACK_DETAILS = BASE_DOMAIN_NAME_API
            + "/feedback/getOne";

    /**
     * 得到用户的帐户信息的接口
     */
    public static final String URL_GET_ACCOUNT_MESSAGE = BASE_DOMAIN_NAME_API
            + "/userCenter/initAccountInfo";

    /**
     * 账户安全发送验证码的接口
     */
    public static final String URL_MOBILE_SAFE_CON = BASE_DOMAIN_NAME_API
            + "/userCenter/sendNoteVerifyCodeBySecurity";

    /**
     * 获取安全码
     */
    public static final String URL_VALIDATA_MOBILE_BIND = BASE_DOMAIN_NAME_API
            + "/userCenter/getSecurityCode";

    /**
     * 发送验证码
     */
    public static final String URL_SEND_MOBILE_VALIDATE = BASE_DOMAIN_NAME_API
            + "/userCenter/sendNoteVerifyCodeByChangeMobile";

    /**
     * 修改手机号的绑定
     */
    public static final String URL_CHANGE_MOBILE_BIND = BASE_DOMAIN_NAME_API
            + "/userCenter/modifyTheBindingMobile";

    /**
     * 添加绑定的手机号
     */
    public static final String URL_FIRST_BIND_MOBILE = BASE_DOMAIN_NAME_API
            + "/userCenter/bindingMobile";

    /**
     * 绑定手机发送验证码的接口
     */
    public static final String URL_FIRST_MOBILE_GET_VALIDATE = BASE_DOMAIN_NAME_API
            + "/userCenter/sendNoteVerifyCodeByBinding";

    /**
     * 绑定邮箱发送验证码的接口
     */
    public static final String URL_FIRST_EMAIL_GET_VALIDATE = BASE_DOMAIN_NAME_API
            + "/userCenter/sendEmailVerifyCodeByBinding";

    /**
     * 添加邮箱绑定
     */
    public static final String URL_BIND_EMAIL = BASE_DOMAIN_NAME_API
            + "/userCenter/bindingEmail";

    /**
     * 邮箱发送验证码
     */
    public static final String URL_SEND_EMAIL_VALIDATE = BASE_DOMAIN_NAME_API
            + "/userCenter/sendEmailVerifyCodeByChangeEmail";

    /**
     * 修改邮箱的绑定
     */
    public static final String URL_CHANGE_EMAIL_BIND = BASE_DOMAIN_NAME_API
            + "/userCenter/modifyTheBindingEmail";

    /**
     * 获取个人账户信息
     */
    public static final String URL_GET_PAYMENTPLATFORMINFO = BASE_DOMAIN_NAME_FIN
            + "/user/getAllPayInfo";

    /**
     * 添加支付宝账户
     */
    public static final String URL_ADD_ALIPAY = BASE_DOMAIN_NAME_FIN
            + "/user/addPaymentPlatformAccout";

    /**
     * 修改支付宝账户信息
     */
    public static final String URL_UPDATE_ALIPAY = BASE_DOMAIN_NAME_FIN
            + "/user/updatePaymentPlatformAccout";

    /**
     * 添加银联
     */
    public static final String URL_ADD_UNIONPAY = BASE_DOMAIN_NAME_FIN
            + "/user/addPaymentPlatformAccout";

    /**
     * 修改银联
     */
    public static final String URL_UPDATE_UNIONPAY = BASE_DOMAIN_NAME_FIN
            + "/user/updatePaymentPlatformAccout";

    /**
     * 修改默认账户
     */
    public static final String URL_UPDATE_DEFAULT = BASE_DOMAIN_NAME_FIN
            + "/user/updatePaymentDefalutAccount";

    /**
     * 删除账户信息
     */
    public static final String URL_DELETE_PAYMENTPLATFORMINFO = BASE_DOMAIN_NAME_FIN
            + "/user/deletePaymentPlatform";

    /**
     * 获取默认账户
     */
    public static final String URL_GET_MOREN_ACCOUNT = BASE_DOMAIN_NAME_FIN
            + "/user/getUserDefaultAccout";

    /**
     * 获取提现申请列表
     */
    public static final String URL_GETWEALTHAPPLYLIST = BASE_DOMAIN_NAME_FIN
            + "/user/selectDirection";

    /**
     * 提交提现申请
     */
    public static final String URL_SAVEWEALTHAPPLY = BASE_DOMAIN_NAME_FIN
            + "/payApplyMoney/withdrawCash";

    /**
     * 首页律师列表
     */
    public static final String URL_USRE_YELLOW_PAGE = BASE_DOMAIN_NAME_API
            + "/lawyer/yellowPage";

    /**
     * 获取律师的详细信息
     */
    public static final String URL_LAWYER_INFO = BASE_DOMAIN_NAME_API
            + "/lawyer/getLawyerInfo";
    /**
     * 获取律师的详细信息
     */
    public static final String URL_LAWYER_INFO_CORE = BASE_DOMAIN_NAME_API
            + "/lawyer/getLawyer";
    /**
     * 添加用户-->t_user_temp表
     */
    public static final String URL_ADDUSERTEMP = BASE_DOMAIN_NAME_API
            + "/tabCertificateAuditlog/addUserTemp";
    /**
     * 上传图片地址
     */
    public static final String URL_UPLOAD_IMAGE = BASE_DOMAIN_NAME_API
            + "/upload/uploadImage";
    /**
     * 清除律师信息
     */
    public static final String URL_CLEAR_LAWYER_INFO = BASE_DOMAIN_NAME_API
            + "/lawyer/cleanInfo";
    /**
     * Removes an upload through the generic '/upload' path on the api base. URL_DELETE_IMAGE_CORE
     * below goes through '/tabCertificateAuditlog/removeFile' instead.
     */
    public static final String URL_DELETE_IMAGE = BASE_DOMAIN_NAME_API
            + "/upload/removeFile";
    /**
     * 删除图片
     */
    public static final String URL_DELETE_IMAGE_CORE = BASE_DOMAIN_NAME_API
            + "/tabCertificateAuditlog/removeFile";
    /**
     * Same '/upload/removeCacheFiles' path as URL_DELETE_PHONE_AUDIO, but joined to the api base
     * rather than the order base. So the two strings differ in service segment.
     */
    public static final String URL_CLEAR_CACH_IMAGE = BASE_DOMAIN_NAME_API
            + "/upload/removeCacheFiles";
    /**
     * 删除附件
     */
    public static final String URL_DELETE_ATTACHMENT = BASE_DOMAIN_NAME_API
            + "/attach/updateAttachment";

    /**
     * 提交认证信息
     */

    public static final String URL_SAVE_RENZHENG_MSG = BASE_DOMAIN_NAME_API
            + "/lawyer/saveOrUpdateLawyer";

    /**
     * 认证失败后律师修改信息后确定
     */
    public static final String URL_MODIFY_CERTIFICATE_AUDIT = BASE_DOMAIN_NAME_API
            + "/tabCertificateAuditlog/modifyCertificateAudit";

    /**
     * 获取律师问法收藏信息
     */
    public static final String URL_GAIN_CONSULT_COLLECT = BASE_DOMAIN_NAME2
            + "/dyn/app/favorites/isFavorite";
    /**
     * 得到律师执业
     */
    public static final String URL_GAIN_LAWYER_PRACTICE = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/getLawyerOccupationInfo";
    /**
     * 添加收藏--将律师添加到收藏
     */
    public static final String URL_GAIN_CONSULT_ADD_COLLECT = BASE_DOMAIN_NAME2
            + "/dyn/app/favorites/createFavorites";

    /**
     * 添加收藏--将律师添加到收藏
     */
    public static final String URL_GAIN_CONSULT_ADD_COLLECT1 = BASE_DOMAIN_NAME_API
            + "/user/favorites/createFavoritesByLawyer";

    /**
     * 取消收藏--将律师从收藏列表中删除
     */
    public static final String URL_GAIN_CONSULT_DELETE_COLLECT = BASE_DOMAIN_NAME2
            + "/dyn/app/favorites/deleteFavorites";

    /**
     * 取消收藏--将律师从收藏列表中删除
     */
    public static final String URL_GAIN_CONSULT_DELETE_COLLECT1 = BASE_DOMAIN_NAME_API
            + "/user/favorites/removeFavoritesByLawyer";

    /**
     * 律师执业领域
     */
    public static final String URL_GAIN_LAWYER_EXPERTISE = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/myLawyerServiceType.js";
    /**
     * 律师从业时间（年限范围）
     */
    public static final String URL_GAIN_LAWYER_TIME = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/lawyerYearRange.js";

    /**
     * 得到律师执业 编辑后的提交
     */
    public static final String URL_GAIN_UPDATE_PRACTICE = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/updateLawyerAccoutInfo";

    /**
     * 个人信息联系人信息
     */
    public static final String URL_GAIN_CONTACT = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/getUserRelationInfo";

    /**
     * 修改个人信息联系人信息
     */
    public static final String URL_GAIN_UPDATE_CONTACT = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/updateUserRelationInfo";

    /**
     * 获取个人基本信息
     */
    public static final String URL_GET_URSER_INFO = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/getUserBaseInfo";

    /**
     * 更改个人基本信息
     */
    public static final String URL_UPDATE_URSER_INFO = BASE_DOMAIN_NAME2
            + "/dyn/app/uploadBis/updateUserBaseInfo";
    /**
     * 获取支付方式名称
     */
    public static final String URL_GET_PAYMENTNAME = BASE_DOMAIN_NAME_MAPP
            + "/appWebView/paymentName.js";
    /**
     * 获取所有订单
     */
    public static final String URL_USER_ORDER_LIST = BASE_DOMAIN_NAME2
            + "/dyn/app/orderquery/ords";
    /**
     * 获取其中一订单
     */
    public static final String URL_USER_ORDER_DETAIL = BASE_DOMAIN_NAME2
            + "/dyn/app/orderquery/findByNo";
    /**
     * 选择律师
     */
    public static final String URL_ORDER_SELECT_LAWYER = BASE_DOMAIN_NAME2
            + "/dyn/app/userOrder/selectLawyer";
    /**
     * 评价
     */
    public static final String URL_ORDER_EVALUATE = BASE_DOMAIN_NAME2
            + "/dyn/app/appraise/a";
    /**
     * 删除
     */
    public static final String URL_ORDER_DELETE = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/deleteOrder";
    /**
     * 修改费用接口
     */
    public static final String URL_ORDER_UPDATECOST = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/updateCost";
    /**
     * 修改报价接口
     */
    public static final String URL_ORDER_UPDATEQUOTE = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/updateQuote";
    /**
     * 执行尾款接口
     */
    public static final String URL_ORDER_UPDATEFINALPAY = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/updateFinalPay";
    /**
     * 确认退款接口
     */
    public static final String URL_ORDER_REFUND_CONFIRM = BASE_DOMAIN_NAME2
            + "/dyn/app/refund/lawyerconfirm";
    /**
     * 平台介入接口
     */
    public static final String URL_ORDER_PLATFORMINTE = BASE_DOMAIN_NAME2
            + "/dyn/app/refund/platforminte";
    /**
     * 服务完成接口
     */
    public static final String URL_ORDER_SERVICE_COMPLETE = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/afterService";
    /**
     * 执行尾款接口
     */
    public static final String URL_ORDER_RUSH = BASE_DOMAIN_NAME2
            + "/dyn/app/lawyerOrder/subsequentPay";
    /**
     * 保存邮箱
     */
    public static final String URL_SAVE_USER_MAIL = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/saveAppEmail";
    /**
     * 手机短信验证码
     */
    public static final String URL_MOBILE_AUTH_GET_CODE = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/activeMobileSendCode";
    /**
     * 得到老手机的验证码
     */
    public static final String URL_GET_OLD_MOBILE_CODE = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/removeBoundGetSMS";
    /**
     * 验证手机
     */
    public static final String URL_MOBILE_AUTH = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/activeMoblie";
    /**
     * 保存手机信息
     */
    public static final String URL_SAVE_MOBILE = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/saveAppMobile";
    /**
     * 验证邮箱
     */
    public static final String URL_VERIFICATION_MAIL = BASE_DOMAIN_NAME2
            + "/dyn/app/userInfo/verifyMail";
    /**
     * 首页-->已完成订单
     */
    public static final String URL_HOME_CONFIRMORDERS = BASE_DOMAIN_NAME_ORDER
            + "/orderquery/finishOrders";

    /**
     * 钱包充值
     */
    public static final String URL_RECHARGE_WALLET = BASE_DOMAIN_NAME2
            + "/dyn/app/ordWallet/rechargeWallet";

    /**
     * 获取律师的卡信息
     */
    public static final String URL_GAIN_HUNTLAWCOIN_DETAIL = BASE_DOMAIN_NAME2
            + "/dyn/app/user/card/get";

    /**
     * 获取支付宝创建的orderInfo 充值现金猎律币
     */
    public static final String URL_GAIN_ZFB_PAY = BASE_DOMAIN_NAME_PAY
            + "/pay/payJson";

    /**
     * 获取银联创建的orderInfo 充值现金猎律币
     */
    public static final String URL_UPMP_TN_PAY = BASE_DOMAIN_NAME_PAY
            + "/pay/payJson";

    /**
     * 获取微信的接口
     */
    public static final String URL_GET_WX_PAY_INFO = BASE_DOMAIN_NAME_PAY
            + "/pay/getappwxpayord";
    /**
     * 充值猎律币  支付宝支付
     */
    public static final String URL_ALIPAY_HUNTLAWCOIN = BASE_DOMAIN_NAME_PAY
            + "/pay/payJson";

    /**
     * 充值猎律币  银联支付
     */
    public static final String URL_UNION_PAY_HUNTLAWCOIN = BASE_DOMAIN_NAME_PAY
            + "/pay/payJson";

    /**
     * 充值猎律币  微信支付
     */
    public static final String URL_GET_WX_PAY_WELNOTOR_COIN = BASE_DOMAIN_NAME_PAY
            + "/pay/getappwxpayord";

    /**
     * 保存免打扰时间
     */
    public static final String URL_COMMIT_DISTURB_TIME = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setFreeTime";
    /**
     * 设置是否免打扰
     */
    public static final String URL_COMMIT_DISTURB_TIME2 = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setIsFree";
    /**
     * 保存用户推送设置
     */
    public static final String URL_COMMIT_USER_MESSAGE_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setAll";

    /**
     * 获取用户推送设置
     */
    public static final String URL_GET_MESSAGE_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/get";
    /**
     * 得到提醒时间－咨询
     */
    public static final String URL_ZIXUN_REMIND = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/consult/get";
    /**
     * 保存提醒时间－－咨询
     */
    public static final String URL_COMMIT_ZIXUN = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/consult/setOne";
    /**
     * 得到提醒时间－－订单
     */
    public static final String URL_GET_ORDER = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/order/get";
    /**
     * 保存提醒时间－－订单
     */
    public static final String URL_COMMIT_ORDER = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/order/setOne";
    /**
     * 获取API的tocken
     */
    public static final String URL_GET_API_TOKEN = BASE_DOMAIN_NAME_API
            + "/token/add";

    /**
     * 获取农行的接口
     */
    public static final String URL_GET_NongHang_PAY = BASE_DOMAIN_NAME_PAY
            + "/pay/payJson";
    // ----------------------------消息模块------------------------------------

    /**
     * 保存全部推送设置
     */
    public static final String URL_NOTIFY_MESSAGE_SETTING_ALL = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setAll";

    /**
     * 是否接受推送
     */
    public static final String URL_ALL_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOn";

    /**
     * 咨询和订单推送全部设置
     */
    public static final String URL_ALL_SETTING_NEW = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/conAndOrd/setAll";

    /**
     * 推送提示声音
     */
    public static final String URL_SOUND_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnSound";

    /**
     * 推送提示震动
     */
    public static final String URL_QUAKE_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnQuake";

    /**
     * APP通知展示
     */
    public static final String URL_SHOW_ALERT_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/showAlert";

    /**
     * 猎律邮箱信息
     */
    public static final String URL_HTLMAIL_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnHtlmail";

    /**
     * 在线咨询信息
     */
    public static final String URL_CONSULT_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnConsult";

    /**
     * 资讯动态提示
     */
    public static final String URL_NEWS_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnNews";

    /**
     * 订单提醒
     */
    public static final String URL_ORDER_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/order/setOne";

    /**
     * 聊天提醒
     */
    public static final String URL_SEAL_TALK_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/sealTalkSetOne";

    /**
     * 在线免费咨询通知
     */
    public static final String URL_CONSULT_ONE_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/lawyer/consult/setOne";

    /**
     * 现金账户变动提醒
     */
    public static final String URL_WEALTH_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setOnWealth";

    /**
     * 短信提醒--在线咨询
     */
    public static final String URL_CONSULT_SMS_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setConsultSMSRemind";

    /**
     * 短信提醒--现金账户
     */
    public static final String URL_WEALTH_SMS_SETTING = BASE_DOMAIN_NAME_MSG
            + "/notice/aLiYunPushSetting/setWealthSMSRemind";

    /**
     * level只为1 得到一级的专题库标题
     */
    public static final String URL_GET_FIRST_LIST = BASE_DOMAIN_ZHUANTI
            + "/zt/channel/get?level=1";

    /**
     * 二级三级通过一级得到
     */
    public static final String URL_GET_CHILD_LIST = BASE_DOMAIN_ZHUANTI
            + "/article/getChildChannel";

    /**
     * 通过二级或三级得到文章标题
     */
    public static final String URL_GET_ARTICLE_LIST = BASE_DOMAIN_ZHUANTI
            + "/article/search";

    /**
     * 文章浏览计数
     */
    public static final String URL_CLICK_ARTICLE = BASE_DOMAIN_ZHUANTI
            + "/article/view";
    /**
     * 得到推荐的文章
     */
    public static final String URL_GET_PUSH_ARTICLE = BASE_DOMAIN_ZHUANTI
            + "/zt/article/get?recommend=true";
    /**
     * 文章投稿标准
     */
    public static final String URL_ARTICLE_STANDARD = BASE_DOMAIN_ZHUANTI
            + "/zt/sysShowManage/get";

    /**
     * 获取法律知识
     */
    public static final String URL_GET_LAW_KNOWLEDGE = BASE_DOMAIN_ZHUANTI
            + "/article/recommend";

    /**
     * 第一级和第三级的获取
     */
    public static final String URL_GET_FIRST_AND_THIRD = BASE_DOMAIN_ZHUANTI
            + "/article/getChannelChannel";

    /**
     * 得到专题库的数据
     */
    public static final String URL_GET_ZHUANTI = BASE_DOMAIN_ZHUANTI
            + "/zt/articleUserFav/get";

    /**
     * 删除专题库的某一条咨询
     */
    public static final String URL_DEL_ZHUANTI = BASE_DOMAIN_ZHUANTI
            + "/zt/articleUserFav/del";

    /**
     * 添加专题库的一条数据进去
     */
    public static final String URL_ADD_ZHUANTI = BASE_DOMAIN_ZHUANTI
            + "/zt/articleUserFav/add";

    /**
     * 文章收藏 初始化首页：我的收藏
     */
    public static final String URL_GAIN_COLLECT_ZHUANTI = BASE_DOMAIN_ZHUANTI
            + "/favorite/initUserFavorites";

    /**
     * 设置值班
     */
    public static final String URL_SET_LIGHTING_DUTY = BASE_DOMAIN_LIGHTING_API
            + "/lawyer/updateLawyerDuty";

    /**
     * 得到闪电接单订单
     */
    public static final String URL_GET_LIGHTING_LIST = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderquery/lnoDeputeOrders";

    /**
     * 闪电接单抢单按钮
     */
    public static final String URL_SET_LIGHTING_ORDER = BASE_DOMAIN_LIGHTING_OEDER
            + "/lawyerOrder/lawyerGrabOrder";
    /**
     * 获取订单详情
     */
    public static final String URL_GET_LIGHTING_ODER_DETAIL = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderquery/orderDetailLno";

    /**
     * 下载附件
     */
    public static final String URL_GET_AUDIO = BASE_DOMAIN_LIGHTING_OEDER
            + "/attach/selectOneAttachLno";
    /**
     * 确认服务完毕
     */
    public static final String URL_SET_ORDER_SURE = BASE_DOMAIN_LIGHTING_OEDER
            + "/lawyerOrder/afterServiceLno";

    /**
     * 获取我的闪电接单
     */
    public static final String URL_GET_MINE_LIGHTING = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderquery/myOrdersLno";

    /**
     * 移除订单
     */
    public static final String URL_SET_REMOVER_LIGHTING = BASE_DOMAIN_LIGHTING_OEDER
            + "/order/removeOrder";
    /**
     * 确定服务详情
     */
    public static final String URL_SET_COMPANY_LIGHTING = BASE_DOMAIN_LIGHTING_OEDER
            + "/lawyerOrder/lawyerReply";
    /**
     * 接受改变提醒
     */
    public static final String URL_SET__ORDERSTATE_CHANGE = BASE_DOMAIN_LIGHTING_OEDER
            + "/orderstate/getChange";
    /**
     * 下载音频的header
     */
    public static final String URL_AUDIO_OUT = urlPrefix + "order.counsel-app.example/";

    /**
     * 获取值班状态
     */
    public static final String URL_SET__ISLAYWER_CHANGE = BASE_DOMAIN_LIGHTING_API
            + "/lawyer/selectLawyerDuty";

    /**
     * 修改在岗
     */
    public static final String URL_SET_ONESERVICE_DUTY = BASE_DOMAIN_ONESERVICE_API
            + "/lawyer/switchLawyerOss";

    /**
     * 查询是否在岗
     */
    public static final String URL_SET_ONESERVICE_CHANGE = BASE_DOMAIN_ONESERVICE_API
            + "/lawyer/selectLawyerOssState";

    /**
     * 订单广场
     */
    public static final String URL_SET_ONESERVICE_LIST = BASE_DOMAIN_ONESERVICE_OEDER
            + "/oss/list";

    /**
     * 订单搜索
     */
    public static final String URL_SET_ONESERVICE_SEARCH = BASE_DOMAIN_ONESERVICE_OEDER
            + "/oss/search";

    /**
     * 抢单
     */
    public static final String URL_SET_ONESERVICE_ORDER = BASE_DOMAIN_ONESERVICE_OEDER
            + "/lawyerOrder/ossLawyerGrabOrder";

    /**
     * 我的一个服务
     */
    public static final String URL_GET_ONESERVICE_LIST = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/ossDeputeOrders";

    /**
     * 订单列表
     */
    public static final String URL_GET_OEDER_LIST = BASE_DOMAIN_ONESERVICE_OEDER
            + "/order/orderSquareForAPP";

    /**
     * 我的一个服务
     */
    public static final String URL_GET_MINE_ONESERVICE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/myOrdersOss";
    /**
     * 订单详情
     */
    public static final String URL_GET_ORDER_DETAIL = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/orderDetailOss";
    /**
     * 订单改变未读数
     */
    public static final String URL_GET_ONESERVICE_CHANGE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderstate/getUnReadSum";
    /**
     * 状态修改
     */
    public static final String URL_STATE_ONESERVICE_CHANGE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderstate/changeState";
    /**
     * 提交服务
     */
    public static final String URL_GET_ONESERVICE_SUBMIT = BASE_DOMAIN_ONESERVICE_OEDER
            + "/lawyerOrder/ossAfterService";

    /**
     * 一服务补充材料
     */
    public static final String URL_GET_ONESERVICE_SUBMIT_ADD = BASE_DOMAIN_ONESERVICE_OEDER
            + "/lawyerOrder/ossReplenishService";
    /**
     * 保存律师服务意见
     */
    public static final String URL_SET_COMPANY_SERVICE = BASE_DOMAIN_LIGHTING_OEDER
            + "/lawyerOrder/lawyerReply";

    /**
     * 提交服务结果
     */
    public static final String URL_SET_SUBMIT = BASE_DOMAIN_ONESERVICE_OEDER
            + "/lawyerOrder/serviceResult/submit";
    /**
     * 确认服务完成
     */
    public static final String URL_SET_COMPELTE_SERVICE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/lawyerOrder/confirmService";
    /**
     * 全部订单详情
     */
    public static final String URL_GET_ALL_ORDER_DETAIL = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/orderDetailOss";
    /**
     * 全部订单
     */
    public static final String URL_GET_ALL_ORDER_LIST = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/fwOrders";

    /**
     * 移除服务
     */
    public static final String URL_SET_REMOVER_SERVICE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/order/removeOssOrder";

    /**
     * 订单类型
     */
    public static final String URL_GET_ALL_ORDER_TYPE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/fwOrderType";
    /**
     * 订单状态
     */
    public static final String URL_GET_ALL_ORDER_STATE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/orderquery/fwOrderStateForApp";

    /**
     * 我的消息
     */
    public static final String URL_GET_MESSAGE_LIST = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/messageCenterList";
    /**
     * 我的通知展开
     */
    public static final String URL_GET_MESSAGE_NOTE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/list";
    /**
     * 我的通知展开保存
     */
    public static final String URL_GET_SEND_MESSAGE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/save";

    /**
     * 根据订单ID得到相对方的昵称和头像
     */
    public static final String URL_GET_MESSAGE_HEAD_NICK = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/getHeadAndName";

    /**
     * 删除该Rid所有的消息记录
     */
    public static final String URL_GET_DELETE_TALK = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/removeMessage";

    /**
     * 是否有未读消息
     */
    public static final String URL_GET_UNREAD = BASE_DOMAIN_ONESERVICE_OEDER
            + "/talking/unReadRemind";

    /**
     * 官网上传附件
     */
    public static final String URL_UPLOADFILES_ONESERVICE = BASE_DOMAIN_ONESERVICE_OEDER
            + "/upload/uploadFiles";

    /**
     * 官网上传附件地址
     */
    public static final String URL_UPLOADFILES_ONESERVICE_PHOTO = urlPrefix + "order.counsel-app.example/";

    /**
     * 上传日志文件
     */
    public static final String URL_UPLOADFILES_LOG = BASE_DOMAIN_NAME_BOSS + "/admin/appVersion/uploadLogFiles";

    /**
     * 用户通过typeId等级获取某类合同
     */
    public static final String URL_CONTRACT_CATEGORY_GET = BASE_DOMAIN_NAME_CONTRACT + "/contract/loadByLevel";

    /**
     * 获取合同子列表
     */
    public static final String URL_CONTRACT_LIST_VER = BASE_DOMAIN_NAME_CONTRACT + "/contract/getContractListByDocumentId";

    /**
     * 默认合同列表
     */
    public static final String URL_Contract_LIST_HOR = BASE_DOMAIN_NAME_CONTRACT + "/contract/getDefaultContractList";

    /**
     * 搜索合同列表
     */
    public static final String URL_CONTRACT_LIST_SEARCH_HOR = BASE_DOMAIN_NAME_CONTRACT + "/contract/getContractWriting";

    /**
     * 搜索列表
     */
    public static final String URL_SEARCH_CONTRACT_BY_KEYWORD = BASE_DOMAIN_NAME_CONTRACT + "/contract/getContractListByLevelOne";
    /**
     * 聚合搜索
     */
    public static final String URL_LAW = BASE_DOMAIN_NAME_API + "/searchLawyer/massive";

    /**
     * 活跃律师（不含机构）
     */
    public static final String URL_LAW_HOME = BASE_DOMAIN_NAME_API + "/searchLawyer/livelyLawyer/notOrg";

    /**
     * 用户数量
     */
    public static final String URL_USER_COUNT_HOME = BASE_DOMAIN_NAME_U + "/user/getUserCount";

    /**
     * 获取节日皮肤
     */
    public static final String URL_USER_IS_HOME_CHANGE = BASE_DOMAIN_NAME_API + "/userCenter/festivalSkinShow/get";

    /**
     * 音频上传接口
     */
    public static final String URL_SUBMIT_PHONE_AUDIO =
            BASE_DOMAIN_LIGHTING_OEDER + "/upload/uploadAudioFile";

    /**
     * 删除音频文件
     */
    public static final String URL_DELETE_PHONE_AUDIO =
            BASE_DOMAIN_LIGHTING_OEDER + "/upload/removeCacheFiles";

    /**
     * 在线咨询音频上传
     */
    public static final String URL_CONSULT_SUBMIT_PHONE_AUDIO =
            BASE_DOMAIN_NAME_CONSULT + "/onlineConsult/uploadAudioFile";
    /**
     * 在线咨询删除音频文件
     */
    public static final String URL_CONSULT_DETEL_PHONE_AUDIO =
            BASE_DOMAIN_NAME_CONSULT + "onlineConsult/removeAudioFile";

    /**
     * 节日皮肤
     */
    public static final String URL_USER_IS_HOME_DUAN_WU = urlPrefix + "www.counsel-app.example/js/skin.js";

    /**
     * 获取im_token接口
     */
    public static final String URL_USER_GET_IMTOKEN = BASE_DOMAIN_NAME_API + "/user/getToken";
    /**
     * 获取好友列表
     */
    public static final String URL_USER_GET_FRIENDLIST = BASE_DOMAIN_NAME_API + "/userFriend/userFriendList";
    /**
     * 创建群组
     */
    public static final String URL_USER_GET_CREATEUSERGROUP = BASE_DOMAIN_NAME_API + "/userGroup/createUserGroup";
    /**
     * 上传群组头像
     */
    public static final String URL_USER_SET_PHOTO = BASE_DOMAIN_NAME_API + "/userGroup/uploadUserGroupImg";
    /**
     * 退出群
     */
    public static final String URL_USER_GET_QUITUSERGROUP = BASE_DOMAIN_NAME_API + "/userGroup/quitUserGroup";
    /**
     * 单个用户获取群组的列表
     */
    public static final String URL_USER_GET_SELECTUSERGROUP = BASE_DOMAIN_NAME_API + "/userGroup/selectUserGroup";
    /**
     * 单id获取群组详情
     */
    public static final String URL_USER_GET_SELECTUSERGROUPBYID = BASE_DOMAIN_NAME_API + "/userGroup/selectUserGroupById";
    /**
     * 解散群
     */
    public static final String URL_USER_GET_DISSMISSUSERGROUP = BASE_DOMAIN_NAME_API + "/userGroup/dismissUserGroup";
    /**
     * 群管理员添加群成员
     */
    public static final String URL_USER_GET_ADDUSERGROUP = BASE_DOMAIN_NAME_API + "/userGroup/addUserGroup";
    /**
     * 更新群头像
     */
    public static final String URL_USER_UPDATE_PHOTO = BASE_DOMAIN_NAME_API + "/userGroupImage/updateUserGroupImage";
    /**
     * 添加黑名单
     */
    public static final String URL_USER_ADD_USERBLACK = BASE_DOMAIN_NAME_API + "/userBlack/addUserBlack";
    /**
     * 删除黑名单
     */
    public static final String URL_USER_ADD_DELUSERBLACK = BASE_DOMAIN_NAME_API + "/userBlack/delUserBlack";
    /**
     * 移除群成员
     */
    public static final String URL_USER_DELMEMBERS = BASE_DOMAIN_NAME_API + "/userGroupMembers/delMembers";
    /**
     * 添加群成员
     */
    public static final String URL_USER_ADDUSER = BASE_DOMAIN_NAME_API + "/userGroup/addUserGroup";
    /**
     * 删除好友
     */
    public static final String URL_USER_DELUSERFRIEND = BASE_DOMAIN_NAME_API + "/userFriend/delUserFriend";
    /**
     * 黑名单列表
     */
    public static final String URL_USER_BLACK_FRIEND = BASE_DOMAIN_NAME_API + "/userBlack/selectUserBlackList";
    /**
     * 最近联系人
     */
    public static final String URL_USER_RENCENTY_FRIEND = BASE_DOMAIN_NAME_API + "/userFriend/userFriendRecentlyList";
    /**
     * 修改群名称
     */
    public static final String URL_USER_RENAME_GROUP = BASE_DOMAIN_NAME_API + "/userGroup/updateGroupName";
    /***
     *  好友增加-查询添加对象
     */
    public static final String URL_USER_SELETE_BY_FRIEND = BASE_DOMAIN_NAME_API + "/userFriend/selectUserByMobile";
    /**
     * 添加好友
     */
    public static final String URL_USER_ADD_BY_FRIEND = BASE_DOMAIN_NAME_API + "/userFriend/addUserFriend";
    /**
     * 查询用户信息
     */
    public static final String URL_USER_FRIEND_BY_ID = BASE_DOMAIN_NAME_API + "/userFriend/selectUserById";
    /**
     * 修改备注信息
     */
    public static final String URL_USER_FRIEND_RENAME = BASE_DOMAIN_NAME_API + "/userFriend/updateRemark";
    /**
     * 根据用户id查询用户信息
     */
    public static final String URL_USER_ORDER_STATES = BASE_DOMAIN_NAME_API + "/userCall/selectUserInfoByUserIdforLawyer";
    /**
     * 保存短视频信息
     */
    public static final String URL_USER_GET_UPLOADTOKEN = BASE_DOMAIN_NAME_API + "/shortVideo/saveVideoInfo";
    /**
     * 修改视频信息
     */
    public static final String URL_USER_GET_UPDATEVIDEO = BASE_DOMAIN_NAME_API + "/shortVideo/updateVideoInfo";
    /**
     * 获取阿里云sts刷新token
     */
    public static final String URL_USER_STS_TOKEN = BASE_DOMAIN_NAME_API + "/shortVideo/getAliSTS";
    /**
     * 获取我发布的视频列表
     */
    public static final String URL_USER_VIDEO_LIST = BASE_DOMAIN_NAME_API + "/shortVideo/getMyPublishedVideo";
    /**
     * 删除我发布视频
     */
    public static final String URL_USER_REMOVE_VIDEO = BASE_DOMAIN_NAME_API + "/shortVideo/removeMyPublishedVideo";
    /**
     * 短视频评论
     */
    public static final String URL_USER_VIDEO_COMMENT = BASE_DOMAIN_NAME_API + "/shortVideo/createVideoComment";
    /**
     * 我的草稿视频
     */
    public static final String URL_USER_DRAFT_VIDEO = BASE_DOMAIN_NAME_API + "/shortVideo/getMyDraftVideo";
    /**
     * 根据视频id收藏视频
     */
    public static final String URL_USER_FAVORITE_BYSHORTVID = BASE_DOMAIN_NAME_API + "/videofavorites/createFavoritesByShortVid";
    /**
     * 根据视频id取消收藏
     */
    public static final String URL_USER_FAVORITE_BYIDS = BASE_DOMAIN_NAME_API + "/videofavorites/removeFavoritesByVids";
    /**
     * 查询视频详情
     */
    public static final String URL_USER_VIDEO_BYID = BASE_DOMAIN_NAME_API + "/shortVideo/getShortVideoInfoById";
    /**
     * 获取观看直播接口
     */
    public static final String URL_USER_LIVEVIDEO_BYID = BASE_DOMAIN_NAME_API + "/shortVideo/getLiveVideoInfoById";
    /**
     * 查询视频评论分页
     */
    public static final String URL_USER_VIDEO_COMMENT_LIST = BASE_DOMAIN_NAME_API + "/shortVideo/selectVideoComment";
    /**
     * 查询视频回放
     */
    public static final String URL_USER_VIDEO_PLAY_BACK = BASE_DOMAIN_NAME_API + "/shortVideo/getMyLiveVideoPlayBack";
    /**
     * 短视频赠送礼物
     */
    public static final String URL_USER_VIDEO_PRESENTS = BASE_DOMAIN_NAME_API + "/ShortVideoPresents/sendShortVideoPresents";
    /**
     * 为用户推荐视频
     */
    public static final String URL_USER_VIDEO_FOR_USER = BASE_DOMAIN_NAME_API + "/shortVideo/recommendVideoForUser";
    /**
     * 短视频发布
     */
    public static final String URL_USER_VIDEO_RELEASE = BASE_DOMAIN_NAME_U + "/api/user/shortVideoRelease";

    /**
     * 律师/org申请直播权限
     */
    public static final String URL_ALI_LIVE_APPLY = BASE_DOMAIN_NAME_API + "/liveJurisdictionApply/addLiveJurisdictionApply";
    /**
     * 获取申请状态
     */
    public static final String URL_ALI_LIVE_APPLY_TYPE = BASE_DOMAIN_NAME_API + "/liveJurisdictionApply/getLiveJurisdictionApply";
    /**
     * 申请开通回放权限
     */
    public static final String URL_ALI_LIVE_APPLY_RECORD = BASE_DOMAIN_NAME_API + "/livePlaybackApply/addLivePlaybackApply";
    /**
     * 获取回放权限
     */
    public static final String URL_ALI_LIVE_RECORD = BASE_DOMAIN_NAME_API + "/livePlaybackApply/getLivePlaybackApply";
    /**
     * 直播间用户列表
     */
    public static final String URL_ALI_LIVE_USER_LIST = BASE_DOMAIN_NAME_API + "/liveChatroom/getAudienceList";
    /**
     * 上传直播封面
     */
    public static final String URL_ALI_LIVE_UPLOAD_COVER = BASE_DOMAIN_NAME_API + "/liveVideo/uploadLiveImg";
    /**
     * 创建直播
     */
    public static final String URL_ALI_LIVE_CREATE = BASE_DOMAIN_NAME_API + "/liveVideo/addLiveVideo";
    /**
     * 结束直播
     */
    public static final String URL_ALI_LIVE_FINISH = BASE_DOMAIN_NAME_API + "/liveChatroom/finishChatroom";
    /**
     * 直播禁言
     */
    public static final String URL_ALI_LIVE_SHUTUP = BASE_DOMAIN_NAME_API + "/liveChatroomGag/addLiveChatroomGag";
    /**
     * 取消禁言
     */
    public static final String URL_ALI_LIVE_UN_SHUTUP = BASE_DOMAIN_NAME_API + "/liveChatroomGag/removeLiveChatroomGag";
    /**
     * 踢出直播间
     */
    public static final String URL_ALI_LIVE_KICKOUT = BASE_DOMAIN_NAME_API + "/liveChatroomBlock/blockLiveChatroom";
    /**
     * 获取音乐列表
     */
    public static final String URL_ALI_LIVE_MUSIC_LIST = BASE_DOMAIN_NAME_API + "/liveMusic/getLiveMusicList";
    /**
     * 获取礼物列表接口
     */
    public static final String URL_GET_PRESENTS_LIST = BASE_DOMAIN_NAME_API+"/livePresents/getPresentsList";
    /**
     * 获取我的收藏视频列表
     */
    public static final String URL_GET_FAVORITE_VIDEO_LIST = BASE_DOMAIN_NAME_API + "/videofavorites/getMyFavoritesVideo";
    /**
     * 获取猎律币余额
     */
    public static final String URL_GET_HuntCoin_Balance = BASE_DOMAIN_NAME_FIN +"/wallet/query/liveHuntCoinBalance";
    /**
     * 赠送礼物
     */
    public static final String URL_GET_LIVE_sendPresents = BASE_DOMAIN_NAME_API+"/livePresents/sendPresents";
    /**
     * 更新猎律币余额
     */
    public static final String URL_GET_LIVE_updateHuntCoinBalance = BASE_DOMAIN_NAME_API+"/wallet/updateHuntCoinBalance";
    /**
     * 获取观众列表
     */
    public static final String URL_GET_LIVE_getAudienceList = BASE_DOMAIN_NAME_API+"/liveChatroom/getAudienceList";
    /**
     * 获取聊天室
     */
    public static final String URL_GET_LIVE_getLiveChatroom = BASE_DOMAIN_NAME_API+"/liveChatroom/getLiveChatroom";

    /**
     * 点赞
     */
    public static final String URL_GET_LIVE_UPDATELIVEUSERSUPPORT = BASE_DOMAIN_NAME_API+"/liveUserSupport/updateLiveUserSupport";
    /**
     * 退出聊天室
     */
    public static final String URL_GET_LIVE_QUITCHATROOM = BASE_DOMAIN_NAME_API+"/liveChatroom/quitChatroom";
    /**
     * 短视频首页分页查询
     */
    public static final String URL_GET_LIVE_FINDINDEXVIDEOBYTYPE = BASE_DOMAIN_NAME_API+"/shortVideo/findIndexVideoByType";
    /**
     * 视频推荐
     */
    public static final String URL_GET_LIVE_GETRECOMMENDVIDEO = BASE_DOMAIN_NAME_API+"/shortVideo/getRecommendVideo";
    /**
     * 根据分类获取已发布的直播视频
     */
    public static final String URL_GET_LIVE_FINDLIVEVIDEOBYTYPE = BASE_DOMAIN_NAME_API+"/shortVideo/findLiveVideoByTypeApp";
    /**
     * 获取领域专家
     */
    public static final String URL_GET_LIVE_SELECTHONGFANEXPERTBYTYPE = BASE_DOMAIN_NAME_API +"/LiveLegalExpert/selectHongFanExpertByType";
    /**
     * 律师视频
     */
    public static final String URL_GET_LIVE_LAWYERVIDEO = BASE_DOMAIN_NAME_API+"/shortVideo/lawyerVideo";
    /**
     * 获取法律专家
     */
    public static final String URL_GET_LIVE_SELECTLEGALEXPERTBYTYPE = BASE_DOMAIN_NAME_API+"/LiveLegalExpert/selectLegalExpertByType";
    /**
     * 举报
     */
    public static final String URL_GET_LIVE_ADDLIVEUSERSTOREPORT = BASE_DOMAIN_NAME_API+"/liveUsersToReport/addLiveUsersToReport";
    /**
     * 根据条件查询已发布的视频
     */
    public static final String URL_GET_LIVE_GETMYPUBLISHEDALLVIDEO = BASE_DOMAIN_NAME_API+"/shortVideo/getMyPublishedAllVideo";
    /**
     * 视频搜索
     */
    public static final String URL_GET_LIVE_SEARCHVIDEOBYKEYWORD = BASE_DOMAIN_NAME_API+"/shortVideo/searchVideoByKeyword";
    /**
     * 推荐录播视频
     */
    public static final String URL_GET_LIVE_INDEXRECOMMENDVIDEO = BASE_DOMAIN_NAME_API+"/shortVideo/indexRecommendVideoByAPP";
    /**
     * 进入聊天
     */
    public static final String URL_GET_LIVE_JOINLIVECHATROOM = BASE_DOMAIN_NAME_API+"/liveChatroom/joinLiveChatroom";
    /**
     * 通知
     */
    public static final String URL_GET_LIVE_NOTICEMESSAGE = BASE_DOMAIN_NAME_API+"/liveChatroom/noticeMessage";
    /**
     * 取消收藏
     */
    public static final String URL_GET_LIVE_REMOVEFAVORITESBYIDS = BASE_DOMAIN_NAME_API+"/videofavorites/removeFavoritesByIds";
    /**
     * 首页推荐
     */
    public static final String URL_GET_LIVE_INDEXSHOWVIDEO = BASE_DOMAIN_NAME_API+"/shortVideo/indexRecommendVideo";
    /**
     * 获取绑定的律师信息
     */
    public static final String URL_GET_LAWYER_SELECTBYNO = BASE_DOMAIN_NAME_API+"/lawyer/selectByNo";
    /**
     * 广告位
     */
    public static final String URL_AD = BASE_DOMAIN_NAME_API + "/bannerImg/getLawyerImg";
    /**
     * 退款详情
     */
    public static final String URL_ORDER_ORDERREFUNDDETAIL = BASE_DOMAIN_NAME_ORDER + "/orderquery/orderRefundDetail";

    /**
     * 申请平台介入
     */
    public static final String URL_ORDER_MEDIATEGONEW = BASE_DOMAIN_NAME_ORDER + "/order/mediateGoNew";

    /**
     * 拒绝退款
     */
    public static final String URL_ORDER_REFUSEREFUND = BASE_DOMAIN_NAME_ORDER + "/userOrder/refuseRefund";

    /**
     * 订单详情
     */
    public static final String URL_ORDER_ORDERDETAIL = BASE_DOMAIN_NAME_ORDER + "/orderquery/orderDetail";

    /**
     * 撤销服务
     */
    public static final String URL_ORDER_CANCELSERVICE = BASE_DOMAIN_NAME_ORDER + "/order/cancelService";
    /**
     * 猎单-电话咨询单 -普通电话咨询
     */
    public static final String URL_ORDER_LAWYERCALLBYORDER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/lawyerCallByOrder";
    /**
     * 猎单-语音咨询单 -抢单
     */
    public static final String URL_ORDER_LAWYERGRABVOICEORDER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/lawyerGetIMOrder";
    /**
     * 猎单-语音咨询单 -放弃抢单
     */
    public static final String URL_ORDER_LAWYERFAILGRABIMORDER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/lawyerFailGrabIMOrder";
    /**
     * 超级电话
     */
    public static final String URL_ORDER_LAWYER_SUPER_CALL_BY_ORDER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/lawyerSuperCallByOrder";

    /**
     * The three QR-code endpoints here share BASE_DOMAIN_NAME_U. Each reads
     * '.../u//webQRcode/...'.
     */
    public static final String URL_SCAN_STAUTS = BASE_DOMAIN_NAME_U + "/webQRcode/scannQrcodeStatus";
    /**
     * Same '/webQRcode' area as the status endpoint above, ending in cancelLogQrcode.
     */
    public static final String URL_SCAN_UNLOGIN = BASE_DOMAIN_NAME_U + "/webQRcode/cancelLogQrcode";
    /**
     * Completes the QR-code trio with confirmLogQrcode on the same U base.
     */
    public static final String URL_SCAN_LOGIN = BASE_DOMAIN_NAME_U + "/webQRcode/confirmLogQrcode";
    /**
     * 判断一对一通话权限
     */
    public static final String URL_IM_GETTABONETOONETALK = BASE_DOMAIN_LIGHTING_API + "/tabOnetoonetalk/getTabOnetoonetalk";
    /**
     * 更新一对一通话次数
     */
    public static final String URL_IM_UPDATETABONETOONETALKTIMES = BASE_DOMAIN_LIGHTING_API + "/tabOnetoonetalk/updateTabOnetoonetalkTimes";

    /**
     * 得到我的产品列表
     */
    public static final String URL_P_PRICE_LIST = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/getListForAPP";
    /**
     * 关闭或是打开产品
     */
    public static final String URL_P_PRICE_SWITCH = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/switchProductServiceByid";
    /**
     * 产品详情 id
     */
    public static final String URL_P_PRICE_DETAIL = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/getProductDetailById";
    /**
     * 产品调价接口
     */
    public static final String URL_P_PRICE_UPDATE = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/updateProductPrice";
    /**
     * 产品还原价格
     */
    public static final String URL_P_PRICE_REVERT = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/restorePrice";
    /**
     * 产品设置价格
     */
    public static final String URL_P_PRICE_SET = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/setPrice";
    /**
     * 保存律师电话收费
     */
    public static final String URL_SAVE_LAWYERPHONE = BASE_DOMAIN_NAME_API + "/lawyer/saveLawyerPhonePay";
    /**
     * 获取律师电话收费
     */
    public static final String URL_LAWYER_PHONE_PAY = BASE_DOMAIN_NAME_API + "/lawyer/userLawyerPhonePay";

    /**
     * 查看新订单
     */
    public static final String URL_NewOrderNotice = BASE_DOMAIN_MESSAGE_OEDER + "/orderquery/getNewOrderNotice";

    /**
     * 诉讼费计算器接口
     */
    public static String URL_SUSONGFEI = BASE_DOMAIN_NAME_MAPP
            + "/user/calculator/litigation_calculator.html";
    /**
     * 律师费计算器接口
     */
    public static String URL_LVSHIFEI = BASE_DOMAIN_NAME_MAPP
            + "/user/calculator/lawyer_calculator.html";

    /**
     * 律师产品列表
     */
    public static final String URL_GET_PRODUCT_LIST = BASE_DOMAIN_NAME_ORDER + "/lawyerpricing/getLawyerProductListFroAPP";
    /**
     * Android启动页
     */
    public static final String URL_START_BANNER_FROM_BOSS = "bannerImg/getAndroidStartPage?type=LVSHI_ANDROID_START_PAGE";
    /**
     * 律师首页banner
     */
    public static String URL_HOME_PAGE_BANNER = BASE_DOMAIN_NAME_API + "/bannerImg/getLawyerHomePageBanner";

    /**
     * 活跃律师
     */
    public static final String URL_LIVE_LAWYER = BASE_DOMAIN_NAME_API + "/searchLawyer/livelyLawyer";

    /**
     * 推荐律师-广场
     */
    public static final String URL_RECOMMEND_LAWYERS = BASE_DOMAIN_NAME_API + "/searchLawyer/recommendLawyers";

    /**
     * 动态详情
     */
    public static final String URL_DYNAMIC_DETAIL = BASE_DOMAIN_NAME_API + "/lawyer/dynamics/getDetail";

    /**
     * 动态删除
     */
    public static final String URL_DYNAMIC_DELETE = BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteDynamics";

    /**
     * 当前订单
     */
    public static final String URL_ORDER_RECEIVING = BASE_DOMAIN_NAME_API + "/lawyerOrderReceiving/getLawyerOrderReceiving";

    /**
     * 同城律师
     */
    public static final String URL_CITY_LAWYER = BASE_DOMAIN_NAME_API + "/searchLawyer/getRecommendLawyers";

    /**
     * 律师列表-综合热门
     */
    public static final String URL_ALL_LAWYER = BASE_DOMAIN_NAME_API + "/searchLawyer/getIndexLawyerListForApp";

    /**
     * 律师排行榜
     */
    public static final String URL_RANK_LIST = BASE_DOMAIN_NAME_API +
            "/searchLawyer/getRankList";

    /**
     * 律师首页banner
     */
    public static final String URL_BANNER_PAGE = BASE_DOMAIN_NAME_API + "/searchLawyer/getIndexBanner";
    /**
     * 视频数据
     */
    public static final String URL_GET_LIVE_VIDEO = BASE_DOMAIN_NAME_API + "/shortVideo/findVideo";

    /**
     * 视频数据根据vid
     */
    public static final String URL_GET_LIVE_VIDEO_VID = BASE_DOMAIN_NAME_API + "/shortVideo/findVideoByVid";

    /**
     * 个人收藏的文库数据接口
     */
    public static final String URL_FAVORITE_WENKU = BASE_DOMAIN_NAME_API + "/user/favorites/initFavoritesByWenku";
    /**
     * 文库-法库
     */
    public static final String URL_DOCUMENT_BYID = BASE_DOMAIN_NAME_WENKU + "/wenku/selectCommonDocument";
    /**
     * 文库-法库new
     */
    public static final String URL_DOCUMENT_NEW = BASE_DOMAIN_NAME_WENKU + "/wenku/selectDocument";

    /**
     * 文库-搜索列表
     */
    public static final String URL_DOCUMENT_SEARCH = BASE_DOMAIN_NAME_WENKU + "/wenku/selectDocumentByKeyWord";


    /**
     * BASE_DOMAIN_NAME_API already ends in '/', so this string ends '/api//'. Traced through
     * getMergedURL as a prefix, 'lawyerArticle/list' first gains a leading '/'. It is then joined
     * unchanged, giving the base followed by '///lawyerArticle/list'.
     */
    public static final String BASE_URL = BASE_DOMAIN_NAME_API + "/";

    /**
     * 新建反馈
     */
    public static final String URL_FEED_BACK_CREATE_NEW = BASE_DOMAIN_NAME_API + "/feedback/createFeedbackNew";

    /**
     * 反馈列表
     */
    public static final String URL_FEED_BACK_LIST_NEW = BASE_DOMAIN_NAME_API + "/feedback/feedbackListNew";


    /**
     * 上传视频
     */
    public static final String URL_UPLOAD_VIDEOFILES = BASE_DOMAIN_LIGHTING_OEDER + "/order/uploadVideoApp";
    /**
     * 上传头像
     */
    public static final String URL_UPLOAD_PHOTOFILES = BASE_DOMAIN_NAME_U + "/uploadImage/lawyerHeaderPortrait";

    /**
     * 获取好友列表
     */
    public static final String URL_USER_GET_FRIEND = BASE_DOMAIN_NAME_U + "/user/getFriendList";
    /**
     * 搜索热词
     */
    public static final String URL_SEARCH_LIST_HOT_WORD = BASE_DOMAIN_ZHUANTI + "/search/listHotword";

    /**
     * Equal to URL_UPLOAD_PHOTOFILES, built from the same base and path.
     */
    public static final String URL_UPLOAD_PHOTOFILES_RETROFIT = BASE_DOMAIN_NAME_U + "/uploadImage/lawyerHeaderPortrait";
    /**
     * 高级推广员上传店铺照片
     */
    public static final String URL_VIP_PROMOTION_SENIOR_PROMOTERS_SHOP_UPLOAD_IMG = BASE_DOMAIN_NAME_U + "/uploadElegantPhotosNew";
    /**
     * 在线咨询上传图片
     */
    public static final String URL_VIP_PROMOTION_SENIOR_PROMOTERS_SHOP_UPLOAD_IMG1 =
            BASE_DOMAIN_NAME_CONSULT + "/onlineConsult/uploadImg";

    /**
     * VIP合同
     */
    public static final String URL_VIP_CONTRACT_NEW = BASE_DOMAIN_NAME_CONTRACT + "/vipContract/getContractVipNew";


    /**
     * Uses BASE_DOMAIN_NAME_NOTIFY, which has no trailing slash. The result has a single slash:
     * '.../notify/notice/sms/sendMessageForInviteRegister'.
     */
    public static final String URL_SEND_SMS_FOR_INVITE_CODE = BASE_DOMAIN_NAME_NOTIFY + "/notice/sms/sendMessageForInviteRegister";


    /**
     * 法律法规库 - 法律详情
     */
    public static final String URL_FLFGK_DOCUMENT_DETAIL = BASE_DOMAIN_NAME_WENKU + "/wenku/selectById";


    /**
     * 法律法规库 - 添加收藏
     */
    public static final String URL_FLFGK_ADD_FAV = BASE_DOMAIN_NAME_API + "/user/favorites/createFavoritesByWenku";


    /**
     * 法律法规库 - 取消收藏
     */
    public static final String URL_FLFGK_DEL_FAV = BASE_DOMAIN_NAME_API + "/user/favorites/removeFavoritesByWenku";


    /**
     * 法律法规库 - 是否收藏
     */

    public static final String URL_FLFGK_IS_FAV = BASE_DOMAIN_NAME_WENKU + "/wenku/isFavorite";

    /**
     * 用户访问记录( 好友申请 联系方式 添加 换取 )
     **/
    public static final String URL_GET_USER_ACCESS_RECORDS = BASE_DOMAIN_NAME_U + "/user/getUserAccessRecords";

    /**
     * 订单与消息
     */
    public static final String URL_ORDER_ORDER_RELATION_FOR_IM = BASE_DOMAIN_NAME_ORDER + "/order/orderRelationForUser";
    /**
     * 请求交换微信
     */
    public static final String URL_USER_REQUEST_SWAP_WE_CHAT = BASE_DOMAIN_NAME_API + "/userFriend/requestSwapWeChat";
    /**
     * 同意交换微信
     */
    public static final String URL_USER_AGREE_SWAP_WE_CHAT = BASE_DOMAIN_NAME_API + "/userFriend/agreeSwapWeChat";
    /**
     * 拒绝交换微信
     */
    public static final String URL_USER_REFUSE_SWAP_WE_CHAT = BASE_DOMAIN_NAME_API + "/userFriend/refuseSwapWeChat";

    /**
     * 更新备注
     */

    public static final String URL_USER_UPDATE_REMARK = BASE_DOMAIN_NAME_API + "/userFriend/updateRemark";

    /**
     * 设置微信号
     */
    public static final String URL_USER_SET_WE_CHAT = BASE_DOMAIN_NAME_U + "/user/setWeChat";

    /**
     * Joined to the order base whose path also starts with 'order'. The result reads
     * '.../order//order/products/getProductDetailForAPP'.
     */
    public static final String URL_GET_PRODUCT_DETAIL_APP = BASE_DOMAIN_NAME_ORDER + "/order/products/getProductDetailForAPP";

    /**
     * Builds the versioned order path inline from urlPrefix, the host and pathVersion rather than
     * from BASE_DOMAIN_NAME_ORDER. It omits versionNum and the base's trailing slash, so it gets a
     * single '/' before 'lawyerpricing'. URL_GET_PRODUCT_LIST, built on the base, has '//' there.
     */
    public static final String URL_PRODUCT_GET_LAWYER_PRODUCT =
            urlPrefix + "www.counsel-app.example/apis" + pathVersion + "/order/lawyerpricing/getLawyerProductDetails";

    /**
     * The bidding constants from here to URL_ORDER_TENDER_CANCEL_ORDER all hang off
     * BASE_DOMAIN_NAME_ORDER. Each is fixed when the class loads.
     */
    public static final String URL_ORDER_SAVE_ORDER_BIDDING = BASE_DOMAIN_NAME_ORDER + "/order/saveBiddingOrder";
    /**
     * Bidding detail query under '/orderquery', alongside the quotation detail below.
     */
    public static final String URL_ORDER_TENDER_BIDDING_DETAIL = BASE_DOMAIN_NAME_ORDER + "/orderquery/orderBiddingDetail";
    /**
     * Under '/orderquery' like the bidding detail above.
     */
    public static final String URL_ORDER_TENDER_QUOTATION_DETAIL = BASE_DOMAIN_NAME_ORDER + "/orderquery/getEntrustOrderDetail";
    /**
     * Posts to '/order/lawyerPursue' on the same order base.
     */
    public static final String URL_ORDER_TENDER_PURSUE = BASE_DOMAIN_NAME_ORDER + "/order/lawyerPursue";
    /**
     * The offer endpoint; URL_ORDER_TENDER_LAWYER_OFFER_UPDATE below differs only in the final
     * segment.
     */
    public static final String URL_ORDER_TENDER_LAWYER_OFFER = BASE_DOMAIN_NAME_ORDER + "/order/lawyerOffer";
    /**
     * Sibling of the offer endpoint above, under the same '/order' path.
     */
    public static final String URL_ORDER_TENDER_LAWYER_OFFER_UPDATE = BASE_DOMAIN_NAME_ORDER + "/order/lawyerUpdateOffer";
    /**
     * Bidding comment endpoint under '/order' on the order base.
     */
    public static final String URL_ORDER_TENDER_BIDDING_COMMENT = BASE_DOMAIN_NAME_ORDER + "/order/orderBiddingComment";
    /**
     * The only bidding constant under '/userOrder' instead of '/order' or '/orderquery'.
     */
    public static final String URL_ORDER_TENDER_CANCEL_ORDER = BASE_DOMAIN_NAME_ORDER + "/userOrder/cancelBiddingOrder";

    /**
     * Under '/userOrder', like URL_MERGE_PAY below; both sit on BASE_DOMAIN_NAME_ORDER.
     */
    public static final String URL_ONESERVICE_PAY = BASE_DOMAIN_NAME_ORDER + "/userOrder/paymentOrder";

    /**
     * Under '/userOrder', next to URL_ONESERVICE_PAY.
     */
    public static final String URL_MERGE_PAY = BASE_DOMAIN_NAME_ORDER + "/userOrder/orderMergepayment";

    /**
     * Under '/order' rather than '/userOrder', unlike the two payment constants above.
     */
    public static final String URL_PAY_EARNEST_MONEY = BASE_DOMAIN_NAME_ORDER + "/order/payEarnestMoney";

    /**
     * 增加订单的支付明细
     */
    public static final String URL_ADD_ORDER_PAY_DETAIL = BASE_DOMAIN_NAME_ORDER + "/order/addOrderPayDetail";

    /**
     * 在线咨询上传音频文件
     */
    public static final String URL_SUBMIT_PHONE_AUDIO_CONSULT =
            BASE_DOMAIN_NAME_CONSULT + "/onlineConsult/uploadAudioFile";
    /**
     * 在线咨询删除音频文件
     */
    public static final String URL_DELETE_PHONE_AUDIOS =
            BASE_DOMAIN_NAME_CONSULT + "/onlineConsult/removeAudioFile";

    /**
     * The only order constant here that ends with '/'. Text appended to it goes directly after
     * 'bidding/'.
     */
    public static final String URL_P_BIDDING_DETAIL = BASE_DOMAIN_NAME_ORDER + "/product/bidding/";

    // 继续呼叫律师
    public static final String URL_CONTINUE_CALL_LAWYER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/continueCall";

    // 微信绑定和解除绑定接口
    public static final String URL_BINGDING_WECHAT = BASE_DOMAIN_NAME_U + "/user/bindingWeChat";
    /**
     * Shares the '/user' path on BASE_DOMAIN_NAME_U with URL_BINGDING_WECHAT. The two differ only
     * in the final segment.
     */
    public static final String URL_UNBINGDING_WECHAT = BASE_DOMAIN_NAME_U + "/user/unbindWeChat";
    // 撤销申请退款接口
    public static final String URL_CANCEL_REFUND = BASE_DOMAIN_NAME_ORDER + "/userOrder/cancelApplyRefund";

    /**
     * 订单补差价
     */
    public static final String URL_GET_SEND_DESSERT2 = BASE_DOMAIN_NAME_ORDER + "/orderMakeupfee/orderRepairCost";

    /**
     * 更新匹配律师
     */
    public static final String URL_ORDER_MATHINGLAWYER = BASE_DOMAIN_NAME_ORDER + "/order/updateMatchingLawyer";

    /**
     * 取消订单或者退款
     */
    public static final String URL_ORDER_CANCELORDER = BASE_DOMAIN_NAME_ORDER + "/order/cancelOrder";


    /**
     * 一服务提交评价结果接口
     */
    public static final String URL_ONESERVICE_SUBMIT = BASE_DOMAIN_NAME_ORDER + "/userOrder/ossAppraiseOrder";
    /**
     * 订单详情
     */
    public static final String URL_GET_ORDER_DETAILS_NEW = BASE_DOMAIN_NAME_ORDER + "/orderquery/orderDetail";

    /**
     * 退款申请
     */
    public static final String URL_BackPay = BASE_DOMAIN_NAME_ORDER + "/userOrder/applyRefund";

    /**
     * 重新发起超级电话
     */
    public static final String URL_CONTINUE_SUPER_CALL_LAWYER = BASE_DOMAIN_NAME_ORDER + "/lawyerOrder/continueSuperCall";


    /**
     * 获取律师区域
     */
    public static final String URL_GET_LAWYER_AREA_DISTRICT_BY_CODE = BASE_DOMAIN_NAME_API + "/userCommunity/getLawyerCommunityByCode";

    /**
     * 更新律师辖区
     */
    public static final String URL_UPDATE_LAWYER_AREA_DISTRICT_BY_CODE = BASE_DOMAIN_NAME_API + "/userCommunity/updateLawyerCommunity";


    /**
     * 把相对地址拼成完整地址：有前缀时直接拼接，否则按路径选择服务域名
     */
    public static String getMergedURL(String sourceUrlPrix, String relativeURL) {
        // All four environment codes are listed. With LINE_TYPE as initialized the body runs. For
        // any other value, relativeURL, even null, would be returned untouched.
        if (TEST == LINE_TYPE || DEV == LINE_TYPE || PRE_ONLINE == LINE_TYPE || ONLINE == LINE_TYPE) {
            // Inside the body, null becomes an empty string. Callers get a non-null result
            // whenever this branch is taken.
            if (relativeURL == null) {
                return "";
            }
            if (!relativeURL.startsWith("http://")
                    && !relativeURL.startsWith("https://")) {
                // Ensures one leading slash, so probes like '/dyn' can match a segment at the very
                // start. For example, 'dyn/app/x' becomes '/dyn/app/x' and then matches '/dyn'. An
                // existing '//' prefix is left as it is.
                if (!relativeURL.startsWith("/")) {
                    relativeURL = "/" + relativeURL;
                }
                // TextUtils.isEmpty is true for both null and a zero-length prefix. Only then is a
                // base chosen from the path. Otherwise the supplied prefix is used as is.
                if (TextUtils.isEmpty(sourceUrlPrix)) {
                    // Probe order matters: '/dyn2' must come before '/dyn', because every path
                    // containing '/dyn2' also contains '/dyn'. Each probe is a substring test
                    // anywhere in the path, not a check of the first segment.
                    if (relativeURL.contains("/dyn2")) {
                        relativeURL = BASE_DOMAIN_DYN2 + relativeURL;
                    } else if (relativeURL.contains("/dyn")) {
                        // For example, '/dyn/app/orderquery/ords' gets BASE_DOMAIN_NAME2. It ends
                        // up under the fin service as '.../fin//dyn/app/orderquery/ords'.
                        relativeURL = BASE_DOMAIN_NAME2 + relativeURL;
                    } else if (relativeURL.contains("/cms")) {
                        // '/cms' maps to BASE_DOMAIN_NAME3, the host-only base, not to
                        // BASE_DOMAIN_NAME_NEWS. The path's own '/cms' then supplies that segment.
                        relativeURL = BASE_DOMAIN_NAME3 + relativeURL;
                    } else if (relativeURL.contains("/u")) {
                        // '/u' is the broadest probe and runs before '/api'. So '/api/user/x' is
                        // caught here through '/user' and goes to BASE_DOMAIN_NAME_U.
                        // '/upload/...' and '/userVIP/...' land here too.
                        relativeURL = BASE_DOMAIN_NAME_U + relativeURL;
                    } else if (relativeURL.contains("/api")) {
                        // Reached only when no earlier probe matched. '/api/ConductType/list'
                        // becomes BASE_DOMAIN_NAME_API followed by that path, so 'api' appears
                        // twice.
                        relativeURL = BASE_DOMAIN_NAME_API + relativeURL;
                    } else if (relativeURL.contains("/zt")) {
                        // The last probe. A path matching none of the six substrings falls past it
                        // and is returned with only the leading slash added, still without a host.
                        relativeURL = BASE_DOMAIN_ZHUANTI_NO_CODE + relativeURL;
                    }
                } else {
                    // The prefix is joined with no separator handling. Because relativeURL now
                    // always starts with '/', a prefix ending in '/' produces '//'.
                    relativeURL = sourceUrlPrix + relativeURL;
                }
            }
        }

        // Returns an absolute input unchanged, a host-joined path when a prefix or probe applied,
        // or otherwise a slash-led relative path.
        return relativeURL;
    }
}
