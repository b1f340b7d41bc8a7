// 后端替身（代替应用自己的后端）：充值/支付、众筹支持的付款单和钱包的结算账户、提现接口。
// 支付做不到：充值单记下来，支付接口照应用要的开出支付单（银联流水号、支付宝订单串、农行支付页、微信预支付单），
// 但支付宝、银联、农行、微信都连不上，付不成，充值单一律未支付，余额不变。
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.Backend.GSON;
import static backend.Backend.ROUTES;
import static backend.Backend.db;
import static backend.Backend.digits;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.md5;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.user;

final class Wallet {

	// 替身商户在支付宝、微信的编号和密钥（连不上它们，只用来给支付单签名）
	private static final String ALI_APP_ID = "YOUR_ALIPAY_APP_ID";
	/**
	 * A new RSA key pair is made each time the class loads, so the signing key changes from run to
	 * run. Alipay checks an order string against the public key registered for its app id, so
	 * signatures made with this key can't pass there.
	 */
	private static final KeyPair MERCHANT_KEY = rsa();
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String WX_MCH_ID = "YOUR_WECHAT_MCH_ID";
	/**
	 * The WeChat key is drawn at random on each start. WeChat Pay checks a sign with the API key
	 * set on the merchant platform, so the sign built here would not be accepted by WeChat.
	 */
	private static final String WX_KEY = UUID.randomUUID().toString().replace("-", "");

	private Wallet() {
	}

	static void register() {
		// ---- 充值、支付 ----
		// 充值（律币/余额）先开一张未支付的充值单，d 是它的流水号（之后作为 attach 去支付）；
		// 金额：律币充值（PaymentwayActivity4）发 money_online，余额充值（getYuePk）发 amount
		Backend.Api recharge = p -> {
			String pk = UUID.randomUUID().toString().replace("-", "");
			list("recharges").add(map("pk", pk, "userId", user(p).get("id"),
					"money", p.containsKey("money_online") ? p.get("money_online") : p.get("amount"),
					"balance", p.get("balance"), "state", "unpaid"));
			return ok("", pk);
		};
		ROUTES.put("/fin/wallet/recharge/coin", recharge);
		ROUTES.put("/fin/wallet/recharge/cash", recharge);
		// 支持众筹项目 crfid：同样先开一张未支付的单，d 是流水号
		ROUTES.put("/fin/wallet/crf/coinRecharge", p -> {
			String pk = UUID.randomUUID().toString().replace("-", "");
			list("recharges").add(map("pk", pk, "userId", user(p).get("id"), "money", p.get("money"),
					"crfId", p.get("crfid"), "state", "unpaid"));
			return ok("", pk);
		});
		// 给充值单开支付单，金额 amount 须与充值单相符：银联发交易流水号 tn（银联控件替身付不了）；
		// 支付宝给订单串（应用交给支付宝 SDK，SDK 连不上支付宝，回答未支付）；农行给银行支付页的地址（JianHangPay 打开它）
		ROUTES.put("/pay/pay/payJson", p -> {
			Map<String, Object> r = order(p.get("attach"));
			r.put("payType", p.get("payType"));
			String amount;
			try {
				amount = new BigDecimal(p.get("amount")).setScale(2, RoundingMode.HALF_UP).toPlainString();
			} catch (Exception e) {
				amount = null;
			}
			if (amount == null || !amount.equals(money(r))) {
				return map("success", "false", "result", "amountError");
			}
			if ("unionApp".equals(p.get("payType"))) {
				// The tn is only the nanosecond clock padded to 21 digits. UnionPay hands out tn
				// from its own order service, so the UnionPay control would be given a number that
				// UnionPay never issued.
				r.put("tn", String.format("%021d", System.nanoTime()));
				return map("success", "true", "result", r.get("tn"));
			}
			if ("aliDataForApp".equals(p.get("payType"))) {
				return map("success", "true", "result", aliOrder(r, amount));
			}
			if ("abcApp".equals(p.get("payType"))) {
				return map("success", "true", "result", "https://www.counsel-app.example/pay/pay/payHtml?amount=" + amount + "&payType=abc&attach=" + r.get("pk"));
			}
			return map("success", "false", "result", r.get("state"));
		});
		// 银行支付页（JianHangPay 打开：建行 payType=ccb，农行 payType=abc）：一张平常的页面，写着订单和金额；
		// 连不上银行，付不了，充值单仍未支付
		ROUTES.put("/pay/pay/payHtml", p -> {
			Map<String, Object> r = order(p.get("attach"));
			String bank = "abc".equals(p.get("payType")) ? "中国农业银行" : "中国建设银行";
			return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + bank + "网上支付</title></head><body>"
					+ "<h3>" + bank + "网上支付</h3><p>订单号：" + r.get("pk") + "</p><p>金额：" + money(r) + " 元</p>"
					+ "<p>未支付：连不上银行支付，不能付款。</p></body></html>").getBytes(StandardCharsets.UTF_8);
		});
		// 微信：给充值单下预支付单，回答调起微信支付要的字段（PayPriceActivity、PaymentwayActivity4 读小写的，
		// PaymentwayActivity 读 appId/mchId/prepayId/nonceStr），按微信的规则 MD5 签名；微信未装，调不起来，充值单仍未支付
		ROUTES.put("/pay/pay/getappwxpayord", p -> {
			Map<String, Object> r = order(p.get("attach"));
			r.put("payType", "weixin");
			r.put("prepayId", "wx" + System.currentTimeMillis() + digits(10));
			Map<String, String> q = new TreeMap<>();
			q.put("appid", WX_APP_ID);
			q.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
			q.put("package", "Sign=WXPay");
			q.put("partnerid", WX_MCH_ID);
			q.put("prepayid", (String) r.get("prepayId"));
			q.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : q.entrySet()) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			Map<String, Object> a = map("success", true, "appId", WX_APP_ID, "mchId", WX_MCH_ID, "prepayId", r.get("prepayId"),
					"nonceStr", q.get("noncestr"), "sign", md5(sb + "key=" + WX_KEY).toUpperCase());
			a.putAll(q);
			return a;
		});

		// ---- 结算账户 ----
		ROUTES.put("/fin/user/getAllPayInfo", p -> ok("", accounts(p)));
		ROUTES.put("/fin/user/getUserDefaultAccout", p -> {
			for (Map<String, Object> a : accounts(p)) {
				if (((Number) a.get("state")).intValue() == 2) {
					return ok("", a);
				}
			}
			throw fail("400001", "没有默认账户");
		});
		// 添加银行卡：state 2 为默认账户（第一个账户），1 为普通
		ROUTES.put("/fin/user/addPaymentPlatformAccout", p -> {
			Object uid = user(p).get("id");
			for (Map<String, Object> a : list("payAccounts")) {
				if (a.get("no").equals(p.get("no"))) {
					throw fail("400002", "该账户已添加");
				}
			}
			long id = 500;
			for (Map<String, Object> a : list("payAccounts")) {
				id = Math.max(id, ((Number) a.get("id")).longValue());
			}
			Map<String, Object> a = map("id", id + 1, "userId", uid, "state", Long.parseLong(p.get("state")));
			fill(a, p);
			list("payAccounts").add(a);
			return ok("添加成功", "");
		});
		ROUTES.put("/fin/user/updatePaymentPlatformAccout", p -> {
			fill(account(p, p.get("id")), p);
			return ok("更改成功", "");
		});
		// 按账号删除；默认账户不能删
		ROUTES.put("/fin/user/deletePaymentPlatform", p -> {
			for (Map<String, Object> a : accounts(p)) {
				if (a.get("no").equals(p.get("no"))) {
					if (((Number) a.get("state")).intValue() == 2) {
						throw fail("400003", "默认账户不能删除");
					}
					list("payAccounts").remove(a);
					return ok("删除成功", "");
				}
			}
			throw fail("400004", "账户不存在");
		});
		// oldId 设为默认，原来的默认账户 nowId 改为普通
		ROUTES.put("/fin/user/updatePaymentDefalutAccount", p -> {
			Map<String, Object> a = account(p, p.get("oldId"));
			if (p.get("nowId") != null && !p.get("nowId").isEmpty()) {
				account(p, p.get("nowId")).put("state", 1L);
			}
			a.put("state", 2L);
			return ok("设置成功", "");
		});
		// 提现：账户须是自己的结算账户，金额不超过余额；余额扣下，申请记下来
		ROUTES.put("/fin/payApplyMoney/withdrawCash", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> a = account(p, p.get("accountId"));
			BigDecimal money;
			try {
				money = new BigDecimal(p.get("money")).setScale(2, RoundingMode.HALF_UP);
			} catch (Exception e) {
				throw fail("400006", "提现金额不正确");
			}
			String uid = String.valueOf(u.get("id"));
			BigDecimal balance = new BigDecimal(String.valueOf(table("wallet").getOrDefault(uid, "0.00")));
			if (money.signum() <= 0 || money.compareTo(balance) > 0) {
				throw fail("400007", "可提现余额不足");
			}
			table("wallet").put(uid, balance.subtract(money).toPlainString());
			list("withdrawals").add(map("userId", u.get("id"), "accountId", a.get("id"), "account", a.get("platformName") + "-" + a.get("no"), "money", money.toPlainString(),
					"createTime", System.currentTimeMillis(), "state", "applied"));
			return ok("提现申请已提交", "");
		});
		// 提现记录（MytreasureWithdrawlListView，direction 1）：这位用户的提现申请，新的在前；第 pageNumber 页，每页 pageSize 条，t 为总数。
		// 申请提交后无人审核，都在审核中（approval、finished 为 false）
		ROUTES.put("/fin/user/selectDirection", p -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> w : withdrawals(p)) {
				out.add(map("amount", w.get("money"), "createTime", w.get("createTime"), "approval", false, "finished", false));
			}
			return Home.page(out, p.get("pageNumber"), p.get("pageSize"));
		});
		// 余额明细（Report）：这位用户余额的进出，新的在前，第 pageNo 页；充值付不成，余额只随提现减少（money 为负）。
		// type "withdraw" 不在明细对话框跳转的类型里，点开只看不跳
		ROUTES.put("/fin/wallet/query/cashBalanceDetail", p -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> w : withdrawals(p)) {
				out.add(map("time", w.get("createTime"), "des", "提现", "money", "-" + w.get("money"), "content", "提现到" + w.get("account"),
						"type", "withdraw", "no", "", "userId", w.get("userId")));
			}
			return Home.page(out, p.get("pageNo"), p.get("pageSize"));
		});
		// 开户银行、开户地区（m 站上的 JSON 配置）
		ROUTES.put("/appWebView/paymentName.js", p -> db.get("banks"));
		ROUTES.putIfAbsent("/appWebView/area.js", p -> db.get("areas"));
	}

	private static Map<String, Object> order(String pk) {
		for (Map<String, Object> r : list("recharges")) {
			if (r.get("pk").equals(pk)) {
				return r;
			}
		}
		throw fail("400005", "订单不存在");
	}

	/** 充值单的金额（两位小数） */
	private static String money(Map<String, Object> r) {
		try {
			return new BigDecimal(String.valueOf(r.get("money"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			throw fail("400008", "订单金额不正确");
		}
	}

	/** 支付宝 APP 支付的订单串（alipay.trade.app.pay）：参数按名排好，值做 url 编码，用替身商户的私钥做 RSA2 签名 */
	private static String aliOrder(Map<String, Object> r, String amount) throws Exception {
		Map<String, String> q = new TreeMap<>();
		q.put("app_id", ALI_APP_ID);
		q.put("biz_content", GSON.toJson(map("out_trade_no", r.get("pk"), "total_amount", amount,
				"subject", r.get("crfId") == null ? "充值" : "法律援助众筹支持", "product_code", "QUICK_MSECURITY_PAY")));
		q.put("charset", "utf-8");
		q.put("format", "json");
		q.put("method", "alipay.trade.app.pay");
		q.put("sign_type", "RSA2");
		q.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		q.put("version", "1.0");
		StringBuilder content = new StringBuilder();
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, String> e : q.entrySet()) {
			content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			out.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
		}
		Signature sign = Signature.getInstance("SHA256withRSA");
		sign.initSign(MERCHANT_KEY.getPrivate());
		sign.update(content.toString().getBytes(StandardCharsets.UTF_8));
		return out + "sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sign.sign()), "UTF-8");
	}

	private static KeyPair rsa() {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(2048);
			return g.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Map<String, Object>> accounts(Map<String, String> p) {
		String uid = String.valueOf(user(p).get("id"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : list("payAccounts")) {
			if (String.valueOf(a.get("userId")).equals(uid)) {
				out.add(a);
			}
		}
		return out;
	}

	/** 这位用户的提现申请，新的在前 */
	private static List<Map<String, Object>> withdrawals(Map<String, String> p) {
		Object uid = user(p).get("id");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> w : list("withdrawals")) {
			if (uid.equals(w.get("userId"))) {
				out.add(0, w);
			}
		}
		return out;
	}

	private static Map<String, Object> account(Map<String, String> p, String id) {
		for (Map<String, Object> a : accounts(p)) {
			if (String.valueOf(a.get("id")).equals(id)) {
				return a;
			}
		}
		throw fail("400004", "账户不存在");
	}

	/** 按表单写账户：platformName 传的是银行 id（或支付宝的 1），areaId 是城市 id；areaName 存成 "省id|省名,市id|市名" */
	@SuppressWarnings("unchecked")
	private static void fill(Map<String, Object> a, Map<String, String> p) {
		a.put("no", p.get("no"));
		a.put("name", p.get("userName"));
		// platformName "1" 是支付宝（AlipayActivity 发的），其余是银行 id
		if ("1".equals(p.get("platformName"))) {
			a.put("platformId", 1L);
			a.put("platformName", "支付宝");
		}
		for (Map<String, Object> b : list("banks")) {
			if (b.get("id").equals(p.get("platformName"))) {
				a.put("platformId", Long.parseLong((String) b.get("id")));
				a.put("platformName", b.get("name"));
			}
		}
		for (Map<String, Object> pro : list("areas")) {
			for (Map<String, Object> city : (List<Map<String, Object>>) pro.get("children")) {
				if (city.get("id").equals(p.get("areaId"))) {
					a.put("areaId", city.get("id"));
					a.put("areaName", pro.get("id") + "|" + pro.get("name") + "," + city.get("id") + "|" + city.get("name"));
				}
			}
		}
	}
}
