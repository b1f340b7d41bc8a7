/*
 * Builds the platform-rules menu: getContentView inflates the layout, and init attaches one shared
 * click listener to eight rows. The listener switches on the clicked view's id. Two rows open a
 * single bundled asset page directly in a WebViewFragment. The other six call a helper that builds
 * an ordered list of Rule name/path pairs and passes it, with a title, to a new
 * WelnotorRuleChildFragment. Every destination is shown through the base class's replaceFragment.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.entity.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform rules menu. Each row opens one bundled HTML page in a WebViewFragment, or a
 * WelnotorRuleChildFragment that lists the chapter pages of one rule set.
 */
public class WelnotorRuleFragment extends BaseTitleFragment {
	/**
	 * Each row field is assigned in init and used only there to attach the listener, so none of
	 * them is read after setup.
	 */
	private LinearLayout ll_fuwuxiangqing;
	private LinearLayout ll_guifanbaozhang;
	private LinearLayout ll_tougao;
	private LinearLayout ll_zhengyichuli;
	private LinearLayout ll_zhishichanquan;
	private LinearLayout ll_zhucexieyi;
	private LinearLayout ll_zongze;
	private LinearLayout ll_consult;
	/**
	 * Kept as a field because init searches this inflated root for the rows instead of taking it
	 * as a parameter.
	 */
	private View rootView;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// rootView must be assigned before init() runs, because init() looks up every row inside
		// it.
		rootView = inflater.inflate(R.layout.activity_welnotor_rule, null);
		init();
		return rootView;
	}

	/**
	 * Every id looked up here must exist in activity_welnotor_rule. A missing one makes
	 * findViewById return null, and the setOnClickListener call below then throws.
	 */
	private void init() {
		// The title is set here, during view creation, each time getContentView inflates a new
		// root.
		setTitleText("平台规则");
		// This row's id follows a different naming pattern from the others, but it is looked up in
		// the same inflated layout.
		ll_consult = (LinearLayout) rootView.findViewById(R.id.ll_consult);
		ll_fuwuxiangqing = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_servce_detail);
		ll_guifanbaozhang = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_servce_guifan);
		ll_zongze = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_ll_general_rules);
		ll_tougao = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_tougao);
		ll_zhengyichuli = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_zhengyi_chuli);
		ll_zhishichanquan = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_zhishi_chanquan);
		ll_zhucexieyi = (LinearLayout) rootView
				.findViewById(R.id.activity_welnotor_rule_general_ll_fuwufang_xieyi);
		// All eight rows share one listener instance and are told apart only by view id, so a row
		// whose id has no case in the switch does nothing when tapped.
		ll_fuwuxiangqing.setOnClickListener(click);
		ll_guifanbaozhang.setOnClickListener(click);
		ll_tougao.setOnClickListener(click);
		ll_zhengyichuli.setOnClickListener(click);
		ll_zhishichanquan.setOnClickListener(click);
		ll_zhucexieyi.setOnClickListener(click);
		ll_zongze.setOnClickListener(click);
		ll_consult.setOnClickListener(click);
	}

	/**
	 * As a field initializer this is set when the fragment is constructed, before getContentView
	 * can call init, so the setOnClickListener calls never receive null.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_consult:
				// This local is declared in the first case and reused by the tougao case below,
				// because all cases of a Java switch share one scope; declaring it again there
				// would not compile.
				WebViewFragment fragment = new WebViewFragment();
				fragment.setData("file:///android_asset/consult.html", "免费咨询奖惩规则");
				replaceFragment(fragment);
				break;
			case R.id.activity_welnotor_rule_general_ll_servce_detail:
				// The six helper cases differ only in the list and title they build; each helper
				// ends by replacing this fragment with a child list.
				serviceDetail();
				break;
			case R.id.activity_welnotor_rule_general_ll_servce_guifan:
				serviceGuifan();
				break;
			case R.id.activity_welnotor_rule_ll_general_rules:
				welnotorRules();
				break;
			case R.id.activity_welnotor_rule_general_ll_tougao:
				 // Reuses the variable declared in the ll_consult case but assigns a new
				 // WebViewFragment, so the two pages never share an instance.
				 fragment = new WebViewFragment();
				fragment.setData("file:///android_asset/tougao.html", "投稿");
				replaceFragment(fragment);
				break;
			case R.id.activity_welnotor_rule_general_ll_zhengyi_chuli:
				zhengyichuli();
				break;
			case R.id.activity_welnotor_rule_general_ll_zhishi_chanquan:
				zhishichanquan();
				break;
			case R.id.activity_welnotor_rule_general_ll_fuwufang_xieyi:
				zhucexieyi();
				break;
			}
		}
	};

	/**
	 * Builds fourteen entries: thirteen numbered articles followed by one appendix. Entries are
	 * added in reading order, and that list order is the order the child fragment receives.
	 */
	private void zhucexieyi() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("第一条  — 定义");
		data.setPath("file:///android_asset/zhuce_dingyi.html");
		datas.add(data);

		// The same variable is reassigned to a new Rule before each add, so every list element is
		// a separate object; calling the setters again on the old instance would overwrite an
		// entry already in the list.
		data = new Rule();
		data.setName("第二条  — 协议的范围");
		data.setPath("file:///android_asset/zhuce_xieyifanwei.html");
		datas.add(data);

		data = new Rule();
		data.setName("第三条  — 账户注册");
		data.setPath("file:///android_asset/zhuce_zhanghuzhuce.html");
		datas.add(data);

		data = new Rule();
		data.setName("第四条  — 账户管理");
		data.setPath("file:///android_asset/zhuce_zhanghaoguanli.html");
		datas.add(data);

		data = new Rule();
		data.setName("第五条  — 本平台提供的服务");
		data.setPath("file:///android_asset/zhuce_tigongfuwu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第六条  — 甲方的在线交易");
		data.setPath("file:///android_asset/zhuce_zaixianjiaoyi.html");
		datas.add(data);

		data = new Rule();
		data.setName("第七条  — 平台服务费用及优惠");
		data.setPath("file:///android_asset/zhuce_fuwufei.html");
		datas.add(data);

		data = new Rule();
		data.setName("第八条  — 风险提示及免责条款");
		data.setPath("file:///android_asset/zhuce_fengxiantishi.html");
		datas.add(data);

		data = new Rule();
		data.setName("第九条  — 会员间的争议解决");
		data.setPath("file:///android_asset/zhuce_huiyuanzhengyi.html");
		datas.add(data);

		data = new Rule();
		data.setName("第十条  — 信息的保护及授权");
		data.setPath("file:///android_asset/zhuce_xinxibaohu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第十一条  — 违约责任");
		data.setPath("file:///android_asset/zhuce_weiyuezeren.html");
		datas.add(data);

		data = new Rule();
		data.setName("第十二条  — 协议的变更及终止");
		data.setPath("file:///android_asset/zhuce_xieyibiangeng.html");
		datas.add(data);

		data = new Rule();
		data.setName("第十三条  — 其他");
		data.setPath("file:///android_asset/zhuce_qita.html");
		datas.add(data);

		data = new Rule();
		data.setName("附件  — 服务协议");
		data.setPath("file:///android_asset/zhuce_fuwuxieyi.html");
		datas.add(data);

		// A new child fragment is created on every tap, so no list or title state carries over
		// from an earlier visit.
		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "注册协议");
		replaceFragment(rule);
	}

	/**
	 * Builds three entries, all with the yinsi_ file prefix: a summary page, then the
	 * intellectual-property section, then the privacy section.
	 */
	private void zhishichanquan() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("概述");
		data.setPath("file:///android_asset/yinsi_gaishu.html");
		datas.add(data);

		data = new Rule();
		data.setName("关于知识产权");
		data.setPath("file:///android_asset/yinsi_zhishichanquan.html");
		datas.add(data);

		data = new Rule();
		data.setName("关于隐私权");
		data.setPath("file:///android_asset/yinsi_guanyuyinsiquan.html");
		datas.add(data);

		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "关于知识产权及隐私权的法律声明");
		replaceFragment(rule);
	}

	/**
	 * Builds seven chapter entries, all with the zhengyi_ prefix, in chapter order from the first
	 * to the seventh.
	 */
	private void zhengyichuli() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("第一章 — 概述");
		data.setPath("file:///android_asset/zhengyi_gaishu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第二章 — 争议的一般处理规定");
		data.setPath("file:///android_asset/zhengyi_yibanchuli.html");
		datas.add(data);

		data = new Rule();
		data.setName("第三章 — 申请本平台介入的条件");
		data.setPath("file:///android_asset/zhengyi_pingtaitiaojian.html");
		datas.add(data);

		data = new Rule();
		data.setName("第四章 — 举证");
		data.setPath("file:///android_asset/zhengyi_juzheng.html");
		datas.add(data);

		data = new Rule();
		data.setName("第五章 — 调处决定的作出");
		data.setPath("file:///android_asset/zhengyi_tiaochujueding.html");
		datas.add(data);

		data = new Rule();
		data.setName("第六章 — 调处的中止、恢复、期限及执行");
		data.setPath("file:///android_asset/zhengyi_tiaochu_zhongzhi.html");
		datas.add(data);

		data = new Rule();
		data.setName("第七章 — 附则");
		data.setPath("file:///android_asset/zhengyi_fuze.html");
		datas.add(data);

		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "平台规则—争议处理");
		replaceFragment(rule);
	}

	/**
	 * Opened from the ll_zongze row. Builds seven chapter entries, all with the zongze_ prefix,
	 * and the last chapter is the supplementary provisions page.
	 */
	private void welnotorRules() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("第一章 — 概述");
		data.setPath("file:///android_asset/zongze_gaishu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第二章 — 定义");
		data.setPath("file:///android_asset/zongze_dingyi.html");
		datas.add(data);

		data = new Rule();
		data.setName("第三章 — 注册");
		data.setPath("file:///android_asset/zongze_zhuce.html");
		datas.add(data);

		data = new Rule();
		data.setName("第四章 — 服务");
		data.setPath("file:///android_asset/zongze_fuwu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第五章 — 评价");
		data.setPath("file:///android_asset/zongze_pingjia.html");
		datas.add(data);

		data = new Rule();
		data.setName("第六章 — 监管及违规处理");
		data.setPath("file:///android_asset/zongze_weigui.html");
		datas.add(data);

		data = new Rule();
		data.setName("第七章 — 附则");
		data.setPath("file:///android_asset/zongze_fuze.html");
		datas.add(data);

		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "平台规则—总则");
		replaceFragment(rule);
	}

	/**
	 * Builds five chapter entries with the guifan_ prefix. The title passed to the child differs
	 * from the row's layout id name, so search by the case label rather than the title when
	 * tracing it.
	 */
	private void serviceGuifan() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("第一章 — 概述");
		data.setPath("file:///android_asset/guifan_gaishu.html");
		datas.add(data);

		data = new Rule();
		data.setName("第二章 — 服务规范");
		data.setPath("file:///android_asset/guifan_fuwuguifan.html");
		datas.add(data);

		data = new Rule();
		data.setName("第三章 — 用户保障");
		data.setPath("file:///android_asset/guifan_baozhang.html");
		datas.add(data);

		data = new Rule();
		data.setName("第四章 — 免责条款");
		data.setPath("file:///android_asset/guifan_mianze.html");
		datas.add(data);

		data = new Rule();
		data.setName("第五章 — 附则");
		data.setPath("file:///android_asset/guifan_fuze.html");
		datas.add(data);

		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "平台规则—服务规范通则");
		replaceFragment(rule);
	}

	/**
	 * Builds twelve service entries. Five services appear twice, first plain and then with a
	 * （定向委托） suffix whose asset file adds a dingxiang prefix. 在线咨询 has only the plain entry, and
	 * the first entry's asset name follows neither pattern.
	 */
	private void serviceDetail() {
		List<Rule> datas = new ArrayList<Rule>();
		Rule data = new Rule();
		data.setName("合同文书文书下载");
		data.setPath("file:///android_asset/fanbenxiazai.html");
		datas.add(data);

		data = new Rule();
		data.setName("合同文书定制");
		data.setPath("file:///android_asset/hetongwenshu.html");
		datas.add(data);

		data = new Rule();
		data.setName("合同文书定制（定向委托）");
		data.setPath("file:///android_asset/dingxianghetongwenshu.html");
		datas.add(data);

		data = new Rule();
		data.setName("合同文书审核");
		data.setPath("file:///android_asset/wenshushenhe.html");
		datas.add(data);

		data = new Rule();
		data.setName("合同文书审核（定向委托）");
		data.setPath("file:///android_asset/dingxiangwenshushenhe.html");
		datas.add(data);

		// Entries for the same service stay next to each other, plain entry first, so inserting a
		// new service should keep its pair together.
		data = new Rule();
		data.setName("企业全年服务");
		data.setPath("file:///android_asset/changfa.html");
		datas.add(data);

		data = new Rule();
		data.setName("企业全年服务（定向委托）");
		data.setPath("file:///android_asset/dingxiangchangfa.html");
		datas.add(data);

		data = new Rule();
		data.setName("电话咨询");
		data.setPath("file:///android_asset/dianhua.html");
		datas.add(data);

		data = new Rule();
		data.setName("电话咨询（定向委托）");
		data.setPath("file:///android_asset/dingxiangdianhua.html");
		datas.add(data);

		data = new Rule();
		data.setName("在线咨询");
		data.setPath("file:///android_asset/zaixian.html");
		datas.add(data);

		data = new Rule();
		data.setName("一键委托律师");
		data.setPath("file:///android_asset/zhuanxiang.html");
		datas.add(data);

		data = new Rule();
		data.setName("一键委托律师（定向委托）");
		data.setPath("file:///android_asset/dingxiangzhuanxiang.html");
		datas.add(data);

		// The title given here is the one the child fragment receives with the list; the menu row
		// that opens it is the activity_welnotor_rule_general_ll_servce_detail case.
		WelnotorRuleChildFragment rule = new WelnotorRuleChildFragment();
		rule.setData(datas, "平台规则—服务详情");
		replaceFragment(rule);
	}

}
