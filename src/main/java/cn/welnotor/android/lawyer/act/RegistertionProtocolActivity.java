/*
 * Builds the list of registration-agreement clauses and shows them through a
 * WelnotorRuleChildFragment. Each Rule pairs a clause heading with the path of an HTML page
 * bundled in the app's assets. The list is complete before it is handed to the fragment, and the
 * fragment is given its data before it is placed with replaceFragment.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.entity.Rule;
import cn.welnotor.android.lawyer.fragment.WelnotorRuleChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册协议
 *
 */
public class RegistertionProtocolActivity extends BaseFragmentActivity {

	/**
	 * No content layout is set here. The screen's content is supplied only through replaceFragment
	 * at the end of init.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		List<Rule> data = new ArrayList<Rule>();

		// 第一条
		Rule r1 = new Rule();
		r1.setName("第一条  — 定义");
		r1.setPath("file:///android_asset/zhuce_dingyi.html");
		data.add(r1);

		// 第二条
		Rule r2 = new Rule();
		r2.setName("第二条  — 协议的范围");
		r2.setPath("file:///android_asset/zhuce_xieyifanwei.html");
		data.add(r2);

		// 第三条
		Rule r3 = new Rule();
		r3.setName("第三条  — 账户注册");
		r3.setPath("file:///android_asset/zhuce_zhanghuzhuce.html");
		data.add(r3);

		// 第四条
		Rule r4 = new Rule();
		r4.setName("第四条  — 账户管理");
		r4.setPath("file:///android_asset/zhuce_zhanghaoguanli.html");
		data.add(r4);

		// 第五条
		Rule r5 = new Rule();
		r5.setName("第五条  — 本平台提供的服务");
		r5.setPath("file:///android_asset/zhuce_tigongfuwu.html");
		data.add(r5);

		// 第六条
		Rule r6 = new Rule();
		r6.setName("第六条  — 甲方的在线交易");
		r6.setPath("file:///android_asset/zhuce_zaixianjiaoyi.html");
		data.add(r6);

		// 第七条
		Rule r7 = new Rule();
		r7.setName("第七条  — 平台服务费用及优惠");
		r7.setPath("file:///android_asset/zhuce_fuwufei.html");
		data.add(r7);

		// 第八条
		Rule r8 = new Rule();
		r8.setName("第八条  — 风险提示及免责条款");
		r8.setPath("file:///android_asset/zhuce_fengxiantishi.html");
		data.add(r8);

		// 第九条
		Rule r9 = new Rule();
		r9.setName("第九条  — 会员间的争议解决");
		r9.setPath("file:///android_asset/zhuce_huiyuanzhengyi.html");
		data.add(r9);

		// 第十条
		Rule r10 = new Rule();
		r10.setName("第十条  — 信息的保护及授权");
		r10.setPath("file:///android_asset/zhuce_xinxibaohu.html");
		data.add(r10);

		// 第十一条
		Rule r11 = new Rule();
		r11.setName("第十一条  — 违约责任");
		r11.setPath("file:///android_asset/zhuce_weiyuezeren.html");
		data.add(r11);

		// 第十二条
		Rule r12 = new Rule();
		r12.setName("第十二条  — 协议的变更及终止");
		r12.setPath("file:///android_asset/zhuce_xieyibiangeng.html");
		data.add(r12);

		// 第十三条
		Rule r13 = new Rule();
		r13.setName("第十三条  — 其他");
		r13.setPath("file:///android_asset/zhuce_qita.html");
		data.add(r13);

		// 附件
		Rule r14 = new Rule();
		// The appendix heading uses the same "label — title" format as the numbered clauses.
		r14.setName("附件  — 服务协议");
		r14.setPath("file:///android_asset/zhuce_fuwuxieyi.html");
		data.add(r14);

		// The fragment is created directly, and its data is supplied through setData instead of
		// constructor arguments.
		WelnotorRuleChildFragment ruleFragment = new WelnotorRuleChildFragment();
		// Passes the clause list along with the title "注册协议".
		ruleFragment.setData(data, "注册协议");

		// Called last, so the fragment already holds its data when it is placed.
		replaceFragment(ruleFragment);
	}
}
