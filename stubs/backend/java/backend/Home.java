// 后端替身（代替应用自己的后端）：首页与工作台、在线咨询列表与解答的接口。
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.db;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.token;
import static backend.Backend.user;
import static backend.Backend.userById;

final class Home {

	private Home() {
	}

	static void register() {
		// 工作台：我的财富（元），d 是余额文字
		ROUTES.put("/fin/wallet/query/cashBalance", p -> {
			Object balance = table("wallet").get(String.valueOf(user(p).get("id")));
			return ok("", balance == null ? "0.00" : balance);
		});
		// 首页轮播图：banners 里 type 为 LVSHI_HOME_BANNER 的几张
		ROUTES.put("/api/bannerImg/getLawyerBannerImg", p -> {
			List<Object> d = new ArrayList<>();
			for (Map<String, Object> b : list("banners")) {
				if ("LVSHI_HOME_BANNER".equals(b.get("type"))) {
					d.add(map("picUrl", b.get("picUrl")));
				}
			}
			return ok("", d);
		});
		// 首页律师文章（Article）：新的在前，第 pageNo 页，每页 pageSize 条
		ROUTES.put("/api/lawyerArticle/indexList", p -> page(newestArticles(token(p)), p.get("pageNo"), p.get("pageSize")));
		// 发现·律师天地的律师文章（d.result 是 Article 列表）：type new 是新的在前；k 是看的人的令牌（标出他赞过、收藏过的，未登录也能看）；
		// 第 pageNo 页，每页 pageSize 条，t 为总数
		ROUTES.put("/api/lawyerArticle/list", p -> {
			if (!"new".equals(p.get("type"))) {
				throw fail("1", "不支持的文章排序：" + p.get("type"));
			}
			Object me = p.get("k") == null ? null : table("tokens").get(p.get("k"));
			Map<String, Object> r = page(newestArticles(me == null ? "" : (String) me), p.get("pageNo"), p.get("pageSize"));
			r.put("d", map("result", r.get("d"), "pageNo", p.get("pageNo"), "pageSize", p.get("pageSize"), "totalCount", r.get("t")));
			return r;
		});
		// 加入社区：这位律师所在区县（服务方资料里 areaVo.district 的代码）的街道和社区，已加入的 select 为 true
		ROUTES.put("/api/userCommunity/getLawyerCommunityByCode", p -> {
			token(p);
			String lawyerId = p.get("lawyerId");
			List<?> joined = (List<?>) table("lawyerCommunities").getOrDefault(lawyerId, new ArrayList<>());
			List<Object> d = new ArrayList<>();
			for (Object o : (List<?>) table("communities").getOrDefault(districtCode(lawyerId), new ArrayList<>())) {
				@SuppressWarnings("unchecked")
				Map<String, Object> street = (Map<String, Object>) o;
				List<Object> children = new ArrayList<>();
				for (Object c : (List<?>) street.get("children")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> child = new LinkedHashMap<>((Map<String, Object>) c);
					child.put("select", joined.contains(child.get("id")));
					children.add(child);
				}
				d.add(map("id", street.get("id"), "name", street.get("name"), "children", children));
			}
			return ok("", d);
		});
		// 保存加入的社区：codes 是选中的社区代码（逗号分隔），须是这位律师所在区县的
		ROUTES.put("/api/userCommunity/updateLawyerCommunity", p -> {
			Map<String, Object> u = user(p);
			String lawyerId = String.valueOf(u.get("id"));
			List<Object> known = new ArrayList<>();
			for (Object o : (List<?>) table("communities").getOrDefault(districtCode(lawyerId), new ArrayList<>())) {
				for (Object c : (List<?>) ((Map<?, ?>) o).get("children")) {
					known.add(((Map<?, ?>) c).get("id"));
				}
			}
			List<String> codes = Arrays.asList(String.valueOf(p.get("codes")).split(","));
			if (!known.containsAll(codes)) {
				throw fail("1", "请选择您所在区县的社区/行政村");
			}
			table("lawyerCommunities").put(lawyerId, new ArrayList<>(codes));
			return ok("修改成功", "");
		});
		// 咨询的法律类型（应用读成 PPSType 列表）
		ROUTES.put("/appWebView/ppsType.js", p -> db.get("ppsTypes"));
		// 咨询列表（首页、咨询广场）：按关键词、类型筛选，按时间倒序分页；d 是本页，t 是总数
		ROUTES.put("/consult/onlineConsult/getConsultList", p -> {
			List<Map<String, Object>> hit = new ArrayList<>();
			Object hidden = table("hiddenConsults").get(String.valueOf(table("tokens").get(String.valueOf(p.get("k")))));
			for (Map<String, Object> c : list("consults")) {
				String kw = p.get("keyWord");
				if ((hidden == null || !((List<?>) hidden).contains(String.valueOf(c.get("id")))) && (kw == null || kw.isEmpty() || (c.get("title") + "" + c.get("content")).contains(kw))
						&& (p.get("lawTypeId") == null || p.get("lawTypeId").isEmpty() || p.get("lawTypeId").equals(c.get("lawTypeId")))) {
					hit.add(consult(c));
				}
			}
			hit.sort((a, b) -> Long.compare(((Number) b.get("time")).longValue(), ((Number) a.get("time")).longValue()));
			return page(hit, p.get("pageNo"), p.get("pageSize"));
		});
		// 删除咨询（我的解答 → 编辑）：consultIds 里的咨询从此不再列给这位用户，别人照旧看得到
		ROUTES.put("/consult/consult/delConsult", p -> {
			List<String> ids = (List<String>) table("hiddenConsults").computeIfAbsent(token(p), k -> new ArrayList<String>());
			ids.addAll(Arrays.asList(String.valueOf(p.get("consultIds")).split(",")));
			return ok("删除成功", "");
		});
		// 咨询详情：问题本身、追问、律师回复
		ROUTES.put("/consult/onlineConsult/getConsultByIdNew", p -> {
			Map<String, Object> c = find(p);
			Map<String, Object> head = consult(c);
			head.put("isFirst", "0");
			head.put("isAccept", "0");
			return ok("", map("consult", head));
		});
		ROUTES.put("/consult/onlineConsult/getConsultByIdNew2", p -> ok("", map("userPursue", new ArrayList<>(), "consult", consult(find(p)))));
		Backend.Api replies = p -> {
			List<Object> out = new ArrayList<>();
			for (Object o : (List<?>) find(p).get("replies")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> r = new java.util.LinkedHashMap<>((Map<String, Object>) o);
				r.put("lawyerCardViewVo", card(((Number) r.get("lawyerId")).longValue()));
				out.add(r);
			}
			return ok("", map("lawyerReply", out));
		};
		ROUTES.put("/consult/onlineConsult/getConsultByIdNew1", replies);
		ROUTES.put("/consult/onlineConsult/getConsultByIdNew1forLawyer", replies);
		// 律师解答：资质未通过审核的律师 d 为 "noLimit"，不记下回复
		ROUTES.put("/consult/consult/reply", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> c = find(p);
			Map<String, Object> lawyer = lawyer(((Number) u.get("id")).longValue());
			if (lawyer == null || ((Number) lawyer.get("auditState")).intValue() != 1) {
				return ok("", "noLimit");
			}
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail("1", "请输入内容");
			}
			@SuppressWarnings("unchecked")
			List<Object> rs = (List<Object>) c.get("replies");
			rs.add(map("id", ((Number) c.get("id")).longValue() * 100 + rs.size() + 1, "lawyerId", u.get("id"),
					"content", content, "time", System.currentTimeMillis(), "praise", 0));
			return ok("回复成功", "");
		});
	}

	/** 所有文章（Article：作者名、头像、证件类型，me 是否赞过、收藏过），新的在前 */
	private static List<Object> newestArticles(String me) {
		List<Map<String, Object>> all = new ArrayList<>(list("articles"));
		all.sort((a, b) -> Long.compare(Orders.num(b, "createTime"), Orders.num(a, "createTime")));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> a : all) {
			Map<String, Object> r = Articles.row(a, me);
			Map<String, Object> info = Profile.info(userById(String.valueOf(Orders.num(a, "userId"))));
			r.put("authorName", r.get("userName"));
			r.put("authorHeadPortrait", r.get("headPortrait"));
			r.put("authorDomain", info.get("pinyin"));
			r.put("authorCertificateType", String.valueOf(Orders.num(info, "certificateTypeId")));
			r.put("ifPraise", r.get("pointPraise"));
			r.put("ifCollect", r.get("collect"));
			out.add(r);
		}
		return out;
	}

	/** 律师所在区县的代码："代码|名称" 形式的 areaVo.district 里 | 前的部分 */
	@SuppressWarnings("unchecked")
	private static String districtCode(String lawyerId) {
		Object prof = table("profiles").get(lawyerId);
		Object area = prof == null ? null : ((Map<String, Object>) prof).get("areaVo");
		String district = area == null ? "" : String.valueOf(((Map<String, Object>) area).get("district"));
		return district.contains("|") ? district.substring(0, district.indexOf('|')) : "";
	}

	/** 列表里一条咨询（应用的 Consult） */
	private static Map<String, Object> consult(Map<String, Object> c) {
		Map<String, Object> r = map("id", c.get("id"), "title", c.get("title"), "content", c.get("content"),
				"userName", c.get("userName"), "questionerId", c.get("questionerId"), "time", c.get("time"),
				"lawType", c.get("lawType"), "anonym", true, "consultType", 0);
		r.put("lawyerReplyCount", ((List<?>) c.get("replies")).size());
		return r;
	}

	private static Map<String, Object> find(Map<String, String> p) {
		for (Map<String, Object> c : list("consults")) {
			if (String.valueOf(((Number) c.get("id")).longValue()).equals(p.get("consultId"))) {
				return c;
			}
		}
		throw fail("1", "该咨询不存在");
	}

	/** 用户 id 对应的律师资料，没有则为 null */
	static Map<String, Object> lawyer(long userId) {
		for (Map<String, Object> l : list("lawyers")) {
			if (((Number) l.get("userId")).longValue() == userId) {
				return l;
			}
		}
		return null;
	}

	/** 律师名片（UserProbablyVo） */
	static Map<String, Object> card(long userId) {
		Map<String, Object> l = lawyer(userId);
		if (l == null) {
			return map("lawyerId", userId, "lawyerName", "", "headPortrait", "");
		}
		return map("lawyerId", userId, "lawyerName", l.get("lawyerName"), "organization", l.get("organization"),
				"authIdentity", l.get("authIdentity"), "headPortrait", "", "professionalLife", l.get("professionalLife"),
				"province", l.get("province"), "city", l.get("city"), "district", l.get("district"));
	}

	/** 分页：第 pageNo 页（从 1 起）的 pageSize 条；d 是本页，t 是总数 */
	static Map<String, Object> page(List<?> all, String pageNo, String pageSize) {
		int no = pageNo == null || pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
		int size = pageSize == null || pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
		int from = Math.min(all.size(), (no - 1) * size);
		Map<String, Object> r = ok("", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		r.put("t", all.size());
		return r;
	}
}
