// 后端替身（代替应用自己的后端）：合同模板库、法律大数据、法律法规库、站内搜索里的合同、法律机构名录的接口。
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.user;

final class Library {

	/** 按关键词搜合同一份也没搜到时的 d：ContractSearchFragment 认的是字符串 "[ ]"，不是空数组（分类列表的空页不用它，见 getContractListByDocumentId） */
	private static final String EMPTY = "[ ]";

	private Library() {
	}

	static void register() {
		// ---- 合同模板 ----
		// 分类：parentId 下一级，count 为其中（含下级）的合同数
		ROUTES.put("/contract/contract/loadByLevel", p -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : list("contractCategories")) {
				if (id(c.get("parentId")).equals(id(p.get("parentId")))) {
					out.add(map("id", c.get("id"), "classificationName", c.get("classificationName"),
							"count", contracts(id(c.get("id"))).size()));
				}
			}
			return ok("", out);
		});
		// 首页默认：每个一级分类下载最多的 3 份
		ROUTES.put("/contract/contract/getDefaultContractList", p -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : list("contractCategories")) {
				if ("0".equals(id(c.get("parentId")))) {
					out.add(map("id", c.get("id"), "classificationId", c.get("id"), "classificationName",
							c.get("classificationName"), "contractList", top(contracts(id(c.get("id"))), 3)));
				}
			}
			return ok("", out);
		});
		// 一个分类的热门、最新、推荐，各 l 份
		ROUTES.put("/contract/contract/getContractWriting", p -> {
			List<Map<String, Object>> all = contracts(id(p.get("documentId")));
			int l = Integer.parseInt(p.getOrDefault("l", "3"));
			List<Map<String, Object>> newest = new ArrayList<>(all);
			newest.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.get("id")).longValue()).reversed());
			List<Map<String, Object>> recommend = new ArrayList<>();
			for (Map<String, Object> c : all) {
				if (Boolean.TRUE.equals(c.get("isRecommend"))) {
					recommend.add(c);
				}
			}
			return ok("", map("greatContractList", top(all, l), "onlineContractList", newest.subList(0, Math.min(l, newest.size())),
					"recommendContractList", recommend.subList(0, Math.min(l, recommend.size()))));
		});
		// 分类下的合同分页：s 1 按下载量，2 按篇幅，3 按价格；d 是 [{contractList}]，空页也是（ContractListFragment 读 d 的第一项），t 是总数。
		// 带 keyWord 时是 ContractSearchFragment 在一个分类里搜：只列名称或简介含它的，t 是命中数，一份也没命中时 d 是 EMPTY
		ROUTES.put("/contract/contract/getContractListByDocumentId", p -> {
			String kw = p.get("keyWord");
			List<Map<String, Object>> all = contracts(id(p.get("documentId")));
			all.removeIf(c -> kw != null && !(c.get("name") + "" + c.get("overview")).contains(kw));
			String s = p.getOrDefault("s", "1");
			all.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.get(
					"2".equals(s) ? "pagenum" : "3".equals(s) ? "cost" : "downloadRate")).doubleValue()).reversed());
			Map<String, Object> pg = Home.page(all, p.get("p"), p.get("l"));
			List<Object> d = new ArrayList<>();
			d.add(map("contractList", pg.get("d")));
			pg.put("d", kw != null && all.isEmpty() ? EMPTY : d);
			return pg;
		});
		ROUTES.put("/contract/contract/get", p -> {
			Map<String, Object> c = new java.util.LinkedHashMap<>(contract(p.get("id")));
			c.put("favorites", favorite(p, c) != null);
			c.put("paid", paid(c));
			return ok("", c);
		});
		ROUTES.put("/api/user/favorites/createFavoritesByContract", p -> {
			Map<String, Object> c = contract(p.get("contractId"));
			if (favorite(p, c) != null) {
				throw fail("500001", "您已收藏过该合同");
			}
			long id = 700;
			for (Map<String, Object> f : list("favoriteContracts")) {
				id = Math.max(id, ((Number) f.get("id")).longValue());
			}
			list("favoriteContracts").add(map("id", id + 1, "userId", user(p).get("id"), "contractInfo", map("id", c.get("id"),
					"name", c.get("name"), "overview", c.get("overview"), "showDownloadRate", c.get("downloadRate"), "paramId", "")));
			return ok("收藏成功", "");
		});

		// 按关键词搜合同：documentId 为逗号分隔的分类 id（空为全部），keyWord 匹配名称或简介；
		// d 是 [{documentList: 命中合同所在的一级分类及命中数, contractList: 本页合同}]，t 是命中总数
		ROUTES.put("/contract/contract/getContractListByLevelOne", p -> {
			String kw = p.getOrDefault("keyWord", "");
			List<String> cats = new ArrayList<>();
			for (String c : p.getOrDefault("documentId", "").split(",")) {
				if (!c.trim().isEmpty()) {
					cats.add(id(c.trim()));
				}
			}
			List<Map<String, Object>> hit = new ArrayList<>();
			List<Object> documents = new ArrayList<>();
			for (Map<String, Object> cat : list("contractCategories")) {
				if (!"0".equals(id(cat.get("parentId"))) || (!cats.isEmpty() && !cats.contains(id(cat.get("id"))))) {
					continue;
				}
				int n = 0;
				for (Map<String, Object> c : contracts(id(cat.get("id")))) {
					if ((c.get("name") + "" + c.get("overview")).contains(kw)) {
						hit.add(c);
						n++;
					}
				}
				if (n > 0) {
					documents.add(map("id", cat.get("id"), "classificationName", cat.get("classificationName"), "count", n));
				}
			}
			Map<String, Object> pg = Home.page(top(hit, hit.size()), p.get("p"), p.get("l"));
			List<Object> d = new ArrayList<>();
			d.add(map("documentList", documents, "contractList", pg.get("d")));
			pg.put("d", hit.isEmpty() ? EMPTY : d);
			return pg;
		});
		// 合同（或法律大数据资料）文件的路径：id 是它的 docDirId，d 是 {path}
		ROUTES.put("/contract/contract/getPath", p -> {
			for (String t : new String[] {"contracts", "lawData"}) {
				for (Map<String, Object> c : list(t)) {
					if (id(c.get("docDirId")).equals(id(p.get("id")))) {
						return ok("", map("path", c.get("docPath")));
					}
				}
			}
			throw fail("500003", "文件不存在");
		});
		// 下载合同：免费或已购买的合同记一条下载（连同下载时间），c 为 "2"、d 为下载号（之后凭它取文件）；要购买的回答 c "4"
		ROUTES.put("/contract/contract/getDownload", p -> {
			Object uid = user(p).get("id");
			Map<String, Object> c = contract(p.get("id"));
			if (!paid(c)) {
				Map<String, Object> r = ok("该合同需购买后才能下载", "");
				r.put("c", "4");
				return r;
			}
			long downId = 800;
			for (Map<String, Object> d : list("contractDownloads")) {
				downId = Math.max(downId, ((Number) d.get("id")).longValue());
			}
			list("contractDownloads").add(map("id", downId + 1, "userId", uid, "contractId", c.get("id"), "createTime", System.currentTimeMillis()));
			Map<String, Object> r = ok("", downId + 1);
			r.put("c", "2");
			return r;
		});
		// 我的下载：当前用户的下载记录分页，新的在前；带 months 时只列近 months 个月的
		ROUTES.put("/contract/contract/listUserDownloads", p -> {
			Object uid = user(p).get("id");
			long since = p.containsKey("months")
					? java.time.ZonedDateTime.now().minusMonths(Long.parseLong(p.get("months"))).toInstant().toEpochMilli() : 0;
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> d : list("contractDownloads")) {
				if (uid.equals(d.get("userId")) && ((Number) d.get("createTime")).longValue() >= since) {
					Map<String, Object> c = contract(id(d.get("contractId")));
					out.add(map("id", d.get("id"), "contractId", c.get("id"), "title", c.get("name"), "cost", c.get("cost"),
							"paid", paid(c), "createTime", d.get("createTime")));
				}
			}
			out.sort(Comparator.comparing((Map<String, Object> d) -> ((Number) d.get("createTime")).longValue()).reversed());
			return Home.page(out, p.get("pageNo"), p.get("pageSize"));
		});
		// 删除我的下载：id 是逗号分隔的下载号，只删当前用户自己的
		ROUTES.put("/contract/contract/deleteUserDownloads", p -> {
			Object uid = user(p).get("id");
			List<String> ids = java.util.Arrays.asList(p.getOrDefault("id", "").split(","));
			list("contractDownloads").removeIf(d -> uid.equals(d.get("userId")) && ids.contains(id(d.get("id"))));
			return ok("删除成功", "");
		});
		// 取下载号 downId 对应的合同文件（只给下载它的用户）：一份小文本文件
		ROUTES.put("/contract/contract/downloadFile", p -> {
			Object uid = user(p).get("id");
			for (Map<String, Object> d : list("contractDownloads")) {
				if (id(d.get("id")).equals(id(p.get("downId"))) && uid.equals(d.get("userId"))) {
					Map<String, Object> c = contract(id(d.get("contractId")));
					return (c.get("name") + "\r\n\r\n" + c.get("overview") + "\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
				}
			}
			throw fail("500004", "下载已失效");
		});
		// 法律大数据：contractTypeId 为 id（1000）的资料分页；d 是 {list}，另有 pageNo、pageSize、pageCount、t
		ROUTES.put("/contract/contract/listAllByType", p -> {
			List<Map<String, Object>> all = new ArrayList<>();
			for (Map<String, Object> c : list("lawData")) {
				if (id(c.get("contractTypeId")).equals(id(p.get("id")))) {
					all.add(c);
				}
			}
			Map<String, Object> pg = Home.page(all, p.get("pageNo"), p.get("pageSize"));
			int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
			pg.put("d", map("list", pg.get("d")));
			pg.put("pageNo", Integer.parseInt(p.getOrDefault("pageNo", "1")));
			pg.put("pageSize", size);
			pg.put("pageCount", (all.size() + size - 1) / size);
			return pg;
		});

		// ---- 法律法规库：最新法规（发布日期倒序）、按关键词搜、详情；page 页号、rows 每页条数 ----
		ROUTES.put("/wenku/wenku/selectDocument", p -> Home.page(regulations(""), p.get("page"), p.get("rows")));
		ROUTES.put("/wenku/wenku/selectDocumentByKeyWord", p -> Home.page(regulations(p.getOrDefault("kw", "")), p.get("page"), p.get("rows")));
		ROUTES.put("/wenku/wenku/selectById", p -> {
			for (Map<String, Object> r : list("regulations")) {
				if (id(r.get("id")).equals(id(p.get("id")))) {
					return ok("", r);
				}
			}
			throw fail("500005", "法规不存在");
		});

		// ---- 搜索合同：名称含 cName 的合同分页 ----
		ROUTES.put("/contract/contract/listAllNew", p -> {
			List<Map<String, Object>> hit = new ArrayList<>();
			for (Map<String, Object> c : list("contracts")) {
				if (String.valueOf(c.get("name")).contains(p.getOrDefault("cName", ""))) {
					hit.add(c);
				}
			}
			return Home.page(top(hit, hit.size()), p.get("p"), p.get("l"));
		});

		// ---- 法律机构：agencyTypeId 1 律所、2 仲裁机构、3 公证处，按省分组 ----
		ROUTES.put("/zt/legalAgency/list/get", p -> {
			Map<String, Map<String, Object>> byProvince = new java.util.LinkedHashMap<>();
			for (Map<String, Object> a : list("legalAgencies")) {
				if (id(a.get("agencyTypeId")).equals(id(p.get("agencyTypeId")))) {
					Map<String, Object> g = byProvince.computeIfAbsent((String) a.get("province"),
							k -> map("province", k, "address", new ArrayList<>()));
					@SuppressWarnings("unchecked")
					List<Object> address = (List<Object>) g.get("address");
					address.add(map("name", a.get("name"), "phone", a.get("phone"), "website", a.get("website"),
							"latitude", a.get("latitude"), "longitude", a.get("longitude"), "address", a.get("address"), "logo", ""));
				}
			}
			return ok("", new ArrayList<>(byProvince.values()));
		});
	}

	/** 数字 id 的文字形式（"3"、3L、3.0 都是 "3"） */
	static String id(Object o) {
		if (o == null || "".equals(o)) {
			return "";
		}
		return String.valueOf(o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(o.toString()));
	}

	/** 分类 cat（含下级分类）里的合同 */
	private static List<Map<String, Object>> contracts(String cat) {
		List<String> cats = new ArrayList<>();
		cats.add(cat);
		for (Map<String, Object> c : list("contractCategories")) {
			if (id(c.get("parentId")).equals(cat)) {
				cats.add(id(c.get("id")));
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : list("contracts")) {
			if (cats.contains(id(c.get("classificationId")))) {
				out.add(c);
			}
		}
		return out;
	}

	/** 标题、关键词、简介或正文含 kw 的法规，新发布的在前 */
	private static List<Map<String, Object>> regulations(String kw) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : list("regulations")) {
			if ((r.get("title") + "" + r.get("keyword") + r.get("introduce") + r.get("content")).contains(kw)) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("publishDate"))).reversed());
		return out;
	}

	/** 下载量最多的 n 份 */
	private static List<Map<String, Object>> top(List<Map<String, Object>> all, int n) {
		List<Map<String, Object>> s = new ArrayList<>(all);
		s.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.get("downloadRate")).longValue()).reversed());
		return s.subList(0, Math.min(n, s.size()));
	}

	/** id 对应的合同或法律大数据资料（二者同走合同的接口） */
	private static Map<String, Object> contract(String id) {
		for (String t : new String[] {"contracts", "lawData"}) {
			for (Map<String, Object> c : list(t)) {
				if (id(c.get("id")).equals(id(id))) {
					return c;
				}
			}
		}
		throw fail("500002", "合同不存在");
	}

	/** 合同 c 免费或已购买 */
	private static boolean paid(Map<String, Object> c) {
		return ((Number) c.get("cost")).doubleValue() <= 0 || Boolean.TRUE.equals(c.get("paid"));
	}

	/** 当前用户对合同 c 的收藏（未登录或未收藏为 null） */
	private static Map<String, Object> favorite(Map<String, String> p, Map<String, Object> c) {
		Object uid = p.get("k") == null ? null : table("tokens").get(p.get("k"));
		for (Map<String, Object> f : list("favoriteContracts")) {
			if (String.valueOf(f.get("userId")).equals(uid)
					&& id(((Map<?, ?>) f.get("contractInfo")).get("id")).equals(id(c.get("id")))) {
				return f;
			}
		}
		return null;
	}
}
