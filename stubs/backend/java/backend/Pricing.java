// 后端替身（代替应用自己的后端）：律师的产品价格管理接口。价格以分为单位存在 data.json 的 pricing 里。
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.GSON;
import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.token;
import static backend.Backend.user;

final class Pricing {

	private Pricing() {
	}

	static void register() {
		// 价格列表：d 是产品数组，t 是条数
		ROUTES.put("/order/lawyerpricing/getListForAPP", p -> {
			user(p);
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> pr : list("pricing")) {
				List<Object> prices = new ArrayList<>();
				for (Map<String, Object> it : items(pr)) {
					prices.add(it.get("price"));
				}
				out.add(map("id", pr.get("id"), "name", pr.get("name"), "productEnumType", pr.get("productEnumType"),
						"type", pr.get("type"), "img", pr.get("img"), "imgUnused", pr.get("imgUnused"),
						"status", pr.get("status"), "prices", prices));
			}
			Map<String, Object> r = ok("", out);
			r.put("t", out.size());
			return r;
		});
		ROUTES.put("/order/lawyerpricing/getProductDetailById", p -> {
			user(p);
			return ok("", detail(product(p.get("id"))));
		});
		// 开关产品：state 1 开启，0 关闭
		ROUTES.put("/order/lawyerpricing/switchProductServiceByid", p -> {
			user(p);
			product(p.get("productId")).put("status", "1".equals(p.get("state")));
			return ok("设置成功", "");
		});
		// 改价：param 是 [{"id":价格项,"money":分}]
		ROUTES.put("/order/lawyerpricing/updateProductPrice", p -> {
			user(p);
			Map<String, Object> pr = null;
			for (Object o : GSON.fromJson(p.get("param"), List.class)) {
				Map<?, ?> change = (Map<?, ?>) o;
				long money = ((Number) change.get("money")).longValue();
				if (money < 100 || money > 99999900) {
					throw fail("300001", "价格应为1至999999之间的正整数。");
				}
				pr = null;
				for (Map<String, Object> each : list("pricing")) {
					for (Map<String, Object> it : items(each)) {
						if (((Number) it.get("id")).longValue() == ((Number) change.get("id")).longValue()) {
							it.put("price", money);
							pr = each;
						}
					}
				}
				if (pr == null) {
					throw fail("300002", "价格项不存在");
				}
			}
			return ok("修改成功", pr == null ? null : detail(pr));
		});
		// 恢复为平台价格
		ROUTES.put("/order/lawyerpricing/restorePrice", p -> {
			user(p);
			Map<String, Object> pr = product(p.get("id"));
			for (Map<String, Object> it : items(pr)) {
				it.put("price", it.get("platform"));
			}
			return ok("已恢复为平台价格", detail(pr));
		});
		// 一键报价：所有价格项设为同一价格
		ROUTES.put("/order/lawyerpricing/setPrice", p -> {
			user(p);
			Map<String, Object> pr = product(p.get("id"));
			for (Map<String, Object> it : items(pr)) {
				it.put("price", Long.parseLong(p.get("price")));
			}
			return ok("设置成功", detail(pr));
		});
		// 律师主页的产品格子：按 lawyerId 找律师，列出各产品和它的价格
		ROUTES.put("/order/lawyerpricing/getLawyerProductListFroAPP", p -> {
			token(p);
			return ok("", products(p.get("lawyerId")));
		});
		// 律师主页服务页点开的产品（ProductOfLawyerWrap）：lawyerid 这位律师的 productid 这个产品的详情，和他的全部产品
		ROUTES.put("/order/lawyerpricing/getLawyerProductDetails", p -> {
			token(p);
			List<Object> all = products(p.get("lawyerid"));
			Map<String, Object> d = detail(product(p.get("productid")));
			d.putIfAbsent("productList", new ArrayList<>());
			d.put("ossList", new ArrayList<>());
			return ok("", map("productDetail", d, "products", all));
		});
		// 产品介绍页（ProductDetailWrap）：按 name 找产品；没有子产品和分组时，productList、ossList 是空表
		ROUTES.put("/order/order/products/getProductDetailForAPP", p -> {
			token(p);
			for (Map<String, Object> pr : list("pricing")) {
				if (pr.get("name").equals(p.get("name"))) {
					Map<String, Object> d = detail(pr);
					d.putIfAbsent("productList", new ArrayList<>());
					d.put("ossList", new ArrayList<>());
					return ok("", d);
				}
			}
			throw fail("300003", "产品不存在");
		});
		// 竞标产品的说明，id 接在路径后面
		for (Map<String, Object> pr : list("pricing")) {
			ROUTES.put("/order/product/bidding/" + ((Number) pr.get("id")).longValue(), p -> {
				user(p);
				return ok("", map("name", pr.get("name"), "description", pr.get("description")));
			});
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> items(Map<String, Object> pr) {
		return (List<Map<String, Object>>) pr.get("items");
	}

	/** lawyerId 这位律师的产品格子（productBean）：各产品和它的价格；pricing 是固定价格或各价格项里最低的起价 */
	private static List<Object> products(String lawyerId) {
		if (lawyerId == null || !lawyerId.matches("\\d+") || Home.lawyer(Long.parseLong(lawyerId)) == null) {
			throw fail("1", "该律师不存在");
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> pr : list("pricing")) {
			long pricing = 0;
			for (Map<String, Object> it : items(pr)) {
				long price = ((Number) it.get("price")).longValue();
				pricing = pricing == 0 ? price : Math.min(pricing, price);
			}
			out.add(map("id", pr.get("id"), "name", pr.get("name"), "pricing", pricing, "type", pr.get("type"),
					"status", pr.get("status"), "img", pr.get("img"), "imgUnused", pr.get("imgUnused"), "productEnumType", pr.get("productEnumType")));
		}
		return out;
	}

	private static Map<String, Object> product(String id) {
		for (Map<String, Object> pr : list("pricing")) {
			if (String.valueOf(((Number) pr.get("id")).longValue()).equals(id)) {
				return pr;
			}
		}
		throw fail("300003", "产品不存在");
	}

	/** 产品详情（PriceEditEntity）：type 0 只有一个价格；其余带 productList */
	private static Map<String, Object> detail(Map<String, Object> pr) {
		Map<String, Object> d = map("id", pr.get("id"), "pid", 0, "name", pr.get("name"),
				"description", pr.get("description"), "pageTitle", pr.get("name") + "服务规范", "type", pr.get("type"));
		List<Object> productList = new ArrayList<>();
		for (Map<String, Object> it : items(pr)) {
			productList.add(map("id", it.get("id"), "pid", pr.get("id"), "name", it.get("name"),
					"description", it.get("description"), "price", it.get("price")));
		}
		if (((Number) pr.get("type")).intValue() == 0) {
			d.put("price", items(pr).get(0).get("price"));
		} else {
			d.put("productList", productList);
		}
		return d;
	}
}
