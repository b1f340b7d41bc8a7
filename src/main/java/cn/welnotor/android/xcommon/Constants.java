package cn.welnotor.android.xcommon;

import cn.welnotor.android.lawyer.constants.UrlConstant;

/**
 * 各产品的交易流程及服务规范页面（H5），与 PriceEditActivity 中按订单类型取的页面相同
 */
public class Constants {

    private static final String REGULATION = UrlConstant.BASE_DOMAIN_NAME_M + "/general/about_us/regulation/";

    public static final String URL_CONTRACT_WRITING = REGULATION + "draw_general.html";//合同起草 MAK
    public static final String URL_CONTRACT_AUDIT = REGULATION + "advice_general.html";//合同审核 REV
    public static final String URL_LVSHICHADANG = REGULATION + "inquire.html";//律师查档 LSC
    public static final String URL_LVSHIHAN = REGULATION + "lawyer_s.html";//律师函 LSH
    public static final String URL_MDMZX = REGULATION + "z_facing_general.html";//面对面咨询 MDM
    public static final String URL_LSJZ = REGULATION + "z_lawjz_general.html";//律师见证 LSJ
    public static final String URL_LSTW = REGULATION + "z_textTu_general.html";//语音图文1对1咨询 YTZ
    public static final String URL_YYL = REGULATION + "voice_counsel.html";//语音连线律师 YYL
    public static final String URL_SPL = REGULATION + "video_connect_lawyer.html";//视频连线律师 SPL
    public static final String URL_SRL = REGULATION + "private_lawyer.html";//私人律师 SRL
    public static final String URL_KSL = REGULATION + "quick_record.html";//快速立案 KSL
    public static final String URL_XSF = REGULATION + "criminal.html";//刑事犯罪会见 XFH
    public static final String URL_KSLD = REGULATION + "labour_lawsuit.html";//快速劳动官司 KLG
    public static final String URL_LHS = REGULATION + "divorce.html";//离婚诉讼 LHS
    public static final String URL_JTJ = REGULATION + "family_succession.html";//家庭继承官司 JTJ
    public static final String URL_KSJ = REGULATION + "traffic_accident.html";//快速交通事故诉讼 KSJ
    public static final String URL_FWZ = REGULATION + "house.html";//房屋租赁官司 FWZ
    public static final String URL_P2P = REGULATION + "p2p.html";//P2P理财纠纷诉讼 LCJ
    public static final String URL_HJLV = REGULATION + "quickCall.html";//电话咨询律师 LNO
    public static final String URL_LHZ = REGULATION + "zxlhz.html";//律师合作 LHZ
}
