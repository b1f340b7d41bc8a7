// 后端替身（代替应用自己的后端）：服务方资料与认证这些接口（作业 J07）。
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.list;
import static backend.Backend.ok;
import static backend.Backend.table;
import static backend.Backend.user;

final class Profile {

	private Profile() {
	}

	static void register() {
		// 服务方资料（LawyerInfo）：没有 lawyers 记录的用户为未申请（state -1）
		ROUTES.put("/api/lawyer/getLawyerInfo", p -> ok("", info(user(p))));
	}

	/** 这位用户的服务方资料：lawyers 里的姓名、审核状态、活跃和解答指数，profiles 里的证件资料，文章、动态、视频数按存着的记录数出 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> info(Map<String, Object> u) {
		long id = ((Number) u.get("id")).longValue();
		Map<String, Object> d = new LinkedHashMap<>();
		Object extra = table("profiles").get(String.valueOf(id));
		if (extra != null) {
			d.putAll((Map<String, Object>) extra);
		}
		d.put("lawyerId", id);
		d.put("mobile", u.get("mobile"));
		d.put("isOrg", u.get("isOrg"));
		d.put("state", -1);
		for (Map<String, Object> l : list("lawyers")) {
			if (((Number) l.get("userId")).longValue() == id) {
				d.put("name", l.get("lawyerName"));
				d.put("state", l.get("auditState"));
				d.put("active", l.get("activeIndex"));
				d.put("consultCount", l.get("answerIndex"));
			}
		}
		d.put("articleCount", count("articles", "userId", id));
		d.put("dynamicCount", count("dynamics", "userId", id));
		d.put("videoCount", count("videos", "authorid", id));
		return d;
	}

	private static int count(String table, String key, long id) {
		int n = 0;
		for (Map<String, Object> r : list(table)) {
			if (((Number) r.get(key)).longValue() == id) {
				n++;
			}
		}
		return n;
	}
}
