// 后端替身（代替应用自己的后端）：系统通知（站内信）这些接口。消息提醒设置的读取在 Account.java。
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.user;

final class Mail {

	private Mail() {
	}

	static void register() {
		// 系统通知：发给当前用户的，新的在前，每页 10 条
		ROUTES.put("/api/huntMail/getSysMails", p -> {
			Object uid = user(p).get("id");
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> m : list("sysMails")) {
				if (uid.equals(m.get("toUserId"))) {
					mine.add(m);
				}
			}
			mine.sort((a, b) -> Long.compare(((Number) b.get("createTime")).longValue(), ((Number) a.get("createTime")).longValue()));
			return ok("", Misc.page(mine, Misc.num(p.get("pageNo"), 1), 10));
		});
		// 看一封：标为已读；d 是只有这一封的数组
		ROUTES.put("/api/huntMail/showDetail", p -> {
			Map<String, Object> m = own(user(p), p.get("mailId"));
			m.put("isRead", true);
			return ok("", java.util.Collections.singletonList(m));
		});
		// 标为已读：mails 是逗号分隔的 id，或 "all"
		ROUTES.put("/api/huntMail/batchUpdateRead", p -> {
			Map<String, Object> u = user(p);
			for (Map<String, Object> m : list("sysMails")) {
				if (u.get("id").equals(m.get("toUserId")) && ("all".equals(p.get("mails")) || ids(p).contains(String.valueOf(m.get("id"))))) {
					m.put("isRead", true);
				}
			}
			return ok("标记成功", "");
		});
		ROUTES.put("/api/huntMail/batchDeleteInMails", p -> {
			Map<String, Object> u = user(p);
			List<String> ids = ids(p);
			for (String id : ids) {
				own(u, id);
			}
			list("sysMails").removeIf(m -> ids.contains(String.valueOf(m.get("id"))));
			return ok("删除成功", "");
		});
	}

	private static List<String> ids(Map<String, String> p) {
		return Arrays.asList(String.valueOf(p.get("mails")).split(","));
	}

	/** 发给 u 的那一封，没有则回答失败 */
	private static Map<String, Object> own(Map<String, Object> u, String id) {
		for (Map<String, Object> m : list("sysMails")) {
			if (String.valueOf(m.get("id")).equals(id) && u.get("id").equals(m.get("toUserId"))) {
				return m;
			}
		}
		throw fail("1", "通知不存在");
	}
}
