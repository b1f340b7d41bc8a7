// 后端替身（代替应用自己的后端）：服务方资料与认证这些接口。
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ROUTES;
import static backend.Backend.db;
import static backend.Backend.digits;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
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
		// 保存服务方资料的一项或几项：姓名记进 lawyers（没有记录则新建为待审核），类型记进用户，
		// fileKey 把那批上传的资质文件记为 identifyPicture，isCommit 为 true 是提交审核（auditState 2 审核中），
		// birthday 记为应用读的 birthDay，serviceTypeIds（"1,2"）记为业务专长列表 [{id, name}]（倒序存，应用读时再倒回来），
		// areaId（地区选择器选的最细一级）记为 areaVo，其余记进 profiles
		ROUTES.put("/api/lawyer/saveOrUpdateLawyer", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> prof = (Map<String, Object>) table("profiles").computeIfAbsent(String.valueOf(u.get("id")), k -> new LinkedHashMap<>());
			for (Map.Entry<String, String> e : p.entrySet()) {
				if ("name".equals(e.getKey())) {
					lawyer(u).put("lawyerName", e.getValue());
				} else if ("isOrg".equals(e.getKey())) {
					u.put("isOrg", Boolean.parseBoolean(e.getValue()));
				} else if ("fileKey".equals(e.getKey())) {
					if (table("uploads").containsKey(e.getValue())) {
						prof.put("identifyPicture", String.join(",", (List<String>) table("uploads").remove(e.getValue())));
					}
				} else if ("birthday".equals(e.getKey())) {
					prof.put("birthDay", e.getValue());
				} else if ("serviceTypeIds".equals(e.getKey())) {
					List<Map<String, Object>> types = new ArrayList<>();
					for (String id : e.getValue().split(",")) {
						for (Map<String, Object> f : list("serviceTypes")) {
							for (Map<String, Object> c : (List<Map<String, Object>>) f.get("children")) {
								if (c.get("id").equals(id)) {
									types.add(0, map("id", Long.parseLong(id), "name", c.get("name")));
								}
							}
						}
					}
					prof.put("serviceTypeIds", types);
				} else if ("areaId".equals(e.getKey())) {
					Map<String, Object> vo = new LinkedHashMap<>();
					area(list("regions"), e.getValue(), vo);
					prof.put("areaVo", vo);
				} else if ("isCommit".equals(e.getKey())) {
					if (Boolean.parseBoolean(e.getValue())) {
						lawyer(u).put("auditState", 2L);
					}
				} else if (!"k".equals(e.getKey()) && !"isLawyer".equals(e.getKey())) {
					prof.put(e.getKey(), e.getValue());
				}
			}
			return ok("保存成功", "");
		});
		// 变更服务方类型前清空此前的服务方资料：profiles 里的各项和 lawyers 里的姓名
		ROUTES.put("/api/lawyer/cleanInfo", p -> {
			Map<String, Object> u = user(p);
			table("profiles").remove(String.valueOf(u.get("id")));
			for (Map<String, Object> l : list("lawyers")) {
				if (((Number) l.get("userId")).longValue() == ((Number) u.get("id")).longValue()) {
					l.remove("lawyerName");
				}
			}
			return ok("清空成功", "");
		});
		// 业务专长的选项：类别及其下的专长（服务方资料的 serviceTypeIds 用这里的 id）
		ROUTES.put("/appWebView/myLawyerServiceType.js", p -> db.get("serviceTypes"));
		// 上传一张资质文件：同一个 filesKey 的文件归为一批（没有则新开一批），d 是文件路径，GET 它得到这个文件
		ROUTES.put("/api/upload/uploadImage", p -> {
			Map<String, Object> u = user(p);
			String key = p.get("filesKey") == null || p.get("filesKey").isEmpty() ? "f" + digits(12) : p.get("filesKey");
			List<String> files = (List<String>) table("uploads").computeIfAbsent(key, k -> new ArrayList<String>());
			String path = "/zizhi/" + u.get("id") + "_" + key + "_" + (files.size() + 1) + ".jpg";
			byte[] data = p.getOrDefault("file", "").getBytes(StandardCharsets.ISO_8859_1);
			ROUTES.put(path, q -> data);
			files.add(path);
			return map("s", true, "c", "0", "m", "上传成功", "d", path, "filesKey", key);
		});
		// 证件照第一步：收下选的图片（替身不抠图，原样存下），d 是图片路径，应用取回它再裁切
		ROUTES.put("/u/uploadImage/lawyerHeaderPortrait", p -> ok("上传成功", image(user(p), p)));
		// 证件照第二步：收下裁切后的图片，记为这位服务方的证件照（profileImage）和头像，d 是图片路径
		ROUTES.put("/u/appUploadOriginalImg", p -> {
			Map<String, Object> u = user(p);
			String path = image(u, p);
			((Map<String, Object>) table("profiles").computeIfAbsent(String.valueOf(u.get("id")), k -> new LinkedHashMap<>())).put("profileImage", path);
			u.put("headPortrait", path);
			return ok("上传成功", path);
		});
		// 申请修改认证信息前：把现有认证信息抄成一份修改草稿（已有修改记录则不动）
		ROUTES.put("/api/tabCertificateAuditlog/addUserTemp", p -> {
			audit(user(p));
			return ok("", "");
		});
		// 认证核心信息：现有资料，tabCertificateAuditlog 是修改记录（没有则是现有认证信息）
		ROUTES.put("/api/lawyer/getLawyer", p -> {
			Map<String, Object> u = user(p);
			Map<String, Object> d = info(u);
			d.put("tabCertificateAuditlog", audit(u));
			return ok("", d);
		});
		// 提交认证信息的修改申请：记进修改记录，状态 0（审核中）；fileKey 那批上传的文件为新的资质文件
		ROUTES.put("/api/tabCertificateAuditlog/modifyCertificateAudit", p -> {
			Map<String, Object> u = user(p);
			if (((Number) info(u).get("state")).intValue() != 1) {
				throw fail("1", "服务方身份审核通过后才能申请修改");
			}
			Map<String, Object> a = audit(u);
			for (String key : new String[]{"name", "certificateTypeId", "no"}) {
				if (p.get(key) != null && !p.get(key).isEmpty()) {
					a.put(key, p.get(key));
				}
			}
			if (p.get("fileKey") != null && table("uploads").containsKey(p.get("fileKey"))) {
				a.put("identifyPicture", String.join(",", (List<String>) table("uploads").remove(p.get("fileKey"))));
			}
			a.put("state", 0L);
			return ok("提交成功，请等待审核", "");
		});
	}

	/** 在地区树（regions，与应用的地区选择器同一套 id）里找 id：找到时 vo 是从省到它的各级 "id|名称"（province、city、district） */
	@SuppressWarnings("unchecked")
	private static boolean area(List<Map<String, Object>> nodes, String id, Map<String, Object> vo) {
		String key = new String[]{"province", "city", "district"}[vo.size()];
		for (Map<String, Object> n : nodes) {
			vo.put(key, n.get("id") + "|" + n.get("name"));
			if (id.equals(n.get("id")) || n.containsKey("children") && area((List<Map<String, Object>>) n.get("children"), id, vo)) {
				return true;
			}
			vo.remove(key);
		}
		return false;
	}

	/** 存下 multipart 里的图片 file（字节原样），之后 GET 返回的路径就得到这张图片 */
	private static String image(Map<String, Object> u, Map<String, String> p) {
		if (p.get("file") == null || p.get("file").isEmpty()) {
			throw fail("1", "请选择图片");
		}
		byte[] data = p.get("file").getBytes(StandardCharsets.ISO_8859_1);
		String path = "/upload/head/" + u.get("id") + "_" + digits(12) + ".jpg";
		ROUTES.put(path, q -> data);
		return path;
	}

	/** 这位用户的认证修改记录（certificateAudits 里），没有则从现有认证信息抄一份，状态 -1（未申请） */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> audit(Map<String, Object> u) {
		return (Map<String, Object>) table("certificateAudits").computeIfAbsent(String.valueOf(u.get("id")), k -> {
			Map<String, Object> d = info(u);
			return map("lawyerId", d.get("lawyerId"), "state", -1L, "name", d.get("name"), "certificateTypeId", d.get("certificateTypeId"),
					"no", d.get("no"), "identifyPicture", d.get("identifyPicture"), "profileImage", d.get("profileImage"), "directoryId", 0L);
		});
	}

	/** 这位用户的服务方资料：lawyers 里的姓名、审核状态、活跃和解答指数，profiles 里的证件资料，文章、动态、视频数按存着的记录数出 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> info(Map<String, Object> u) {
		long id = ((Number) u.get("id")).longValue();
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("serviceTypeIds", new ArrayList<>()); // 没填业务专长时也是列表（应用直接取它的 size）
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
		// 认证信息的修改申请：-1 没有申请，0 审核中（certificateAudits 里的状态）
		Object audit = table("certificateAudits").get(String.valueOf(id));
		d.put("modifyState", audit == null ? -1 : ((Map<String, Object>) audit).get("state"));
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
