// 后端替身（代替应用自己的后端）：找律师（J10）的接口。
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

final class Lawyers {

	private Lawyers() {
	}

	static void register() {
		// 首页同城律师：lawyers 是这个城市的律师（按活跃指数排），otherCity 是别的城市的律师，每个城市一组
		ROUTES.put("/api/searchLawyer/indexListByCity", p -> {
			List<Object> here = new ArrayList<>();
			Map<Object, List<Object>> other = new LinkedHashMap<>();
			List<Map<String, Object>> all = new ArrayList<>(list("lawyers"));
			all.sort((a, b) -> Long.compare(Orders.num(b, "activeIndex"), Orders.num(a, "activeIndex")));
			for (Map<String, Object> l : all) {
				Map<String, Object> bean = Home.card(Orders.num(l, "userId"));
				bean.put("lawExpertise", l.get("expertise"));
				bean.put("isLawyer", true);
				if (l.get("cityId").equals(p.get("cityId"))) {
					here.add(bean);
				} else {
					other.computeIfAbsent(l.get("cityId"), k -> new ArrayList<>()).add(bean);
				}
			}
			return ok("", map("lawyers", here, "otherCity", new ArrayList<>(other.values())));
		});
	}
}
