// 后端替身（代替应用自己的后端）：法律资讯列表这些接口（作业 J08），全站搜索的文章（J18）。
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.list;
import static backend.Backend.map;

final class News {

	private News() {
	}

	static void register() {
		// 幻灯片：topNum 条置顶资讯，再接 softNum 条其余的，都按发布时间从新到旧
		ROUTES.put("/zt/news/top", p -> {
			List<Object> d = new ArrayList<>();
			d.addAll(pick(true, Integer.parseInt(p.get("topNum"))));
			d.addAll(pick(false, Integer.parseInt(p.get("softNum"))));
			return map("s", true, "m", "", "d", d);
		});
		// 资讯列表：第 p 页（从 1 起），每页 l 条；t 为总条数
		ROUTES.put("/zt/news/list", p -> {
			List<Map<String, Object>> all = sorted();
			int size = Integer.parseInt(p.get("l"));
			int from = Math.min(all.size(), (Integer.parseInt(p.get("p")) - 1) * size);
			return map("s", true, "m", "", "d", all.subList(from, Math.min(all.size(), from + size)), "t", all.size());
		});
		// 全站搜索的文章：标题或简介里有 cName 的资讯，第 p 页（从 1 起），每页 l 条；t 为总条数
		ROUTES.put("/zt/article/serachAllForFS", p -> {
			String kw = p.get("cName") == null ? "" : p.get("cName");
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> r : sorted()) {
				if ((r.get("title") + "," + r.get("preview")).contains(kw)) {
					hit.add(r);
				}
			}
			int size = Integer.parseInt(p.get("l"));
			int from = Math.min(hit.size(), (Integer.parseInt(p.get("p")) - 1) * size);
			return map("s", true, "m", "", "d", hit.subList(from, Math.min(hit.size(), from + size)), "t", hit.size());
		});
	}

	private static List<Map<String, Object>> sorted() {
		List<Map<String, Object>> all = new ArrayList<>(list("news"));
		all.sort((a, b) -> Long.compare(((Number) b.get("publishTime")).longValue(), ((Number) a.get("publishTime")).longValue()));
		return all;
	}

	private static List<Map<String, Object>> pick(boolean top, int n) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : sorted()) {
			if (Boolean.valueOf(top).equals(r.get("top")) && out.size() < n) {
				out.add(r);
			}
		}
		return out;
	}
}
