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

	@SuppressWarnings("unchecked")
	static void register() {
		// 服务方资料（LawyerInfo）：没有 lawyers 记录的用户为未申请（state -1）
		ROUTES.put("/api/lawyer/getLawyerInfo", p -> ok("", info(user(p))));
		// 保存服务方资料的一项或几项：姓名记进 lawyers（没有记录则新建为待审核），类型记进用户，其余记进 profiles
		ROUTES.put("/api/lawyer/saveOrUpdateLawyer", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> prof = (Map<String, Object>) table("profiles").computeIfAbsent(String.valueOf(u.get("id")), k -> new LinkedHashMap<>());
			for (Map.Entry<String, String> e : p.entrySet()) {
				if ("name".equals(e.getKey())) {
					lawyer(u).put("lawyerName", e.getValue());
				} else if ("isOrg".equals(e.getKey())) {
					u.put("isOrg", Boolean.parseBoolean(e.getValue()));
				} else if (!"k".equals(e.getKey()) && !"isLawyer".equals(e.getKey())) {
					prof.put(e.getKey(), e.getValue());
				}
			}
			return ok("保存成功", "");
		});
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

	/** 这位用户在 lawyers 里的记录，没有则新建（待审核） */
	private static Map<String, Object> lawyer(Map<String, Object> u) {
		for (Map<String, Object> l : list("lawyers")) {
			if (((Number) l.get("userId")).longValue() == ((Number) u.get("id")).longValue()) {
				return l;
			}
		}
		Map<String, Object> l = new LinkedHashMap<>();
		l.put("userId", u.get("id"));
		l.put("auditState", 0L);
		list("lawyers").add(l);
		return l;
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
