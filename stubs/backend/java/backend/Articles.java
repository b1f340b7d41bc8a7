// 后端替身（代替应用自己的后端）：律师文章与动态这些接口。
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.token;
import static backend.Backend.user;
import static backend.Backend.userById;

final class Articles {

	private Articles() {
	}

	static void register() {
		// userId 这位作者的文章，新的在前；第 pageNo 页（从 1 起），每页 pageSize 条，t 为总条数
		ROUTES.put("/api/lawyer/article/articleList", p -> {
			String me = token(p);
			List<Object> mine = new ArrayList<>();
			for (Map<String, Object> a : list("articles")) {
				if (String.valueOf(((Number) a.get("userId")).longValue()).equals(p.get("userId"))) {
					mine.add(0, row(a, me));
				}
			}
			int size = Integer.parseInt(p.get("pageSize"));
			int from = Math.min(mine.size(), (Integer.parseInt(p.get("pageNo")) - 1) * size);
			return map("s", true, "m", "", "d", mine.subList(from, Math.min(mine.size(), from + size)), "t", mine.size());
		});
		// 发文章时选的"法律专题"栏目
		ROUTES.put("/zt/article/channelList", p -> ok("", list("channels")));
		// 发布文章：存为这位用户的新文章（栏目须是 channels 里的）
		ROUTES.put("/api/lawyer/article/publish", p -> {
			Map<String, Object> u = user(p);
			boolean known = false;
			for (Map<String, Object> c : list("channels")) {
				known |= String.valueOf(c.get("id")).equals(p.get("level1"));
			}
			if (!known || p.get("title") == null || p.get("title").isEmpty()) {
				throw fail("300002", "请填写标题并选择栏目");
			}
			long id = 900;
			for (Map<String, Object> a : list("articles")) {
				id = Math.max(id, ((Number) a.get("id")).longValue());
			}
			list("articles").add(map("id", id + 1, "userId", u.get("id"), "title", p.get("title"), "content", p.get("content"),
					"source", p.get("sources"), "subordinateColumns", Long.parseLong(p.get("subordinateColumns")),
					"level1", Long.parseLong(p.get("level1")), "imgs", new ArrayList<>(), "readCount", 0L, "commentCount", 0L,
					"status", 1L, "createTime", System.currentTimeMillis(), "praisers", new ArrayList<>(), "collectors", new ArrayList<>()));
			return ok("发布成功", "");
		});
		// 只能删自己的文章
		ROUTES.put("/api/lawyer/article/deleteArticles", p -> {
			Object me = user(p).get("id");
			Map<String, Object> a = find(p.get("id"));
			if (a == null || ((Number) a.get("userId")).longValue() != ((Number) me).longValue()) {
				throw fail("300001", "文章不存在");
			}
			list("articles").remove(a);
			return ok("删除成功", "");
		});
		// 文章详情：存着的这篇（标题、正文如发布时）
		ROUTES.put("/api/lawyer/article/getDetail", p -> {
			String me = token(p);
			Map<String, Object> a = find(p.get("id"));
			if (a == null) {
				throw fail("300001", "文章不存在");
			}
			return ok("", row(a, me));
		});
		// 收藏、取消收藏文章：记在文章的 collectors 里（收藏夹的文章页据此列出）
		ROUTES.put("/api/lawyer/article/collectCount", p -> collect(p, true));
		ROUTES.put("/api/lawyer/article/cancelCollect", p -> collect(p, false));
		// 律师主页的观点页（栏目 1）、案例页（栏目 2）：userId 这位律师这一栏目的文章，新的在前，分页；未登录也能看
		ROUTES.put("/api/lawyer/article/viewArticles", p -> column(p, 1));
		ROUTES.put("/api/lawyer/article/exampleArticles", p -> column(p, 2));
		// 点赞文章：记在文章的 praisers 里（文章没有取消点赞）
		ROUTES.put("/api/lawyer/article/poinPraiseCount", p -> mark(article(p.get("articleId")), "praisers", "点赞", String.valueOf(user(p).get("id")), true));
		// 评论、回复文章，删自己的评论，文章的评论（新的在前，分页）
		ROUTES.put("/api/lawyer/article/commentsCount", p -> comment(p, "articleComments", "articleId", article(p.get("articleId"))));
		ROUTES.put("/api/lawyer/article/deleteComments", p -> deleteComment(p, "articleComments"));
		ROUTES.put("/api/lawyer/article/articleCommentsList", p -> Home.page(comments("articleComments", "articleId", article(p.get("articleId")).get("id")),
				p.get("pageNo"), p.get("pageSize")));
	}

	private static Map<String, Object> column(Map<String, String> p, long column) {
		Object me = p.get("k") == null ? null : table("tokens").get(p.get("k"));
		List<Object> his = new ArrayList<>();
		for (Map<String, Object> a : list("articles")) {
			if (String.valueOf(((Number) a.get("userId")).longValue()).equals(p.get("userId"))
					&& ((Number) a.get("subordinateColumns")).longValue() == column) {
				his.add(0, row(a, (String) me));
			}
		}
		return Home.page(his, p.get("pageNo"), p.get("pageSize"));
	}

	private static Map<String, Object> article(String id) {
		Map<String, Object> a = find(id);
		if (a == null) {
			throw fail("300001", "文章不存在");
		}
		return a;
	}

	/** 评论或回复文章、动态 item，存进 table（key 记 item 的 id）：commentId 为 0 是直接评论，否则回复那条评论；toUid 是被评论、回复的人 */
	static Map<String, Object> comment(Map<String, String> p, String table, String key, Map<String, Object> item) {
		Map<String, Object> u = user(p);
		if (p.get("content") == null || p.get("content").trim().isEmpty() || userById(p.get("toUid")) == null) {
			throw fail("300003", "请您填写内容");
		}
		long id = 0;
		for (Map<String, Object> c : list(table)) {
			id = Math.max(id, ((Number) c.get("id")).longValue());
		}
		list(table).add(map("id", id + 1, key, item.get("id"), "commentId", Long.parseLong(p.get("commentId")), "fromUid", u.get("id"),
				"toUid", Long.parseLong(p.get("toUid")), "content", p.get("content"), "createTime", System.currentTimeMillis()));
		return ok("评论成功", "");
	}

	/** 删 table 里 k 的用户自己的评论 id */
	static Map<String, Object> deleteComment(Map<String, String> p, String table) {
		String me = String.valueOf(user(p).get("id"));
		for (Map<String, Object> c : list(table)) {
			if (String.valueOf(c.get("id")).equals(p.get("id")) && String.valueOf(c.get("fromUid")).equals(me)) {
				list(table).remove(c);
				return ok("删除成功", "");
			}
		}
		throw fail("300007", "评论不存在");
	}

	/** table 里 key 为 itemId 的评论，新的在前，按 CommentEntity 的样子：评论人的名字、头像，被回复人的名字 */
	static List<Object> comments(String table, String key, Object itemId) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : list(table)) {
			if (String.valueOf(c.get(key)).equals(String.valueOf(itemId))) {
				Map<String, Object> from = userById(String.valueOf(c.get("fromUid")));
				out.add(0, map("id", c.get("id"), "commentId", c.get("commentId"), "fromUid", c.get("fromUid"), "fromUserName", News.name(from),
						"fromHeadPortrait", from.get("headPortrait"), "toUserName", News.name(userById(String.valueOf(c.get("toUid")))),
						"content", c.get("content"), "createTime", c.get("createTime")));
			}
		}
		return out;
	}

	/** 点赞的人（红心下的一行）："张明、李诗共2人觉得很赞"，没人点赞为空 */
	static String praised(List<Object> praisers) {
		List<String> names = new ArrayList<>();
		for (Object id : praisers) {
			names.add(String.valueOf(News.name(userById(String.valueOf(id)))));
		}
		return names.isEmpty() ? "" : String.join("、", names) + "共" + names.size() + "人觉得很赞";
	}

	private static Map<String, Object> collect(Map<String, String> p, boolean on) {
		Map<String, Object> a = find(p.get("articleId"));
		if (a == null) {
			throw fail("300001", "文章不存在");
		}
		return mark(a, "collectors", "收藏", String.valueOf(user(p).get("id")), on);
	}

	/** me 收藏、点赞（on）或取消文章、动态 item：记在它的 field（collectors、praisers）里，word 是回答里说的动作 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> mark(Map<String, Object> item, String field, String word, String me, boolean on) {
		List<Object> fans = (List<Object>) item.get(field);
		if (on == fans.contains(me)) {
			throw fail("300005", (on ? "已" : "尚未") + word);
		}
		if (on) {
			fans.add(me);
		} else {
			fans.remove(me);
		}
		if ("praisers".equals(field)) {
			Social.praised(item, me, on);
		}
		return ok((on ? "" : "取消") + word + "成功", "");
	}

	static Map<String, Object> find(String id) {
		for (Map<String, Object> a : list("articles")) {
			if (String.valueOf(((Number) a.get("id")).longValue()).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** 一篇文章按 ArticleDetailEntity 的样子给出：作者资料，me 是否已点赞、收藏 */
	static Map<String, Object> row(Map<String, Object> a, String me) {
		Map<String, Object> r = row(a, me, "articleComments", "articleId");
		r.put("lawyer", userById(String.valueOf(((Number) a.get("userId")).longValue())).get("isLawyer"));
		return r;
	}

	/** 文章、动态 item 和它作者的名字、头像、证件类型，me 是否已点赞、收藏，点赞、收藏的人和评论数（评论在 table 里，key 记 item 的 id） */
	@SuppressWarnings("unchecked")
	static Map<String, Object> row(Map<String, Object> item, String me, String table, String key) {
		Map<String, Object> r = new LinkedHashMap<>(item);
		Map<String, Object> author = userById(String.valueOf(((Number) item.get("userId")).longValue()));
		r.put("userName", News.name(author));
		r.put("headPortrait", author.get("headPortrait"));
		r.put("certificateTypeId", Profile.info(author).get("certificateTypeId"));
		r.put("pointPraiseCount", ((List<Object>) item.get("praisers")).size());
		r.put("pointPraise", ((List<Object>) item.get("praisers")).contains(me));
		r.put("praiseDescription", praised((List<Object>) item.get("praisers")));
		r.put("collect", ((List<Object>) item.get("collectors")).contains(me));
		r.put("collectCount", ((List<Object>) item.get("collectors")).size());
		r.put("commentCount", comments(table, key, item.get("id")).size());
		return r;
	}
}
