// 后端替身（代替应用自己的后端）：充值/支付（作业 J15）、众筹支持的付款单（J27）和钱包的结算账户、提现（作业 J16）接口。
// 支付做不到：充值单记下来，支付接口一律回答未支付（支付失败），余额不变。
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.ROUTES;
import static backend.Backend.db;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.user;

final class Wallet {

	private Wallet() {
	}

	static void register() {
		// ---- J15 充值、支付 ----
		// 充值（律币/余额）先开一张未支付的充值单，d 是它的流水号（之后作为 attach 去支付）
		Backend.Api recharge = p -> {
			String pk = UUID.randomUUID().toString().replace("-", "");
			list("recharges").add(map("pk", pk, "userId", user(p).get("id"), "money", p.get("money_online"),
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
		// 银联：给充值单发交易流水号 tn（银联控件替身付不了，充值单仍未支付）；支付宝/农行：支付服务不可用，充值单仍未支付
		ROUTES.put("/pay/pay/payJson", p -> {
			Map<String, Object> r = order(p.get("attach"));
			r.put("payType", p.get("payType"));
			if ("unionApp".equals(p.get("payType"))) {
				r.put("tn", String.format("%021d", System.nanoTime()));
				return map("success", "true", "result", r.get("tn"));
			}
			return map("success", "false", "result", r.get("state"));
		});
		// 微信：同样未支付
		ROUTES.put("/pay/pay/getappwxpayord", p -> {
			Map<String, Object> r = order(p.get("attach"));
			r.put("payType", "weixin");
			return map("success", false, "d", r.get("state"), "result", r.get("state"));
		});

		// ---- J16 结算账户 ----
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
			list("withdrawals").add(map("userId", u.get("id"), "accountId", a.get("id"), "money", money.toPlainString(),
					"createTime", System.currentTimeMillis(), "state", "applied"));
			return ok("提现申请已提交", "");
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
