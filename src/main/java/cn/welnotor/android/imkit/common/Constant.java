package cn.welnotor.android.imkit.common;

import cn.welnotor.android.lawyer.constants.UrlConstant;

/**
 * 常量
 */
public class Constant {
	/**
	 * 《超级电话咨询交易流程及服务规范》页面
	 */
	public static final String URL_SLN_SERVICE_RULE = UrlConstant.BASE_DOMAIN_NAME_DEV + "agreement/sln_service_rule.html";
}
