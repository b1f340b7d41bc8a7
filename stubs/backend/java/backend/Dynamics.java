// 后端替身（代替应用自己的后端）：律师动态的接口（我的动态、发动态、删动态；律师动态列表、律师主页的动态）。
package backend;

import java.util.ArrayList;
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

final class Dynamics {

	private Dynamics() {
	}

	static void register() {
		// userId 这位用户的动态，新的在前；第 pageNo 页（从 1 起），每页 pageSize 条，t 为总条数
		ROUTES.put("/api/lawyer/dynamics/personalDynamicList", p -> {
			String me = token(p);
			List<Object> mine = new ArrayList<>();
			for (Map<String, Object> d : list("dynamics")) {
				if (String.valueOf(((Number) d.get("userId")).longValue()).equals(p.get("userId"))) {
					mine.add(0, row(d, me));
				}
			}
			int size = Integer.parseInt(p.get("pageSize"));
			int from = Math.min(mine.size(), (Integer.parseInt(p.get("pageNo")) - 1) * size);
			return map("s", true, "m", "", "d", mine.subList(from, Math.min(mine.size(), from + size)), "t", mine.size());
		});
		// 律师动态（发现、首页）：各位律师的动态，新的在前，分页；未登录也能看
		ROUTES.put("/api/lawyer/dynamics/dynamicListAll", p -> {
			Object me = p.get("k") == null ? null : table("tokens").get(p.get("k"));
			List<Object> all = new ArrayList<>();
			for (Map<String, Object> d : list("dynamics")) {
				all.add(0, row(d, (String) me));
			}
			return Home.page(all, p.get("pageNo"), p.get("pageSize"));
		});
		// 律师主页的动态页：userId 这位律师的动态，新的在前，分页
		ROUTES.put("/api/lawyer/dynamics/dynamicList", p -> {
			Object me = p.get("k") == null ? null : table("tokens").get(p.get("k"));
			List<Object> his = new ArrayList<>();
			for (Map<String, Object> d : list("dynamics")) {
				if (String.valueOf(((Number) d.get("userId")).longValue()).equals(p.get("userId"))) {
					his.add(0, row(d, (String) me));
				}
			}
			return Home.page(his, p.get("pageNo"), p.get("pageSize"));
		});
		// 发动态：存为这位用户的新动态（上传的文件不保存，只记文字）
		ROUTES.put("/api/lawyer/dynamics/publish", p -> {
			Map<String, Object> u = user(p);
			if (p.get("content") == null || p.get("content").isEmpty()) {
				throw fail("300003", "请您填写内容");
			}
			long id = 700;
			for (Map<String, Object> d : list("dynamics")) {
				id = Math.max(id, ((Number) d.get("id")).longValue());
			}
			long now = System.currentTimeMillis();
			list("dynamics").add(map("id", id + 1, "userId", u.get("id"), "content", p.get("content"), "type", 1L,
					"readCount", 0L, "commentCount", 0L, "status", true, "reason", "", "createTime", now, "updateTime", now,
					"praisers", new ArrayList<>(), "collectors", new ArrayList<>()));
			update(id + 1);
			return ok("发布成功", "");
		});
		// 只能删自己的动态
		ROUTES.put("/api/lawyer/dynamics/deleteDynamics", p -> {
			list("dynamics").remove(mine(p, p.get("id")));
			return ok("删除成功", "");
		});
		// 动态详情：存着的这条
		ROUTES.put("/api/lawyer/dynamics/getDetail", p -> ok("", row(find(p.get("id")), token(p))));
		// 收藏、取消收藏动态：记在动态的 collectors 里
		ROUTES.put("/api/lawyer/dynamics/collectCount", p -> collect(p, true));
		ROUTES.put("/api/lawyer/dynamics/cancelCollect", p -> collect(p, false));
		// 收藏夹的动态页：userId 收藏的动态，新的在前
		ROUTES.put("/api/lawyer/dynamics/collectList", p -> {
			String me = p.get("userId");
			List<Object> mine = new ArrayList<>();
			for (Map<String, Object> d : list("dynamics")) {
				if (((List<?>) d.get("collectors")).contains(me)) {
					mine.add(0, row(d, me));
				}
			}
			return Home.page(mine, p.get("pageNo"), p.get("pageSize"));
		});
		// 点赞、取消点赞动态：记在动态的 praisers 里
		ROUTES.put("/api/lawyer/dynamics/poinPraiseCount", p -> Articles.mark(find(p.get("dynamicId")), "praisers", "点赞", String.valueOf(user(p).get("id")), true));
		ROUTES.put("/api/lawyer/dynamics/cancelPraise", p -> Articles.mark(find(p.get("dynamicId")), "praisers", "点赞", String.valueOf(user(p).get("id")), false));
		// 评论、回复动态，删自己的评论，动态的评论（新的在前，分页）
		ROUTES.put("/api/lawyer/dynamics/commentsCount", p -> Articles.comment(p, "dynamicComments", "dynamicId", find(p.get("dynamicId"))));
		ROUTES.put("/api/lawyer/dynamics/deleteComments", p -> Articles.deleteComment(p, "dynamicComments"));
		ROUTES.put("/api/lawyer/dynamics/dynamicCommentsList", p -> Home.page(Articles.comments("dynamicComments", "dynamicId", find(p.get("dynamicId")).get("id")),
				p.get("pageNo"), p.get("pageSize")));
		// 改自己的动态：路径末尾是动态 id
		for (Map<String, Object> d : list("dynamics")) {
			update(((Number) d.get("id")).longValue());
		}
	}

	/** 编辑的路径带着 id（/update/{id}），每条动态一条路由，新发的在发布时补上 */
	static void update(long id) {
		ROUTES.put("/api/lawyer/dynamics/update/" + id, p -> {
			Map<String, Object> d = mine(p, String.valueOf(id));
			d.put("content", p.get("content"));
			d.put("updateTime", System.currentTimeMillis());
			return ok("修改成功", "");
		});
	}

	private static Map<String, Object> find(String id) {
		for (Map<String, Object> d : list("dynamics")) {
			if (String.valueOf(((Number) d.get("id")).longValue()).equals(id)) {
				return d;
			}
		}
		throw fail("300004", "动态不存在");
	}

	private static Map<String, Object> collect(Map<String, String> p, boolean on) {
		return Articles.mark(find(p.get("dynamicId")), "collectors", "收藏", String.valueOf(user(p).get("id")), on);
	}

	/** k 的用户自己的这条动态，不是则失败 */
	private static Map<String, Object> mine(Map<String, String> p, String id) {
		Object me = user(p).get("id");
		for (Map<String, Object> d : list("dynamics")) {
			if (String.valueOf(((Number) d.get("id")).longValue()).equals(id)
					&& ((Number) d.get("userId")).longValue() == ((Number) me).longValue()) {
				return d;
			}
		}
		throw fail("300004", "动态不存在");
	}

	/** 一条动态按 DynamicDetailEntity 的样子给出：作者资料，me 是否已点赞、收藏 */
	static Map<String, Object> row(Map<String, Object> d, String me) {
		return Articles.row(d, me, "dynamicComments", "dynamicId");
	}
}
