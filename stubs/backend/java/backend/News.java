// 后端替身（代替应用自己的后端）：法律资讯列表、资讯详情与评论、资讯收藏、法律专题这些接口，全站搜索的文章。
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.token;
import static backend.Backend.user;
import static backend.Backend.userById;

/**
 * Registers handlers into the shared Backend.ROUTES map, each a lambda from request parameters to
 * a response map, reading and changing lists held by Backend (news, ztArticles, newsComments,
 * ztFavorites, channels, ztCards, articles). News is re-sorted newest-first by publishTime on
 * every request through sorted(), and the paged routes clamp the start index to the list size, so
 * a page past the end gives an empty d with the full t. The detail loop registers one route for
 * each article present in articles() when register() runs. New comment and favourite ids are the
 * largest stored id plus one, or 1 when the list is empty. Favourites are matched after passing
 * both ids through Library.id.
 */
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
		// 资讯、专题文章的详情：路径带着 id（/zt/article/{id}/get），每篇一条路由
		for (Map<String, Object> a : articles()) {
			Object id = Library.id(a.get("id"));
			ROUTES.put("/zt/zt/article/" + id + "/get", p -> ok("", map("title", a.get("title"), "content", a.get("content"),
					"source", a.get("source"), "publishTime", a.get("publishTime"))));
		}

		// ---- 评论：按资讯的 path 存，pid 为所回复的评论 id（0 为评论本身） ----
		ROUTES.put("/cmt/newsComment/commentOrReply", p -> {
			Map<String, Object> u = user(p);
			String content = p.getOrDefault("content", "").trim();
			if (content.isEmpty() || content.length() > 120) {
				throw fail("1", "请填写评论内容");
			}
			List<Map<String, Object>> all = list("newsComments");
			long id = 1;
			for (Map<String, Object> c : all) {
				id = Math.max(id, ((Number) c.get("id")).longValue() + 1);
			}
			all.add(map("id", id, "path", p.get("path"), "pid", Long.parseLong(p.getOrDefault("pid", "0")), "userId", u.get("id"),
					"nickname", "true".equals(p.get("anonymity")) ? "匿名用户" : name(u), "headImage", u.get("headPortrait"),
					"content", content, "createTime", System.currentTimeMillis()));
			return ok("评论成功", id);
		});
		// path 下的评论，新的在前，各带回复；t 为这条资讯的评论总数
		ROUTES.put("/cmt/newsComment/getCommentInfo", p -> {
			token(p);
			List<Map<String, Object>> d = new ArrayList<>();
			for (Map<String, Object> c : comments(p.get("path"))) {
				if (((Number) c.get("pid")).longValue() == 0) {
					List<Object> reply = new ArrayList<>();
					for (Map<String, Object> r : comments(p.get("path"))) {
						if (((Number) r.get("pid")).longValue() == ((Number) c.get("id")).longValue()) {
							reply.add(0, map("headImage", r.get("headImage"), "nickname", r.get("nickname"), "content", r.get("content"),
									"sname", c.get("nickname")));
						}
					}
					d.add(0, map("comment", map("id", c.get("id"), "headImage", c.get("headImage"), "nickname", c.get("nickname"),
							"content", c.get("content")), "reply", reply, "replyCount", reply.size()));
				}
			}
			Map<String, Object> r = ok("", Misc.page(d, Misc.num(p.get("pageNo"), 1), Misc.num(p.get("pageSize"), 10)));
			r.put("t", comments(p.get("path")).size());
			return r;
		});
		ROUTES.put("/cmt/newsComment/getCommentCount", p -> ok("", List.of(map("Commentcount", comments(p.get("path")).size()))));

		// ---- 资讯收藏（ztFavorites）：typeId 1 资讯、2 专题文章 ----
		// 是否已收藏：t 为 1 表示已收藏，d 里是收藏记录（id 供取消时用）
		ROUTES.put("/zt/zt/articleUserFav/get", p -> {
			Map<String, Object> f = favorite(token(p), p.get("articleId"));
			Map<String, Object> r = ok("", f == null ? List.of() : List.of(map("id", f.get("id"), "articleId", f.get("articleId"))));
			r.put("t", f == null ? 0 : 1);
			return r;
		});
		ROUTES.put("/zt/zt/articleUserFav/add", p -> {
			Object uid = user(p).get("id");
			if (find(p.get("articleId")) == null) {
				throw fail("1", "文章不存在");
			}
			if (favorite(String.valueOf(uid), p.get("articleId")) != null) {
				throw fail("1", "已收藏");
			}
			long id = 1;
			for (Map<String, Object> f : list("ztFavorites")) {
				id = Math.max(id, ((Number) f.get("id")).longValue() + 1);
			}
			Map<String, Object> f = map("id", id, "userId", uid, "articleId", Long.parseLong(Library.id(p.get("articleId"))),
					"typeId", (long) Misc.num(p.get("typeId"), 1), "createTime", System.currentTimeMillis());
			list("ztFavorites").add(f);
			return ok("收藏成功", map("id", id, "articleId", f.get("articleId")));
		});
		// 按收藏记录 id 取消（只能取消自己的）
		ROUTES.put("/zt/zt/articleUserFav/del", p -> {
			Object uid = user(p).get("id");
			if (!list("ztFavorites").removeIf(f -> uid.equals(f.get("userId")) && Library.id(f.get("id")).equals(Library.id(p.get("id"))))) {
				throw fail("1", "未收藏");
			}
			return ok("取消收藏成功", "");
		});
		// 收藏夹的文章页（typeId 3）：收藏的资讯、专题文章（XinWenBean.DBean），再接收藏的律师文章（typeId 4）
		ROUTES.put("/zt/favorite/initUserFavorites", p -> {
			String me = token(p);
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			List<Map<String, Object>> d = new ArrayList<>();
			for (Map<String, Object> f : list("ztFavorites")) {
				Map<String, Object> a = find(Library.id(f.get("articleId")));
				if (me.equals(Library.id(f.get("userId"))) && a != null) {
					d.add(0, map("id", f.get("articleId"), "userId", 0, "typeId", f.get("typeId"), "headline", a.get("title"),
							"image", a.containsKey("faceImgPath") ? a.get("faceImgPath") : a.get("icon"), "preview", a.get("preview"),
							"date", day.format(new Date(((Number) a.get("publishTime")).longValue())), "mUrl", a.get("uri")));
				}
			}
			for (Map<String, Object> a : list("articles")) {
				if (((List<?>) a.get("collectors")).contains(me)) {
					Map<String, Object> author = userById(Library.id(a.get("userId")));
					d.add(map("id", a.get("id"), "userId", a.get("userId"), "typeId", 4, "headline", a.get("title"), "image", "",
							"preview", a.get("content"), "date", day.format(new Date(((Number) a.get("createTime")).longValue())),
							"mUrl", Profile.info(author).get("pinyin")));
				}
			}
			return ok("", Misc.page(d, Misc.num(p.get("p"), 1), 10));
		});

		// ---- 法律专题：专题栏目（发现页的 CMS 数据，栏目即 channels）和推荐的专题文章 ----
		ROUTES.put("/appWebView/home_app_lawyer_cms.js", p -> {
			List<Object> nav = new ArrayList<>();
			for (Map<String, Object> c : list("channels")) {
				nav.add(map("id", c.get("id"), "title", c.get("name"), "icon1", "", "icon2", "", "icon3", "", "zhongchou", 0));
			}
			return map("banner", List.of(), "campaign", List.of(), "news", List.of(), "homeztnav", nav);
		});
		// 专题栏目页（ZhuantiListActivity）：n 这个栏目（LawFirstAndThird），下面四张卡片（ztCards，c2 为 1 到 4），第四张"法律知识"下是栏目的小专题（c3）
		ROUTES.put("/zt/article/getChannelChannel", p -> {
			Map<String, Object> c = null;
			for (Map<String, Object> each : list("channels")) {
				c = each.get("name").equals(p.get("n")) ? each : c;
			}
			if (c == null) {
				throw fail("1", "栏目不存在");
			}
			List<Object> cards = new ArrayList<>();
			for (Map<String, Object> card : list("ztCards")) {
				cards.add(map("id", card.get("id"), "title", card.get("title"),
						"childs", Orders.num(card, "id") == 4 ? c.get("topics") : List.of()));
			}
			return ok("", List.of(map("id", c.get("id"), "title", c.get("name"), "icon", "", "childs", cards)));
		});
		// 栏目页一张卡片的文章（KnowledgePushBean）：栏目 c1、卡片 c2、小专题 c3（没有或 0 为全部）的专题文章，新的在前，第 p 页每页 l 条，t 为总数
		ROUTES.put("/zt/article/search", p -> zt(p, false));
		// 推荐的专题文章：同上，只取 recommend 的
		ROUTES.put("/zt/article/recommend", p -> zt(p, true));
		// 点开一篇专题文章：阅读数加一
		ROUTES.put("/zt/article/view", p -> {
			for (Map<String, Object> a : list("ztArticles")) {
				if (String.valueOf(a.get("uuid")).equals(p.get("uuid"))) {
					a.put("views", Orders.num(a, "views") + 1);
					return ok("", "");
				}
			}
			throw fail("1", "文章不存在");
		});
		// 专题文章的"热门""新"标记：阅读数超过 hotNum 为热门，发布 newTime 小时内为新
		ROUTES.put("/zt/zt/sysShowManage/get", p -> ok("", List.of(Backend.db.get("ztShow"))));
		ROUTES.put("/zt/article/getRecommendNewsArticle", p -> {
			List<Map<String, Object>> all = new ArrayList<>(list("ztArticles"));
			all.sort((a, b) -> Long.compare(((Number) b.get("publishTime")).longValue(), ((Number) a.get("publishTime")).longValue()));
			return Home.page(all, p.get("pageNo"), p.get("pageSize"));
		});
	}

	/** 专题文章：栏目 c1、卡片 c2、小专题 c3 的（recommend 时只要推荐的），新的在前，第 p 页每页 l 条 */
	private static Map<String, Object> zt(Map<String, String> p, boolean recommend) {
		List<Map<String, Object>> hit = new ArrayList<>();
		for (Map<String, Object> a : list("ztArticles")) {
			if (String.valueOf(Orders.num(a, "channelId")).equals(p.get("c1")) && String.valueOf(Orders.num(a, "card")).equals(p.get("c2"))
					&& (Misc.num(p.get("c3"), 0) == 0 || Misc.num(p.get("c3"), 0) == Orders.num(a, "topic"))
					&& (!recommend || Boolean.TRUE.equals(a.get("recommend")))) {
				hit.add(a);
			}
		}
		hit.sort((a, b) -> Long.compare(Orders.num(b, "publishTime"), Orders.num(a, "publishTime")));
		int size = Misc.num(p.get("l"), 10);
		int from = Math.min(hit.size(), (Misc.num(p.get("p"), 1) - 1) * size);
		return map("s", true, "m", "", "d", new ArrayList<>(hit.subList(from, Math.min(hit.size(), from + size))), "t", hit.size());
	}

	/** 资讯和专题文章（详情、收藏都按 id 找） */
	private static List<Map<String, Object>> articles() {
		List<Map<String, Object>> all = new ArrayList<>(list("news"));
		all.addAll(list("ztArticles"));
		return all;
	}

	private static Map<String, Object> find(String id) {
		for (Map<String, Object> a : articles()) {
			if (Library.id(a.get("id")).equals(Library.id(id))) {
				return a;
			}
		}
		return null;
	}

	/** 用户 uid 对文章 articleId 的收藏记录，没有则为 null */
	private static Map<String, Object> favorite(String uid, String articleId) {
		for (Map<String, Object> f : list("ztFavorites")) {
			if (uid.equals(Library.id(f.get("userId"))) && Library.id(f.get("articleId")).equals(Library.id(articleId))) {
				return f;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> comments(String path) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : list("newsComments")) {
			if (String.valueOf(c.get("path")).equals(path)) {
				out.add(c);
			}
		}
		return out;
	}

	/** 评论里显示的名字：律师用执业姓名，其余用昵称 */
	static Object name(Map<String, Object> u) {
		Map<String, Object> info = Profile.info(u);
		return info.containsKey("name") ? info.get("name") : u.get("nickName");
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
