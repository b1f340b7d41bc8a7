// 后端替身（代替应用自己的后端）：订单广场与接单、我的订单的接口。
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.token;
import static backend.Backend.user;
import static backend.Backend.userById;

/**
 * Registers order handlers into Backend.ROUTES that read and change the maps in list("orders"). An
 * order's progress is kept in its own keys (stateId, lawyerId, takeTime), plus lists created on
 * first use with computeIfAbsent (quotes, favorites, results). find looks an order up by orderNo
 * and byId by id, and both throw fail when nothing matches. num reads any field as a long and
 * gives 0 when the field is absent or not a number, so a missing lawyerId counts as not taken. The
 * grab, quote, completion and refund routes check stateId before changing it. For example,
 * ossLawyerGrabOrder moves 44 to 36, and confirmService moves 36 to 37 only once served() sees at
 * least 24 hours since takeTime. A quote id is the order id times 100, plus the current quote
 * count, plus one, so the second quote on order 7 gets 702.
 */
final class Orders {

	private Orders() {
	}

	static void register() {
		// 订单广场（首页"最新订单"也用）：待接单（44）、待竞标（31）、待报价（56/57）的订单和没人抢的闪电咨询（类型 6，状态 36），
		// 可按 typeId 筛选，新的在前；分页参数 p/l 或 pageNo/pageSize
		ROUTES.put("/order/order/orderSquareForAPP", p -> {
			long me = ((Number) user(p).get("id")).longValue();
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : sorted()) {
				long state = num(o, "stateId");
				boolean open = (state == 44 && num(o, "lawyerId") == 0) || state == 31 || state == 56 || state == 57 || (num(o, "typeId") == 6 && state == 36 && num(o, "lawyerId") == 0);
				if (open && (p.get("typeId") == null || p.get("typeId").equals(String.valueOf(num(o, "typeId"))))) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "typeId", o.get("typeId"),
							"stateId", o.get("stateId"), "cost", o.get("cost"), "totalCost", o.get("cost"), "createTime", o.get("createTime"),
							"userPhoto", "", "classify", o.get("serviceName"), "orderVersion", version(o), "me", num(o, "userId") == me,
							"orderBidding", map("requirement", o.get("description"), "matter", o.get("matter"), "minPrice", num(o, "minPrice"),
									"maxPrice", num(o, "maxPrice"))));
				}
			}
			return Home.page(hit, p.containsKey("p") ? p.get("p") : p.get("pageNo"), p.containsKey("l") ? p.get("l") : p.get("pageSize"));
		});
		// 首页"最新订单"一页（OrderztBean.DBean 的列表）：律师接下的订单，接单时间新的在前；content 是订单的服务，createTime 是接单的时间
		ROUTES.put("/api/lawyerOrderReceiving/getLawyerOrderReceiving", p -> {
			List<Map<String, Object>> taken = new ArrayList<>();
			for (Map<String, Object> o : list("orders")) {
				Map<String, Object> l = Home.lawyer(num(o, "lawyerId"));
				if (l != null && num(o, "takeTime") > 0) {
					taken.add(map("lawyerName", l.get("lawyerName"), "lawyerHeadportrait", userById(String.valueOf(num(o, "lawyerId"))).get("headPortrait"),
							"content", o.get("serviceName"), "createTime", o.get("takeTime")));
				}
			}
			taken.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
			return ok("", taken);
		});
		// 订单详情（OneServiceDetialBean）：lostEfficacy 是接单后是否已满最短服务时间；退款中的订单带 orderRefund，
		// 协商或调处过的带 orderMediate，律师交付的服务成果在 lawyarServiceList
		ROUTES.put("/order/orderquery/orderDetail", p -> {
			user(p);
			Map<String, Object> o = find(p.get("orderNo"));
			Map<String, Object> order = map("id", o.get("id"), "orderNo", o.get("orderNo"), "description", o.get("description"), "userPhone", o.get("userPhone"),
					"userName", o.get("userName"), "userId", o.get("userId"), "stateId", o.get("stateId"), "orderType", o.get("orderType"),
					"totalCost", o.get("cost"), "ossVersion", 3, "phoneShow", num(o, "lawyerId") == num(user(p), "id"), "signer", "", "coreIssue", "",
					"expectEffect", "", "concreteProblems", "");
			return ok("", map("id", o.get("id"), "orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "orderType", o.get("orderType"),
					"stateId", o.get("stateId"), "createTime", o.get("createTime"), "userId", o.get("userId"), "userName", o.get("userName"),
					"userPhoto", "", "serviceName", o.get("serviceName"), "serviceType", o.get("serviceType"), "order", order,
					"orderPayDetailVo", map(), "lostEfficacy", served(o), "orderRefund", o.get("refund"), "refundStatus", num(o, "refundStatus"),
					"orderMediate", o.get("mediate"), "lawyarServiceList", o.containsKey("results") ? o.get("results") : new ArrayList<>(),
					"callingId", o.get("callingId")));
		});
		// 律师接单：只有等待接单的订单能接，接下后归这位律师、进入服务中（36）
		ROUTES.put("/order/lawyerOrder/ossLawyerGrabOrder", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> o = find(p.get("orderNo"));
			if (num(o, "stateId") != 44) {
				throw fail("1", "很抱歉，该订单刚刚已被抢，再看看其他订单吧！");
			}
			o.put("lawyerId", u.get("id"));
			o.put("stateId", 36);
			o.put("takeTime", System.currentTimeMillis());
			return ok("接单成功", "");
		});
		// 切换为律师身份
		ROUTES.put("/order/orderstate/changeState/one", p -> {
			user(p);
			return ok("", "");
		});
		// 我的订单（律师）：这位律师接下的订单和报过价的竞标订单，可按 stateId、orderType 筛选
		ROUTES.put("/order/orderquery/fwOrders", p -> {
			long me = num(user(p), "id");
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : mine(me)) {
				if ((p.get("stateId") == null || p.get("stateId").equals(String.valueOf(num(o, "stateId"))))
						&& (p.get("orderType") == null || p.get("orderType").equals(o.get("orderType")))) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "typeId", o.get("typeId"),
							"stateId", o.get("stateId"), "createTime", o.get("createTime"), "userId", o.get("userId"),
							"classify", o.get("serviceName"), "orderVersion", version(o)));
				}
			}
			return Home.page(hit, p.get("pageNo"), p.get("pageSize"));
		});
		// 我的订单的筛选项：这位律师的订单里出现过的类型（typeId）和状态（stateId），各一次
		ROUTES.put("/order/orderquery/fwOrderType", p -> ok("", distinct(mine(num(user(p), "id")), "typeId")));
		ROUTES.put("/order/orderquery/fwOrderStateForApp", p -> ok("", distinct(mine(num(user(p), "id")), "stateId")));
		// 竞标订单详情（TenderDetailAll）：需求、报价区间和各律师的报价。应用用设备令牌来查（未必绑定了用户），
		// 令牌对应用户时 curLawyerOffer 说明他是否已报价
		ROUTES.put("/order/orderquery/orderBiddingDetail", p -> {
			Map<String, Object> u = userById(token(p));
			long me = u == null ? 0 : num(u, "id");
			Map<String, Object> o = find(p.get("orderNo"));
			List<Object> quotes = new ArrayList<>();
			for (Map<String, Object> q : quotes(o)) {
				Map<String, Object> r = new LinkedHashMap<>(q);
				r.put("lawyerCardViewVo", Home.card(num(q, "lawyerId")));
				r.put("list", new ArrayList<>());
				quotes.add(r);
			}
			return ok("", map("id", o.get("id"), "orderNo", o.get("orderNo"), "orderType", o.get("orderType"), "stateId", o.get("stateId"),
					"orderState", num(o, "stateId") == 56 ? "等待律师报价" : "律师报价中，尚待客户选定", "orderProgress", "", "userId", o.get("userId"),
					"userName", o.get("userName"), "userPhoto", "", "createTime", o.get("createTime"), "bidPrice", 0, "lawyerCount", quotes.size(),
					"curLawyerOffer", quote(o, me) != null, "orderBidding", map("matter", o.get("matter"), "require", "", "requirement", o.get("description"),
							"minPrice", num(o, "minPrice"), "maxPrice", num(o, "maxPrice"), "mediaList", new ArrayList<>()),
					"lawyersQuotation", quotes, "userPursue", new ArrayList<>()));
		});
		// 律师报价（price 以分计）：只在待报价（56、57）时、报价区间内、每位律师一次；第一份报价让订单进入 57
		ROUTES.put("/order/order/lawyerOffer", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = byId(p.get("orderId"));
			long price = price(o, p.get("price"));
			if (quote(o, me) != null) {
				throw fail("1", "您已报过价，请修改报价");
			}
			quotes(o).add(map("id", num(o, "id") * 100 + quotes(o).size() + 1, "orderId", o.get("id"), "lawyerId", me, "price", price,
					"content", p.get("content") == null ? "" : p.get("content"), "createTime", System.currentTimeMillis()));
			o.put("stateId", 57);
			return ok("报价成功", "");
		});
		// 修改自己的报价（id 是报价的 id）
		ROUTES.put("/order/order/lawyerUpdateOffer", p -> {
			Map<String, Object> q = quote(byId(p.get("orderId")), num(user(p), "id"));
			if (q == null || !String.valueOf(q.get("id")).equals(p.get("id"))) {
				throw fail("1", "报价不存在");
			}
			q.put("price", price(byId(p.get("orderId")), p.get("price")));
			return ok("修改报价成功", "");
		});
		// 旧版订单详情（DetailD 的 d，OrderDetailBean）：委托律师、竞标中的订单
		ROUTES.put("/order/orderquery/orderDetailed", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = find(p.get("orderNo"));
			Map<String, Object> mine = quote(o, me);
			return ok("", map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "orderType", o.get("orderType"),
					"stateId", o.get("stateId"), "createTime", o.get("createTime"), "payTime", num(o, "takeTime"), "userId", o.get("userId"),
					"userName", o.get("userName"), "userPhone", o.get("userPhone"), "nameShow", true, "phoneShow", num(o, "lawyerId") == me,
					"lawyerCount", quotes(o).size(), "currLawyerPrice", mine == null ? 0 : mine.get("price"),
					"currLawyerOpinion", mine == null ? "" : mine.get("content"), "orderContent", o.get("description"),
					"instructions", o.get("description"), "isDirect", false, "files", new ArrayList<>(), "orderDynamics", new ArrayList<>()));
		});
		// 委托律师订单竞标报价（lawyerCost 以元计，lawyerOpinion 是初步意见）：只在尚待律师竞标（31）时、每位律师一次，
		// 记为这位律师的报价（分），orderDetailed 按报价计人数、列出他的报价和意见
		ROUTES.put("/order/lawyerOrder/rushOrder", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = find(p.get("orderNo"));
			if (num(o, "stateId") != 31) {
				throw fail("1", "该订单已不接受报价");
			}
			if (quote(o, me) != null) {
				throw fail("1", "您已对该订单报过价");
			}
			long price;
			try {
				price = Long.parseLong(p.get("lawyerCost")) * 100;
			} catch (NumberFormatException e) {
				throw fail("1", "请输入正确金额");
			}
			quotes(o).add(map("id", num(o, "id") * 100 + quotes(o).size() + 1, "orderId", o.get("id"), "lawyerId", me, "price", price,
					"content", p.get("lawyerOpinion") == null ? "" : p.get("lawyerOpinion"), "createTime", System.currentTimeMillis()));
			return ok("报价成功", "");
		});
		// 订单是否已收藏：d 是这位用户是否收藏了这一单
		ROUTES.put("/order/order/isFavorite", p -> {
			long me = num(user(p), "id");
			return ok("", favorites(find(p.get("orderNo"))).contains(me));
		});
		// 收藏订单：记在订单上，各用户分开；已收藏的不再收藏
		ROUTES.put("/order/order/favorite", p -> {
			long me = num(user(p), "id");
			List<Object> fav = favorites(find(p.get("orderNo")));
			if (fav.contains(me)) {
				throw fail("1", "您已收藏过该订单");
			}
			fav.add(me);
			return ok("收藏成功", "");
		});
		// 闪电咨询广场：还没有律师接的电话咨询（类型 6，状态 36）
		ROUTES.put("/order/orderquery/lnoDeputeOrders", p -> {
			user(p);
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : sorted()) {
				if (num(o, "typeId") == 6 && num(o, "stateId") == 36 && num(o, "lawyerId") == 0) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "stateId", o.get("stateId"),
							"createTime", o.get("createTime"), "audioLength", 0, "userPhoto", "", "isDirect", false));
				}
			}
			return Home.page(hit, p.get("pageNo"), p.get("pageSize"));
		});
		// 闪电咨询详情（OrderDetailBean1）：没人接的谁都能看，接下后只有这位律师能看
		ROUTES.put("/order/orderquery/orderDetailLno", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = find(p.get("orderNo"));
			if (num(o, "lawyerId") != 0 && num(o, "lawyerId") != me) {
				throw fail("1", "很抱歉，您没有权限查看该订单");
			}
			return ok("", map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "stateId", o.get("stateId"),
					"createTime", o.get("createTime"), "payTime", o.get("createTime"), "userId", o.get("userId"), "userName", o.get("userName"),
					"userPhone", o.get("userPhone"), "userPhoto", "", "audioLength", 0, "tradingPlace", "",
					"order", map("id", o.get("id"), "orderNo", o.get("orderNo"), "totalCost", o.get("cost"), "stateId", o.get("stateId"),
							"orderType", o.get("orderType"), "userId", o.get("userId"))));
		});
		// 闪电咨询抢单：没人接的才能抢，抢到后归这位律师；已归这位律师的，他可以再次致电。旧版的电话咨询在 36 时抢，
		// 版本 2 的在"等待接单"（44）时抢（OneServiceDetailActivity 只在 44、56 时给"立即致电"）；平台接通电话才转入服务中，这里接不通，状态不变
		ROUTES.put("/order/lawyerOrder/lawyerCallByOrder", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = find(p.get("orderNo"));
			boolean open = num(o, "stateId") == 36 || (num(o, "typeId") == 6 && num(o, "stateId") == 44 && version(o) == 2);
			if (!open || (num(o, "lawyerId") != 0 && num(o, "lawyerId") != me)) {
				throw fail("1", "很抱歉，该订单刚刚已被抢，再看看其他订单吧！");
			}
			if (num(o, "lawyerId") == 0) {
				o.put("lawyerId", me);
				o.put("takeTime", System.currentTimeMillis());
			}
			return ok("抢单成功", "");
		});
		// 交付服务成果：服务中的订单，由接单律师提交
		ROUTES.put("/order/lawyerOrder/serviceResult/submit", p -> {
			Map<String, Object> o = own(p, 36);
			if ((p.get("content") == null || p.get("content").trim().isEmpty()) && (p.get("filesKey") == null || p.get("filesKey").isEmpty())) {
				throw fail("1", "您尚未提交服务成果");
			}
			@SuppressWarnings("unchecked")
			List<Object> results = (List<Object>) o.computeIfAbsent("results", k -> new ArrayList<>());
			results.add(map("content", p.get("content"), "lawyerId", o.get("lawyerId"), "createTime", System.currentTimeMillis(),
					"isLawyerOperate", true, "lawyerFileVoList", new ArrayList<>()));
			return ok("提交成功", "");
		});
		// 服务完成：满了最短服务时间才行，订单进入"服务完成，尚待确认"（37）
		ROUTES.put("/order/lawyerOrder/confirmService", p -> {
			Map<String, Object> o = own(p, 36);
			if (!served(o)) {
				throw fail("1", "根据规则，您尚未达到完成该项服务的最低时间要求，暂不能进行该项操作。");
			}
			o.put("stateId", 37);
			return ok("操作成功", "");
		});
		// 拒绝退款：退款申请中（40）的订单转入退款协商中（41），记下已拒绝（refundStatus 1）
		ROUTES.put("/order/userOrder/refuseRefund", p -> {
			Map<String, Object> o = own(p, 40);
			o.put("stateId", 41);
			o.put("refundStatus", 1);
			return ok("已拒绝退款", "");
		});
		// 同意退款（id 是订单 id）：按申请的金额退款，订单结束（39）
		ROUTES.put("/order/order/mediateGoNew", p -> {
			Map<String, Object> o = byId(p.get("id"));
			if (num(o, "lawyerId") != num(user(p), "id") || (num(o, "stateId") != 40 && num(o, "stateId") != 41) || o.get("refund") == null) {
				throw fail("1", "当前订单状态不允许该操作");
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> refund = (Map<String, Object>) o.get("refund");
			o.put("mediate", map("id", refund.get("id"), "reason", "协商一致退款", "refundMoney", ((Number) refund.get("money")).longValue(),
					"createTime", System.currentTimeMillis(), "bsNote", "", "isAttend", false));
			o.put("refundStatus", 2);
			o.put("stateId", 39);
			return ok("已同意退款", "");
		});
		// 退款详情（RefundBean、RefundBean1.DBean）：退款申请和申请时附上的文件
		ROUTES.put("/order/orderquery/orderRefundDetail", p -> {
			user(p);
			@SuppressWarnings("unchecked")
			Map<String, Object> refund = (Map<String, Object>) byId(p.get("orderId")).get("refund");
			return ok("", map("orderRefund", refund, "files", refund == null ? new ArrayList<>() : refund.get("files")));
		});
		// 申请平台调处：退款申请中或协商中（40、41）的订单转入平台调处中（38）；订单号是 ordNo（或 orderNo）
		ROUTES.put("/order/order/mediate", p -> {
			long me = num(user(p), "id");
			Map<String, Object> o = find(p.containsKey("ordNo") ? p.get("ordNo") : p.get("orderNo"));
			if (num(o, "lawyerId") != me && num(o, "userId") != me) {
				throw fail("ORDER_NOT_EXIST", "订单不存在");
			}
			if (num(o, "stateId") != 40 && num(o, "stateId") != 41) {
				throw fail("ORDER_STATE_ERROR", "当前订单状态不允许申请");
			}
			o.put("mediate", map("reason", p.get("reason"), "bsNote", p.get("situation") == null ? "" : p.get("situation"), "refundMoney", 0,
					"createTime", System.currentTimeMillis(), "isAttend", false));
			o.put("stateId", 38);
			return ok("申请成功", "");
		});
		// 我的订单（合同起草/合同审核/咨询意见书的列表，OneServiceOrderItem）：role 为 lawyer 时是这位律师名下的订单，
		// 否则是这位用户下的单；按 orderType、stateId 筛选，sortType 0 新的在前、1 旧的在前；分页 pageNo/pageSize，t 是总数
		ROUTES.put("/order/orderquery/myOrders/new", p -> {
			long me = num(user(p), "id");
			String who = "lawyer".equals(p.get("role")) ? "lawyerId" : "userId";
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : sorted()) {
				if (num(o, who) == me && (p.get("orderType") == null || p.get("orderType").equals(o.get("orderType")))
						&& (p.get("stateId") == null || p.get("stateId").equals(String.valueOf(num(o, "stateId"))))) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "orderType", o.get("orderType"),
							"stateId", o.get("stateId"), "createTime", o.get("createTime")));
				}
			}
			if ("1".equals(p.get("sortType"))) {
				Collections.reverse(hit);
			}
			return Home.page(hit, p.get("pageNo"), p.get("pageSize"));
		});
	}

	/** 接单后至少服务这么久（毫秒）才能点"服务完成" */
	private static final long MIN_SERVICE = 24L * 3600 * 1000;

	/** 服务中、接单已满最短服务时间 */
	private static boolean served(Map<String, Object> o) {
		return num(o, "stateId") == 36 && num(o, "takeTime") > 0 && System.currentTimeMillis() - num(o, "takeTime") >= MIN_SERVICE;
	}

	/** 参数 orderNo 的订单：须归这位律师、处于 state */
	private static Map<String, Object> own(Map<String, String> p, int state) {
		Map<String, Object> o = find(p.get("orderNo"));
		if (num(o, "lawyerId") != num(user(p), "id") || num(o, "stateId") != state) {
			throw fail("1", "当前订单状态不允许该操作");
		}
		return o;
	}

	/** 这位律师接下的订单和报过价的订单，新的在前 */
	private static List<Map<String, Object>> mine(long me) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> o : sorted()) {
			if (num(o, "lawyerId") == me || quote(o, me) != null) {
				out.add(o);
			}
		}
		return out;
	}

	private static List<Map<String, Object>> distinct(List<Map<String, Object>> orders, String key) {
		TreeSet<Long> seen = new TreeSet<>();
		for (Map<String, Object> o : orders) {
			seen.add(num(o, key));
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Long v : seen) {
			out.add(map(key, v));
		}
		return out;
	}

	private static int version(Map<String, Object> o) {
		return o.containsKey("orderVersion") ? (int) num(o, "orderVersion") : 2;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> quotes(Map<String, Object> o) {
		return (List<Map<String, Object>>) o.computeIfAbsent("quotes", k -> new ArrayList<>());
	}

	/** 收藏了订单的用户 id */
	@SuppressWarnings("unchecked")
	private static List<Object> favorites(Map<String, Object> o) {
		return (List<Object>) o.computeIfAbsent("favorites", k -> new ArrayList<>());
	}

	/** 律师 me 对订单的报价，没有则为 null */
	private static Map<String, Object> quote(Map<String, Object> o, long me) {
		Object qs = o.get("quotes");
		if (qs != null) {
			for (Object q : (List<?>) qs) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) q;
				if (num(m, "lawyerId") == me) {
					return m;
				}
			}
		}
		return null;
	}

	/** 报价（分）：订单须在待报价状态，报价须在区间内（区间的界为 0 表示不限） */
	private static long price(Map<String, Object> o, String price) {
		if (num(o, "stateId") != 56 && num(o, "stateId") != 57) {
			throw fail("1", "该订单已不接受报价");
		}
		long v;
		try {
			v = Long.parseLong(price);
		} catch (NumberFormatException e) {
			throw fail("1", "请输入正确金额");
		}
		if (v <= 0 || (num(o, "minPrice") > 0 && v < num(o, "minPrice")) || (num(o, "maxPrice") > 0 && v > num(o, "maxPrice"))) {
			throw fail("1", "您的报价超出了发布人设定的区间，请您进行修改。");
		}
		return v;
	}

	private static Map<String, Object> byId(String id) {
		for (Map<String, Object> o : list("orders")) {
			if (String.valueOf(num(o, "id")).equals(id)) {
				return o;
			}
		}
		throw fail("1", "订单不存在");
	}

	private static List<Map<String, Object>> sorted() {
		List<Map<String, Object>> all = new ArrayList<>(list("orders"));
		all.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
		return all;
	}

	private static Map<String, Object> find(String orderNo) {
		for (Map<String, Object> o : list("orders")) {
			if (o.get("orderNo").equals(orderNo)) {
				return o;
			}
		}
		throw fail("1", "订单不存在");
	}

	static long num(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}
}
