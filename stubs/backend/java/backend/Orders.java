// 后端替身（代替应用自己的后端）：订单广场与接单（J12）、我的订单（J13）的接口。
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.user;

final class Orders {

	private Orders() {
	}

	static void register() {
		// 订单广场（首页"最新订单"也用）：待接单的订单，可按 typeId 筛选，新的在前；分页参数 p/l 或 pageNo/pageSize
		ROUTES.put("/order/order/orderSquareForAPP", p -> {
			long me = ((Number) user(p).get("id")).longValue();
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : sorted()) {
				if (num(o, "stateId") == 44 && (p.get("typeId") == null || p.get("typeId").equals(String.valueOf(num(o, "typeId"))))) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "typeId", o.get("typeId"),
							"stateId", o.get("stateId"), "cost", o.get("cost"), "totalCost", o.get("cost"), "createTime", o.get("createTime"),
							"userPhoto", "", "classify", o.get("serviceName"), "orderVersion", 2, "me", num(o, "userId") == me));
				}
			}
			return Home.page(hit, p.containsKey("p") ? p.get("p") : p.get("pageNo"), p.containsKey("l") ? p.get("l") : p.get("pageSize"));
		});
		// 订单详情（OneServiceDetialBean）
		ROUTES.put("/order/orderquery/orderDetail", p -> {
			user(p);
			Map<String, Object> o = find(p.get("orderNo"));
			Map<String, Object> order = map("orderNo", o.get("orderNo"), "description", o.get("description"), "userPhone", o.get("userPhone"),
					"userName", o.get("userName"), "userId", o.get("userId"), "stateId", o.get("stateId"), "orderType", o.get("orderType"),
					"totalCost", o.get("cost"), "ossVersion", 3, "phoneShow", num(o, "lawyerId") == num(user(p), "id"), "signer", "", "coreIssue", "",
					"expectEffect", "", "concreteProblems", "");
			return ok("", map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "orderType", o.get("orderType"),
					"stateId", o.get("stateId"), "createTime", o.get("createTime"), "userId", o.get("userId"), "userName", o.get("userName"),
					"userPhoto", "", "serviceName", o.get("serviceName"), "serviceType", o.get("serviceType"), "order", order,
					"orderPayDetailVo", map()));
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
			return ok("接单成功", "");
		});
		// 切换为律师身份
		ROUTES.put("/order/orderstate/changeState/one", p -> {
			user(p);
			return ok("", "");
		});
		// 我的订单（律师）：这位律师接下的订单，可按 stateId、orderType 筛选
		ROUTES.put("/order/orderquery/fwOrders", p -> {
			long me = num(user(p), "id");
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> o : sorted()) {
				if (num(o, "lawyerId") == me && (p.get("stateId") == null || p.get("stateId").equals(String.valueOf(num(o, "stateId"))))
						&& (p.get("orderType") == null || p.get("orderType").equals(o.get("orderType")))) {
					hit.add(map("orderNo", o.get("orderNo"), "orderTitle", o.get("orderTitle"), "typeId", o.get("typeId"),
							"stateId", o.get("stateId"), "createTime", o.get("createTime"), "userId", o.get("userId"),
							"classify", o.get("serviceName"), "orderVersion", 2));
				}
			}
			return Home.page(hit, p.get("pageNo"), p.get("pageSize"));
		});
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
